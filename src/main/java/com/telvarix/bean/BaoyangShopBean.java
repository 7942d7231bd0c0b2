package com.telvarix.bean;

/**
 * One goods row as the shop lists show it: title, price text, picture address, store and sales text.
 */
public class BaoyangShopBean {
    public String title;
    public String price;
    public String imgurl;
    public String store;
    public String sale;

    public BaoyangShopBean(String title, String price, String imgurl, String store, String sale) {
        this.title = title;
        this.price = price;
        this.imgurl = imgurl;
        this.store = store;
        this.sale = sale;
    }
}
