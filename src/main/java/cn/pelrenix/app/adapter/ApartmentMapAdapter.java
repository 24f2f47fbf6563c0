/*
 * Binds listing items to rows of the nearby-listings list. Each row shows the title, price,
 * availability label and a Volley-loaded picture. Tapping a row opens ApartmentDetailActivity with
 * the item id passed as a String extra named "id". A null list becomes an empty one, and setData
 * does not notify.
 */
package cn.pelrenix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelrenix.app.ApartmentDetailActivity;
import cn.pelrenix.app.R;
import cn.pelrenix.app.cache.BitmapCache;
import cn.pelrenix.app.entity.ApartmentItem;
import cn.pelrenix.app.util.ViewHolder;
import cn.pelrenix.app.util.ZUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近房源列表
 */
public class ApartmentMapAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<ApartmentItem> list;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	public ApartmentMapAdapter(Context context, List<ApartmentItem> list) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		mRequestQueue = Volley.newRequestQueue(context);
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
		if (list == null) {
			this.list = new ArrayList<ApartmentItem>();
		} else {
			this.list = list;
		}
	}

	public void setData(List<ApartmentItem> list) {
		if (list == null) {
			this.list = new ArrayList<ApartmentItem>();
		} else {
			this.list = list;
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
		// The item is declared final so the row's click listener can capture it.
		final ApartmentItem item = list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_map_apartment, null);
		}
		LinearLayout nearApmtItem = ViewHolder.get(convertView,
				R.id.layout);
		NetworkImageView picture = ViewHolder.get(convertView,
				R.id.img_picture);
		TextView title = ViewHolder.get(convertView,
				R.id.txt_room_titile);
		TextView price = ViewHolder.get(convertView,
				R.id.txt_room_price);

		TextView juli = ViewHolder.get(convertView,
				R.id.txt_room_juli);

		TextView status = ViewHolder.get(convertView,
				R.id.txt_room_status);
		ZUtil.setTextOfTextView(title, item.getBiaoti());
		ZUtil.setTextOfTextView(price, "￥" + item.getZujin());
		// The distance field is always cleared to empty text here.
		ZUtil.setTextOfTextView(juli, "");

		status.setVisibility(View.VISIBLE);
		// Status 0 shows 可租, marks the label selected and shows the price. Any other status shows
		// 已租, unselects the label and hides the price.
		status.setText(item.getStatus() == 0 ? "可租" : "已租");
		price.setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
		status.setSelected(item.getStatus() == 0 ? true : false);

		picture.setImageUrl(item.getDaibiaotu(), mImageLoader);
		picture.setErrorImageResId(R.drawable.img_default_small);
		picture.setDefaultImageResId(R.drawable.img_default_small);
		// A new listener is set on every bind, so a recycled row always opens the item it
		// currently shows.
		nearApmtItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						ApartmentDetailActivity.class);
				// Appending "" turns the id into a String, for example 42 becomes "42". The detail
				// screen must therefore read it as a String extra.
				intent.putExtra("id",
						item.getId() + "");
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

}
