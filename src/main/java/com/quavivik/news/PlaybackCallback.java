package com.quavivik.news;

import com.news.model.PlaybackListener;

/**
 * When playback ends, rewinds the player and panel to 0 and stops the per-second refresh.
 */
final class PlaybackCallback implements PlaybackListener {
	final PlaybackHandler handler;

	PlaybackCallback(PlaybackHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onPlaybackComplete() {
		handler.activity.contentLoader.seekTo(0);
		handler.activity.newsPanel.setPosition(0);
		handler.activity.newsPanel.setProgress(0);
		handler.activity.newsPanel.refresh();
		// With the screen in the background onPause has already cancelled the task; what ended
		// no longer plays, so onResume must not restart it.
		if (handler.activity.refreshTimerTask != null) {
			handler.activity.refreshTimerTask.cancel();
			handler.activity.refreshTimerTask = null;
		}
		handler.activity.wasPaused = false;
	}
}
