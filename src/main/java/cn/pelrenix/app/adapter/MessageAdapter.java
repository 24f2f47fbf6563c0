/*
 * Binds messages to item_list_message rows, each showing a title, content and time, plus a dot
 * that is shown for unread messages. getView reuses the convertView it is handed and inflates a
 * row only when there is none. setData replaces the list and turns null into an empty list.
 */
package cn.pelrenix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelrenix.app.R;
import cn.pelrenix.app.entity.MessageItem;
import cn.pelrenix.app.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<MessageItem> list;

	public MessageAdapter(Context context, List<MessageItem> list) {

		mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.list = list;
	}

	/**
	 * Only the list reference is replaced. A null argument yields an empty list, so getCount then
	 * returns 0.
	 */
	public void setData(List<MessageItem> lists) {
		if (lists == null) {
			list = new ArrayList<MessageItem>();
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
		final MessageItem item = list.get(position);
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_list_message, null);
		}

		TextView titleView	  = ViewHolder.get(convertView, R.id.txt_message_title);
		TextView contentView  = ViewHolder.get(convertView, R.id.txt_message_content);
		TextView timeView	  = ViewHolder.get(convertView, R.id.txt_message_time);
		ImageView pointView	  = ViewHolder.get(convertView, R.id.img_message_point);

		titleView.setText(item.getTitle());
		contentView.setText(item.getContent());
		timeView.setText(item.getAddtime());

		// Both branches set the visibility because rows are recycled; without the GONE branch, a
		// read message could keep a dot left behind by an unread one. An is_read of 0 shows the
		// dot, and any other value hides it.
		if (item.getIs_read() == 0) {
			pointView.setVisibility(View.VISIBLE);
		}else {
			pointView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
