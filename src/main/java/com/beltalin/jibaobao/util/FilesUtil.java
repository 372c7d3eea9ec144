/*
 * Sums the byte length of a file, or recursively of everything under a directory. It also formats
 * a byte count with two decimals and a B, K, M or G suffix.
 */
package com.beltalin.jibaobao.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小：统计文件或目录的字节数，并写成 B/K/M/G。
 */
public class FilesUtil {

	public static long getFileSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		// listFiles returns null when a directory can't be read, and such a directory counts as 0.
		if (children != null) {
			for (File child : children) {
				size += getFileSize(child);
			}
		}
		return size;
	}

	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("#.00");
		if (size < 1024) {
			return df.format((double) size) + "B";
		} else if (size < 1048576) {
			// For example, 1536 bytes gives 1536/1024 = 1.5, formatted as "1.50K".
			return df.format((double) size / 1024) + "K";
		} else if (size < 1073741824) {
			return df.format((double) size / 1048576) + "M";
		}
		return df.format((double) size / 1073741824) + "G";
	}
}
