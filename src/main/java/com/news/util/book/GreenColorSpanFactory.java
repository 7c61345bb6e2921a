/*
 * SpanFactory that returns a new dark green (#006200) foreground-colour span on every create call,
 * so each styled range gets its own span object.
 */
package com.news.util.book;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

final class GreenColorSpanFactory implements SpanFactory {
    final PageFormatter formatter;

    GreenColorSpanFactory(PageFormatter pageformatter) {
        formatter = pageformatter;
    }

    @Override
    public final Object create() {
        return new ForegroundColorSpan(Color.parseColor("#006200"));
    }
}
