/*
 * Shows search suggestions in item_list_search rows, each with the suggestion's label and type
 * name, backed by an ArrayList that setData can replace.
 */
package cn.pelrenix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelrenix.app.R;
import cn.pelrenix.app.entity.SearchSuggestionItem;
import cn.pelrenix.app.util.ViewHolder;

import java.util.ArrayList;

/**
 * 搜索建议
 */
public class SearchTxtAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<SearchSuggestionItem> list;

	public SearchTxtAdapter(Context context, ArrayList<SearchSuggestionItem> list) {

		mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.list = list;
	}

	/**
	 * Stores the given list itself rather than a copy; null becomes an empty list, so getCount
	 * returns 0.
	 */
	public void setData(ArrayList<SearchSuggestionItem> lists) {
		if (lists == null) {
			list = new ArrayList<SearchSuggestionItem>();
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
		final SearchSuggestionItem item = list.get(position);
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_list_search, null);
		}

		TextView title 	= ViewHolder.get(convertView, R.id.txt_title);
		TextView area 	= ViewHolder.get(convertView, R.id.txt_area);

		// Both texts are set on every bind, so a recycled row never shows parts of an earlier
		// suggestion.
		title.setText(item.getLabel());
		area.setText(item.getTypename());

		return convertView;
	}

}
