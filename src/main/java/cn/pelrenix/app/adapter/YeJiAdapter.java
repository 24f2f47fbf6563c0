/*
 * Binds YeJiItem records to item_list_yeji rows, each showing a time, a title, a price, a name, a
 * phone number, a month count and a status. The type passed to the constructor decides whether
 * getJingji_realname is appended to the time. is_jiesuan picks the status text and its colour.
 */
package cn.pelrenix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelrenix.app.R;
import cn.pelrenix.app.entity.YeJiItem;
import cn.pelrenix.app.util.ViewHolder;
import cn.pelrenix.app.util.ZUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 业绩列表
 */
public class YeJiAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<YeJiItem> list;
	/**
	 * When this is 1, the time line also carries getJingji_realname in parentheses; any other
	 * value leaves the time as it is.
	 */
	private int type = 0;

	public YeJiAdapter(Context context, List<YeJiItem> list,int type) {

		mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.list = list;
		this.type = type;
	}

	public void setData(List<YeJiItem> lists) {
		if (lists == null) {
			list = new ArrayList<YeJiItem>();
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
		final YeJiItem item = list.get(position);
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_list_yeji, null);
		}

		TextView time 		= ViewHolder.get(convertView, R.id.txt_time);
		TextView status 	= ViewHolder.get(convertView, R.id.txt_status);
		TextView title		= ViewHolder.get(convertView, R.id.txt_title);
		TextView price 		= ViewHolder.get(convertView, R.id.txt_price);
		TextView name 		= ViewHolder.get(convertView, R.id.txt_name);
		TextView phone 		= ViewHolder.get(convertView, R.id.txt_phone);
		TextView month 		= ViewHolder.get(convertView, R.id.txt_month);

		// For type 1, an addtime of T and a name of N yield "T(N)"; otherwise the line is just T.
		ZUtil.setTextOfTextView(time, item.getAddtime()+(type == 1?"(" +item.getJingji_realname() + ")" :""));
		ZUtil.setTextOfTextView(title, item.getFangjian_title());
		ZUtil.setTextOfTextView(price, "¥" + item.getZujin());
		ZUtil.setTextOfTextView(name, item.getZuke_realname());
		ZUtil.setTextOfTextView(phone, item.getZuke_mobile());
		// The month count is built by concatenation, so a zuqi of 12 shows 12个月.
		ZUtil.setTextOfTextView(month, item.getZuqi() + "个月");

		// An is_jiesuan of 1 shows 已结算 in green. Any other value shows 返 + fanyong + 元 in red, for
		// example 返300元. Text and colour are set in both branches so that a recycled row never
		// keeps the previous record's state.
		if (item.getIs_jiesuan() == 1) {
			ZUtil.setTextOfTextView(status, "已结算");
			status.setTextColor(mContext.getResources().getColor(R.color.green));
		}else{
			ZUtil.setTextOfTextView(status, "返" + item.getFanyong() + "元");
			status.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		return convertView;
	}

}
