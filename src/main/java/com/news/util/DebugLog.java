/*
 * Static debug logger switched by one global flag.
 */
package com.news.util;

import android.util.Log;

/**
 * 调试类，用来打印一些调试信息，方便查错。
 * 仅当debugEnabled为true时才输出
 * 
 */
public final class DebugLog{

	public static boolean debugEnabled = false;
	
	public static void logDebug(String msg){
		if(debugEnabled){
			// A null message becomes a fixed placeholder, so Log.i always gets text.
			if (msg == null){
				msg = "this msg is null";
			}
			Log.i("System.out", msg);
		}
	}
}
