/*
 * Shows one news category in a RecyclerView, picked by a position argument from 0 to 3. On view
 * creation it looks for a cached JSON reply under key "news" in a per-category preferences file
 * ("news", "news1", "news2", "news3"). If it finds one it parses that; otherwise getData() fetches
 * the category's URL string resource with OkHttp. A network reply is parsed first and is cached
 * only if parsing succeeded, and nothing in this class clears that cache. parseJsonNews turns the
 * result.data entries into MultipleItem rows and gives them to a NewsRecyclerAdapter on the UI
 * thread.
 */
package com.telvarix.youcang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telvarix.adapter.NewsRecyclerAdapter;
import com.telvarix.bean.MultipleItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentNews extends Fragment {

    /**
     * Category index taken from the arguments, 0 to 3; any other value matches no case in
     * onViewCreated, so neither the cache nor the network is used and the list stays empty.
     */
    private int positionpage;
    private RecyclerView recyclerView_news;
    /**
     * String resource ids of the four category URLs, chosen by positionpage in getData and turned
     * into text with getString.
     */
    private int url1=R.string.news_url_top;
    private int url2=R.string.news_url_tiyu;
    private int url3=R.string.news_url_junshi;
    private int url4=R.string.news_url_shehui;
    // the framework makes a fragment anew with this one, e.g. on rotation, and keeps its arguments
    public FragmentNews() {
    }
    /**
     * Keeps the position in the arguments rather than in a field, so it survives the framework
     * recreating the fragment through the no-argument constructor.
     */
    public FragmentNews(int position ){
        Bundle args=new Bundle();
        args.putInt("position",position);
        setArguments(args);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set; an absent
        // "position" key yields 0, the top category.
        positionpage=requireArguments().getInt("position");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentnews,container,false);
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView_news=view.findViewById(R.id.newsitem);
        Log.d("qweqweqew", "onViewCreated: "+positionpage);
        SharedPreferences sharedPreferences;
        // The four cases differ only in the preferences file name; an empty or absent cached
        // string sends the page to the network instead.
        switch (positionpage){
            case 0:
                sharedPreferences=getActivity().getSharedPreferences("news", Context.MODE_PRIVATE);
                if(sharedPreferences.getString("news","").equals("")){
                    getData();
                }else{
                    parseJsonNews(sharedPreferences.getString("news",""));
                }
                break;
            case  1:
                sharedPreferences=getActivity().getSharedPreferences("news1", Context.MODE_PRIVATE);
                if(sharedPreferences.getString("news","").equals("")){
                    getData();
                }else{
                    parseJsonNews(sharedPreferences.getString("news",""));
                }
                break;
            case 2:
                sharedPreferences=getActivity().getSharedPreferences("news2", Context.MODE_PRIVATE);
                if(sharedPreferences.getString("news","").equals("")){
                    getData();
                }else{
                    parseJsonNews(sharedPreferences.getString("news",""));
                }
                break;
            case 3:
                sharedPreferences=getActivity().getSharedPreferences("news3", Context.MODE_PRIVATE);
                if(sharedPreferences.getString("news","").equals("")){
                    getData();
                }else{
                    parseJsonNews(sharedPreferences.getString("news",""));
                }
                break;
        }
    }

    private void getData() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // getData is called only from the four cases above, so url is always replaced by one of
        // the four resource ids before getString uses it.
        int url=0;
        switch (positionpage){
            case 0:
                url=url1;
                break;
            case 1:
                url=url2;
                break;
            case 2:
                url=url3;
                break;
            case 3:
                url=url4;
                break;
        }
        Request request = new Request.Builder()
                .url(getString(url))
                .get()
                .build();
        // enqueue runs the request on OkHttp's worker threads, so both callbacks run off the UI
        // thread and must post any view work to it.
        Call call =okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // null once the fragment has left its screen
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "获取数据失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // string() reads the whole body into memory and closes it; parsing then runs on
                // this worker thread, and parseJsonNews posts the adapter to the UI thread.
                String json = response.body().string();
                Log.d("qweqwe", json);
                Activity activity = getActivity();
                // an error reply is not cached, so the next view asks again
                if (activity == null || !parseJsonNews(json)) {
                    return;
                }
                SharedPreferences.Editor editor;
                // The reply is stored exactly as received, under the same file names onViewCreated
                // reads, so the next view of this category parses it without a request.
                switch (positionpage) {
                    case 0:
                        editor = activity.getSharedPreferences("news", Context.MODE_PRIVATE).edit();
                        editor.putString("news", json);
                        editor.apply();
                        break;
                    case 1:
                        editor = activity.getSharedPreferences("news1", Context.MODE_PRIVATE).edit();
                        editor.putString("news", json);
                        editor.apply();
                        break;
                    case 2:
                        editor = activity.getSharedPreferences("news2", Context.MODE_PRIVATE).edit();
                        editor.putString("news", json);
                        editor.apply();
                        break;
                    case 3:
                        editor = activity.getSharedPreferences("news3", Context.MODE_PRIVATE).edit();
                        editor.putString("news", json);
                        editor.apply();
                        break;
                }

            }
        });
    }


    /** Shows the news of a reply; false when the reply holds none. */
    private boolean parseJsonNews(String json){
        Log.d("zlh", ""+positionpage);
        Log.d("qweqwe", "parseJsonNews: "+json);
        List<MultipleItem> list = new ArrayList<>();
        try {
            // Expects an object of the form {"result":{"data":[...]}}; a missing key or malformed
            // text throws JSONException, which the outer catch turns into false, so getData caches
            // nothing. An empty data array returns true without touching the list, and that reply
            // is still cached.
            JSONObject jsonObject=new JSONObject(json);
            JSONArray jsonArray=jsonObject.getJSONObject("result").getJSONArray("data");
            for(int i=0;i<jsonArray.length();i++){
                String imgs1=null,imgs2=null,imgs3=null;
                int types = 0;
                // An entry with exactly 9 keys becomes a three-image row (type 2) and must carry
                // all three thumbnail keys; any other size becomes a one-image row (type 1) with
                // the two extra image strings empty. A missing thumbnail_pic_s, title or date
                // throws and ends parsing with false.
                if(jsonArray.getJSONObject(i).length()==9){
                    imgs1=jsonArray.getJSONObject(i).getString("thumbnail_pic_s");
                    imgs2=jsonArray.getJSONObject(i).getString("thumbnail_pic_s02");
                    imgs3=jsonArray.getJSONObject(i).getString("thumbnail_pic_s03");
                    types=2;
                }else {
                    imgs1=jsonArray.getJSONObject(i).getString("thumbnail_pic_s");
                    imgs2="";
                    imgs3="";
                    types=1;
                }

                MultipleItem multipleItem = new MultipleItem(types,jsonArray.getJSONObject(i).getString("title"),
                        imgs1,imgs2,imgs3,jsonArray.getJSONObject(i).getString("date"));
                list.add(multipleItem);
                // the adapter gets a copy, as this thread goes on adding to list
                final List<MultipleItem> rows = new ArrayList<>(list);
                try{
                    // A new adapter with the first i+1 rows is posted after each entry, so the
                    // list is rebuilt once per entry and the last posted Runnable, holding every
                    // row, is what stays on screen. On the UI thread (the cache path),
                    // runOnUiThread runs it at once. If getActivity() is null, the exception is
                    // caught here, no adapter is posted for that step, and parsing goes on.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NewsRecyclerAdapter newsRecyclerAdapter = new NewsRecyclerAdapter(rows);
                            recyclerView_news.setLayoutManager(new LinearLayoutManager(getContext()));
                            newsRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                    Intent intent=new Intent(getActivity(), NewsDetailActivity.class);
                                    // The detail screen receives only the category index and the
                                    // row index, not the item's data.
                                    intent.putExtra("pageposition",positionpage);
                                    intent.putExtra("position",position);
                                    startActivity(intent);
                                }
                            });
                            recyclerView_news.setAdapter(newsRecyclerAdapter);
                        }
                    });

                } catch (Exception e) {
                    Log.d("Exe", "recycler错误");
                }
            }
            // Reached only when every entry parsed, so true also covers an empty data array.
            return true;
        } catch (Exception e) {
            Log.d("Exe", ""+e);
        }
        return false;
    }
}
