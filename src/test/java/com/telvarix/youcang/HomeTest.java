/*
 * Checks the home tab's fuel price card, its city picker, how failed or unsuccessful price replies
 * are handled, and the maintenance grid down to a goods detail screen. The tests drive the app
 * through Phone and the shared AppTest helpers. prices() joins the city with the three price
 * views. shows() keeps pumping the main looper until that joined text matches or ten seconds pass.
 * The prices cache lives in SharedPreferences "oilprice" under the key "oilprice", and the tests
 * edit it or empty the server to learn which source the card reads.
 */
package com.telvarix.youcang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTest extends AppTest {
    /**
     * Each fuel view holds its label and its price, separated by a newline. A card with no data
     * therefore reads only as the city and the three labels, which is what the failure tests
     * compare against.
     */
    private static String prices(Activity main) {
        return text(main, R.id.city) + " " + text(main, R.id.oil92) + " " + text(main, R.id.oil95) + " " + text(main, R.id.oil0);
    }

    private static boolean shows(Activity main, String prices) throws InterruptedException {
        // The null check comes first, so prices() is never called before the tab's layout exists.
        return Phone.runUntil(() -> main.findViewById(R.id.oil92) != null && prices(main).equals(prices), 10000);
    }

    @Test
    public void pricesComeFromTheServerThenFromTheCache() throws Exception {
        Activity main = mainTab("首页");
        assertTrue(shows(main, "北京 92#\n7.85元/L 95#\n8.36元/L 0#\n7.51元/L"));
        SharedPreferences cache = main.getSharedPreferences("oilprice", 0);
        // The cached reply is rewritten from 7.85 to 6.66 and committed synchronously before the
        // relaunch. The server still answers 7.85, so seeing 6.66 after the restart proves the
        // price was read from the cache.
        cache.edit().putString("oilprice", cache.getString("oilprice", "").replace("7.85", "6.66")).commit();
        Phone.launch();
        assertTrue(shows(Phone.next(), "北京 92#\n6.66元/L 95#\n8.36元/L 0#\n7.51元/L"));
    }

    @Test
    public void pickingAnotherCityShowsItsPrices() throws Exception {
        Activity main = mainTab("首页");
        assertTrue(shows(main, "北京 92#\n7.85元/L 95#\n8.36元/L 0#\n7.51元/L"));
        main.findViewById(R.id.lyout_more).performClick();
        // Item 1 of the city dialog is the second city. The prices are asserted without pumping
        // the looper, so they must come from data already loaded.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("上海 92#\n7.81元/L 95#\n8.31元/L 0#\n7.45元/L", prices(main));
    }

    @Test
    public void errorRepliesAreNotCachedAndTheNextStartAsksAgain() throws Exception {
        Path configOnly = Files.createTempDirectory("config");
        // The server gets only the config files, so the price and news requests both receive error
        // replies.
        for (String file : new String[]{"appconfig.json", "standin.p12"}) {
            Files.copy(Paths.get("stubs/data", file), configOnly.resolve(file));
        }
        serve(configOnly);
        Activity main = mainTab("首页");
        // A fixed wait is used because nothing is expected to change on screen.
        Phone.run(500);
        assertEquals("北京 92# 95# 0#", prices(main));
        // Neither cache may keep an error reply.
        assertEquals("", main.getSharedPreferences("oilprice", 0).getString("oilprice", ""));
        assertEquals("", main.getSharedPreferences("news", 0).getString("news", ""));
        // The server is restarted with full data and the app is launched fresh. The prices can
        // only appear if this start asks the server again.
        serverDown();
        serve();
        Phone.launch();
        Activity again = Phone.next();
        assertTrue(shows(again, "北京 92#\n7.85元/L 95#\n8.36元/L 0#\n7.51元/L"));
        // The news cache counts as filled once it holds a reply that contains item keys.
        assertTrue(Phone.runUntil(() -> again.getSharedPreferences("news", 0).getString("news", "").contains("uniquekey"), 5000));
    }

    @Test
    public void aReplyThatIsNotSuccessChangesNothing() throws Exception {
        // The seeded cache holds a reply whose reason is not success, with every price set to 1.
        RuntimeEnvironment.getApplication().getSharedPreferences("oilprice", 0).edit().putString("oilprice",
                "{\"reason\":\"超过每日可允许请求次数!\",\"result\":[{\"city\":\"北京\",\"92h\":\"1\",\"95h\":\"1\",\"98h\":\"1\",\"0h\":\"1\"}]}").commit();
        Activity main = mainTab("首页");
        Phone.run(300);
        assertEquals("北京 92# 95# 0#", prices(main));
        main.findViewById(R.id.lyout_more).performClick();
        // No dialog opens, so no city list was built from that reply.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aGridItemListsItsCategoryAndAGoodsOpensItsDetail() throws Exception {
        Activity main = mainTab("首页");
        RecyclerView grid = main.findViewById(R.id.recycler_baoyang);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity category = Phone.next();
        assertEquals("机油", text(category, R.id.txt_backbar));
        RecyclerView list = category.findViewById(R.id.recycler_shop);
        assertEquals("[壳牌超凡喜力全合成机油0W-20SP4L, 嘉实多极护全合成机油5W-30SP4L, 美孚1号全合成机油0W-40SP4L, 安索签名版全合成机油5W-30946ml]",
                titles(list));
        // This lets the list lay out, so that position 1 has a view holder to tap.
        Phone.run(100);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity goods = Phone.next();
        assertEquals("嘉实多极护全合成机油5W-30SP4L ¥ 299 嘉实多官方旗舰店 月销售：2750", text(goods, R.id.shop_title) + " "
                + text(goods, R.id.shop_price) + " " + text(goods, R.id.shop_store) + " " + text(goods, R.id.shop_sale));
    }
}
