/*
 * Opens the SQLite file box.db at schema version 4 and defines a single books table. The table has
 * an autoincrement _id plus eleven VARCHAR columns holding each book's id, order, limit, enable
 * flag, names, URL, tab name and cover and download states.
 */
package com.news.util.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BookDbHelper extends SQLiteOpenHelper {
	
	private static final String DB_NAME = "box.db";
	
	private static final int DB_VERSION = 4;
	
	public BookDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	@Override
	public final void onCreate(SQLiteDatabase sqliteDatabase) {
		sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS books ( _id INTEGER PRIMARY KEY AUTOINCREMENT , book_id VARCHAR, book_order VARCHAR, book_limit VARCHAR, book_enable VARCHAR, book_name_en VARCHAR, book_name_cn VARCHAR, book_download_url VARCHAR, tab_cn VARCHAR, book_downloaded_cover VARCHAR, book_has_download VARCHAR, book_undownload_cover VARCHAR)");
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
		// Upgrading runs the same CREATE TABLE IF NOT EXISTS as onCreate, so an existing books
		// table and its rows stay as they are. The table is created only when missing.
		sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS books ( _id INTEGER PRIMARY KEY AUTOINCREMENT , book_id VARCHAR, book_order VARCHAR, book_limit VARCHAR, book_enable VARCHAR, book_name_en VARCHAR, book_name_cn VARCHAR, book_download_url VARCHAR, tab_cn VARCHAR, book_downloaded_cover VARCHAR, book_has_download VARCHAR, book_undownload_cover VARCHAR)");
	}
}
