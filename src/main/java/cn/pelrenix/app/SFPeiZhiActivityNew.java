/*
 * Edits a list of house configuration entries passed in under the "peizhi" extra and returns the
 * edited list under the same key. Entries of type 0 show a value picked from a wheel dialog, and
 * entries of type 1 show an on/off switch. Every change replaces that list element with a new
 * entry that keeps the old type, title and field and holds only the new value.
 */
package cn.pelrenix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelrenix.app.entity.SFFangWuPeiZhi;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.WheelHelper;
import cn.pelrenix.app.util.WheelHelper.onWheelIndexListener;
import cn.pelrenix.app.util.ZUtil;

import java.io.Serializable;
import java.util.List;

public class SFPeiZhiActivityNew extends BaseActivity implements
		OnClickListener {

	private LinearLayout layout;
	/**
	 * Shared by every row's click handler. Each element is replaced at its own position, so row
	 * order and list order stay the same.
	 */
	private List<SFFangWuPeiZhi> peiZhis;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_peizhi_new);
		peiZhis = (List<SFFangWuPeiZhi>) getIntent().getSerializableExtra(
				"peizhi");
		// When the list is null or empty, a toast is shown and the activity leaves without
		// building any views.
		if (peiZhis == null || peiZhis.size() == 0) {
			showToast("“房屋配置”数据有误");
			goback();
		} else {
			initView();
		}
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		layout = (LinearLayout) findViewById(R.id.layout);
		setListener();
		setData();
	}

	/**
	 * 数据加载
	 */
	private void setData() {
		fillDataLeft();
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	/**
	 * 配置列表加载
	 */
	private void fillDataLeft() {
		layout.removeAllViews();
		for (int i = 0; i < peiZhis.size(); i++) {
			final int position = i;
			// Only types 0 and 1 produce a row; an entry of any other type is kept in the list but
			// not shown.
			if (peiZhis.get(position).getType() == 0) {
				final LinearLayout layout_item = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.item_list_sf_peizhi_a, null);
				TextView title = (TextView) layout_item
						.findViewById(R.id.txt_title);
				final TextView val = (TextView) layout_item
						.findViewById(R.id.txt_val);
				ZUtil.setTextOfTextView(title, peiZhis.get(position).getTitle());
				ZUtil.setTextOfTextView(val, peiZhis.get(position).getVal()
						+ "");
				layout_item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The wheel offers Constant.Peizhi_Num, and the chosen position firstIndex
						// becomes the stored value.
						WheelHelper.showWheelDialog(SFPeiZhiActivityNew.this,
								Constant.Peizhi_Num, null, null, null, null,
								"选择设备数量",
								new onWheelIndexListener() {
									@Override
									public void onOK(String data,
											int firstIndex, int secondIndex,
											int threeIndex, int fourIndex,
											int fiveIndex) {
										// The entry gets the wheel position as its new value, then
										// the label is refreshed from the stored value.
										peiZhis.set(position,
												new SFFangWuPeiZhi(peiZhis.get(
														position).getType(),
														peiZhis.get(position)
																.getTitle(),
														peiZhis.get(position)
																.getField(),
														firstIndex));
										ZUtil.setTextOfTextView(val, peiZhis
												.get(position).getVal() + "");
									}
								});
					}
				});
				layout.addView(layout_item);
			}
			if (peiZhis.get(position).getType() == 1) {
				final LinearLayout layout_item = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.item_list_sf_peizhi_b, null);
				TextView title = (TextView) layout_item
						.findViewById(R.id.txt_title);
				final ImageButton sButton = (ImageButton) layout_item
						.findViewById(R.id.ibtn_switch);
				ZUtil.setTextOfTextView(title, peiZhis.get(position).getTitle());
				sButton.setSelected(peiZhis.get(position).getVal() == 1);
				sButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Flips the value: a selected switch stores 0, otherwise 1.
						peiZhis.set(
								position,
								new SFFangWuPeiZhi(peiZhis.get(position)
										.getType(), peiZhis.get(position)
										.getTitle(), peiZhis.get(position)
										.getField(), sButton.isSelected() ? 0
										: 1));
						// The switch state comes from the stored value, so the view and the list
						// stay in step.
						sButton.setSelected(peiZhis.get(position).getVal() == 1);
					}
				});
				layout.addView(layout_item);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.btn_submit:
			doSubmit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 提交操作
	 */
	private void doSubmit() {
		Intent intent = new Intent();
		// Sends back the same list object that was edited in place.
		intent.putExtra("peizhi", (Serializable) peiZhis);
		gobackWithResult(Activity.RESULT_OK, intent);
	}
}
