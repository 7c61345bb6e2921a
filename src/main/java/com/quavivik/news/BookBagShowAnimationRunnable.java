/*
 * Plays the activity's shakeAnimation on its count view when run; both fields must be set by then.
 */
package com.quavivik.news;

/**
 * Runnable for count view show animation
 */
final class BookBagShowAnimationRunnable implements Runnable {
	final BookBagActivity activity;
	
	BookBagShowAnimationRunnable(final BookBagActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.countView.startAnimation(activity.shakeAnimation);
	}
}
