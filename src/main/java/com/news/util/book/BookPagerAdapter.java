package com.news.util.book;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavivik.news.R;
import com.news.model.book.AudioChapter;

import java.util.ArrayList;

public final class BookPagerAdapter extends PagerAdapter {
	
	private AudioChapter book;
	
	private ArrayList<View> pageViews = new ArrayList<View>();

	public BookPagerAdapter(AudioChapter bk, Context context) {
		int DIP2 = 20;
		book = bk;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 20 dp to pixels with rounding; for example, at density 1.5 this gives 30 px of
        // horizontal padding.
        int dip3 = (int) (DIP2*scale +0.5f);
		PageFormatter formatter = new PageFormatter(context, bk.getSubtitle(), bk.getBook().getBookId(), screenWidth - dip3);
		LayoutInflater layoutinflater = (LayoutInflater)context.getSystemService("layout_inflater");
		// Every page is inflated and formatted up front, so the work and memory grow with
		// getUrlCount().
		for (int i = 0; i < bk.getUrlCount(); i++)
		{
			ScrollView view = (ScrollView)layoutinflater.inflate(R.layout.book_page, null);
			TextView textPage = (TextView)view.findViewById(R.id.textPage);
			TextView textTitle = (TextView)view.findViewById(R.id.textTitle);
			String title = bk.getLabel();
			textTitle.setText(title);
			textPage.setText(formatter.format(bk.getUrl(i)));
			pageViews.add(view);
		}
	}

	/**
	 * Views stay cached in pageViews after removal, so they are re-added on instantiation rather
	 * than rebuilt.
	 */
	@Override
	public void destroyItem(View view, int pos, Object o) {
		((ViewPager)view).removeView((View)pageViews.get(pos));
	}

	@Override
	public void finishUpdate(View view) {
	}

	@Override
	public int getCount() {
		return book.getUrlCount();
	}

	@Override
	public Object instantiateItem(View view, int pos) {
		((ViewPager)view).addView((View)pageViews.get(pos));
		return pageViews.get(pos);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Works because instantiateItem returns the page view itself as the key.
		return view == obj;
	}

	@Override
	public void restoreState(Parcelable parcelable, ClassLoader classloader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View view) {
	}
}
