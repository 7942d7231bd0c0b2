/*
 * Builds a settings-style screen with a header that shows the stored user's name and avatar, plus
 * five ImgTxtImgName rows that open other activities or show timed popups. onViewCreated first
 * runs initViewHead, which reads "user_status" from the "user" preferences into the user field
 * and, when that is non-empty, scans the user table for the matching id to fill the name and
 * avatar path. initViewOther then binds the five rows, and initData gives them icons, labels and
 * click handlers. The header click handler reuses the user value read at view creation, while the
 * personal-center row re-reads the preference on each click.
 */
package com.telvarix.youcang;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.telvarix.database.UserFeedReaderDbHelper;
import com.telvarix.view.ImgTxtImgName;
import com.lxj.xpopup.XPopup;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class Fragment4  extends Fragment {

    private ImgTxtImgName guanyuwomen;
    private ImgTxtImgName banbengenx;
    private ImgTxtImgName yijianfankui;
    private ImgTxtImgName qingchuhuancun;
    private ImgTxtImgName gerenzhongxing;
    private ImageView head_back;
    private ImageView head;
    /**
     * User id read from the "user_status" preference, or an empty string when none is stored; it
     * is set once in initViewHead and read again by the backdrop click handler.
     */
    private String user;
    private TextView name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment4_layout,container,false);
        return  view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Neither init method reads state the other sets, so their order only decides which views
        // are filled first; initViewHead must run before the backdrop can be clicked, since it
        // sets user.
        initViewHead(view);
        initViewOther(view);
    }

    private void initViewOther(View view) {
        gerenzhongxing=view.findViewById(R.id.frag4_bar1);
        yijianfankui=view.findViewById(R.id.frag4_bar2);
        qingchuhuancun=view.findViewById(R.id.frag4_bar3);
        banbengenx=view.findViewById(R.id.frag4_bar5);
        guanyuwomen=view.findViewById(R.id.frag4_bar6);
        initData();
    }

    /**
     * Sets fixed icons and labels on each row; the cache row's "1.3Mb" subtitle and the version
     * row's subtitle are literals, not measured or fetched values.
     */
    private void initData() {
        gerenzhongxing.setTitleimgImg(R.drawable.gerenzhongx);
        gerenzhongxing.setTitletxtText("个人中心");
        yijianfankui.setTitletxtText("意见反馈");
        yijianfankui.setTitleimgImg(R.drawable.yjfk);
        qingchuhuancun.setTitletxtText("清除缓存");
        qingchuhuancun.setTitleimgImg(R.drawable.qingchuhuanchun);
        qingchuhuancun.setTitletxtsubText("1.3Mb");
        banbengenx.setTitletxtText("版本更新");
        banbengenx.setTitletxtsubText("已经是最新版本");
        banbengenx.setTitleimgImg(R.drawable.banbengenx);
        guanyuwomen.setTitletxtText("关于我们");
        guanyuwomen.setTitleimgImg(R.drawable.guanyuwomen);
        guanyuwomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), GuanyuWomenActivity.class);
                startActivity(intent);
            }
        });
        qingchuhuancun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading popup dismisses itself after 1000 ms, and the Runnable below is
                // posted with the same delay, so the toast and the "0.0Mb" subtitle appear as the
                // popup closes; this handler does nothing else.
                new XPopup.Builder(getActivity())
                        .asLoading("正在清除缓存...")
                        .show()
                        .delayDismiss(1000);
                // the fragment may have left its activity by the time this runs
                Context context=getActivity();
                // A Handler built with no Looper binds to the calling thread's looper, here the
                // main thread of the click, so the delayed Runnable can touch the row's views.
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "清除缓存成功！", Toast.LENGTH_LONG).show();
                        qingchuhuancun.setTitletxtsubText("0.0Mb");
                    }
                },1000);

            }
        });
        yijianfankui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), YJFKActivity.class);
                startActivity(intent);
            }
        });
        gerenzhongxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty stored id is taken as a login, so the profile screen opens; an empty
                // or absent one sends the user to the login screen.
                SharedPreferences sharedPreferences=getActivity().getSharedPreferences("user",Context.MODE_PRIVATE);
                String status =sharedPreferences.getString("user_status","");
                if(!status.equals("")){
                    Intent intent=new Intent(getActivity(), UserdataActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        banbengenx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a timed popup and a toast after the same 1000 ms; no request is made and
                // the subtitle keeps its fixed text.
                new XPopup.Builder(getActivity())
                        .asLoading("正在检查最新版本")
                        .show()
                        .delayDismiss(1000);
                // the fragment may have left its activity by the time this runs
                Context context=getActivity();
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "已经是最新版本了！", Toast.LENGTH_LONG).show();
                    }
                },1000);
            }
        });


    }

    /**
     * Chooses the header content from the stored login: no user gives the default drawable and the
     * register/login prompt, while a user whose row is found shows that row's name and, if its
     * head column is non-empty, the image file at that path.
     */
    private void initViewHead(View view) {
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("user",Context.MODE_PRIVATE);
        user =sharedPreferences.getString("user_status","");
        head_back=view.findViewById(R.id.head_back);
        head=view.findViewById(R.id.head);
        name=view.findViewById(R.id.user_name);
        Log.d("qweqwe", user);
        if(user.equals("")){
            name.setText("注册/登录");
            // The same source is loaded twice, blurred with radius 14 and sampling 1 as the
            // backdrop, and circle-cropped as the round avatar.
            Glide.with(getActivity()).load(R.drawable.head).transform(new BlurTransformation(14,1)).into(head_back);
            Glide.with(getActivity()).load(R.drawable.head).transform(new CircleCrop()).into(head);
        }else{
            UserFeedReaderDbHelper udb = new UserFeedReaderDbHelper(getActivity());
            SQLiteDatabase sqLiteDatabase = udb.getReadableDatabase();
            // Reads every row of the user table and compares ids in Java instead of with a
            // selection; if several rows share the id the last one wins, and if none matches,
            // headurl stays empty and the name keeps its layout text.
            Cursor cursor = sqLiteDatabase.query("user",null,null,null,null,null,null);
            String headurl="";
            while (cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndex("id")).equals(user)) {
                    headurl=cursor.getString(cursor.getColumnIndex("head"));
                    name.setText(cursor.getString(cursor.getColumnIndex("name")));
                }
            }
            // Cursor and database are closed before the image loads, which need only the path
            // string.
            cursor.close();
            sqLiteDatabase.close();
            Log.d("qw", headurl);

            // An empty head column, which is how FragmentSign creates new rows, falls back to the
            // default drawable.
            if(headurl.equals("")){
                Glide.with(getActivity()).load(R.drawable.head).transform(new BlurTransformation(14,1)).into(head_back);
                Glide.with(getActivity()).load(R.drawable.head).transform(new CircleCrop()).into(head);
            }else{
                // headurl is used as a local file path; Glide loads and decodes it off the main
                // thread into both views.
                Glide.with(getActivity()).load(new File(headurl)).transform(new BlurTransformation(14,1)).into(head_back);
                Glide.with(getActivity()).load(new File(headurl)).transform(new CircleCrop()).into(head);
            }

        }

        // Only the blurred backdrop is given a click handler, and it branches on the user value
        // read when the view was built, not on the current preference.
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(user.equals("")){
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(getActivity(), UserdataActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
