/*
 * Checks the home tab's news bar. Each of the four tabs fetches and caches its own type and lists
 * both one-picture and three-picture rows. A tap on a row opens that item's web page, and a failed
 * fetch shows a toast. news() taps a tab, finds the list inside the news pager, and waits until it
 * holds four items and has laid out children. row() scrolls to a position and waits for its view
 * holder. pictured() waits until every given image view has a drawable.
 */
package com.telvarix.youcang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends AppTest {
    /**
     * TABS and TYPES are parallel by index, and the type appears inside every cached item key for
     * that tab.
     */
    private static final String[] TABS = {"头条", "体育", "军事", "社会"};
    private static final String[] TYPES = {"top", "tiyu", "junshi", "shehui"};

    /** The news list under the named tab of the home tab's news bar, once all four rows are in. */
    private static RecyclerView news(Activity main, String tab) throws InterruptedException {
        find(main.findViewById(R.id.easybarnews), tab).performClick();
        RecyclerView list = pageList(main.findViewById(R.id.viewpaer2news), R.id.newsitem);
        assertTrue(Phone.runUntil(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0, 5000));
        return list;
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // RecyclerView only has view holders for laid-out positions, so the row is scrolled into
        // view before it is looked up.
        list.scrollToPosition(position);
        assertTrue(Phone.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean pictured(View row, int... ids) throws InterruptedException {
        // Stops at the first image that has no drawable yet. runUntil retries the check for up to
        // ten seconds.
        return Phone.runUntil(() -> {
            for (int id : ids) {
                if (((ImageView) row.findViewById(id)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        }, 10000);
    }

    @Test
    public void eachPageFetchesItsTypeCachesItAndListsBothKindsOfRow() throws Exception {
        Activity main = mainTab("首页");
        for (int i = 0; i < 4; i++) {
            news(main, TABS[i]);
            // The first tab caches into the preferences file "news", and tabs 1 to 3 cache into
            // "news1" to "news3", always under the key "news".
            String cache = main.getSharedPreferences(i == 0 ? "news" : "news" + i, 0).getString("news", "");
            assertTrue(TABS[i], cache.contains("\"uniquekey\":\"yc" + TYPES[i] + "2026121601\""));
        }
        RecyclerView list = news(main, "头条");
        // Row 0 carries three pictures and row 2 carries one, so both row layouts are exercised.
        View three = row(list, 0);
        assertEquals("多地入冬首场降雪 城市道路除雪作业有序展开 2026-12-16 08:30:00",
                ((TextView) three.findViewById(R.id.news_title)).getText() + " " + ((TextView) three.findViewById(R.id.news_time)).getText());
        assertTrue(pictured(three, R.id.news_img1, R.id.news_img2, R.id.news_img3));
        View one = row(list, 2);
        assertEquals("新能源汽车冬季续航怎么保 专家给出五条实用建议 2026-12-15 21:10:00",
                ((TextView) one.findViewById(R.id.news_title)).getText() + " " + ((TextView) one.findViewById(R.id.news_time)).getText());
        assertTrue(pictured(one, R.id.news_img));
    }

    @Test
    public void aTapOpensThatItemsPage() throws Exception {
        Activity main = mainTab("首页");
        row(news(main, "军事"), 2).performClick();
        Activity detail = Phone.next();
        assertEquals("空军飞行学员完成首次单飞 迈出蓝天生涯第一步", text(detail, R.id.txt_backbar));
        // The detail screen's web view must load the page of the tapped item.
        assertEquals("http://127.0.0.1:18765/news/ycjunshi2026121503.html",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aFailedFetchSaysSo() throws Exception {
        Activity main = mainTab("首页");
        news(main, "头条");
        // With the server stopped, switching tabs starts a fetch that can only fail.
        serverDown();
        find(main.findViewById(R.id.easybarnews), "体育").performClick();
        assertTrue(Phone.runUntil(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
