/*
 * Shares the current article according to the chosen list item. Items 0 and 1 open ShareActivity
 * with the same built share text and a shareSite extra of suisui or sina. Item 2 sends the text as
 * plain text through the system chooser. Any other index does nothing.
 */
package com.quavivik.news;

import android.content.DialogInterface;
import android.content.Intent;

final class ShareOptionClickListener implements DialogInterface.OnClickListener {
	final NewsShowActivity activity;

	ShareOptionClickListener(NewsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent suisuiShareIntent = new Intent(activity, ShareActivity.class);
			suisuiShareIntent.putExtra("content", NewsShowActivity
					.buildShareText(activity, activity.currentNews.getTitle(),
							activity.currentNews.getContentId()));
			suisuiShareIntent.putExtra("shareSite", "suisui");
			activity.startActivity(suisuiShareIntent);

			break;
		case 1:
			Intent sinaShareIntent = new Intent(activity, ShareActivity.class);
			sinaShareIntent.putExtra("content", NewsShowActivity
					.buildShareText(activity, activity.currentNews.getTitle(),
							activity.currentNews.getContentId()));
			sinaShareIntent.putExtra("shareSite", "sina");
			activity.startActivity(sinaShareIntent);

			break;
		case 2:
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, NewsShowActivity
					.buildShareText(activity, activity.currentNews.getTitle(),
							activity.currentNews.getContentId()));
			shareIntent.setType("text/plain");
			// createChooser shows the app picker, titled share_set_title, each time instead of
			// using a default app.
			activity.startActivity(Intent.createChooser(shareIntent,
					activity.getString(R.string.share_set_title)));

			break;
		}
	}
}
