package com.news.util.book;

import android.text.style.URLSpan;
import android.view.View;

 class SpannableStringUtil$6 extends URLSpan
{

	SpannableStringUtil$6(PageFormatter pageformatter, String s1)
	{
		super(s1);
		formatter = pageformatter;
	}

	public void onClick(View view)
	{
		super.onClick(view);
	}

	final PageFormatter formatter;
}
