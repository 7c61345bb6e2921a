/*
 * Loads an image for a numbered item by passing the key "url|id" to UrlImageLoader and relaying
 * its callback with the long id instead of that key.
 */
package com.news.util;

import android.graphics.drawable.Drawable;

/**
 * 按内容编号加载图片，回调时传回该编号。下载与缓存由UrlImageLoader完成。
 */
public final class LongIdImageLoader {

	private final UrlImageLoader loader = new UrlImageLoader();

	/**
	 * Returns the cached drawable at once, or null while a download runs; the callback fires only
	 * in the second case.
	 */
	public Drawable loadDrawableById(String imageUrl, final long id, final LongIdImageCallback callback) {
		return loader.loadDrawableAsync(imageUrl + "|" + id, new UrlImageCallback() {
			public void onDrawableLoaded(Drawable drawable, String key) {
				callback.onDrawableLoaded(drawable, id);
			}
		});
	}
}
