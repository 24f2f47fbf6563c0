// Stand-in for the Baidu map SDK: a marker's image, from a drawable resource or from a bitmap. Nothing draws it.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
	private final int resourceId;
	private final Bitmap bitmap;

	BitmapDescriptor(int resourceId, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.bitmap = bitmap;
	}

	/** The drawable it was made from, 0 when made from a bitmap. */
	public int getResourceId() {
		return resourceId;
	}

	/** The bitmap it was made from, null when made from a resource. */
	public Bitmap getBitmap() {
		return bitmap;
	}
}
