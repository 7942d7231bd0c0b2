/*
 * Fills the goods detail views from the local goods table. It reads the title extra, walks every
 * row of oils, and copies price, store, sales and picture from each row whose blank-free title
 * equals the extra. The back arrow closes the screen.
 */
package com.telvarix.youcang;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.telvarix.database.OilFeedReaderDbHelper;
import com.telvarix.util.ReplaceBlank;

/**
 * Goods detail: the "oils" row whose title, without blanks, is the extra "title".
 */
public class GoodsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        String title = getIntent().getStringExtra("title");
        TextView backbar = findViewById(R.id.txt_backbar);
        backbar.setText("商品详情");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If oil.db does not exist yet, the helper only creates the empty tables here, so no row
        // matches and the views keep their layout text.
        SQLiteDatabase db = new OilFeedReaderDbHelper(this).getReadableDatabase();
        Cursor cursor = db.query("oils", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Stored titles may hold spaces or line breaks, so each is stripped before comparing:
            // "Oil 5W-30" becomes "Oil5W-30". A null extra never matches. Several matching rows
            // each overwrite the views, so the last one stays shown.
            if (new ReplaceBlank(cursor.getString(cursor.getColumnIndex("title"))).replaceBlank().equals(title)) {
                ((TextView) findViewById(R.id.shop_title)).setText(title);
                ((TextView) findViewById(R.id.shop_price)).setText("¥ " + cursor.getString(cursor.getColumnIndex("price")));
                ((TextView) findViewById(R.id.shop_store)).setText(cursor.getString(cursor.getColumnIndex("store")));
                ((TextView) findViewById(R.id.shop_sale)).setText("月销售：" + cursor.getString(cursor.getColumnIndex("sale")));
                // Picture addresses are stored without their scheme, as the shop lists load them.
                Glide.with(this).load("https:" + cursor.getString(cursor.getColumnIndex("image")))
                        .into((ImageView) findViewById(R.id.shop_img));
            }
        }
        // Closed only after the loop, once every matching row has been copied into the views.
        cursor.close();
        db.close();
    }
}
