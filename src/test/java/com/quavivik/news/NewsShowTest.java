/*
 * Robolectric tests for the article reader: paging through a list, reload after a failed load,
 * comments, likes, collecting, the login round trip, audio download and playback, and the share
 * menu. open builds the screen from a bundle of bare articles holding only content ids, position 0
 * and a source label. It keeps the controller in shown so audio tests can pause, stop and destroy
 * the screen. Page text is read back from the last loadDataWithBaseURL call on the content
 * WebView, and comments appear only after pageFinished calls the WebView client's finished
 * callback.
 */
package com.quavivik.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.news.model.Article;
import com.news.model.AudioPlayer;
import com.news.util.AppUtil;
import com.quavivik.stub.NewsServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewsShowTest extends ServerTestBase {
	/**
	 * Title of article 2001; seeing it in the page marks that article as loaded.
	 */
	static final String T2001 = "Markets open the week higher";

	/**
	 * Set by open and used by tests that drive the lifecycle after setup.
	 */
	ActivityController<NewsShowActivity> shown;

	/**
	 * Only content ids are set, so the reader must fetch each article's body itself; position 0
	 * makes the first id the one shown first.
	 */
	NewsShowActivity open(String from, long... ids) {
		ArrayList<Article> list = new ArrayList<Article>();
		for (long id : ids) {
			Article a = new Article();
			a.setContentId(id);
			list.add(a);
		}
		Bundle b = new Bundle();
		b.putInt("position", 0);
		b.putSerializable("newslist", list);
		b.putString("from", from);
		shown = Robolectric.buildActivity(NewsShowActivity.class, new Intent(context(), NewsShowActivity.class).putExtras(b)).setup();
		return shown.get();
	}

	static String page(NewsShowActivity a) {
		// Null until content has been loaded into the WebView; otherwise the HTML passed on the
		// last call.
		ShadowWebView.LoadDataWithBaseURL d = shadowOf(a.contentWebView).getLastLoadDataWithBaseURL();
		return d == null ? null : d.data;
	}

	static void loaded(final NewsShowActivity a, final String text) throws Exception {
		waitFor(() -> page(a) != null && page(a).contains(text));
	}

	/** The host's "page finished" for the loaded content. */
	static void pageFinished(NewsShowActivity a) {
		// Calls the registered client directly, because Robolectric's WebView neither renders
		// pages nor reports them finished by itself.
		WebView w = a.contentWebView;
		shadowOf(w).getWebViewClient().onPageFinished(w, "file:///android_asset/");
	}

	static void toast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void toast(int res) throws Exception {
		toast(context().getString(res));
	}

	/**
	 * Stores a username and user id in the userInfo preferences; the reader treats this as logged
	 * in, and user id 1001 is the one the collection check queries later.
	 */
	static void login() {
		context().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("username", "reader").putString("userid", "1001").commit();
	}

	/**
	 * Returns the resource id that the collect button's current drawable was created from, so icon
	 * changes can be compared against drawable ids.
	 */
	static int icon(NewsShowActivity a) {
		return shadowOf(a.collectButton.getDrawable()).getCreatedFromResId();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * The position toast counts from 1. Article 2001 hides the audio button and 2002 shows it, and
	 * the visibility changes each time the page changes. Back finishes the screen and starts the
	 * collection screen, because the source label was the collection one.
	 */
	@Test
	public void showsArticlesPagesThroughTheListAndClosesBackToCollection() throws Exception {
		NewsShowActivity a = open("收藏", 2001, 2002);
		toast("1/2");
		loaded(a, "<h3>" + T2001 + "</h3>");
		assertTrue(page(a).contains("2012-05-01 08:00:00") && page(a).contains("Stocks rose in early trading"));
		assertEquals("收藏", ((TextView) a.findViewById(R.id.show_close)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.title_audio_button).getVisibility());
		click(a, R.id.show_next);
		toast("2/2");
		loaded(a, "A slow morning in the city");
		assertEquals(View.VISIBLE, a.findViewById(R.id.title_audio_button).getVisibility());
		click(a, R.id.show_prev);
		toast("1/2");
		loaded(a, T2001);
		assertEquals(View.GONE, a.findViewById(R.id.title_audio_button).getVisibility());
		click(a, R.id.show_next);
		loaded(a, "A slow morning in the city");
		assertEquals(View.VISIBLE, a.findViewById(R.id.title_audio_button).getVisibility());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		assertEquals(CollectActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Opening with the server stopped shows the connection-error toast; after the restart,
	 * clicking news_like loads the article.
	 */
	@Test
	public void failedLoadShowsErrorAndRetryLoadsIt() throws Exception {
		NewsServer.stop();
		NewsShowActivity a;
		try {
			a = open("头条", 2001);
			toast(R.string.snda_connection_error);
		} finally {
			NewsServer.start();
		}
		click(a, R.id.news_like);
		loaded(a, T2001);
	}

	/**
	 * Empty input is refused with a toast. The new comment is then inserted at index 0 in its own
	 * row layout, showing the login name even though anonymous is checked, and the input panel is
	 * hidden. Exactly one AddReview request is made and ings holds one entry.
	 */
	@Test
	public void commentsShowWhenThePageFinishesAndANewOneGoesOnTop() throws Exception {
		login();
		NewsShowActivity a = open("头条", 2001);
		loaded(a, T2001);
		pageFinished(a);
		LinearLayout list = a.commentListLayout;
		assertEquals(3, list.getChildCount()); // two comments, newest first, and the empty footer
		View first = list.getChildAt(0);
		assertEquals("lily说：", ((TextView) first.findViewById(R.id.comment_user)).getText().toString());
		assertEquals("2012-05-01 10:30", ((TextView) first.findViewById(R.id.comment_time)).getText().toString());
		assertEquals("Let us see if it lasts.", ((TextView) first.findViewById(R.id.comment_content)).getText().toString());
		assertEquals("12", a.likeButton.getText().toString());

		click(a, R.id.news_share);
		assertEquals(View.VISIBLE, a.commentLayout.getVisibility());
		click(a, R.id.news_comment_submit);
		toast(R.string.comment_input_empty);
		a.commentInput.setText("Nice to read");
		a.anonymousCheck.setChecked(true);
		click(a, R.id.news_comment_submit);
		toast(R.string.comment_success);
		assertEquals("Nice to read", ((TextView) list.getChildAt(0).findViewById(R.id.description_text)).getText().toString());
		assertEquals("reader说：", ((TextView) list.getChildAt(0).findViewById(R.id.subtitle_text)).getText().toString());
		assertEquals(View.GONE, a.commentLayout.getVisibility());
		assertEquals(1, server().ings.size());
		assertEquals(1, server().requests.stream().filter(r -> r.endsWith("/AddReview")).count());
	}

	/**
	 * The count starts at 12 and becomes 13 on the first tap; the second tap is refused with a
	 * toast, disables the button and leaves 13.
	 */
	@Test
	public void likeRaisesTheCountOnceThenIsRefused() throws Exception {
		login();
		NewsShowActivity a = open("头条", 2001);
		loaded(a, T2001);
		pageFinished(a);
		a.likeButton.performClick();
		waitFor(() -> "13".equals(a.likeButton.getText().toString()));
		a.likeButton.performClick();
		toast(R.string.like_failed);
		assertFalse(a.likeButton.isEnabled());
		assertEquals("13", a.likeButton.getText().toString());
	}

	/**
	 * The collect icon is checked in four states: the initial selector while loading, the done
	 * icon after adding, a delete selector after coming back to the article, and the plain icon
	 * after removal. The local table and the server's list for user 1001 must agree, the latter
	 * read by a direct form post that must return an empty JSON array.
	 */
	@Test
	public void collectThenUncollectKeepsIconServerAndLocalRowsInStep() throws Exception {
		login();
		NewsShowActivity a = open("头条", 2001, 2003);
		loaded(a, T2001);
		assertEquals(R.drawable.title_btn_pause_selector, icon(a));
		click(a, R.id.news_pub);
		toast(R.string.collect_added_success);
		assertEquals(R.drawable.news_collect_done, icon(a));
		assertTrue(a.dbAdapter.isCollected(2001));
		click(a, R.id.show_next);
		loaded(a, "New phones arrive");
		click(a, R.id.show_prev);
		loaded(a, T2001);
		assertEquals(R.drawable.title_btn_del_selector, icon(a));
		click(a, R.id.news_pub);
		toast(R.string.collect_removed_success);
		assertEquals(R.drawable.news_collect, icon(a));
		assertFalse(a.dbAdapter.isCollected(2001));
		assertEquals("[]", AppUtil.postForm("http://www.newsapp.example/api/api_IOSNews.asmx/GetCollectioListByUserID", "userID=1001"));
	}

	/**
	 * Without a login, the comment submit and collect controls each start LoginActivity for a
	 * result. Like does the same with request code 100, and none of them sends a like or
	 * collection request. Once login finishes with result code 20, passing that result back lets
	 * the same like tap succeed.
	 */
	@Test
	public void notLoggedInAsksForLoginThenActsAsTheUser() throws Exception {
		NewsShowActivity a = open("头条", 2001);
		loaded(a, T2001);
		pageFinished(a);
		for (int id : new int[] { R.id.news_comment_submit, R.id.news_pub }) {
			click(a, id);
			assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
		}
		a.likeButton.performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(100, req.requestCode);
		assertEquals(0, server().requests.stream().filter(r -> r.contains("AddLinkAgree") || r.contains("AddCollection")).count());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, req.intent).setup().get();
		login.accountEdit.setText("reader");
		login.passwordEdit.setText("reader123");
		click(login, R.id.login_commit);
		waitFor(() -> login.isFinishing());
		assertEquals(20, shadowOf(login).getResultCode());
		// receiveResult delivers the login result to the reader the way onActivityResult would.
		shadowOf(a).receiveResult(req.intent, 20, shadowOf(login).getResultIntent());
		a.likeButton.performClick();
		waitFor(() -> "13".equals(a.likeButton.getText().toString()));
	}

	/**
	 * Deletes any earlier download so the test starts with no file, and returns the path under
	 * which the reader saves article audio.
	 */
	static File audioFile(long id) {
		File f = new File("/sdcard/SampleApp/Reader/Audio/" + id + ".mp3");
		f.delete();
		return f;
	}

	/** The articles opened from 听力 with storage mounted, once the first offers its audio. */
	NewsShowActivity withAudio(long... ids) throws Exception {
		// Storage is mounted before open because the wait below needs the audio button to become
		// visible.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NewsShowActivity a = open("听力", ids);
		waitFor(() -> a.findViewById(R.id.title_audio_button).getVisibility() == View.VISIBLE);
		return a;
	}

	/**
	 * The provider is set before the listen tap so the player created after the download reports
	 * this duration.
	 */
	NewsShowActivity listen(long id, final int duration) throws Exception {
		// What the platform's decoder would report for the downloaded file.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(duration, 0));
		NewsShowActivity a = withAudio(id);
		click(a, R.id.title_audio_button);
		return a;
	}

	@Test
	public void audioDownloadsPlaysSeeksAndPausesForACall() throws Exception {
		File f = audioFile(2002);
		NewsShowActivity a = listen(2002, 125000);
		waitFor(() -> a.bottomLayout.getVisibility() == View.VISIBLE);
		assertEquals(2 * 38 * 417, f.length());
		// 125000 ms is 125 s, or 2 min 5 s, so the total-time text at child 3 reads 02:05.
		assertEquals("02:05", ((TextView) a.newsPanel.getChildAt(3)).getText().toString());
		a.newsPanel.getChildAt(0).performClick(); // play
		waitFor(() -> a.contentLoader.isPlaying());
		a.newsPanel.getChildAt(0).performClick(); // pause, so that the timer no longer rewrites the time
		waitFor(() -> !a.contentLoader.isPlaying() && a.refreshTimerTask == null);
		SeekBar bar = (SeekBar) a.newsPanel.getChildAt(2);
		a.newsPanel.onStartTrackingTouch(bar);
		bar.setProgress(50);
		// Progress 50 is half of 125000 ms, which is 62500 ms. The shown time truncates this to 62
		// s, that is 01:02, and stopping the drag seeks the player to at least 62500.
		a.newsPanel.onProgressChanged(bar, 50, true); // dragging shows the time under the thumb
		waitFor(() -> "01:02".equals(((TextView) a.newsPanel.getChildAt(1)).getText().toString()));
		a.newsPanel.onStopTrackingTouch(bar);
		waitFor(() -> a.contentLoader.getPosition() >= 62500);
		a.newsPanel.getChildAt(0).performClick(); // play on from there
		waitFor(() -> a.contentLoader.isPlaying());
		// A ringing call pauses playback, and returning to idle resumes it.
		TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		waitFor(() -> !a.contentLoader.isPlaying());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		waitFor(() -> a.contentLoader.isPlaying());
		a.newsPanel.getChildAt(0).performClick(); // pause
		waitFor(() -> !a.contentLoader.isPlaying() && a.refreshTimerTask == null);
		shown.pause().stop().destroy();
		f.delete();
	}

	@Test
	public void audioEndingWithTheScreenInTheBackgroundRewindsAndPlaysAgainOnReturn() throws Exception {
		File f = audioFile(2002);
		NewsShowActivity a = listen(2002, 5000);
		waitFor(() -> a.bottomLayout.getVisibility() == View.VISIBLE);
		a.newsPanel.getChildAt(0).performClick(); // play
		waitFor(() -> a.contentLoader.isPlaying());
		shown.pause(); // Home: the audio plays on
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000)); // the player's end of file
		assertFalse(a.contentLoader.isPlaying());
		assertEquals("0 00:00 0 pause", a.contentLoader.getPosition() + " " + ((TextView) a.newsPanel.getChildAt(1)).getText() + " "
				+ ((SeekBar) a.newsPanel.getChildAt(2)).getProgress() + " " + a.newsPanel.getChildAt(0).getTag());
		shown.resume();
		assertNull(a.refreshTimerTask); // no time runs for a player that does not play
		a.newsPanel.getChildAt(0).performClick(); // play from the start
		waitFor(() -> a.contentLoader.isPlaying() && a.refreshTimerTask != null);
		a.newsPanel.getChildAt(0).performClick(); // pause
		waitFor(() -> !a.contentLoader.isPlaying() && a.refreshTimerTask == null);
		shown.pause().stop().destroy();
		f.delete();
	}

	/**
	 * A second listen tap after the file exists replaces the player and stops the first one. A
	 * ringing call after moving to article 2001 must not disturb that article's load.
	 */
	@Test
	public void aSecondListenTapReleasesThePlayerAndACallAfterTheNextArticleIsHarmless() throws Exception {
		File f = audioFile(2002);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(125000, 0));
		NewsShowActivity a = withAudio(2002, 2001);
		click(a, R.id.title_audio_button);
		waitFor(() -> a.bottomLayout.getVisibility() == View.VISIBLE);
		AudioPlayer first = a.contentLoader;
		a.newsPanel.getChildAt(0).performClick(); // play
		waitFor(() -> first.isPlaying());
		click(a, R.id.title_audio_button); // the file is there now, so only the player is made anew
		waitFor(() -> a.contentLoader != first);
		assertFalse(first.isPlaying());
		click(a, R.id.show_next);
		TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		loaded(a, T2001);
		f.delete();
	}

	/**
	 * With a reported duration of 0, the status text reports missing audio, the file is deleted
	 * and the player panel stays hidden.
	 */
	@Test
	public void unusableAudioFileIsRemovedAndReported() throws Exception {
		File f = audioFile(2006);
		NewsShowActivity a = listen(2006, 0);
		waitFor(() -> context().getString(R.string.audio_not_exist).equals(a.audioStatusText.getText().toString()));
		assertFalse(f.exists());
		assertEquals(View.GONE, a.bottomLayout.getVisibility());
	}

	@Test
	public void audioDownloadCancelledByTheNextArticleKeepsNoFile() throws Exception {
		File f = audioFile(2002);
		NewsShowActivity a = withAudio(2002, 2001);
		// The next-article click comes while the audio request is still pending, so cancelling
		// must leave no partial file behind.
		synchronized (server()) { // the stand-in answers only after the download is cancelled
			click(a, R.id.title_audio_button);
			waitFor(() -> server().requests.stream().anyMatch(r -> r.endsWith("/2002.mp3")));
			click(a, R.id.show_next);
		}
		loaded(a, T2001); // tasks run one at a time, so the download has ended
		assertFalse(f.exists());
	}

	@Test
	public void audioDownloadWithTheServerGoneReportsAFailure() throws Exception {
		audioFile(2002);
		NewsShowActivity a = withAudio(2002);
		// The server is stopped only after the audio button appears, so the article itself has
		// loaded and the download alone fails; finally restarts the server.
		NewsServer.stop();
		try {
			click(a, R.id.title_audio_button);
			waitFor(() -> context().getString(R.string.audio_download_failed).equals(a.audioStatusText.getText().toString()));
		} finally {
			NewsServer.start();
		}
	}

	/**
	 * The menu key opens a three-item dialog. Items 0 and 1 start ShareActivity with the title
	 * plus article link as content and a site key; item 2 starts a chooser wrapping an ACTION_SEND
	 * intent with the same text. The concatenated assertion checks both actions and the text in
	 * one comparison.
	 */
	@Test
	public void menuKeyOffersTheThreeShareWays() throws Exception {
		NewsShowActivity a = open("头条", 2001);
		loaded(a, T2001);
		String text = T2001 + " http://www.newsapp.example/news/2001.html";
		String[] sites = { "suisui", "sina" };
		for (int i = 0; i < 3; i++) {
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
			Intent next = shadowOf(a).getNextStartedActivity();
			if (i < 2) {
				assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
				assertEquals(text, next.getStringExtra("content"));
				assertEquals(sites[i], next.getStringExtra("shareSite"));
			} else {
				Intent send = next.getParcelableExtra(Intent.EXTRA_INTENT);
				assertEquals(Intent.ACTION_CHOOSER + Intent.ACTION_SEND + text, next.getAction() + send.getAction() + send.getStringExtra(Intent.EXTRA_TEXT));
			}
		}
	}
}
