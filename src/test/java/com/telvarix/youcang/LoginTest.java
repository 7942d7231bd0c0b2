/*
 * Checks the login screen's two pages: logging in with the seeded account, the refusals for a
 * missing agreement, an unknown phone and a wrong password, and registering a new user. It also
 * covers an old plain password still logging in and the agreement links on both pages. Before each
 * test the app is launched fresh, and the screen it starts for a new user is kept in `login`.
 * page() reaches a page by tapping its tab and pumping the looper briefly, then returns the view
 * of the first matching fragment. refusal() taps a button, asserts that no screen starts, and
 * returns the latest toast.
 */
package com.telvarix.youcang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telvarix.database.UserFeedReaderDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    /**
     * Set anew by toLogin before every test.
     */
    private Activity login;

    /** The page (FragmentLogin or FragmentSign) of the login screen, shown through its tab. */
    private View page(String tab, Class<? extends Fragment> type) throws Exception {
        find(login.findViewById(R.id.login_bar), tab).performClick();
        Phone.run(100);
        // Every fragment held by the manager is searched, and the first one of the wanted type
        // wins.
        for (Fragment f : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Failing with the tab text shows which tab did not yield its page.
        throw new AssertionError(tab);
    }

    private static void fill(View page, int[] ids, String... values) {
        // Ids and values are paired by index. Fewer values than ids throws, and any extra values
        // are ignored.
        for (int i = 0; i < ids.length; i++) {
            ((TextView) page.findViewById(ids[i])).setText(values[i]);
        }
    }

    /**
     * The order of these ids fixes the order of the values passed to fill().
     */
    private static final int[] LOGIN = {R.id.loginname, R.id.loginpassword};
    private static final int[] SIGN = {R.id.signname, R.id.signphone, R.id.signpassword};

    private String refusal(View page, int button) throws Exception {
        page.findViewById(button).performClick();
        // With zero wait, runUntil checks for a started activity, pumps the looper at most once
        // more, and gives up. Only a screen started by this click would be caught.
        assertNull(Phone.nextIntent(0));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every test starts on the login screen that the start routes a new user to. */
    @Before
    public void toLogin() throws Exception {
        Phone.launch();
        login = Phone.next();
    }

    @Test
    public void seededUserLogsInToMain() throws Exception {
        View page = page("登录", FragmentLogin.class);
        fill(page, LOGIN, "17788888888", "111111");
        // One tap on tongyi ticks the agreement box.
        page.findViewById(R.id.tongyi).performClick();
        page.findViewById(R.id.loginbtn).performClick();
        assertTrue(Phone.next() instanceof MainActivity);
        // A successful login stores the phone number as user_status in the "user" preferences.
        assertEquals("17788888888", login.getSharedPreferences("user", Context.MODE_PRIVATE).getString("user_status", ""));
    }

    @Test
    public void loginRefusesWithoutAgreementUnknownPhoneAndWrongPassword() throws Exception {
        View page = page("登录", FragmentLogin.class);
        fill(page, LOGIN, "17788888888", "111111");
        assertEquals("请您先阅读隐私政策", refusal(page, R.id.loginbtn));
        page.findViewById(R.id.tongyi).performClick();
        // A second tap unticks the box again, so the next attempt is still refused.
        page.findViewById(R.id.tongyi).performClick();
        assertEquals("请您先阅读隐私政策", refusal(page, R.id.loginbtn));
        // A third tap ticks the box, so the refusals that follow come from the account checks.
        page.findViewById(R.id.tongyi).performClick();
        fill(page, LOGIN, "13900000000", "111111");
        assertEquals("该账号未注册", refusal(page, R.id.loginbtn));
        fill(page, LOGIN, "17788888888", "222222");
        assertEquals("密码错误", refusal(page, R.id.loginbtn));
    }

    @Test
    public void newUserRegistersThenLogsInAndTakenPhoneIsRefused() throws Exception {
        View sign = page("注册", FragmentSign.class);
        sign.findViewById(R.id.tongyi).performClick();
        fill(sign, SIGN, "新车主", "13911112222", "abc123");
        sign.findViewById(R.id.signbtn).performClick();
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("注册成功", shadowOf(done).getTitle().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.run(50);
        // Confirming the success dialog empties the form.
        assertEquals("", ((TextView) sign.findViewById(R.id.signphone)).getText().toString());
        // Exactly one row has the new id and a password column that differs from the typed text,
        // so the password is not stored as typed.
        assertEquals(1, DatabaseUtils.queryNumEntries(new UserFeedReaderDbHelper(login).getReadableDatabase(), "user",
                "id = '13911112222' AND password <> 'abc123'"));

        // The seeded phone number is refused before any row is written.
        fill(sign, SIGN, "重名", "17788888888", "x");
        assertEquals("手机号码已注册", refusal(sign, R.id.signbtn));

        View page = page("登录", FragmentLogin.class);
        page.findViewById(R.id.tongyi).performClick();
        fill(page, LOGIN, "13911112222", "abc123");
        page.findViewById(R.id.loginbtn).performClick();
        assertTrue(Phone.next() instanceof MainActivity);
    }

    @Test
    public void aPasswordKeptAsTypedByTheFirstVersionStillLogsIn() throws Exception {
        // The database file is opened directly to store the password exactly as typed and to set
        // user_version to 1. Login must still accept the typed password afterwards.
        try (SQLiteDatabase old = SQLiteDatabase.openDatabase(login.getDatabasePath("user.db").getPath(), null, 0)) {
            old.execSQL("UPDATE user SET password = '111111' WHERE id = '17788888888'");
            old.setVersion(1);
        }
        View page = page("登录", FragmentLogin.class);
        fill(page, LOGIN, "17788888888", "111111");
        page.findViewById(R.id.tongyi).performClick();
        page.findViewById(R.id.loginbtn).performClick();
        assertTrue(Phone.next() instanceof MainActivity);
    }

    @Test
    public void agreementLinksOpenTheirScreensFromBothPages() throws Exception {
        for (Class<? extends Fragment> type : java.util.Arrays.asList(FragmentLogin.class, FragmentSign.class)) {
            // The tab is chosen from the fragment type, so each link pair is tested on both pages.
            View page = page(type == FragmentLogin.class ? "登录" : "注册", type);
            page.findViewById(R.id.yonghu).performClick();
            Activity agreement = Phone.next();
            assertTrue(agreement instanceof YonghuXieyiActivity);
            // Phone.text lists shown TextViews one per line in view order, so the title comes
            // first.
            assertTrue(Phone.text(agreement).startsWith("用户协议\n用户协议："));
            page.findViewById(R.id.yingsi).performClick();
            Activity privacy = Phone.next();
            assertTrue(privacy instanceof YingsiZhenceActivity);
            assertTrue(Phone.text(privacy).startsWith("隐私政策\n隐私政策："));
        }
    }
}
