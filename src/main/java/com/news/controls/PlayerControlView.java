/*
 * Builds an audio control bar in code and reports user actions to the owner's Handler as Messages,
 * while the owner pushes time and progress back in through the setters. The play button's tag
 * records its state, so the click message tells the receiver which state was active before the
 * tap. A tracking flag keeps playback updates from moving the bar while the user drags it.
 */
package com.news.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.news.util.ResourceUtil;

/**
 * 新闻音频的播放控制条：播放/暂停按钮、当前时间、进度条和总时长。
 * 操作通过handler发送消息：12 拖动中（"progress"），14 拖动结束（"progress"），
 * 18 播放/暂停（"tag"，"pause"表示当前处于暂停，点击后开始播放）。
 */
public class PlayerControlView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private final Handler handler;
	private final ImageButton playButton;
	private final TextView positionText;
	private final TextView durationText;
	private final SeekBar seekBar;
	/**
	 * True between touch start and touch stop on the seek bar.
	 */
	private boolean tracking;

	public PlayerControlView(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		setGravity(Gravity.CENTER_VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		playButton = new ImageButton(context);
		playButton.setOnClickListener(this);
		addView(playButton);
		positionText = new TextView(context);
		addView(positionText);
		seekBar = new SeekBar(context);
		// A max of 100 makes seek positions percentages, matching setProgress and the progress
		// values sent out.
		seekBar.setMax(100);
		seekBar.setOnSeekBarChangeListener(this);
		// Zero width with weight 1 lets the seek bar take all the space the button and the two
		// time labels leave.
		addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		durationText = new TextView(context);
		addView(durationText);
		setDuration(0);
		setPosition(0);
		refresh();
	}

	public void setDuration(int ms) {
		durationText.setText(ResourceUtil.formatDuration(ms));
	}

	public void setPosition(int ms) {
		positionText.setText(ResourceUtil.formatDuration(ms));
	}

	public void setProgress(int percent) {
		// Ignored while dragging, so playback updates do not pull the thumb out from under the
		// finger.
		if (!tracking) {
			seekBar.setProgress(percent);
		}
	}

	/** 回到暂停状态（新音频加载完或播放结束时）。 */
	public void refresh() {
		setPlaying(false);
	}

	private void setPlaying(boolean playing) {
		playButton.setTag(playing ? "play" : "pause");
		playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
	}

	public void onClick(View v) {
		String tag = (String) playButton.getTag();
		Message msg = handler.obtainMessage(18);
		msg.getData().putString("tag", tag);
		handler.sendMessage(msg);
		// The tag is sent before flipping. A tap in the "pause" state sends "pause" and switches
		// to playing; a tap while playing sends "play" and returns to paused.
		setPlaying(tag.equals("pause"));
	}

	private void sendProgress(int what, int progress) {
		Message msg = handler.obtainMessage(what);
		msg.getData().putInt("progress", progress);
		handler.sendMessage(msg);
	}

	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Only user moves are sent, so setProgress calls from playback do not echo back as seek
		// messages.
		if (fromUser) {
			sendProgress(12, progress);
		}
	}

	public void onStartTrackingTouch(SeekBar bar) {
		tracking = true;
	}

	public void onStopTrackingTouch(SeekBar bar) {
		tracking = false;
		sendProgress(14, bar.getProgress());
	}
}
