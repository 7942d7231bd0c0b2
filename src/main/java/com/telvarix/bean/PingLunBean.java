package com.telvarix.bean;

/**
 * One comment: the commenter's name, avatar ("" for the default one) and the comment text.
 */
public class PingLunBean {
    public String title;
    public String imgurl;
    public String pingl;

    public PingLunBean(String title, String imgurl, String pingl) {
        this.title = title;
        this.imgurl = imgurl;
        this.pingl = pingl;
    }
}
