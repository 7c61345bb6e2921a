/*
 * Receives a loaded drawable together with the Long id it was requested for.
 */
package com.news.util;

import android.graphics.drawable.Drawable;

public interface LongIdImageCallback {
	void onDrawableLoaded(Drawable drawable, Long id);
}
