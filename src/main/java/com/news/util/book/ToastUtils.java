/*
 * Short-toast helpers; showError maps an AppException's error type to a string resource.
 */
package com.news.util.book;

import android.content.Context;
import android.widget.Toast;

import com.quavivik.news.R;

public final class ToastUtils {

	public ToastUtils() {
	}

	public static void showToast(Context context, int id) {
		Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
	}

	public static void showError(Context context, AppException exception) {
		// Only FILE_ERROR, NET_ERROR and SD_ERROR_NOTENOUGH show a toast; any other error type
		// shows nothing.
		switch (exception.getError()) {
		case FILE_ERROR:
			showToast(context, R.string.file_error);
			break;
		case NET_ERROR:
			showToast(context, R.string.net_error);
			break;
		case SD_ERROR_NOTENOUGH:
			showToast(context, R.string.file_error_not_enough);
			break;
		}
	}

	public static void showToast(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
