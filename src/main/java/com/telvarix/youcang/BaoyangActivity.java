/*
 * Lists the products of one category chosen by the caller. It reads the category from the "name"
 * extra, shows it as the bar title, then scans every row of the oils table and keeps only rows
 * whose category matches. Matching rows become BaoyangShopBean items in a two-column grid, and
 * tapping one opens GoodsActivity with that item's title. The list is built once in onCreate, and
 * the database is closed before the adapter is attached.
 */
package com.telvarix.youcang;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telvarix.adapter.ShopAdapter;
import com.telvarix.bean.BaoyangShopBean;
import com.telvarix.database.OilFeedReaderDbHelper;
import com.telvarix.util.ReplaceBlank;

import java.util.ArrayList;

public class BaoyangActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ArrayList<BaoyangShopBean> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoyang);
        // Callers must pass the category under "name"; it is used both as the title and as the
        // filter below.
        String leibie=getIntent().getStringExtra("name");
        Log.d("qwe",leibie);
        TextView textView=findViewById(R.id.txt_backbar);
        textView.setText(leibie);
        recyclerViewShopinit(leibie);
    }

    private void recyclerViewShopinit(String leibie) {
        recyclerView=findViewById(R.id.recycler_shop);
        ImageView imageView=findViewById(R.id.img_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        arrayList=new ArrayList<>();
        OilFeedReaderDbHelper dbHelper=new OilFeedReaderDbHelper(this);
        SQLiteDatabase db=dbHelper.getReadableDatabase();
        // Every row is read and then filtered in Java rather than by a where clause, so the cost
        // grows with the whole table, not with one category.
        Cursor cursor=db.query("oils",null,null,null,null,null,null,null);
        while(cursor.moveToNext()){
            String fenlei=cursor.getString(cursor.getColumnIndex("category"));
            // Calling equals on leibie means a null category column just fails to match instead of
            // throwing.
            if(leibie.equals(fenlei)){
                String title=cursor.getString(cursor.getColumnIndex("title"));
                ReplaceBlank replaceBlank=new ReplaceBlank(title);
                String title_noblank=replaceBlank.replaceBlank();
                // Display strings are built here, so the bean holds ready-to-show text: a price of
                // 39.9 becomes "¥ 39.9" and a sale count of 120 becomes "月销售：120".
                String price="¥ "+cursor.getString(cursor.getColumnIndex("price"));
                String imgurl=cursor.getString(cursor.getColumnIndex("image"));
                String store=cursor.getString(cursor.getColumnIndex("store"));
                String sales="月销售："+cursor.getString(cursor.getColumnIndex("sale"));
                arrayList.add(new BaoyangShopBean(title_noblank,price,imgurl,store,sales));
                Log.d("qwe", "recyclerViewShopinit: "+arrayList.get(0).imgurl);
            }
        }
        cursor.close();
        db.close();
        final ShopAdapter shopAdapter=new ShopAdapter(R.layout.shop_recycler_layout,arrayList,this);
        shopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent=new Intent(BaoyangActivity.this,GoodsActivity.class);
                // The position indexes arrayList, the same list given to the adapter, so
                // GoodsActivity receives the title with its blanks already removed.
                String title=arrayList.get(position).title;
                intent.putExtra("title",title);
                startActivity(intent);
            }
        });
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(shopAdapter);
    }

}
