/*
 * Base service that gives subclasses a short network-unavailable toast; onBind returns null, so
 * clients cannot bind to it.
 */
package com.quavivik.news;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

public class BaseService extends Service {

	protected final void showToast() {
		Toast.makeText(this, R.string.network_unavaible, Toast.LENGTH_SHORT).show();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
