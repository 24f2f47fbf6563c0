/*
 * Renders SFShenBaoItem records into item_list_sf_shenbao rows. Each row shows a title, a score,
 * one of two status labels, a time, and four labelled fields whose values are coloured black after
 * the label. getView uses yanshou to pick which status label is shown. It colours the shenhe label
 * and the score by fixed thresholds and colours each field value through afterChangeColorStr.
 * Colours come from the resources of the Context passed to the constructor.
 */
package cn.pelrenix.app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelrenix.app.R;
import cn.pelrenix.app.entity.SFShenBaoItem;
import cn.pelrenix.app.util.ViewHolder;
import cn.pelrenix.app.util.ZUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 申报列表
 */
public class SFShenBaoAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<SFShenBaoItem> list;

	public SFShenBaoAdapter(Context context, List<SFShenBaoItem> list) {

		mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.list = list;
	}

	public void setData(List<SFShenBaoItem> lists) {
		if (lists == null) {
			list = new ArrayList<SFShenBaoItem>();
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
		final SFShenBaoItem item = list.get(position);
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_list_sf_shenbao, null);
		}

		TextView title 			= ViewHolder.get(convertView, R.id.txt_title);
		TextView fenshu 		= ViewHolder.get(convertView, R.id.txt_fenshu);
		TextView huxing 		= ViewHolder.get(convertView, R.id.txt_huxing);
		TextView zhuangxiu		= ViewHolder.get(convertView, R.id.txt_zhuangxiu);
		TextView mianji 		= ViewHolder.get(convertView, R.id.txt_mianji);
		TextView shoufang 		= ViewHolder.get(convertView, R.id.txt_shoufang);
		TextView status 		= ViewHolder.get(convertView, R.id.txt_status);
		TextView yanfang 		= ViewHolder.get(convertView, R.id.txt_status_yanfang);
		TextView time	 		= ViewHolder.get(convertView, R.id.txt_time);

		ZUtil.setTextOfTextView(title, item.getTitle());
		ZUtil.setTextOfTextView(fenshu, item.getDefen() + "分");
		ZUtil.setTextOfTextView(yanfang, item.getYanshou_zh());
		ZUtil.setTextOfTextView(status, item.getShenhe_zh());

		// Both status labels are hidden first and exactly one is shown below, so a recycled row
		// never keeps the visibility set for an earlier record.
		yanfang.setVisibility(View.GONE);
		status.setVisibility(View.GONE);

		// A yanshou of 2 shows the txt_status label; any other value shows the txt_status_yanfang
		// label.
		if (item.getYanshou() == 2) {
			status.setVisibility(View.VISIBLE);
		}else {
			yanfang.setVisibility(View.VISIBLE);
		}

		// The shenhe codes "0", "1" and "3" colour the status red. Any other code, including null,
		// colours it green.
		if ("0".equals(item.getShenhe()) || "1".equals(item.getShenhe()) || "3".equals(item.getShenhe())) {
			status.setTextColor(mContext.getResources().getColor(R.color.red));
		}else {
			status.setTextColor(mContext.getResources().getColor(R.color.green));
		}

		ZUtil.setTextOfTextView(time, item.getAddtime());



		// The threshold defaults to 100 when villageindex is 0. For a score of "85" with
		// villageindex 0, 85 < 100 and the score is red; with villageindex 80 it is green.
		int villageindex = 100;
		if (item != null && item.getVillageindex() !=0) {
			villageindex = item.getVillageindex();
		}

		// getDefen must hold an integer string here; otherwise Integer.parseInt throws
		// NumberFormatException.
		if (Integer.parseInt(item.getDefen()) < villageindex  ) {
			fenshu.setTextColor(mContext.getResources().getColor(R.color.red));
		}else {
			fenshu.setTextColor(mContext.getResources().getColor(R.color.green));
		}

		// Each label such as "户    型：" is one character, four spaces, one character and a
		// full-width colon, which makes 7 characters. Colouring therefore starts at index 7, the
		// first character of the value.
		int valueStart = 7 ;
		String infoString = "户    型：" + item.getHuxing();
		SpannableString infoSpannable = afterChangeColorStr(infoString, valueStart);
		huxing.setText(infoSpannable);

		infoString = "装    修：" + item.getLeixing();
		infoSpannable = afterChangeColorStr(infoString, valueStart);
		zhuangxiu.setText(infoSpannable);

		infoString = "面    积：" + item.getMianji() +"m²";
		infoSpannable = afterChangeColorStr(infoString, valueStart);
		mianji.setText(infoSpannable);

		// "收房价：" is 4 characters long, so the span starts at index 4 and the ¥ sign is coloured
		// together with the amount.
		infoString = "收房价：¥" + item.getShoufang();
		infoSpannable = afterChangeColorStr(infoString, 4);
		shoufang.setText(infoSpannable);

		return convertView;
	}

	/**
	 * 对TextView中字符串修改为不同的颜色
	 *
	 * @param str text
	 * @param index 开始变色的位置
	 * @return SpannableString
	 */
	private SpannableString afterChangeColorStr(String str ,int index) {
		// The span runs from index to the end of str. If index is greater than str.length(),
		// setSpan throws an IndexOutOfBoundsException.
		SpannableString spannable = new SpannableString(str);
		spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black)),
				index, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannable;
	}

}
