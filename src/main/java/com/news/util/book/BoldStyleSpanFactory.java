/*
 * SpanFactory that returns a new bold StyleSpan on every create call, so each styled range gets
 * its own span object.
 */
package com.news.util.book;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

final class BoldStyleSpanFactory implements SpanFactory {
    final PageFormatter formatter;

    BoldStyleSpanFactory(PageFormatter pageformatter) {
        formatter = pageformatter;
    }

    @Override
    public final Object create() {
        return new StyleSpan(Typeface.BOLD);
    }
}
