/*
 * Runs an update check from the settings screen, keeping a progress dialog in the activity's
 * progressDialog field until the reply arrives, and gives feedback for every outcome. A null reply
 * toasts check_no_version. A version code not above the installed one toasts
 * update_no_check_title. A newer one opens a dialog whose confirm button starts the download
 * service with the APK address.
 */
package com.quavivik.news;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.news.account.CheckUpdateTask;
import com.news.util.AppInfo;

final class ManualUpdateCheckTask extends CheckUpdateTask {
	final MoreActivity activity;

	ManualUpdateCheckTask(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String updateInfo = (String) result;
		super.onPostExecute(updateInfo);
		activity.progressDialog.dismiss();

		if (null == updateInfo) {
			activity.shortToast(R.string.check_no_version);
		} else {
			// Format: apkUrl|versionCode|description
			String[] apkInfo = updateInfo.split("\\|", 3);
			String apkUrl = apkInfo[0];
			// The reply uses the layout apkUrl|versionCode|description, and limit 3 keeps extra
			// bars inside the description; a non-numeric middle part makes parseInt throw
			// NumberFormatException.
			int apkNewVersion = Integer.parseInt(apkInfo[1]);

			// Equal codes count as no update: installed 42 with reply 42 toasts, while reply 43
			// opens the dialog.
			if (apkNewVersion <= AppInfo.getVersionCode(activity)) {
				activity.shortToast(R.string.update_no_check_title);
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append(activity.getString(R.string.update_check_content));
				sb.append("\n" + apkInfo[2]);

				new AlertDialog.Builder(activity)
						.setTitle(R.string.update_check_title)
						.setMessage(sb.toString())
						.setNegativeButton(R.string.cancel, null)
						.setPositiveButton(R.string.confirm,
								new ManualUpdateClickListener(this, apkUrl))
						.show();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog
				.setTitle(R.string.manual_update_check_progress_title);
		activity.progressDialog
				.setMessage(activity.getString(R.string.manual_update_progress_message));
		activity.progressDialog.show();
		activity.progressDialog
				.setOnKeyListener(new ManualUpdateBackKeyListener(this));
	}
}
