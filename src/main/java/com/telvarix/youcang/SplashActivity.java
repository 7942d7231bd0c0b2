/*
 * Fetches a remote app config on launch and decides which screen comes after the splash. onCreate
 * sends an asynchronous GET with OkHttp and hands the response body to SplashRequest.init on the
 * main thread. SplashRequest either opens a web page or a forced-update screen itself, or calls
 * back into intentToMainActivity. That method prepares two databases, inserts a test user on first
 * launch, and after two seconds opens LoginActivity or MainActivity depending on the saved login
 * id. If the request fails, only a toast is shown and the splash screen stays where it is.
 */
package com.telvarix.youcang;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telvarix.database.MyDatabaseHelper;
import com.telvarix.database.MyUserDatabaseHelper;
import com.telvarix.database.UserFeedReaderDbHelper;
import com.telvarix.util.PasswordHash;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A new client is built on each launch; the request is a plain GET to the URL held in the
        // appconfig_url string resource.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(getString(R.string.appconfig_url))
                .get()
                .build();
        // enqueue returns at once and runs the call in the background; both callbacks arrive on an
        // OkHttp worker thread, which is why UI work below goes through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 回调在工作线程，Toast需在主线程显示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure path only informs the user; nothing calls
                        // intentToMainActivity, so the app does not leave the splash screen.
                        Toast.makeText(SplashActivity.this, "全国油价获取失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body in one go; if reading throws, the catch below
                    // only logs and again no navigation happens.
                    String result = response.body().string();
                    Log.d("qweqwe", result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // init starts and finishes activities, so it has to run on the main
                            // thread; the callback is its only route back to the normal login or
                            // main-screen startup.
                            SplashRequest.init(SplashActivity.this, result, new SplashCallback() {
                                @Override
                                public void onStartMainActivity() {
                                    intentToMainActivity();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    Log.d("ErrowQwe", "onResponse: 解析数据失败");
                }
            }
        });
    }

    private void intentToMainActivity() {
        // Each helper is opened and closed in turn before any navigation, so whatever openDatabase
        // prepares is done during the splash delay; no handle is kept open here.
        MyDatabaseHelper myDatabaseHelper=new MyDatabaseHelper(SplashActivity.this);
        myDatabaseHelper.openDatabase();
        myDatabaseHelper.closeDatabase();
        MyUserDatabaseHelper myUserDatabaseHelper=new MyUserDatabaseHelper(SplashActivity.this);
        myUserDatabaseHelper.openDatabase();
        myUserDatabaseHelper.closeDatabase();
        // The test user is inserted before the login state is read, so the user table already has
        // that row by the time the login screen can be shown.
        initTestUser();
        SharedPreferences sharedPreferences=getSharedPreferences("user",MODE_PRIVATE);
        // "user_status" holds the id of the logged-in user, which UserdataActivity uses as the row
        // key. An empty string, including a missing key, means nobody is logged in, so the login
        // screen is shown.
        if (sharedPreferences.getString("user_status","").equals("")){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    //需要延时执行的代码
                    Intent intent = new Intent(SplashActivity.this,LoginActivity.class);
                    startActivity(intent);
                    SplashActivity.this.finish();
                }
            };
            // The Handler is created on the main thread here and runs the runnable there after
            // 2000 ms; finish() removes the splash from the back stack so Back does not return to
            // it.
            new Handler().postDelayed(runnable,2*1000);
        }else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    //需要延时执行的代码
                    Intent intent = new Intent(SplashActivity.this,MainActivity.class);
                    startActivity(intent);
                    SplashActivity.this.finish();
                }
            };
            // The logged-in path uses the same 2000 ms delay and also finishes the splash so Back
            // does not return to it.
            new Handler().postDelayed(runnable,2*1000);
        }




    }
    //首次启动时创建一个测试用户
    private void initTestUser() {
        // A separate preferences file records that the seed user exists; once "user_s" is
        // non-empty, later launches skip the insert entirely.
        SharedPreferences sharedPreferences=getSharedPreferences("statude",MODE_PRIVATE);
        if (sharedPreferences.getString("user_s","").equals("")){
            UserFeedReaderDbHelper dbHelper = new UserFeedReaderDbHelper(SplashActivity.this);
            // Gets the data repository in write mode
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("name","九原油仓");
            values.put("id","17788888888");
            // The password column gets the output of PasswordHash.hash rather than the typed text.
            values.put("password",PasswordHash.hash("111111"));
            // Empty strings are what UserdataActivity treats as "not set": it keeps its default
            // sex and sign labels and shows the default avatar drawable.
            values.put("sex","");
            values.put("sign","");
            values.put("head","");

            // Insert the new row
            db.insert("user", null, values);
            db.close();
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putString("user_s","17788888888");
            // apply() saves the marker asynchronously, so this call does not wait for the disk
            // write.
            editor.apply();

        }

    }

}
