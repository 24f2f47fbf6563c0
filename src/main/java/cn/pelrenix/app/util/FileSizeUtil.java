/*
 * Adds up the bytes of one file or of everything under a directory, then formats the sum in the
 * largest unit it reaches, with two decimals.
 */
package cn.pelrenix.app.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件或文件夹大小
 */
public class FileSizeUtil {

	/**
	 * 文件或文件夹（含子文件夹）的大小，自动换算成 B、KB、MB、GB
	 * 
	 * @param filePath
	 *            路径
	 */
	public static String getAutoFileOrFilesSize(String filePath) {
		long size = getSize(new File(filePath));
		DecimalFormat df = new DecimalFormat("#0.00");
		// Thresholds are powers of 1024: 512 gives "512B" with no decimals, and 1536 gives
		// "1.50KB".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1048576) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1073741824) {
			return df.format(size / 1048576.0) + "MB";
		}
		return df.format(size / 1073741824.0) + "GB";
	}

	private static long getSize(File file) {
		File[] children = file.listFiles();
		// listFiles returns null for a plain file or a missing path; a missing path counts as 0.
		if (children == null) {
			return file.isFile() ? file.length() : 0;
		}
		long size = 0;
		for (File f : children) {
			size += getSize(f);
		}
		return size;
	}
}
