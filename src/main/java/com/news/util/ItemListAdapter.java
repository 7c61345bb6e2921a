/*
 * Binds RecordInfo items to the platform two-line list row, with the title on top and the saved
 * date below, and reuses recycled rows.
 */
package com.news.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.news.model.RecordInfo;

import java.util.List;

/**
 * 收藏列表的适配器：每行显示标题和收藏时间。
 */
public final class ItemListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<RecordInfo> items;

	public ItemListAdapter(Context context, List<RecordInfo> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The id is the position, not a record key.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the ListView adds the row itself; passing parent still
			// applies its layout params.
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		RecordInfo item = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getDateAdded());
		return convertView;
	}
}
