/*
 * Binds each BaoyangBean to a list row through BaseQuickAdapter's convert callback, showing the
 * item's title and image.
 */
package com.telvarix.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvarix.bean.BaoyangBean;
import com.telvarix.youcang.R;

import java.util.ArrayList;

public class BaoYangAdapter extends BaseQuickAdapter<BaoyangBean, BaseViewHolder> {

    private Context mContext;
    private ImageView imageView;

    public BaoYangAdapter(int layoutResId, ArrayList<BaoyangBean> data,Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaoyangBean item) {
            // item.imgurl is passed to setImageResource, so it holds a drawable resource id, not a
            // URL to load.
            helper.setText(R.id.baoyang_txt,item.title).setImageResource(R.id.baoyang_img,item.imgurl);
    }

}
