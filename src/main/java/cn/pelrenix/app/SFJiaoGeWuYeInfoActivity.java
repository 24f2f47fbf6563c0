/*
 * Loads one SFWuYeInfo record from ShouFangService for the id and type passed in the Intent, shows
 * it in an editable form and posts the edited values back. onCreate checks the extras, then
 * initView binds views and starts getData; its async callback runs setData, which copies the
 * response into activity fields, and fillData renders them. The date, fee and payment pickers
 * write straight into those same fields (dishu, feiyong with isZhichu, fangshi), and doSubmit
 * reads them together with the text boxes. The fee is held as an absolute value plus an
 * income/expense flag and is negated only when sent.
 */
package cn.pelrenix.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelrenix.app.dialog.MyAlertDialog;
import cn.pelrenix.app.dialog.SFJiaoGeWuYeDialog;
import cn.pelrenix.app.dialog.SFJiaoGeWuYeDialog.OnSaveListener;
import cn.pelrenix.app.entity.EntityString;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.SFWuYeInfo;
import cn.pelrenix.app.entity.ScreenInfo;
import cn.pelrenix.app.entity.WheelMain;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.ShouFangService;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.JudgeDate;
import cn.pelrenix.app.util.WheelHelper;
import cn.pelrenix.app.util.ZUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SFJiaoGeWuYeInfoActivity extends BaseActivity implements OnClickListener {

	ShouFangService mService;
	
	private EditText edt_huhao, edt_danjia, edt_dishu, edt_beizhu;
	private TextView txt_date, txt_feiyong, txt_jiaofei;
	private RelativeLayout layout_date, layout_dishu, layout_feiyong;

	/**
	 * shenhe comes from the Intent and only decides, in fillData, whether the submit button is
	 * enabled.
	 */
	private int isnum = 0, shenhe;//0显示查询日期 1显示底数 其他隐藏查询日期和底数
	private String id = "", type = "", title = "";
	
	/**
	 * Filled by setData from the server, then changed by the pickers and by doSubmit; fields the
	 * form never edits, such as title, are resent as loaded.
	 */
	private String huhao = "", danjia = "", dishu = "", feiyong = "", beizhu = "";
	/**
	 * isZhichu 1 marks feiyong as an expense; fangshi is an index into Constant.WuyeJiaofei.
	 */
	private int isZhichu = 0, fangshi = 0;
	
	/**
	 * Used only to parse the date label when the date picker opens.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_jiaoge_wuye);

		// All three extras must be non-empty; otherwise the activity goes back and returns before
		// mService is created, so initView never runs.
		if (!ZUtil.isNullOrEmpty(getIntent().getStringExtra("id"))
				&& !ZUtil.isNullOrEmpty(getIntent().getStringExtra("title"))
				&& !ZUtil.isNullOrEmpty(getIntent().getStringExtra("type"))) {
			((TextView) findViewById(R.id.txt_tittle)).setText(getIntent()
					.getStringExtra("title"));
			type = getIntent().getStringExtra("type");
			id = getIntent().getStringExtra("id");
			shenhe = getIntent().getIntExtra("shenhe", 0);
		} else {
			goback();
			return;
		}
		isnum = getIntent().getIntExtra("isnum", 0);
		mService = new ShouFangService(this);
		initView();
	}

	private void initView() {
		edt_huhao = (EditText) findViewById(R.id.edt_huhao);
		edt_danjia = (EditText) findViewById(R.id.edt_danjia);
		edt_dishu = (EditText) findViewById(R.id.edt_dishu);
		edt_beizhu = (EditText) findViewById(R.id.edt_beizhu);
		
		txt_date = (TextView) findViewById(R.id.txt_date);
		txt_feiyong = (TextView) findViewById(R.id.txt_feiyong);
		txt_jiaofei = (TextView) findViewById(R.id.txt_jiaofei);
		
		layout_date = (RelativeLayout) findViewById(R.id.layout_date);
		layout_dishu = (RelativeLayout) findViewById(R.id.layout_dishu);
		layout_feiyong = (RelativeLayout) findViewById(R.id.layout_feiyong);
		
		// With isnum 0 only the date row shows, with 1 only the dishu row, and any other value
		// hides both.
		layout_date.setVisibility(isnum == 0 ? View.VISIBLE : View.GONE);
		layout_dishu.setVisibility(isnum == 1 ? View.VISIBLE : View.GONE);

		// getData returns before the response arrives, so the listeners are live while the fields
		// still hold their empty initial values.
		getData();
		setListener();
	}
 
	private void getData(){
		mService.getWuYeInfo(Constant.userInfo.getUid() + "", id, type, new HttpCallback<GenEntity<SFWuYeInfo>> (){
			@Override
			public void success(GenEntity<SFWuYeInfo> response) {
				// Only retsuces 1 counts as success; any other value shows the server's retmsg.
				if(response.getRetsuces()==1){
					setData(response.getReqdata());
				}else{
					showToast(response.getRetmsg());
				}
			}
			@Override
			public void error(String message) {
				showToast(message);	
			} 
		});
	}
	
	private void setData(SFWuYeInfo mInfo){
		title = mInfo.getTitle();
		huhao = mInfo.getHuhao();
		danjia = mInfo.getDanjia();
		dishu = mInfo.getDishu();
		feiyong = mInfo.getFeiyong();
		beizhu = mInfo.getBeizhu();
		fangshi = mInfo.getFangshi();
		fillData();
	}
	
	private void fillData(){
		// Submit stays enabled only for shenhe 0 or 3.
		if(shenhe==0||shenhe==3){
			findViewById(R.id.btn_submit).setEnabled(true);
		}else{
			findViewById(R.id.btn_submit).setEnabled(false);
		}
		
		ZUtil.setTextOfEditText(edt_huhao, huhao);
		// A danjia of "0" is treated as unset and leaves the box as it is.
		if(!danjia.equals("0")){
			ZUtil.setTextOfEditText(edt_danjia, danjia);
		}
		if(!feiyong.equals("0")){
			// Splits the signed amount into flag and magnitude: "-25.5" gives isZhichu 1 and
			// feiyong "25.5"; "120" becomes "120.0" because it goes through a double.
			double amount = ZUtil.stringToDouble(feiyong);
			if(amount < 0){
				isZhichu = 1;
			}else{
				isZhichu = 0;
			}
			feiyong = String.valueOf(Math.abs(amount));
			if(isZhichu == 0){
				txt_feiyong.setText("收入 "+ feiyong + " 元");
			}else{
				txt_feiyong.setText("支出 "+ feiyong + " 元");
			}
		}
		ZUtil.setTextOfTextView(txt_jiaofei, Constant.WuyeJiaofei[fangshi]);
		// dishu serves as both the reading and the date, so it is written into the box and, when
		// non-empty, into the date label.
		ZUtil.setTextOfEditText(edt_dishu, dishu);
		if(!ZUtil.isNullOrEmpty(dishu)){
			ZUtil.setTextOfTextView(txt_date, dishu);
			txt_date.setTextColor(getResources().getColor(R.color.black));
		}
		ZUtil.setTextOfEditText(edt_beizhu, beizhu);
	}
	
	private void setListener() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.layout_date).setOnClickListener(this);
		findViewById(R.id.layout_feiyong).setOnClickListener(this);
		findViewById(R.id.layout_jiaofei).setOnClickListener(this);
	}
	
	private void doSubmit() {
		huhao = edt_huhao.getText().toString().trim();
		danjia = edt_danjia.getText().toString().trim();
		// 支出以负数提交，feiyong本身保持正数
		String submitFeiyong = feiyong;
		if(isZhichu==1){
			// With feiyong "25.5" and isZhichu 1 this sends "-25.5".
			submitFeiyong = String.valueOf(-1 * ZUtil.stringToDouble(feiyong));
		}
		// The reading box is read only when its row is shown; otherwise dishu keeps the picked or
		// loaded date.
		if(isnum==1){
			dishu = edt_dishu.getText().toString().trim();
		}
		beizhu = edt_beizhu.getText().toString().trim();
		// fangshi is sent as the picker index, not its label.
		mService.addWuYeInfo(Constant.userInfo.getUid()+"", id, type, title, huhao, danjia, dishu, submitFeiyong, beizhu, fangshi, new HttpCallback<GenEntity<EntityString>> () {
			@Override
			public void success(GenEntity<EntityString> response) {
				if(response.getRetsuces() == 1) {
					showToast("保存成功");
					// On success the activity closes with RESULT_OK and passes fromIntent back.
					gobackWithResult(RESULT_OK, fromIntent);
				} else {
					showToast(response.getRetmsg());
				}
			}
			
			@Override
			public void error(String message) {
				showToast(message);		
			}
		});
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
		case R.id.layout_date:
			LayoutInflater inflater = LayoutInflater
					.from(SFJiaoGeWuYeInfoActivity.this);
			View view = inflater.inflate(R.layout.dialog_timepicker, null);
			ScreenInfo screenInfo = new ScreenInfo(SFJiaoGeWuYeInfoActivity.this);
			final WheelMain wheelMain = new WheelMain(view);
			wheelMain.screenheight = screenInfo.getHeight();

			// The label is parsed only if it matches yyyy-MM-dd; otherwise, or if parsing throws,
			// the wheel starts at the current date.
			String time = txt_date.getText().toString();
			Calendar calendar = Calendar.getInstance();
			if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
				try {
					calendar.setTime(dateFormat.parse(time));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based and is passed to the wheel unchanged.
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);
			wheelMain.initDateTimePicker(year, month, day);

			final MyAlertDialog dialog = new MyAlertDialog(
					SFJiaoGeWuYeInfoActivity.this).builder().setTitle("选择日期")
					.setView(view).setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});

			dialog.setPositiveButton("保存", new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The picked time goes into dishu, the same field doSubmit sends.
					dishu = wheelMain.getTime();
					txt_date.setText(dishu);
					txt_date.setTextColor(getResources().getColor(R.color.black));
				}
			});
			dialog.show();
			break;
		case R.id.layout_feiyong:
			SFJiaoGeWuYeDialog feiyongDialog = new SFJiaoGeWuYeDialog(SFJiaoGeWuYeInfoActivity.this, R.style.AlertDialogStyle);
			// The dialog starts from the current flag and the unsigned amount.
			feiyongDialog.setData(isZhichu, feiyong);
			feiyongDialog.setOnSaveListener(new OnSaveListener(){
				@Override
				public void onSave(int type, String num) {
					isZhichu = type;
					// A zero amount is stored as an empty string while the label still shows "0".
					feiyong = num.equals("0") ? "" : num;
					if(isZhichu == 0){
						txt_feiyong.setText("收入 "+ num + " 元");
					}else{
						txt_feiyong.setText("支出 "+ num + " 元");
					}
				}
			});
			feiyongDialog.show();
			break;
		case R.id.layout_jiaofei:
			WheelHelper.showWheelDialog(SFJiaoGeWuYeInfoActivity.this, Constant.WuyeJiaofei,null,null,null,null, "选择缴费方式", new WheelHelper.onWheelIndexListener(){
				@Override
				public void onOK(String value, int index1, int index2, int index3,
						int index4, int index5) {
					txt_jiaofei.setText(value);
					txt_jiaofei.setTextColor(getResources().getColor(R.color.black));
					// index1 is the position in Constant.WuyeJiaofei, the same array fillData uses
					// to show the label.
					fangshi = index1;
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
