/*
 * Inflates recommend_layout into this frame and sizes its slider image to a sixth of the screen
 * width, e.g. 120 px on a 720 px screen, exposing the slider to callers.
 */
package com.news.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavivik.news.R;

/**
 * 编辑精选页面的内容：加载recommend_layout，并把栏目滑块设为屏幕宽度的六分之一。
 */
public class RecommendLayout extends FrameLayout {

	private final ImageView sliderImage;

	public RecommendLayout(Context context) {
		super(context);
		inflate(context, R.layout.recommend_layout, this);
		sliderImage = (ImageView) findViewById(R.id.recommend_slider);
		// 六个栏目平分屏幕宽度，滑块每次移动一个栏目的宽度
		sliderImage.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels / 6;
	}

	public ImageView getSliderImage() {
		return sliderImage;
	}
}
