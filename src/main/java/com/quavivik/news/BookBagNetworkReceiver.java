/*
 * Handles broadcasts for the book bag screen. On a connectivity change it stores the active
 * network info on the activity and clicks the refresh button if a network is available. On
 * DATA.HAS.FRESHED it reloads the data.
 */
package com.quavivik.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

final class BookBagNetworkReceiver extends BroadcastReceiver {
	final BookBagActivity activity;
	
	BookBagNetworkReceiver(final BookBagActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			final ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			activity.networkInfo = connectivityManager.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when no network is active, so the null check must
			// come first.
			if (activity.networkInfo != null && activity.networkInfo.isAvailable())
				activity.refreshButton.performClick();
		} else if (intent.getAction().equals("DATA.HAS.FRESHED")) {
			activity.refreshData();
		}
	}
}
