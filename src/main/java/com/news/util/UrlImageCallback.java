/*
 * Callback that UrlImageLoader runs on the main thread with the drawable, or null on failure, plus
 * the requested key.
 */
package com.news.util;

import android.graphics.drawable.Drawable;

interface UrlImageCallback {
	void onDrawableLoaded(Drawable drawable, String key);
}
