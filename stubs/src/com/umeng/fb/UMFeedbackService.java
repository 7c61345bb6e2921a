// Stand-in for the Umeng feedback SDK.
package com.umeng.fb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.umeng.fb.util.FeedBackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng feedback SDK (com.umeng.fb.UMFeedbackService), written from its callers.
 * The feedback page is a small AlertDialog with an EditText and a submit button; a submitted text is
 * kept in {@link #submitted} together with the contact map the listener set. Nothing is sent.
 */
public class UMFeedbackService {
	public static final List<String> submitted = Collections.synchronizedList(new ArrayList<String>());
	static FeedBackListener listener;
	static Map<String, String> contact = new HashMap<String, String>();
	static boolean goBackVisible;
	static NotificationType notificationType;

	public static void setGoBackButtonVisible() {
		goBackVisible = true;
	}

	public static void setFeedBackListener(FeedBackListener l) {
		listener = l;
	}

	public static void setContactMap(Map<String, String> map) {
		contact = new HashMap<String, String>(map);
	}

	public static Map<String, String> getContactMap() {
		return contact;
	}

	/** No replies ever arrive in the stand-in; the type is only kept. */
	public static void enableNewReplyNotification(Context context, NotificationType type) {
		notificationType = type;
	}

	public static void openUmengFeedbackSDK(final Context context) {
		final Activity activity = context instanceof Activity ? (Activity) context : null;
		if (listener != null) {
			listener.onResetFB(activity, contact, new HashMap<String, String>());
		}
		final EditText input = new EditText(context);
		input.setHint("Feedback");
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("Feedback").setView(input)
				.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onSubmitFB(activity);
						}
						submitted.add(input.getText().toString() + " " + contact);
					}
				});
		if (goBackVisible) {
			builder.setNegativeButton("Back", null);
		}
		builder.show();
	}
}
