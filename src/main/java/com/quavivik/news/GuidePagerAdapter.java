/*
 * Serves GuideActivity's prebuilt page views to a ViewPager. Each page object is the View itself,
 * added to the pager on instantiate and removed on destroy.
 */
package com.quavivik.news;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity activity;

	GuidePagerAdapter(GuideActivity guide) {
		this.activity = guide;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) activity.pages.get(position));
	}

	@Override
	public final void finishUpdate(View view) {
	}

	@Override
	public final int getCount() {
		return activity.pages.size();
	}

	@Override
	public final Object instantiateItem(View view, int position) {
		((ViewPager) view).addView((View) activity.pages.get(position), 0);
		// The view doubles as the page key, which isViewFromObject matches by identity.
		return activity.pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		// Returning null means the adapter saves no state, matching the empty restoreState.
		return null;
	}

	@Override
	public final void startUpdate(View view) {
	}
}
