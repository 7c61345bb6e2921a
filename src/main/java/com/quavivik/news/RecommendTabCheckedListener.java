/*
 * Switches the main screen's category when a tab radio button is checked. It finds the button's
 * index, records the matching tab id, and moves the slider to that index times the slider width.
 * It then shows the tab and logs an analytics event; for example, index 2 with width 80 moves the
 * slider to 160.
 */
package com.quavivik.news;

import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;

/**
 * 主界面顶部分类选项卡的标签选中时切换栏目的事件监听器.
 * 
 */
final class RecommendTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final RecommendActivity activity;
	
	RecommendTabCheckedListener(final RecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
		
		int tabCount = activity.tabButtons.length;
		for (int i=0; i<tabCount; i++) {
			if (activity.tabButtons[i].getId() != checkedId) {
				continue;
			}
			
			// 记录当前的栏目ID并滑动到合适的位置
			activity.currentTabId = activity.tabIds[i];
			activity.moveSlider(activity.sliderPosition, activity.sliderWidth * i);
			activity.showCurrentTab();
			
			// 记录统计日志
			MobclickAgent.onEvent(activity.getApplicationContext(), "最新子TAB点击", activity.tabButtons[i].getText().toString());
			break;
		}
	}
}
