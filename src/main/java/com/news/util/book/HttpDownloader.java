/*
 * Downloads over HTTP and buffers the whole body in memory before writing it to a file. openStream
 * issues the GET and stores the response length in a static field that downloadFile and
 * getContentLength read afterwards, so calls share state. downloadFile checks the SD card, opens
 * the stream, compares the length with free space, then reads 1 KB chunks and reports percentage
 * progress.
 */
package com.news.util.book;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpDownloader {

	public HttpDownloader() {
	}

	public static File downloadFile(String url, File file, BookCallbacks callbacks)
			throws AppException {
		if (!FileUtil.isSdCardMounted())
			throw new AppException(ErrorType.SD_ERROR_UNAVAILABLE);

		// Resets the shared cancel flag for each download; the loop checks it after every read.
		cancelled = false;

		long downloaded = 0L;
		InputStream inputStream = openStream(url);

		// contentLength is the value that openStream just stored for this URL.
		if (FileUtil.getAvailableSize() < contentLength)
			throw new AppException(ErrorType.SD_ERROR_NOTENOUGH);

		ByteArrayOutputStream baos;
		byte buffer[];
		int count;
		int progress;
		int lastProgress;

		if ((callbacks != null) && (callbacks.getChapterListener() != null))
			callbacks.getChapterListener();

		baos = new ByteArrayOutputStream();
		buffer = new byte[1024];
		lastProgress = 0;
		try {
			while (true) {
				count = inputStream.read(buffer);
				if ((count == -1) || cancelled)
					break;

				baos.write(buffer, 0, count);
				downloaded += count;

				if ((callbacks != null)
						&& (callbacks.getErrorListener() != null))
					callbacks.getErrorListener();

				// Percentage of the reported length: 512 of 2048 bytes gives 25.
				progress = (int) (downloaded * 100L / contentLength);
				// 只在进度增加时通知
				if ((callbacks != null)
						&& (callbacks.getProgressListener() != null)
						&& (lastProgress < progress))
					callbacks.getProgressListener().onProgress(
							progress);
				else
					progress = lastProgress;
				// lastProgress moves only when a listener was notified. Without a listener,
				// progress falls back to it on each pass, so it stays 0.
				lastProgress = progress;
			}
			if ((cancelled) && (callbacks != null)
					&& (callbacks.getBookListener() != null))
				callbacks.getBookListener();
		} catch (IOException e) {
			System.out.println( "downloadFile----------------catch (IOException e");
			throw new AppException(ErrorType.NET_ERROR);
		}

		// The bytes are written only after the stream has been read to the end or cancelled.
		return FileUtil.writeBytes(baos.toByteArray(), file);
	}

	public static InputStream openStream(String url) throws AppException {
		InputStream resStream=null;
		// A null or empty URL returns null without making a request.
		if (url == null || "".equals(url)) {
			return null;
		} else {
			try {
				// 新建HttpClient
				HttpParams params = new BasicHttpParams();
				// Sets 20-second connect and read timeouts and an 8 KB socket buffer.
				HttpConnectionParams.setConnectionTimeout(params, 20000);
				HttpConnectionParams.setSoTimeout(params, 20000);
				HttpConnectionParams.setSocketBufferSize(params, 8192);

				// 设置重定向
				HttpClientParams.setRedirecting(params, true);

				// 设置user agent
				String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
				HttpProtocolParams.setUserAgent(params, userAgent);

				httpClient = new DefaultHttpClient(params);
				httpGet = new HttpGet(url);
				HttpResponse response = httpClient.execute(httpGet);
				// Any status other than 200 is reported as NET_ERROR.
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					System.out
							.println("response.getStatusLine().getStatusCode() != HttpStatus.SC_OK ");
					throw new AppException(ErrorType.NET_ERROR);
				}

				resStream = response.getEntity().getContent();

				// Stored statically for the caller's size check and progress math.
				contentLength = response.getEntity().getContentLength();

			} catch (Exception e) {
				System.out.println("InputStream getInputStream catch (Exception e) ");
				throw new AppException(ErrorType.NET_ERROR, e);
			}

		}

		return resStream;
	}

	/**
	 * Performs a full GET just to read the length; the opened stream is not returned.
	 */
	public static long getContentLength(String url) throws AppException {
		openStream(url);
		return contentLength;
	}

	private static long contentLength;

	private static boolean cancelled;
	private static HttpGet httpGet;
	private static DefaultHttpClient httpClient;

}
