/*
 * SpanFactory that returns a new 24 pixel AbsoluteSizeSpan on every call, the smaller of the two
 * fixed text sizes here.
 */
package com.news.util.book;

import android.text.style.AbsoluteSizeSpan;

final class SmallSizeSpanFactory implements SpanFactory {
    final PageFormatter formatter;

    SmallSizeSpanFactory(PageFormatter pageformatter) {
        formatter = pageformatter;
    }

    @Override
    public final Object create() {
        return new AbsoluteSizeSpan(24);
    }
}
