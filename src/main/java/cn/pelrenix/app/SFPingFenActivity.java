/*
 * Shows the inspection score for the house-intake record passed in as the serialized "result"
 * extra, judges it pass or fail against the record's villageindex threshold, and lets the user
 * review five photo groups before sending the acceptance notice. Each group is held twice: as a
 * list of UploadPhoto for handing to SFAddPhotosFangYuanActivity, and as a comma-joined picture
 * string for the request. fillData builds both from the record's picture arrays, onActivityResult
 * replaces one pair when the photo screen returns, and doSendYanShou sends the five strings.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelrenix.app.dialog.MyAlertDialog;
import cn.pelrenix.app.entity.EntityString;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.SFAddSuccess;
import cn.pelrenix.app.event.BaseEvent;
import cn.pelrenix.app.event.EventType;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.ShouFangService;
import cn.pelrenix.app.upload.UploadPhoto;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.ZUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SFPingFenActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Record read from the launching intent; fillData and doSendYanShou both read it.
	 */
	private SFAddSuccess mSuccess;
	private TextView txt_fenshu, txt_word, txt_fangjian_num, txt_kecanting_num,
	txt_chufang_num, txt_weishengjian_num, txt_qita_num;
	private LinearLayout layout_bottom;
	private TextView txt_yongjin;
	
	 private RelativeLayout layout_fangjian, layout_kecanting, layout_chufang, layout_weishengjian,
	 			layout_qita;
	 
	/**
	 * Comma-joined picture values per group, kept in step with the matching lists below by
	 * changePicsCompleteNum; these are what doSendYanShou sends.
	 */
	private String fangjian_strs = "", kecanting_strs = "", chufang_strs = "",
			weishengjian_strs = "", qita_strs = "";
	/**
	 * Per-group photo lists passed to and returned from the photo screen; chufangsheshi pairs with
	 * chufang_strs and txt_chufang_num.
	 */
	private ArrayList<UploadPhoto> fangjian, kecanting,
	chufangsheshi, weishengjian, qita;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_sf_pingfen_result);
		 if (getIntent().getSerializableExtra("result") != null) {
			 mSuccess = (SFAddSuccess) getIntent().getSerializableExtra("result");
		 } else {
			 goback();
			 return;
		 }
		 initView();
	 }
	 
	 private void initView() {
		 layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
		 txt_fenshu = (TextView) findViewById(R.id.txt_fenshu);
		 txt_word = (TextView) findViewById(R.id.txt_word);
		 txt_yongjin = (TextView) findViewById(R.id.txt_yongjin);
		 
		 layout_fangjian = (RelativeLayout) findViewById(R.id.layout_fangjian);
		 layout_kecanting = (RelativeLayout) findViewById(R.id.layout_kecanting);
		 layout_chufang = (RelativeLayout) findViewById(R.id.layout_chufang);
		 layout_weishengjian = (RelativeLayout) findViewById(R.id.layout_weishengjian);
		 layout_qita = (RelativeLayout) findViewById(R.id.layout_qita);
		 
		 txt_fangjian_num = (TextView) findViewById(R.id.txt_fangjian_num);
		 txt_kecanting_num = (TextView) findViewById(R.id.txt_kecanting_num);
		 txt_chufang_num = (TextView) findViewById(R.id.txt_chufang_num);
		 txt_weishengjian_num = (TextView) findViewById(R.id.txt_weishengjian_num);
		 txt_qita_num = (TextView) findViewById(R.id.txt_qita_num);
		 
		 setListener();
		 fillData();
	 }
	 
	 @Override
	 protected void onRestart() {
		 super.onRestart();
	 }
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
	 }
	 
	 private void setListener() {
		 findViewById(R.id.btn_reback).setOnClickListener(this);
		 findViewById(R.id.btn_submit).setOnClickListener(this);
		 findViewById(R.id.layout_kecanting).setOnClickListener(this);
		 
		 layout_fangjian.setOnClickListener(this);
		 layout_kecanting.setOnClickListener(this);
		 layout_chufang.setOnClickListener(this);
		 layout_weishengjian.setOnClickListener(this);
		 layout_qita.setOnClickListener(this);
	 }
	 private void fillData() {
		 // The score gets the 分 suffix, so defen "85" shows as "85分".
		 ZUtil.setTextOfTextView(txt_fenshu, mSuccess.getDefen() + "分");
		 ZUtil.setTextOfTextView(txt_yongjin, "预估返佣金额：" + mSuccess.getYongjin() + "元");
		 // The pass threshold defaults to 100 and is replaced only by a non-zero villageindex, so
		 // a record with villageindex 0 must score at least 100.
		 int villageindex = 100;
		 if (mSuccess != null && mSuccess.getVillageindex() != 0) {
			 villageindex = mSuccess.getVillageindex();
		 }
		 
		 // Each group is rebuilt from the record's string array, which must be non-null because
		 // getListOfTuJi reads its length.
		 fangjian = getListOfTuJi(mSuccess.getTupian().getFangjian());
		 fangjian_strs = changePicsCompleteNum(fangjian, txt_fangjian_num);
	
		 kecanting = getListOfTuJi(mSuccess.getTupian().getKecanting());
		 kecanting_strs = changePicsCompleteNum(kecanting, txt_kecanting_num);
		 
		 chufangsheshi = getListOfTuJi(mSuccess.getTupian().getChufangsheshi());
		 chufang_strs = changePicsCompleteNum(chufangsheshi, txt_chufang_num);
		 
		 weishengjian = getListOfTuJi(mSuccess.getTupian().getWeishengjian());
		 weishengjian_strs = changePicsCompleteNum(weishengjian, txt_weishengjian_num);
		 
		 qita = getListOfTuJi(mSuccess.getTupian().getQita());
		 qita_strs = changePicsCompleteNum(qita, txt_qita_num);
		 
		 // defen is a string here and must parse as an integer, or NumberFormatException is
		 // thrown. Example: defen "85" with villageindex 80 passes and shows the submit bar; with
		 // villageindex 0 the threshold is 100, so it fails, hides the bar and turns both texts
		 // red.
		 if (Integer.parseInt(mSuccess.getDefen()) >= villageindex) {
			 ZUtil.setTextOfTextView(txt_word, "恭喜您评分合格，核准收房");
			 layout_bottom.setVisibility(View.VISIBLE);
		 } else {
			 layout_bottom.setVisibility(View.GONE);
			 ZUtil.setTextOfTextView(txt_word, "对不起评分不合格，不予收房");
			 txt_fenshu.setTextColor(getResources().getColor(R.color.red));
			 txt_word.setTextColor(getResources().getColor(R.color.red));
		 }
	 }
	 
	 /**
	  * Sends the user's uid as a string, the record id and the five comma-joined picture strings
	  * in the order fangjian, kecanting, chufang, weishengjian, qita.
	  */
	 private void doSendYanShou() {
		 System.out.println("urls-----1----" + fangjian_strs +
				 			"-------cf-----" + chufang_strs +
				 			"-------kt-----" + kecanting_strs +
				 			"-------qt-----" + qita_strs +
				 			"-------wsj-----" + weishengjian_strs);
		 new ShouFangService(this).sendYanShouTongZhi(Constant.userInfo.getUid() + "", mSuccess.getId(), fangjian_strs, kecanting_strs, chufang_strs, weishengjian_strs, qita_strs, new HttpCallback<GenEntity<EntityString>>() {
			 @Override
			 public void success(GenEntity<EntityString> t) {
				 // retsuces 1 means accepted; any other value shows retmsg as a toast and leaves
				 // the screen open.
				 if (t.getRetsuces() == 1) {
					 MyAlertDialog dialog = new MyAlertDialog(SFPingFenActivity.this);
					 dialog.builder();
					 dialog.setTitle("温馨提示");
					 dialog.setMsg(t.getRetmsg());
					 dialog.setPositiveButton("确定", new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The refresh event is posted before returning so that subscribers to
							// EVENTBUS_UPLOADSHENBAOLIST can reload.
							BaseEvent refreshEvent = new BaseEvent();
							refreshEvent.what = EventType.EVENTBUS_UPLOADSHENBAOLIST;
							EventBus.getDefault().post(refreshEvent);
							gobackWithResult(RESULT_OK, fromIntent);
						}
					});
					 dialog.show();
				 } else {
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
			 doSendYanShou();
			 break;
			 
			 // Every group opens the same photo screen with request code 1010; urls_type tells
			 // that screen, and later onActivityResult, which group is being edited, and list_urls
			 // carries its current photos.
			 case R.id.layout_fangjian: {
				 Intent intent = new Intent(this,
							SFAddPhotosFangYuanActivity.class);
				 intent.putExtra("urls_type", "fangjian");
				 intent.putExtra("list_urls", fangjian);
				 startActivityForResult(intent, 1010);
			 }
			 break;
			 
			 case R.id. layout_kecanting : {
				 Intent intent = new Intent(this,
							SFAddPhotosFangYuanActivity.class);
				 intent.putExtra("urls_type", "kecanting");
				 intent.putExtra("list_urls", kecanting);
				 startActivityForResult(intent, 1010);
			 }
			 break;
			 
			 case R.id. layout_chufang : {
				
				 Intent intent = new Intent(this,
						SFAddPhotosFangYuanActivity.class);
				 intent.putExtra("urls_type", "chufang");
				 intent.putExtra("list_urls", chufangsheshi);
				 startActivityForResult(intent, 1010);
				 
			 }
			 break;
			 
			 case R.id.layout_weishengjian: {
				 Intent intent = new Intent(this,
							SFAddPhotosFangYuanActivity.class);
				 intent.putExtra("urls_type", "weishengjian");
				 intent.putExtra("list_urls", weishengjian);
				 startActivityForResult(intent, 1010);
			 }
			 break;
			 
			 case R.id.layout_qita: {
				 Intent intent = new Intent(this,
							SFAddPhotosFangYuanActivity.class);
				 intent.putExtra("urls_type", "qita");
				 intent.putExtra("list_urls", qita);
				 startActivityForResult(intent, 1010);
			 }
			 break;
			 
			 
		 
		 }
	 }

	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Only request 1010 with RESULT_OK is handled; a cancelled photo screen leaves every list
		 // and string unchanged.
		 switch (requestCode) {
		 case 1010:
		 if (resultCode == RESULT_OK) {
		 // Each break leaves the switch, so only the first group whose name matches urls_type is
		 // updated; the returned list replaces the old one and its joined string and count label
		 // are recomputed.
		 if (data.getStringExtra("urls_type").equals("fangjian")) {
			 fangjian = (ArrayList<UploadPhoto>) data.getSerializableExtra("urls");
			 fangjian_strs = changePicsCompleteNum(fangjian, txt_fangjian_num);
			 break;
		 }
		 
		 if (data.getStringExtra("urls_type").equals("kecanting")) {
			 kecanting = (ArrayList<UploadPhoto>) data.getSerializableExtra("urls");
			 kecanting_strs = changePicsCompleteNum(kecanting, txt_kecanting_num);
			 break;
		 }
		 
		 if (data.getStringExtra("urls_type").equals("chufang")) {
			 chufangsheshi = (ArrayList<UploadPhoto>) data.getSerializableExtra("urls");
			 chufang_strs = changePicsCompleteNum(chufangsheshi, txt_chufang_num);
			 break;
		 }
		 
		 if (data.getStringExtra("urls_type").equals("weishengjian")) {
			 weishengjian = (ArrayList<UploadPhoto>) data.getSerializableExtra("urls");
			 weishengjian_strs = changePicsCompleteNum(weishengjian, txt_weishengjian_num);
			 break;
		 }
		 
		 if (data.getStringExtra("urls_type").equals("qita")) {
			 qita = (ArrayList<UploadPhoto>) data.getSerializableExtra("urls");
			 qita_strs = changePicsCompleteNum(qita, txt_qita_num);
			 break;
		 }
		 }
		 
		 
		 break;
		 }
		 super.onActivityResult(requestCode, resultCode, data);
	 }
	 
	 /**
	  * Joins getPicture of each item with commas and no trailing comma, so pictures a, b, c give
	  * "a,b,c" and an empty list gives "". It also writes the count into the label, "已上传（3）" in
	  * that example, and colours it green whatever the count.
	  */
	 private String changePicsCompleteNum(ArrayList<UploadPhoto> list, TextView textView) {
		 String joined = "";
		 for (int i = 0; i < list.size(); i ++) {
		 if (i == list.size() - 1) {
		 joined = joined + list.get(i).getPicture();
		 } else {
		 joined = joined + list.get(i).getPicture() + ",";
		 }
		 } 
		 textView.setText("已上传（" + list.size() + "）");
		 textView.setTextColor(getResources().getColor(R.color.green));
		 
		 return joined;
	 }
	 
	 /**
	  * Wraps each string in its own UploadPhoto, keeping the order; an empty array gives an empty
	  * list.
	  */
	 private ArrayList<UploadPhoto> getListOfTuJi(String[] pictures){
		 ArrayList<UploadPhoto> list = new ArrayList<UploadPhoto>();
		 for (int i = 0;  i < pictures.length; i++) {
			 UploadPhoto photo = new UploadPhoto();
			 photo.setPicture(pictures[i]);
			 list.add(photo);
		 }
		 return list;
	 }



}
