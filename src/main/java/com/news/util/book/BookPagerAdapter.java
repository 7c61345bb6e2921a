/*
 * Pager adapter that builds every page of an AudioChapter up front. The constructor formats each
 * of the chapter's urls through one PageFormatter and keeps each inflated ScrollView in pageViews.
 * instantiateItem and destroyItem only attach and detach those stored views on the ViewPager, so
 * paging never formats text again. getCount reads the chapter's url count, which must equal the
 * number of stored views.
 */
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
	
	private AudioChapter chapter;
	
	private ArrayList<View> pageViews = new ArrayList<View>();

	public BookPagerAdapter(AudioChapter audioChapter, Context context) {
		int paddingDp = 20;
		chapter = audioChapter;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 20 dp to pixels, adding 0.5 before truncating. At density 1.5 this gives 30.5,
        // truncated to 30, so on a 720 px wide screen the formatter gets 690 px of width.
        int paddingPx = (int) (paddingDp*scale +0.5f);
		PageFormatter formatter = new PageFormatter(context, audioChapter.getSubtitle(), audioChapter.getBook().getBookId(), screenWidth - paddingPx);
		LayoutInflater layoutinflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < audioChapter.getUrlCount(); i++)
		{
			ScrollView view = (ScrollView)layoutinflater.inflate(R.layout.book_page, null);
			TextView textPage = (TextView)view.findViewById(R.id.textPage);
			TextView textTitle = (TextView)view.findViewById(R.id.textTitle);
			String title = audioChapter.getLabel();
			textTitle.setText(title);
			textPage.setText(formatter.format(audioChapter.getUrl(i)));
			pageViews.add(view);
		}
	}

	@Override
	public void destroyItem(View view, int pos, Object object) {
		((ViewPager)view).removeView(pageViews.get(pos));
	}

	@Override
	public void finishUpdate(View view) {
	}

	@Override
	public int getCount() {
		return chapter.getUrlCount();
	}

	@Override
	public Object instantiateItem(View view, int pos) {
		((ViewPager)view).addView(pageViews.get(pos));
		return pageViews.get(pos);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page is its own key, because instantiateItem returns the view itself.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable parcelable, ClassLoader classloader) {
	}

	/**
	 * No paging state is saved; every page view is rebuilt by the constructor instead.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View view) {
	}
}
