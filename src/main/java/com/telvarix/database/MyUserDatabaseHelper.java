package com.telvarix.database;

import android.content.Context;

/**
 * Puts the shipped users and comments (asset user.txt) in place on the first start.
 */
public class MyUserDatabaseHelper extends MyDatabaseHelper {
    public MyUserDatabaseHelper(Context context) {
        super(context, new UserFeedReaderDbHelper(context), "user.txt");
    }
}
