package com.telvarix.youcang;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvarix.view.MyWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * News detail: item "position" of the news that FragmentNews cached for page "pageposition",
 * its page shown under its title.
 */
public class NewsDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int page = getIntent().getIntExtra("pageposition", 0);
        int position = getIntent().getIntExtra("position", 0);
        // FragmentNews keeps page 0 in prefs "news" and page n in "news" + n, under the key "news".
        String json = getSharedPreferences(page == 0 ? "news" : "news" + page, MODE_PRIVATE).getString("news", "");
        try {
            JSONObject item = new JSONObject(json).getJSONObject("result").getJSONArray("data").getJSONObject(position);
            ((TextView) findViewById(R.id.txt_backbar)).setText(item.getString("title"));
            MyWebView webView = findViewById(R.id.webview);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(item.getString("url"));
        } catch (JSONException e) {
            Log.d("NewsDetail", "no cached news item " + page + "/" + position);
        }
    }
}
