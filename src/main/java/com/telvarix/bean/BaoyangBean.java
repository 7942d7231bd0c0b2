package com.telvarix.bean;

/**
 * One item of the maintenance grid: its category title and its drawable resource id.
 */
public class BaoyangBean {
    public String title;
    public int imgurl;

    public BaoyangBean(String title, int imgurl) {
        this.title = title;
        this.imgurl = imgurl;
    }
}
