/*
 * Submits the typed comment for the current article. A user with no name gets a login prompt and
 * is sent to the login screen, and blank or whitespace-only text only toasts. Otherwise the
 * keyboard is hidden and CommentTask is started with the article id, user id, user name, trimmed
 * text and the anonymous checkbox state as the string true or false.
 */
package com.quavivik.news;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.news.model.Article;
import com.umeng.analytics.MobclickAgent;

final class CommentSubmitClickListener implements View.OnClickListener {
	final NewsShowActivity activity;

	CommentSubmitClickListener(NewsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (TextUtils.isEmpty(activity.userName)) {
			activity.longToast(R.string.comment_login_submit);
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			loginIntent.putExtra("account", "");
			activity.startActivityForResult(loginIntent, 100);
		} else {
			String content = activity.commentInput.getText().toString().trim();

			if (TextUtils.isEmpty(content)) {
				activity.shortToast(R.string.comment_input_empty);
			} else {
				activity.inputMethodManager.hideSoftInputFromWindow(
						v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				new CommentTask(activity).execute(Long
						.toString(((Article) activity.newsList.get(activity.currentPosition))
								.getContentId()), activity.userId,
						activity.userName, content, String.valueOf(activity.anonymousCheck.isChecked()));
				
				// The analytics event is logged as soon as the task starts, when the checkbox is
				// ticked, not after the comment succeeds.
				if (activity.anonymousCheck.isChecked()) {
					MobclickAgent.onEvent(activity.getApplicationContext(),
							"评论时同步发碎碎");
				}
			}
		}
	}

}
