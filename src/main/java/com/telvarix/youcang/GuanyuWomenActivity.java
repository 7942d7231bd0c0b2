package com.telvarix.youcang;

import android.os.Bundle;
import android.widget.TextView;

/**
 * About us: the app's name and what it offers, in the same form as YonghuXieyiActivity.
 */
public class GuanyuWomenActivity extends YonghuXieyiActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.txt_backbar)).setText("关于我们");
        ((TextView) findViewById(R.id.tx)).setText(getString(R.string.app_name) + "\n\n" +
                "油仓是为车主服务的应用：查询各地油价，选购机油、滤芯等保养用品，按品牌逛商城，" +
                "阅读汽车资讯，在车友圈分享用车心得。");
    }
}
