/*
 * Downloads an APK in the background for DetectionSoftUpdateService and shows percent progress in
 * the service's shared notification. On success it launches the package installer. execute takes
 * the download URL as its first string. downloadApk streams that URL to a fixed file on external
 * storage and returns the File only when every expected byte arrived, otherwise null. onPreExecute
 * resets the notification to 0%, onProgressUpdate advances it, and onPostExecute picks the install
 * path or the error path. Every notification update uses id 19988, which SoftUpdateQuitReceiver
 * also cancels.
 */
package com.quavivik.news;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.news.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ApkDownloadTask extends AsyncTask {

	final DetectionSoftUpdateService service;

	ApkDownloadTask(DetectionSoftUpdateService downloader) {
		service = downloader;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The raw AsyncTask hands its varargs over as Object[], so callers must pass a String[] or
		// this cast throws.
		String[] urls = (String[]) params;
		return downloadApk(urls);
	}

	@Override
	protected final void onPostExecute(Object result) {
		File apkFile = (File)result;
		// A null result means the length was unknown, the copy failed or the copy ended short;
		// exists() also covers a file removed in between.
		if (apkFile != null && apkFile.exists()) {
            try {
                // Marks the file executable before it goes to the installer; a failure here is
                // only logged and installation still goes ahead.
                Runtime.getRuntime().exec("chmod +x " + apkFile.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            Uri uri = Uri.fromFile(apkFile);
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(uri, "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.notification.vibrate = new long[] { 80, 80 };
			service.notification.icon = android.R.drawable.stat_sys_download_done;
			service.notification.defaults = Notification.DEFAULT_SOUND;
			// Tapping the notification fires the same install intent that is started directly
			// below.
			service.notification.contentIntent = PendingIntent.getActivity(service, 0, install, 0);
			service.notificationManager.notify(19988, service.notification);
			service.notificationManager.cancel(19988);
			service.startActivity(install);
		} else {
			// Error path: shows the error icon, swaps the progress layout for the update text, and
			// lets a tap dismiss the notification.
			service.showToast();
			service.notification.icon = android.R.drawable.stat_notify_error;
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notification.contentView.setViewVisibility(R.id.layout_update_progress, View.GONE);
			service.notification.contentView.setViewVisibility(R.id.txt_update, View.VISIBLE);
			service.notificationManager.notify(19988, service.notification);
		}

        // Reached on both paths, so the service stops whether or not the download succeeded.
        service.stopSelf();
	}

	@Override
	protected final void onPreExecute() {
		service.notification.contentView.setProgressBar(R.id.pgr_update, 100, 0, false);
		service.notification.contentView.setTextViewText(R.id.txt_progress, "0%");
		service.notificationManager.notify(19988, service.notification);
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		Integer[] progress = (Integer[]) values;
		service.notification.contentView.setProgressBar(R.id.pgr_update, 100, progress[0].intValue(), false);
		service.notification.contentView.setTextViewText(R.id.txt_progress, progress[0] + "%");
		service.notificationManager.notify(19988, service.notification);
	}

	private File downloadApk(String... urls) {
		File apkFile = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			int totalSize = connection.getContentLength();
			// An unknown length (-1) or a zero length skips the download and yields null.
			if (totalSize > 0) {
				InputStream inputStream = connection.getInputStream();
				String saveFile = "/sdcard/HJApp/HJNews/HJNews.apk";
				FileUtil.ensureDirectory("/sdcard/HJApp/HJNews/");
				FileOutputStream saveApkFileOutput = new FileOutputStream(saveFile);
                int downloadSize = 0;
				/* 保存文件 */
				byte[] fileBytes = new byte[8196];
				int readCount;
				int oldProgress = 0;
				int progress;
				while ((readCount = inputStream.read(fileBytes)) != -1) {
					saveApkFileOutput.write(fileBytes, 0, readCount);
					downloadSize += readCount;
					// Whole-number percent: for example, 4100 of 8200 bytes gives 50. A value is
					// published only when this number changes, so a download posts at most about
					// 100 updates.
					progress = downloadSize * 100 / totalSize;
					if (progress != oldProgress) {
						publishProgress(new Integer[] { progress });
						oldProgress = progress;
					}
					// Cancelling stops after the current chunk is written; the byte count then
					// falls short and the check below returns null.
					if (isCancelled()) {
						break;
					}
				}
				// 刷新缓冲区（将Buff中的剩余字节写入）
				saveApkFileOutput.flush();
				saveApkFileOutput.close();
				inputStream.close();
				// Only a complete copy produces a File; a short read or a cancel leaves apkFile
				// null, so onPostExecute reports an error.
				if (downloadSize == totalSize) {
					apkFile = new File(saveFile);
				}
			}
		} catch (Exception e) {
			// Any network or file exception is logged and reported as a null result.
			e.printStackTrace();
		}
		return apkFile;
	}
}
