/*
 * Edits the goods handover details of one item, identified by the id and type extras. onCreate
 * checks the extras, initView binds the views, getData fetches the current values, and setData
 * copies them into fields before fillData writes them to the screen. These fields hold the working
 * state: the text inputs are read back into them only in doSubmit, while the availability toggle,
 * the condition wheel and the date dialog update them directly. A successful save returns
 * RESULT_OK so that the list screen reloads.
 */
package cn.pelrenix.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelrenix.app.dialog.MyAlertDialog;
import cn.pelrenix.app.entity.EntityString;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.SFWuPinInfo;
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
import java.util.Date;

/** 交割单物品页 */
public class SFJiaoGeWuPinInfoActivity extends BaseActivity implements View.OnClickListener{

	ShouFangService mService;
	
	private TextView txt_chengse;
	private TextView txt_date;
	private EditText edt_pinpai;
	private EditText edt_xinghao;
	private EditText edt_shuliang;
	private EditText edt_nianxian;
	private EditText edt_beizhu;
	private RelativeLayout layout_date;
	private ImageView img_on_off;
	
	private String id = "";
	private String type = "";
	private String title = "";
	/**
	 * Copied from the caller; fillData enables submit only when it is 0 or 3.
	 */
	private int shenhe;
	
	private String pinpai ="";
	private String xinghao = "";
	private String shuliang ="";
	private String jiaogetime = "";
	private String nianxian = "";
	/**
	 * Kept at 0 or 1 in step with img_on_off's selected state, and sent as text on save.
	 */
	private int is_keyong = 0;
	/**
	 * Index into Constant.ChengSe, used both for the displayed text and as the submitted value.
	 */
	private int chengse = 0;
	private String beizhu = "";
	
	/**
	 * Pattern used for the default date and for parsing the shown date when the picker opens.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_jiaoge_wupin);
		// All three extras are required, because getData and doSubmit send id and type to the
		// service and title is shown in the header.
		if(ZUtil.isNullOrEmpty(getIntent().getStringExtra("id")) || 
				ZUtil.isNullOrEmpty(getIntent().getStringExtra("title")) || 
				ZUtil.isNullOrEmpty(getIntent().getStringExtra("type"))){
			goback();
		}else{
			((TextView)findViewById(R.id.txt_tittle)).setText(getIntent().getStringExtra("title"));
			type = getIntent().getStringExtra("type");
			id = getIntent().getStringExtra("id");
			shenhe = getIntent().getIntExtra("shenhe", 0);
		}
		mService = new ShouFangService(this);
		initView();
	}

	private void initView() {
		
		edt_beizhu = (EditText) findViewById(R.id.edt_beizhu);
		edt_nianxian = (EditText) findViewById(R.id.edt_nianxian);
		edt_pinpai = (EditText) findViewById(R.id.edt_pinpai);
		edt_shuliang = (EditText) findViewById(R.id.edt_shuliang);
		edt_xinghao = (EditText) findViewById(R.id.edt_xinghao);
		img_on_off = (ImageView) findViewById(R.id.img_on_off);
		txt_chengse = (TextView) findViewById(R.id.txt_chengse);
		layout_date = (RelativeLayout) findViewById(R.id.layout_date);
		txt_date = (TextView) findViewById(R.id.txt_date);
		
		// Listeners are attached as soon as the fetch starts, not when it returns, so a submit
		// before the reply arrives sends the initial empty strings and zeros.
		getData();
		setListener();
	}

	// 获取交割单物品信息
	private void getData(){
		mService.getWuPinInfo(Constant.userInfo.getUid()+"", id,type,new HttpCallback<GenEntity<SFWuPinInfo>>() {
			
			@Override
			public void success(GenEntity<SFWuPinInfo> t) {
				if(t.getRetsuces() == 1){
					setData(t.getReqdata());
				}else{
					showToast(t.getRetmsg());
				}
			}
			@Override
			public void error(String message) {
				showToast(message);
			}
		});
	}
	
	private void setData(SFWuPinInfo mInfo){
		// title comes from the server reply rather than the intent, and doSubmit sends it back
		// unchanged.
		title = mInfo.getTitle();
		pinpai = mInfo.getPinpai();
		xinghao = mInfo.getXinghao();
		shuliang = mInfo.getShuliang();
		nianxian = mInfo.getNianxian();
		is_keyong = mInfo.getIs_keyong();
		chengse = mInfo.getChengse();
		beizhu = mInfo.getBeizhu();
		jiaogetime = mInfo.getJiaogetime();
		// An empty handover time defaults to the current day in yyyy-MM-dd, and that is what gets
		// submitted unless the user picks another date.
		if(ZUtil.isNullOrEmpty(jiaogetime)){
			jiaogetime = dateFormat.format(new Date());
		}
		
		fillData();
	}
	
	private void fillData(){
		if(shenhe == 0 || shenhe == 3){
			findViewById(R.id.btn_submit).setEnabled(true);
		}else{
			findViewById(R.id.btn_submit).setEnabled(false);
		}
		ZUtil.setTextOfEditText(edt_beizhu, beizhu);
		ZUtil.setTextOfEditText(edt_pinpai, pinpai);
		// A quantity or lifespan of "0" leaves the field untouched instead of showing 0, so saving
		// sends whatever the field then holds.
		if(!shuliang.equals("0")){
			ZUtil.setTextOfEditText(edt_shuliang, shuliang);
		}
		if(!nianxian.equals("0")){
			ZUtil.setTextOfEditText(edt_nianxian, nianxian);
		}
		ZUtil.setTextOfEditText(edt_xinghao, xinghao);
		img_on_off.setSelected(is_keyong == 0?false:true);
		// Uses the server's chengse directly as the array index, so it must lie within the bounds
		// of Constant.ChengSe.
		ZUtil.setTextOfTextView(txt_chengse, Constant.ChengSe[chengse]);
		ZUtil.setTextOfTextView(txt_date, jiaogetime);
		

		// Text colours turn black once real values are shown; the condition wheel and the date
		// dialog do the same when a value is chosen.
		txt_date.setTextColor(getResources().getColor(R.color.black));
		txt_chengse.setTextColor(getResources().getColor(R.color.black));
		
	}
	
	private void setListener(){
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.layout_date).setOnClickListener(this);
		findViewById(R.id.layout_chengse).setOnClickListener(this);
		img_on_off.setOnClickListener(this);
	}

	private void doSubmit(){
		// Text inputs are read only here; the other submitted values are already in fields updated
		// by setData, the toggle and the pickers.
		pinpai = edt_pinpai.getText().toString().trim();
		xinghao = edt_xinghao.getText().toString().trim();
		shuliang = edt_shuliang.getText().toString().trim();
		nianxian = edt_nianxian.getText().toString().trim();
		beizhu = edt_beizhu.getText().toString().trim();
		
		mService.addWuPinInfo(Constant.userInfo.getUid()+"", id, type,title,pinpai,xinghao,shuliang,nianxian,is_keyong+"",chengse+"",jiaogetime,beizhu,new HttpCallback<GenEntity<EntityString>>() {
			
			@Override
			public void success(GenEntity<EntityString> t) {
				if(t.getRetsuces() == 1){
					showToast("保存成功");
					// RESULT_OK is what makes SFJiaoGeActivity fetch its list again; a failed save
					// keeps this screen open and shows the server message.
					gobackWithResult(Activity.RESULT_OK, fromIntent);
				}else{
					showToast(t.getRetmsg());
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
		case R.id.img_on_off:
			// Flips the selection and keeps is_keyong in step with it: 1 when selected, 0 when
			// not.
			if(img_on_off.isSelected()){
				img_on_off.setSelected(false);
				is_keyong = 0;
			}else{
				img_on_off.setSelected(true);
				is_keyong = 1;
			}
			break;
		case R.id.layout_chengse:
			WheelHelper.showWheelDialog(this, Constant.ChengSe,null,null,null,null, "选择成色", new WheelHelper.onWheelIndexListener() {
				
				@Override
				public void onOK(String value, int index, int secondIndex, int thirdIndex,int fourthIndex,int fifthIndex) {
					// index is the picked position in Constant.ChengSe and is stored as the
					// condition value to submit.
					chengse = index;
					txt_chengse.setText(value);
					txt_chengse.setTextColor(getResources().getColor(R.color.black));
					
				}
			});
			break;
		case R.id.layout_date:
			final View timePickerView = LayoutInflater.from(this).inflate(R.layout.dialog_timepicker, null);
			ScreenInfo screenInfo = new ScreenInfo(this);
			final WheelMain wheelMain = new WheelMain(timePickerView);
			wheelMain.screenheight = screenInfo.getHeight();
			String time = txt_date.getText().toString();
			Calendar calendar = Calendar.getInstance();
			// Starts the picker at the shown date when it parses as yyyy-MM-dd; otherwise the
			// calendar keeps the current time.
			if(JudgeDate.isDate(time, "yyyy-MM-dd")){
				try {
					calendar.setTime(dateFormat.parse(time));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based (0 for January) and is passed to initDateTimePicker
			// unchanged.
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);
			wheelMain.initDateTimePicker(year, month, day);
			// Cancel does nothing, so jiaogetime keeps its earlier value.
			final MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle("选择日期").setView(timePickerView).setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			dialog.setPositiveButton("保存", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only saving the dialog changes jiaogetime; the wheel's time string becomes
					// both the shown date and the submitted date.
					jiaogetime = wheelMain.getTime();
					txt_date.setText(jiaogetime);
					txt_date.setTextColor(getResources().getColor(R.color.black));
				}
			});
			dialog.show();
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
