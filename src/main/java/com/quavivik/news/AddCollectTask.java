/*
 * Adds the current article to the user's collection in the background through the inherited task
 * and shows the outcome on the activity's collect button. onPreExecute disables the button so
 * repeated taps cannot start a second request, and handleResult re-enables it whatever the reply.
 */
package com.quavivik.news;

import android.text.TextUtils;

import com.news.account.AddCollectionTask;
import com.news.util.NewsDatabase;
import com.umeng.analytics.MobclickAgent;

final class AddCollectTask extends AddCollectionTask {
	final NewsShowActivity activity;

	public AddCollectTask(NewsShowActivity activity, NewsDatabase database) {
		super(database);
		this.activity = activity;
	}

	@Override
	protected final void handleResult(String result) {
		activity.collectButton.setEnabled(true);

		// The reply is read as text: containing True is success, null is a failed request, and a
		// reply with neither True nor False only re-enables the button.
		if (!TextUtils.isEmpty(result) && result.contains("True")) {
			activity.collectButton.setImageResource(R.drawable.news_collect_done);
			activity.shortToast(R.string.collect_added_success);
			
			MobclickAgent.onEvent(activity.getApplicationContext(), "成功收藏");
		} else {
			if (null == result) {
				activity.shortToast(R.string.news_load_failed);
			} else if (result.contains("False")) {
				activity.shortToast(R.string.collect_added_failed);
			}
		}
	}

	@Override
	protected final void onPostExecute(Object returnResult) {
		String result = (String) returnResult;
		handleResult(result);
	}

	@Override
	protected final void onPreExecute() {
		activity.collectButton.setEnabled(false);
	}
}
