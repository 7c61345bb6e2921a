/*
 * Asks the update service for the latest app version and returns it as "url|ver|desc", so url "u",
 * ver 3 and desc "d" give "u|3|d". An empty reply, a missing field or any failure gives null.
 */
package com.news.account;

import android.os.AsyncTask;

import com.news.util.AppUtil;
import com.news.util.DebugLog;

import org.json.JSONObject;

public class CheckUpdateTask extends AsyncTask<String, String, Object> {

	@Override
	protected Object doInBackground(String... param) {
		return checkUpdate();
	}

	private static String checkUpdate() {

		String updateInfo = null;
		try {
			String query = "appname=YOUR_APP_NAME&action=update&source=new";

			String response = AppUtil.postForm("http://updates.newsapp.example/app/api/mobile_Update.ashx?", query);

			if (!response.equals("")) {
				try {
					JSONObject jsonObj = new JSONObject(response);
					int ver = jsonObj.getInt("ver");
					String url = jsonObj.getString("url");
					String desc = jsonObj.getString("desc");
					DebugLog.logDebug(response);
					updateInfo = url + "|" + ver + "|" + desc;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return updateInfo;
	}

}
