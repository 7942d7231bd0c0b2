/*
 * Binds BaoyangShopBean goods into list rows in the same way as GoodsItemAdapter. Price, sales,
 * store and title are shown as text, and the goods image is loaded with Glide.
 */
package com.telvarix.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvarix.bean.BaoyangShopBean;
import com.telvarix.youcang.R;

import java.util.ArrayList;

public class ShopAdapter extends BaseQuickAdapter<BaoyangShopBean, BaseViewHolder> {
    private Context mContext;

    public ShopAdapter(int layoutResId, ArrayList<BaoyangShopBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaoyangShopBean item) {
        helper.setText(R.id.shop_price, item.price)
                .setText(R.id.shop_sale, item.sale).setText(R.id.shop_store, item.store).setText(R.id.shop_title, item.title);

        Log.d("qwe", item.imgurl);

        ImageView imageView = helper.findView(R.id.shop_img);
        // imgurl has no scheme, so "https:" is prepended, and a value beginning with // becomes an
        // https URL. RequestOptions applies rounded corners with a 10 pixel radius.
        Glide.with(mContext)
                .load("https:" + item.imgurl)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .into(imageView);

    }
}
