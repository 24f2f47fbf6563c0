/*
 * Lets the user pick a rent-free period from Constant.QiXian and a way, 内置 or 外置, with wheel
 * dialogs, starting from the indices in the "mianzuqi" and "mianzuleixing" extras. On submit it
 * returns both indices and a "period/way" label with RESULT_OK. Each index is kept together with
 * its label string, so the values returned always match what is on screen.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.pelrenix.app.dialog.MyAlertDialog;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.WheelHelper;

public class SFMianZuActivity extends BaseActivity implements View.OnClickListener {

	LayoutInflater inflater;

	private TextView txt_qixian;
	private TextView txt_way;

	/**
	 * The index of the chosen way is stored in mianzuleixing and returned to the caller as that
	 * index.
	 */
	private String[] Way = { "内置", "外置" };

	private String str_qixian = "每年一个月";
	private String str_way = "内置";

	MyAlertDialog dialog;
	/**
	 * Defaults of 1 and 0 apply when the caller passes no extra. A passed index outside its
	 * array's bounds makes fillData throw ArrayIndexOutOfBoundsException.
	 */
	private int mianzuqi = 1;
	private int mianzuleixing = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_mianzu);
		inflater = LayoutInflater.from(SFMianZuActivity.this);
		mianzuqi = getIntent().getIntExtra("mianzuqi", 1);
		mianzuleixing = getIntent().getIntExtra("mianzuleixing", 0);
		initView();
	}

	private void initView() {
		txt_way = (TextView) findViewById(R.id.txt_way);
		txt_qixian = (TextView) findViewById(R.id.txt_qixian); 

		setListener();
		fillData();
	}

	private void fillData() {
		// The initial labels are taken from the passed indices, so the returned label still
		// matches even if the user changes nothing.
		txt_qixian.setText(Constant.QiXian[mianzuqi]);
		txt_way.setText(Way[mianzuleixing]);
		str_qixian =Constant.QiXian[mianzuqi];
		str_way=Way[mianzuleixing];
	}

	private void setListener() {

		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.layout_way).setOnClickListener(this);
		findViewById(R.id.layout_qixian).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.btn_submit:
			Intent intent = new Intent();
			intent.putExtra("mianzuqi", mianzuqi);
			intent.putExtra("mianzuleixing", mianzuleixing);
			// Example: a period at index 1 with way index 1 gives the label made of
			// Constant.QiXian[1], a slash, and "外置".
			intent.putExtra("str", str_qixian + "/" + str_way);
			gobackWithResult(RESULT_OK, intent);
			break;
		case R.id.layout_qixian:
			WheelHelper.showWheelDialog(SFMianZuActivity.this, Constant.QiXian, null,
					null, null, null, "选择期限",
					new WheelHelper.onWheelIndexListener() {
						@Override
						public void onOK(String str, int index1, int index2,
								int index3, int index4, int index5) {
							txt_qixian.setText(str);
							txt_qixian
									.setTextColor(getResources().getColor(
											R.color.black));
							// The index from the first wheel is stored, and the label is read
							// again from the same array so the two stay in step.
							mianzuqi = index1;
							str_qixian = Constant.QiXian[index1];
						}
					});
			break;
		case R.id.layout_way:
			WheelHelper.showWheelDialog(SFMianZuActivity.this, Way, null, null,
					null, null, "选择使用方法",
					new WheelHelper.onWheelIndexListener() {
						@Override
						public void onOK(String str, int index1, int index2,
								int index3, int index4, int index5) {
							txt_way.setText(str);
							txt_way.setTextColor(getResources().getColor(
									R.color.black));
							// The way index and its label are updated together, the same way as
							// for the period.
							mianzuleixing = index1;
							str_way = Way[index1];
						}
					});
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

}
