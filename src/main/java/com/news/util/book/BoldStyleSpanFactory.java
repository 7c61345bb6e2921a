package com.news.util.book;

import android.text.style.StyleSpan;

final class BoldStyleSpanFactory implements SpanFactory {
    final PageFormatter formatter;

    BoldStyleSpanFactory(PageFormatter pageformatter) {
        formatter = pageformatter;
    }

    @Override
    public final Object create() {
        // Style value 1 is Typeface.BOLD.
        return new StyleSpan(1);
    }
}
