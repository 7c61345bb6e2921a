/*
 * Robolectric tests for the More tab and the screens it opens: about, clear cache, version check
 * and update download, day and night brightness, feedback, exchange and the more-apps list. Rows
 * are clicked through click, which returns the next started activity. Dialog answers go through
 * press, which clicks a button of the latest dialog and then idles the main looper. The update
 * path runs in two steps: the More screen starts the update service with the apk URL, and the test
 * builds that service itself from the captured intent, because Robolectric records started
 * services without running them.
 */
package com.quavivik.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.fb.UMFeedbackService;
import com.umeng.xp.view.ExchangeViewManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreTabTest extends ServerTestBase {
	/**
	 * Apk URL that the version check is expected to hand to the update service; the download test
	 * also counts GET requests for this path.
	 */
	static final String APK = "http://dl.newsapp.example/app/news-99.apk";

	/**
	 * Returns the controller rather than the activity, so a test can pause and resume the screen
	 * later.
	 */
	static ActivityController<MoreActivity> more() {
		return Robolectric.buildActivity(MoreActivity.class, new Intent(context(), MoreActivity.class)).setup();
	}

	/**
	 * Returns null when the click starts no activity; tests that open dialogs ignore the result.
	 */
	static Intent click(MoreActivity more, int row) {
		more.findViewById(row).performClick();
		return shadowOf(more).getNextStartedActivity();
	}

	/**
	 * Idling the main looper after the click lets any work posted by the dialog's listener run
	 * before the test checks its effects.
	 */
	static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Resolves the string resource before comparing, so the check follows whatever text the
	 * resource holds.
	 */
	static void toast(final int res) throws Exception {
		waitFor(() -> context().getString(res).equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Starts the service with the given URL as its apkUrl extra; create and then startCommand with
	 * flags 0 and start id 1 act as a single start.
	 */
	static ServiceController<DetectionSoftUpdateService> service(String url) {
		return Robolectric.buildService(DetectionSoftUpdateService.class, new Intent().putExtra("apkUrl", url)).create().startCommand(0, 1);
	}

	@Test
	public void aboutShowsTheManifestVersionName() {
		Intent about = click(more().get(), R.id.about_layout);
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("1.0", ((TextView) a.findViewById(R.id.version)).getText().toString());
	}

	/**
	 * Makes one file in each cleared folder plus an article audio file. Cancelling the dialog
	 * keeps all three; confirming shows and then hides the progress dialog and leaves both folders
	 * empty and the article audio gone.
	 */
	@Test
	public void clearCacheEmptiesImageAndAudioFoldersOnlyWhenConfirmed() throws Exception {
		File img = new File("/sdcard/HJApp/HJNews/Image/sub/a.png"), audio = new File("/sdcard/HJApp/HJNews/Audio/b.mp3");
		File article = new File("/sdcard/SampleApp/Reader/Audio/2002.mp3"); // where AudioDownloadTask keeps article audio
		for (File f : new File[] { img, audio, article }) {
			f.getParentFile().mkdirs();
			f.createNewFile();
		}
		MoreActivity more = more().get();
		click(more, R.id.clear_cache_layout);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(img.exists() && audio.exists() && article.exists());
		click(more, R.id.clear_cache_layout);
		press(DialogInterface.BUTTON_POSITIVE);
		toast(R.string.clear_cache_success);
		assertTrue(ShadowDialog.getShownDialogs().contains(more.progressDialog) && !more.progressDialog.isShowing());
		// Sums the entry counts of the image and audio folders, so the nested subfolder must be
		// gone as well, not only its file.
		assertEquals(0, new File("/sdcard/HJApp/HJNews/Image").list().length + audio.getParentFile().list().length);
		assertFalse(article.exists());
	}

	@Test
	public void newerVersionDownloadsTheApkOnceAndOffersTheInstall() throws Exception {
		// Deleting any leftover apk first ensures the length check later proves that this download
		// wrote it.
		new File("/sdcard/HJApp/HJNews/HJNews.apk").delete();
		final MoreActivity more = more().get();
		click(more, R.id.upgrade_layout);
		// The version result is a new dialog that replaces the progress dialog as the latest one;
		// its message ends with the release notes after a newline.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != more.progressDialog);
		assertFalse(more.progressDialog.isShowing());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("\nNew look and faster loading."));
		press(DialogInterface.BUTTON_POSITIVE);
		Intent start = shadowOf(more).getNextStartedService();
		assertEquals(DetectionSoftUpdateService.class.getName(), start.getComponent().getClassName());
		assertEquals(APK, start.getStringExtra("apkUrl"));

		// Storage is mounted before the service starts; without it the service stops with the
		// storage toast, as serviceStopsWithItsToastWithoutStorageOrUrl shows.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ServiceController<DetectionSoftUpdateService> c = Robolectric.buildService(DetectionSoftUpdateService.class, start).create().startCommand(0, 1);
		final DetectionSoftUpdateService service = c.get();
		ApkDownloadTask first = service.downloadTask;
		c.startCommand(0, 2); // a second start while downloading is ignored
		assertSame(first, service.downloadTask);
		waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
		Intent install = shadowOf(service).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("/sdcard/HJApp/HJNews/HJNews.apk", install.getData().getPath());
		assertTrue(new File("/sdcard/HJApp/HJNews/HJNews.apk").length() > 0);
		// The notification's remote view is inflated into a throwaway parent to read its progress
		// text, which must read 100% once the download completes.
		View note = service.notification.contentView.apply(context(), new FrameLayout(context()));
		assertEquals("100%", ((TextView) note.findViewById(R.id.txt_progress)).getText().toString());
		assertTrue(shadowOf(service).isStoppedBySelf());
		// Exactly one GET for the apk path shows that the ignored second start made no second
		// request.
		assertEquals(1, server().requests.stream().filter(r -> r.equals("GET dl.newsapp.example/app/news-99.apk")).count());
	}

	/**
	 * The installed versionCode is set to 99 so the version check reports up to date. The later
	 * offline check fails before any request, so only the first check reaches the server.
	 */
	@Test
	public void sameVersionSaysUpToDateAndNoNetworkSaysNetFailure() throws Exception {
		shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).versionCode = 99;
		MoreActivity more = more().get();
		click(more, R.id.upgrade_layout);
		toast(R.string.update_no_check_title);
		networkDown();
		click(more, R.id.upgrade_layout);
		toast(R.string.net_failure);
		assertEquals(1, server().requests.size());
	}

	/**
	 * Without mounted storage the service stops with the storage toast. With storage but an empty
	 * URL it stops with the missing-description toast and never creates a download task, so
	 * neither case makes a request.
	 */
	@Test
	public void serviceStopsWithItsToastWithoutStorageOrUrl() throws Exception {
		ServiceController<DetectionSoftUpdateService> c = service(APK);
		toast(R.string.sd_tip);
		assertTrue(shadowOf(c.get()).isStoppedBySelf());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		c = service("");
		toast(R.string.not_get_desc);
		assertTrue(shadowOf(c.get()).isStoppedBySelf());
		assertNull(c.get().downloadTask);
		assertTrue(server().requests.isEmpty());
	}

	/**
	 * Each switch flips the label and writes screenBrightness into the settings: 0.1 for night,
	 * and the starting system brightness for day. The tab host's window must then take the same
	 * value.
	 */
	@Test
	public void dayNightSwitchesBroadcastsAndTheLabelFollows() throws Exception {
		final MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ActivityController<MoreActivity> c = more();
		final MoreActivity more = c.get();
		TextView label = (TextView) more.findViewById(R.id.more_mode_text);
		final float day = more.systemBrightness;
		assertEquals(context().getString(R.string.more_mode_day), label.getText().toString());
		more.findViewById(R.id.brightness_layout).performClick();
		assertEquals(context().getString(R.string.more_mode_night), label.getText().toString());
		assertEquals(0.1f, more.settingsMode.getFloat("screenBrightness", day), 0);
		waitFor(() -> tabs.getWindow().getAttributes().screenBrightness == 0.1f);
		more.findViewById(R.id.brightness_layout).performClick();
		assertEquals(context().getString(R.string.more_mode_day), label.getText().toString());
		assertEquals(day, more.settingsMode.getFloat("screenBrightness", 0.5f), 0);
		waitFor(() -> tabs.getWindow().getAttributes().screenBrightness == day);
		// night chosen from another screen's menu
		c.pause();
		CollectActivity other = Robolectric.buildActivity(CollectActivity.class).setup().get();
		other.onMenuOpened(0, null);
		other.autoBrightnessBox.setChecked(true);
		c.resume();
		assertEquals(context().getString(R.string.more_mode_night), label.getText().toString());
	}

	@Test
	public void feedbackHandsTheUserNameAsContact() {
		// A username stored under userInfo before launch must appear in the feedback contact map
		// under the account key once the feedback dialog is confirmed.
		context().getSharedPreferences("userInfo", 0).edit().putString("username", "reader").commit();
		MoreActivity more = more().get();
		click(more, R.id.feedback_layout);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("reader", UMFeedbackService.getContactMap().get("示例账号"));
	}

	@Test
	public void exchangeOpensTheExchangePageAndRowsOpenCollectionsAndAccount() {
		MoreActivity more = more().get();
		// The static counter is read before the click, so the check holds whatever earlier tests
		// left in it.
		int opened = ExchangeViewManager.opened;
		click(more, R.id.adview_layout);
		assertEquals(opened + 1, ExchangeViewManager.opened);
		assertEquals(CollectActivity.class.getName(), click(more, R.id.my_collect_layout).getComponent().getClassName());
		assertEquals(AccountSettingActivity.class.getName(), click(more, R.id.my_quavivik_layout).getComponent().getClassName());
	}

	@Test
	public void moreAppsListsTheServersAppsWithIconsAndCloses() throws Exception {
		Intent open = click(more().get(), R.id.more_apps_layout);
		assertEquals(RecommendMoreActivity.class.getName(), open.getComponent().getClassName());
		final RecommendMoreActivity apps = Robolectric.buildActivity(RecommendMoreActivity.class, open).setup().get();
		final ListView list = apps.moreList;
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.GONE, apps.emptyLayout.getVisibility());
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		final LinearLayout row = (LinearLayout) list.getChildAt(1);
		assertEquals("Daily Listening", ((TextView) ((LinearLayout) row.getChildAt(1)).getChildAt(0)).getText().toString());
		waitFor(() -> ((ImageView) row.getChildAt(0)).getDrawable() != null);
		apps.findViewById(R.id.more_close).performClick();
		assertTrue(apps.isFinishing());
	}

	@Test
	public void moreAppsSaysFailedWhenTheServerIsDownAndNetFailureWithoutNetwork() throws Exception {
		com.quavivik.stub.NewsServer.stop();
		try {
			Robolectric.buildActivity(RecommendMoreActivity.class).setup();
			toast(R.string.notify_more_apps_failed);
		} finally {
			com.quavivik.stub.NewsServer.start();
		}
		networkDown();
		Robolectric.buildActivity(RecommendMoreActivity.class).setup();
		toast(R.string.net_failure);
	}
}
