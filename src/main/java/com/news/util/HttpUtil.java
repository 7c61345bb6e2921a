/*
 * Sends form-encoded POST requests with Apache HttpClient and returns the body as text. post fixes
 * the form charset to UTF-8 and delegates to postWithCharset. That method builds a new client with
 * 20-second timeouts on every call, turns the map into name-value pairs, and reads the body as
 * UTF-8 only on status 200. Every failure, including any other status, is rethrown unchecked. The
 * finally block tears down the request and client in every case. useProxy is read on each call, so
 * changing it affects later requests.
 */
package com.news.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Make Http usual communication simple and easy, such as post, then get
 * the result simply and quickly.
 */
public final class HttpUtil {

	/**
	 * When true, each request is routed through a fixed proxy host on port 80.
	 */
	public static boolean useProxy = false;

	/**
	 * post method
	 * 
	 * @param urlPath
	 * @param map
	 *            参数对
	 * @return the result
	 */
	public static String post(String urlPath, Map map) {

		return postWithCharset(urlPath, map, "UTF-8");

	}

	/**
	 * post method
	 * 
	 * @param urlPath
	 * @param map
	 * @param charset
	 *            参数编码字符集
	 * @return the result
	 */
	private static String postWithCharset(String urlPath, Map map,
			String charset) {
		HttpPost post = null;
		HttpClient hc = null;
		String result = null;

		// A null or empty URL returns null without touching the network.
		if (urlPath == null || "".equals(urlPath)) {
			return result;
		}
		// 实例化HttpPost。
		try {
			HttpParams params = new BasicHttpParams();
			// 设置连接延时
			HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
			// 设置底层Socket超时时间
			HttpConnectionParams.setSoTimeout(params, 20 * 1000);
			// 定制Socket缓冲区大小
			HttpConnectionParams.setSocketBufferSize(params, 8192);
			// 启用解释URL转向
			HttpClientParams.setRedirecting(params, true);
			// 设置用户代理属性
			HttpProtocolParams
					.setUserAgent(
							params,
							"Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");

			hc = new DefaultHttpClient(params);
			post = new HttpPost(urlPath);
			if (useProxy) {
				// 经由代理访问
				HttpHost proxy = new HttpHost("10.0.0.172", 80);
				post.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
			// 设置提交时使用的编码
			UrlEncodedFormEntity entity = null;
			// Without a charset the entity uses its default encoding; post always passes "UTF-8".
			if (charset == null || "".equals(charset)) {
				entity = new UrlEncodedFormEntity(toNameValuePairs(map));
			} else {
				entity = new UrlEncodedFormEntity(toNameValuePairs(map), charset);
			}
			post.setEntity(entity);

			// 接收服务端返回信息
			HttpResponse response = hc.execute(post);
			// Only exactly 200 counts as success; for example, a 204 or 404 goes to the catch
			// block.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(),
						HTTP.UTF_8);
			} else {
				// This exception only moves control to the catch, where it is wrapped like any
				// other failure.
				throw new Exception();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The wrapped exception escapes unchecked, so post can throw a checked Exception at
			// runtime without declaring one; the return below runs only on success.
			throw sneakyThrow(new Exception(e));
		} finally {
			// Also runs after success; the body has already been copied into result, so aborting
			// does not lose it.
			closeQuietly(post, hc);
		}

		return result;
	}

	/**
	 * Keys and values are cast to String, so other types throw ClassCastException, which is
	 * wrapped like any other failure. A null or empty map yields an empty form body.
	 */
	private static List toNameValuePairs(Map map) {
		if (map == null || map.size() == 0) {
			return new ArrayList();
		}
		List params = new ArrayList();

		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			params.add(new BasicNameValuePair(key, value));
		}
		return params;
	}

	/**
	 * Each step swallows its own exception, so a failed abort still lets the connection manager
	 * shut down.
	 */
	private static void closeQuietly(HttpRequestBase post, HttpClient hc) {
		if (post != null) {
			try {
				post.abort();
			} catch (Exception e) {
			}
		}
		if (hc != null) {
			try {
				hc.getConnectionManager().shutdown();
			} catch (Exception e) {
			}
		}
	}

	// 抛出受检异常而无需在方法签名中声明
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the Throwable is thrown unchanged; the
		// RuntimeException return type lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}

}
