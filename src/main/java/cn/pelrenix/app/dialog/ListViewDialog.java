/*
 * Dialog that shows a list of string maps through DialogListAdapter, with one item marked as
 * selected. Its height can optionally be capped at 60% of the screen height. Call setData and
 * setOnItemClickListener before the dialog is first shown, because onCreate builds the adapter
 * from whatever listData holds at that moment.
 */
package cn.pelrenix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.pelrenix.app.adapter.DialogListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewDialog extends Dialog {

	private ListView listView;
	private Context context;
	private ArrayList<HashMap<String, String>> listData = null;

	private static final float maxHeightScale = 0.6f;
	private static final int dividerColor = 0xffdddddd;
	/**
	 * When true, onCreate sizes the list to maxHeightScale of the screen height.
	 */
	private Boolean isSet;

	private HashMap<String, String> itemSecected;

	public ListViewDialog(Context context, int theme, boolean isSet,
			HashMap<String, String> item) {
		super(context, theme);
		this.isSet = isSet;
		this.itemSecected = item;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置

		// 初始化内容
		if (listView == null)
			listView = new ListView(getContext());

		// Reached with either a fresh ListView or one created earlier by setOnItemClickListener,
		// whose listener is kept.
		listView.setDivider(new ColorDrawable(dividerColor));
		listView.setDividerHeight(1);

		DialogListAdapter dialogListAdapter = new DialogListAdapter(context,
				listData);
		dialogListAdapter.setSelect(itemSecected);
		listView.setAdapter(dialogListAdapter);

		// 设置内容
		setContentView(listView);
		setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog

		if (isSet) {
			int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
			// Replaces the plain content view with one of fixed height; on a screen 1920 pixels
			// high, the list gets 1152 pixels.
			setContentView(listView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * maxHeightScale)));
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if (listView == null)
			listView = new ListView(getContext());
		listView.setOnItemClickListener(listener);
	}

	public void setData(ArrayList<HashMap<String, String>> list) {
		listData = list;
	}
}
