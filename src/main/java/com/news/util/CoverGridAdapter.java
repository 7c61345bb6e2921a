/*
 * Shows each topic as a text cell with its icon drawn above the title. Icons load asynchronously,
 * and callbacks are matched to cells by tag. Cells are recycled, so each call resets both the tag
 * and the top drawable.
 */
package com.news.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.news.model.ConfigInfo;

import java.util.List;

/**
 * 主题网格的适配器：每格显示主题标题，图标异步加载；“更多”格没有图标。
 */
public final class CoverGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<ConfigInfo> items;
	private final GridView gridView;
	private final UrlImageLoader imageLoader = new UrlImageLoader();
	private final int iconSize;

	public CoverGridAdapter(Context context, List<ConfigInfo> items, GridView gridView) {
		this.context = context;
		this.items = items;
		this.gridView = gridView;
		// 48 density-independent pixels, which is 72 pixels at density 1.5.
		iconSize = (int) (48 * context.getResources().getDisplayMetrics().density);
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
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setMaxLines(2);
			cell.setPadding(4, 8, 4, 8);
		}
		ConfigInfo topic = items.get(position);
		cell.setText(topic.getTopicTitle());
		String icon = topic.getIconUrl();
		if (icon == null) {
			// Clearing the tag and the icon keeps a recycled cell from showing, or later
			// receiving, an earlier topic's icon.
			cell.setTag(null);
			setIcon(cell, null);
		} else {
			// The topic id makes the tag unique even when topics share an icon URL.
			String key = icon + "|" + topic.getTopicId();
			cell.setTag(key);
			setIcon(cell, imageLoader.loadDrawableAsync(key, new UrlImageCallback() {
				public void onDrawableLoaded(Drawable drawable, String key) {
					View v = gridView.findViewWithTag(key);
					if (v != null && drawable != null) {
						setIcon((TextView) v, drawable);
					}
				}
			}));
		}
		return cell;
	}

	private void setIcon(TextView cell, Drawable icon) {
		if (icon != null) {
			// setCompoundDrawables draws using the drawable's bounds, so the bounds must be set
			// first.
			icon.setBounds(0, 0, iconSize, iconSize);
		}
		cell.setCompoundDrawables(null, icon, null, null);
	}
}
