/*
 * Builds a home screen with three parts: one city's fuel prices, a four-column grid of maintenance
 * items that each open BaoyangActivity, and a news pager driven by a tab bar. Prices come from the
 * "oilprice" SharedPreferences entry or, when that is empty, from an asynchronous OkHttp GET whose
 * body is handed to parseJson on the UI thread. parseJson writes the prices of the city named in
 * the city view into three text views and arms the "more" layout to open a city picker. Every view
 * field is bound in onViewCreated before any of this runs, because the network and picker
 * callbacks read those fields.
 */
package com.telvarix.youcang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telvarix.adapter.BaoYangAdapter;
import com.telvarix.adapter.NewsScreenSlidePagerAdapter;
import com.telvarix.bean.BaoyangBean;
import com.telvarix.bean.PriceOilBean;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.next.easynavigation.view.EasyNavigationBar;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment1 extends Fragment {
    /**
     * Holds the current city name. parseJson and the picker match it against each entry's "city"
     * text, so it decides which prices are shown.
     */
    private TextView textView;
    /**
     * Price views for 92, 95 and 0 fuel. The "98h" value is parsed into each bean but is not shown
     * by any of these.
     */
    private TextView oil92,oil95,oil0;
    private RecyclerView recyclerView_baoyang;
    /**
     * Only a successful parseJson sets this layout's click listener.
     */
    private LinearLayout lyout_more;
    private EasyNavigationBar easyNavigationBarnews;
    private ViewPager2 viewPager2news;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment1_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textView = view.findViewById(R.id.city);
        oil92 = view.findViewById(R.id.oil92);
        oil95 = view.findViewById(R.id.oil95);
        oil0 = view.findViewById(R.id.oil0);
        lyout_more = view.findViewById(R.id.lyout_more);
        easyNavigationBarnews = view.findViewById(R.id.easybarnews);
        viewPager2news = view.findViewById(R.id.viewpaer2news);
        // The grid and the news pager are set up before prices are read, so they appear even while
        // no price data exists yet.
        baoYangRecyclerinit(view);
        newsInitDataAndView();
        SharedPreferences read = getActivity().getSharedPreferences("oilprice", Context.MODE_PRIVATE);
        // An empty cached string means no price reply has been stored yet. Once one is cached,
        // later views parse it and never request again.
        if (read.getString("oilprice", "").equals("")) {
            getData();
            getActivity().getSharedPreferences("oilprice", Context.MODE_PRIVATE);
        } else {
            parseJson(read.getString("oilprice", ""));
        }
    }

    private void newsInitDataAndView() {
        // initViewPager runs first so that the pager already has its adapter when
        // setupWithViewPager below links the tabs to it.
        initViewPager();


        //新闻分类导航栏
        String[] tabText = {"头条", "体育", "军事", "社会"};
        // tabText gives four titles in this order. setupWithViewPager ties the resulting bar to
        // viewPager2news.
        easyNavigationBarnews.defaultSetting()
                .titleItems(tabText)  //标题文集
                .tabTextSize(18)   //标题大小
                .normalTextColor(Color.parseColor("#404040"))  //未选中的颜色
                .selectTextColor(Color.parseColor("#D0653A")) //选中的颜色
                .navigationBackground(Color.parseColor("#ffffff")) //导航栏的背景色
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener()
                {
                    @Override
                    public boolean onTabSelectEvent(View view, int position)
                    {
                        return false;
                    }

                    @Override
                    public boolean onTabReSelectEvent(View view, int position) {
                        return true;
                    }
                })
                .smoothScroll(true)   //平滑滚动
                .canScroll(true) //可滚动
                .mode(0)
                .navigationHeight(50)
                .lineHeight(10)
                .lineColor(Color.parseColor("#ff0000"))
                .textSizeType(1)
                .setupWithViewPager(viewPager2news)
                .build();
    }

    /**
     * The adapter is built on the host activity, which is attached while onViewCreated runs.
     */
    private void initViewPager() {
        // 创建适配器并设置给ViewPager2
        NewsScreenSlidePagerAdapter pagerAdapter = new NewsScreenSlidePagerAdapter(getActivity());
        viewPager2news.setAdapter(pagerAdapter);

    }

    /**
     * A new client is created for each call, and the URL comes from the oilprice_url string
     * resource. OkHttp delivers the reply on a worker thread, so each UI step is posted with
     * runOnUiThread.
     */
    private void getData() {
        //获取数据
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(getString(R.string.oilprice_url))
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // null once the fragment has left its screen
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity,"全国油价获取失败",Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                   // The whole body is read into one string. If reading it, or anything else
                   // before the post, throws, the catch below only logs and nothing is parsed or
                   // cached.
                   final String result = response.body().string();
                    Log.d("qweqwe", "" + result);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a reply that parseJson takes is cached; after any other the
                            // next view requests again.
                            if (parseJson(result)) {
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("oilprice", Context.MODE_PRIVATE).edit();
                                editor.putString("oilprice", result);
                                editor.apply();
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.d("ErrowQwe","onResponse: 解析数据失败");
                }
            }
        });
    }

    /**
     * Expects an object whose "reason" is exactly "success!" and whose "result" array holds
     * "city", "92h", "95h", "98h" and "0h" strings per entry. Any other shape, or a missing key,
     * is caught and logged. In that case nothing on screen changes, including the city picker,
     * and it returns false.
     */
    private boolean parseJson(String result) {
        try {
            // Both lists are filled in the same loop, so cityList index i names the entry at
            // arrayList index i and both lists have the same length.
            final ArrayList<PriceOilBean> arrayList = new ArrayList<>();
            final ArrayList<String> cityList= new ArrayList<>();
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("reason").equals("success!")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    arrayList.add(new PriceOilBean(jsonArray.getJSONObject(i).getString("city"),
                            jsonArray.getJSONObject(i).getString("92h"),
                            jsonArray.getJSONObject(i).getString("95h"),
                            jsonArray.getJSONObject(i).getString("98h"),
                            jsonArray.getJSONObject(i).getString("0h")
                    ));
                    cityList.add(jsonArray.getJSONObject(i).getString("city"));
                }

                // parseJson is reached on the UI thread from both onViewCreated and the network
                // callback. Activity.runOnUiThread runs the action at once when it is already on
                // the UI thread, so the views are updated before true is returned.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every entry is checked and the loop never breaks, so if two entries
                        // share a city the later one's prices stay. If none matches, the views
                        // keep their previous text. Example: an entry whose city equals the view's
                        // text and whose 92h is "7.50" gives "92#\n7.50元/L".
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (textView.getText().toString().equals(arrayList.get(i).city)) {
                                oil92.setText("92#\n"+arrayList.get(i).oil92+"元/L");
                                oil95.setText("95#\n"+arrayList.get(i).oil95+"元/L");
                                oil0.setText("0#\n"+arrayList.get(i).oil0+"元/L");
                            }
                        }
                        // The listener is replaced on each successful parse, so the picker offers
                        // the city list from the latest parse.
                        lyout_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // maxHeight caps the popup's height at 700.
                                new XPopup.Builder(getContext())
                                        .maxHeight(700)
                                        .asCenterList("请选择您的城市", changestr(cityList),
                                                new OnSelectListener() {
                                                    @Override
                                                    public void onSelect(int position, String text) {
                                                        // The chosen name is written to the city view first,
                                                        // so the loop below matches the new city. The choice
                                                        // is held only in that view and is not saved
                                                        // anywhere.
                                                        textView.setText(text);
                                                        for (int i = 0; i < arrayList.size(); i++) {
                                                            if (textView.getText().toString().equals(arrayList.get(i).city)) {
                                                                oil92.setText("92#\n"+arrayList.get(i).oil92+"元/L");
                                                                oil95.setText("95#\n"+arrayList.get(i).oil95+"元/L");
                                                                oil0.setText("0#\n"+arrayList.get(i).oil0+"元/L");
                                                            }
                                                        }
                                                    }
                                                })
                                        .show();
                            }
                        });
                    }
                });
                return true;
            }
        } catch (Exception e) {
            Log.d("a","a");
        }
        return false;
    }

    private void baoYangRecyclerinit(View view) {
        recyclerView_baoyang = view.findViewById(R.id.recycler_baoyang);
        // The list is final because the click listener reads it by adapter position to pass the
        // tapped item's title to BaoyangActivity as "name".
        final ArrayList<BaoyangBean> arrayList = new ArrayList<>();
        arrayList.add(new BaoyangBean("机油",R.drawable.jiyou));
        arrayList.add(new BaoyangBean("机油滤芯",R.drawable.jiyoulvxin));
        arrayList.add(new BaoyangBean("刹车油",R.drawable.shacheyou1));
        arrayList.add(new BaoyangBean("变速箱油",R.drawable.bianshuxiangyou2));
        arrayList.add(new BaoyangBean("轮胎",R.drawable.yuntai3));
        arrayList.add(new BaoyangBean("防冻液",R.drawable.fandongye4));
        arrayList.add(new BaoyangBean("电瓶",R.drawable.dianping5));
        arrayList.add(new BaoyangBean("空调滤芯",R.drawable.kongtiaolvxing6));
        // Four columns, so the eight items fill two rows.
        recyclerView_baoyang.setLayoutManager(new GridLayoutManager(getContext(),4));
        BaoYangAdapter baoYangAdapter = new BaoYangAdapter(R.layout.baoyang_recycler_layout, arrayList, getContext());
        baoYangAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getContext(), BaoyangActivity.class);
                intent.putExtra("name",arrayList.get(position).title);
                startActivity(intent);
            }
        });
        recyclerView_baoyang.setAdapter(baoYangAdapter);
    }

    /**
     * Copies the list into a same-length array for asCenterList. An empty list yields an empty
     * array.
     */
    public static String[] changestr(ArrayList<String> arr) {
        String str[] = new String[arr.size()];
        for (int i = 0; i < str.length; i++) {
            str[i] = arr.get(i);
        }
        return str;
    }
}
