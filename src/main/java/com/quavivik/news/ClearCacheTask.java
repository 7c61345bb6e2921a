/*
 * Empties three cache directories on external storage off the UI thread while a progress dialog on
 * the settings screen is shown. onPreExecute creates the dialog and stores it in the activity's
 * progressDialog field, and onPostExecute dismisses whatever that field holds before toasting the
 * result, so the field must keep this task's dialog until the task finishes.
 */
package com.quavivik.news;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.news.util.FileUtil;

final class ClearCacheTask extends AsyncTask {
	final MoreActivity activity;

	ClearCacheTask(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		FileUtil.clearDirectory("/sdcard/HJApp/HJNews/Image/");
		FileUtil.clearDirectory("/sdcard/HJApp/HJNews/Audio/");
		FileUtil.clearDirectory("/sdcard/SampleApp/Reader/Audio/");

		return true;
	}

	@Override
	protected final void onPostExecute(Object returnResult) {
		Boolean result = (Boolean) returnResult;
		activity.progressDialog.dismiss();

		if (result) {
			activity.shortToast(R.string.clear_cache_success);
		} else {
			activity.shortToast(R.string.clear_cache_failed);
		}

		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage(activity
				.getString(R.string.clear_progress));
		activity.progressDialog.show();
		// The key listener swallows back, so the dialog stays until onPostExecute dismisses it.
		activity.progressDialog
				.setOnKeyListener(new ProgressBackKeyListener(this));
	}
}
