/*
 * Runs the collection sync for CollectActivity and shows its progress bar in place of the back
 * button while the sync works.
 */
package com.quavivik.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.news.util.NewsDatabase;

final class CollectSyncTask extends com.news.account.CollectionListTask {

	final CollectActivity activity;

    public CollectSyncTask(CollectActivity collect, NewsDatabase database) {
		super(database);
		activity= collect;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String syncResult = (String)result;
		activity.progressBar.setVisibility(View.GONE);
		activity.backButton.setVisibility(View.VISIBLE);
		// A null or empty result string is treated as a network failure. Any other value calls
		// initPopupWindow on the activity.
		if (TextUtils.isEmpty(syncResult)) {
			Toast.makeText(activity, R.string.prompt_no_network, Toast.LENGTH_SHORT).show();
		} else {
			activity.initPopupWindow();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.backButton.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
	}
}
