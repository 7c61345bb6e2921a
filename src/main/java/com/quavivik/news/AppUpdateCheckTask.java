/*
 * Runs the inherited update check for the main tab screen and, when the server reports a version
 * code above the installed one, offers the update in a dialog whose confirm button starts the
 * download service with the APK address; a null reply shows nothing.
 */
package com.quavivik.news;

import android.app.AlertDialog;

import com.news.account.CheckUpdateTask;
import com.news.util.AppInfo;
import com.news.util.DebugLog;

final class AppUpdateCheckTask extends CheckUpdateTask {
	final MainTabActivity activity;

	AppUpdateCheckTask(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String updateInfo = (String) result;
		super.onPostExecute(updateInfo);

		if (null != updateInfo) {
			DebugLog.logDebug(updateInfo);

			// Format: apkUrl|versionCode|description
			String[] apkInfo = updateInfo.split("\\|", 3);
			String apkUrl = apkInfo[0];
			// Limit 3 keeps any further bars inside the description, so "u|42|Fixes|more" splits
			// into "u", "42" and "Fixes|more".
			int apkNewVersion = Integer.parseInt(apkInfo[1]);

			// Only a strictly greater code shows the dialog, so an equal version stays silent.
			if (apkNewVersion > AppInfo.getVersionCode(activity)) {
				StringBuilder sb = new StringBuilder();
				sb.append(activity.getString(R.string.update_check_content));
				sb.append("\n" + apkInfo[2]);

				new AlertDialog.Builder(activity)
						.setTitle(R.string.update_check_title)
						.setMessage(sb.toString())
						.setNegativeButton(R.string.cancel, null)
						.setPositiveButton(R.string.confirm,
								new UpdateDownloadClickListener(this, apkUrl))
						.show();
			}
		}
	}
}
