/*
 * Robolectric tests for the book bag: the day counter, filling the four-book grid from the
 * Jewelbox endpoint, the login and usage-day gates on later books, downloading and unzipping a
 * book onto external storage, and reading lessons with pages, section tabs, chapter steps and
 * audio. State lives in the hjnews preferences, the BookDao store and files under BookUtils'
 * resource directory, and helpers read each back. The first two books come bundled in the assets;
 * the main looper is advanced by hand with idle.
 */
package com.quavivik.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.news.model.book.Book;
import com.news.model.book.BookDao;
import com.news.model.book.DownloadStatus;
import com.news.util.book.BookUtils;
import com.news.util.book.DateUtil;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BookBagTest extends ServerTestBase {

	@Before
	public void mountSdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Clearing resourceDir makes BookUtils look it up again on this test's storage instead of
		// a previous test's.
		BookUtils.resourceDir = null; // each test has its own external storage
	}

	/**
	 * Replaced by each launch, so click and item always read the newest screen's grid.
	 */
	GridView grid; // of the latest launch

	BookBagActivity launch() {
		BookBagActivity a = Robolectric.buildActivity(BookBagActivity.class).setup().get();
		grid = a.findViewById(R.id.grid_book_list);
		return a;
	}

	/** The tab after a refresh from the server. */
	BookBagActivity bookBag() throws Exception {
		BookBagActivity a = launch();
		a.findViewById(R.id.btn_refresh).performClick();
		// Waits until all four books have cells, which come from the server's answer.
		waitFor(() -> grid.getChildCount() == 4);
		return a;
	}

	View click(int pos) {
		// Passes the position as the id as well, as the grid's adapter does.
		grid.performItemClick(grid.getChildAt(pos), pos, pos);
		return grid.getChildAt(pos);
	}

	Book item(int pos) {
		return (Book) grid.getItemAtPosition(pos);
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	static void login() {
		context().getSharedPreferences("userInfo", 0).edit().putString("username", "reader").putString("userid", "1001").commit();
	}

	static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Gives "" when no dialog shows or it was dismissed, so waits can poll with startsWith or
		// matches.
		return d == null || !d.isShowing() ? "" : shadowOf(d).getMessage().toString();
	}

	static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle(0) runs the main-thread work the button posted.
		idle(0);
	}

	static void idle(long ms) {
		// Advances the main looper's clock by ms, running every task due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static Book stored(String nameEn) {
		BookDao dao = new BookDao(context());
		// The store is keyed by the English name, e.g. "/book3" for the third book.
		Book b = dao.findByNameEn(nameEn);
		dao.close();
		return b;
	}

	static File res(String path) {
		return new File(BookUtils.getResourceDir(null), path);
	}

	/** Book 3 downloaded through its size and off-Wi-Fi dialogs. */
	BookBagActivity downloaded() throws Exception {
		// Registers free space on external storage; without it the storage has none, as the
		// failed-download test relies on.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		BookBagActivity a = bookBag();
		click(2);
		// A size prompt comes first, then the prompt about not being on Wi-Fi, each accepted.
		waitFor(() -> dialog().matches("数据包大小为[\\d.]+K是否下载？"));
		yes();
		waitFor(() -> dialog().contains("WIFI"));
		yes();
		waitFor(() -> stored("/book3").getStatus() == DownloadStatus.download);
		return a;
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		// Checks the started screen's type before launching it with the same intent.
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	static void prefs(int count, Date date) {
		// count is the days shown so far and date the last day counted.
		context().getSharedPreferences("hjnews", 0).edit().putInt("count", count)
				.putString("date", DateUtil.formatDate(date, null)).commit();
	}

	@Test
	public void dayCountStartsAtOneRisesOncePerLaterDayAndItsTipHides() throws Exception {
		BookBagActivity a = launch();
		View tip = a.findViewById(R.id.count_tips);
		assertEquals(a.getString(R.string.x_day, 1), text(tip));
		assertEquals(View.VISIBLE, tip.getVisibility());
		// The tip hides itself five seconds after launch.
		idle(5000);
		assertEquals(View.GONE, tip.getVisibility());
		// A second launch on the same day keeps the count at 1.
		assertEquals(a.getString(R.string.x_day, 1), text(launch().findViewById(R.id.count_tips)));
		prefs(1, new Date(System.currentTimeMillis() - 86400000L));
		launch();
		// Yesterday's date raises the count once: the first launch after it goes to 2 and the next
		// launch the same day stays at 2.
		assertEquals(a.getString(R.string.x_day, 2), text(launch().findViewById(R.id.count_tips)));
	}

	@Test
	public void refreshFillsTheGridFromTheServerAndConnectivityRefreshesAgain() throws Exception {
		BookBagActivity a = launch();
		a.findViewById(R.id.btn_refresh).performClick();
		// The progress bar shows while the list loads and hides once the grid is filled.
		assertEquals(View.VISIBLE, a.findViewById(R.id.prog_book_list).getVisibility());
		waitFor(() -> grid.getChildCount() == 4);
		assertEquals(View.GONE, a.findViewById(R.id.prog_book_list).getVisibility());
		for (int i = 0; i < 4; i++) { // 1 and 2 are bundled
			assertEquals(i < 2 ? DownloadStatus.download : DownloadStatus.unDownload, item(i).getStatus());
		}
		assertEquals("旅游英语", text(grid.getChildAt(3).findViewById(R.id.title)));
		// A bundled book's cover is a bitmap from the assets.
		assertTrue(grid.getChildAt(0).findViewById(R.id.cover).getBackground() instanceof android.graphics.drawable.BitmapDrawable);
		// Covers of books not held locally are downloaded into the resource directory.
		waitFor(() -> res("book4/book4_off.png").exists());
		int loads = jewelbox();
		// A connectivity broadcast makes the screen fetch the list once more.
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> jewelbox() == loads + 1 && a.findViewById(R.id.prog_book_list).getVisibility() == View.GONE);
		networkDown();
		// With the network down, refresh shows a toast and sends no request.
		a.findViewById(R.id.btn_refresh).performClick();
		assertEquals("亲，联网失败，请连接后手动刷新", ShadowToast.getTextOfLatestToast());
		assertEquals(loads + 1, jewelbox());
	}

	@Test
	public void aReusedCellTakesTheCoverOfTheDownloadingBookItNowShows() throws Exception {
		bookBag();
		// Takes a cell made for book 0 and reuses it for book 2 while that book downloads.
		View cell = grid.getAdapter().getView(0, null, grid);
		item(2).setStatus(DownloadStatus.downloading);
		grid.getAdapter().getView(2, cell, grid);
		// The reused cell must show book 2's own undownloaded cover rather than book 0's.
		assertEquals(item(2).getUndownloadedCover(), cell.findViewById(R.id.cover).getTag());
	}

	static int jewelbox() {
		// Counts the Jewelbox GET requests the server has seen.
		return Collections.frequency(new ArrayList<String>(server().requests), "GET api.newsapp.example/api/Jewelbox.ashx");
	}

	@Test
	public void aLaterBookAsksForALoginAndOpensAfterIt() throws Exception {
		// Three days used today clears the day limit, so the only gate left is login.
		prefs(3, new Date());
		BookBagActivity a = bookBag();
		click(3);
		assertEquals("亲，下载更多宝贝需要登录哦~", dialog());
		yes();
		IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// The login page is started with request 20.
		assertEquals(20, login.requestCode);
		// Backing out of login (21) shows a please-log-in toast and starts nothing.
		shadowOf(a).receiveResult(login.intent, 21, new Intent());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		login();
		// A successful login (20) carries on with the size prompt.
		shadowOf(a).receiveResult(login.intent, 20, new Intent());
		waitFor(() -> dialog().startsWith("数据包大小为"));
	}

	@Test
	public void aBookBelowItsLimitOrWithItsFilesMissingShowsTheCodesDialog() throws Exception {
		// Logged in but on day 1, so book 4 asks for three days of use.
		login();
		BookBagActivity a = bookBag();
		click(3);
		assertEquals("亲，宝贝需使用宝盒3天才能激活哦，继续努力吧~", dialog());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Marks book 3 downloaded in the store though its files were never written.
		Book b = stored("/book3");
		b.setStatus(DownloadStatus.download);
		BookDao dao = new BookDao(context());
		dao.updateBook(b);
		dao.close();
		a = launch();
		idle(0);
		// With nothing on disk or in assets the book cannot open; the dialog offers a download
		// instead.
		click(2); // the store says downloaded, but neither files nor assets hold it
		assertTrue(dialog().length() > 0);
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		yes();
		// Accepting starts the normal download with its size prompt.
		waitFor(() -> dialog().startsWith("数据包大小为"));
	}

	@Test
	public void aConfirmedDownloadUnzipsTheBookAndMarksItDownloaded() throws Exception {
		BookBagActivity a = downloaded();
		View cell = grid.getChildAt(2);
		// After the download the cell hides its buttons and its progress bar has moved.
		waitFor(() -> cell.findViewById(R.id.btnContainer).getVisibility() == View.INVISIBLE);
		assertTrue(((ProgressBar) cell.findViewById(R.id.pbDownload)).getProgress() > 0);
		assertEquals(DownloadStatus.download, item(2).getStatus());
		assertTrue(res("book3/list.bat").exists() && res("book3/1.hjmp3").exists());
		// The archive is unzipped into book3 and then deleted.
		assertFalse(res("book3.zip").exists());
		click(2);
		LessonListActivity lessons = next(a, LessonListActivity.class);
		// The lesson list gets the three chapter names of the unzipped book.
		assertEquals(Arrays.asList("Meetings", "Emails", "Calls"), lessons.getIntent().getStringArrayListExtra("lessons"));
	}

	@Test
	public void aFailedDownloadShowsTheErrorAndLeavesTheBookNotDownloaded() throws Exception {
		// No free space was registered, so the download fails after both prompts.
		BookBagActivity a = bookBag(); // storage with no free space
		View cell = click(2);
		waitFor(() -> dialog().startsWith("数据包大小为"));
		yes();
		yes();
		waitFor(() -> "存储空间不足".equals(ShadowToast.getTextOfLatestToast()));
		// The cell keeps its buttons hidden while the book stays undownloaded in the grid and the
		// store.
		assertEquals(View.INVISIBLE, cell.findViewById(R.id.btnContainer).getVisibility());
		assertEquals(DownloadStatus.unDownload, item(2).getStatus());
		assertEquals(DownloadStatus.unDownload, stored("/book3").getStatus());
	}

	@Test
	public void aLessonShowsItsPagesSectionsChaptersAndAudio() throws Exception {
		BookBagActivity a = downloaded();
		// Gives 1.hjmp3 a length of 120000 ms so duration and position can be checked.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(res("book3/1.hjmp3").getCanonicalPath()), new ShadowMediaPlayer.MediaInfo(120000, 0));
		// EMULATE makes the player raise errors for calls in the wrong state, as a device would.
		ShadowMediaPlayer.setCreateListener((p, sp) -> sp.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		click(2);
		LessonListActivity lessons = next(a, LessonListActivity.class);
		ListView list = lessons.findViewById(R.id.list_lessons);
		list.performItemClick(list.getChildAt(0), 0, 0);
		ActivityController<ArticleActivity> c = Robolectric.buildActivity(ArticleActivity.class, shadowOf(lessons).getNextStartedActivity()).setup();
		ArticleActivity art = c.get();
		// The first chapter, Meetings, has three pages.
		assertEquals(3, art.pager.getAdapter().getCount());
		assertEquals("Part 2", art.sectionViews.get(1).getText().toString());
		// Tapping a section tab moves the pager to it and whitens its label.
		art.sectionContainer.getChildAt(1).performClick();
		idle(1000);
		assertEquals(1, art.pager.getCurrentItem());
		assertEquals(Color.WHITE, art.sectionViews.get(1).getCurrentTextColor());
		// Paging back whitens tab 0 and restores tab 1's colour.
		art.pager.setCurrentItem(0);
		idle(1000);
		assertEquals(Color.WHITE, art.sectionViews.get(0).getCurrentTextColor());
		assertFalse(Color.WHITE == art.sectionViews.get(1).getCurrentTextColor());
		// Audio starts with the article; the check box pauses it and plays it again.
		assertTrue(art.audioPlayer.isPlaying());
		CheckBox play = art.findViewById(R.id.check);
		play.performClick();
		assertFalse(art.audioPlayer.isPlaying());
		play.performClick();
		idle(0);
		SeekBar seek = art.findViewById(R.id.seekBar);
		// The 120000 ms clip shows 02:00; after the seek to 50 the position reads 01:00 a second
		// later.
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 50, true);
		assertEquals("02:00", text(art.findViewById(R.id.duration)));
		idle(1000);
		assertEquals("01:00", text(art.findViewById(R.id.position)));
		// Pausing the screen stops the audio.
		c.pause();
		assertFalse(art.audioPlayer.isPlaying());
		c.resume();
		// Previous at the first chapter only shows a toast.
		art.findViewById(R.id.previousChapter).performClick();
		assertEquals("当前为第一节", ShadowToast.getTextOfLatestToast());
		// from the last of Meetings' three pages to Emails, which has two: it starts on page 1, first tab marked
		art.pager.setCurrentItem(2);
		idle(1000);
		art.findViewById(R.id.nextChapter).performClick();
		idle(1000);
		assertEquals("Emails", art.article.getLabel());
		assertEquals(0, art.pager.getCurrentItem());
		assertEquals(Color.WHITE, art.sectionViews.get(0).getCurrentTextColor());
		assertNull(art.pageIcon.getAnimation());
		// Emails has no audio, so the play check box is gone.
		assertEquals(null, art.findViewById(R.id.check));
		// The next chapter has no sections, so the tab row hides.
		art.findViewById(R.id.nextChapter).performClick();
		assertEquals(View.GONE, art.findViewById(R.id.sections_container).getVisibility());
		// A pause and resume must not disturb chapter navigation.
		c.pause().resume();
		// Next at the last chapter only shows a toast.
		art.findViewById(R.id.nextChapter).performClick();
		assertEquals("当前为最后一节", ShadowToast.getTextOfLatestToast());
		art.findViewById(R.id.btn_article_back).performClick();
		assertTrue(art.isFinishing());
	}

	@Test
	public void bundledBooksOpenAndReadFromTheAssets() throws Exception {
		BookBagActivity a = bookBag();
		// Position 1 is a bundled book, so it opens with no download.
		click(1);
		LessonListActivity lessons = next(a, LessonListActivity.class);
		assertEquals(Arrays.asList("The Lost Key", "The Red Kite"), lessons.getIntent().getStringArrayListExtra("lessons"));
		ListView list = lessons.findViewById(R.id.list_lessons);
		list.performItemClick(list.getChildAt(1), 1, 1);
		ArticleActivity art = next(lessons, ArticleActivity.class);
		assertEquals("The Red Kite", text(art.pager.findViewById(R.id.textTitle)));
		assertEquals("A boy flew a red kite.\nThe wind took it over the hill.", text(art.pager.findViewById(R.id.textPage)));
		// Chapter 2 has no audio, so no player is made.
		assertNull(art.audioPlayer);
		// chapter 1 has its audio in the assets (2/1.hjmp3), which the player opens when the book folder has none
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		art.findViewById(R.id.previousChapter).performClick();
		assertEquals("The Lost Key", text(art.pager.findViewById(R.id.textTitle)));
		assertNotNull(art.audioPlayer);
		// The book is read from the assets; its zip is never requested.
		assertFalse(server().requests.toString().contains("book2.zip"));
	}
}
