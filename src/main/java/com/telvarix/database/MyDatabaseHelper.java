package com.telvarix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Puts the shipped goods and community data (asset oil.txt) in place on the first start.
 * The asset is plain text: a line "@table column..." starts a table, each following line is one
 * row with its values separated by tabs.
 */
public class MyDatabaseHelper {
    private final Context context;
    private final SQLiteOpenHelper helper;
    private final String asset;
    private SQLiteDatabase database;

    public MyDatabaseHelper(Context context) {
        this(context, new OilFeedReaderDbHelper(context), "oil.txt");
    }

    protected MyDatabaseHelper(Context context, SQLiteOpenHelper helper, String asset) {
        this.context = context;
        this.helper = helper;
        this.asset = asset;
    }

    /** Opens the database; when it did not exist yet, fills it with the shipped data. */
    public SQLiteDatabase openDatabase() {
        boolean first = !context.getDatabasePath(helper.getDatabaseName()).exists();
        database = helper.getWritableDatabase();
        if (first) {
            database.beginTransaction();
            try {
                insertAsset();
                database.setTransactionSuccessful();
            } catch (IOException e) {
                throw new IllegalStateException("shipped data " + asset + " unreadable", e);
            } finally {
                database.endTransaction();
            }
        }
        return database;
    }

    private void insertAsset() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(asset), StandardCharsets.UTF_8))) {
            String table = null;
            String[] columns = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                if (line.startsWith("@")) {
                    columns = line.substring(1).split(" ");
                    table = columns[0];
                    continue;
                }
                String[] fields = line.split("\t", -1);
                ContentValues values = new ContentValues();
                for (int i = 1; i < columns.length; i++) {
                    values.put(columns[i], fields[i - 1]);
                }
                database.insertOrThrow(table, null, values);
            }
        }
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
