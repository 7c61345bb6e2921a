/*
 * Loads drawables off the main thread on a shared pool of three workers and keeps successes in a
 * process-wide LRU cache of 100 entries. loadDrawableAsync returns a cached drawable at once;
 * otherwise it queues a download of the part of the key before '|' and returns null, and the
 * callback later gets the result and the same key on the main thread.
 */
package com.news.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片。key为"url|id"，取'|'之前的部分作为地址；图片缓存在内存中，
 * 回调在UI线程执行，并传回同一个key。
 */
final class UrlImageLoader {

	private static final LruCache<String, Drawable> cache = new LruCache<String, Drawable>(100);
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** 返回缓存的图片；没有时在后台下载并返回null。 */
	Drawable loadDrawableAsync(final String key, final UrlImageCallback callback) {
		// The cache is keyed by the full key, so two ids with the same URL are downloaded and
		// cached separately.
		Drawable cached = cache.get(key);
		if (cached != null) {
			return cached;
		}
		int bar = key.indexOf('|');
		final String url = bar < 0 ? key : key.substring(0, bar);
		// A key such as "|5" leaves an empty address: nothing is downloaded and the callback never
		// runs.
		if (url.length() == 0) {
			return null;
		}
		pool.execute(new Runnable() {
			public void run() {
				final Drawable d = fetch(url);
				// Failures are not cached, so a later call retries; the callback still runs, with
				// null.
				if (d != null) {
					cache.put(key, d);
				}
				handler.post(new Runnable() {
					public void run() {
						callback.onDrawableLoaded(d, key);
					}
				});
			}
		});
		return null;
	}

	/**
	 * Any exception, timeouts after ten seconds included, is logged and gives null.
	 */
	private static Drawable fetch(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				return Drawable.createFromStream(in, "src");
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.w("UrlImageLoader", url + ": " + e);
			return null;
		}
	}
}
