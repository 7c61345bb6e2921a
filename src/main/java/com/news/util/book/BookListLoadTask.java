/*
 * Loads the book catalogue in the background, marks which books are already downloaded, and on
 * success replaces the local books table with the list sorted by order. It then either opens the
 * guide or main tab screen and finishes the calling Activity, or only broadcasts DATA.HAS.FRESHED
 * when broadcastOnly is set. The context must be an Activity, because both the constructor and
 * onPostExecute cast it.
 */
package com.news.util.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.quavivik.news.GuideActivity;
import com.quavivik.news.MainTabActivity;
import com.quavivik.news.R;
import com.news.model.book.Book;
import com.news.model.book.BookDao;
import com.news.model.book.DownloadStatus;

import java.util.Collections;
import java.util.List;

public final class BookListLoadTask extends AsyncTask {

    private boolean broadcastOnly;
    private List books;
    private Context context;
    /**
     * Stays true only when the two-argument constructor is called directly. The one-argument
     * constructor clears it, which enables the bundled-data fallback and the one-second pause.
     */
    private boolean firstRun = true;
    private boolean highDensity;
    private boolean offline;
    private BookDao store;
    
    public BookListLoadTask(Context context) {
    	this(context, false);
    	this.firstRun = false;
    }
    
    public BookListLoadTask(Context context, boolean broadcastOnly) {
        this.context = context;
        this.store = new BookDao(context);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A density of at least DENSITY_HIGH (240 dpi) is passed to fetchBooks as highDensity.
        if (metrics.densityDpi >= DisplayMetrics.DENSITY_HIGH) {
            highDensity = true;
        } else {
            highDensity = false;
        }
        this.broadcastOnly = broadcastOnly;
    }

    private AppException loadBooks() {
        AppException error;
        // && binds tighter than ||, so this reads (!firstRun && firstLaunch) || (!firstRun &&
        // storeEmpty). For example, a one-argument task with an empty table switches to offline
        // mode with the bundled JSON string.
        if (!firstRun && isFirstLaunch() || !firstRun && store.isEmpty()) {
            offline = true;
            BookUtils.setCachedJson(context.getString(R.string.defaultStringJson));
        }
        error = null;
        try {
            this.books = BookUtils.fetchBooks(this.highDensity, this.offline);
            List downloadedBooks = BookUtils.loadDownloadedBooks(this.context);

            for (Book book : (List<Book>) books) {
                // Books with id 1 or 2 are always marked downloaded, whatever the downloaded list
                // holds.
                if (book.getBookId().equals("1") || book.getBookId().equals("2")) {
                    book.setStatus(DownloadStatus.download);
                }
                // Any downloaded entry with status download and the same id marks the book
                // downloaded; other books keep the status that fetchBooks gave them.
                for (Book tmpBook : (List<Book>) downloadedBooks) {
                    if (tmpBook.getStatus() == DownloadStatus.download
                            && tmpBook.getBookId().equals(book.getBookId())) {
                        book.setStatus(DownloadStatus.download);
                    }
                }
            }
        } catch (AppException appException) {
            appException.printStackTrace();
            error = appException;
        }
        return error;
    }

    private boolean isFirstLaunch() {
    	 return this.context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("firstin", true);
    }

    protected final Object doInBackground(Object[] params) {
        return loadBooks();
    }

    protected final void onPostExecute(Object result) {
        AppException appException = (AppException) result;
        // An error, a null list or an empty list leaves the stored table untouched.
        if (appException == null && books != null && books.size() > 0) {
            Collections.sort(books, new BookOrderComparator(this));
            // Delete and inserts share one transaction, so the table is replaced as a whole.
            this.store.beginTransaction();
            this.store.deleteAll();
            for (Book book : (List<Book>) this.books) {
                this.store.insertBook(book);
            }
            this.store.setTransactionSuccessful();
            this.store.endTransaction();
        }
        this.store.close();
        Intent intent;
        if (!this.broadcastOnly) {
            intent = new Intent();
            intent.setClass(this.context, isFirstLaunch() ? GuideActivity.class : MainTabActivity.class);
            if (!this.firstRun) {
                try {
                    // The pause runs on the thread executing onPostExecute and delays the next
                    // screen by one second.
                    Thread.currentThread();
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            this.context.startActivity(intent);
            ((Activity) this.context).finish();
        } else {
            this.context.sendBroadcast(new Intent("DATA.HAS.FRESHED"));
        }
        super.onPostExecute(appException);
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
