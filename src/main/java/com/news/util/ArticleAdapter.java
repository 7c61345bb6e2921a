/*
 * Feeds a ListView with rows built in code, each showing an icon, a name and a description from an
 * ArticleData. Icons load through UrlImageLoader. Whatever the loader returns is shown at once,
 * and its callback later finds the row by tag, so a late icon lands only on a row still showing
 * that item.
 */
package com.news.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.news.model.ArticleData;

import java.util.List;

/**
 * 更多应用列表的适配器：图标（异步加载）、应用名和简介。
 */
public final class ArticleAdapter extends BaseAdapter {

	private final Context context;
	private final List<ArticleData> items;
	private final ListView listView;
	private final UrlImageLoader imageLoader = new UrlImageLoader();
	private final int iconSize;

	public ArticleAdapter(Context context, List<ArticleData> items, ListView listView, boolean isHighDensity) {
		this.context = context;
		this.items = items;
		// Kept so the load callback can find the row by its tag.
		this.listView = listView;
		// 高密度屏用72像素的图标，其余用48像素
		iconSize = isHighDensity ? 72 : 48;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, so the child order read below must match what is
		// built here: icon first, then the two text views.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(8, 8, 8, 8);
			ImageView icon = new ImageView(context);
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(8, 0, 0, 0);
			texts.addView(new TextView(context));
			texts.addView(new TextView(context));
			row.addView(texts);
		}
		ArticleData app = items.get(position);
		ImageView icon = (ImageView) row.getChildAt(0);
		ViewGroup texts = (ViewGroup) row.getChildAt(1);
		((TextView) texts.getChildAt(0)).setText(app.getAppName());
		((TextView) texts.getChildAt(1)).setText(app.getDescription());

		// Adding the position keeps tags unique when several items share an icon URL. A row
		// recycled to another position gets a new tag, so findViewWithTag misses it and the stale
		// icon is dropped.
		String key = app.getIconUrl() + "|" + position;
		icon.setTag(key);
		icon.setImageDrawable(imageLoader.loadDrawableAsync(key, new UrlImageCallback() {
			public void onDrawableLoaded(Drawable drawable, String key) {
				ImageView v = (ImageView) listView.findViewWithTag(key);
				if (v != null && drawable != null) {
					v.setImageDrawable(drawable);
				}
			}
		}));
		return row;
	}
}
