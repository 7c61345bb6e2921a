/*
 * Directory helpers on java.io.File: create a tree when external storage is mounted, empty or
 * delete trees depth-first, and move a tree. moveDirectory tries a rename, then falls back to
 * copyRecursive followed by deleteRecursive. clearDirectory uses deleteRecursive on subdirectories
 * but keeps the top directory itself.
 */
package com.news.util;

import android.os.Environment;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {

	public static void ensureDirectory(String path) {
		// When storage is not mounted, nothing is created and nothing signals it.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File file = new File(path);
			if(!file.exists()){
				file.mkdirs();
			}
		}
	}




	/**
	 * Children go first because File.delete removes only empty directories; the first failed
	 * delete returns false and leaves the remaining entries in place.
	 */
	private static boolean deleteRecursive(File file) {
		for (File child : file.listFiles()) {
			if (child.isDirectory()) {
				// 递归调用
				if (!deleteRecursive(child)){
					return false;
				}
			} else {
				if (!child.delete()){
					return false;
				}
			}
		}
		return file.delete();
	}

	public static boolean clearDirectory(String path) {
		File file = new File(path);
		// A missing path or a plain file lists as null and counts as already clear.
		if (file.listFiles() == null){
			return true;
		}
		// Per-entry results are ignored, so true comes back even when some entries remain.
		for (File child : file.listFiles()) {
			if (child.isDirectory()) {
				// 递归调用
				deleteRecursive(child);
			}else{
				child.delete();
			}		}
		return true;
	}

	/**
	 * 把目录 from 移到 to：源不存在则什么都不做；先尝试改名，不行再复制后删除源目录.
	 */
	public static void moveDirectory(String from, String to) {
		File source = new File(from);
		if (!source.exists()) {
			return;
		}
		File target = new File(to);
		// renameTo can fail, for example across file systems; then the copy path runs.
		if (source.renameTo(target)) {
			return;
		}
		try {
			copyRecursive(source, target);
			// Reached only when the whole copy succeeded, because an IOException skips it.
			deleteRecursive(source);
		} catch (IOException e) {
			// 复制失败时保留源目录
			Log.e("FileUtil", e.toString());
		}
	}

	/**
	 * Nested finally blocks close both streams even when a read or write throws.
	 */
	private static void copyRecursive(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			for (File child : from.listFiles()) {
				copyRecursive(child, new File(to, child.getName()));
			}
			return;
		}
		InputStream in = new FileInputStream(from);
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
