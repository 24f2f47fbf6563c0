/*
 * Lists search-history entries with one name per item_list_sf_search_history row, reusing recycled
 * rows and inflating only when none is supplied.
 */
package cn.pelrenix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelrenix.app.R;
import cn.pelrenix.app.entity.SFSearchTxtItem;
import cn.pelrenix.app.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史
 */
public class SFSearchHistoryAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<SFSearchTxtItem> list;

	public SFSearchHistoryAdapter(Context context, List<SFSearchTxtItem> list) {

		mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.list = list;
	}

	/**
	 * A null argument is replaced by an empty list, so getCount returns 0 rather than failing
	 * after this call.
	 */
	public void setData(List<SFSearchTxtItem> lists) {
		if (lists == null) {
			list = new ArrayList<SFSearchTxtItem>();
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
		final SFSearchTxtItem item = list.get(position);
		// convertView is null only when there is no row to recycle; a recycled row already holds
		// the txt_title child that is updated below.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_list_sf_search_history, null);
		}

		TextView title 		= ViewHolder.get(convertView, R.id.txt_title);
		title.setText(item.getName());

		return convertView;
	}

}
