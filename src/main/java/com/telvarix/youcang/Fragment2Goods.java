/*
 * Lists the goods of one brand in a two-column grid. The brand is pp[position] from Fragment2,
 * with position read from the fragment's arguments in onCreate. initData scans every "oils" row
 * and keeps those whose "pingpai" equals that brand. Tapping a product opens GoodsActivity with
 * its title.
 */
package com.telvarix.youcang;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telvarix.adapter.GoodsItemAdapter;
import com.telvarix.bean.BaoyangShopBean;
import com.telvarix.database.OilFeedReaderDbHelper;
import com.telvarix.util.ReplaceBlank;

import java.util.ArrayList;

public class Fragment2Goods extends Fragment {
    private RecyclerView recyclerView_goods;
    /**
     * initData fills this before the adapter is built, and the adapter is given this same list, so
     * a click position indexes the product that was tapped.
     */
    private ArrayList<BaoyangShopBean> arrayList;
    private int positionpage;
    /**
     * The framework makes a fragment anew with this one, e.g. on rotation, and keeps its arguments.
     */
    public Fragment2Goods() {
    }

    /**
     * Puts the page index into the arguments rather than a field, so a fragment the framework
     * remakes still gets it.
     */
    public Fragment2Goods(int position1) {
        Bundle args = new Bundle();
        args.putInt("position", position1);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set. The stored
        // value must also be a valid index into pp, or the lookup in initData throws.
        this.positionpage = requireArguments().getInt("position");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment2goods, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh list is made each time the view is created, so coming back to the page does not
        // add the products twice.
        arrayList = new ArrayList<>();
        initData();
        recyclerView_goods = view.findViewById(R.id.goodsitemrecycler);
        recyclerView_goods.setLayoutManager(new GridLayoutManager(getContext(),2));
        GoodsItemAdapter goodsItemAdapter = new GoodsItemAdapter(R.layout.goods_recycler_layout, arrayList,getContext());
        goodsItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodsActivity.class);
                intent.putExtra("title",arrayList.get(position).title);
                startActivity(intent);
            }
        });
        recyclerView_goods.setAdapter(goodsItemAdapter);
    }

    private void initData() {
        SQLiteDatabase db = new OilFeedReaderDbHelper(getContext()).getReadableDatabase();
        Cursor cursor = db.query("oils", null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String p = cursor.getString(cursor.getColumnIndex("pingpai"));
            // Exact, case-sensitive match on the whole brand string.
            if (p.equals(Fragment2.pp[positionpage])) {
                // The title passes through ReplaceBlank. The price gets a "¥ " prefix and sales a
                // "月销售：" prefix, so a stored price "59" shows as "¥ 59".
                arrayList.add(new BaoyangShopBean(
                        new ReplaceBlank(cursor.getString(cursor.getColumnIndex("title"))).replaceBlank(),
                        "¥ "+cursor.getString(cursor.getColumnIndex("price")),
                        cursor.getString(cursor.getColumnIndex("image")),
                        cursor.getString(cursor.getColumnIndex("store")),
                        "月销售："+cursor.getString(cursor.getColumnIndex("sale"))
                ));
            }

        }
        cursor.close();
        db.close();
    }
}
