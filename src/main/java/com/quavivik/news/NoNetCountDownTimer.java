/*
 * Dismisses the activity's no-network popup 2 seconds after start is called; the ticks every 500
 * ms do nothing.
 */
package com.quavivik.news;

import android.os.CountDownTimer;

final class NoNetCountDownTimer extends CountDownTimer {
	final BaseActivity activity;
	
	NoNetCountDownTimer(final BaseActivity activity) {
		super(2000, 500);
		this.activity = activity;
	}
	@Override
	public final void onFinish() {
		activity.dimissNoNetPop();
	}
	@Override
	public final void onTick(final long millis) {
		
	}
}
