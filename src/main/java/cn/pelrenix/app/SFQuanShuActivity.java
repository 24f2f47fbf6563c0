/*
 * Lets the user pick a property-proof type from the three entries of QuanShu and enter its
 * certificate number, then returns both to the caller. The type is carried as an index into
 * QuanShu in the zhengjian extra, both incoming and outgoing, with -1 meaning none chosen.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelrenix.app.util.WheelHelper;
import cn.pelrenix.app.util.ZUtil;

public class SFQuanShuActivity extends BaseActivity implements OnClickListener {
	private TextView txt_quanshu;
	private EditText edt_zhengjian_bianhao;
	private String[] QuanShu = new String[] { "房屋所有权证", "房屋买卖合同", "其他房屋来源证明文件" };
	/**
	 * Index into QuanShu; any incoming value other than -1 must be 0 to 2, because setData indexes
	 * the array with it.
	 */
	private int zhengjian = -1;
	private String zhengjian_bianhao = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_fangwu_quanshu);
		getData();
	}
	private void getData() {
		zhengjian = getIntent().getIntExtra("zhengjian", -1);
		zhengjian_bianhao = getIntent().getStringExtra("zhengjian_bianhao");
		initView();
	}
	private void initView() {
		txt_quanshu = (TextView) findViewById(R.id.txt_quanshu);
		edt_zhengjian_bianhao = (EditText) findViewById(R.id.edt_zhengjian_bianhao);
		setListener();
		setData();
	}
	private void setData() {
		if (zhengjian != -1) {
			txt_quanshu.setText(QuanShu[zhengjian]);
			txt_quanshu.setTextColor(getResources().getColor(R.color.black));
		}
		if (!ZUtil.isNullOrEmpty(zhengjian_bianhao)) {
			ZUtil.setTextOfEditText(edt_zhengjian_bianhao, zhengjian_bianhao);
		}
	}
	private void setListener() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.layout_quanshu).setOnClickListener(this);
	}
	
	private void doSave() {
		// The number is trimmed, but the type index is returned as is, so -1 comes back if nothing
		// was picked.
		zhengjian_bianhao = edt_zhengjian_bianhao.getText().toString().trim();
		Intent intent = new Intent();
		intent.putExtra("zhengjian", zhengjian);
		intent.putExtra("zhengjian_bianhao", zhengjian_bianhao);
		gobackWithResult(RESULT_OK, intent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.btn_submit:
			doSave();
			break;
		case R.id.layout_quanshu:
			WheelHelper.showWheelDialog(this, QuanShu, null, null, null, null, "选择证件", new WheelHelper.onWheelIndexListener(){

				@Override
				public void onOK(String str, int indexFirst, int indexSecond,
						int indexThird, int indexFourth, int indexFifth) {
					txt_quanshu.setText(str);
					txt_quanshu.setTextColor(getResources().getColor(R.color.black));
					// Only the first wheel index is kept, since QuanShu is the only data passed to
					// the wheel and the other data arguments are null.
					zhengjian = indexFirst;
				}
				
			});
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
