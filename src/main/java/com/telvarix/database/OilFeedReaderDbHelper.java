package com.telvarix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The goods and community database: table "oils" (goods by brand and category) and table
 * "cheyouquan" (community posts with an HTML detail).
 */
public class OilFeedReaderDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "oil.db";
    public static final int DATABASE_VERSION = 1;

    public OilFeedReaderDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE oils (pingpai TEXT, category TEXT, title TEXT, price TEXT, image TEXT, store TEXT, sale TEXT)");
        db.execSQL("CREATE TABLE cheyouquan (title TEXT, img TEXT, detail TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
