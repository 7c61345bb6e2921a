/*
 * Feedback service callback: when the user submits feedback, it sets the settings screen's current
 * user name as the only contact entry under one fixed key. Resetting feedback does nothing.
 */
package com.quavivik.news;

import android.app.Activity;

import com.umeng.fb.UMFeedbackService;
import com.umeng.fb.util.FeedBackListener;

import java.util.HashMap;
import java.util.Map;

final class FeedbackContactListener implements FeedBackListener {
	final MoreActivity activity;

	FeedbackContactListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResetFB(Activity feedbackActivity, Map contactMap, Map remarkMap) {
	}

	@Override
	public final void onSubmitFB(Activity feedbackActivity) {
		Map<String, String> contact = new HashMap<String, String>();
		contact.put("示例账号", this.activity.getUserName());
		UMFeedbackService.setContactMap(contact);
	}
}
