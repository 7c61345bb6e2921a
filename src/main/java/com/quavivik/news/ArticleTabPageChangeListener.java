/*
 * Slides and stretches the pageIcon indicator from the previously selected section tab to the
 * newly selected one when the pager selects a page. The scroll callbacks do nothing.
 * activity.sectionIndex holds the current tab and is updated after the animation starts, and
 * ArticleTabAnimationListener recolours both tabs when the animation ends.
 */
package com.quavivik.news;

import android.support.v4.view.ViewPager;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * Processing article tabs's animations
 */
final class ArticleTabPageChangeListener implements ViewPager.OnPageChangeListener {
	final ArticleActivity activity;
	
	ArticleTabPageChangeListener(final ArticleActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onPageScrollStateChanged(final int state) {
		
	}
	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
		
	}
	@Override
	public final void onPageSelected(final int position) {
		// Reselecting the current page does nothing, so no zero-length animation runs.
		if (position != activity.sectionIndex) {
			final TextView oldV = activity.sectionViews.get(activity.sectionIndex);
			final float oldWidth = oldV.getWidth();
			final int oldLeft = activity.sectionContainer.getChildAt(activity.sectionIndex).getLeft();
			final TextView newV = activity.sectionViews.get(position);
			final float newWidth = newV.getWidth();
			final int newLeft = activity.sectionContainer.getChildAt(position).getLeft();
			final AnimationSet anis = new AnimationSet(true);
			final TranslateAnimation ta = new TranslateAnimation(oldLeft, newLeft, 0, 0);
			// The indicator's width is scaled by the ratio of the new and old tab widths; for
			// example, 80px to 120px gives 1.5.
			final ScaleAnimation sa = new ScaleAnimation(1.0f, newWidth / oldWidth, 1.0f, 1.0f);
			anis.addAnimation(ta);
			anis.addAnimation(sa);
			anis.setDuration(activity.scrollDelay);
			anis.setFillAfter(true);
			anis.setAnimationListener(new ArticleTabAnimationListener(activity, oldV, newV));
			// A running animation is cleared first, so the new one replaces it instead of
			// overlapping it.
			if (null != activity.pageIcon.getAnimation() && 
			    !activity.pageIcon.getAnimation().hasEnded()) {
				activity.pageIcon.clearAnimation();
			}
			activity.pageIcon.startAnimation(anis);
			activity.sectionIndex = position;
		} 
	}
}
