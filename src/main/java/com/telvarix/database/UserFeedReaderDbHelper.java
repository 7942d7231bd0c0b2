package com.telvarix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvarix.util.PasswordHash;

/**
 * The user database: table "user" (id is the phone number) and table "fensi", whose rows are the
 * comments: id is the post's position, fid the commenter's id and gzid the comment text.
 * Since version 2 a password is stored as PasswordHash.hash() makes it.
 */
public class UserFeedReaderDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "user.db";
    public static final int DATABASE_VERSION = 2;

    public UserFeedReaderDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (id TEXT, name TEXT, password TEXT, sex TEXT, sign TEXT, head TEXT)");
        db.execSQL("CREATE TABLE fensi (id TEXT, fid TEXT, gzid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 1 kept the passwords as they were typed
        try (Cursor cursor = db.query("user", new String[]{"rowid", "password"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("password", PasswordHash.hash(cursor.getString(1)));
                db.update("user", values, "rowid = ?", new String[]{cursor.getString(0)});
            }
        }
    }
}
