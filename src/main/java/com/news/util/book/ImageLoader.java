/*
 * Shows images asynchronously: display sets a loading background at once and queues an
 * ImageLoadTask on a cached thread pool. The task reads and fills a cache of soft references keyed
 * by URL.
 */
package com.news.util.book;

import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.quavivik.news.R;

public final class ImageLoader
{
    Map cache;
    private ExecutorService executor;

    public ImageLoader()
    {
        cache = new HashMap();
        executor = Executors.newCachedThreadPool();
    }

    /**
     * Failures are logged and give null, which ImageLoadTask treats as nothing to show.
     */
    public static InputStream openStream(String url)
    {
        InputStream inputstream = null;
        try {
			inputstream = HttpDownloader.openStream(url);
		} catch (AppException e) { e.printStackTrace(); }
        return inputstream;
    }

    public final void display(ImageView imageview, String url, File file)
    {
        imageview.setBackgroundResource(R.drawable.loading);
        executor.execute(new ImageLoadTask(this, url, file, imageview));
    }

}
