// Stand-in for the app's servers (news API, login, update, books, register, Weibo sign-in), for tests and the start.
package com.quavivik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for every server the news app talks to (news API, login, update, more apps, book box,
 * client ping, register page and API, Weibo OAuth and statuses, and the image/audio/book/APK files).
 * Plain JDK HTTP server bound to 127.0.0.1:80, plus 127.0.0.1:443 (TLS, stubs/server.jks) for the
 * login and register-page hosts; host names reach it through stubs/hosts (-Djdk.net.hosts.file). Its store is seeded
 * from stubs/server-data.json and every answer is computed from the request and the store.
 * Tests: NewsServer.start() / stop(), reset() for the seed, and the recorded pings, ings,
 * statuses, registrations and requests.
 * main(): with "assets" writes the two bundled books to src/main/assets; otherwise runs until killed.
 */
public final class NewsServer implements HttpHandler {
	public static File dir = new File(System.getProperty("stub.dir", "stubs"));
	static final String KEY = "quavivikNewsBook", TIME = "yyyy-MM-dd HH:mm:ss";
	static final String IMG = "http://img.newsapp.example/img/", MEDIA = "http://media.newsapp.example/audio/",
			DL = "http://dl.newsapp.example/", CALLBACK = "http://www.newsapp.example/oauth/callback";
	static NewsServer running;

	HttpServer http;
	HttpsServer https;
	JSONObject seed;
	final List<Art> articles = new ArrayList<Art>();
	final Map<String, String[]> users = new HashMap<String, String[]>(); // name -> {password, uid}
	final List<Col> collections = new ArrayList<Col>();
	final Map<String, String[]> requestTokens = new HashMap<String, String[]>(); // token -> {secret, callback, verifier}
	final Map<String, String> accessTokens = new HashMap<String, String>(); // token -> screen name
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	int counter;
	/** What the app sent: client pings (query maps), AddIng posts, Weibo statuses, registrations, "METHOD host/path". */
	public final List<Map<String, String>> pings = new ArrayList<Map<String, String>>(), ings = new ArrayList<Map<String, String>>(),
			statuses = new ArrayList<Map<String, String>>(), registrations = new ArrayList<Map<String, String>>();
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	static final class Art {
		long id;
		int cate, parent, topic, agree;
		String date, title, summary, tags, flags;
		final Set<String> likers = new HashSet<String>();
		final List<String[]> reviews = new ArrayList<String[]>(); // {user, comment, date}, oldest first

		boolean audio() {
			return flags.contains("l");
		}
	}

	static final class Col {
		long id, contentId;
		String uid, date, title;
	}

	/** Starts the stand-in once (later calls return the running one). */
	public static synchronized NewsServer start() throws Exception {
		if (running == null) {
			NewsServer s = new NewsServer();
			s.reset();
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			s.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
			s.https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			for (HttpServer server : new HttpServer[] { s.http, s.https }) {
				server.createContext("/", s);
				server.setExecutor(Executors.newCachedThreadPool());
				server.start();
			}
			running = s;
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running.https.stop(0);
			running = null;
		}
	}

	public static NewsServer get() {
		return running;
	}

	static SSLContext sslContext() throws Exception {
		KeyStore ks = KeyStore.getInstance("JKS");
		InputStream in = new FileInputStream(new File(dir, "server.jks"));
		ks.load(in, "stubpass".toCharArray());
		in.close();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "stubpass".toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	/** Puts the store back to the seed in server-data.json and forgets everything recorded. */
	public synchronized void reset() throws Exception {
		seed = new JSONObject(new String(Files.readAllBytes(new File(dir, "server-data.json").toPath()), StandardCharsets.UTF_8));
		articles.clear();
		JSONArray a = seed.getJSONArray("articles");
		for (int i = 0; i < a.length(); i++) {
			JSONArray r = a.getJSONArray(i);
			Art art = new Art();
			art.id = r.getLong(0);
			art.date = r.getString(1);
			art.title = r.getString(2);
			art.summary = r.getString(3);
			art.cate = r.getInt(4);
			art.parent = r.getInt(5);
			art.tags = r.getString(6);
			art.topic = r.getInt(7);
			art.flags = r.getString(8);
			art.agree = r.getInt(9);
			articles.add(art);
		}
		a = seed.getJSONArray("reviews");
		for (int i = 0; i < a.length(); i++) {
			JSONArray r = a.getJSONArray(i);
			article(r.getString(0)).reviews.add(new String[] { r.getString(1), r.getString(2), r.getString(3) });
		}
		users.clear();
		a = seed.getJSONArray("users");
		for (int i = 0; i < a.length(); i++) {
			users.put(a.getJSONArray(i).getString(0), new String[] { a.getJSONArray(i).getString(1), a.getJSONArray(i).getString(2) });
		}
		collections.clear();
		requestTokens.clear();
		accessTokens.clear();
		files.clear();
		counter = 0;
		for (List<?> l : new List<?>[] { pings, ings, statuses, registrations, requests }) {
			l.clear();
		}
	}

	Art article(String id) {
		for (Art a : articles) {
			if (String.valueOf(a.id).equals(id)) {
				return a;
			}
		}
		return null;
	}

	static String now() {
		return new SimpleDateFormat(TIME).format(new Date());
	}

	// ------------------------------------------------------------ HTTP

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
			String path = ex.getRequestURI().getPath();
			requests.add(ex.getRequestMethod() + " " + host + path);
			Map<String, String> p = params(ex);
			Object r;
			synchronized (this) {
				r = route(ex, host, path, p);
			}
			if (r instanceof Integer) {
				return; // already answered (redirect or error)
			}
			if (r == null) {
				send(ex, 404, "text/plain", "Not found".getBytes());
			} else if (r instanceof byte[]) {
				String type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp3") ? "audio/mpeg"
						: path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/zip";
				send(ex, 200, type, (byte[]) r);
			} else {
				String s = (String) r;
				send(ex, 200, s.startsWith("<") ? "text/html; charset=utf-8" : s.startsWith("[") || s.startsWith("{")
						? "application/json; charset=utf-8" : "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(code, body.length == 0 || head ? -1 : body.length);
		ex.getResponseBody().write(head ? new byte[0] : body);
		ex.close();
	}

	static Integer redirect(HttpExchange ex, String url) throws IOException {
		ex.getResponseHeaders().set("Location", url);
		send(ex, 302, "text/plain", new byte[0]);
		return 0;
	}

	/** Query, form body and OAuth Authorization header parameters, decoded as UTF-8. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<String, String>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String s : new String[] { ex.getRequestURI().getRawQuery(), body }) {
			for (String kv : s == null ? new String[0] : s.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					p.put(kv.substring(0, i), decode(kv.substring(i + 1)));
				}
			}
		}
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth != null && auth.startsWith("OAuth")) {
			Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(auth);
			while (m.find()) {
				p.put(m.group(1), decode(m.group(2)));
			}
		}
		return p;
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s; // raw values (e.g. an unencoded userName with '%') stay as sent
		}
	}

	static String enc(String s) throws IOException {
		return URLEncoder.encode(s, "UTF-8");
	}

	static String str(Map<String, String> p, String k) {
		return p.containsKey(k) ? p.get(k).trim() : "";
	}

	Object route(HttpExchange ex, String host, String path, Map<String, String> p) throws Exception {
		if (path.startsWith("/api/api_IOSNews.asmx/")) {
			return news(path.substring(22), p);
		}
		switch (path) {
		case "/signup/api/login.aspx":
			String[] u = users.get(str(p, "loginname"));
			boolean ok = u != null && md5(u[0]).equalsIgnoreCase(str(p, "password"));
			return new JSONObject().put("Success", ok ? 1 : 0)
					.put("Result", ok ? new JSONObject().put("uname", str(p, "loginname")).put("uid", u[1]) : new JSONObject()).toString();
		case "/app/api/mobile_Update.ashx":
			JSONObject v = seed.getJSONObject("version");
			return !"update".equals(p.get("action")) ? "" : new JSONObject().put("ver", v.getInt("ver"))
					.put("url", DL + "app/news-" + v.getInt("ver") + ".apk").put("desc", v.getString("desc")).toString();
		case "/app/api/mobile_AppUtility.ashx":
			JSONArray apps = seed.getJSONArray("apps"), out = new JSONArray();
			for (int i = 0; i < apps.length(); i++) {
				JSONArray ap = apps.getJSONArray(i);
				out.put(new JSONObject().put("appname", ap.getString(0)).put("desc", ap.getString(1)).put("ver", ap.getString(2))
						.put("appicon", IMG + "app" + i + ".png").put("downurl", DL + "app/app" + i + ".apk")
						.put("linkurl", "http://www.newsapp.example/apps/" + i));
			}
			return "get_more_app".equals(p.get("action")) ? out.toString() : "[]";
		case "/api/Jewelbox.ashx":
			return bookList().toString();
		case "/app/api/client_Utility.ashx":
			pings.add(p);
			return "OK";
		case "/signup/mobile/register.aspx":
			return register(ex, p);
		case "/signup/mobile/Success.aspx":
			return "<html><body><p>Registered " + str(p, "username").replace("<", "") + "</p>"
					+ "<a href=\"http://pass.newssite.example/signup/mobile/Success.aspx?back\">Back</a></body></html>";
		case "/oauth/request_token":
		case "/oauth/authorize":
		case "/oauth/access_token":
		case "/statuses/update.json":
			return weibo(ex, path, p);
		case "/app/api/mobile_register_no_validcode.ashx":
		case "/app/api/mobile_register_random_image.aspx":
			return registerApi(p);
		case "/oauth/callback":
			return "<html><body>" + str(p, "oauth_verifier") + "</body></html>";
		}
		return file(path);
	}

	// ------------------------------------------------------------ news API

	String news(String m, Map<String, String> p) throws Exception {
		final String id = str(p, "contentID"), uid = str(p, "userID"), tag = "," + str(p, "tag").toLowerCase() + ",";
		final int cate = p.containsKey("cateID") ? Integer.parseInt(str(p, "cateID")) : -1;
		final int topic = p.containsKey("topicID") ? Integer.parseInt(str(p, "topicID")) : -1;
		int count = p.containsKey("count") ? Integer.parseInt(str(p, "count")) : 20;
		Art a = article(m.equals("AddLinkAgree") ? str(p, "linkID") : id);
		JSONArray out = new JSONArray();
		switch (m) {
		case "GetHotListWithColumns":
			return list(x -> x.flags.contains("h"), p).toString();
		case "GetListenListWithTime":
			return list(x -> x.audio(), p).toString();
		case "GetListByChildCateWithTime":
			return list(x -> x.cate == cate, p).toString();
		case "GetListByParentCateWithTime":
			return list(x -> x.parent == cate, p).toString();
		case "GetListByTagWithTime":
			return list(x -> ("," + x.tags.toLowerCase() + ",").contains(tag), p).toString();
		case "GetListByTopicWithTime":
			return list(x -> x.topic == topic, p).toString();
		case "GetAllTopic":
			JSONArray t = seed.getJSONArray("topics");
			for (int i = 0; i < t.length(); i++) {
				JSONArray r = t.getJSONArray(i);
				int n = 0;
				for (Art x : articles) {
					n += x.topic == r.getInt(0) ? 1 : 0;
				}
				out.put(new JSONObject().put("TopicID", r.getInt(0)).put("TopicTitle", r.getString(1)).put("IconUrl", IMG + "topic" + r.getInt(0) + ".png")
						.put("IsActive", true).put("DateAdded", r.getString(3)).put("ArticleCount", n).put("Type", 0).put("Langs", "en").put("Alias", r.getString(2)));
			}
			return out.toString();
		case "GetHeadNews":
			for (Art x : sorted(x -> x.flags.contains("n"), null, null, count)) {
				out.put(new JSONObject().put("ContentID", x.id).put("ImageLink", "http://www.newsapp.example/news/" + x.id)
						.put("ImageTitle", x.title).put("ImageUrl", IMG + "h" + x.id + ".png"));
			}
			return out.toString();
		case "GetContent":
			if (a != null) {
				out.put(new JSONObject().put("MediaUrl", a.audio() ? MEDIA + a.id + ".mp3" : "").put("Title", a.title).put("ContentID", a.id)
						.put("LangsParentCate", a.parent).put("LastUpdateTime", a.date).put("LangsCate", a.cate)
						.put("Content", "<p><img src=\"" + IMG + "t" + a.id + ".png\"/></p><p>" + a.summary + "</p><p>" + a.title
								+ " (" + a.date + ")</p>").put("Tags", a.tags).put("PostType", a.audio() ? 4 : 1));
			}
			return out.toString();
		case "GetAgreeNum":
			return a == null ? "0" : String.valueOf(a.agree + a.likers.size());
		case "GetReviewList":
			for (int i = a == null ? -1 : a.reviews.size() - 1; i >= 0 && out.length() < count; i--) {
				String[] r = a.reviews.get(i);
				out.put(new JSONObject().put("Username", r[0]).put("Comments", r[1]).put("DateAdded", r[2]));
			}
			return out.toString();
		case "AddReview":
		case "AddIng": // AddIng posts to the user's own feed (contentID 0 when shared from AppUtil.postIng), not a second review
			if (str(p, "userName").isEmpty() || str(p, "comment").isEmpty() || (a == null && m.equals("AddReview"))) {
				return "False";
			} else if (m.equals("AddIng")) {
				ings.add(p);
			} else {
				a.reviews.add(new String[] { str(p, "userName"), str(p, "comment"), now() });
			}
			return "True";
		case "AddLinkAgree":
			return a != null && !uid.isEmpty() && a.likers.add(uid) ? "True" : "False";
		case "AddCollection":
			if (a == null || uid.isEmpty()) {
				return "False";
			}
			Col c = null;
			for (Col x : collections) {
				c = x.uid.equals(uid) && x.contentId == a.id ? x : c;
			}
			if (c == null) {
				collections.add(c = new Col());
				c.id = 5000 + ++counter;
				c.uid = uid;
				c.contentId = a.id;
				c.title = a.title;
			}
			c.date = now();
			return "True";
		case "DeleteCollection":
			for (Col x : collections) {
				if (x.uid.equals(uid) && String.valueOf(x.id).equals(str(p, "collectionID"))) {
					collections.remove(x);
					return "True";
				}
			}
			return "False";
		case "GetCollectioListByUserID":
			List<Col> mine = new ArrayList<Col>();
			for (Col x : collections) {
				if (x.uid.equals(uid)) {
					mine.add(x);
				}
			}
			mine.sort((x, y) -> x.date.equals(y.date) ? Long.compare(y.id, x.id) : y.date.compareTo(x.date));
			for (Col x : mine.subList(0, Math.min(p.containsKey("count") ? count : 100, mine.size()))) {
				out.put(new JSONObject().put("CollectionID", x.id).put("ContentID", x.contentId).put("DateAdded", x.date).put("Title", x.title));
			}
			return out.toString();
		}
		return null;
	}

	/** Articles matching f with begin <= DateAdded < end, newest first; an all-digit time means that article's DateAdded. */
	List<Art> sorted(Predicate<Art> f, String begin, String end, int count) {
		List<Art> r = new ArrayList<Art>();
		for (Art a : articles) {
			if (f.test(a) && (begin == null || a.date.compareTo(begin) >= 0) && (end == null || a.date.compareTo(end) < 0)) {
				r.add(a);
			}
		}
		r.sort((x, y) -> y.date.compareTo(x.date));
		return r.subList(0, Math.min(count, r.size()));
	}

	String time(Map<String, String> p, String k) {
		String s = p.get(k);
		Art a = s != null && s.matches("\\d+") ? article(s) : null;
		return a != null ? a.date : s == null || s.isEmpty() ? null : s;
	}

	JSONArray list(Predicate<Art> f, Map<String, String> p) throws JSONException {
		JSONArray out = new JSONArray();
		int count = p.containsKey("count") ? Integer.parseInt(str(p, "count")) : 20;
		for (Art a : sorted(f, time(p, "beginTime"), time(p, "endTime"), count)) {
			out.put(new JSONObject().put("ContentID", a.id).put("Title", a.title).put("ImageUrl", IMG + "t" + a.id + ".png")
					.put("Summary", a.summary).put("PostType", a.audio() ? 4 : 1).put("DateAdded", a.date));
		}
		return out;
	}

	static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	// ------------------------------------------------------------ sign-in services

	/** Register page: GET shows the form, POST adds the user and redirects to the Success page the app watches for. */
	Object register(HttpExchange ex, Map<String, String> p) throws Exception {
		String name = str(p, "username");
		if (ex.getRequestMethod().equals("POST")) {
			if (!name.isEmpty() && !users.containsKey(name) && !str(p, "password").isEmpty()) {
				users.put(name, new String[] { str(p, "password"), String.valueOf(2000 + ++counter) });
				registrations.add(p);
				return redirect(ex, "http://pass.newssite.example/signup/mobile/Success.aspx?source=" + enc(str(p, "source"))
						+ "&username=" + enc(name));
			}
		}
		return "<html><body><form method=\"post\" action=\"register.aspx\"><input type=\"hidden\" name=\"source\" value=\""
				+ str(p, "source").replace("\"", "") + "\"/>" + (name.isEmpty() ? "" : "<p>Name taken or password missing</p>")
				+ "Name <input name=\"username\"/> Password <input type=\"password\" name=\"password\"/>"
				+ " <input type=\"submit\" value=\"Register\"/></form></body></html>";
	}

	/** RegisterLogicProvider's API: {"status":0,"message":...} on success, another status with the reason otherwise. */
	String registerApi(Map<String, String> p) throws Exception {
		String action = str(p, "action"), account = str(p, action.equals("register_by_email") ? "email" : "mobile"), msg = null;
		int status = 0;
		if (action.equals("register_valid_mobile")) {
			status = account.matches("\\d{6,}") ? 0 : 1;
			p.put("code", msg = status == 0 ? String.valueOf(1000 + ++counter) : "invalid mobile");
		} else if (!action.equals("register_by_email") && !action.equals("register_by_mobile")) {
			status = 1;
			msg = "unknown action";
		} else if (account.isEmpty() || str(p, "password").isEmpty() || (action.endsWith("email") ? !account.contains("@") : !account.matches("\\d{6,}"))) {
			status = 1;
			msg = "account or password missing";
		} else if (users.containsKey(account)) {
			status = 2;
			msg = "account exists";
		} else {
			users.put(account, new String[] { str(p, "password"), String.valueOf(2000 + ++counter) });
			msg = "registered " + account;
		}
		registrations.add(p);
		return new JSONObject().put("status", status).put("message", msg).toString();
	}

	/** Weibo OAuth 1.0a (signatures are not checked) and status posting. */
	Object weibo(HttpExchange ex, String path, Map<String, String> p) throws Exception {
		String token = str(p, "oauth_token");
		String[] rt = requestTokens.get(token);
		switch (path) {
		case "/oauth/request_token":
			String callback = str(p, "oauth_callback");
			token = "rt" + ++counter;
			// An empty or "oob" callback is sent to the fixed CALLBACK page, which shows the
			// verifier, unlike OAuth 1.0a, where "oob" means the provider itself displays the
			// verifier for the user to enter by hand.
			requestTokens.put(token, new String[] { "rs" + counter, callback.isEmpty() || callback.equals("oob") ? CALLBACK : callback, null });
			return "oauth_token=" + token + "&oauth_token_secret=rs" + counter + "&oauth_callback_confirmed=true";
		case "/oauth/authorize":
			if (rt == null) {
				break;
			}
			// Authorizing grants the token at once with no login or consent page, unlike an OAuth
			// 1.0a provider, which asks the user to approve first.
			rt[2] = "v" + ++counter;
			return redirect(ex, rt[1] + (rt[1].contains("?") ? "&" : "?") + "oauth_token=" + token + "&oauth_verifier=" + rt[2]);
		case "/oauth/access_token":
			if (rt == null || rt[2] == null || !rt[2].equals(str(p, "oauth_verifier"))) {
				break;
			}
			requestTokens.remove(token);
			String name = seed.getString("weiboUser");
			accessTokens.put("at" + ++counter, name);
			return "oauth_token=at" + counter + "&oauth_token_secret=as" + counter + "&user_id=" + (3000 + counter)
					+ "&screen_name=" + enc(name);
		case "/statuses/update.json":
			String user = accessTokens.get(token);
			if (user == null || str(p, "status").isEmpty()) {
				break;
			}
			statuses.add(p);
			return new JSONObject().put("id", 9000 + statuses.size()).put("text", str(p, "status")).put("created_at", now())
					.put("user", new JSONObject().put("screen_name", user)).toString();
		}
		send(ex, 401, "application/json", new JSONObject().put("error", "invalid oauth_token").put("error_code", 401)
				.put("request", path).toString().getBytes(StandardCharsets.UTF_8));
		return 0;
	}

	// ------------------------------------------------------------ files and books

	JSONArray bookList() throws JSONException {
		JSONArray books = seed.getJSONArray("books"), out = new JSONArray();
		for (int i = 0; i < books.length(); i++) {
			JSONObject b = books.getJSONObject(i), o = new JSONObject();
			for (String k : new String[] { "Id", "Name", "Enable", "TabCN", "Order", "Limit" }) {
				o.put(k, b.getString(k));
			}
			String f = "http://api.newsapp.example/books/" + b.getString("file");
			out.put(o.put("DownloadUrl", f + ".zip").put("UnDownloadCover_H", f + "_off.png").put("DownloadedCover_H", f + "_on.png")
					.put("UnDownloadCover_M", f + "_off_m.png").put("DownloadedCover_M", f + "_on_m.png"));
		}
		return out;
	}

	/** Images (any *.png), article audio, book zips and APKs; built once per path and kept until reset. */
	byte[] file(String path) throws Exception {
		byte[] b = files.get(path);
		if (b == null) {
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (path.endsWith(".png")) {
				b = png(name, name.startsWith("h") ? 320 : name.startsWith("topic") ? 64 : path.startsWith("/books/") ? 90 : 100,
						name.startsWith("h") ? 180 : name.startsWith("topic") ? 64 : path.startsWith("/books/") ? 120 : 75);
			} else if (path.startsWith("/audio/") && path.endsWith(".mp3")) {
				Art a = article(name.replace(".mp3", ""));
				b = a != null && a.audio() ? mp3(2 * 38) : null;
			} else if (path.startsWith("/app/") && path.endsWith(".apk")) {
				Map<String, byte[]> apk = new LinkedHashMap<String, byte[]>();
				apk.put("AndroidManifest.xml", ("stand-in package " + name).getBytes(StandardCharsets.UTF_8));
				b = zip(apk);
			} else if (path.startsWith("/books/") && path.endsWith(".zip")) {
				JSONArray books = seed.getJSONArray("books");
				for (int i = 0; i < books.length(); i++) {
					if (name.equals(books.getJSONObject(i).getString("file") + ".zip")) {
						b = zip(bookFiles(books.getJSONObject(i), ""));
					}
				}
			}
			if (b != null) {
				files.put(path, b);
			}
		}
		return b;
	}

	static byte[] png(String name, int w, int h) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		Color c = new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		g.setColor(c.darker());
		g.fillRect(0, h * 2 / 3, w, h / 3);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** Silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 26 ms each). */
	static byte[] mp3(int frames) {
		byte[] b = new byte[frames * 417];
		for (int i = 0; i < b.length; i += 417) {
			b[i] = (byte) 0xFF;
			b[i + 1] = (byte) 0xFB;
			b[i + 2] = (byte) 0x90;
			b[i + 3] = (byte) 0x64;
		}
		return b;
	}

	static byte[] zip(Map<String, byte[]> entries) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream z = new ZipOutputStream(out);
		for (Map.Entry<String, byte[]> e : entries.entrySet()) {
			z.putNextEntry(new ZipEntry(e.getKey()));
			z.write(e.getValue());
			z.closeEntry();
		}
		z.close();
		return out.toByteArray();
	}

	/** Book.getSiteTag() key, AES/CBC/PKCS5Padding, zero IV: what BookDecoder reads. */
	static byte[] encrypt(String text) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(new byte[16]));
		return c.doFinal(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * One book's files as Book/ContentUtil read them (the zip unpacks into Book.getBaseDir(); assets use
	 * "<Id>/"): "list.bat" (one chapter title per line), "n.dat" for chapter n from 1 (per page a
	 * "*Part k" title line, the text, and a line holding only "*" that closes the page), the covers
	 * "<file>_on.png"/"_off.png", and a silent "1.hjmp3" for chapter 1.
	 */
	static Map<String, byte[]> bookFiles(JSONObject book, String prefix) throws Exception {
		Map<String, byte[]> out = new LinkedHashMap<String, byte[]>();
		JSONArray ch = book.getJSONArray("chapters");
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < ch.length(); i++) {
			list.append(i > 0 ? "\n" : "").append(ch.getJSONArray(i).getString(0));
			StringBuilder text = new StringBuilder();
			String[] pages = ch.getJSONArray(i).getString(1).split("\\|");
			for (int k = 0; k < pages.length; k++) {
				text.append("*Part ").append(k + 1).append("\n").append(pages[k]).append("\n*\n");
			}
			out.put(prefix + (i + 1) + ".dat", encrypt(text.toString()));
		}
		out.put(prefix + "list.bat", encrypt(list.toString()));
		for (String c : new String[] { "_on.png", "_off.png" }) {
			out.put(prefix + book.getString("file") + c, png(book.getString("file") + c, 90, 120));
		}
		out.put(prefix + "1.hjmp3", mp3(38));
		return out;
	}

	/** Writes the books whose Id is 1 or 2 (the bundled ones) as assets: <assets>/<Id>/list.bat, <Id>/1.dat, ... */
	public static void writeAssets(File assets) throws Exception {
		JSONArray books = new JSONObject(new String(Files.readAllBytes(new File(dir, "server-data.json").toPath()), StandardCharsets.UTF_8))
				.getJSONArray("books");
		for (int i = 0; i < books.length(); i++) {
			String id = books.getJSONObject(i).getString("Id");
			if (id.equals("1") || id.equals("2")) {
				for (Map.Entry<String, byte[]> e : bookFiles(books.getJSONObject(i), id + "/").entrySet()) {
					File f = new File(assets, e.getKey());
					f.getParentFile().mkdirs();
					Files.write(f.toPath(), e.getValue());
				}
			}
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length > 0 && args[0].equals("assets")) {
			writeAssets(new File(args.length > 1 ? args[1] : "src/main/assets"));
		} else {
			start();
			System.out.println("NewsServer on 127.0.0.1:80 and :443");
		}
	}
}
