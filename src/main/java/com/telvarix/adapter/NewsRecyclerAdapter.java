/*
 * Shows news items in a RecyclerView with two layouts chosen by each MultipleItem's type. Type 1
 * shows a title, a date and one image, and type 2 shows a title, a date and three images.
 */
package com.telvarix.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvarix.bean.MultipleItem;
import com.telvarix.bean.NewsBean;
import com.telvarix.youcang.R;

import java.util.ArrayList;
import java.util.List;

public class NewsRecyclerAdapter extends BaseMultiItemQuickAdapter<MultipleItem,BaseViewHolder> {

    private ArrayList<NewsBean> arrayList;
    /**
     * The list passed in is raw, but convert reads every entry as a MultipleItem.
     */
    public NewsRecyclerAdapter(List data) {
        super(data);
        // Type 1 maps to news_recycler_layout2 and type 2 maps to news_recycler_layout1. convert
        // must use the same numbers to find the matching view ids.
        addItemType(1, R.layout.news_recycler_layout2);
        addItemType(2, R.layout.news_recycler_layout1);
    }
    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {

        // Only types 1 and 2 are handled, and any other type binds nothing. Every image is loaded
        // with the adapter's own context and rounded with a 5 pixel radius.
        switch (item.getItemType()){
            case 1:
                helper.setText(R.id.news_title,item.title);
                helper.setText(R.id.news_time,item.date);
                ImageView imageView = helper.findView(R.id.news_img);
                Glide.with(getContext()).load(item.img1).transform(new RoundedCorners(5)).into(imageView);
                break;
            case 2:
                helper.setText(R.id.news_title,item.title);
                helper.setText(R.id.news_time,item.date);

                ImageView imageView1 = helper.findView(R.id.news_img1);
                Glide.with(getContext()).load(item.img1).transform(new RoundedCorners(5)).into(imageView1);

                ImageView imageView2 = helper.findView(R.id.news_img2);
                Glide.with(getContext()).load(item.img2).transform(new RoundedCorners(5)).into(imageView2);

                ImageView imageView3 = helper.findView(R.id.news_img3);
                Glide.with(getContext()).load(item.img3).transform(new RoundedCorners(5)).into(imageView3);
                break;
        }

    }

}
