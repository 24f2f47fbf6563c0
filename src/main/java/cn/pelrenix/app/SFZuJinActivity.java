/*
 * Shows and edits the rent settings for one record, identified by the "id" intent extra, and
 * submits them. onCreate leaves at once when id is missing. Otherwise initView binds the views,
 * registers click handlers, loads the bank city list and requests the record. The record's
 * callback copies its values into the activity's fields (setData) and renders them (fillData).
 * Pickers opened from onClick overwrite those same fields, and doSubmit reads the text inputs and
 * sends every field back through ShouFangService.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelrenix.app.dialog.MyAlertDialog;
import cn.pelrenix.app.entity.EntityString;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.SFBankSheng;
import cn.pelrenix.app.entity.SFZuJinInfo;
import cn.pelrenix.app.entity.ScreenInfo;
import cn.pelrenix.app.entity.WheelMain;
import cn.pelrenix.app.event.BaseEvent;
import cn.pelrenix.app.event.EventType;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.ShouFangService;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.DateSerializer;
import cn.pelrenix.app.util.JudgeDate;
import cn.pelrenix.app.util.WheelCityHelper;
import cn.pelrenix.app.util.WheelHelper;
import cn.pelrenix.app.util.ZUtil;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SFZuJinActivity extends BaseActivity implements View.OnClickListener{

	private TextView txt_date,txt_yajinriqi,txt_zhuangxiuqi,txt_mianzuqi,txt_yanchangqi,txt_yajin,txt_zujin,txt_zhifu_way,txt_yinhang,txt_city,txt_zujinriqi;
	private ShouFangService mService;
	private EditText edt_zhihang,edt_name,edt_kahao,edt_beizhu;
	/**
	 * Set once in onCreate from the intent and sent with both the load and the submit request.
	 */
	private String id="";
	private SFZuJinInfo mInfo;
	private String qishiriqi="";
	/**
	 * Used as an index into Constant.Zhifu; -1 means nothing is chosen yet and shows the
	 * placeholder.
	 */
	private int zhifufangshi=0;
	private String yajinriqi="";
	/**
	 * Only 1, 10 or 20 are produced by the start date picker; fillData shows ZuJinRiQi[2] for any
	 * other value.
	 */
	private int zujinriqi=1;
	private String yinhang="";
	private String zhihang="";
	private String kaihuming="";
	private String zhanghao="";
	private String beizhu="";
	/**
	 * shengid, shiid and quid are filled from the record or from the city picker and submitted
	 * unchanged.
	 */
	private String shengid="";
	private String shiid="";
	private String quid="";
	private String city_str="";
	private int shenhe = 0;
	
	/**
	 * Holds the province/city tree for the city picker; it stays null until the list arrives, so
	 * the city row does nothing before then.
	 */
	private ArrayList<SFBankSheng> bankcitylist;
	
	/**
	 * Parses the text already in txt_date so the date picker opens on the shown date.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_zujin);
		if(ZUtil.isNullOrEmpty(getIntent().getStringExtra("id"))){
			goback();
			return;
		}else
			id=getIntent().getStringExtra("id");
		mService = new ShouFangService(this);
		// shenhe decides in initView whether the submit button is enabled.
		shenhe = getIntent().getIntExtra("shenhe", 0);
		initView();
	}

	private void initView() {
		txt_date = (TextView) findViewById(R.id.txt_date);
		txt_yajinriqi= (TextView) findViewById(R.id.txt_yajinriqi);
		txt_zhuangxiuqi= (TextView) findViewById(R.id.txt_zhuangxiuqi);
		txt_mianzuqi= (TextView) findViewById(R.id.txt_mianzuqi);
		txt_yanchangqi= (TextView) findViewById(R.id.txt_yanchangqi);
		txt_yajin = (TextView) findViewById(R.id.txt_yajin);
		txt_zujin = (TextView) findViewById(R.id.txt_zujin);
		txt_zhifu_way= (TextView) findViewById(R.id.txt_zhifu_way);
		txt_yinhang= (TextView) findViewById(R.id.txt_yinhang);
		edt_zhihang = (EditText) findViewById(R.id.edt_zhihang);
		txt_city = (TextView) findViewById(R.id.txt_city);
		txt_zujinriqi = (TextView) findViewById(R.id.txt_zujinriqi);
		edt_name = (EditText) findViewById(R.id.edt_name);
		edt_kahao = (EditText) findViewById(R.id.edt_kahao);
		edt_beizhu = (EditText) findViewById(R.id.edt_beizhu);
		
		// Submit stays clickable only for shenhe 0 or 3; every other value disables it.
		if(shenhe==0||shenhe==3){
			findViewById(R.id.btn_submit).setEnabled(true);
		}else{
			findViewById(R.id.btn_submit).setEnabled(false);
		}
		
		setListener();
		// Both requests are asynchronous, so the bank list and the record may arrive in either
		// order.
		getBankCity();
		getData();
	}

	private void getData() {
		mService.getZuJinInfo(Constant.userInfo.getUid()+"", id, new HttpCallback<GenEntity<SFZuJinInfo>>() {

			@Override
			public void success(GenEntity<SFZuJinInfo> t) {
				// Only a retsuces of 1 fills the screen; any other value just shows the server
				// message and leaves mInfo null.
				if(t.getRetsuces()==1){
					mInfo = t.getReqdata();
					setData();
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

	private void getBankCity(){
		// Constant.bankcitylist acts as a shared cache, so the list is requested at most until one
		// response has been stored.
		if(Constant.bankcitylist!=null){
			bankcitylist=Constant.bankcitylist;
		}else{
			ShouFangService mService = new ShouFangService(this);
			mService.getBankCityList(new HttpCallback<GenEntity<ArrayList<SFBankSheng>>>() {

				@Override
				public void success(GenEntity<ArrayList<SFBankSheng>> t) {
					// The response data is kept locally and written to the shared cache for later
					// screens.
					bankcitylist = t.getReqdata();
					Constant.bankcitylist=bankcitylist;
				}

				@Override
				public void error(String message) {
					showToast(message);
				}
			});
		}
		
	}
	
	/**
	 * Copies the loaded record into the editable fields before rendering, so pickers and doSubmit
	 * work on these fields rather than on mInfo.
	 */
	private void setData() {
		qishiriqi=mInfo.getQishiriqi();
		zhifufangshi=mInfo.getZhifufangshi();
		yajinriqi=mInfo.getYajinriqi();
		zujinriqi=mInfo.getZujinriqi();
		yinhang=mInfo.getYinhang();
		zhihang=mInfo.getKaihuhang();
		kaihuming=mInfo.getKaihuming();
		zhanghao=mInfo.getZhanghao();
		beizhu=mInfo.getBeizhu();
		shengid=mInfo.getArea_id();
		shiid=mInfo.getCity_id();
		quid=mInfo.getCounty_id();
		city_str=mInfo.getCounty_name();
		fillData();
	}

	/**
	 * Several mInfo values are used directly as array indexes into Constant tables, so each must
	 * lie within its array's bounds or this throws.
	 */
	private void fillData() {
		//免租期
		ZUtil.setTextOfTextView(txt_mianzuqi, Constant.QiXian[mInfo.getMianzuqi()]+"/"+Constant.Way[mInfo.getMianzuleixing()]);
		//押金
		ZUtil.setTextOfTextView(txt_yajin,mInfo.getYajin());
		//延长期
		ZUtil.setTextOfTextView(txt_yanchangqi, Constant.HetongQi_Yanchang[mInfo.getYanchangqi()]);
		//支付方式
		if(zhifufangshi==-1){
			ZUtil.setTextOfTextView(txt_zhifu_way, "请选择");
			txt_zhifu_way.setTextColor(getResources().getColor(R.color.txt_gray_dark3));
		}else{
			ZUtil.setTextOfTextView(txt_zhifu_way, Constant.Zhifu[zhifufangshi]);
			txt_zhifu_way.setTextColor(getResources().getColor(R.color.black));
		}
		//装修期限
		if(mInfo.getZhuangxiuqi()!=0){
			String str= mInfo.getZhuangxiuqi()+"";
			if(mInfo.getZhuangxiuqitype()==0)
				str+="个月";
			else
				str+="天";
			ZUtil.setTextOfTextView(txt_zhuangxiuqi, str);
		}
		ZUtil.setTextOfTextView(txt_zujin, mInfo.getZujin());
		
		// yajinriqi is shown only when a start date exists, since it is derived from that date.
		if(!ZUtil.isNullOrEmpty(qishiriqi)){
			ZUtil.setTextOfTextView(txt_date, qishiriqi);
			ZUtil.setTextOfTextView(txt_yajinriqi, yajinriqi);
			txt_date.setTextColor(getResources().getColor(R.color.black));
			txt_yajinriqi.setTextColor(getResources().getColor(R.color.black));
		}
		// Maps 1 to ZuJinRiQi[0], 10 to ZuJinRiQi[1], and anything else to ZuJinRiQi[2].
		ZUtil.setTextOfTextView(txt_zujinriqi, zujinriqi==1?Constant.ZuJinRiQi[0]:zujinriqi==10?Constant.ZuJinRiQi[1]:Constant.ZuJinRiQi[2]);
		ZUtil.setTextOfEditText(edt_kahao,zhanghao);
		
		if(!ZUtil.isNullOrEmpty(beizhu)){
			ZUtil.setTextOfEditText(edt_beizhu,beizhu);
		}
		if(ZUtil.isNullOrEmpty(yinhang)){
			ZUtil.setTextOfTextView(txt_yinhang, "请选择");
			txt_yinhang.setTextColor(getResources().getColor(R.color.txt_gray_dark3));
		}else{
			ZUtil.setTextOfTextView(txt_yinhang, yinhang);
			txt_yinhang.setTextColor(getResources().getColor(R.color.black));
		}
		
		ZUtil.setTextOfEditText(edt_name,kaihuming);
		ZUtil.setTextOfEditText(edt_zhihang,zhihang);
		if(ZUtil.isNullOrEmpty(city_str)){
			ZUtil.setTextOfTextView(txt_city, "请选择");
			txt_city.setTextColor(getResources().getColor(R.color.txt_gray_dark3));
		}else{
			ZUtil.setTextOfTextView(txt_city, city_str);
			txt_city.setTextColor(getResources().getColor(R.color.black));
		}
	}

	private void setListener() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.layout_zhifu).setOnClickListener(this);
		findViewById(R.id.layout_date).setOnClickListener(this);
		findViewById(R.id.layout_city).setOnClickListener(this);
		findViewById(R.id.layout_dizeng).setOnClickListener(this);
		findViewById(R.id.layout_bank).setOnClickListener(this);
	}

	private void doSubmit(){
		// Only these four values come from text inputs; the rest were set by setData or by the
		// pickers and are sent as held.
		zhihang=edt_zhihang.getText().toString().trim();
		kaihuming=edt_name.getText().toString().trim();
		zhanghao=edt_kahao.getText().toString().trim();
		beizhu=edt_beizhu.getText().toString().trim();
		System.out.println("提交的数据--"+Constant.userInfo.getUid()+"---"+id+"---"+qishiriqi+"---"+zhifufangshi+"---"+yajinriqi+"---"+zujinriqi+"---"+yinhang+"---"+zhihang+"---"+kaihuming+"---"+zhanghao+"---"+shengid+"---"+shiid+"---"+quid);
		mService.addZuJinInfo(Constant.userInfo.getUid()+"", id, qishiriqi, zhifufangshi+"", yajinriqi, zujinriqi+"", yinhang, zhihang, kaihuming, zhanghao, shengid, shiid, quid,beizhu, new HttpCallback<GenEntity<EntityString>>() {

			@Override
			public void success(GenEntity<EntityString> t) {
				// On success a refresh event is posted so listening screens reload, then the flow
				// screen opens with the shoufang_id returned by the server.
				if(t.getRetsuces()==1){
					BaseEvent refreshEvent = new BaseEvent();
					refreshEvent.what = EventType.EVENTBUS_UPLOADSHENBAODETAIL;
					EventBus.getDefault().post(refreshEvent);
					
					Intent intent = new Intent(SFZuJinActivity.this, SFLiuChengActivity.class);
					intent.putExtra("id", t.getReqdata().getShoufang_id());
					startActivity(intent);
				}else{
					showMessageTitleDailog("添加失败", t.getRetmsg());
				}
				
			}
			@Override
			public void error(String message) {
				showMessageTitleDailog("添加失败", message);
				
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
		case R.id.layout_dizeng:
			if(mInfo!=null)
				showMessageDailog(mInfo.getDizeng());
			break;
		case R.id.layout_date:
			// The save handler reads mInfo's zhuangxiuqi, so the picker is not offered until the
			// record has loaded.
			if(mInfo==null)
				break;
			final View timepickerview = LayoutInflater.from(this).inflate(R.layout.dialog_timepicker, null);
			ScreenInfo screenInfo = new ScreenInfo(this);
			final WheelMain wheelMain = new WheelMain(timepickerview);
			wheelMain.screenheight = screenInfo.getHeight();
			String time = txt_date.getText().toString();
			Calendar calendar = Calendar.getInstance();
			// Falls back to today when txt_date does not hold a yyyy-MM-dd value, such as the
			// layout placeholder.
			if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
				try {
					calendar.setTime(dateFormat.parse(time));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			wheelMain.initDateTimePicker(year, month, day);
			
			MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle("选择起始日期")
					.setView(timepickerview).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
			dialog.setPositiveButton("保存", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					qishiriqi=wheelMain.getTime();
					Date qishiD=ZUtil.getDate(qishiriqi);
					if(qishiD!=null){
						Calendar cal = Calendar.getInstance();
						cal.setTime(qishiD);
						// The zhuangxiuqi period is added to the start date, so the rent day
						// follows the day it ends; for example, day 5 plus one month gives day 5
						// and zujinriqi 10.
						cal.add(mInfo.getZhuangxiuqitype()==0?Calendar.MONTH:Calendar.DAY_OF_MONTH, mInfo.getZhuangxiuqi());
						int d=cal.get(Calendar.DAY_OF_MONTH);
						// Days 2 to 10 give 10, days 11 to 20 give 20, and day 1 or days 21 to 31
						// give 1.
						if(d>1&&d<=10){
							zujinriqi=10;
						}else if(d>10&&d<=20){
							zujinriqi=20;
						}else{
							zujinriqi=1;
						}
						ZUtil.setTextOfTextView(txt_zujinriqi, zujinriqi==1?Constant.ZuJinRiQi[0]:zujinriqi==10?Constant.ZuJinRiQi[1]:Constant.ZuJinRiQi[2]);
					}
					//开始日期
					txt_date.setText(qishiriqi);
					txt_date.setTextColor(getResources().getColor(R.color.black));
					
					//押金结束日期
					yajinriqi = getYajinDate(new DateSerializer().getUnixTime(wheelMain.getTime().toString()));;
					// yajinriqi has just been derived by getYajinDate from the picked time, which
					// DateSerializer turns into a seconds value held as a string.
					txt_yajinriqi.setText(yajinriqi);
					txt_yajinriqi.setTextColor(getResources().getColor(R.color.black));
				}
			});
			dialog.show();
			break;
			
		case R.id.layout_zhifu:
			WheelHelper.showWheelDialog(this, Constant.Zhifu, null, null, null, null, "选择支付方式", new WheelHelper.onWheelIndexListener() {

				@Override
				public void onOK(String str, int index1, int index2, int index3, int index4, int index5) {
					txt_zhifu_way.setText(str);
					txt_zhifu_way.setTextColor(getResources().getColor(R.color.black));
					// The wheel index is stored, so it must match the order of Constant.Zhifu used
					// by fillData.
					zhifufangshi=index1;
				}
			});
			break;
		case R.id.layout_bank:
			WheelHelper.showWheelDialog(this, Constant.Bank, null, null, null, null, "选择银行",
					new WheelHelper.onWheelIndexListener() {
						@Override
						public void onOK(String str, int index1, int index2, int index3, int index4,int index5) {
							yinhang = str;
							txt_yinhang.setText(str);
							txt_yinhang.setTextColor(getResources().getColor(R.color.black));
						}
					});
			break;
		case R.id.layout_city:
			// Waits for the bank city list; the tap is ignored while it is null.
			if(bankcitylist==null)
				break;
			WheelCityHelper.showWheelDialog(this, "选择省市区", bankcitylist, new WheelCityHelper.onWheelCityIndexListener() {
				
				@Override
				public void onOK(String str,String ShengId,String ShiId,String QuId) {
					// The ids are stored for submission while only the joined display text goes to
					// txt_city.
					shengid=ShengId;
					shiid=ShiId;
					quid=QuId;
					txt_city.setText(str);
					txt_city.setTextColor(getResources().getColor(R.color.black));
				}
			});
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据开始日期获得押金结束日期
	 */
	private String getYajinDate(String start) {
		// start is Unix seconds, which is why three days are added as 259200 seconds and the sum
		// is multiplied by 1000 for Date.
		long dt = Long.parseLong(start);
		 dt +=60*60*24*3;// 3天
		Date date = new Date(dt * 1000);

		System.out.println("date--"+date);
		
		// getYear counts years from 1900 and getMonth is zero-based, hence the +1 here and the
		// +1900 in the result.
		int day = date.getDate();
		int month = date.getMonth() + 1;
		int year = date.getYear();

		// Rounds the day up to the next of 1, 10 or 20; day 12 becomes 20, and day 25 becomes day
		// 1 of the next month.
		if (day == 1) {
			day = 1;
		}else if(day<=10){
			day = 10;
		}else if (day <= 20) {
			day = 20;
		}else{
			day = 1;
			month += 1;
			// Month 12 rolls over to month 1 of the next year, so a late-December date yields the
			// first of January.
			if (month > 12) {
				month = 1;
				year += 1;
			}
		}

		// Month and day are not zero-padded, so day 10 of month 3 comes out as "-3-10".
		return (year + 1900) + "-" + month + "-" + day;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
