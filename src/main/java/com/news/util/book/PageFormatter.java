/*
 * Turns one page of tag-marked text into a SpannableStringBuilder. format scans the tags with TAG,
 * copies the text between them and pushes each opening tag with its output position onto a stack.
 * A closing tag that matches the top of the stack adds a span from that position to the current
 * end, made by the factory for its letter or as a LinkSpan for a; any other closing tag is
 * dropped.
 */
package com.news.util.book;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把一页的标记文本转成带样式的文本。标记：<b>粗体</b> <g>绿色</g> <k>黑色</k> <l>大字</l> <s>小字</s>
 * <a href="url">链接</a>，可嵌套；不成对的标签被去掉，其余文本原样保留。
 */
final class PageFormatter {

	/**
	 * Group 1 is the slash of a closing tag or empty, group 2 the tag name, group 3 the href if
	 * one is given.
	 */
	private static final Pattern TAG = Pattern.compile("<(/?)([bgkls]|a)(?:\\s+href=\"([^\"]*)\")?\\s*>");

	private final Map<String, SpanFactory> factories = new HashMap<String, SpanFactory>();

	PageFormatter(Context context, String bookPath, String bookId, int widthPx) {
		factories.put("b", new BoldStyleSpanFactory(this));
		factories.put("g", new GreenColorSpanFactory(this));
		factories.put("k", new BlackColorSpanFactory(this));
		factories.put("l", new LargeSizeSpanFactory(this));
		factories.put("s", new SmallSizeSpanFactory(this));
	}

	CharSequence format(String pageText) {
		SpannableStringBuilder out = new SpannableStringBuilder();
		if (pageText == null)
			return out;
		// 未闭合的标签：{名称, 起始位置, href}
		LinkedList<Object[]> open = new LinkedList<Object[]>();
		Matcher m = TAG.matcher(pageText);
		int last = 0;
		while (m.find()) {
			// Copies the text before the tag; the tag itself never reaches the output.
			out.append(pageText, last, m.start());
			last = m.end();
			String name = m.group(2);
			if (m.group(1).length() == 0) {
				// Records the position in the output, not in the input, since the tags removed
				// before it shift all offsets.
				open.push(new Object[] { name, out.length(), m.group(3) });
			} else if (!open.isEmpty() && open.peek()[0].equals(name)) {
				Object[] tag = open.pop();
				int start = (Integer) tag[1];
				// An empty range gets no span, so "<b></b>" adds nothing.
				if (start < out.length()) {
					Object span = "a".equals(name) ? new LinkSpan(this, tag[2] == null ? "" : (String) tag[2])
							: factories.get(name).create();
					out.setSpan(span, start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		// Tags still open at the end get no span; the rest of the text is appended unchanged.
		out.append(pageText, last, pageText.length());
		return out;
	}

	/** <a href="url"> 的链接样式 */
	static final class LinkSpan extends URLSpan {

		LinkSpan(PageFormatter pageformatter, String url) {
			super(url);
			formatter = pageformatter;
		}

		public void onClick(View view) {
			super.onClick(view);
		}

		final PageFormatter formatter;
	}
}
