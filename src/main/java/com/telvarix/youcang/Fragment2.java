/*
 * Shows a goods screen: a tab row of the brand names in pp, linked to a ViewPager2 whose pages
 * come from GoodsScreenSlidePagerAdapter. It also reads the "pingpai" column of every "oils" row,
 * collects the distinct brands in first-seen order and logs how many rows each brand has. Those
 * results go only to the log.
 */
package com.telvarix.youcang;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.telvarix.adapter.GoodsScreenSlidePagerAdapter;
import com.telvarix.database.OilFeedReaderDbHelper;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;
import com.zhengsr.tablib.view.flow.TabFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Fragment2 extends Fragment {
    private TabFlowLayout flowLayout;
    private ViewPager2 viewPager2;
    /**
     * Tab order is page order. Tab i moves to page i, and Fragment2Goods filters rows by pp[i], so
     * a name here must equal the stored "pingpai" text exactly for its page to list anything.
     * Example: page 1 lists the rows whose brand is "Castrol/嘉实多".
     */
    public static final  String[] pp= {"Shell/壳牌","Castrol/嘉实多","MOBIL","TOYOTA/丰田","AMSOIL","GREAT WALL/长城"
            ,"Bosch/博世","MANN FILTER/曼牌滤清器","MAHLE/马勒","Valeo/法雷奥","FERODO/菲罗多","ZF/采埃孚"};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment2_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flowLayout = view.findViewById(R.id.rectflow);
        viewPager2 = view.findViewById(R.id.viewpager2);
        // The pager gets its adapter before inittab hands the pager to the tab layout.
        initViewpager();
        inittab();
       ArrayList<String> arr = new ArrayList<>();
        SQLiteDatabase db = new OilFeedReaderDbHelper(getContext()).getReadableDatabase();
        Cursor cr = db.query("oils", null, null, null, null, null, null);
        while (cr.moveToNext()) {
           arr.add( cr.getString(cr.getColumnIndex("pingpai")));
        }
        cr.close();
        db.close();
        // HashSet.add returns false for a brand already seen, so ppzhongType keeps one copy of
        // each brand in the order first read. Example: rows A, B, A give A, B.
        Set<String> set = new HashSet<>();
        ArrayList<String> ppzhongType = new ArrayList<>();
        for (String cd : arr) {
            if (set.add(cd)) {
                ppzhongType.add(cd);
            }
        }
        Log.d("qwwww",""+ppzhongType.size());
        // Each brand is counted with a full pass over arr, so the work grows with brands times
        // rows. For rows A, B, A it logs A###2 and B###1.
        for (int i = 0; i < ppzhongType.size(); i++) {
            int num=0;
            for (int j = 0; j < arr.size(); j++) {
                if (ppzhongType.get(i).equals(arr.get(j))) {
                    num++;
                }
            }
            Log.d("qwwww",ppzhongType.get(i)+"###"+num);
        }

    }

    private void initViewpager() {
        GoodsScreenSlidePagerAdapter adapter = new GoodsScreenSlidePagerAdapter(getActivity());
        viewPager2.setAdapter(adapter);
    }

    private void inittab() {
        List<String> textList = new ArrayList<>();
        for(int i=0;i<pp.length;i++) {
            textList.add(pp[i]);
        }

        // The default position passed here, 2, is "MOBIL" in pp.
        flowLayout.setViewPager(viewPager2)//viewpager跟tab布局联动，可选
                .setTextId(R.id.text_tabvert)//textview的id，必须要添加
                .setSelectedColor(getResources().getColor(R.color.theme))
                .setUnSelectedColor(getResources().getColor(R.color.backtext))
                .setDefaultPosition(2);

        flowLayout.setAdapter(new TabFlowAdapter<String>(R.layout.item_msg, textList) {
            @Override
            public void onItemSelectState(View view, boolean isSelected) {
                super.onItemSelectState(view, isSelected);
            }

            @Override
            public void bindView(View view, final String value, int position) {
                //绑定数据
                setText(view, R.id.text_tabvert, value);
                //绑定点击事件
                TextView tab = view.findViewById(R.id.text_tabvert);
                tab.setTextSize(18);
                tab.setGravity(Gravity.CENTER);
                addChildrenClick(view, R.id.text_tabvert, position);
                //单独控制某个item,外部添加点击事件，跟flowtab平级
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the tab text moves the pager straight to the page with this
                        // tab's index.
                        viewPager2.setCurrentItem(position);
                    }
                });
            }
        });
    }



}
