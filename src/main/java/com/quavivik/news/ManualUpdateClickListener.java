/*
 * Confirm-button listener for the manual update dialog: it starts DetectionSoftUpdateService from
 * the settings screen and passes the APK address parsed from the reply as the apkUrl extra.
 */
package com.quavivik.news;

import android.content.DialogInterface;
import android.content.Intent;

final class ManualUpdateClickListener implements
		DialogInterface.OnClickListener {
	final String apkUrl;
	final ManualUpdateCheckTask task;

	ManualUpdateClickListener(ManualUpdateCheckTask task, String apkUrl) {
		this.task = task;
		this.apkUrl = apkUrl;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent service = new Intent(task.activity,
				DetectionSoftUpdateService.class);
		service.putExtra("apkUrl", apkUrl);
		task.activity.startService(service);
	}
}
