/*
 * Loads one image on an executor thread. It uses the soft-referenced drawable cached for the URL
 * if one is still present; otherwise it fetches the bytes over HTTP, decodes them, caches the
 * drawable and, if a file is given, writes the bytes to it. The result reaches the UI thread
 * through a SetDrawableTask posted on the image view.
 */
package com.news.util.book;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

final class ImageLoadTask
    implements Runnable
{

    ImageLoadTask(ImageLoader imageloader, String imageUrl, File file, ImageView imageview)
    {
        loader = imageloader;
        url = imageUrl;
        cacheFile = file;
        imageView = imageview;
    }

    public final void run()
    {
        // A key can remain after its soft reference was cleared, which also yields null and forces
        // a reload.
        BitmapDrawable bitmapdrawable = loader.cache.containsKey(url) ? (BitmapDrawable)((SoftReference)loader.cache.get(url)).get() : null;
        InputStream inputstream = null;
        if(bitmapdrawable == null)
        {
            inputstream = ImageLoader.openStream(url);
            if(inputstream != null)
            {
                byte data[] = IoUtils.readBytes(inputstream);
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                bitmapdrawable = new BitmapDrawable(bitmap);
                loader.cache.put(url, new SoftReference(bitmapdrawable));
                if(cacheFile != null)
                    try
                    {
                        FileUtil.writeBytes(data, cacheFile);
                    }
                    catch(AppException appexception)
                    {
                        // A failed file write is only logged; the image is still shown.
                        appexception.printStackTrace();
                    }
            }
        }
        if(bitmapdrawable != null)
            imageView.post(new SetDrawableTask(this, bitmapdrawable));
        if(inputstream != null)
            try
            {
                inputstream.close();
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
    }

    final ImageLoader loader;
    final File cacheFile;
    final String url;
    final ImageView imageView;
}
