/*
 * Removes the book bag's count view once its hide animation ends, using GONE so the view no longer
 * takes layout space. The start and repeat callbacks do nothing.
 */
package com.quavivik.news;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hide animation listener
 */
final class BookBagHideAnimationListener implements Animation.AnimationListener {
	final BookBagActivity activity;
	
	BookBagHideAnimationListener(final BookBagActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onAnimationEnd(final Animation animation) {
		activity.countView.setVisibility(View.GONE);
	}
	@Override
	public final void onAnimationRepeat(final Animation animation) {
		
	}
	@Override
	public final void onAnimationStart(final Animation animation) {
		
	}	
}
