/*
 * Maps Book objects to and from rows of the books table through the database field supplied by
 * DatabaseManager. toValues and the column reads in query mirror each other, so a book written
 * with insertBook or updateBook comes back with the same catalog fields and status. Sequence and
 * progress are not stored. Reads are ordered by _id, and each cursor is closed in a finally block.
 */
package com.news.model.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.news.util.book.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * box.db 中 books 表的读写
 */
public class BookDao extends DatabaseManager {

	private static final String TABLE = "books";

	public BookDao(Context context) {
		super(context);
	}

	public boolean isEmpty() {
		Cursor c = database.rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
		try {
			// An empty result set counts as empty, just like a zero count.
			return !c.moveToFirst() || c.getInt(0) == 0;
		} finally {
			c.close();
		}
	}

	public void deleteAll() {
		database.delete(TABLE, null, null);
	}

	public void insertBook(Book book) {
		database.insert(TABLE, null, toValues(book));
	}

	public void updateBook(Book book) {
		// Matches on book_id, so that id must be set. A book that was never inserted updates no
		// rows.
		database.update(TABLE, toValues(book), "book_id = ?", new String[] { book.getBookId() });
	}

	public List<Book> findAll() {
		return query(null, null);
	}

	public Book findByNameEn(String nameEn) {
		List<Book> books = query("book_name_en = ?", new String[] { nameEn });
		// When several rows share a name, the one with the lowest _id wins.
		return books.isEmpty() ? null : books.get(0);
	}

	private List<Book> query(String selection, String[] args) {
		List<Book> books = new ArrayList<Book>();
		Cursor c = database.query(TABLE, null, selection, args, null, null, "_id");
		try {
			while (c.moveToNext()) {
				Book book = new Book();
				book.setBookId(c.getString(c.getColumnIndex("book_id")));
				book.setOrder(c.getString(c.getColumnIndex("book_order")));
				book.setLimit(c.getString(c.getColumnIndex("book_limit")));
				book.setEnable(c.getString(c.getColumnIndex("book_enable")));
				book.setNameEn(c.getString(c.getColumnIndex("book_name_en")));
				book.setNameCn(c.getString(c.getColumnIndex("book_name_cn")));
				book.setDownloadUrl(c.getString(c.getColumnIndex("book_download_url")));
				book.setTabName(c.getString(c.getColumnIndex("tab_cn")));
				book.setDownloadedCover(c.getString(c.getColumnIndex("book_downloaded_cover")));
				book.setUndownloadedCover(c.getString(c.getColumnIndex("book_undownload_cover")));
				String status = c.getString(c.getColumnIndex("book_has_download"));
				// A null column means undownloaded. Any other text must equal a constant name, or
				// valueOf throws IllegalArgumentException.
				book.setStatus(status == null ? DownloadStatus.unDownload : DownloadStatus.valueOf(status));
				books.add(book);
			}
		} finally {
			c.close();
		}
		return books;
	}

	private static ContentValues toValues(Book book) {
		ContentValues values = new ContentValues();
		values.put("book_id", book.getBookId());
		values.put("book_order", book.getOrder());
		values.put("book_limit", book.getLimit());
		values.put("book_enable", book.getEnable());
		values.put("book_name_en", book.getNameEn());
		values.put("book_name_cn", book.getNameCn());
		values.put("book_download_url", book.getDownloadUrl());
		values.put("tab_cn", book.getTabName());
		values.put("book_downloaded_cover", book.getDownloadedCover());
		values.put("book_undownload_cover", book.getUndownloadedCover());
		values.put("book_has_download", book.getStatus().name());
		return values;
	}
}
