/*
 * Logs an analytics event and then shows the Umeng app-exchange content on click. It builds an
 * ExchangeViewManager over a fresh ExchangeDataService and registers an ImageView that is never
 * added to a layout. It then clicks that view programmatically, so whatever handler addView
 * installed on it runs.
 */
package com.quavivik.news;

import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.xp.controller.ExchangeDataService;
import com.umeng.xp.view.ExchangeViewManager;

final class BaseExchangeClickListener implements View.OnClickListener {
	final BaseActivity activity;
	
	BaseExchangeClickListener(final BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "精品应用页面");
		final ExchangeDataService exchangeDataService = new ExchangeDataService();
        exchangeDataService.autofill = 0;
		final ImageView exchangeView = new ImageView(activity);
		final ExchangeViewManager exchangeViewManager = new ExchangeViewManager(activity, exchangeDataService);
		exchangeViewManager.addView(7, exchangeView, activity.getResources().getDrawable(R.drawable.choiceness));
        exchangeView.setClickable(true);
        exchangeView.performClick();
	}
}
