/*
 * On an app-quit broadcast whose "app_quit" extra is true, removes the update notification 19988
 * and calls DetectionSoftUpdateService.stopDownload on the service.
 */
package com.quavivik.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SoftUpdateQuitReceiver extends BroadcastReceiver {

	final DetectionSoftUpdateService service;

	SoftUpdateQuitReceiver(DetectionSoftUpdateService downloader) {
		service = downloader;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		boolean quit = intent.getBooleanExtra("app_quit", false);
		if (quit) {
			service.notificationManager.cancel(19988);
            DetectionSoftUpdateService.stopDownload(service);
		}
	}
}
