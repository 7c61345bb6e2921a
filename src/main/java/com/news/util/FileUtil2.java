package com.news.util;

import android.os.Environment;

import java.io.File;

public final class FileUtil2 {

	public static void ensureDirectory(String path) {
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File file = new File(path);
			if(!file.exists()){
				file.mkdirs();
			}
		}
	}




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
		if (file.listFiles() == null){
			return true;
		}
		for (File child : file.listFiles()) {
			if (child.isDirectory()) {
				// 递归调用
				deleteRecursive(child);
			}else{
				child.delete();
			}		}
		return true;
	}
}
