/*
 * Logs MediaPlayer errors for an AudioPlayer with their what and extra codes. Returning false lets
 * MediaPlayer go on to call its completion listener.
 */
package com.news.model;

import android.media.MediaPlayer;
import android.util.Log;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener {

	final AudioPlayer player;

	PlayerErrorListener(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public final boolean onError(MediaPlayer mediaplayer, int what, int extra) {
		Log.e(getClass().getName(), "Error in MediaPlayer: (" + what + ") with extra ("
						+ extra + ")");
		return false;
	}

}
