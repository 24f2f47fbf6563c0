/*
 * Shows a grid of chosen photos, each cell with a delete button that can be shown or hidden. A
 * photo with a local path is loaded from disk by Picasso and cropped to a square cell; the cell's
 * side is the screen width divided by the column count. A photo without a local path is fetched
 * through a Volley ImageRequest built by setNetImage. Pressing delete reports the photo's path and
 * position to the onDeleteItemImageListener given to the constructor; the adapter itself does not
 * remove anything from the list.
 */
package cn.pelrenix.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.pelrenix.app.R;
import cn.pelrenix.app.cache.BitmapCache;
import cn.pelrenix.app.upload.UploadPhoto;
import cn.pelrenix.app.util.StringHelper;
import cn.pelrenix.app.util.ViewHolder;
import cn.pelrenix.app.util.ZUtil;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectedImgAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Side length in pixels of one square cell, used as the Picasso resize target for local files.
	 */
	final int mGridWidth;
	private LayoutInflater inflater;
	private List<UploadPhoto> list;
	private onDeleteItemImageListener listener;
	/**
	 * Decides whether delete buttons are visible; it is true by default and changed through
	 * setIsDelete.
	 */
	private boolean			isDel = true;

	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	
	/**
	 * Callback for the delete button, receiving the photo's local path and its position in the
	 * list.
	 */
	public interface onDeleteItemImageListener{
		
		void okDelete(String imgPath , int position);
		
	}
	 
	public SelectedImgAdapter(Context context, List<UploadPhoto> list , int column,  onDeleteItemImageListener listener) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int widthPixels;
		// From HONEYCOMB_MR2 on, Display.getSize fills a Point; older versions read the width
		// through getWidth.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			wm.getDefaultDisplay().getSize(size);
			widthPixels = size.x;
		} else {
			widthPixels = wm.getDefaultDisplay().getWidth();
		}
		// A 1080-pixel-wide screen with 4 columns gives 270-pixel cells. A column of 0 throws
		// ArithmeticException.
		mGridWidth = widthPixels / column;
		
		
		mRequestQueue = Volley.newRequestQueue(context);
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
		
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (list == null) {
			this.list = new ArrayList<UploadPhoto>();
		} else {
			this.list = list;
		}
		this.listener = listener;
	}

	public void setData(List<UploadPhoto> lists) {
		if (lists == null) {
			list = new ArrayList<UploadPhoto>();
		} else {
			this.list = lists;
		}
	}
	
	public void setIsDelete(boolean b) {
		isDel = b;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final UploadPhoto item = list.get(position);
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.list_item_image_selected, null);
		}
		ImageView img = ViewHolder.get(convertView, R.id.image);
		ImageView delete = ViewHolder.get(convertView, R.id.ibtn_delete);
		if (isDel) {
			delete.setVisibility(View.VISIBLE);
		}else {
			delete.setVisibility(View.GONE);
		}
		// When the local path is null or empty, the picture URL goes through setNetImage and the
		// resulting request is queued.
		if(ZUtil.isNullOrEmpty(item.getPhoto_path())){
			 mRequestQueue.add(setNetImage(img, item.getPicture()));
		}else{
			File imageFile = new File(item.getPhoto_path());
			if (imageFile.exists()) { // 判断文件是否存在
				// Picasso decodes the file at mGridWidth by mGridWidth with a centre crop and
				// shows img_default_zheng until it finishes. A path whose file is missing gets the
				// default image at once.
				Picasso.with(mContext).load(imageFile).placeholder(R.drawable.img_default_zheng)
					.tag("me.nereo.multi_image_selector.MultiImageSelectorFragment")
					.resize(mGridWidth, mGridWidth)
					.centerCrop().into(img);
			}else{
				 img.setImageResource(R.drawable.img_default_zheng);
			}
		}
		
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The position is captured when the row is bound, while the path is read from the
				// list at click time.
				listener.okDelete(list.get(position).getPhoto_path(), position);
			}
		});
		return convertView;
	}
	
	/**
	 * 加载网络图片的缩略图
	 * 
	 * @param view
	 * @param url
	 * @return
	 */
	private ImageRequest setNetImage(final ImageView view, String url) {
		// Before the request is built, the URL is rewritten by StringHelper.getReplaceString using
		// "upload" and "thumb/dress_200x200".
		url = StringHelper.getReplaceString(url, "upload", "thumb/dress_200x200");
		// A maximum width and height of 0 leave the bitmap at its decoded size, and RGB_565 stores
		// two bytes per pixel. On an error the view shows img_default_zheng.
		ImageRequest imageRequest = new ImageRequest(url,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						view.setImageBitmap(response);
					}
				}, 0, 0, Bitmap.Config.RGB_565,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						view.setImageResource(R.drawable.img_default_zheng);
					}
				});
		return imageRequest;
	}

}
