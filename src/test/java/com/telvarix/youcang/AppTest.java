package com.telvarix.youcang;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telvarix.bean.BaoyangShopBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Runs a test on the Robolectric phone with the stand-in server of stubs/ serving. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static StandInServer server;

    @Before
    public void serve() throws Exception {
        if (server == null) {
            try {
                server = StandInServer.start(18765, Paths.get("stubs/data"));
            } catch (BindException alreadyServing) {
                // another process (the README's start command) serves the same data
            }
        }
    }

    /** Glide would keep the last test's application, its cache folder and its caches. */
    @After
    public void forgetPictures() {
        Glide.tearDown();
    }

    /** Serves another data folder in place of stubs/data, until serverDown(). */
    static void serve(Path data) throws IOException {
        serverDown();
        server = StandInServer.start(18765, data);
    }

    /** Stops the stand-in server; the next test starts it again. */
    static void serverDown() {
        server.stop();
        server = null;
    }

    /** Leaves a saved login behind, as a returning user's phone has it. */
    static void savedLogin(String id) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .edit().putString("user_status", id).commit();
    }

    /** From the launcher to MainActivity with the test user's saved login, on the named tab. */
    static Activity mainTab(String tab) throws Exception {
        savedLogin("17788888888");
        Phone.launch();
        Activity main = Phone.next();
        find(main.findViewById(R.id.main_bar), tab).performClick();
        Phone.run(100);
        return main;
    }

    /** The first view under v that shows exactly this text. */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list (by id) on the current page of a pager of fragments, once it has rows. */
    static RecyclerView pageList(ViewPager2 pager, int listId) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        Phone.runUntil(() -> {
            RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem());
            list[0] = page == null ? null : page.itemView.findViewById(listId);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        }, 10000);
        return list[0];
    }

    /** The goods titles that a shop list shows. */
    static String titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object goods : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((BaoyangShopBean) goods).title);
        }
        return titles.toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
