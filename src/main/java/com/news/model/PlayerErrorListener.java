package com.news.model;

import android.media.MediaPlayer;
import android.util.Log;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener {

	final AudioPlayer player;

	PlayerErrorListener(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public final boolean onError(MediaPlayer mediaplayer, int i, int j) {
		Log.e(getClass().getName(), "Error in MediaPlayer: (" + i + ") with extra ("
						+ j + ")");
		return false;
	}

}
