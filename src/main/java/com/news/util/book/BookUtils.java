/*
 * Static helpers for the book catalogue: fetching and parsing the book list JSON, opening a book,
 * and the download confirmation flow. openBook sends a book that is not downloaded to
 * DownloadSizeTask and a downloaded one to LessonListActivity. confirmDownload asks before
 * downloading when wifi is off, and both of its paths reach startDownload. startDownload runs
 * BookDownloadTask only once the resource folder resolves. The cached JSON and the resource folder
 * are static state shared across the process.
 */
package com.news.util.book;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavivik.news.LessonListActivity;
import com.news.model.book.Book;
import com.news.model.book.BookDao;
import com.news.model.book.DownloadStatus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookUtils {

	/**
	 * Set only through setCachedJson, and read by fetchBooks when caching is enabled.
	 */
	private static String cachedJson;
	public static String resourceDir;

	public static List loadDownloadedBooks(Context context) {
		BookDao bookDao = new BookDao(context);
		List books = bookDao.findAll();
		bookDao.close();
		return books;
	}

	public static List fetchBooks(boolean useHighResolution, boolean enableCache) throws AppException {
		List books = new ArrayList();
		String jsonData = null;
		// With caching on, no request is made, and a null cache yields an empty list.
		if (!enableCache) {
			InputStream inputStream = HttpDownloader.openStream("http://api.newsapp.example/api/Jewelbox.ashx?appid=YOUR_APP_ID&pf=android&sign=" + AppUtils.getSign());
			jsonData = IoUtils.readText(inputStream);
		} else {
			jsonData = cachedJson;
		}
		try {
			if (jsonData == null) return books;
			JSONArray jsonBooks = new JSONArray(jsonData);
			int count = jsonBooks.length();
			for (int i = 0; i >= books.size() && i < count;) {
				JSONObject jsonBook = jsonBooks.getJSONObject(i);
				String enable = jsonBook.getString("Enable");
				// Only an Enable value that trims to exactly false hides a book; any other value,
				// including a different casing, keeps it.
				if (!enable.trim().equals("false")) {
					String downloadUrl = jsonBook.getString("DownloadUrl");
					Book book = new Book();
					// Takes the text from the last slash, slash included, up to the last dot: a
					// url ending in /abc.zip gives /abc.
					book.setNameEn(downloadUrl.substring(downloadUrl.lastIndexOf("/"), downloadUrl.lastIndexOf(".")));
					book.setBookId(jsonBook.getString("Id"));
					book.setNameCn(jsonBook.getString("Name"));
					book.setLimit(jsonBook.getString("Limit"));
					book.setOrder(jsonBook.getString("Order"));
					book.setEnable(enable);
					book.setDownloadUrl(downloadUrl);
					book.setTabName(jsonBook.getString("TabCN"));
					if (useHighResolution) {
						book.setUndownloadedCover(jsonBook.getString("UnDownloadCover_H"));
						book.setDownloadedCover(jsonBook.getString("DownloadedCover_H"));
					} else {
						book.setUndownloadedCover(jsonBook.getString("UnDownloadCover_M"));
						book.setDownloadedCover(jsonBook.getString("DownloadedCover_M"));
					}
					book.setStatus(DownloadStatus.unDownload);
					books.add(book);
				}
				i ++;
			}
		} catch (JSONException e) {
			// A malformed entry ends parsing, but the books added before it are still returned.
			e.printStackTrace();
		}
		return books;
	}

	public static void openBook(Book book, View view) {
		List lessons;
		// Statuses other than unDownload and download, such as downloading, do nothing here.
		switch (book.getStatus()) {
		case unDownload:
			DownloadSizeTask downloadSizeTask = new DownloadSizeTask(book, view);
			downloadSizeTask.execute(new Void [0]);
			return;

		case download:
			Context context = view.getContext();
			try {
				lessons = ContentUtil.loadBookList(view.getContext(), book);
			} catch (AppException e) {
				// Setting lessons to null skips the launch below; the dialog's confirm button
				// hands this book to UnDownloadClickListener.
				lessons = null;
				(new android.app.AlertDialog.Builder(context))
				.setMessage("\u6ca1\u6709\u627e\u5230\u8d44\u6e90\uff0c\u662f\u5426\u91cd\u65b0\u4e0b\u8f7d\uff1f").setPositiveButton("\u662f", new UnDownloadClickListener(book, view))
						.setNegativeButton("\u5426", null).create().show();
			}
			if (lessons != null) {
				Intent intent = new Intent(context, LessonListActivity.class);
				intent.putStringArrayListExtra("lessons", (ArrayList<String>)lessons);
				// The lesson count is stored on the book before the book is passed along as an
				// extra.
				book.setSequence(lessons.size());
				intent.putExtra("book", book);
				context.startActivity(intent);
			}
			return;
		default:
			break;
		}
	}

	public static void setCachedJson(String json) {
		cachedJson = json;
	}

	public static String getResourceDir(Context context) {
		// Computed once and then cached. On failure it stays null, the error is shown as a toast
		// when a context is given, and the next call tries again.
		if (resourceDir == null) {
			try {
				resourceDir = FileUtil.getSdCardPath() + "AppData/News/res/";
			} catch (AppException e) {
				if (context != null) ToastUtils.showError(context, e);
				e.printStackTrace();
			}
		}
		return resourceDir;
	}

	public static void confirmDownload(Book book, View view) {
		Context context = view.getContext();
		// Without wifi the user must confirm first; DownloadConfirmListener then calls
		// startDownload.
		if (!NetworkUtil.isWifiConnected(context)) {
			DownloadConfirmListener listener = new DownloadConfirmListener(book, view);
			(new AlertDialog.Builder(context)).setMessage("\u6ca1\u6709\u8fde\u63a5\u5230WIFI\uff0c\u7ee7\u7eed\u4e0b\u8f7d\u5417\uff1f").setPositiveButton("\u662f", listener).setNegativeButton("\u5426", null)
			.create().show();
		} else {
			startDownload(book, view);
		}
	}

	static void startDownload(Book book, View view) {
		// A null resource folder means the SD card path failed, so no download starts.
		if (BookUtils.getResourceDir(view.getContext()) != null)
	  	{
			(new BookDownloadTask(book, view)).execute(new Void[0]);
	  	}
	}
}
