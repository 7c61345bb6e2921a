/*
 * Starts a collection sync for the logged-in user, or shows a login prompt toast when no user name
 * is stored.
 */
package com.quavivik.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class CollectSyncClickListener implements View.OnClickListener {

	final CollectActivity activity;

	CollectSyncClickListener(CollectActivity collect) {
		activity = collect;
	}

	@Override
	public final void onClick(View source) {
        String userName = activity.getUserName();
        String userId = activity.getLoginUserId();
		// The login check looks at the user name, while the task itself receives the user id.
		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(activity, R.string.prompt_login_collection, Toast.LENGTH_SHORT).show();
		} else {
            new CollectSyncTask(activity, activity.dbAdapter).execute(new String[] { userId });
		}
	}
}
