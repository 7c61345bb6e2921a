/*
 * Tests the start-up flow and the shared screens around it: the welcome screen's file move, book
 * loading and ping, the guide, tab switching and the remembered tab, the version check, the menu
 * popup, the no-network popup, and the quit dialog. launch() builds WelcomeActivity, waits until
 * it has started another activity and is finishing, and returns that intent so tests can tell
 * whether the guide or MainTabActivity comes next. key() sends a full press to an activity's decor
 * view. State written by one launch, such as the guide flag or the last tab, is read back by a
 * second launch inside the same test.
 */
package com.quavivik.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.news.model.book.BookDao;
import com.umeng.analytics.MobclickAgent;
import com.umeng.xp.view.ExchangeViewManager;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest extends ServerTestBase {

	/** Launches the welcome screen and returns the screen it opens. */
	static Intent launch() throws Exception {
		// Its content view is a single TextView; the text check shows the welcome layout was set
		// before any waiting.
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals("新闻", ((TextView) shadowOf(welcome).getContentView()).getText().toString());
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		assertTrue(welcome.isFinishing());
		return shadowOf(welcome).getNextStartedActivity();
	}

	static void key(Activity activity, int code) {
		// Sends the down event and then the up event, since handlers may react to either one.
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	@Test
	public void firstLaunchMovesOldDataLoadsBooksPingsAndOpensTheGuide() throws Exception {
		// The move runs only with external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A nanoTime suffix gives each run its own file name, so leftovers from an earlier run
		// cannot satisfy the checks.
		String name = "startup-" + System.nanoTime();
		File old = new File("/sdcard/HJApp/HJNews/" + name), moved = new File("/sdcard/HJNews/" + name);
		old.getParentFile().mkdirs();
		old.createNewFile();
		try {
			assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());
			assertTrue(moved.exists());
			assertFalse(old.exists());
		} finally {
			moved.delete();
			moved.getParentFile().delete();
			old.delete();
		}
		assertEquals(1, server().pings.size());
		// Online start-up stores four books, while the offline test below ends with two from the
		// bundled list.
		assertEquals(4, new BookDao(context()).findAll().size());
	}

	@Test
	public void withoutNetworkTheBundledBookListIsStored() throws Exception {
		networkDown();
		assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());
		assertEquals(2, new BookDao(context()).findAll().size());
	}

	@Test
	public void guideShowsThreePagesAndItsStartButtonMakesTheNextLaunchSkipIt() throws Exception {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertEquals(3, ((android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_view_pager)).getAdapter().getCount());
		key(guide, KeyEvent.KEYCODE_MENU);
		// The menu key brings up no popup on the guide.
		assertFalse(guide.mPopupWindow.isShowing());
		guide.startView.findViewById(R.id.guide_btn_start).performClick();
		assertEquals(MainTabActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// After the start button has been pressed once, the welcome screen goes straight to
		// MainTabActivity.
		assertEquals(MainTabActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void tabsSwitchByTagLogTheBoxTimeAndTheLastTabReopens() throws Exception {
		networkDown();
		MobclickAgent.events.clear();
		ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		MainTabActivity main = controller.get();
		assertEquals("recommend", main.getTabHost().getCurrentTabTag());
		main.findViewById(R.id.tab_button_box).performClick();
		assertEquals("box", main.getTabHost().getCurrentTabTag());
		main.findViewById(R.id.tab_button_theme).performClick();
		assertEquals("theme", main.getTabHost().getCurrentTabTag());
		// Opening and then leaving the box tab logs a start event and an end event for its use
		// time, alongside the tab-click events.
		assertTrue(MobclickAgent.events.containsAll(java.util.Arrays.asList("+宝盒:宝盒使用时长", "TAB点击:宝盒", "-宝盒:宝盒使用时长",
				"TAB点击:" + main.getString(R.string.tab_name_theme))));
		// The activity is fully torn down and rebuilt, and the new one reopens the last tab, so
		// the selection must be stored outside the instance.
		controller.pause().stop().destroy();
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		assertEquals("theme", main.getTabHost().getCurrentTabTag());
	}

	@Test
	public void aNewerServerVersionOffersTheDownload() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("New look and faster loading."));
		// The positive button starts DetectionSoftUpdateService with the download address in its
		// apkUrl extra.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(DetectionSoftUpdateService.class.getName(), service.getComponent().getClassName());
		assertEquals("http://dl.newsapp.example/app/news-99.apk", service.getStringExtra("apkUrl"));
	}

	@Test
	public void theSameOrAnOlderServerVersionShowsNothing() throws Exception {
		for (final int code : new int[] { 99, 100 }) {
			// Each pass sets the installed versionCode before a new MainTabActivity checks for
			// updates.
			shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).versionCode = code;
			Robolectric.buildActivity(MainTabActivity.class).setup();
			// Requests add up across both passes, so the count to wait for is code − 98: 1 after
			// the pass for 99 and 2 after the pass for 100; the pool must also be idle so that the
			// check has finished.
			waitFor(() -> server().requests.stream().filter(r -> r.contains("mobile_Update")).count() == code - 98
					&& ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
			// Runs whatever the finished check posted to the main thread before asserting that no
			// dialog appeared.
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
	}

	@Test
	public void menuPopupSetsNightModeEverywhereAndOpensItsScreens() throws Exception {
		networkDown();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		CatalogueActivity screen = Robolectric.buildActivity(CatalogueActivity.class).setup().get();
		key(screen, KeyEvent.KEYCODE_MENU);
		assertTrue(screen.mPopupWindow.isShowing());
		assertFalse(screen.autoBrightnessBox.isChecked());
		screen.autoBrightnessBox.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.mPopupWindow.isShowing());
		// The brightness changes on MainTabActivity's window even though the box was clicked on
		// CatalogueActivity.
		assertEquals(0.1f, main.getWindow().getAttributes().screenBrightness, 0f);
		key(screen, KeyEvent.KEYCODE_MENU);
		// Reopening the menu shows the box still checked.
		assertTrue(screen.autoBrightnessBox.isChecked());
		screen.brightnessLowButton.performClick();
		assertEquals(CollectActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.brightnessHighButton.performClick();
		assertEquals(AccountSettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		int opened = ExchangeViewManager.opened;
		screen.brightnessDoneButton.performClick();
		assertEquals(opened + 1, ExchangeViewManager.opened);
	}

	@Test
	public void noNetworkPopupClosesAfterTwoSeconds() throws Exception {
		networkDown();
		CatalogueActivity screen = Robolectric.buildActivity(CatalogueActivity.class).setup().get();
		screen.findViewById(R.id.catalogue_category_web).performClick();
		assertTrue(screen.window.isShowing());
		assertEquals("亲，联网失败，请连接后手动刷新", ((TextView) screen.layout).getText().toString());
		// Moves the main looper's clock ahead two seconds, which runs the delayed dismissal.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(screen.window.isShowing());
	}

	@Test
	public void backOnCatalogueAndTopicsAsksToQuitAndQuittingStopsTheUpdate() throws Exception {
		networkDown();
		DetectionSoftUpdateService update = Robolectric.buildService(DetectionSoftUpdateService.class).create().get();
		ThemeActivity topics = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		key(topics, KeyEvent.KEYCODE_BACK);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		CatalogueActivity screen = Robolectric.buildActivity(CatalogueActivity.class).setup().get();
		key(screen, KeyEvent.KEYCODE_BACK);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Choosing the negative button leaves the screen open and the update service running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());
		assertFalse(shadowOf(update).isStoppedBySelf());
		key(screen, KeyEvent.KEYCODE_BACK);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertTrue(shadowOf(update).isStoppedBySelf());
		// Quitting also leaves nothing posted under that notification id.
		assertNull(shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(19988));
	}
}
