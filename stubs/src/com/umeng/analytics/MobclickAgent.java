// Stand-in for the Umeng analytics SDK.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), written from its callers.
 * Nothing is sent anywhere: every call is kept in {@link #events} ("name" or "name:label"; begin/end,
 * resume/pause and error calls as "+name:label", "-name:label", "resume", "pause", "error").
 */
public class MobclickAgent {
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void onEvent(Context context, String name) {
		events.add(name);
	}

	public static void onEvent(Context context, String name, String label) {
		events.add(name + ":" + label);
	}

	public static void onEventBegin(Context context, String name, String label) {
		events.add("+" + name + ":" + label);
	}

	public static void onEventEnd(Context context, String name, String label) {
		events.add("-" + name + ":" + label);
	}

	/**
	 * Only recorded here; Umeng uses onResume and onPause to time sessions.
	 */
	public static void onResume(Context context) {
		events.add("resume");
	}

	public static void onPause(Context context) {
		events.add("pause");
	}

	public static void onError(Context context) {
		events.add("error");
	}

	public static void updateOnlineConfig(Context context) {
		events.add("updateOnlineConfig");
	}
}
