/*
 * Reads this app's version name and code from PackageManager. If the package lookup fails, it logs
 * the error and returns an empty name or code 0.
 */
package com.news.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

/**
 * 本应用的版本信息（取自 PackageManager）.
 */
public class AppInfo {

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			Log.e("AppInfo", e.toString());
			return "";
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			Log.e("AppInfo", e.toString());
			return 0;
		}
	}
}
