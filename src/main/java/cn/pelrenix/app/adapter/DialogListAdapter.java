/*
 * Renders a dialog list of maps, showing each row's "name" value. The row whose map equals the
 * current selection is marked with the selected state. setSelect replaces the selection and
 * redraws, and a null list becomes an empty one.
 */
package cn.pelrenix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelrenix.app.R;
import cn.pelrenix.app.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private boolean isCancelEnabled = true;
	private ArrayList<HashMap<String, String>> list;
	private boolean isSingleSelect = true;
	private HashMap<String, String> selectedItem;

	@SuppressWarnings("unchecked")
	public DialogListAdapter(Context context,
			ArrayList<HashMap<String, String>> list) {
		this.list = list;
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
		if (list == null) {
			this.list = new ArrayList<HashMap<String, String>>();
		}
	}

	/**
	 * A null selection becomes an empty map, which matches no row unless a row map is itself
	 * empty.
	 */
	public void setSelect(HashMap<String, String> items) {
		if (items == null) {
			this.selectedItem = new HashMap<String, String>();
		} else {
			this.selectedItem = items;
		}
		// Notifying here redraws visible rows so the highlight moves at once.
		notifyDataSetChanged();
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
		final HashMap<String, String> item = list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_dialoglist, null);
		}
		TextView name = ViewHolder.get(convertView, R.id.txt_title);
		name.setText(item.get("name"));
		// HashMap.equals compares every key and value. A selection therefore matches any row with
		// identical entries, not only the same instance. setSelect must have been called before
		// the first row is drawn.
		if (selectedItem.equals(item)) {
			name.setSelected(true);
		} else {
			name.setSelected(false);
		}

		return convertView;
	}
}
