/*
 * Download screen that takes a JSON string from the "result" extra and reads isUpdate and
 * updateUrl from it. It starts an AppUpdater download only when isUpdate is "1" and the URL is not
 * empty. The updater reports through its callback, whose progress method updates the percentage
 * label and the bar while the other callbacks do nothing. A parse failure is caught and printed,
 * leaving the bar at 0.
 */
package com.telvarix.youcang;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.UpdateCallback;

import java.io.File;

import org.json.JSONObject;

public class ForceUpdateActivity extends Activity {

    private ProgressBar mProgressBar;
    private TextView tvProgress;
    String result;
    /**
     * Defaults used when a key is absent: without isUpdate the value stays "0" and no download
     * starts.
     */
    String isUpdate = "0";
    String updateUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        result = getIntent().getStringExtra("result");
        mProgressBar = findViewById(R.id.mProgressBar);
        tvProgress = findViewById(R.id.tvProgress);
        // The bar runs from 0 to 100 so the percentage worked out in onProgress can be set on it
        // directly.
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        doTask();
    }

    // 更新版本
    private void doTask() {
        try {
            JSONObject resultObj = new JSONObject(result);
            if (resultObj.has("isUpdate")) {
                isUpdate = resultObj.getString("isUpdate");
            }
            if (resultObj.has("updateUrl")) {
                updateUrl = resultObj.getString("updateUrl");
            }
            if ("1".equals(isUpdate)) {
                if (!TextUtils.isEmpty(updateUrl)) {
                    AppUpdater appUpdater = new AppUpdater(this, updateUrl);
                    appUpdater.setUpdateCallback(new UpdateCallback() {
                        @Override
                        public void onDownloading(boolean isDownloading) {
                        }

                        @Override
                        public void onStart(String url) {
                        }

                        @Override
                        public void onProgress(long progress, long total, boolean isChange) {
                            // The division is done in float before scaling, because long division
                            // would give 0 until the download ends: 512 of 2048 bytes gives 0.25 ×
                            // 100 = 25, shown as "25%".
                            int pro = (int) ((float) progress / total * 100f);
                            tvProgress.setText(pro + "%");
                            mProgressBar.setProgress(pro);
                        }

                        @Override
                        public void onFinish(File file) {
                        }

                        @Override
                        public void onError(Exception e) {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    appUpdater.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
