/*
 * Handles the main screen's exchange button. It logs an analytics event, builds an Umeng exchange
 * data service and view manager, and attaches a view of type 7 to the clicked view with a
 * background drawable. It then triggers a click on that view. ExchangeConstants.full_screen is a
 * static flag, so it stays set for later exchange views.
 */
package com.quavivik.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.umeng.xp.common.ExchangeConstants;
import com.umeng.xp.controller.ExchangeDataService;
import com.umeng.xp.view.ExchangeViewManager;

/**
 * 主界面的积分墙按钮的事件监听器.
 * 
 */
final class RecommendExchangeClickListener implements View.OnClickListener {

	final RecommendActivity activity;
	
	RecommendExchangeClickListener(final RecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		MobclickAgent.onEvent(activity.getApplicationContext(), "心形小把手点击");
		ExchangeDataService dataService = new ExchangeDataService("YOUR_SLOT_ID"); // 创建一个服务
		dataService.autofill = 0;
		ExchangeViewManager exchangeViewManager = new ExchangeViewManager(activity, dataService);
		
		// 可选设置，设置心形小把手背景图片
		ExchangeConstants.full_screen = true;
		exchangeViewManager.addView(7, v, activity.getResources().getDrawable(R.drawable.recommend_more_bg));
		v.performClick();
	}
}
