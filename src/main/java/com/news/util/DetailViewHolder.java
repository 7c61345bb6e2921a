/*
 * A plain holder whose fields are set and read directly, with no accessors.
 */
package com.news.util;

import android.widget.ImageView;
import android.widget.TextView;

// 新闻列表行的控件缓存
final class DetailViewHolder {
	TextView titleView;
	TextView detailView;
	ImageView iconView;
	ImageView thumbView;
}
