/*
 * Lets the user set the furnishing state of each room, the living/dining room and the kitchen,
 * then returns the edited values to the caller as an activity result. onCreate reads seven
 * comma-separated strings from the intent and leaves at once unless all are non-empty. setData
 * splits them into arrays held in list, and fillDataLeft builds one left row per area. Tapping a
 * left row redraws the right side with that area's items, and each item's three-way choice writes
 * straight into the shared array in list. doSubmit joins the arrays back into strings under the
 * same keys.
 */
package cn.pelrenix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelrenix.app.util.ZUtil;

import java.util.ArrayList;

public class SFPeiZhiActivity extends BaseActivity implements
		OnClickListener {

	private LinearLayout layout_left;
	private LinearLayout layout_right;
	/**
	 * Number of room rows shown on the left; the left column always adds two more rows after them,
	 * for the living/dining room and the kitchen.
	 */
	private int fangjianNum = 2;
	/**
	 * Default values that onCreate replaces; it only reaches initView after all seven extras are
	 * non-empty.
	 */
	private String fangjian1 = "0,0,0";
	private String fangjian2 = "0,0,0";
	private String fangjian3 = "0,0,0";
	private String fangjian4 = "0,0,0";
	private String fangjian5 = "0,0,0";
	private String kecanting = "0,0,0,0";
	private String chufangsheshi = "0,0,0,0";
	private String[] peizhi1;
	private String[] peizhi2;
	private String[] peizhi3;
	private String[] peizhi4;
	private String[] peizhi5;
	private String[] peizhi6;
	private String[] peizhi7;
	/**
	 * Parsed arrays in a fixed order: indices 0 to 4 for rooms 1 to 5, 5 for the living/dining
	 * room and 6 for the kitchen. Click handlers edit these arrays in place, and doSubmit reads
	 * them back from here.
	 */
	private ArrayList<String[]> list;
	/**
	 * Item labels, matched to the parsed values by position, so each value string needs no more
	 * entries than its label array.
	 */
	private String[] strHome = { "空调", "床", "衣柜" };
	private String[] strCan = { "空调", "冰箱", "洗衣机", "餐座椅" };
	private String[] strChu = { "油烟机", "燃气灶", "热水器", "微波炉" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_peizhi);
		fangjianNum = getIntent().getIntExtra("fangjianshu", 2);
		// All seven extras must be present, even for rooms beyond fangjianNum.
		if (!ZUtil.isNullOrEmpty(getIntent().getStringExtra("fangjian1"))
				&& !ZUtil.isNullOrEmpty(getIntent().getStringExtra("fangjian2"))
				&& !ZUtil.isNullOrEmpty(getIntent().getStringExtra("fangjian3"))
				&& !ZUtil.isNullOrEmpty(getIntent().getStringExtra("fangjian4"))
				&& !ZUtil.isNullOrEmpty(getIntent().getStringExtra("fangjian5"))
				&& !ZUtil.isNullOrEmpty(getIntent().getStringExtra("kecanting"))
				&& !ZUtil.isNullOrEmpty(getIntent().getStringExtra(
						"chufangsheshi"))) {
			fangjian1 = getIntent().getStringExtra("fangjian1");
			fangjian2 = getIntent().getStringExtra("fangjian2");
			fangjian3 = getIntent().getStringExtra("fangjian3");
			fangjian4 = getIntent().getStringExtra("fangjian4");
			fangjian5 = getIntent().getStringExtra("fangjian5");
			kecanting = getIntent().getStringExtra("kecanting");
			chufangsheshi = getIntent().getStringExtra("chufangsheshi");
		} else {
			// goback is called before the toast, and the return skips initView, so the views are
			// never looked up.
			goback();
			showToast("参数错误");
			return;
		}
		initView();
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		layout_left = (LinearLayout) findViewById(R.id.layout_left);
		layout_right = (LinearLayout) findViewById(R.id.layout_right);
		setListener();
		setData();
	}

	/**
	 * 数据加载
	 */
	private void setData() {
		peizhi1 = fangjian1.split(",");
		peizhi2 = fangjian2.split(",");
		peizhi3 = fangjian3.split(",");
		peizhi4 = fangjian4.split(",");
		peizhi5 = fangjian5.split(",");
		peizhi6 = kecanting.split(",");
		peizhi7 = chufangsheshi.split(",");
		// Adds the arrays themselves rather than copies, so list and the peizhi fields share the
		// same arrays until doSubmit reassigns them.
		list = new ArrayList<String[]>();
		list.add(peizhi1);
		list.add(peizhi2);
		list.add(peizhi3);
		list.add(peizhi4);
		list.add(peizhi5);
		list.add(peizhi6);
		list.add(peizhi7);
		// The first room starts out shown on the right, matching the row that fillDataLeft selects
		// at index 0.
		fillDataLeft();
		fillDataRight(peizhi1, strHome, 0);
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	/**
	 * 左侧数据加载
	 */
	private void fillDataLeft() {
		layout_left.removeAllViews();
		// With fangjianNum 2 this builds four rows: room 1, room 2, the living/dining room and the
		// kitchen.
		for (int i = 0; i < fangjianNum + 2; i++) {
			final int position = i;
			final LinearLayout layout = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.item_list_sf_peizhi_left, null);
			TextView title = (TextView) layout.findViewById(R.id.txt_title);
			if (i < fangjianNum) {
				ZUtil.setTextOfTextView(title, "房间" + (i + 1));
			} else if (i == fangjianNum) {
				ZUtil.setTextOfTextView(title, "客餐厅");
			} else {
				ZUtil.setTextOfTextView(title, "厨房");
			}
			// At first only the title view of row 0 is selected, while later clicks set the
			// selected state on the whole row.
			if (i == 0) {
				title.setSelected(true);
			}
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int j = 0; j < layout_left.getChildCount(); j++) {
						layout_left.getChildAt(j).setSelected(false);
					}
					layout_left.getChildAt(position).setSelected(true);
					// The last two positions map to the fixed list slots 6 and 5. For example,
					// with fangjianNum 2, position 3 gives 4 == 4 and picks the kitchen, and
					// position 2 gives 3 == 3 and picks the living/dining room.
					if (position + 1 == fangjianNum + 2) {
						fillDataRight(list.get(6), strChu, 6);
					} else if (position + 1 == fangjianNum + 1) {
						fillDataRight(list.get(5), strCan, 5);
					} else if (position + 1 <= fangjianNum) {
						// There are cases only for rooms 1 to 5, one for each list slot from 0 to
						// 4.
						switch (position + 1) {
						case 1:
							fillDataRight(list.get(0), strHome, 0);
							break;
						case 2:
							fillDataRight(list.get(1), strHome, 1);
							break;
						case 3:
							fillDataRight(list.get(2), strHome, 2);
							break;
						case 4:
							fillDataRight(list.get(3), strHome, 3);
							break;
						case 5:
							fillDataRight(list.get(4), strHome, 4);
							break;
						}
					}
				}
			});
			layout_left.addView(layout);
		}
	}

	/**
	 * 右侧列表加载
	 */
	private void fillDataRight(final String[] str, final String[] title,
			final int firstIndex) {
		layout_right.removeAllViews();
		// One item row per parsed value. firstIndex records which list slot the row writes back
		// to.
		for (int i = 0; i < str.length; i++) {
			final int position = i;
			LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.item_list_sf_peizhi_right, null);
			TextView txttitle = (TextView) layout.findViewById(R.id.txt_title);
			final TextView txtnone = (TextView) layout
					.findViewById(R.id.txt_none);
			final TextView txtnew = (TextView) layout.findViewById(R.id.txt_new);
			final TextView txtold = (TextView) layout.findViewById(R.id.txt_old);
			txttitle.setText(title[position]);
			// A value of "0", "1" or "2" selects the matching option. Any other value leaves all
			// three options unselected.
			if (str[i].equals("0")) {
				txtnone.setSelected(true);
			} else if (str[i].equals("1")) {
				txtnew.setSelected(true);
			} else if (str[i].equals("2")) {
				txtold.setSelected(true);
			}
			txtnone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the option that is already chosen does nothing.
					if (txtnone.isSelected())
						return;
					// Writes into the shared array in list, so the choice survives switching to
					// another area and reaches doSubmit.
					list.get(firstIndex)[position] = "0";
					txtnone.setSelected(true);
					txtnew.setSelected(false);
					txtold.setSelected(false);
				}
			});
			txtnew.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (txtnew.isSelected())
						return;
					list.get(firstIndex)[position] = "1";
					txtnone.setSelected(false);
					txtnew.setSelected(true);
					txtold.setSelected(false);
				}
			});
			txtold.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (txtold.isSelected())
						return;
					list.get(firstIndex)[position] = "2";
					txtnone.setSelected(false);
					txtnew.setSelected(false);
					txtold.setSelected(true);
				}
			});
			layout_right.addView(layout);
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
		// Reads back the arrays the click handlers edited and joins each one into a string again.
		peizhi1 = list.get(0);
		peizhi2 = list.get(1);
		peizhi3 = list.get(2);
		peizhi4 = list.get(3);
		peizhi5 = list.get(4);
		peizhi6 = list.get(5);
		peizhi7 = list.get(6);

		fangjian1 = changeZuToString(peizhi1);
		fangjian2 = changeZuToString(peizhi2);
		fangjian3 = changeZuToString(peizhi3);
		fangjian4 = changeZuToString(peizhi4);
		fangjian5 = changeZuToString(peizhi5);
		kecanting = changeZuToString(peizhi6);
		chufangsheshi = changeZuToString(peizhi7);
		Intent intent = new Intent();
		intent.putExtra("fangjian1", fangjian1);
		intent.putExtra("fangjian2", fangjian2);
		intent.putExtra("fangjian3", fangjian3);
		intent.putExtra("fangjian4", fangjian4);
		intent.putExtra("fangjian5", fangjian5);
		intent.putExtra("kecanting", kecanting);
		intent.putExtra("chufangsheshi", chufangsheshi);
		// The result uses the same seven keys that onCreate reads, so the caller can pass the
		// result straight back in to edit it again.
		gobackWithResult(Activity.RESULT_OK, intent);
		System.out.println(fangjian1 + "-----" + fangjian2 + "-----"
				+ fangjian3 + "-----" + fangjian4 + "-----" + fangjian5
				+ "-----" + kecanting + "-----" + chufangsheshi);
	}

	/**
	 * 数组转换为逗号分隔的字符串
	 */
	private String changeZuToString(String[] str) {
		String string = "";
		// Puts a comma after every entry except the last. For example, ["1","0","2"] becomes
		// "1,0,2", and an empty array gives "".
		for (int i = 0; i < str.length; i++) {
			if (i != str.length - 1) {
				string += str[i] + ",";
			} else {
				string += str[i];
			}
		}
		return string;
	}
}
