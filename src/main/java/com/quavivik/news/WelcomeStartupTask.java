package com.quavivik.news;

import android.os.AsyncTask;

import com.news.util.AppUtil;
import com.news.util.FileUtil2;
import com.news.util.book.BookListLoadTask;

/**
 * Handle background tasks when the welcome activity initializes 
 */
final class WelcomeStartupTask extends AsyncTask {
	final WelcomeActivity activity;
	
	WelcomeStartupTask(final WelcomeActivity activity) {
		this.activity = activity;
	}
	@Override
	protected final Object doInBackground(final Object... arg0) {
        // move old data directory
        if (AppUtil.isSdCardMounted())
        	FileUtil2.moveDirectory("/sdcard/HJApp/HJNews/", "/sdcard/HJNews/");
		// report client status
        final ClientInfoReporter clientInfo = new ClientInfoReporter(activity, activity);
		clientInfo.sendClientInfo();
		return null;
	}
	@Override
	protected final void onPostExecute(final Object result) {
		// doInBackground always returns null, so this cast passes null.
		super.onPostExecute((Integer)result);
        // With internet access the book list loads with the false flag; without it, the
        // one-argument constructor is used.
        if (activity.hasInternet()) {
    		final BookListLoadTask loadBookList = new BookListLoadTask(activity, false);
    		loadBookList.execute();
        } else {
        	final BookListLoadTask loadBookList = new BookListLoadTask(activity);
    		loadBookList.execute();
        }
	}
}
