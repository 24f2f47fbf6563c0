/*
 * Decodes an image downsampled by a power of two so neither side exceeds a target size.
 * getSampleSize reads only the bounds first, and both getimage overloads rely on it. The file
 * overload re-encodes the result as JPEG at quality 80 into destPath.
 */
package cn.pelrenix.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class PicUtil {

	/**
	 * 按大小采样读取图片
	 * 
	 * @param srcPath
	 *            图片路径
	 * @param ww
	 *            目标宽
	 * @param hh
	 *            目标高
	 */
	public static Bitmap getimage(String srcPath, float ww, float hh) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// An inSampleSize above 1 makes the decoder skip pixels, which cuts the bitmap's memory.
		newOpts.inSampleSize = getSampleSize(srcPath, ww, hh);
		return BitmapFactory.decodeFile(srcPath, newOpts);
	}

	/**
	 * 按大小采样压缩图片，以JPEG保存到 destPath
	 * 
	 * @return 压缩后的文件，读取或保存失败为null
	 */
	public static File getimage(String srcPath, String destPath, int maxW, int maxH) {
		// The int limits widen to float to call the sampling overload.
		Bitmap bitmap = getimage(srcPath, maxW, maxH);
		if (bitmap == null) {
			return null;
		}
		File destFile = new File(destPath);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(destFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// The bitmap is recycled after compress on both success and failure; callers only get
			// the file.
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return destFile;
	}

	/** 宽高都不超过目标大小的采样率 */
	private static int getSampleSize(String srcPath, float ww, float hh) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		int be = 1;
		// Integer division, doubling until both sides fit. For 4000x3000 with target 800x600, it
		// tries 1, 2 and 4, then stops at 8 (500x375).
		while (opts.outWidth / be > ww || opts.outHeight / be > hh) {
			be *= 2;
		}
		return be;
	}
}
