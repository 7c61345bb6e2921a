/*
 * Replays selection of page 0 through the activity's page-change listener when run.
 */
package com.quavivik.news;

final class ArticleInitialPageRunnable implements Runnable {
	final ArticleActivity activity;
	
	ArticleInitialPageRunnable(final ArticleActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.pageChangeListener.onPageSelected(0);
	}
}
