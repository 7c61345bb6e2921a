/*
 * Turns telephony call states into Handler messages numbered 15 plus the state: idle 0 sends 15,
 * ringing 1 sends 16, off-hook 2 sends 17.
 */
package com.news.util;

import android.os.Handler;
import android.telephony.PhoneStateListener;

/**
 * 来电状态变化时通知播放界面：15 空闲，16 响铃，17 通话中。
 */
public final class PhoneCallListener extends PhoneStateListener {

	private final Handler handler;

	public PhoneCallListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		handler.sendEmptyMessage(15 + state);
	}
}
