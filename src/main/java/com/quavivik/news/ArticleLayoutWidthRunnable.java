/*
 * Sizes the activity's pageIcon to the given layout's width and full parent height, then
 * invalidates it so it redraws at that size.
 */
package com.quavivik.news;

import android.util.Log;
import android.widget.FrameLayout;

final class ArticleLayoutWidthRunnable implements Runnable {
	final ArticleActivity activity;
	final FrameLayout layout;
	
	ArticleLayoutWidthRunnable(final ArticleActivity activity, final FrameLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}
	@Override
	public final void run() {
		// getWidth returns 0 until the layout has been laid out, and the icon would then get zero
		// width.
		activity.pageIcon.setLayoutParams(new FrameLayout.LayoutParams(layout.getWidth(), FrameLayout.LayoutParams.FILL_PARENT));
		Log.i("fl1.getWidth()", "" + layout.getWidth());
		activity.pageIcon.invalidate();
	}
}
