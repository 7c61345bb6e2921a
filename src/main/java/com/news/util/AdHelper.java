/*
 * Controls the visibility of one ad view. The newest helper becomes the static current instance
 * that pause and resume act on.
 */
package com.news.util;

import android.view.View;

import java.util.Date;

/**
 * 分类列表上方的广告条：切换栏目时隐藏，显示分类列表时再显示，当天关闭过则不显示。
 */
public final class AdHelper {

	private static AdHelper current;
	private final View adView;

	public AdHelper(View adView) {
		this.adView = adView;
		current = this;
	}

	/** 广告条当天未被关闭时显示它。 */
	public void showAdIfNeeded() {
		String today = DateFormatUtil.formatDate(new Date(), "yyyyMMdd");
		// Compares today's yyyyMMdd string with the saved close date. When nothing is saved there
		// is no match, so the ad shows.
		boolean closed = today.equals(AdDatePrefs.getAdDate(adView.getContext()));
		adView.setVisibility(closed ? View.GONE : View.VISIBLE);
	}

	public static void pause() {
		if (current != null) {
			current.adView.setVisibility(View.GONE);
		}
	}

	public static void resume() {
		if (current != null) {
			current.showAdIfNeeded();
		}
	}
}
