/*
 * Receives finished image loads and sets each drawable on the list row whose ImageView still
 * carries the loaded URL as its tag. Recycled rows have changed their tag, so they are skipped.
 */
package com.news.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

// 图片加载完成后，按tag找到列表中对应的ImageView并设置图片
final class AdapterImageCallback implements UrlImageCallback {

	final NewsListAdapter adapter;
	AdapterImageCallback(NewsListAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public final void onDrawableLoaded(Drawable cachedImage, String imageUrl) {
		ImageView imageViewByTag = (ImageView) adapter.listView.findViewWithTag(imageUrl);
		if (imageViewByTag != null) {
			if (cachedImage != null){
				imageViewByTag.setImageDrawable(cachedImage);
			}
		}
	}
}
