/*
 * Static helpers for showing news content. They cover time and duration strings, and regex
 * rewriting of HTML that resizes embeds and drops inline styles. They also give hex-encoded AES
 * encryption of strings, reading a stream to bytes, and image downloading with optional caching on
 * external storage. The HTML helpers find matches with a Matcher and then apply String.replace to
 * a copy; fixEmbedSize calls setWidthTo100 and setHeightTo280 on each embed. loadImage builds on
 * readStream and FileUtil.ensureDirectory, while fetchDrawable lets Drawable decode the stream
 * itself.
 */
package com.news.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.news.util.book.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ResourceUtil {

	public static String getCurrentTime() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date(System.currentTimeMillis()));
	}


	public static String formatDuration(final int duration) {
		String str = "";
		// Milliseconds are truncated to whole seconds: 125500 gives 125 s, that is 2 min 5 s, so
		// "02:05". Minutes never roll into hours, so 3725000 gives "62:05".
		int totalSeconds = duration / 1000;
		int minutes = totalSeconds / 60;
		int seconds = totalSeconds % 60;
		str = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
		str += ":";
		str += seconds < 10 ? "0" + seconds : seconds;
		return str;
	}


	/**
	 * 将embed的大小都调整为一样的。如果不作调整，则一些embed的长度会超过屏幕长度。
	 * @param str maybe contains vary width/height embeds, need resize them all to be the same size.
	 * @return the string that the contains embeds' sizes are set.
	 */
	public static String fixEmbedSize(String str){
		// embed保留width、height属性，都改为保存为一致的宽、高
		Pattern pattern = Pattern.compile("<embed.*</embed>", Pattern.CASE_INSENSITIVE);
		// The greedy .* without DOTALL matches from the first <embed to the last </embed> on a
		// line, so several embeds on one line are resized as one match.
		Matcher matcher = pattern.matcher(str);
		String backup = new String(str); // 复制一份原有的字符串
		while (matcher.find()){
			String embed = matcher.group();
			String resized = embed;
			resized = setWidthTo100(resized);
			resized = setHeightTo280(resized);
			// replace rewrites every identical occurrence in the copy, while the matcher keeps
			// scanning the unchanged input.
			backup = backup.replace(embed, resized);
		}
		return backup;
	}


	/**
	 * AES/CBC加密，密钥为key的SHA-256，每次用随机IV
	 * @param str string to be encrypted.
	 * @param key key.
	 * @return the IV followed by the encrypted data, in upper-case hex.
	 */
	public static String encryptDes(String str, String key){
		// On any exception the error is printed and the empty string is returned.
		String value = "";
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// Hashing the key gives 32 bytes, so AES-256 is used whatever the key's length.
			SecretKey skey = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), "AES");
			byte[] ivBytes = new byte[16];
			// A new random IV on each call makes equal plaintexts encrypt differently; the first
			// 32 hex characters of the result are this IV.
			new SecureRandom().nextBytes(ivBytes);
			cipher.init(Cipher.ENCRYPT_MODE, skey, new IvParameterSpec(ivBytes));
			StringBuilder sb = new StringBuilder();
			for (byte b : ivBytes) {
				sb.append(String.format("%02X", b));
			}
			// PKCS5 padding rounds up to 16-byte blocks: a 5-byte plaintext becomes one block, so
			// the result has 32 + 32 = 64 hex characters.
			byte[] bytes = cipher.doFinal(str.getBytes("UTF-8"));
			for (byte b: bytes) {
				sb.append(String.format("%02X", b));
			}

			value = sb.toString().toUpperCase();
		} catch (Exception e){
			e.printStackTrace();
		}

		return value;
	}


	/**
	 * 将stream转化为byte数组
	 * @param inStream stream to be turned to bytes
	 * @return the bytes read from the stream
	 * @throws IOException
	 */
	public static byte[] readStream(InputStream inStream) throws IOException {
		// Reads to end of stream in 4 KB chunks and closes the input itself, so the caller's
		// stream is no longer usable afterwards.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n = 0;
		while ( (n = inStream.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		out.close();
		inStream.close();
		return out.toByteArray();
	}


	/**
	 * strip the style attributes, except those containing width
	 * @param src
	 * @return
	 */
	public static String stripInlineStyle(String src){
		// ([^>])* runs to the first '>' after style=, so the match also takes any later attributes
		// of that tag: <p style="color:red" id="a"> becomes <p >.
		Pattern pattern = Pattern.compile("style=([^>])*>", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(src);
		String backup = new String(src); // 复制一份原有的字符串
		while (matcher.find()){
			String styleAttribute = matcher.group();
			// A match is kept whole if "width" appears anywhere in it, including in a later
			// attribute.
			if (styleAttribute.contains("width")){
				continue;
			}

			backup = backup.replace(styleAttribute, ">");
		}
		return backup;
	}

	// 与encryptDes相同，但明文按GB2312编码
	public static String encryptDesGb2312(String str, String key) {
		// Returns the empty string when encryption fails.
		String value = "";
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			SecretKey skey = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), "AES");
			byte[] ivBytes = new byte[16];
			new SecureRandom().nextBytes(ivBytes);
			cipher.init(Cipher.ENCRYPT_MODE, skey, new IvParameterSpec(ivBytes));
			StringBuilder sb = new StringBuilder();
			for (byte b : ivBytes) {
				sb.append(String.format("%02X", b));
			}
			// Only the plaintext encoding differs; the key is still hashed from its UTF-8 bytes,
			// and characters GB2312 cannot map are replaced before encryption.
			byte bytes[] = cipher.doFinal(str.getBytes("GB2312"));
			for (byte b : bytes) {
				sb.append(String.format("%02X", b));
			}

			value = sb.toString().toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * 根据指定的url获得媒体资源，并缓存到SD卡
	 * @param url 图片url
	 * @return
	 */
	public static Drawable loadImage(String url) {

		try {
			// The name is everything after the last '/'; a URL without '/' uses the whole string,
			// since -1 + 1 is 0.
			String imageName = url.substring(url.lastIndexOf("/") + 1);
			// 图片url中存在中文字符，因此需要加以编码。
			// 先取文件名，然后用URLEncoder编码，最后替换回原来的url中
			String imageNameEncoded = URLEncoder.encode(imageName);
			// URLEncoder.encode(String) uses the platform default charset and turns spaces into
			// '+'.
			url = url.replace(imageName, imageNameEncoded);
			InputStream inputStream = new URL(url).openStream();
			byte bytes[] = readStream(inputStream);
			// decodeByteArray returns null for bytes it cannot decode as an image.
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			// With mounted storage the image is re-encoded as PNG under its file name and read
			// back, so the returned drawable comes from the cached file.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 仅在SD卡可用时缓存
				FileUtil.ensureDirectory("/sdcard/HJApp/HJNews/Image/");
				String sdCardImagePath = "/sdcard/HJApp/HJNews/Image/" + imageName;
				FileOutputStream fileOutputStream = new FileOutputStream(sdCardImagePath);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
				fileOutputStream.close();
				Bitmap sdCardBitmap = BitmapFactory.decodeFile(sdCardImagePath);
				return new BitmapDrawable(sdCardBitmap);
			}
			// Without mounted storage the downloaded bitmap is returned and nothing is cached.
			return new BitmapDrawable(bitmap);
		} catch (Exception e) {
			// Any failure in download, decode or caching ends here with null.
			Log.e("There", e.toString());
			return null;
		}
	}

	public static Drawable fetchDrawable(String urlString) {
		InputStream is = null;
		try {
			// The file name is encoded the same way as in loadImage.
			String imageName = urlString.substring(urlString.lastIndexOf("/") + 1);
			String imageNameEncoded = URLEncoder.encode(imageName);
			urlString = urlString.replace(imageName, imageNameEncoded);
			URL url = new URL(urlString);
			is = (InputStream) url.getContent();
		} catch (Exception e) {
			Log.e("There", e.toString());
		}
		Drawable d = Drawable.createFromStream(is, "src");
		IoUtils.closeQuietly(is);
		return d;
	}




	/**
	 * 将html text中的embed标签的width改为100%
	 * @param str
	 * @return
	 */
	private static String setWidthTo100(String str){
		// [^(\")]* excludes '(', '"' and ')', so width="640" becomes width="100%" but a value
		// containing parentheses is left alone; matching ignores case.
		Pattern pattern = Pattern.compile("width=\"[^(\")]*\"", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(str);
		String backup = new String(str);
		while (matcher.find()){
			String widthAttribute = matcher.group();
			backup = backup.replace(widthAttribute, "width=\"100%\"");
		}
		return backup;
	}

	/**
	 * 将html text中的embed标签的height改为280
	 * @param str
	 * @return
	 */
	private static String setHeightTo280(String str){
		// Same rule as for width: height="360" or HEIGHT="360" becomes height="280".
		Pattern pattern = Pattern.compile("height=\"[^(\")]*\"", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(str);
		String backup = new String(str);
		while (matcher.find()){
			String heightAttribute = matcher.group();
			backup = backup.replace(heightAttribute, "height=\"280\"");
		}
		return backup;
	}
}
