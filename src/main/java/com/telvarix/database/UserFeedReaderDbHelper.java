package com.telvarix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user database: table "user" (id is the phone number) and table "fensi", whose rows are the
 * comments: id is the post's position, fid the commenter's id and gzid the comment text.
 */
public class UserFeedReaderDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "user.db";
    public static final int DATABASE_VERSION = 1;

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
    }
}
