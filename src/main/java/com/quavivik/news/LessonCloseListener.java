/*
 * Finishes LessonListActivity when its close control is tapped.
 */
package com.quavivik.news;

import android.view.View;

final class LessonCloseListener implements View.OnClickListener {

	final LessonListActivity activity;

	LessonCloseListener(LessonListActivity lesson) {
		activity = lesson;
	}

	@Override
	public final void onClick(View source) {
		activity.finish();
	}
}
