/*
 * Runs on the UI thread and applies the loaded drawable only if the image view's tag still equals
 * the URL, so a view reused for another image keeps its own.
 */
package com.news.util.book;

import android.graphics.drawable.BitmapDrawable;

 final class SetDrawableTask
    implements Runnable
{

    SetDrawableTask(ImageLoadTask imageloadtask, BitmapDrawable bitmapdrawable)
    {
        super();
        loadTask = imageloadtask;
        drawable = bitmapdrawable;
    }

    public final void run()
    {
        if(loadTask.imageView.getTag().equals(loadTask.url))
            loadTask.imageView.setBackgroundDrawable(drawable);
    }

    final ImageLoadTask loadTask;
    final BitmapDrawable drawable;
}
