/*
 * Adds to BaseActivity a helper that opens NewsShowActivity with the tapped position, the whole
 * news list and a source tag.
 */
package com.quavivik.news;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.List;

public class BaseActivityForList extends BaseActivity {

	protected void startNewsShowActivity(int pos, List newsList, String from) {
		final Intent intent = new Intent(this, NewsShowActivity.class);
		final Bundle data = new Bundle();
		data.putInt("position", pos);
		// The cast needs a list implementation that is Serializable, or it throws
		// ClassCastException.
		data.putSerializable("newslist", (Serializable) newsList);
		data.putString("from", from);
		intent.putExtras(data);
		startActivity(intent);
	}
}
