/*
 * Robolectric tests for login, registration, account settings, Weibo binding, collections, sharing
 * and RegisterLogicProvider, run against the server that ServerTestBase provides through server(),
 * waitFor and networkDown. Static helpers launch activities through their full lifecycle, read
 * back the userInfo preferences and news.db, and step through web pages by handing the server's
 * redirects to the WebViewClient. Screens answer through result codes: 20 after a login, 21 after
 * backing out, 22 after Weibo authorization, with requests 98 for registering, 99 for login and
 * 100 for authorizing.
 */
package com.quavivik.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.core.RegisterLogicProvider;
import com.core.listener.OnRegisterResultListener;
import com.news.model.RecordInfo;
import com.news.util.AppUtil;
import com.news.util.NewsDatabase;
import com.news.util.ResourceUtil;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {

	/**
	 * Base address of the news API; tests post to it directly to set up server state before a
	 * screen loads it.
	 */
	static final String API = "http://www.newsapp.example/api/api_IOSNews.asmx/";

	static <T extends Activity> T open(Class<T> c, Intent i) {
		// setup runs create, start and resume, so views and listeners exist before the test
		// touches them.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void toastIs(int res) throws Exception {
		// Polls because the toast comes from work done off the main thread.
		waitFor(() -> context().getString(res).equals(ShadowToast.getTextOfLatestToast()));
	}

	static SharedPreferences user() {
		// The preferences file where the app keeps username, userid and the encrypted password.
		return context().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	static NewsDatabase db() {
		// Opens a new handle on each call, so every read sees what the app has written so far.
		NewsDatabase db = new NewsDatabase(context());
		db.open();
		return db;
	}

	static void login(LoginActivity login, String password) {
		// Only the password is set here; the account comes from the "account" extra or from
		// accountEdit.
		login.passwordEdit.setText(password);
		login.findViewById(R.id.login_commit).performClick();
	}

	/** The Location a server page answers with (GET, or POST of form). */
	static String redirect(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Redirects are not followed, so the 302 and its Location can be read.
		c.setInstanceFollowRedirects(false);
		if (form != null) {
			// Writing a body turns the request into a POST; with no form it stays a GET.
			c.setDoOutput(true);
			c.getOutputStream().write(form.getBytes("UTF-8"));
		}
		assertEquals(302, c.getResponseCode());
		return c.getHeaderField("Location");
	}

	/** Fills in the register page the app loaded; the WebView then reaches the success address and its Back link. */
	static void registerOnPage(Activity caller, IntentForResult open, String name) throws Exception {
		// Opens the page with the very intent the caller started, as the system would.
		RegisterActivity r = open(RegisterActivity.class, open.intent);
		WebView web = r.findViewById(R.id.register);
		assertEquals(RegisterActivity.REGISTER_URL, shadowOf(web).getLastLoadedUrl());
		// The register page must be loaded over https, since the password is posted to it.
		assertTrue(RegisterActivity.REGISTER_URL.startsWith("https://"));
		// Posting the form yields the success address, which the page client sees as a page start.
		shadowOf(web).getWebViewClient().onPageStarted(web,
				redirect(RegisterActivity.REGISTER_URL, "username=" + URLEncoder.encode(name, "UTF-8") + "&password=pw1"), null);
		// The Back link on the success page makes RegisterActivity finish with its result.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://pass.newssite.example/signup/mobile/Success.aspx?back");
		assertTrue(r.isFinishing());
		// Hands that result to the caller as if returning from the register page.
		shadowOf(caller).receiveResult(open.intent, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
	}

	/** Grants access on the Weibo authorize page the app opened (request 100) and hands the callback back. */
	static void authorizeOnPage(Activity caller) throws Exception {
		IntentForResult open = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(100, open.requestCode);
		OauthActivity oauth = open(OauthActivity.class, open.intent);
		WebView web = oauth.findViewById(R.id.register_webview);
		// The authorize page itself must load inside the WebView, so its client does not override
		// it.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, shadowOf(web).getLastLoadedUrl()));
		// The server answers the grant with a redirect to the callback; overriding it finishes
		// OauthActivity.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect(shadowOf(web).getLastLoadedUrl(), null));
		assertEquals(22, shadowOf(oauth).getResultCode());
		// Result 22 carries the callback address whose oauth_verifier the caller passes to
		// fetchAccessToken.
		shadowOf(caller).receiveResult(open.intent, 22, shadowOf(oauth).getResultIntent());
	}

	@Test
	public void loginStoresUserPullsCollectionsAndReturns20() throws Exception {
		// Seeds a server collection for user 1001, so the pull after login has a row to store.
		AppUtil.postForm(API + "AddCollection", "contentID=2001&userID=1001&userName=reader");
		LoginActivity login = open(LoginActivity.class, new Intent().putExtra("account", "reader"));
		login(login, "reader123");
		waitFor(() -> login.isFinishing());
		assertEquals(20, shadowOf(login).getResultCode());
		assertTrue(server().requests.contains("POST account.newsservice.example/signup/api/login.aspx"));
		assertEquals("reader", user().getString("username", null));
		assertEquals("1001", user().getString("userid", null));
		// AES under the key's SHA-256; the first 16 bytes are the IV, random each time
		byte[] stored = HexFormat.of().parseHex(user().getString("password", null));
		Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest("password".getBytes("UTF-8")), "AES"),
				new IvParameterSpec(stored, 0, 16));
		assertEquals("reader123", new String(aes.doFinal(stored, 16, stored.length - 16), "UTF-8"));
		// Two encryptions of the same text differ because each uses a fresh IV.
		assertFalse(ResourceUtil.encryptDes("reader123", "password").equals(ResourceUtil.encryptDes("reader123", "password")));
		// Column 1 of collect is ContentID; queryCollects already sits on the first row.
		assertEquals(2001, db().queryCollects().getLong(1));
	}

	@Test
	public void loginWrongPasswordNoNetworkAndBack() throws Exception {
		LoginActivity login = open(LoginActivity.class, new Intent().putExtra("account", "reader"));
		// Each failure keeps the screen open with its own toast: wrong password first, then no
		// network.
		login(login, "wrong");
		toastIs(R.string.prompt_login_failure);
		networkDown();
		login(login, "reader123");
		toastIs(R.string.no_internet);
		// Backing out without a login gives result 21.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(21, shadowOf(login).getResultCode());
	}

	@Test
	public void registrationReturnsTheAccountToLoginAndAccountSettings() throws Exception {
		// Without an "account" extra the field is empty until registration fills it.
		LoginActivity login = open(LoginActivity.class, new Intent());
		login.findViewById(R.id.login_regist).performClick();
		registerOnPage(login, shadowOf(login).getNextStartedActivityForResult(), "新人");
		assertEquals("新人", login.accountEdit.getText().toString());

		// A guest's login button in settings opens registration first (98), then login (99)
		// prefilled with the new name.
		AccountSettingActivity settings = open(AccountSettingActivity.class, new Intent());
		settings.findViewById(R.id.login).performClick();
		IntentForResult reg = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(98, reg.requestCode);
		registerOnPage(settings, reg, "amy");
		IntentForResult next = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(99, next.requestCode);
		assertEquals("amy", open(LoginActivity.class, next.intent).accountEdit.getText().toString());
	}

	@Test
	public void accountSettingsLoginRefreshesAndLogoutClears() throws Exception {
		AccountSettingActivity settings = open(AccountSettingActivity.class, new Intent());
		// With no user stored, settings shows no_login.
		assertEquals(settings.getString(R.string.no_login), text(settings, R.id.username));
		// While nobody is logged in, the logout button also opens the login page.
		settings.findViewById(R.id.logout).performClick();
		IntentForResult open = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(99, open.requestCode);
		LoginActivity login = open(LoginActivity.class, open.intent);
		login.accountEdit.setText("lily");
		login(login, "lily456");
		waitFor(() -> login.isFinishing());
		// After the login result settings shows the user and turns its login button into
		// switchUser.
		shadowOf(settings).receiveResult(open.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertEquals("lily", text(settings, R.id.username));
		assertEquals(settings.getString(R.string.switchUser), text(settings, R.id.login));
		// Switching user clears userid to the empty string and shows the anonymous label.
		settings.findViewById(R.id.login).performClick();
		assertEquals("", user().getString("userid", null));
		assertEquals(settings.getString(R.string.anonymity), text(settings, R.id.username));
	}

	@Test
	public void sinaBindThenUnbind() throws Exception {
		AccountSettingActivity settings = open(AccountSettingActivity.class, new Intent());
		settings.findViewById(R.id.sina_bind).performClick();
		authorizeOnPage(settings);
		// After authorization the bind button offers unbinding and the row keeps the server's
		// screen name.
		assertEquals(settings.getString(R.string.debindWeibo), text(settings, R.id.sina_bind));
		Cursor c = db().queryOauth("sina");
		c.moveToFirst();
		assertEquals("news_reader", c.getString(c.getColumnIndex("oauth_name")));
		// A second click unbinds: the label resets and the sina row is deleted.
		settings.findViewById(R.id.sina_bind).performClick();
		assertEquals(settings.getString(R.string.account_setting_bind), text(settings, R.id.sina_bind));
		assertEquals(0, db().queryOauth("sina").getCount());
	}

	@Test
	public void collectionsListSyncAndOpenFromCollect() throws Exception {
		// Logs in through the preferences, then puts collection 2002 on the server and 2001 only
		// in the local table.
		user().edit().putString("username", "reader").putString("userid", "1001").commit();
		AppUtil.postForm(API + "AddCollection", "contentID=2002&userID=1001&userName=reader");
		ContentValues local = new ContentValues();
		local.put("CollectionID", 1L);
		local.put("ContentID", 2001L);
		local.put("Title", "local");
		db().insertCollect(local);
		CollectActivity collect = open(CollectActivity.class, new Intent());
		ListView list = collect.findViewById(R.id.collect_listview);
		// The list first shows the local rows.
		assertEquals(2001, ((RecordInfo) list.getAdapter().getItem(0)).getContentId());
		// collect_back syncs from the server, replacing the local rows, so only 2002 remains.
		collect.findViewById(R.id.collect_back).performClick();
		waitFor(() -> ((RecordInfo) list.getAdapter().getItem(0)).getContentId() == 2002);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		// Opening a collected item tags the article intent with the collections label in "from".
		assertEquals("收藏", shadowOf(collect).getNextStartedActivity().getStringExtra("from"));
	}

	@Test
	public void collectionsAskForLoginFirst() throws Exception {
		// A guest gets a login prompt on opening the screen and another on collect_back.
		CollectActivity collect = open(CollectActivity.class, new Intent());
		toastIs(R.string.pls_login_first);
		collect.findViewById(R.id.collect_back).performClick();
		toastIs(R.string.prompt_login_collection);
	}

	static ShareActivity share(String site, String content) {
		return open(ShareActivity.class, new Intent().putExtra("shareSite", site).putExtra("content", content));
	}

	@Test
	public void shareSuisuiPostsIngWithTheCountedText() throws Exception {
		user().edit().putString("username", "reader").putString("userid", "1001").commit();
		ShareActivity share = share("suisui", "Hello");
		assertEquals("还可输入135字", text(share, R.id.share_num));
		share.findViewById(R.id.share_confirm).performClick();
		waitFor(() -> share.isFinishing());
		// The post reaches the server as an "ing" with the text and the user id.
		assertEquals("Hello", server().ings.get(0).get("comment"));
		assertEquals("1001", server().ings.get(0).get("userID"));
	}

	@Test
	public void shareChecksTextThenAsksForLogin() throws Exception {
		ShareActivity share = share("suisui", "");
		share.findViewById(R.id.share_confirm).performClick();
		toastIs(R.string.notify_share_empty);
		// 141 characters are one over the 140 limit, so the counter reads over by 1.
		share.contentEdit.setText(new String(new char[141]).replace('\0', 'x'));
		assertEquals("已超出1字", text(share, R.id.share_count));
		share.findViewById(R.id.share_confirm).performClick();
		toastIs(R.string.notify_share_maxlength);
		share.contentEdit.setText("ok");
		share.findViewById(R.id.share_confirm).performClick();
		// Valid text from a guest opens login (99) instead of posting.
		assertEquals(99, shadowOf(share).getNextStartedActivityForResult().requestCode);
		// Cancel finishes without starting any other screen.
		share.findViewById(R.id.share_cancel).performClick();
		assertTrue(share.isFinishing());
		assertEquals(null, shadowOf(share).getNextStartedActivityForResult());
	}

	@Test
	public void shareSinaBindsFirstThenPostsWeibo() throws Exception {
		ShareActivity share = share("sina", "Weibo text");
		// With no sina binding, confirm goes to authorization first instead of posting.
		share.findViewById(R.id.share_confirm).performClick();
		authorizeOnPage(share);
		assertEquals(1, db().queryOauth("sina").getCount());
		// Once bound, confirm posts the text as a status and closes the screen.
		share.findViewById(R.id.share_confirm).performClick();
		waitFor(() -> share.isFinishing());
		assertEquals("Weibo text", server().statuses.get(0).get("status"));
	}

	@Test
	public void shareSinaRefusalShowsTheWeiboError() throws Exception {
		// A stored binding the server refuses, so posting fails with HTTP 401.
		ContentValues bad = new ContentValues();
		bad.put("type", "sina");
		bad.put("token", "revoked");
		bad.put("token_secret", "x");
		db().insertOauth(bad);
		ShareActivity share = share("sina", "Weibo text");
		share.findViewById(R.id.share_confirm).performClick();
		// The error toast carries the status code after the share error text, and no status is
		// stored.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(share.getString(R.string.notify_share_error) + "401"));
		assertTrue(server().statuses.isEmpty());
	}

	@Test
	public void registerLogicReportsToItsListener() throws Exception {
		final List<String> events = new ArrayList<String>();
		// A dynamic proxy records each listener call as its method name plus its first argument.
		RegisterLogicProvider p = new RegisterLogicProvider((OnRegisterResultListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { OnRegisterResultListener.class }, (o, m, a) -> {
					events.add(m.getName() + (a == null ? "" : " " + a[0]));
					return null;
				}));
		// back to back on one provider, as the README does: each call sends its own values
		p.register("amy@mail.example", "pw1");
		// register and verify run at the same time, so four events arrive before the next
		// register.
		p.verify("13800000000", 80, 30);
		waitFor(() -> events.size() == 4);
		// The same email again fails as an existing account; a new mobile number then succeeds.
		p.register("amy@mail.example", "pw1");
		waitFor(() -> events.size() == 6);
		p.register("13900000000", "pw2");
		waitFor(() -> events.size() == 8);
		assertEquals(Arrays.asList("registerBegin", "verificationBegin", "registerSuccess registered amy@mail.example", "verificationSuccess 1002",
				"registerBegin", "registerFail account exists", "registerBegin", "registerSuccess registered 13900000000"), events);
		// Registration 0 is the first register; registration 1 is verify's request with the mobile
		// number and width 80.
		assertEquals("pw1", server().registrations.get(0).get("password"));
		assertEquals("13800000000", server().registrations.get(1).get("mobile"));
		assertEquals("80", server().registrations.get(1).get("width"));
	}
}
