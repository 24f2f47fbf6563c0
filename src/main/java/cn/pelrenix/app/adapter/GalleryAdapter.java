/*
 * Supplies a Gallery with full-size ImageViewX views for a list of image URLs. Each view shows a
 * default picture until Volley delivers the remote bitmap. setData replaces the URL list and
 * notifies; a null list counts as zero items.
 */
package cn.pelrenix.app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import cn.pelrenix.app.R;
import cn.pelrenix.app.cache.BitmapCache;
import cn.pelrenix.app.widget.ImageViewX;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片画廊适配器
 */
public class GalleryAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mItems;
	private ArrayList<ImageViewX> imageViews = new ArrayList<ImageViewX>();

	// Volley异步加载图片
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	public GalleryAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		mRequestQueue = Volley.newRequestQueue(mContext);
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
	}

	/**
	 * The list is stored without copying, so later changes to it show up on the next redraw.
	 */
	public void setData(List<String> images) {
		this.mItems = images;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Treating null as 0 lets the Gallery be attached before setData is called.
		return (null != mItems) ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is created on every call and convertView is never reused. Each bind therefore
		// starts a fresh image request.
		ImageViewX img = new ImageViewX(mContext);
		img.setLayoutParams(new Gallery.LayoutParams(
				Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.FILL_PARENT));

		String path = mItems.get(position);
			// The URL is stored as the view's tag so the view can be matched to its image path.
			img.setTag(path);
			img.setImageResource(R.drawable.img_default_chang);
			img.setImageBitmap(BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.img_default_chang));
			// Passing 0 for both resource ids means the listener sets no default or error image.
			// The placeholder set above stays if loading fails.
			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(img, 0, 0);
			mImageLoader.get(path, imageListener);
			return img;
	}

}
