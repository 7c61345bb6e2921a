/*
 * Stores and reads one date string in private preferences; AdHelper compares it with today.
 */
package com.news.util;

import android.content.Context;

/**
 * 保存用户关闭广告的日期（yyyyMMdd）。
 */
public final class AdDatePrefs {

	private static final String PREFS = "adInfo";
	private static final String KEY = "adDate";

	public static void setAdDate(String date, Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(KEY, date).commit();
	}

	public static String getAdDate(Context context) {
		// Returns an empty string when no date was ever saved.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.getString(KEY, "");
	}
}
