package com.news.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import com.quavivik.news.R;
import com.news.model.Article;

/**
 * 新闻列表Item的适配器。包括自定义item layout、下载图片等工作
 *
 */
public final class NewsListAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List items;
	
	private UrlImageLoader imageLoader;
	/**
	 * Package-private so AdapterImageCallback can find rows by tag.
	 */
	ListView listView;
	public NewsListAdapter(Context context, List items, ListView listView){
		this.listView = listView;
		imageLoader = new UrlImageLoader();
		this.items = items;
		inflater = (LayoutInflater)context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}  

	public final long getItemId(int position) {
		// The position doubles as the id, so an id changes when items shift.
		return position;
	}    

 
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		Article item = (Article)items.get(position);

		// A DetailViewHolder item reference.
		DetailViewHolder holder;
		
		// To check if the row item has yet been created.
		// If so, we can just reuse if, if not, then we have to inflate and create it.
		if (convertView == null) {
			holder = new DetailViewHolder();
			// Inflate a new view and setup the view holder for future use.
			convertView = inflater.inflate(R.layout.news_list_item, null);

			holder.titleView =
				(TextView)convertView.findViewById(R.id.headline);
			holder.detailView =
				(TextView)convertView.findViewById(R.id.caption);
			holder.iconView =
				(ImageView)convertView.findViewById(R.id.icon);
			holder.thumbView =
				(ImageView)convertView.findViewById(R.id.imageIcon);
            // Set the view holder for fast access to the row view elements.
			convertView.setTag(holder);
		} else {
			// View item has been created - recycle the view holder for faster update.
			holder = (DetailViewHolder)convertView.getTag();
		}
		
		// Set the icon bitmap
		String imageUrl = item.getThumbnailUrl() + "|" + item.getContentId();
		// The key joins thumbnail URL and content id, for example "a.jpg|42". The tag lets the
		// async callback update only a row still showing this key.
		holder.iconView.setTag(imageUrl);

		// A null result shows the placeholder, which also clears an image left on a recycled row.
		// The callback may set the real image later.
		Drawable cachedImage = imageLoader.loadDrawableAsync(imageUrl,new AdapterImageCallback(this));
		if (cachedImage != null) {
			holder.iconView.setImageDrawable(cachedImage);
		}else{
			holder.iconView.setImageResource(R.drawable.pic01);
		}
		
		// Set the main text.
		holder.titleView.setText(item.getTitle());
		holder.detailView.setText(item.getSummary());
		
		// getPostType must be non-null; any type containing "4" shows the extra thumbnail.
		if (item.getPostType().contains("4")){
			holder.thumbView.setVisibility(View.VISIBLE);
		}else{
			holder.thumbView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
