/*
 * Reads and writes whole text files as UTF-8 by path, deletes directory trees recursively, and
 * returns the external storage root path. Read and write errors are printed and swallowed:
 * getFromPath returns null, and saveToPath simply returns. The two static helpers need no
 * instance.
 */
package cn.pelrenix.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写
 */
public class FileHelper {
	private Context context;

	public FileHelper(Context context) {
		this.context = context;
	}

	/**
	 * 读取文件内容（UTF-8），失败返回null
	 */
	public String getFromPath(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			// The whole file is collected in memory in 4096-byte chunks and decoded once. A
			// multi-byte character split across two chunks is therefore decoded correctly.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// in stays null when opening fails, so only a stream that was actually opened gets
			// closed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 把内容（UTF-8）写入文件，覆盖原内容
	 */
	public void saveToPath(String path, String content) {
		OutputStream out = null;
		try {
			File file = new File(path);
			// Missing parent directories are created first; a bare file name has no parent and
			// skips this. If mkdirs fails, the FileOutputStream constructor throws and the error
			// is printed.
			if (file.getParentFile() != null && !file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			// FileOutputStream truncates an existing file, so the new content replaces the old.
			out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 删除文件夹下的所有文件
	 * 
	 * @param path
	 *            文件或文件夹
	 * @param deleteThisPath
	 *            是否同时删除该文件夹本身
	 */
	public static void deleteFolderFile(String path, boolean deleteThisPath) {
		File file = new File(path);
		// Children are deleted depth first with deleteThisPath true, so each subdirectory is
		// emptied before its own delete, which only succeeds on an empty directory. listFiles
		// returns null on an I/O error.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File child : files) {
					deleteFolderFile(child.getAbsolutePath(), true);
				}
			}
		}
		// A plain file is deleted every time. The top directory is deleted only when
		// deleteThisPath is true, so deleteFolderFile("/a", false) empties /a but keeps it. Delete
		// failures are ignored.
		if (deleteThisPath || !file.isDirectory()) {
			file.delete();
		}
	}

	/**
	 * SD卡根目录
	 */
	public static String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
