/*
 * Moves the article pager to the clicked tab, with a smooth scroll.
 */
package com.quavivik.news;

import android.view.View;

/**
 * Article tab click listeners
 */
final class ArticleTabClickListener implements View.OnClickListener {
	final ArticleActivity activity;
	
	ArticleTabClickListener(final ArticleActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		// The tag must be an Integer page index, or this line throws.
		final int position = ((Integer)v.getTag()).intValue();
		activity.pager.setCurrentItem(position, true);
	}
}
