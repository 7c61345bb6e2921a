/*
 * Updates ShareActivity's counter after each edit by storing 140 minus the text length in
 * maxLength, which ShareSubmitListener checks.
 */
package com.quavivik.news;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 分享时内容有变动时状态栏要显示对应的状态.
 * 
 */
final class ShareTextWatcher implements TextWatcher {

	final ShareActivity activity;
	
	ShareTextWatcher(final ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		int length = s.toString().length();
		this.activity.maxLength = 140 - length;
		// Non-negative room shows countView built from titleText, and negative room shows
		// counterView built from hintText, with '#' replaced by the count; for example, 150
		// characters shows 10.
		if (this.activity.maxLength >= 0) {
			this.activity.counterView.setVisibility(View.GONE);
			this.activity.countView.setVisibility(View.VISIBLE);
			this.activity.countView.setText(this.activity.titleText.replace("#", String.valueOf(this.activity.maxLength)));
		} else {
			this.activity.countView.setVisibility(View.GONE);
			this.activity.counterView.setVisibility(View.VISIBLE);
			this.activity.counterView.setText(this.activity.hintText.replace("#", String.valueOf(-this.activity.maxLength)));
		}
	}

	/**
	 * Only the final text matters, so the other two callbacks do nothing.
	 */
	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
	}
}
