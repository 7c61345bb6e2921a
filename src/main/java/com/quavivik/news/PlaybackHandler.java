/*
 * Handles UI-thread messages for the article screen's audio player and scroll-driven layout,
 * reading and writing the activity's fields directly. Message 10 builds the player from a
 * downloaded file. Messages 12, 13 and 14 convert between player position and the panel's
 * percentage. Messages 15, 16 and 17 resume or pause, using isFavorite as a flag that this handler
 * paused playback. Message 18 toggles play and the refresh timer, and 25 polls the scroll offset.
 */
package com.quavivik.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.view.View;

import com.news.model.AudioPlayer;
import com.news.util.MessageTimerTask;
import com.news.util.PhoneCallListener;

import java.io.File;

final class PlaybackHandler extends Handler {
	final NewsShowActivity activity;

	PlaybackHandler(NewsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle bundle;
		File audioFile;
		String audioPath;
		int percent;

		switch (msg.what) {
		case 10:
			bundle = msg.getData();
			audioPath = bundle.getString("audio");
			// A second tap on 收听 loads the file again; the player it replaces is released first.
			if (activity.contentLoader != null) {
				activity.contentLoader.release();
			}
			// PlaybackCallback is bound to this handler and resets the panel and timer when
			// playback ends.
			activity.contentLoader = new AudioPlayer(audioPath,
					new PlaybackCallback(this));
			activity.newsPanel.setDuration(activity.contentLoader.getDuration());

			// The file must be non-empty and the duration positive before the controls appear and
			// the call-state listener is registered; anything else counts as a broken download.
			if (activity.contentLoader.getLength() > 0L
					&& activity.contentLoader.getDuration() > 0) {
				activity.bottomLayout.setVisibility(View.VISIBLE);
				activity.telephonyManager.listen(new PhoneCallListener(
						activity.uiHandler), PhoneStateListener.LISTEN_CALL_STATE);
				activity.contentLoader.seekTo(0);
				activity.newsPanel.setPosition(0);

				activity.newsPanel.setProgress(0);
				activity.newsPanel.refresh();
			} else {
				// The downloaded file is unusable, so remove it.
				audioFile = new File(audioPath);
				audioFile.delete();
				activity.audioStatusText.setText(R.string.audio_not_exist);
			}

			break;
		case 12:
			bundle = msg.getData();
			percent = bundle.getInt("progress");
			// Multiplying before dividing keeps precision in integer math: duration 250 at 3
			// percent gives 750 / 100 = 7, where 3 / 100 first would give 0.
			activity.newsPanel.setPosition(activity.contentLoader.getDuration()
					* percent / 100);

			break;
		case 13:
			if (null != activity.contentLoader) {
				activity.newsPanel.setPosition(activity.contentLoader.getPosition());

				// The zero check prevents division by zero; position 30000 of 120000 gives 25
				// percent.
				if (activity.contentLoader.getDuration() != 0) {
					activity.newsPanel
							.setProgress(activity.contentLoader.getPosition() * 100
									/ activity.contentLoader.getDuration());
				}
			}

			break;
		case 14:
			bundle = msg.getData();
			percent = bundle.getInt("progress");
			activity.contentLoader.seekTo(activity.contentLoader.getDuration()
					* percent / 100);
			activity.newsPanel.setPosition(activity.contentLoader.getPosition());

			break;
		case 15:
			// The call listener outlives the article: after next or previous there is no player.
			if (activity.isFavorite && activity.contentLoader != null) {
				activity.isFavorite = false;
				activity.contentLoader.start();
			}

			break;
		case 16:
			if (activity.contentLoader != null && activity.contentLoader.isPlaying()) {
				activity.isFavorite = true;
				activity.contentLoader.pause();
			}

			break;
		case 17:
			if (activity.contentLoader != null && activity.contentLoader.isPlaying()) {
				activity.isFavorite = true;
				activity.contentLoader.pause();
			}

			break;
		case 18:
			bundle = msg.getData();
			String tag = bundle.getString("tag");

			// A pause tag resumes playback and schedules a timer task on uiHandler with no delay
			// and a 1000 ms period; any other tag pauses and cancels it.
			if (tag.equals("pause")) {
				activity.contentLoader.start();
				activity.refreshTimerTask = new MessageTimerTask(
						activity.uiHandler);
				activity.timer.scheduleAtFixedRate(activity.refreshTimerTask, 0,
						1000);
			} else {
				activity.contentLoader.pause();
				activity.refreshTimerTask.cancel();
				activity.refreshTimerTask = null;
			}
			break;
		case 25:
			// Show the bottom layout once the content is scrolled past its end,
			// and keep polling while the scroll position still changes.
			activity.commentCount = activity.favoriteCount;
			// commentCount holds the previous scroll offset and favoriteCount the new one. For
			// example, offset 900 plus scroll height 600 against a 1400 WebView gives 1500 > 1400,
			// so adLayout is shown if the comment panel is visible.
			activity.contentScroll.computeScroll();
			activity.favoriteCount = activity.contentScroll.getScrollY();

			if ((activity.favoriteCount + activity.contentScroll.getHeight()) > activity.contentWebView
					.getHeight()
					&& !activity.adLayout.isShown()
					&& activity.commentPanel.isShown()) {
				activity.adLayout.setVisibility(View.VISIBLE);
			} else if ((activity.favoriteCount + activity.contentScroll
					.getHeight()) <= activity.contentWebView.getHeight()
					&& activity.adLayout.isShown()) {
				activity.adLayout.setVisibility(View.GONE);
			}

			// Message 25 is posted again only while the offset keeps changing between reads 200 ms
			// apart.
			if (activity.commentCount != activity.favoriteCount) {
				activity.uiHandler.sendMessageDelayed(
						activity.uiHandler.obtainMessage(25), 200);
			}

			break;
		}
	}
}
