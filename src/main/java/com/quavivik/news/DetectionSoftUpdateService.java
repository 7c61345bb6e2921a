/*
 * Runs an APK download in the background while showing an ongoing notification that brings the
 * main tab screen forward when tapped. onStart requires mounted external storage and a non-empty
 * apkUrl extra, then starts an ApkDownloadTask unless one is already running. stopDownload cancels
 * a running task and stops the service. A receiver for the noservice action is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.quavivik.news;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

public class DetectionSoftUpdateService extends BaseService {

	/**
	 * Shared by onStart and stopDownload; replaced only when no task is running.
	 */
	ApkDownloadTask downloadTask;

	NotificationManager notificationManager;
	Notification notification;

	private SoftUpdateQuitReceiver updateReceiver = null;

	// 取消正在进行的下载并停止服务
	static void stopDownload(DetectionSoftUpdateService service) {
		if (service.downloadTask != null && service.downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
			service.downloadTask.cancel(true);
		}
		service.stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.contentView = new RemoteViews(getPackageName(), R.layout.notification);
		// The custom layout's dethia view is hidden from the start.
		notification.contentView.setViewVisibility(R.id.dethia, View.GONE);
		notification.icon = android.R.drawable.stat_sys_download;
		Intent curIntent = new Intent(DetectionSoftUpdateService.this,MainTabActivity.class);
		curIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent contentIntent = PendingIntent.getActivity(DetectionSoftUpdateService.this, 0, curIntent, 0);
		notification.contentIntent = contentIntent;
		// Posted under the fixed id 19988, so any later notify call with that id replaces this
		// entry.
		notificationManager.notify(19988, notification);
		
		updateReceiver = new SoftUpdateQuitReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.hjnews.noservice");
		this.registerReceiver(updateReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Toast.makeText(this, R.string.sd_tip, Toast.LENGTH_SHORT).show();
			// Stops before reading the intent, since the download needs external storage.
			stopSelf();
			return;
		}
		// A missing intent or extra counts as an empty URL and reaches the toast.
		String apkUrl = intent == null ? null : intent.getStringExtra("apkUrl");
		if (apkUrl == null || apkUrl.equals("")) {
			Toast.makeText(this, R.string.not_get_desc, Toast.LENGTH_SHORT).show();
			stopSelf();
			return;
		}
		// A second start while a download is running leaves that task alone, so this service runs
		// only one download at a time.
		if(null == downloadTask || downloadTask.getStatus() != AsyncTask.Status.RUNNING){
			downloadTask = new ApkDownloadTask(this);
			downloadTask.execute(new String[] { apkUrl });
		}	
	}
}
