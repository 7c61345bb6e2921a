/*
 * Sends a like in the background and updates the like button. Success shows the stored count plus
 * one, so 7 becomes 8; a False reply toasts and disables the button, and null toasts a load
 * failure.
 */
package com.quavivik.news;

import android.text.TextUtils;

import com.news.account.AddLinkAgreeTask;

final class LikeTask extends AddLinkAgreeTask {
	final NewsShowActivity activity;

	LikeTask(NewsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPostExecute(Object returnResult) {
		String result = (String) returnResult;

		if (!TextUtils.isEmpty(result) && result.contains("True")) {
			activity.likeButton.setText(""
					+ (Integer.parseInt(activity.likeCount) + 1));
		} else {
			if (null == result) {
				activity.shortToast(R.string.news_load_failed);
			} else if (result.contains("False")) {
				activity.shortToast(R.string.like_failed);
				activity.likeButton.setEnabled(false);
			}
		}
	}
}
