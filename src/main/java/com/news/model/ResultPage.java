/*
 * Pairs a count with a raw item list, which starts empty; setItems keeps the given reference.
 */
package com.news.model;

import java.util.ArrayList;
import java.util.List;

public final class ResultPage {
	
	/**
	 * Independent of items.size(); nothing here keeps the two in step.
	 */
	private int count = 0;
	private List items = new ArrayList();

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setItems(List items) {
		this.items = items;
	}

	public final List getItems() {
		return items;
	}

}
