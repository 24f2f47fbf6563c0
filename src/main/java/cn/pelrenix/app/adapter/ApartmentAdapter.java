/*
 * Binds listing items to list rows. Each row gets a thumbnail loaded through Volley with an
 * in-memory bitmap cache, and a title whose leading pre-rent marker is coloured red. It also shows
 * either the distance or the community name, orientation and area, a price whose last two
 * characters use a fixed size, tag chips coloured in a five-colour cycle, and badges. A null list
 * is swapped for an empty one so getCount never sees null. setData only replaces the list, so
 * callers must call notifyDataSetChanged themselves.
 */
package cn.pelrenix.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelrenix.app.R;
import cn.pelrenix.app.cache.BitmapCache;
import cn.pelrenix.app.entity.ApartmentItem;
import cn.pelrenix.app.util.StringHelper;
import cn.pelrenix.app.util.ViewHolder;
import cn.pelrenix.app.util.ZUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源分页列表
 */
public class ApartmentAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<ApartmentItem> list;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	public ApartmentAdapter(Context context, List<ApartmentItem> list) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		// Each adapter instance creates its own request queue and bitmap cache, so image caching
		// is not shared across adapters.
		mRequestQueue = Volley.newRequestQueue(context);
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
		if (list == null) {
			this.list = new ArrayList<ApartmentItem>();
		} else {
			this.list = list;
		}
	}

	/**
	 * Does not notify; the caller has to call notifyDataSetChanged after this.
	 */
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApartmentItem item = list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_apartment, null);
		}

		TextView xiaoquName = ViewHolder.get(convertView,
				R.id.txt_xiaoquname);
		TextView title = ViewHolder.get(convertView, R.id.txt_title);
		TextView introduce = ViewHolder
				.get(convertView, R.id.txt_introduce);
		TextView price = ViewHolder.get(convertView, R.id.txt_price);
		TextView status = ViewHolder.get(convertView, R.id.txt_status);
		ImageView qingchun = ViewHolder.get(convertView, R.id.img_qingchun);
		ImageView cuxiao = ViewHolder.get(convertView, R.id.img_cuxiao);
		NetworkImageView pic = ViewHolder.get(convertView,
				R.id.img_pic);
		LinearLayout biaoqian = ViewHolder.get(convertView,
				R.id.layout_biaoqian);
		Drawable[] drawable = { 
				mContext.getResources().getDrawable(R.drawable.background_biaoshi_green),
				mContext.getResources().getDrawable(R.drawable.background_biaoshi_orange),
				mContext.getResources().getDrawable(R.drawable.background_biaoshi_blue),
				mContext.getResources().getDrawable(R.drawable.background_biaoshi_lanlv),
				mContext.getResources().getDrawable(R.drawable.background_biaoshi_zi) };
		// A recycled convertView still holds the previous row's chips. Removing them first stops
		// tags from piling up across rows.
		biaoqian.removeAllViews();
		String[] biaoqianString = item.getBiaoqian();
		for (int i = 0; i < biaoqianString.length; i++) {
			// The context is cast to Activity here, so the adapter must be constructed with an
			// Activity. Any other Context throws ClassCastException on the first row that has
			// tags.
			LinearLayout biaoqianItem = (LinearLayout) ((Activity) mContext)
					.getLayoutInflater().inflate(R.layout.item_biaoqian, null);
			TextView title_biaoqian = (TextView) biaoqianItem
					.findViewById(R.id.txt_biaoqian_title);
			// Backgrounds cycle by index modulo 5. Tags 0 to 4 use the five drawables in order,
			// and tag 5 wraps back to the first one.
			title_biaoqian.setBackgroundDrawable(drawable[(i) % 5]);
			title_biaoqian.setText(biaoqianString[i]);
			biaoqian.addView(biaoqianItem);
		}

		// The thumbnail URL comes from the item's picture URL via StringHelper.getReplaceString
		// with "upload" and "thumb/dress_640x420". The same placeholder is used while loading and
		// on failure.
		pic.setImageUrl(StringHelper.getReplaceString(item.getDaibiaotu(),
				"upload", "thumb/dress_640x420"), mImageLoader);
		pic.setErrorImageResId(R.drawable.img_default_chang);
		pic.setDefaultImageResId(R.drawable.img_default_chang);

		String titleString = item.getBiaoti();
		// The red span covers indexes 0 to 5, the five characters of the marker 【预租中】, so it
		// highlights the marker when the title begins with it.
		if (titleString.contains("【预租中】")) {
			SpannableString titleSpannable = new SpannableString(titleString);
			titleSpannable.setSpan(new ForegroundColorSpan(mContext
					.getResources().getColor(R.color.red)), 0, 5,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			title.setText(titleSpannable);
		} else {
			title.setText(titleString);
		}
		// Distance is preferred when present. For example, juli "1.2" shows "相距1.2km"; an empty
		// juli falls back to the community name.
		if (StringHelper.isNullOrEmpty(item.getJuli())) {
			xiaoquName.setText(item.getXiaoqu_name());
		} else {
			xiaoquName.setText("相距" + item.getJuli() + "km");
		}
		introduce.setText("朝" + item.getChaoxiang() + "  " + item.getMianji()
				+ "m²");

		String priceString = item.getZujin();
		// An empty price hides the whole price block, including the currency symbol.
		if (ZUtil.isNullOrEmpty(priceString)) {
			ViewHolder.get(convertView, R.id.layout_price)
					.setVisibility(View.GONE);
		} else {
			ViewHolder.get(convertView, R.id.layout_price).setVisibility(View.VISIBLE);
			SpannableString string = new SpannableString(priceString);
			// The last two characters get a 15dp size (the true flag means dip units). For
			// example, a 6-character price styles characters 4 and 5. The price must be at least
			// two characters long, or the span start becomes negative.
			string.setSpan(new AbsoluteSizeSpan(15, true),
					priceString.length() - 2, priceString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			price.setText(string);
			// Any non-zero status replaces the price with the rented label and hides the currency
			// symbol. Status 0 keeps the styled price visible.
			price.setText(item.getStatus() != 0 ? "已出租" : string);
			ViewHolder.get(convertView, R.id.txt_renminbi).setVisibility(
					item.getStatus() == 0 ? View.VISIBLE : View.GONE);
		}

		status.setText(item.getYushou());
		// The presale text is shown only when it is non-empty.
		status.setVisibility(ZUtil.isNullOrEmpty(item.getYushou()) ? View.GONE : View.VISIBLE);
		// Each badge appears only when its flag is exactly 1.
		qingchun.setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
		cuxiao.setVisibility(item.getCuxiao() == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}

}
