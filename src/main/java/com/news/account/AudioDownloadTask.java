/*
 * Downloads an audio file to external storage, reporting progress in whole percents and honouring
 * cancellation. The constructor fixes the target path from the last segment of the URI, and
 * doInBackground rebuilds the download URL from param[0] and streams it to that path. The result
 * is 1 when the file already exists or the method finishes, 2 when cancelled mid-download, and 0
 * when no card is mounted or an error occurs.
 */
package com.news.account;

import android.os.AsyncTask;
import android.util.Log;

import com.news.util.AppUtil;
import com.news.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AudioDownloadTask extends AsyncTask<String, Integer, Object> {

	protected String filePath = "";

	public AudioDownloadTask(String uri) {
		// For example, ".../x/y.mp3" gives "/sdcard/SampleApp/Reader/Audio/y.mp3"; a URI without
		// "/" is used whole.
		filePath = "/sdcard/SampleApp/Reader/Audio/"
				+ uri.substring(uri.lastIndexOf("/") + 1);
	}

	@Override
	protected Object doInBackground(String... param) {
		return downloadAudio(param);
	}

	private Integer downloadAudio(String... param) {
		int progress = 0;
		String path = param[0];

		if (AppUtil.isSdCardMounted()) {
			try {

				File file = new File(filePath);
				// A file that already exists is not downloaded again and counts as success.
				if (!file.exists()) {
					FileUtil.ensureDirectory("/sdcard/SampleApp/Reader/Audio/");
					// get the url, encoding each path segment
					int schemeIndex = path.indexOf("://");
					path = path.substring(schemeIndex + 3);
					String[] array = path.split("/");
					StringBuffer sb = new StringBuffer();
					sb.append("http://");
					for (int i = 0, size = array.length; i < size; i++) {
						if (i == size - 1) {
							String resultUrl = URLEncoder.encode(array[i]);
							resultUrl = resultUrl.replaceAll("\\+", "%20");
							sb.append(resultUrl);
						} else {
							String resultUrl = URLEncoder.encode(array[i]).replaceAll("\\+", "%20");
							sb.append(resultUrl).append("/");
						}
					}
					String result = sb.toString();

					URL url = new URL(result);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					int totalLength = conn.getContentLength();

					InputStream in = conn.getInputStream();

					// Without a known length the body is not saved, and the method still falls
					// through to return 1.
					if (totalLength != -1) {
						// download the file
						FileOutputStream out = new FileOutputStream(filePath);
						int downloadNumber = 0;

						byte[] byteBuffer = new byte[8192];
						int byteReadItem = -1;
						int currentProgress = 0;
						while ((byteReadItem = in.read(byteBuffer)) != -1) {
							// On cancel, the partial file is deleted and 2 is returned.
							if (isCancelled()) {
								out.flush();
								out.close();
								in.close();
								file.delete();
								return 2;
							}
							out.write(byteBuffer, 0, byteReadItem);
							downloadNumber += byteReadItem;
							// The long multiply avoids int overflow; for example, 4096 of 8192
							// bytes gives 50. Progress is published only when the whole percent
							// rises.
							currentProgress = (int) (downloadNumber * 100L / totalLength);
							if (currentProgress > progress) {
								progress = currentProgress;
								publishProgress(progress);
							}
						}
						out.flush();
						out.close();
					}
					in.close();
				}
			} catch (Exception e) {
				Log.e("error", e.toString());
				// a download cut short leaves no partial file behind and reports the failure
				new File(filePath).delete();
				return 0;
			}
			return 1;
		}

		return 0;
	}

}
