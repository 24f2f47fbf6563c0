/*
 * Edits a set of house values and returns them to the caller: two wheel choices (Gong, Suo), two
 * on/off toggles and eight text fields. The starting values come from Intent extras. getData reads
 * the extras, then initView binds the views, attaches listeners and fills them through setData.
 * Wheel picks and toggle taps write their int fields at once. The text fields are read only when
 * doSave runs. Submit ends with RESULT_OK and all twelve values under the same keys getData reads,
 * so a caller can pass a previous result straight back in.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelrenix.app.dialog.MyAlertDialog;
import cn.pelrenix.app.util.WheelHelper;
import cn.pelrenix.app.util.ZUtil;

public class SFBaseInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView txt_gongnuan, txt_wai;
	private EditText edt_louceng, edt_quanzhengdizhi, edt_lougao, edt_danyuan,
			edt_mianji, edt_mianji_shiji, edt_nei_left, edt_nei_right;
	private ImageView img_isdianti, img_isgongnuan;
	/**
	 * Labels for gongnuanleixing, indexed directly 0–2.
	 */
	private String[] Gong = { "集中供暖", "自采暖", "不供暖" };
	/**
	 * Labels for waimensuo, which stores the position plus one so that 0 can mean nothing chosen.
	 */
	private String[] Suo = { "左侧", "右侧" };

	MyAlertDialog dialog;
	LayoutInflater inflater;

	/**
	 * Index into Gong. -1 keeps the layout's label; any other value must be 0–2.
	 */
	private int gongnuanleixing = 0;
	/**
	 * isgongnuan and dianti are 0/1 flags mirrored by the selected state of their image views.
	 */
	private int isgongnuan = 0;
	private String louceng = "";// 楼层
	private int dianti = 0;// 电梯 0 否 1是
	private String mianji = "";// 面积
	/**
	 * 0 means nothing chosen, 1 means Suo[0], 2 means Suo[1].
	 */
	private int waimensuo = 0;
	private String lougao = "";
	private String mianji_shiji = "";
	private String quanzhengdizhi = "";
	private String danyuan = "";
	private String neimensuo_zuo = "";
	private String neimensuo_you = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_fangwu_info);
		getData();
	}

	private void getData() {
		// getIntExtra falls back to 0, so omitting "gongnuanleixing" shows Gong[0] as chosen;
		// getStringExtra returns null for missing keys instead.
		gongnuanleixing = getIntent().getIntExtra("gongnuanleixing", 0);
		isgongnuan = getIntent().getIntExtra("isgongnuan", 0);
		dianti = getIntent().getIntExtra("dianti", 0);
		louceng = getIntent().getStringExtra("louceng");
		mianji = getIntent().getStringExtra("mianji");
		danyuan = getIntent().getStringExtra("danyuan");
		mianji_shiji = getIntent().getStringExtra("mianji_shiji");
		quanzhengdizhi = getIntent().getStringExtra("quanzhengdizhi");
		lougao = getIntent().getStringExtra("lougao");
		waimensuo = getIntent().getIntExtra("waimensuo", 0);
		neimensuo_zuo = getIntent().getStringExtra("neimensuo_zuo");
		neimensuo_you = getIntent().getStringExtra("neimensuo_you");
		System.out.println("222222" + lougao + "/" + waimensuo + "/"
				+ neimensuo_zuo + "/" + neimensuo_you);
		// initView finds views, which works only because onCreate already called setContentView.
		initView();
	}

	private void initView() {
		txt_gongnuan = (TextView) findViewById(R.id.txt_gongnuan);
		txt_wai = (TextView) findViewById(R.id.txt_wai);
		edt_louceng = (EditText) findViewById(R.id.edt_louceng);
		edt_quanzhengdizhi = (EditText) findViewById(R.id.edt_quanzhengdizhi);
		edt_lougao = (EditText) findViewById(R.id.edt_lougao);
		edt_danyuan = (EditText) findViewById(R.id.edt_danyuan);
		edt_mianji = (EditText) findViewById(R.id.edt_mianji);
		edt_mianji_shiji = (EditText) findViewById(R.id.edt_mianji_shiji);
		edt_nei_left = (EditText) findViewById(R.id.edt_nei_left);
		edt_nei_right = (EditText) findViewById(R.id.edt_nei_right);
		img_isgongnuan = (ImageView) findViewById(R.id.img_isgongnuan);
		img_isdianti = (ImageView) findViewById(R.id.img_isdianti);
		setListener();
		setData();
	}

	private void setData() {
		// -1 is the only value that keeps the placeholder; black text marks a real choice.
		if (gongnuanleixing != -1) {
			ZUtil.setTextOfTextView(txt_gongnuan, Gong[gongnuanleixing]);
			txt_gongnuan.setTextColor(getResources().getColor(R.color.black));
		}

		img_isgongnuan.setSelected(isgongnuan == 1);
		img_isdianti.setSelected(dianti == 1);
		// Each string goes through ZUtil.isNullOrEmpty before equals, since missing extras arrive
		// as null. For louceng and lougao, "0" and "1" leave the field unfilled; for the fields
		// below, "0" does.
		if (!ZUtil.isNullOrEmpty(louceng) && !louceng.equals("1")
				&& !louceng.equals("0")) {
			ZUtil.setTextOfEditText(edt_louceng, louceng);
		}
		if (!ZUtil.isNullOrEmpty(lougao) && !lougao.equals("1")
				&& !lougao.equals("0")) {
			ZUtil.setTextOfEditText(edt_lougao, lougao);
		}
		if (!ZUtil.isNullOrEmpty(mianji) && !mianji.equals("0")) {
			ZUtil.setTextOfEditText(edt_mianji, mianji);
		}
		if (!ZUtil.isNullOrEmpty(mianji_shiji) && !mianji_shiji.equals("0")) {
			ZUtil.setTextOfEditText(edt_mianji_shiji, mianji_shiji);
		}
		if (!ZUtil.isNullOrEmpty(danyuan) && !danyuan.equals("0")) {
			ZUtil.setTextOfEditText(edt_danyuan, danyuan);
		}
		// quanzhengdizhi has no placeholder value; any non-empty text is shown.
		if (!ZUtil.isNullOrEmpty(quanzhengdizhi)) {
			ZUtil.setTextOfEditText(edt_quanzhengdizhi, quanzhengdizhi);
		}
		if (!ZUtil.isNullOrEmpty(neimensuo_zuo) && !neimensuo_zuo.equals("0")) {
			ZUtil.setTextOfEditText(edt_nei_left, neimensuo_zuo);
		}
		if (!ZUtil.isNullOrEmpty(neimensuo_you) && !neimensuo_you.equals("0")) {
			ZUtil.setTextOfEditText(edt_nei_right, neimensuo_you);
		}
		// E.g. waimensuo 2 shows Suo[1] "右侧" in black, while 0 shows the prompt in gray.
		if (waimensuo == 0) {
			txt_wai.setText("请选择方向");
			txt_wai.setTextColor(getResources().getColor(R.color.txt_gray_dark3));
		}else{
			txt_wai.setText(Suo[waimensuo - 1]);
			txt_wai.setTextColor(getResources().getColor(R.color.black));
		}
	}

	private void setListener() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.layout_gongnuan).setOnClickListener(this);
		findViewById(R.id.layout_wai).setOnClickListener(this);
		img_isgongnuan.setOnClickListener(this);
		img_isdianti.setOnClickListener(this);
	}

	/**
	 * Only the edit texts are read here, trimmed, so empty fields come back as ""; the choices and
	 * toggles were already stored by onClick.
	 */
	private void doSave() {
		louceng = edt_louceng.getText().toString().trim();
		mianji = edt_mianji.getText().toString().trim();
		mianji_shiji = edt_mianji_shiji.getText().toString().trim();
		quanzhengdizhi = edt_quanzhengdizhi.getText().toString().trim();
		danyuan = edt_danyuan.getText().toString().trim();
		lougao = edt_lougao.getText().toString().trim();

		neimensuo_zuo = edt_nei_left.getText().toString().trim();
		neimensuo_you = edt_nei_right.getText().toString().trim();
		Intent intent = new Intent();
		intent.putExtra("gongnuanleixing", gongnuanleixing);
		intent.putExtra("isgongnuan", isgongnuan);
		intent.putExtra("louceng", louceng);
		intent.putExtra("dianti", dianti);
		intent.putExtra("mianji", mianji);
		intent.putExtra("quanzhengdizhi", quanzhengdizhi);
		intent.putExtra("danyuan", danyuan);
		intent.putExtra("lougao", lougao);
		intent.putExtra("mianji_shiji", mianji_shiji);
		intent.putExtra("waimensuo", waimensuo);
		intent.putExtra("neimensuo_zuo", neimensuo_zuo);
		intent.putExtra("neimensuo_you", neimensuo_you);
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

		case R.id.layout_gongnuan:
			// The wheel's zero-based index1 matches Gong directly; only the first column is used.
			WheelHelper.showWheelDialog(this, Gong, null, null, null, null,
					"选择供暖方式", new WheelHelper.onWheelIndexListener() {
						@Override
						public void onOK(String word, int index1, int index2,
								int index3, int index4, int index5) {
							txt_gongnuan.setText(word);
							gongnuanleixing = index1;
						}
					});
			break;

		case R.id.img_isgongnuan:
			// Flag and selected state flip together, keeping the selected-means-1 mapping that
			// setData relies on.
			if (img_isgongnuan.isSelected()) {
				isgongnuan = 0;
				img_isgongnuan.setSelected(false);
			} else {
				isgongnuan = 1;
				img_isgongnuan.setSelected(true);
			}
			break;

		case R.id.img_isdianti:
			if (img_isdianti.isSelected()) {
				dianti = 0;
				img_isdianti.setSelected(false);
			} else {
				dianti = 1;
				img_isdianti.setSelected(true);
			}
			break;

		case R.id.layout_wai:
			WheelHelper.showWheelDialog(this, Suo, null, null, null, null,
					"外门门锁方向", new WheelHelper.onWheelIndexListener() {
						@Override
						public void onOK(String word, int index1, int index2,
								int index3, int index4, int index5) {
							txt_wai.setText(word);
							// Stored one above the wheel index: picking "左侧" (index1 0) saves 1,
							// keeping 0 for no choice.
							waimensuo = index1 + 1;
							txt_wai.setTextColor(getResources().getColor(R.color.black));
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
