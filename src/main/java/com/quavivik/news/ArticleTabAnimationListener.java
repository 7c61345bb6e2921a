/*
 * Recolours the section tabs when the indicator animation ends: the newly chosen tab turns white
 * and the tab left behind turns light grey. ArticleTabPageChangeListener creates one of these for
 * each tab switch.
 */
package com.quavivik.news;

import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Listen to the tab animation
 */
final class ArticleTabAnimationListener implements Animation.AnimationListener {
	final ArticleActivity activity;
	private TextView currentTab;
	private TextView previousTab;
	
	public ArticleTabAnimationListener(final ArticleActivity activity, final TextView oldView, final TextView newView) {
		this.activity = activity;
		previousTab = oldView;
		currentTab = newView;
	}
	@Override
	public final void onAnimationEnd(final Animation anim) {
		// The colours change only at the end, so both tabs keep their former colours while the
		// indicator slides.
		currentTab.setTextColor(activity.getResources().getColor(android.R.color.white));
		previousTab.setTextColor(activity.getResources().getColor(R.color.light_gray));
	}
	@Override
	public final void onAnimationRepeat(final Animation anim) {
		
	}
	@Override
	public final void onAnimationStart(final Animation anim) {
		
	}
}
