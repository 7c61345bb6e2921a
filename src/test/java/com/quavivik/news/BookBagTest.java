package com.quavivik.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.news.model.book.Book;
import com.news.model.book.BookDao;
import com.news.model.book.DownloadStatus;
import com.news.util.book.BookUtils;
import com.news.util.book.DateUtil;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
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
		BookUtils.resourceDir = null; // each test has its own external storage
	}

	static BookBagActivity launch() {
		return Robolectric.buildActivity(BookBagActivity.class).setup().get();
	}

	/** The tab after a refresh from the server. */
	static BookBagActivity bookBag() throws Exception {
		BookBagActivity a = launch();
		a.findViewById(R.id.btn_refresh).performClick();
		GridView grid = a.findViewById(R.id.grid_book_list);
		waitFor(() -> grid.getChildCount() == 4);
		return a;
	}

	static View click(BookBagActivity a, int pos) {
		GridView grid = a.findViewById(R.id.grid_book_list);
		grid.performItemClick(grid.getChildAt(pos), pos, pos);
		return grid.getChildAt(pos);
	}

	static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || !d.isShowing() ? "" : shadowOf(d).getMessage().toString();
	}

	static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Book stored(String nameEn) {
		BookDao dao = new BookDao(context());
		Book b = dao.findByNameEn(nameEn);
		dao.close();
		return b;
	}

	static File res(String path) {
		return new File(BookUtils.getResourceDir(null), path);
	}

	/** Book 3 downloaded through its size and off-Wi-Fi dialogs. */
	static BookBagActivity downloaded() throws Exception {
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		BookBagActivity a = bookBag();
		click(a, 2);
		waitFor(() -> dialog().matches("数据包大小为[\\d.]+K是否下载？"));
		yes();
		waitFor(() -> dialog().contains("WIFI"));
		yes();
		waitFor(() -> stored("/book3").getStatus() == DownloadStatus.download);
		return a;
	}

	static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	static void prefs(int count, Date date) {
		context().getSharedPreferences("hjnews", 0).edit().putInt("count", count)
				.putString("date", DateUtil.formatDate(date, null)).commit();
	}

	@Test
	public void dayCountStartsAtOneRisesOncePerLaterDayAndItsTipHides() throws Exception {
		BookBagActivity a = launch();
		TextView tip = a.findViewById(R.id.count_tips);
		assertEquals(a.getString(R.string.x_day, 1), tip.getText().toString());
		assertEquals(View.VISIBLE, tip.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, tip.getVisibility());
		assertEquals(a.getString(R.string.x_day, 1), ((TextView) launch().findViewById(R.id.count_tips)).getText().toString());
		prefs(1, new Date(System.currentTimeMillis() - 86400000L));
		launch();
		assertEquals(a.getString(R.string.x_day, 2), ((TextView) launch().findViewById(R.id.count_tips)).getText().toString());
	}

	@Test
	public void refreshFillsTheGridFromTheServerAndConnectivityRefreshesAgain() throws Exception {
		BookBagActivity a = launch();
		GridView grid = a.findViewById(R.id.grid_book_list);
		assertEquals(0, grid.getCount());
		a.findViewById(R.id.btn_refresh).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.prog_book_list).getVisibility());
		waitFor(() -> grid.getChildCount() == 4);
		assertEquals(View.GONE, a.findViewById(R.id.prog_book_list).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_refresh).getVisibility());
		DownloadStatus[] st = new DownloadStatus[4];
		for (int i = 0; i < 4; i++) {
			st[i] = ((Book) grid.getItemAtPosition(i)).getStatus();
		}
		assertEquals(Arrays.asList(DownloadStatus.download, DownloadStatus.download, DownloadStatus.unDownload, DownloadStatus.unDownload), Arrays.asList(st));
		assertEquals("旅游英语", ((TextView) grid.getChildAt(3).findViewById(R.id.title)).getText().toString());
		assertTrue(grid.getChildAt(0).findViewById(R.id.cover).getBackground() instanceof android.graphics.drawable.BitmapDrawable);
		waitFor(() -> res("book4/book4_off.png").exists());
		int loads = jewelbox();
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> jewelbox() == loads + 1 && a.findViewById(R.id.prog_book_list).getVisibility() == View.GONE);
		networkDown();
		a.findViewById(R.id.btn_refresh).performClick();
		assertEquals("亲，联网失败，请连接后手动刷新", ShadowToast.getTextOfLatestToast());
		assertEquals(loads + 1, jewelbox());
	}

	static int jewelbox() {
		int n = 0;
		for (String r : server().requests.toArray(new String[0])) {
			n += r.equals("GET api.newsapp.example/api/Jewelbox.ashx") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void aLaterBookAsksForALoginAndOpensAfterIt() throws Exception {
		prefs(3, new Date());
		BookBagActivity a = bookBag();
		click(a, 3);
		assertEquals("亲，下载更多宝贝需要登录哦~", dialog());
		yes();
		IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(20, login.requestCode);
		shadowOf(a).receiveResult(login.intent, 21, new Intent());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		context().getSharedPreferences("userInfo", 0).edit().putString("username", "reader").putString("userid", "1001").commit();
		shadowOf(a).receiveResult(login.intent, 20, new Intent());
		waitFor(() -> dialog().startsWith("数据包大小为"));
	}

	@Test
	public void aBookBelowItsLimitOrWithItsFilesMissingShowsTheCodesDialog() throws Exception {
		context().getSharedPreferences("userInfo", 0).edit().putString("username", "reader").putString("userid", "1001").commit();
		BookBagActivity a = bookBag();
		click(a, 3);
		assertEquals("亲，宝贝需使用宝盒3天才能激活哦，继续努力吧~", dialog());
		BookDao dao = new BookDao(context());
		Book b = dao.findByNameEn("/book3");
		b.setStatus(DownloadStatus.download);
		dao.updateBook(b);
		dao.close();
		a = launch();
		shadowOf(Looper.getMainLooper()).idle();
		click(a, 2);
		assertTrue(dialog().length() > 0);
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		yes();
		waitFor(() -> dialog().startsWith("数据包大小为"));
	}

	@Test
	public void aConfirmedDownloadUnzipsTheBookAndMarksItDownloaded() throws Exception {
		BookBagActivity a = downloaded();
		View cell = ((GridView) a.findViewById(R.id.grid_book_list)).getChildAt(2);
		waitFor(() -> cell.findViewById(R.id.btnContainer).getVisibility() == View.INVISIBLE);
		assertTrue(((android.widget.ProgressBar) cell.findViewById(R.id.pbDownload)).getProgress() > 0);
		assertEquals(DownloadStatus.download, ((Book) ((GridView) a.findViewById(R.id.grid_book_list)).getItemAtPosition(2)).getStatus());
		assertTrue(res("book3/list.bat").exists() && res("book3/2.dat").exists() && res("book3/1.hjmp3").exists());
		assertFalse(res("book3.zip").exists());
		click(a, 2);
		LessonListActivity lessons = next(a, LessonListActivity.class);
		assertEquals(Arrays.asList("Meetings", "Emails"), lessons.getIntent().getStringArrayListExtra("lessons"));
	}

	@Test
	public void aFailedDownloadShowsTheErrorAndLeavesTheBookNotDownloaded() throws Exception {
		BookBagActivity a = bookBag(); // storage with no free space
		View cell = click(a, 2);
		waitFor(() -> dialog().startsWith("数据包大小为"));
		yes();
		yes();
		waitFor(() -> "存储空间不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.INVISIBLE, cell.findViewById(R.id.btnContainer).getVisibility());
		assertEquals(DownloadStatus.unDownload, ((Book) ((GridView) a.findViewById(R.id.grid_book_list)).getItemAtPosition(2)).getStatus());
		assertEquals(DownloadStatus.unDownload, stored("/book3").getStatus());
	}

	@Test
	public void aLessonShowsItsPagesSectionsChaptersAndAudio() throws Exception {
		BookBagActivity a = downloaded();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(res("book3/1.hjmp3").getCanonicalPath()), new ShadowMediaPlayer.MediaInfo(120000, 0));
		ShadowMediaPlayer.setCreateListener((p, sp) -> sp.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		click(a, 2);
		LessonListActivity lessons = next(a, LessonListActivity.class);
		ListView list = lessons.findViewById(R.id.list_lessons);
		list.performItemClick(list.getChildAt(0), 0, 0);
		ActivityController<ArticleActivity> c = Robolectric.buildActivity(ArticleActivity.class, shadowOf(lessons).getNextStartedActivity()).setup();
		ArticleActivity art = c.get();
		assertEquals(2, art.pager.getAdapter().getCount());
		assertEquals("Part 2", art.sectionViews.get(1).getText().toString());
		art.sectionContainer.getChildAt(1).performClick();
		assertEquals(1, art.pager.getCurrentItem());
		art.pager.setCurrentItem(0);
		assertEquals(0, art.sectionIndex);
		assertTrue(art.audioPlayer.isPlaying());
		CheckBox play = art.findViewById(R.id.check);
		play.performClick();
		assertFalse(art.audioPlayer.isPlaying());
		play.performClick();
		SeekBar seek = art.findViewById(R.id.seekBar);
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 50, true);
		assertEquals("02:00", ((TextView) art.findViewById(R.id.duration)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("POS " + art.audioPlayer.getCurrentPosition() + " " + ((TextView) art.findViewById(R.id.position)).getText() + " " + seek.getProgress());
		assertEquals("01:01", ((TextView) art.findViewById(R.id.position)).getText().toString());
		c.pause();
		assertFalse(art.audioPlayer.isPlaying());
		c.resume();
		art.findViewById(R.id.previousChapter).performClick();
		assertEquals("当前为第一节", ShadowToast.getTextOfLatestToast());
		art.findViewById(R.id.nextChapter).performClick();
		assertEquals("Emails", art.article.getLabel());
		assertEquals(View.GONE, art.findViewById(R.id.sections_container).getVisibility());
		assertEquals(null, art.findViewById(R.id.check));
		c.pause().resume();
		art.findViewById(R.id.nextChapter).performClick();
		assertEquals("当前为最后一节", ShadowToast.getTextOfLatestToast());
		art.findViewById(R.id.btn_article_back).performClick();
		assertTrue(art.isFinishing());
	}

	@Test
	public void bundledBooksOpenAndReadFromTheAssets() throws Exception {
		BookBagActivity a = bookBag();
		click(a, 1);
		LessonListActivity lessons = next(a, LessonListActivity.class);
		assertEquals(Arrays.asList("The Lost Key", "The Red Kite"), lessons.getIntent().getStringArrayListExtra("lessons"));
		ListView list = lessons.findViewById(R.id.list_lessons);
		list.performItemClick(list.getChildAt(1), 1, 1);
		ArticleActivity art = next(lessons, ArticleActivity.class);
		assertEquals("The Red Kite", ((TextView) art.pager.findViewById(R.id.textTitle)).getText().toString());
		assertEquals("A boy flew a red kite.\nThe wind took it over the hill.", ((TextView) art.pager.findViewById(R.id.textPage)).getText().toString());
		assertFalse(server().requests.toString().contains("book2.zip"));
	}
}
