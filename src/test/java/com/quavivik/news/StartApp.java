/*
 * Walks the start-up path the way a launcher would and records each screen, making no assertions.
 * It builds the welcome screen, waits for the activity it starts, goes through the guide's start
 * button when that screen turns out to be the guide, and then opens RecommendActivity. show() lays
 * each screen out at 480×800, prints the visible text that collect() gathers, and saves a numbered
 * PNG under target.
 */
package com.quavivik.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher would (mvn -q test -Dtest=StartApp): the server stand-in, the welcome
 * screen and its start-up, the screen it opens, the main tabs and their first tab. Prints what each
 * screen shows and writes target/screen-N-name.png. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTestBase {
	/**
	 * Increases with each screen shown, so the file names keep the order of the screens.
	 */
	private int shots;

	@Test
	public void start() throws Exception {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show(welcome);
		// The welcome screen starts its next activity after its own background work, so the test
		// waits for the intent before building that activity.
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Activity next = Robolectric.buildActivity(classOf(shadowOf(welcome).getNextStartedActivity())).setup().get();
		show(next);
		// Whether the guide appears depends on stored state; when it does, its start button is
		// pressed to get to the following screen.
		if (next instanceof GuideActivity) {
			((GuideActivity) next).startView.findViewById(R.id.guide_btn_start).performClick();
			next = Robolectric.buildActivity(classOf(shadowOf(next).getNextStartedActivity())).setup().get();
			show(next);
		}
		final RecommendActivity first = Robolectric.buildActivity(RecommendActivity.class,
				new Intent(next, RecommendActivity.class)).setup().get();
		// recommendItems is null until the first list has loaded, from the network or the cache.
		waitFor(() -> first.recommendItems != null);
		show(first);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) throws Exception {
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}

	/**
	 * The decor view is measured and laid out at a fixed 480×800 so that both the text walk and
	 * the drawing run against a real size.
	 */
	private void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		StringBuilder text = new StringBuilder();
		collect(root, text);
		String name = activity.getClass().getSimpleName();
		System.out.println("== " + name + ":" + text);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		// Writes to target under the working directory, and the FileOutputStream constructor
		// throws if that directory doesn't exist.
		File file = new File("target", "screen-" + (++shots) + "-" + name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   " + file);
	}

	/**
	 * Depth-first walk that skips every view that is not VISIBLE together with its whole subtree,
	 * appending each non-empty TextView's text in bracketed form.
	 */
	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
