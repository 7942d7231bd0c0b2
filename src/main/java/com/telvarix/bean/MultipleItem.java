/*
 * Holds one news row for a list adapter that picks each row's layout by type; getItemType()
 * reports the type fixed in the constructor, and the other fields are read directly.
 */
package com.telvarix.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One news row. Type 1 has one picture (img1), type 2 has three.
 */
public class MultipleItem implements MultiItemEntity {
    private int type;
    public String title;
    public String img1;
    public String img2;
    public String img3;
    public String date;

    public MultipleItem(int type, String title, String img1, String img2, String img3, String date) {
        this.type = type;
        this.title = title;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.date = date;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
