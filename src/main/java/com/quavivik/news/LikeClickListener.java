/*
 * Likes the current article. Without a user name it toasts a login prompt and opens the login
 * screen for a result with request code 100; otherwise it starts LikeTask with the article id,
 * user id and user name.
 */
package com.quavivik.news;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.news.model.Article;

final class LikeClickListener implements View.OnClickListener {
	final NewsShowActivity activity;

	LikeClickListener(NewsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (TextUtils.isEmpty(activity.userName)) {
			activity.longToast(R.string.add_collection_login);
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			loginIntent.putExtra("account", "");
			activity.startActivityForResult(loginIntent, 100);
		} else {
			Article article = (Article) activity.newsList
					.get(activity.currentPosition);
			new LikeTask(activity)
					.execute(Long.toString(article.getContentId()),
							activity.userId, activity.userName);
		}
	}

}
