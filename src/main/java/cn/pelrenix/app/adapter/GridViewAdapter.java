/*
 * Fills a grid whose cells each show a network picture, a title, a price and a distance. The
 * constructor builds its own Volley request queue and an ImageLoader backed by BitmapCache.
 * getView hands each picture URL to that loader through NetworkImageView. setData swaps the
 * backing list and turns null into an empty list.
 */
package cn.pelrenix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelrenix.app.R;
import cn.pelrenix.app.cache.BitmapCache;
import cn.pelrenix.app.entity.ApartmentInfoTuiJians;
import cn.pelrenix.app.util.ViewHolder;
import cn.pelrenix.app.util.ZUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐公寓
 */
public class GridViewAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<ApartmentInfoTuiJians> list;

	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	public GridViewAdapter(Context context, List<ApartmentInfoTuiJians> list) {

		mContext = context;
		inflater = LayoutInflater.from(mContext);
		mRequestQueue = Volley.newRequestQueue(context);
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
		this.list = list;
	}

	public void setData(List<ApartmentInfoTuiJians> lists) {
		if (lists == null) {
			list = new ArrayList<ApartmentInfoTuiJians>();
		} else {
			this.list = lists;
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so item_near_apartment is inflated only when no convertView is handed
		// in; a recycled cell already has the child views that are filled below.
		final ApartmentInfoTuiJians item = list.get(position);
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_near_apartment, null);
		}

		NetworkImageView picture = ViewHolder.get(convertView,
				R.id.img_picture);
		TextView title = ViewHolder.get(convertView, R.id.txt_room_titile);
		TextView price = ViewHolder.get(convertView, R.id.txt_room_price);
		TextView juli = ViewHolder.get(convertView, R.id.txt_room_juli);

		picture.setImageUrl(item.getDaibiaotu(), mImageLoader);
		// The error and default images are set again on every bind, so a recycled cell shows
		// img_default_zheng while the new URL loads or after it fails.
		picture.setErrorImageResId(R.drawable.img_default_zheng);// 设置错误时候显示的图片
		picture.setDefaultImageResId(R.drawable.img_default_zheng);
		
		title.setText(item.getBiaoti());
		// The price is turned into a string before formatting: a zujin of 1500 is passed as
		// "1500", with 0 as the second argument.
		price.setText(ZUtil.getCurrentNum(item.getZujin() + "" , 0));
		// The distance is built by concatenation, so a juli of 2.5 shows 相距2.5km.
		juli.setText("相距"+ item.getJuli() +"km");

		return convertView;
	}

}
