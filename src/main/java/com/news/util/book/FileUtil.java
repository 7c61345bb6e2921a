/*
 * File-system helpers for downloaded book data: building paths, writing bytes through a temporary
 * file, extracting zip archives with progress, deleting trees, and reporting external storage
 * state and free space. writeBytes and unzip create their files through createFile, which first
 * makes any missing parent directories.
 */
package com.news.util.book;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtil {
	/**
	 * Formats with up to two decimals and no trailing zeros, for example 1.5 or 1024.
	 */
	private static final DecimalFormat SIZE_FORMAT = new DecimalFormat("###.##");

	public static File saveStream(InputStream stream, File f)
			throws AppException {
		// The whole stream is read into memory before anything is written.
		byte[] result = IoUtils.readBytes(stream);
		return writeBytes(result, f);
	}

	public static File createParentDirs(String path) {
		File dir = null;
		File file = new File(path);
		dir = file.getParentFile();
		if (!FileUtil.fileExists(dir)) {
			// Returns null when the parent directory cannot be created.
			if (!dir.mkdirs())
				return null;
		}
		return file;
	}

	public static File createFile(String fileName, String rootDir) {
		String dir = rootDir;
		// Adds exactly one separator, so /a/b and /a/b/ joined with c.png both give /a/b/c.png.
		if (!dir.endsWith(File.separator))
			dir += File.separator;
		dir += fileName;
		return createParentDirs(dir);
	}

	public static File writeBytes(byte[] buffer, File file)
			throws AppException {

		String fileName, extensionName;
		fileName = file.getName();
		extensionName = file.getName();
		// The extension is taken from the last dot, so cover_on.png is written first to
		// cover_on.tmp. A name without a dot throws StringIndexOutOfBoundsException.
		extensionName = extensionName.substring(
				extensionName.lastIndexOf("."), extensionName.length());
		fileName = fileName.replace(extensionName, ".tmp");
		File tmp = createFile(fileName, file.getParent());
		// The existing target is deleted before writing, so if the write fails neither the old nor
		// the new file remains.
		if (FileUtil.fileExists(file))
			file.delete();
		if (FileUtil.fileExists(tmp))
			tmp.delete();
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(tmp);
			stream.write(buffer);
			tmp.renameTo(file);
		} catch (IOException e) {
			e.printStackTrace();
			throw new AppException(ErrorType.FILE_ERROR, e);
		} finally {
			IoUtils.closeQuietly(stream);
		}
		return file;
	}

	public static String getSdCardPath() throws AppException {
		if (!isSdCardMounted()) {
			throw new AppException(ErrorType.SD_ERROR_UNAVAILABLE);
		}
		return Environment.getExternalStorageDirectory() + File.separator;
	}

	public static String formatSize(long size) {
		// Sizes strictly above 1 MiB are shown in megabytes: 1572864 gives 1.5M, while exactly
		// 1048576 gives 1024K.
		if (size > 1024 * 1024) {
			return SIZE_FORMAT.format(size / (1024f * 1024f)) + "M";
		}

		return SIZE_FORMAT.format(size / 1024f) + "K";
	}

	public static void unzip(File zipFile, String dirPath,
			ProgressCallback callback) throws AppException {
		ZipInputStream zis = null;
		BufferedOutputStream bos = null;
		try {
			int currentProgress = 0;
			// Progress divides the uncompressed bytes written by the archive's compressed length,
			// so the percentage can pass 100 when entries compress well. The callback fires only
			// when the whole-number percentage rises.
			long total = zipFile.length(), current = 0;
			CRC32 crc = new CRC32();
			ZipEntry entry;
			FileInputStream fis = new FileInputStream(zipFile);
			CheckedInputStream checkedInputStream = new CheckedInputStream(fis,
					crc);
			zis = new ZipInputStream(checkedInputStream);

			while ((entry = zis.getNextEntry()) != null) {
				if (!entry.isDirectory()) {
					// Each entry name, with backslashes turned into slashes, is checked to stay
					// inside dirPath before anything is created.
					checkEntryInside(dirPath, entry.getName().replace("\\", "/"));
					File file = FileUtil.createFile(
							entry.getName().replace("\\", "/"), dirPath);
					int len;
					byte[] buffer = new byte[1024];
					// Each entry's stream is closed when it is written; finally closes one cut short.
					bos = new BufferedOutputStream(new FileOutputStream(file));
					while ((len = zis.read(buffer)) != -1) {
						bos.write(buffer, 0, len);
						bos.flush();

						if (callback != null) {
							current += len;
							int percent = (int) (100 * current / total);
							if (percent > currentProgress) {
								currentProgress = percent;
								callback.onProgress(currentProgress);
							}
						}
					}
					bos.close();
				} else {
					checkEntryInside(dirPath, entry.getName().replace("\\", "/"));
					new File(dirPath, entry.getName()).mkdirs();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new AppException(ErrorType.FILE_ERROR, e);
		} finally {
			IoUtils.closeQuietly(bos);
			IoUtils.closeQuietly(zis);
		}

	}

	private static void checkEntryInside(String dirPath, String entryName)
			throws IOException {
		File base = new File(dirPath).getCanonicalFile();
		File target = new File(base, entryName).getCanonicalFile();
		String basePath = base.getPath();
		// Canonical paths resolve .. and links first. The trailing separator keeps a sibling such
		// as /data/book2 from passing as inside /data/book.
		if (!basePath.endsWith(File.separator))
			basePath += File.separator;
		if (!target.equals(base) && !target.getPath().startsWith(basePath)) {
			throw new IOException("Zip entry outside target directory: "
					+ entryName);
		}
	}

	public static boolean deleteRecursive(File file) {
		boolean deleted = false;
		if (FileUtil.fileExists(file)) {
			// Only plain files are deleted: directories are emptied of files but kept, and the
			// result is true only when a plain file was deleted.
			if (file.isDirectory()) {
				File[] children = file.listFiles();
				for (File f : children) {
					FileUtil.deleteRecursive(f);
				}
			} else {
				deleted = file.delete();
			}
		}
		return deleted;
	}

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static boolean fileExists(File file) {
		return file == null ? false : file.exists();
	}

	/**
	 * Free bytes are the block size times the available blocks, computed as a long; -1 means
	 * external storage is not mounted.
	 */
	public static long getAvailableSize() {
		long blockSize = -1;
		if (isSdCardMounted()) {
			File fileRoot = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(fileRoot.getPath());
			blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			blockSize = blockSize * availableBlocks;
		}
		return blockSize;
	}
}
