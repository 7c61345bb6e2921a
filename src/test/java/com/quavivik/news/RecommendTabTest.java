/*
 * Drives RecommendActivity under Robolectric against the NewsServer and the app's own
 * NewsDatabase, covering the hot list, the numbered category tabs, footer paging, the featured
 * header, refresh, row clicks, the ad row and the no-network popup. Cached rows are keyed by a tab
 * id that these tests pair as 1000 plus the tab index (tab 2 is checked at 1002, tab 4 seeded at
 * 1004). Most tests launch, then wait on a loaded flag or view state set by background loading
 * before asserting. Calling networkDown before launch forces the cache-only paths, and asked()
 * confirms which server methods were or weren't called.
 */
package com.quavivik.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.news.model.Article;
import com.news.util.AdDatePrefs;
import com.news.util.AppUtil;
import com.news.util.NewsDatabase;
import com.umeng.analytics.MobclickAgent;
import com.umeng.xp.view.ExchangeViewManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecommendTabTest extends ServerTestBase {
	/**
	 * Each entry is an article id, a space, then its title, because the featured-header test joins
	 * the image's tag and the title text that way and looks the result up here.
	 */
	static final List<String> HEADS = Arrays.asList("2003 New phones arrive this summer", "2005 World leaders meet on trade",
			"2010 Rain expected across the north", "2016 Students build a tiny satellite");
	/**
	 * Logged requests are compared as whole strings, so a method counts only when the log entry
	 * equals this prefix plus the exact method name.
	 */
	static final String API = "POST www.newsapp.example/api/api_IOSNews.asmx/";

	/**
	 * setup() runs create, start and resume before returning, but fetches started there may still
	 * be running, which is why callers follow with waitFor.
	 */
	static RecommendActivity launch() {
		return Robolectric.buildActivity(RecommendActivity.class, new Intent(context(), RecommendActivity.class)).setup().get();
	}

	static int asked(String method) {
		int n = 0;
		// Iterates a copy of the request log so that requests appended by background threads
		// during the count don't disturb the loop.
		for (String r : new ArrayList<String>(server().requests)) {
			n += r.equals(API + method) ? 1 : 0;
		}
		return n;
	}

	/** Writes cache rows for tab through the app's own database: {id, DateAdded} pairs. */
	static void cache(int tab, Object... rows) {
		NewsDatabase db = new NewsDatabase(context());
		db.open();
		List<ContentValues> vals = new ArrayList<ContentValues>();
		// Rows alternate id and date, stepping by two: an odd count overruns the array, and ids
		// must be long literals or the Long cast fails.
		for (int i = 0; i < rows.length; i += 2) {
			Article a = new Article();
			a.setContentId((Long) rows[i]);
			a.setTitle("cached " + rows[i]);
			a.setThumbnailUrl("");
			a.setSummary("");
			a.setPostType("1");
			a.setDateAdded((String) rows[i + 1]);
			vals.add(AppUtil.toContentValues(a, tab));
		}
		db.replaceRecommend(vals, tab);
		db.close();
	}

	/**
	 * Returns how many rows queryNewsByTab yields for the tab, closing the cursor before the
	 * database.
	 */
	static int cached(int tab) {
		NewsDatabase db = new NewsDatabase(context());
		db.open();
		Cursor c = db.queryNewsByTab(tab);
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}

	/** Taps the list's "more" button (the footer's first child). */
	static void more(ListView list) {
		// HeaderViewListAdapter places footers after the data rows, so the last position is the
		// footer view whose first child is the button.
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0).performClick();
	}

	/**
	 * True while the footer button is visible, which the tests read as more pages being available.
	 */
	static boolean moreShown(ListView list) {
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		return ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0).getVisibility() == View.VISIBLE;
	}

	static long id(List items, int i) {
		return ((Article) items.get(i)).getContentId();
	}

	/** Width of the bitmap an image view shows (the placeholders are shapes: 0). */
	static int bitmapWidth(ImageView v) {
		return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() : 0;
	}

	static void tab(RecommendActivity act, int i) {
		// Tab changes go through the button's checked state, so whatever the activity attaches to
		// it runs at once; later asserts made straight after tab() depend on that.
		act.tabButtons[i].setChecked(true);
	}

	@Test
	public void emptyCacheFetchesTheHotListStoresItAndLoadsThumbnails() throws Exception {
		final RecommendActivity act = launch();
		waitFor(() -> act.recommendLoaded);
		assertEquals(15, act.recommendItems.size());
		assertEquals(2028L, id(act.recommendItems, 0));
		assertEquals(15, cached(1000));
		assertEquals(View.VISIBLE, act.recommendList.getVisibility());
		// Child 1 is the first list row; the wait ends only when its icon holds a 100-pixel-wide
		// bitmap instead of the zero-width placeholder.
		waitFor(() -> act.recommendList.getChildCount() > 1 && bitmapWidth((ImageView) act.recommendList.getChildAt(1).findViewById(R.id.icon)) == 100);
		// Fifteen items is under the first page of twenty, so pressing more adds nothing and the
		// button hides.
		more(act.recommendList);
		assertEquals(15, act.recommendItems.size());
		assertFalse(moreShown(act.recommendList));
	}

	@Test
	public void cachedHotListShowsTwentyAndPagesTheRestFromTheCache() throws Exception {
		// Forty-five id/date pairs.
		Object[] rows = new Object[90];
		for (int i = 0; i < 45; i++) {
			rows[2 * i] = (long) (100 + i);
			// Minute 59 minus i gives i=0 the latest time and i=44 the earliest, so ids rise as
			// dates fall and the oldest, id 144, should end up last.
			rows[2 * i + 1] = String.format("2012-04-01 00:%02d:00", 59 - i);
		}
		cache(1000, rows);
		networkDown();
		RecommendActivity act = launch();
		assertEquals(20, act.recommendItems.size());
		more(act.recommendList);
		assertEquals(40, act.recommendItems.size());
		assertTrue(moreShown(act.recommendList));
		more(act.recommendList);
		assertEquals(45, act.recommendItems.size());
		// Pages grow 20, 40, then 45, taking the final five and confirming the cache is ordered
		// newest first.
		assertEquals(144L, id(act.recommendItems, 44));
		assertFalse(moreShown(act.recommendList));
		assertEquals(0, asked("GetHotListWithColumns"));
	}

	@Test
	public void featuredHeaderShowsAStoredHeadNewsOnResumeAndOpensIt() throws Exception {
		final RecommendActivity act = launch();
		// The tag is set once a head article has been chosen, before its image arrives; the
		// 320-wide bitmap is awaited separately.
		waitFor(() -> act.featureImage.getTag() != null);
		assertTrue(HEADS.contains(act.featureImage.getTag() + " " + act.featureTitle.getText()));
		waitFor(() -> bitmapWidth(act.featureImage) == 320);
		// 再次显示时从数据库里随机取一条（不联网）
		networkDown();
		RecommendActivity again = launch();
		// With the network down, this id can only come from what the first launch stored.
		long id = (Long) again.featureImage.getTag();
		assertTrue(HEADS.contains(id + " " + again.featureTitle.getText()));
		again.featureImage.performClick();
		Intent show = shadowOf(again).getNextStartedActivity();
		assertEquals(NewsShowActivity.class.getName(), show.getComponent().getClassName());
		Article shown = (Article) ((List) show.getSerializableExtra("newslist")).get(0);
		assertEquals(id, shown.getContentId());
		assertEquals(again.featureTitle.getText().toString(), shown.getTitle());
		assertEquals(0, show.getIntExtra("position", -1));
	}

	@Test
	public void subTabFetchesOnceThenShowsItsCache() throws Exception {
		final RecommendActivity act = launch();
		waitFor(() -> act.recommendLoaded);
		tab(act, 2);
		waitFor(() -> act.category2Loaded);
		// The slider offset is the tab index times one slider width: 2 × sliderWidth here.
		assertEquals(act.sliderWidth * 2, act.sliderPosition);
		assertEquals(View.GONE, act.recommendList.getVisibility());
		assertEquals(View.VISIBLE, act.categoryList.getVisibility());
		assertEquals(4, act.categoryItems.size());
		assertEquals(2027L, id(act.categoryItems, 0));
		assertEquals(4, cached(1002));
		// Leaving tab 2 and coming back must reuse the four loaded items with no loading bar and
		// no second GetListByChildCateWithTime request.
		tab(act, 0);
		tab(act, 2);
		assertEquals(View.GONE, act.loadingBar.getVisibility());
		assertEquals(4, act.categoryItems.size());
		assertEquals(1, asked("GetListByChildCateWithTime"));
		assertTrue(MobclickAgent.events.contains("最新子TAB点击:" + act.getString(R.string.news_zwjz_title)));
	}

	@Test
	public void nextPageAsksFromTheLastItemWithTheTabsTag() throws Exception {
		cache(1004, 2024L, "2012-05-12 16:00:00", 2021L, "2012-05-11 09:30:00");
		// The active NetworkInfo is kept before networkDown clears it, so the network can be
		// restored after the offline launch.
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		networkDown();
		final RecommendActivity act = launch();
		tab(act, 4);
		assertEquals(2, act.categoryItems.size());
		shadowOf(cm).setActiveNetworkInfo(net);
		more(act.categoryList);
		waitFor(() -> act.categoryItems.size() > 2);
		// The two cached ids come first, followed by the six older ones the next-page request
		// returned.
		long[] want = { 2024, 2021, 2018, 2015, 2011, 2007, 2005, 2001 };
		assertEquals(want.length, act.categoryItems.size());
		for (int i = 0; i < want.length; i++) {
			assertEquals(want[i], id(act.categoryItems, i));
		}
		// 没有更早的新闻：列表不变并提示
		more(act.categoryList);
		waitFor(() -> act.getString(R.string.news_list_empty).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(want.length, act.categoryItems.size());
	}

	@Test
	public void refreshFetchesTheCurrentTabAgain() throws Exception {
		final RecommendActivity act = launch();
		tab(act, 1);
		waitFor(() -> act.category1Loaded);
		// Refresh shows the loading bar synchronously, and it is hidden again once the new fetch
		// ends.
		act.findViewById(R.id.recommend_top).performClick();
		assertEquals(View.VISIBLE, act.loadingBar.getVisibility());
		waitFor(() -> act.loadingBar.getVisibility() == View.GONE);
		// One request comes from selecting the tab and one from refreshing it.
		assertEquals(2, asked("GetListenListWithTime"));
		assertEquals(7, act.categoryItems.size());
	}

	@Test
	public void rowsOpenTheArticleWithTheirListAndPosition() throws Exception {
		final RecommendActivity act = launch();
		waitFor(() -> act.recommendLoaded);
		act.recommendList.performItemClick(null, 3, 3);
		Intent show = shadowOf(act).getNextStartedActivity();
		assertEquals(NewsShowActivity.class.getName(), show.getComponent().getClassName());
		// On the recommend list the clicked position is sent one lower (3 becomes 2), while on the
		// category list it is sent as given.
		assertEquals(2, show.getIntExtra("position", -1));
		assertEquals(act.recommendItems, show.getSerializableExtra("newslist"));
		assertEquals(act.getString(R.string.news_main_title), show.getStringExtra("from"));
		tab(act, 5);
		waitFor(() -> act.category5Loaded);
		act.categoryList.performItemClick(null, 1, 1);
		show = shadowOf(act).getNextStartedActivity();
		assertEquals(1, show.getIntExtra("position", -1));
		assertEquals(act.categoryItems, show.getSerializableExtra("newslist"));
		assertEquals(act.getString(R.string.news_fykst_title), show.getStringExtra("from"));
	}

	@Test
	public void adRowShowsOnCategoryListsUntilClosedTodayAndHeartOpensExchange() throws Exception {
		final RecommendActivity act = launch();
		tab(act, 3);
		waitFor(() -> act.category3Loaded);
		assertEquals(View.VISIBLE, act.rl_ad.getVisibility());
		tab(act, 0);
		assertEquals(View.GONE, act.rl_ad.getVisibility());
		tab(act, 3);
		assertEquals(View.VISIBLE, act.rl_ad.getVisibility());
		((ViewGroup) act.rl_ad).getChildAt(1).performClick();
		// Child 1 of the ad row is its close control; closing it stores today's date, which keeps
		// the row hidden on other category tabs that day.
		assertEquals(View.GONE, act.rl_ad.getVisibility());
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), AdDatePrefs.getAdDate(act));
		tab(act, 1);
		waitFor(() -> act.category1Loaded);
		assertEquals(View.GONE, act.rl_ad.getVisibility());
		int opened = ExchangeViewManager.opened;
		// The exchange counter goes up and an alert dialog is shown.
		act.findViewById(R.id.exchangeIcon).performClick();
		assertEquals(opened + 1, ExchangeViewManager.opened);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(MobclickAgent.events.contains("心形小把手点击"));
	}

	@Test
	public void noNetworkShowsThePopupInsteadOfAFetchAndKeepsTheCachedList() throws Exception {
		cache(1000, 2028L, "2012-05-14 13:35:00", 2025L, "2012-05-13 10:05:00");
		networkDown();
		RecommendActivity act = launch();
		assertEquals(2, act.recommendItems.size());
		// Offline, refresh opens the popup window rather than starting a fetch, leaving the cached
		// list and its visibility as they were.
		act.findViewById(R.id.recommend_top).performClick();
		assertTrue(act.window.isShowing());
		assertEquals(2, act.recommendItems.size());
		assertEquals(View.VISIBLE, act.recommendList.getVisibility());
		assertEquals(View.GONE, act.loadingBar.getVisibility());
		assertEquals(0, asked("GetHotListWithColumns") + asked("GetHeadNews"));
	}
}
