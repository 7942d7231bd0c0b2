/*
 * Binds CheYouQuanBean posts into list rows, each with a user name, a title, a circle-cropped
 * avatar, a rounded cover image loaded by Glide, and three icon-and-label ImgTxt views.
 * Implementing LoadMoreModule lets this list use BaseQuickAdapter's load-more feature.
 */
package com.telvarix.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvarix.bean.CheYouQuanBean;
import com.telvarix.view.ImgTxt;
import com.telvarix.youcang.R;

import java.util.ArrayList;

public class CheyouquanAdapter extends BaseQuickAdapter<CheYouQuanBean, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;
    private ImageView img1,img2;
    private ImgTxt imgTxt1,imgTxt2,imgTxt3;
    public CheyouquanAdapter(int layoutResId, ArrayList<CheYouQuanBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheYouQuanBean item) {
        // These view fields are overwritten on every bind, so after a bind they point at the views
        // of the row bound last, not at any fixed row.
        img1 = helper.findView(R.id.head);
        img2 = helper.findView(R.id.cheyou_img);
        imgTxt1 = helper.findView(R.id.shouchang);
        imgTxt2 = helper.findView(R.id.pinglun);
        imgTxt3 = helper.findView(R.id.dianzhan);
        // The follow label is a fixed string. Only the name and the title come from the item.
        helper.setText(R.id.user_name,item.user_name).setText(R.id.guanzhu,"关注").setText(R.id.cheyou_title,item.title);
        // Glide loads user_img into the avatar and imagetitle into the cover. The cover's corners
        // are rounded with a 10 pixel radius.
        Glide.with(mContext).load(item.user_img).transform(new CircleCrop()).into(img1);
        Glide.with(mContext).load(item.imagetitle).transform(new RoundedCorners(10)).into(img2);
//收藏
        Log.d("zlh", "convert: "+item.imgshouchang);
        // The three ImgTxt views always show fixed labels. Only their icons come from the item, and
        // a bound row starts uncollected and unliked.
        imgTxt1.setImgtxt_imgText(item.imgshouchang);
        imgTxt1.setSelected(false);
        imgTxt1.setImgtxt_txtText("收藏");
//评论
        imgTxt2.setImgtxt_imgText(item.imgpinglun);
        imgTxt2.setImgtxt_txtText("评论");
//点赞
        imgTxt3.setImgtxt_imgText(item.imgdianzhan);
        imgTxt3.setSelected(false);
        imgTxt3.setImgtxt_txtText("赞");

    }
}
