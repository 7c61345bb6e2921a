/*
 * Updates the article screen from WebView page events. Starting a load shows the progress view and
 * hides the comment panel; finishing reverses that, enables the like button with the stored count
 * and notifies the activity. Every link tapped in the page goes to an external viewer instead of
 * loading in the WebView.
 */
package com.quavivik.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NewsWebViewClient extends WebViewClient {
	final NewsShowActivity activity;

	NewsWebViewClient(NewsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		activity.audioProgress.setVisibility(View.GONE);
		activity.commentPanel.setVisibility(View.VISIBLE);
		activity.likeButton.setEnabled(true);
		activity.likeButton.setText(activity.likeCount);

		NewsShowActivity.onPageLoaded(activity);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		activity.audioProgress.setVisibility(View.VISIBLE);
		activity.commentPanel.setVisibility(View.GONE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri;
		Intent browserIntent;

		try {
			uri = Uri.parse(url);
			browserIntent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(browserIntent);
		} catch (Exception e) {
			Log.e("error", e.toString());
		}

		// Returning true even when parsing or starting fails keeps the WebView on the current
		// page.
		return true;
	}
}
