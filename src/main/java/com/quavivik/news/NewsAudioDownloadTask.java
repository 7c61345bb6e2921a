/*
 * Downloads an article's audio through the inherited task and writes percentage progress into the
 * status text. A result of 0 shows a failure message. A result of 1 passes the downloaded file
 * path to the UI handler as message 10 under key audio, where playback is set up. Other values do
 * nothing.
 */
package com.quavivik.news;

import android.os.Bundle;
import android.os.Message;

import com.news.account.AudioDownloadTask;

final class NewsAudioDownloadTask extends AudioDownloadTask {
	final NewsShowActivity activity;

	public NewsAudioDownloadTask(NewsShowActivity activity, String audioUrl) {
		super(audioUrl);
		this.activity = activity;
	}

	@Override
	protected final void onPostExecute(Object returnResult) {
		Integer result = (Integer) returnResult;
		super.onPostExecute(result);
		
		if (result == 0) {
			activity.audioStatusText.setText(R.string.audio_download_failed);
		} else if (result == 1) {
			Message msg = activity.uiHandler.obtainMessage();
			msg.what = 10;
			Bundle data = new Bundle();
			data.putString("audio", filePath);
			msg.setData(data);
			activity.uiHandler.sendMessage(msg);
		}
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		activity.audioStatusText.setText(activity
				.getString(R.string.audio_download) + values[0] + "%");
	}
}
