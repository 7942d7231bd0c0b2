/*
 * Binds PingLunBean comments into list rows. Each row shows the commenter's name, the comment text
 * and a circle-cropped avatar loaded with Glide.
 */
package com.telvarix.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvarix.bean.PingLunBean;
import com.telvarix.youcang.R;

import java.util.ArrayList;

public class PinglunAdapter extends BaseQuickAdapter<PingLunBean, BaseViewHolder> {
    private Context mContext;
    private ImageView imageView;
    public PinglunAdapter(int layoutResId, ArrayList<PingLunBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PingLunBean item) {

        Log.d("aaa", "convert"+item.title);
        Log.d("aaa", "convert"+item.pingl);
        helper.setText(R.id.pinglun_name,item.title);
        helper.setText(R.id.pinglun_content,item.pingl);
        imageView = helper.findView(R.id.pinglun_img_title);
        // An empty imgurl falls back to the bundled R.drawable.head avatar, so every row still
        // shows a circular image. imgurl must not be null, because equals is called on it.
        if(!item.imgurl.equals("")){
            Glide.with(mContext).load(item.imgurl).transform(new CircleCrop()).into(imageView);
        } else {
            Glide.with(mContext).load(R.drawable.head).transform(new CircleCrop()).into(imageView);
        }


    }
}
