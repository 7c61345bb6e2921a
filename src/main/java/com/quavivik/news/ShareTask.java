/*
 * Posts a share in the background and reports the outcome in ShareActivity. onPreExecute shows a
 * progress dialog. doInBackground sends the text to the site named by the first argument, using
 * the last two arguments as credentials. onPostExecute dismisses the dialog and shows a toast
 * chosen by the returned string.
 */
package com.quavivik.news;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import com.news.util.AppUtil;
import weibo4andriod.WeiboException;

/**
 * 分享的后台异步处理任务类.
 * 
 */
final class ShareTask extends AsyncTask {

	final ShareActivity activity;
	
	ShareTask(final ShareActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(final Object[] params) {
		// Starts as "false", so an unknown site or any caught error other than a WeiboException
		// reports failure.
		String result = "false";
		String[] args = (String[])params;
		if (args[0].equals("suisui")) {
			try {
				result = AppUtil.postIng(args[1], args[2], args[3]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (args[0].equals("sina")) {
			try {
				String token = args[2];
				String tokenSecret = args[3];
				result = AppUtil.postWeibo(args[1], token, tokenSecret);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (WeiboException e) {
				e.printStackTrace();
				result = e.getMessage();
			}
		}
		return result;
	}
	
	/**
	 * Override this to do post-processing or UI operation relative when loading data from network.
	 */
	@Override
	protected final void onPostExecute(final Object result) {
		String text = (String)result;
		super.onPostExecute(text);
		this.activity.progressDialog.dismiss();
		// Empty or "false" means failure and "true" closes the screen. Any other text, such as a
		// Weibo error message, is appended to the error toast.
		if (TextUtils.isEmpty(text) || text.equals("false")) {
			this.activity.shortToast(R.string.notify_share_failed);
		} else if (text.equals("true")) {
			this.activity.shortToast(R.string.notify_share_success);
			this.activity.finish();
		} else {
			this.activity.shortToast(this.activity.getString(R.string.notify_share_error) + text);
		}
	}

	/**
	 * Override this to do pre-processing such as show the loading UI relative with
	 * the sub-thread which will load data from network next.
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.activity.progressDialog = new ProgressDialog(this.activity);
		this.activity.progressDialog.setMessage(this.activity.getString(R.string.share_status_sending));
		this.activity.progressDialog.show();
	}
}
