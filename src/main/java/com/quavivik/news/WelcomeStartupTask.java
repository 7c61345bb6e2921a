package com.quavivik.news;

import android.os.AsyncTask;

import com.news.util.AppUtil;
import com.news.util.FileUtil;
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
	protected final Object doInBackground(final Object... params) {
        // move old data directory
        if (AppUtil.isSdCardMounted())
        	FileUtil.moveDirectory("/sdcard/HJApp/HJNews/", "/sdcard/HJNews/");
		// report client status
        new ClientInfoReporter(activity, activity).sendClientInfo();
		return null;
	}
	@Override
	protected final void onPostExecute(final Object result) {
		// doInBackground always returns null, so null is passed on.
		super.onPostExecute(result);
        // With internet access the book list loads with the false flag; without it, the
        // one-argument constructor is used.
        if (activity.hasInternet()) {
    		new BookListLoadTask(activity, false).execute();
        } else {
        	new BookListLoadTask(activity).execute();
        }
	}
}
