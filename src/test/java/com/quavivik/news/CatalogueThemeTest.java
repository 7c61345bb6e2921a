/*
 * Robolectric tests for the category catalogue screen and the topic grid screen. They drive each
 * activity through clicks, Back key presses and connectivity changes, then check its visible
 * views, its list fields and how many requests for each API method reached the test server.
 * Helpers launch an activity fully set up, count recorded requests by their last path segment,
 * click a list's footer, pull content ids out of article lists and seed the local topic table. A
 * reload is recognized when the adapter or load task field holds a new object, and the request
 * counts tell whether a fetch really happened.
 */
package com.quavivik.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.news.model.Article;
import com.news.util.NewsDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatalogueThemeTest extends ServerTestBase {

	/**
	 * Builds the activity with an explicit intent for its own class and runs setup, which takes it
	 * through create, start and resume before returning the instance.
	 */
	static <T extends Activity> T launch(Class<T> c) {
		return Robolectric.buildActivity(c, new Intent(context(), c)).setup().get();
	}

	/**
	 * Counts recorded requests whose text ends with a slash and the method name. The request list
	 * is copied first, so the loop reads a snapshot even if more requests are recorded meanwhile.
	 * For example, loading one category list twice gives 2.
	 */
	static int fetched(String method) {
		int n = 0;
		for (String r : new ArrayList<String>(server().requests)) {
			n += r.endsWith("/" + method) ? 1 : 0;
		}
		return n;
	}

	/** Clicks the list's footer button, as the user asking for the next page. */
	static void pull(ListView list) {
		// Takes the adapter's last position as the footer row and clicks that row's first child
		// view.
		ListAdapter a = list.getAdapter();
		((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0).performClick();
	}

	/**
	 * Casts each element to Article, so a list holding anything else throws ClassCastException;
	 * comparing two of these id lists checks both contents and order.
	 */
	static List<Long> ids(List<?> articles) {
		List<Long> r = new ArrayList<Long>();
		for (Object a : articles) {
			r.add(((Article) a).getContentId());
		}
		return r;
	}

	static void back(Activity a) {
		// Calls onKeyDown directly with a Back key-down event, so the activity's own Back handling
		// runs without going through window dispatch.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static boolean toasted(String s) {
		// Only the latest toast is compared, so an earlier matching toast followed by another
		// gives false. With the expected text first, having no toast yet gives false rather than
		// an exception.
		return s.equals(ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Writes topics with ids 1 to n and titles T1 to Tn through replaceTopics, so a ThemeActivity
	 * launched afterwards already has them locally; n of 30 gives titles T1 through T30.
	 */
	static void cacheTopics(int n) {
		NewsDatabase db = new NewsDatabase(context());
		db.open();
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (int i = 1; i <= n; i++) {
			ContentValues v = new ContentValues();
			v.put("TopicID", i);
			v.put("TopicTitle", "T" + i);
			rows.add(v);
		}
		db.replaceTopics(rows);
		db.close();
	}

	/**
	 * Picking the same category a second time only switches the views back: the method count stays
	 * at 1 because no second fetch is made.
	 */
	@Test
	public void choosingACategoryLoadsItsListAndTheSameOneOnlyShowsItAgain() throws Exception {
		final CatalogueActivity a = launch(CatalogueActivity.class);
		a.findViewById(R.id.catalogue_category_web).performClick();
		waitFor(() -> a.catalogueAdapter != null);
		assertEquals(View.VISIBLE, a.listView.getVisibility());
		assertEquals("互联网", a.categoryButton.getText().toString());
		assertEquals(12, a.catalogues.size());
		assertEquals("Farmers expect a good harvest", ((Article) a.catalogues.get(0)).getTitle());
		a.categoryButton.performClick();
		assertEquals(View.VISIBLE, a.categoryLayout.getVisibility());
		assertEquals(View.GONE, a.listView.getVisibility());
		a.findViewById(R.id.catalogue_category_web).performClick();
		assertEquals(View.VISIBLE, a.listView.getVisibility());
		assertEquals(1, fetched("GetListByParentCateWithTime"));
	}

	/**
	 * A category or topic chosen offline must not count as already shown, so choosing it again
	 * after the network returns fetches it.
	 */
	@Test
	public void aCategoryOrTopicChosenWithoutNetworkLoadsWhenChosenAgain() throws Exception {
		final CatalogueActivity a = launch(CatalogueActivity.class);
		a.findViewById(R.id.catalogue_category_web).performClick();
		waitFor(() -> a.catalogueAdapter != null);
		final Object web = a.catalogueAdapter;
		// The active network info is kept before going down so it can be restored later through
		// the shadow connectivity manager.
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo up = cm.getActiveNetworkInfo();
		back(a);
		networkDown();
		a.findViewById(R.id.catalogue_category_tech).performClick();
		back(a);
		shadowOf(cm).setActiveNetworkInfo(up);
		a.findViewById(R.id.catalogue_category_tech).performClick();
		// The new adapter object marks the tech load; the count of 2 is the first web load plus
		// the tech load, and the offline attempt adds none.
		waitFor(() -> a.catalogueAdapter != web);
		assertEquals(2, fetched("GetListByParentCateWithTime"));

		final ThemeActivity t = launch(ThemeActivity.class);
		waitFor(() -> t.themeAdapter != null);
		t.themeGrid.performItemClick(null, 0, 0);
		// On the topic screen the load task field plays the role of a reload marker, as the
		// adapter field does for the catalogue.
		waitFor(() -> t.loadTask != null);
		final Object first = t.loadTask;
		t.toggleButton.performClick();
		networkDown();
		t.themeGrid.performItemClick(null, 1, 1);
		t.toggleButton.performClick();
		shadowOf(cm).setActiveNetworkInfo(up);
		t.themeGrid.performItemClick(null, 1, 1);
		waitFor(() -> t.loadTask != first);
		// Two topic-list fetches: topic 0 before going offline and topic 1 after; the offline tap
		// adds none.
		assertEquals(2, fetched("GetListByTopicWithTime"));
	}

	@Test
	public void pullingTheCatalogueLoadsOlderItemsUntilNoneAreLeft() throws Exception {
		final CatalogueActivity a = launch(CatalogueActivity.class);
		a.findViewById(R.id.catalogue_category_global).performClick();
		waitFor(() -> a.catalogueAdapter != null);
		List<Long> all = ids(a.catalogues);
		// Clearing a subList view removes items 3 onward from the activity's own list, so the
		// footer pull has to fetch them again in the same order.
		a.catalogues.subList(3, all.size()).clear();
		pull(a.listView);
		waitFor(() -> a.catalogues.size() == all.size());
		assertEquals(all, ids(a.catalogues));
		pull(a.listView);
		// The second pull finds nothing older, shows the no-data toast and leaves the size
		// unchanged.
		waitFor(() -> toasted("没有数据"));
		assertEquals(all.size(), a.catalogues.size());
	}

	/**
	 * Here the back button reloads the shown list, giving a second fetch. The first Back key
	 * returns to the chooser without a dialog, and only a second Back opens the confirmation
	 * dialog.
	 */
	@Test
	public void arrowReloadsAndBackReturnsToTheChooserThenAsksToExit() throws Exception {
		final CatalogueActivity a = launch(CatalogueActivity.class);
		a.findViewById(R.id.catalogue_category_tech).performClick();
		waitFor(() -> a.catalogueAdapter != null);
		final Object first = a.catalogueAdapter;
		a.backButton.performClick();
		waitFor(() -> a.catalogueAdapter != first);
		assertEquals(2, fetched("GetListByParentCateWithTime"));
		back(a);
		assertEquals(View.VISIBLE, a.categoryLayout.getVisibility());
		assertEquals(View.GONE, a.listView.getVisibility());
		// No dialog exists at all yet, which proves the first Back did not ask.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		back(a);
		assertEquals("确定要退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/**
	 * The started intent carries the tapped position, the whole loaded list and a source label,
	 * which is the bundle shape NewsShowTest builds by hand.
	 */
	@Test
	public void tappingACatalogueArticleOpensItWithTheList() throws Exception {
		final CatalogueActivity a = launch(CatalogueActivity.class);
		a.findViewById(R.id.catalogue_category_entertainment).performClick();
		waitFor(() -> a.catalogueAdapter != null);
		a.listView.performItemClick(null, 2, 2);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsShowActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(2, i.getIntExtra("position", -1));
		assertEquals(ids(a.catalogues), ids((List<?>) i.getSerializableExtra("newslist")));
		assertEquals("分类", i.getStringExtra("from"));
	}

	/**
	 * Offline, the catalogue shows a popup window instead of loading, and the category button
	 * dismisses it; the topic screen shows a toast. The request list stays empty for both screens.
	 */
	@Test
	public void noNetworkShowsThePopupOrToastAndFetchesNothing() throws Exception {
		networkDown();
		CatalogueActivity a = launch(CatalogueActivity.class);
		a.findViewById(R.id.catalogue_category_web).performClick();
		assertTrue(a.window.isShowing());
		a.categoryButton.performClick();
		assertFalse(a.window.isShowing());
		launch(ThemeActivity.class);
		assertTrue(toasted("没有网络连接"));
		assertTrue(server().requests.isEmpty());
	}

	/**
	 * The first launch fetches the three server topics. The second launch must fill its themes
	 * without another fetch, since the GetAllTopic count stays at 1.
	 */
	@Test
	public void topicGridComesFromTheServerOnceThenFromTheCache() throws Exception {
		final ThemeActivity t = launch(ThemeActivity.class);
		waitFor(() -> t.themeAdapter != null);
		assertEquals(3, t.themeGrid.getAdapter().getCount());
		assertEquals("Money and Markets", t.themes.get(0).getTopicTitle());
		final ThemeActivity again = launch(ThemeActivity.class);
		assertEquals(3, again.themes.size());
		assertEquals(1, fetched("GetAllTopic"));
	}

	/**
	 * With 30 cached topics the grid shows 24 topics plus a 25th cell titled for more. Tapping
	 * that cell (position 24) expands the grid to all 30, putting T30 at index 29, with no server
	 * request.
	 */
	@Test
	public void the25thTopicGivesAMoreCellThatShowsTheRest() throws Exception {
		cacheTopics(30);
		ThemeActivity t = launch(ThemeActivity.class);
		assertEquals(25, t.themeGrid.getAdapter().getCount());
		assertEquals("更多专题", t.themes.get(24).getTopicTitle());
		t.themeGrid.performItemClick(null, 24, 24);
		assertEquals(30, t.themeGrid.getAdapter().getCount());
		assertEquals("T30", t.themes.get(29).getTopicTitle());
		assertEquals(View.VISIBLE, t.themeGrid.getVisibility());
		assertEquals(0, fetched("GetAllTopic"));
	}

	@Test
	public void tappingATopicShowsItsArticlesAndPullingLoadsOlderOnes() throws Exception {
		final ThemeActivity t = launch(ThemeActivity.class);
		waitFor(() -> t.themeAdapter != null);
		// Adapter count minus one drops the footer row, leaving 7 articles for this topic.
		t.themeGrid.performItemClick(null, 2, 2); // the last cell: topic 3
		waitFor(() -> t.loadTask != null);
		assertEquals(View.VISIBLE, t.refreshList.getVisibility());
		assertEquals("Science and Tech", t.toggleButton.getText().toString());
		assertEquals(7, t.refreshList.getAdapter().getCount() - 1);
		final List<Long> all = ids(t.cachedThemes);
		// Keeps the first four articles so the pull must bring back the rest in their original
		// order.
		t.cachedThemes.subList(4, all.size()).clear();
		pull(t.refreshList);
		waitFor(() -> t.cachedThemes.size() == all.size());
		assertEquals(all, ids(t.cachedThemes));
	}

	/**
	 * On this screen the back button refreshes whichever view is shown. With the article list up
	 * it gives a second topic-list fetch; after Back closes the list, it refetches the grid,
	 * giving a second GetAllTopic.
	 */
	@Test
	public void refreshReloadsWhatIsShownAndBackClosesTheListThenAsksToExit() throws Exception {
		final ThemeActivity t = launch(ThemeActivity.class);
		waitFor(() -> t.themeAdapter != null);
		t.themeGrid.performItemClick(null, 0, 0);
		waitFor(() -> t.loadTask != null);
		final Object first = t.loadTask;
		t.backButton.performClick();
		waitFor(() -> t.loadTask != first);
		assertEquals(2, fetched("GetListByTopicWithTime"));
		back(t);
		assertEquals(View.VISIBLE, t.themeGrid.getVisibility());
		assertEquals(View.GONE, t.refreshList.getVisibility());
		assertEquals(View.GONE, t.toggleButton.getVisibility());
		final Object grid = t.themeAdapter;
		t.backButton.performClick();
		waitFor(() -> t.themeAdapter != grid);
		assertEquals(2, fetched("GetAllTopic"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		back(t);
		assertEquals("确定要退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/**
	 * Topics 4 and 5 exist only in the local cache. Tapping topic 5 (position 4) gives the empty
	 * toast and leaves loadTask null, and the toggle button then returns to the grid.
	 */
	@Test
	public void anEmptyTopicSaysSoAndAnArticleTapOpensIt() throws Exception {
		cacheTopics(5); // the server has articles for topics 1-3 only
		final ThemeActivity t = launch(ThemeActivity.class);
		t.themeGrid.performItemClick(null, 4, 4);
		waitFor(() -> toasted("暂无新闻"));
		assertNull(t.loadTask);
		t.toggleButton.performClick();
		t.themeGrid.performItemClick(null, 0, 0);
		waitFor(() -> t.loadTask != null);
		// The intent's position of 1 shows that a tap in the article list passes the row index
		// through unchanged.
		t.refreshList.performItemClick(null, 1, 1);
		Intent i = shadowOf(t).getNextStartedActivity();
		assertEquals(NewsShowActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("position", -1));
		assertEquals(ids(t.cachedThemes), ids((List<?>) i.getSerializableExtra("newslist")));
		assertEquals("专题", i.getStringExtra("from"));
	}
}
