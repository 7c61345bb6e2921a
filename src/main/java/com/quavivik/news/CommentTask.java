/*
 * Posts a comment through the inherited review task and, on a successful reply, updates the
 * article screen in place rather than reloading the comments. onPreExecute shows the submit
 * spinner and onPostExecute hides it again. On success the input is hidden and cleared, the
 * empty-list hint is changed, and a view built from the returned review is inserted at the top of
 * the comment list.
 */
package com.quavivik.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.news.account.AddReviewTask;
import com.news.account.ReviewResult;
import com.news.model.NameInfo;
import com.umeng.analytics.MobclickAgent;

final class CommentTask extends AddReviewTask {
	final NewsShowActivity activity;

	CommentTask(NewsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ReviewResult reviewResult = (ReviewResult) result;
		super.onPostExecute(reviewResult);
		activity.submitProgress.setVisibility(View.GONE);

		// Null means the request itself failed; a reply text with neither True nor False changes
		// nothing beyond hiding the spinner.
		if (null == reviewResult) {
			activity.shortToast(R.string.news_load_failed);
		} else if (!TextUtils.isEmpty(reviewResult.getText())
				&& reviewResult.getText().contains("True")) {
			// Hide the comment input area.
			activity.commentLayout.setVisibility(View.GONE);
			// Clear out the user input in comment.
			activity.commentInput.setText("");

			// The hint is swapped only while it still shows the no-comments text, so any other
			// text is left alone.
			if (activity.emptyText
					.getText()
					.toString()
					.equals(activity
							.getString(R.string.comment_list_comment_empty))) {
				activity.emptyText
						.setText(activity
								.getString(R.string.comment_list_comment_empty_login));
			}

			NameInfo userInfo = reviewResult.getReview();

			LinearLayout commentItem = (LinearLayout) activity.inflater.inflate(
					R.layout.layout_news_comment_topitem, null);
			TextView subtitleText = (TextView) commentItem
					.findViewById(R.id.subtitle_text);
			TextView nameText = (TextView) commentItem
					.findViewById(R.id.name_text);
			TextView descriptionText = (TextView) commentItem
					.findViewById(R.id.description_text);
			descriptionText.setText(userInfo.getComment());
			subtitleText.setText(userInfo.getUser());
			nameText.setText(userInfo.getTime());
			// Index 0 puts the new comment above the existing ones.
			activity.commentListLayout.addView(commentItem, 0);
			activity.shortToast(R.string.comment_success);
			MobclickAgent.onEvent(activity.getApplicationContext(), "文章底部评论功能");
		} else {
			if (reviewResult.getText().contains("False")) {
				activity.shortToast(R.string.comment_failed);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.submitProgress.setVisibility(View.VISIBLE);
	}
}
