/*
 * A TimerTask that, on each run, sends a message with what set to 13 to the given Handler, so the
 * handling happens on that Handler's thread.
 */
package com.news.util;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

public final class MessageTimerTask extends TimerTask{

	Handler handler;
	public MessageTimerTask(Handler handler){
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		Message msg = handler.obtainMessage();		
		msg.what = 13;
		handler.sendMessage(msg);
	}
}
