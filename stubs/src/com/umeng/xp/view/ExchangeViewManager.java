// Stand-in for the Umeng app-exchange SDK.
package com.umeng.xp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.umeng.xp.controller.ExchangeDataService;

/**
 * Stand-in for the Umeng app-exchange SDK's ExchangeViewManager, written from its callers.
 * addView shows the drawable on an ImageView and makes a click open the exchange page, which here is a
 * plain dialog that lists no apps. {@link #opened} counts the pages opened.
 */
public class ExchangeViewManager {
	public static int opened;
	final Context context;
	final ExchangeDataService service;

	public ExchangeViewManager(Context context, ExchangeDataService service) {
		this.context = context;
		this.service = service;
	}

	public void addView(int type, View view, Drawable drawable) {
		if (view instanceof ImageView && drawable != null) {
			((ImageView) view).setImageDrawable(drawable);
		}
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				opened++;
				new AlertDialog.Builder(context).setTitle("Apps").setMessage("No recommended apps.")
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}
}
