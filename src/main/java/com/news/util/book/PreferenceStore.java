/*
 * Saves single int or string values in the private "hjnews" shared preferences. Each call opens a
 * new editor and commits synchronously, ignoring commit's result.
 */
package com.news.util.book;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
	/**
	 * 获取私有偏好设置的编辑器
	 * 
	 * @param context
	 * @return
	 */
	private static SharedPreferences.Editor getEditor(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("hjnews",
				Context.MODE_PRIVATE);
		return preferences.edit();
	}

	public static void saveInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = getEditor(context);
		// commit writes to disk on the calling thread.
		editor.putInt(key, value).commit();
	}

	public static void saveString(Context context, String key, String value) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putString(key, value).commit();
	}

}
