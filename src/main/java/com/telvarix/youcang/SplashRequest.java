/*
 * Turns the config JSON into a single navigation decision. A web page comes first, then a forced
 * update, then the caller's callback.
 */
package com.telvarix.youcang;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

public class SplashRequest {

    /**
     * Must run on the main thread, because every branch either starts and finishes activities or
     * invokes the callback, which does the same after a delay.
     */
    public static void init(Activity activity,String result,SplashCallback splashCallback) {
        Log.d("kaiping", result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            //打印服务端返回的数据(Json类型)
            Log.d("xyw", result + "response");
            // Missing keys default to "0". getString also turns a numeric 1 into "1", so both
            // {"isUpdate":1} and {"isUpdate":"1"} select the update screen.
            String isUpdate = "0";
            if (jsonObject.has("isUpdate")) {
                isUpdate = jsonObject.getString("isUpdate");
            } else {
                isUpdate = "0";
            }
            String isWap = "0";
            if (jsonObject.has("isWap")) {
                isWap = jsonObject.getString("isWap");
            } else {
                isWap = "0";
            }

            // The web branch needs isWap "1" and a wapUrl. With isWap "1" but no wapUrl, control
            // falls through to the update check. A webType of "0" or no webType opens H5Activity;
            // any other value, e.g. "2", opens H5ActivityNative.
            if ("1".equals(isWap)) {      // 1是使用h5
                if (jsonObject.has("wapUrl")) {
                    if (jsonObject.has("webType")) {
                        if ("0".equals(jsonObject.getString("webType"))) {
                            Intent intent = new Intent(activity, H5Activity.class);
                            intent.putExtra("url", jsonObject.getString("wapUrl"));
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, H5ActivityNative.class);
                            intent.putExtra("url", jsonObject.getString("wapUrl"));
                            activity.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(activity, H5Activity.class);
                        intent.putExtra("url", jsonObject.getString("wapUrl"));
                        activity.startActivity(intent);
                    }
                    // finish plus return skips the update check and the callback, so only the web
                    // page is shown.
                    activity.finish();
                    return;
                }
            }

            // ForceUpdateActivity receives the whole raw JSON string as its "result" extra rather
            // than selected fields.
            if ("1".equals(isUpdate)) {
                Intent intent = new Intent(activity, ForceUpdateActivity.class);
                intent.putExtra("result",result);

                activity.startActivity(intent);
                activity.finish();
            } else {
                //启动主页面
                splashCallback.onStartMainActivity();
            }
        } catch (Exception exception) {
            //启动主页面
            splashCallback.onStartMainActivity();
            exception.printStackTrace();
        }
    }
}
