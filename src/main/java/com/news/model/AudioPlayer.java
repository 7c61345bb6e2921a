/*
 * Plays one local audio file through an Android MediaPlayer. The constructor opens and prepares it
 * synchronously, so start, pause, seekTo and the queries work right away. If the file is missing
 * or can't be prepared, player stays null and each method then does nothing or returns 0 or false.
 * Completion goes to the PlaybackListener and errors to a PlayerErrorListener. After release the
 * object acts as if loading had failed.
 */
package com.news.model;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class AudioPlayer implements MediaPlayer.OnCompletionListener {

	/**
	 * File size in bytes, or 0 if the file did not exist at construction.
	 */
	private long length;
	private File file;
	private MediaPlayer player;
	private PlaybackListener listener;

	public AudioPlayer(final String path, final PlaybackListener listener) {
		this.listener = listener;
		file = new File(path);
		if(file.exists())
			length = file.length();
		try {
			MediaPlayer mediaplayer = new MediaPlayer();
			mediaplayer.setOnCompletionListener(this);
			mediaplayer.setOnErrorListener(new PlayerErrorListener(this));
			// Only the descriptor is handed to the player, and MediaPlayer allows the caller to
			// close it once setDataSource returns.
			FileInputStream fileinputstream = new FileInputStream(file);
			mediaplayer.setDataSource(fileinputstream.getFD());
			fileinputstream.close();
			mediaplayer.prepare();
			player = mediaplayer;
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}

	/**
	 * Milliseconds, or 0 without a player.
	 */
	public final int getDuration() {
		if (player != null)
			return player.getDuration();
		else
			return 0;
	}

	public final void seekTo(final int offset) {
		if (player != null)
			player.seekTo(offset);
	}

	public final void release() {
		if (player != null)
			try {
				player.pause();
				player.stop();
			} catch (Exception e) {
				// ignored
			} finally {
				// a released player answers no more calls (a phone call may still ask if it plays)
				player.release();
				player = null;
			}
	}

	public final int getPosition() {
		if (player != null)
			return player.getCurrentPosition();
		else
			return 0;
	}

	public final void pause() {
		if (player != null)
			player.pause();
	}

	public final long getLength() {
		return length;
	}

	public final void start() {
		if (player != null)
			player.start();
	}

	public final boolean isPlaying() {
		if (player != null)
			return player.isPlaying();
		else
			return false;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaplayer) {
		if (listener != null)
			listener.onPlaybackComplete();
	}

}
