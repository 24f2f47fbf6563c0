/*
 * In-memory bitmap cache for Volley's ImageLoader, keyed by the string it passes. It evicts
 * least-recently-used entries once the total bitmap byte size exceeds one eighth of the heap
 * limit.
 */
package cn.pelrenix.app.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Volley 图片内存缓存（LRU，按字节计算大小）
 */
public class BitmapCache implements ImageCache {
	private LruCache<String, Bitmap> mCache;

	public BitmapCache() {
		// 最多使用可用内存的1/8
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Row bytes times height is the pixel buffer size; for example, a 100x100
				// ARGB_8888 bitmap is 400 times 100, or 40000 bytes.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return mCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mCache.put(url, bitmap);
	}
}
