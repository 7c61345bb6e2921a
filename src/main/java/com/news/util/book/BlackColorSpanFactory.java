/*
 * SpanFactory that builds a new black (#000000) foreground-colour span on every create call, so
 * each styled range gets its own span object.
 */
package com.news.util.book;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

final class BlackColorSpanFactory implements SpanFactory {
    final PageFormatter formatter;

    BlackColorSpanFactory(PageFormatter pageformatter) {
        formatter = pageformatter;
    }

    @Override
    public final Object create() {
        return new ForegroundColorSpan(Color.parseColor("#000000"));
    }
}
