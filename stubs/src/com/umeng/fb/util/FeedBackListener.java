// Stand-in for the Umeng feedback SDK (listener interface).
package com.umeng.fb.util;

import android.app.Activity;

import java.util.Map;

/** Stand-in for the Umeng feedback SDK's FeedBackListener, written from its callers (FeedbackContactListener). */
public interface FeedBackListener {
	/** Called when the feedback page opens, with the contact and remark maps it will send. */
	void onResetFB(Activity activity, Map contactMap, Map remarkMap);

	/** Called when the user submits a feedback text. */
	void onSubmitFB(Activity activity);
}
