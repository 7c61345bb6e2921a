/*
 * Removes an article from the user's collection in the background and shows the result on the
 * collect button, which is disabled while the request runs and re-enabled on any reply. A True
 * reply restores the not-collected icon, null or False toasts a failure, and any other reply
 * changes nothing else.
 */
package com.quavivik.news;

import android.text.TextUtils;

import com.news.account.DeleteCollectionTask;
import com.news.util.NewsDatabase;

final class RemoveCollectTask extends DeleteCollectionTask {
	final NewsShowActivity activity;

	public RemoveCollectTask(NewsShowActivity activity, NewsDatabase database) {
		super(database);
		this.activity = activity;
	}

	@Override
	protected final void onPostExecute(Object returnResult) {
		String result = (String) returnResult;
		activity.collectButton.setEnabled(true);

		if (!TextUtils.isEmpty(result) && result.contains("True")) {
			activity.collectButton.setImageResource(R.drawable.news_collect);
			activity.shortToast(R.string.collect_removed_success);
		} else {
			if (null == result) {
				activity.shortToast(R.string.news_load_failed);
			} else if (result.contains("False")) {
				activity.shortToast(R.string.collect_removed_failed);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.collectButton.setEnabled(false);
	}
}
