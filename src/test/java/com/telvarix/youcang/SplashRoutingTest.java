package com.telvarix.youcang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashRoutingTest extends AppTest {
    private static final String WAP = "\"isWap\":\"1\",\"wapUrl\":\"http://127.0.0.1:18765/page/wap.html\"";
    private static final String UPDATE = "\"isUpdate\":\"1\",\"updateUrl\":\"http://127.0.0.1:18765/update/youcang.apk\"";

    /** Routes a config from a splash screen; the started screen's class name, or "main" when it carries on. */
    private static String route(String config) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).get();
        boolean[] main = new boolean[1];
        SplashRequest.init(splash, config, () -> main[0] = true);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (main[0]) {
            assertNull(next);
            return "main";
        }
        assertTrue(splash.isFinishing());
        String url = next.getStringExtra("url");
        return next.getComponent().getShortClassName() + (url == null ? "" : " " + url);
    }

    @Test
    public void configRoutesWapFirstThenUpdateElseMain() {
        String page = " http://127.0.0.1:18765/page/wap.html";
        assertEquals(".H5Activity" + page, route("{" + WAP + ",\"webType\":\"0\"," + UPDATE + "}"));
        assertEquals(".H5Activity" + page, route("{" + WAP + "}"));
        assertEquals(".H5ActivityNative" + page, route("{" + WAP + ",\"webType\":\"1\"}"));
        assertEquals(".ForceUpdateActivity", route("{\"isWap\":\"1\"," + UPDATE + "}"));
        assertEquals("main", route("{\"isWap\":\"1\",\"isUpdate\":\"0\"}"));
        assertEquals("main", route("not json"));
    }

    @Test
    public void forcedUpdateDownloadsToHundredPercent() throws Exception {
        Activity splash = Phone.launch();
        SplashRequest.init(splash, "{" + UPDATE + "}", null);
        Activity update = Phone.next();
        TextView progress = update.findViewById(R.id.tvProgress);
        assertTrue(Phone.runUntil(() -> progress.getText().toString().equals("100%"), 20000));
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.mProgressBar)).getProgress());
    }
}
