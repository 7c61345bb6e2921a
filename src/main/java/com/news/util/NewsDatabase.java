/*
 * Wraps the local SQLite cache news.db, whose five tables DbHelper.onCreate creates on first open.
 * open() must be called before any read or write, because every data method goes through the db
 * field that open() fills; close() closes it through the helper. Bulk refreshes go through
 * replace, which deletes the old rows and inserts the new ones in one transaction. Every query
 * sorts by rowid, so rows come back in insertion order.
 */
package com.news.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Collections;
import java.util.List;

/**
 * 本地缓存 news.db：收藏、头条图片、各 Tab 的新闻列表、专题和微博绑定.
 * 查询按插入顺序（rowid）返回.
 */
public class NewsDatabase {

	private static final String DB_NAME = "news.db";

	private static final int DB_VERSION = 1;

	private final DbHelper helper;

	/**
	 * Stays null until open(); any data method called before that fails on the null reference.
	 */
	private SQLiteDatabase db;

	private static final class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE collect (CollectionID INTEGER, ContentID INTEGER, DateAdded TEXT, Title TEXT)");
			db.execSQL("CREATE TABLE headnews (ContentID INTEGER, ImageLink TEXT, ImageTitle TEXT, ImageUrl TEXT)");
			db.execSQL("CREATE TABLE recommend (ContentID INTEGER, Title TEXT, ImageUrl TEXT, Summary TEXT, PostType TEXT, DateAdded TEXT, ApiType INTEGER)");
			db.execSQL("CREATE TABLE topic (TopicID INTEGER, TopicTitle TEXT, IconUrl TEXT, IsActive INTEGER, DateAdded TEXT, ArticleCount INTEGER, Type INTEGER, Langs TEXT, Alias TEXT)");
			db.execSQL("CREATE TABLE oauth (type TEXT, token TEXT, token_secret TEXT, oauth_name TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 只有第 1 版，没有需要迁移的表
		}
	}

	public NewsDatabase(Context context) {
		helper = new DbHelper(context);
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	/** 在一个事务里删掉 where 匹配的行，再插入 rows */
	private void replace(String table, List<ContentValues> rows, String where, String[] args) {
		// If the delete or an insert throws, setTransactionSuccessful is skipped and
		// endTransaction rolls the delete back as well, so the old rows survive.
		db.beginTransaction();
		try {
			db.delete(table, where, args);
			for (ContentValues row : rows) {
				db.insert(table, null, row);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private Cursor query(String table, String where, String... args) {
		// Null columns select all columns; sorting by rowid means rows inserted as A, B, C read
		// back as A, B, C.
		return db.query(table, null, where, args, null, null, "rowid");
	}

	// ---- 收藏 ----

	public void insertCollect(ContentValues values) {
		// 服务器没返回收藏记录时 values 为空，不插入
		if (values.size() > 0) {
			db.insert("collect", null, values);
		}
	}

	public void replaceCollects(List<ContentValues> rows) {
		// A null where clause clears the whole table, so afterwards it holds exactly the given
		// rows.
		replace("collect", rows, null, null);
	}

	public void deleteCollect(long collectionId) {
		// Removes every row with that CollectionID, duplicates included.
		db.delete("collect", "CollectionID = ?", new String[] { Long.toString(collectionId) });
	}

	/** 全部收藏，游标已移到第一行 */
	public Cursor queryCollects() {
		Cursor cursor = query("collect", null);
		// On an empty table moveToFirst returns false and the cursor stays before the first row,
		// so callers must check getCount before reading.
		cursor.moveToFirst();
		return cursor;
	}

	public Cursor queryCollection(long contentId) {
		return query("collect", "ContentID = ?", Long.toString(contentId));
	}

	public boolean isCollected(long contentId) {
		// Counts the rows instead of loading them, so any number of duplicate rows still gives
		// true.
		return DatabaseUtils.queryNumEntries(db, "collect", "ContentID = ?",
				new String[] { Long.toString(contentId) }) > 0;
	}

	// ---- 头条图片 ----

	public void replaceHeadNews(List<ContentValues> rows) {
		replace("headnews", rows, null, null);
	}

	public Cursor queryImageNews() {
		return query("headnews", null);
	}

	// ---- 新闻列表（按 Tab 1000-1005） ----

	public void replaceRecommend(List<ContentValues> rows, int apiType) {
		// Only the rows of this apiType are replaced; refreshing tab 1002 leaves the rows of tab
		// 1000 untouched.
		replace("recommend", rows, "ApiType = ?", new String[] { Integer.toString(apiType) });
	}

	public Cursor queryNewsByTab(int tabId) {
		return query("recommend", "ApiType = ?", Integer.toString(tabId));
	}

	/** 与 queryNewsByTab 相同的行和顺序，用于“加载更多” */
	public Cursor queryRecommend(int tabId) {
		return queryNewsByTab(tabId);
	}

	// ---- 专题 ----

	public void replaceTopics(List<ContentValues> rows) {
		replace("topic", rows, null, null);
	}

	public Cursor queryTopics() {
		return query("topic", null);
	}

	// ---- 微博绑定 ----

	/** 同一类型只保留一条绑定 */
	public void insertOauth(ContentValues values) {
		// Deletes the rows of this type before inserting, so binding "sina" twice leaves one row.
		replace("oauth", Collections.singletonList(values), "type = ?", new String[] { values.getAsString("type") });
	}

	public Cursor queryOauth(String type) {
		// The returned cursor is not moved; callers call moveToFirst before reading, as the tests
		// do.
		return query("oauth", "type = ?", type);
	}

	public void deleteBinding(String type) {
		db.delete("oauth", "type = ?", new String[] { type });
	}
}
