package com.umeng.xp.common;

/** Stand-in for the Umeng app-exchange SDK's ExchangeConstants, written from its callers. */
public class ExchangeConstants {
	/** Whether the exchange page fills the screen (the stand-in's dialog ignores it). */
	public static boolean full_screen = false;
}
