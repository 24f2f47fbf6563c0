/*
 * Binds broker items to rows showing the broker's real name and store name. The constructor keeps
 * the given list as-is, while setData swaps a null list for an empty one.
 */
package cn.pelrenix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelrenix.app.R;
import cn.pelrenix.app.entity.BorkerItem;
import cn.pelrenix.app.util.ViewHolder;
import cn.pelrenix.app.util.ZUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人列表
 */
public class BorkerAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<BorkerItem> list;


	public BorkerAdapter(Context context, List<BorkerItem> list) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		// The list is stored without a null check. getCount calls list.size(), so an adapter built
		// with null needs setData before the list view asks for its count.
		this.list = list;
		
	}

	/**
	 * 给数据对象赋值
	 * 
	 * @param list
	 */
	public void setData(List<BorkerItem> list) {
		if (list == null) {
			this.list = new ArrayList<BorkerItem>();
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
		final BorkerItem item = list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_borker, null);
		}
		// Each row is filled from two fields of the item: txt_name gets the real name and
		// txt_name_dian gets the store.
		TextView name = ViewHolder.get(convertView, R.id.txt_name);
		TextView dian = ViewHolder.get(convertView, R.id.txt_name_dian);
		ZUtil.setTextOfTextView(name, item.getRealname());
		ZUtil.setTextOfTextView(dian, item.getMendian());
		
		return convertView;
	}

}
