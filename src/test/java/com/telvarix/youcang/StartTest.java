/*
 * Checks the launch flow under Robolectric. The first test launches the app twice and only then
 * counts rows in the user and oil databases, so a second launch that seeded again would break the
 * fixed counts. The second test expects a saved login to go straight to MainActivity.
 */
package com.telvarix.youcang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvarix.database.OilFeedReaderDbHelper;
import com.telvarix.database.UserFeedReaderDbHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
    /**
     * Reads the first column of the first row. It is meant for single-value queries such as
     * count(*), which return exactly one row even on an empty table.
     */
    private static int count(SQLiteDatabase db, String sql) {
        try (Cursor cursor = db.rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void startSeedsOnceAndRoutesToLoginAfterTwoSeconds() throws Exception {
        Activity splash = Phone.launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(Phone.runUntil(() -> RuntimeEnvironment.getApplication().getDatabasePath("user.db").exists(), 10000));
        assertNull("nothing before 2 s", Phone.nextIntent(0));
        Activity next = Phone.next();
        assertTrue(next instanceof LoginActivity);
        assertTrue(splash.isFinishing());

        // This is the second launch. The counts below are taken after it, so they also show that
        // it added no duplicate seed rows.
        Phone.launch();
        Phone.next();
        SQLiteDatabase users = new UserFeedReaderDbHelper(next).getReadableDatabase();
        // The seeded account's stored password must not equal the plain text 111111.
        assertEquals(1, count(users, "SELECT count(*) FROM user WHERE id = '17788888888' AND password <> '111111'"));
        assertEquals(4, count(users, "SELECT count(*) FROM user"));
        assertEquals(3, count(users, "SELECT count(*) FROM fensi WHERE id = '0'"));
        SQLiteDatabase oils = new OilFeedReaderDbHelper(next).getReadableDatabase();
        assertEquals(22, count(oils, "SELECT count(*) FROM oils"));
        assertEquals(3, count(oils, "SELECT count(*) FROM cheyouquan"));
    }

    @Test
    public void savedLoginRoutesToMain() throws Exception {
        savedLogin("17788888888");
        Phone.launch();
        assertTrue(Phone.next() instanceof MainActivity);
    }
}
