/*
 * Checks how SplashRequest.init routes a config string. A wap config wins and opens H5Activity, or
 * H5ActivityNative when webType is "1". A forced update comes next, and anything else, including
 * text that is not JSON, runs the main callback. started() calls init on an activity that was
 * built but never set up, and returns the started intent or null. route() turns that intent into
 * the short class name plus any url extra. The other tests start the routed screens to see the web
 * page load and the update download reach full progress.
 */
package com.telvarix.youcang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashRoutingTest extends AppTest {
    private static final String PAGE = "http://127.0.0.1:18765/page/wap.html";
    private static final String WAP = "\"isWap\":\"1\",\"wapUrl\":\"" + PAGE + "\"";
    private static final String UPDATE = "\"isUpdate\":\"1\",\"updateUrl\":\"http://127.0.0.1:18765/update/youcang.apk\"";

    /** Routes a config from a splash screen: the screen it starts, or null when it carries on to main. */
    private static Intent started(String config) {
        // A one-element array lets the lambda record that the main callback ran.
        boolean[] main = new boolean[1];
        Activity splash = Robolectric.buildActivity(SplashActivity.class).get();
        SplashRequest.init(splash, config, () -> main[0] = true);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Either the callback ran and nothing started, or a screen started and the splash is
        // finishing.
        assertTrue(main[0] ? next == null : splash.isFinishing());
        return next;
    }

    /** The class name (and url) of the screen a config routes to, or "main". */
    private static String route(String config) {
        Intent next = started(config);
        if (next == null) {
            return "main";
        }
        String url = next.getStringExtra("url");
        // The short class name is relative to the package, hence the leading dot in the expected
        // values.
        return next.getComponent().getShortClassName() + (url == null ? "" : " " + url);
    }

    @Test
    public void configRoutesWapFirstThenUpdateElseMain() {
        String page = " " + PAGE;
        // The wap route wins even when an update is also set, and a webType of "0" behaves the
        // same as no webType.
        assertEquals(".H5Activity" + page, route("{" + WAP + ",\"webType\":\"0\"," + UPDATE + "}"));
        assertEquals(".H5Activity" + page, route("{" + WAP + "}"));
        assertEquals(".H5ActivityNative" + page, route("{" + WAP + ",\"webType\":\"1\"}"));
        // isWap without a wapUrl falls through to the update route.
        assertEquals(".ForceUpdateActivity", route("{\"isWap\":\"1\"," + UPDATE + "}"));
        assertEquals("main", route("{\"isWap\":\"1\",\"isUpdate\":\"0\"}"));
        assertEquals("main", route("not json"));
    }

    @Test
    public void webShellsShowTheWapPage() throws Exception {
        Activity shell = Phone.start(started("{" + WAP + "}"));
        assertEquals(PAGE, shadowOf((WebView) shell.findViewById(R.id.webview)).getLastLoadedUrl());
        Phone.start(started("{" + WAP + ",\"webType\":\"1\"}"));
        Intent browser = Phone.nextIntent(1000);
        // The native shell hands the page to a browser with an ACTION_VIEW intent carrying the
        // page URL.
        assertEquals(Intent.ACTION_VIEW + " " + PAGE, browser.getAction() + " " + browser.getDataString());
    }

    @Test
    public void forcedUpdateDownloadsToHundredPercent() throws Exception {
        Activity splash = Phone.launch();
        SplashRequest.init(splash, "{" + UPDATE + "}", null);
        Activity update = Phone.next();
        TextView progress = update.findViewById(R.id.tvProgress);
        // The download may take up to twenty seconds to show 100%.
        assertTrue(Phone.runUntil(() -> progress.getText().toString().equals("100%"), 20000));
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.mProgressBar)).getProgress());
    }
}
