/*
 * Toggles whether the current article is in the user's collection. Without a user name it opens
 * the login screen for a result instead. Otherwise the local database cursor decides: a matching
 * row means remove by its CollectionID, and no row means add by article id together with the user
 * id and name.
 */
package com.quavivik.news;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import com.news.model.Article;

final class CollectClickListener implements View.OnClickListener {
	final NewsShowActivity activity;

	CollectClickListener(NewsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (TextUtils.isEmpty(activity.userName)) {
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			loginIntent.putExtra("account", "");
			// Request code 100 is the same one the comment and like listeners use for their login
			// prompts.
			activity.startActivityForResult(loginIntent, 100);
		} else {
			Article article = (Article) activity.newsList
					.get(activity.currentPosition);
			long articleId = article.getContentId();
			Cursor cursor = activity.dbAdapter.queryCollection(articleId);

			// Already collected: remove it, otherwise add it.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				long collectionId = cursor.getLong(cursor
						.getColumnIndex("CollectionID"));
				new RemoveCollectTask(activity, activity.dbAdapter)
						.execute(Long.toString(collectionId),
								activity.userId);
			} else {
				new AddCollectTask(activity, activity.dbAdapter).execute(
						Long.toString(articleId), activity.userId,
						activity.userName);
			}

			// The cursor is closed on both paths, after its row has been read.
			cursor.close();
		}
	}
}
