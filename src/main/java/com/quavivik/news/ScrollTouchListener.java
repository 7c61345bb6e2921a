/*
 * Every touch schedules message 25 after 200 ms so the handler checks the scroll offset; returning
 * false leaves the touch to the view.
 */
package com.quavivik.news;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener {
	final NewsShowActivity activity;

	ScrollTouchListener(NewsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		activity.uiHandler.sendMessageDelayed(
				activity.uiHandler.obtainMessage(25), 200L);

		return false;
	}
}
