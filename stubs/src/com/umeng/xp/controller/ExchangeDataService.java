package com.umeng.xp.controller;

/** Stand-in for the Umeng app-exchange SDK's ExchangeDataService, written from its callers: it holds the slot and its settings. */
public class ExchangeDataService {
	public final String slotId;
	/** 1 = fill the view with an ad automatically; the callers set 0. */
	public int autofill = 1;

	public ExchangeDataService() {
		this(null);
	}

	public ExchangeDataService(String slotId) {
		this.slotId = slotId;
	}
}
