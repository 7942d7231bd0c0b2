package com.telvarix.bean;

/**
 * One community post with its author: title, picture, the collect/like/comment icons (drawable
 * ids, each toggle as an off/on pair) and the author's avatar, name and id.
 */
public class CheYouQuanBean {
    public String title;
    public String imagetitle;
    public int imgshouchang;
    public int imgshouchang1;
    public int imgdianzhan;
    public int imgdianzhan1;
    public int imgpinglun;
    public String user_img;
    public String user_name;
    public String id;

    public CheYouQuanBean(String title, String imagetitle, int imgshouchang, int imgshouchang1,
                          int imgdianzhan, int imgdianzhan1, int imgpinglun,
                          String user_img, String user_name, String id) {
        this.title = title;
        this.imagetitle = imagetitle;
        this.imgshouchang = imgshouchang;
        this.imgshouchang1 = imgshouchang1;
        this.imgdianzhan = imgdianzhan;
        this.imgdianzhan1 = imgdianzhan1;
        this.imgpinglun = imgpinglun;
        this.user_img = user_img;
        this.user_name = user_name;
        this.id = id;
    }
}
