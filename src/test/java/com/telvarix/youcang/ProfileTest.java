/*
 * Checks the me tab, the profile screen's edits, avatar, logout and account deletion, and the
 * feedback screen. Each test works on the logged-in seeded account ME. Helpers tap a view and
 * return either the started activity or the latest dialog. ok() presses the positive button and
 * then idles the main looper, so the dialog's effects land before the asserts. q() reads the first
 * column of the first row from the user database, or null when there is no row. status() reads
 * user_status, with null meaning the key is missing.
 */
package com.telvarix.youcang;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvarix.database.UserFeedReaderDbHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The me tab (Fragment4), the profile (UserdataActivity), feedback and about us. */
public class ProfileTest extends AppTest {
    private static final String ME = "17788888888";

    private static Activity meTab() throws Exception {
        Activity main = mainTab("我的");
        // The tab's views may appear later than the activity, so the first bar is awaited.
        assertTrue(Phone.runUntil(() -> main.findViewById(R.id.frag4_bar1) != null, 5000));
        return main;
    }

    private static Activity open(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return Phone.next();
    }

    private static AlertDialog dialog(Activity a, int id) {
        a.findViewById(id).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void ok(AlertDialog d) {
        d.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void input(Activity a, int id, String text) {
        AlertDialog d = dialog(a, id);
        ((EditText) shadowOf(d).getView()).setText(text);
        ok(d);
    }

    private static String q(String sql, String... args) {
        // A new helper is made for every query, and the cursor is closed by try-with-resources.
        try (Cursor c = new UserFeedReaderDbHelper(RuntimeEnvironment.getApplication())
                .getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static String status() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("user_status", null);
    }

    @Test
    public void meTabShowsTheUserAndOpensItsScreens() throws Exception {
        Activity main = meTab();
        assertTrue(Phone.text(main).contains("九原油仓"));
        main.findViewById(R.id.frag4_bar3).performClick();
        // After clearing, the cache size label drops to 0.0Mb and a success toast follows.
        assertTrue(Phone.runUntil(() -> Phone.text(main).contains("0.0Mb"), 5000));
        assertEquals("清除缓存成功！", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.frag4_bar5).performClick();
        assertTrue(Phone.runUntil(() -> "已经是最新版本了！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(Phone.text(open(main, R.id.frag4_bar6)).contains("关于我们"));
        assertTrue(open(main, R.id.frag4_bar1) instanceof UserdataActivity);
    }

    @Test
    public void clearingTheCacheOutlastsATurnedPhone() throws Exception {
        Activity main = meTab();
        main.findViewById(R.id.frag4_bar3).performClick();
        // The activity is recreated right after the tap, and the success toast still arrives, so
        // the clearing is not lost with the old activity.
        Phone.recreate(main);
        assertTrue(Phone.runUntil(() -> "清除缓存成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void logoutKeepsTheRowAndLandsOnTheLoggedOutMeTab() throws Exception {
        ok(dialog(open(meTab(), R.id.frag4_bar1), R.id.tuichu));
        // Logout empties user_status but keeps the account row.
        assertEquals("", status());
        assertEquals("九原油仓", q("SELECT name FROM user WHERE id = ?", ME));
        Activity main = Phone.next();
        // The restarted main screen shows the logged-out label, and its profile entry now opens
        // the login screen.
        assertTrue(Phone.runUntil(() -> Phone.text(main).contains("注册/登录"), 5000));
        assertTrue(open(main, R.id.frag4_bar1) instanceof LoginActivity);
    }

    @Test
    public void feedbackRefusesEmptyTextAndThanksForTheRest() throws Exception {
        Activity fb = open(meTab(), R.id.frag4_bar2);
        // Tapping send with an empty field is refused with a prompt.
        fb.findViewById(R.id.yjfk_btn).performClick();
        assertEquals("请输入您的建议", ShadowToast.getTextOfLatestToast());
        ((EditText) fb.findViewById(R.id.yjfk_edt)).setText("加油站多一些");
        fb.findViewById(R.id.yjfk_btn).performClick();
        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editsAreStoredForThisUserOnlyAndEmptyTextKeepsTheValue() throws Exception {
        Activity p = open(meTab(), R.id.frag4_bar1);
        // The three columns are joined with "|", so a single value covers one user's whole
        // profile.
        String all = "SELECT name || '|' || sex || '|' || sign FROM user WHERE id = ?";
        input(p, R.id.name, "老九");
        input(p, R.id.sign, "爱车");
        // Item 1 of the sex dialog selects the second option.
        shadowOf(dialog(p, R.id.sex)).clickOnItem(1);
        assertEquals("老九|女|爱车", q(all, ME));
        // Another seeded user's row must stay untouched.
        assertEquals("老张爱开车|男|十年老司机", q(all, "13800000001"));
        shadowOf(dialog(p, R.id.sex)).clickOnItem(0); // case 0 falls through to case 1
        // Empty input leaves the stored name and sign unchanged, as the next assert shows.
        input(p, R.id.name, "");
        input(p, R.id.sign, "");
        assertEquals("老九|男|爱车", q(all, ME));
        String shown = Phone.text(p);
        assertTrue(shown, shown.contains("老九\n") && shown.contains("男\n") && shown.contains("还没有签名"));
    }

    @Test
    public void aPickedAvatarIsStoredAndShown() throws Exception {
        Activity p = open(meTab(), R.id.frag4_bar1);
        ImageView head = p.findViewById(R.id.head);
        // The default avatar is captured first, so a changed drawable can be told apart from it.
        assertTrue(Phone.runUntil(() -> head.getDrawable() != null, 5000));
        Drawable standard = head.getDrawable();
        File png = new File(p.getCacheDir(), "pick.png");
        // A 4 by 4 PNG written to the cache directory serves as the picked image.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        head.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult r = shadowOf(p).getNextStartedActivityForResult();
        // The pending request is answered with a file URI for that PNG.
        shadowOf(p).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(Phone.runUntil(() -> head.getDrawable() != null && head.getDrawable() != standard, 5000));
        // The head column must hold the path of a file that exists.
        assertTrue(new File(q("SELECT head FROM user WHERE id = ?", ME)).isFile());
    }

    @Test
    public void deletionRemovesOnlyThatRow() throws Exception {
        ok(dialog(open(meTab(), R.id.frag4_bar1), R.id.zhuxiao));
        assertEquals("", status());
        assertNull(q("SELECT name FROM user WHERE id = ?", ME));
        // Three rows remain after only ME's row is removed.
        assertEquals("3", q("SELECT count(*) FROM user"));
        assertTrue(Phone.next() instanceof MainActivity);
        savedLogin("1380000000_"); // an id that no row has, though "_" would match one character
        ok(dialog(Phone.start(new Intent(RuntimeEnvironment.getApplication(), UserdataActivity.class)), R.id.zhuxiao));
        // Deleting for an id that no row has leaves the count at three, so the id is matched
        // exactly.
        assertEquals("3", q("SELECT count(*) FROM user"));
    }
}
