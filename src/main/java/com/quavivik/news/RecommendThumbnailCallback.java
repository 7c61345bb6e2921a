/*
 * Sets a loaded drawable on the featured image only if its id still equals the Long tag on that
 * view. This ignores late loads for an older feature, and null drawables are skipped.
 */
package com.quavivik.news;

import android.graphics.drawable.Drawable;

import com.news.util.LongIdImageCallback;

/**
 * 编辑精选界面精选图片加载完成的回调事件类.
 * 
 */
final class RecommendThumbnailCallback implements LongIdImageCallback {
	final RecommendActivity activity;
	
	RecommendThumbnailCallback(final RecommendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onDrawableLoaded(final Drawable drawable, final Long id) {
		if (drawable != null) {
			long currentId = (Long)activity.featureImage.getTag();
			if (id == currentId) {
				this.activity.featureImage.setImageDrawable(drawable);
			}
		}
	}
}
