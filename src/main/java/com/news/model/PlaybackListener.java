/*
 * Callback AudioPlayer fires when its MediaPlayer finishes playing the file.
 */
package com.news.model;

public interface PlaybackListener {
	
	public void onPlaybackComplete();

}
