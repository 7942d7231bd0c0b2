/*
 * Shows a feed of posts in a vertical list. Posts come from the "cheyouquan" table and authors
 * from the "user" table of a second database, and they are joined by row order into CheYouQuanBean
 * items. Tapping a post opens CheyouquanActivity with the post's position. The follow, favourite
 * and like controls change only how they look, and nothing is written back to either database.
 * Load-more never adds rows: it ends after a delay.
 */
package com.telvarix.youcang;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.telvarix.adapter.CheyouquanAdapter;
import com.telvarix.bean.CheYouQuanBean;
import com.telvarix.database.OilFeedReaderDbHelper;
import com.telvarix.database.UserFeedReaderDbHelper;
import com.telvarix.view.ImgTxt;

import java.util.ArrayList;

public class Fragment3 extends Fragment {
    private RecyclerView cheyouquan;
    /**
     * Index i holds the i-th post paired with the i-th user row. This index is what
     * CheyouquanActivity receives as "position".
     */
    private ArrayList<CheYouQuanBean> arrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment3_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cheyouquan = view.findViewById(R.id.cheyouquan);
        arrayList = new ArrayList<>();
        //数据库
        SQLiteDatabase db = new OilFeedReaderDbHelper(getContext()).getReadableDatabase();
        Cursor cursor = db.query("cheyouquan", null, null, null, null, null, null, null);
        SQLiteDatabase db1 = new UserFeedReaderDbHelper(getContext()).getReadableDatabase();
        Cursor cursor1 = db1.query("user",null,null,null,null,null,null);
        // Posts and users are paired by row order: the n-th post gets the n-th user row. A post
        // with no such row is left out, as CheyouquanActivity could not show it either.
        while (cursor.moveToNext() && cursor1.moveToNext()) {
            // Every post gets the same two favourite icons, the same two like icons and the
            // comment icon. The author's "head", "name" and "id" are read from the user row as
            // text.
            arrayList.add(new CheYouQuanBean(cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("img")),
                    R.drawable.shouchang,
                    R.drawable.shouchang1,
                    R.drawable.dianzhan,
                    R.drawable.dianzhan1,
                    R.drawable.pinglun,
                   cursor1.getString(cursor1.getColumnIndex("head")),
                    cursor1.getString(cursor1.getColumnIndex("name")),
                    cursor1.getString(cursor1.getColumnIndex("id"))
            ));
        }
        // Both cursors and both databases are closed only after the loop, because each bean is
        // built from the current row of both cursors.
        cursor1.close();
        cursor.close();
        db.close();
        db1.close();
        //create adapter
        CheyouquanAdapter cheyouquanAdapter = new CheyouquanAdapter(R.layout.cheyouquan, arrayList, getContext());
        // Each load-more request waits 2000 ms and then calls loadMoreEnd, which marks the list as
        // having no more data. The feed therefore stays at what was read above.
        cheyouquanAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cheyouquanAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }, 2000);
            }
        });
        cheyouquanAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The activity gets only the index, so it has to read the two tables in the same
                // order to show the same post.
                Intent intent = new Intent(getActivity(), CheyouquanActivity.class);
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });
        // Only these three child ids are reported to onItemChildClick.
        cheyouquanAdapter.addChildClickViewIds(R.id.guanzhu,R.id.shouchang,R.id.dianzhan);
        cheyouquanAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // view is the clicked child itself, so findViewById returns that same view. Each
                // toggle's state is its own row's: the follow text, or the icon's selected state.
                if (view.getId() == R.id.guanzhu) {
                    TextView textView = view.findViewById(R.id.guanzhu);
                    // contentEquals compares the label's CharSequence directly, so each tap flips
                    // it between "关注" and "已关注".
                    if ("已关注".contentEquals(textView.getText())) {
                        textView.setText("关注");
                    } else {
                        textView.setText("已关注");
                    }
                } else if (view.getId() == R.id.shouchang) {
                    ImgTxt imgTxt = view.findViewById(R.id.shouchang);
                    // The view's selected flag records whether favourite is on. shouchang1 is the
                    // icon for on and shouchang the icon for off.
                    if (imgTxt.isSelected()) {
                        imgTxt.setImgtxt_imgText(R.drawable.shouchang);
                        imgTxt.setSelected(false);
                    } else {
                        imgTxt.setImgtxt_imgText(R.drawable.shouchang1);
                        imgTxt.setSelected(true);
                    }
                } else if (view.getId()==R.id.dianzhan) {
                    ImgTxt imgTxt = view.findViewById(R.id.dianzhan);
                    // The same toggle for likes, with dianzhan1 as the icon for on and dianzhan
                    // the icon for off.
                    if (imgTxt.isSelected()) {
                        imgTxt.setImgtxt_imgText(R.drawable.dianzhan);
                        imgTxt.setSelected(false);
                    } else {
                        imgTxt.setImgtxt_imgText(R.drawable.dianzhan1);
                        imgTxt.setSelected(true);
                    }
                }
            }
        });
        cheyouquan.setLayoutManager(new LinearLayoutManager(getContext()));
        cheyouquan.setAdapter(cheyouquanAdapter);
    }
}
