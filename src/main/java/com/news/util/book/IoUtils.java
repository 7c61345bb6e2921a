/*
 * Stream helpers for closing quietly, reading a whole stream as bytes, and reading it as text.
 * readText closes the stream through its reader, while readBytes leaves closing to the caller.
 */
package com.news.util.book;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public final class IoUtils {

	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ex) {
			}
		}
	}

	public static byte[] readBytes(InputStream is) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int readBytes;
		try {
			// Reads 1 KB at a time until end of stream; an IOException stops reading, and the
			// bytes read so far are returned.
			while ((readBytes = is.read(buf, 0, buf.length)) != -1) {
				os.write(buf, 0, readBytes);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return os.toByteArray();
	}

	public static String readText(InputStream is) {
		String result = null;
		// A null stream, as from a failed request, gives null text.
		if (is == null) return result;
		final char[] buffer = new char[128];
		StringBuilder out = new StringBuilder();
		InputStreamReader in = null;
		try {
			if (!AppUtils.isCharsetSupported(null))
				in = new InputStreamReader(is, (String) null);
			else
				in = new InputStreamReader(is, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return result;
		}
		try {
			int read;
			do {
				read = in.read(buffer, 0, buffer.length);
				// The loop ends at the first read that returns no characters; an IOException
				// returns null instead of partial text.
				if (read > 0) {
					out.append(buffer, 0, read);
				}
			} while (read > 0);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return out.toString();
	}
}
