/*
 * Base class for database access. The constructor opens a writable SQLite database through
 * BookDbHelper, and the other methods wrap its transaction calls. Callers pair beginTransaction
 * with endTransaction and call close when done.
 */
package com.news.util.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DatabaseManager {

    /**
     * Static, so each new instance replaces the helper that all instances share.
     */
    private static BookDbHelper dbHelper = null;
    protected SQLiteDatabase database = null;

    public DatabaseManager(Context context) {
        dbHelper = new BookDbHelper(context);
        if (database == null || !database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
    }

    public final void close() {
        if (database != null) {
            Log.i("DB", "close");
            database.close();
        }
    }

    public final void beginTransaction() {
        database.beginTransaction();
    }

    public final void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public final void endTransaction() {
    	database.endTransaction();
    }
}
