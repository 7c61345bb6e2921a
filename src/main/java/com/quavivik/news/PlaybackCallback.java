package com.quavivik.news;

import com.news.model.PlaybackListener;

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
		handler.activity.refreshTimerTask.cancel();
		handler.activity.refreshTimerTask = null;
	}
}
