/*
 * Binds a list of viewing-appointment items to rows of item_list_yuyue for a ListView. The
 * constructor builds a Volley request queue and an image loader that every row uses to fetch its
 * picture. getView fills each recycled row from the item at its position and wires four click
 * targets: two buttons that dial through CallUtil, and two areas that open the apartment detail
 * screen or the appointment detail screen. getCount, getItem and getView read the list directly,
 * and setData replaces it without notifying the ListView, so the caller must refresh the view
 * afterwards.
 */
package cn.pelrenix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelrenix.app.ApartmentDetailActivity;
import cn.pelrenix.app.R;
import cn.pelrenix.app.YuYueInfoActivity;
import cn.pelrenix.app.YuYueListActivity;
import cn.pelrenix.app.cache.BitmapCache;
import cn.pelrenix.app.entity.YuYueItem;
import cn.pelrenix.app.util.CallUtil;
import cn.pelrenix.app.util.ViewHolder;
import cn.pelrenix.app.util.ZUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

public class YuekanAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<YuYueItem> list;
	private RequestQueue mRequestQueue;
	/**
	 * Built once in the constructor over mRequestQueue and a BitmapCache, then handed to every
	 * row's NetworkImageView.
	 */
	private ImageLoader mImageLoader;// 异步加载图片类

	public YuekanAdapter(Context context, List<YuYueItem> list) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
		this.mRequestQueue = Volley.newRequestQueue(mContext);
		this.mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
		this.list = list;
	}

	/**
	 * A null argument becomes a new empty list, so getCount never sees null afterwards; a non-null
	 * list is kept by reference, not copied.
	 */
	public void setData(List<YuYueItem> lists) {
		if (lists == null)
			list = new ArrayList<YuYueItem>();
		else
			this.list = lists;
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
		// Positions double as ids, so an id is only stable while the list is unchanged.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final YuYueItem item = list.get(position);
		if (convertView == null) {
			// Inflated only when the ListView has no recycled row to hand back; otherwise every
			// view below is overwritten in place.
			convertView = inflater.inflate(R.layout.item_list_yuyue, null);
		}
		TextView time = ViewHolder.get(convertView, R.id.txt_time);
		ImageView img_status = ViewHolder.get(convertView, R.id.img_status);
		NetworkImageView pic = ViewHolder.get(convertView,
				R.id.img_picture);
		RelativeLayout yuyueinfo = ViewHolder.get(convertView, R.id.layout_yuyue_info);
		RelativeLayout apartment = ViewHolder.get(convertView, R.id.layout_apartment);
		TextView title = ViewHolder.get(convertView, R.id.txt_apartment_title);
		TextView info = ViewHolder.get(convertView, R.id.txt_apartment_info);
		TextView apartmentAddress = ViewHolder.get(
				convertView, R.id.txt_apartment_address);
		Button user = ViewHolder.get(convertView, R.id.txt_user);
		Button guanjia = ViewHolder.get(convertView, R.id.txt_guanjia);

		// An empty or null viewing time shows a placeholder saying the housekeeper is arranging
		// it.
		time.setText(ZUtil.isNullOrEmpty(item.getYueKanTime()) ? "管家正在为您安排" : item.getYueKanTime());
		title.setText(item.getTitle());
		// Example: floor 5 of 18, 89 m², facing south renders as "5/18层   89m²   朝南".
		info.setText(item.getLouCeng() + "/" + item.getLouGao() + "层   " + item.getMianJi()
				+ "m²   朝" + item.getChaoXiang());
		apartmentAddress.setText(item.getAddress());
		user.setText("联系客人：" + item.getUser_realname());
		guanjia.setText("联系管家：" + item.getXingming());
		// Re-enabled on every bind because a recycled row may have been disabled for an earlier
		// item; when the housekeeper name is empty, the button is blanked and disabled.
		guanjia.setEnabled(true);
		if(ZUtil.isNullOrEmpty(item.getXingming())){
			guanjia.setText("");
			guanjia.setEnabled(false);
		}
		
		// 加载图片
		pic.setImageUrl(item.getDaiBiaoTu(), mImageLoader);
		pic.setErrorImageResId(R.drawable.img_default_chang);
		pic.setDefaultImageResId(R.drawable.img_default_chang);
		
		// Statuses 0 to 4 each pick their own icon; any other value sets nothing, so the icon from
		// the row's previous use stays.
		if (item.getStatus() == 0) {
			img_status.setImageResource(R.drawable.icon_yuyue_status0);
		} else if (item.getStatus() == 1){
			img_status.setImageResource(R.drawable.icon_yuyue_status1);
		} else if (item.getStatus() == 2){
			img_status.setImageResource(R.drawable.icon_yuyue_status2);
		} else if (item.getStatus() == 3){
			img_status.setImageResource(R.drawable.icon_yuyue_status3);
		} else if (item.getStatus() == 4){
			img_status.setImageResource(R.drawable.icon_yuyue_status4);
		}
		
		user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires this adapter to be created with a YuYueListActivity as its
				// context; the listener is replaced on each bind so it dials the current item's
				// guest number.
				CallUtil.callWithEdit((YuYueListActivity) mContext,
						item.getUser_mobile());
			}
		});
		
		guanjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallUtil.callWithEdit((YuYueListActivity) mContext,
						item.getMobile());
			}
		});
		
		apartment.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ApartmentDetailActivity.class);
				// The room id is sent as a string under the key "id".
				intent.putExtra("id", String.valueOf(item.getFangJianId()));
				mContext.startActivity(intent);
			}
		});
		
		yuyueinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, YuYueInfoActivity.class);
				Bundle bundle = new Bundle();
				// The whole item travels as the Serializable extra "info" alongside its id, so
				// YuYueItem must stay serializable.
				bundle.putSerializable("info", item);
				intent.putExtras(bundle);
				intent.putExtra("id", item.getId());
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}
}
