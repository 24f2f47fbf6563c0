/*
 * Shows the steps of one house-intake declaration, named by the "id" extra, as saved or not
 * filled, decides whether it may be submitted, and opens each step's own screen. onCreate
 * registers for EventBus, reads the id and calls initView, which binds the views and calls
 * getData. When the request succeeds, the result is kept in mDetail, then setData fills the screen
 * and setListener wires the taps. An EVENTBUS_UPLOADSHENBAODETAIL event runs initView again to
 * reload. The back button, the back key and a confirmed submit all post EVENTBUS_UPLOADSHENBAOLIST
 * and return to SFShenbaoActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelrenix.app.dialog.MyAlertDialog;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.SFShenBaoDetail;
import cn.pelrenix.app.event.BaseEvent;
import cn.pelrenix.app.event.EventType;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.ShouFangService;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.ZUtil;

import de.greenrobot.event.EventBus;

/**
 * 显示收房流程
 *
 */
public class SFLiuChengActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Declaration key taken from the intent; every request and every step screen is keyed by it.
	 */
	private String id = "";
	/**
	 * Review status, replaced by mDetail.getShenhe() in setData; it selects the submit button's
	 * text and enabled state.
	 */
	private int shenhe = 0;
	/**
	 * Replaced by mDetail.getYanshou() in setData; only the value 2 shows the download section.
	 */
	private int yanshou = 2;

	private Button submit;
	private TextView txt_pinggu, txt_quanshu, txt_zujin, txt_jiaoge_wuye,
			txt_jiaoge_wupin, txt_weituoren, txt_yuanyin;

	private LinearLayout layout_download;

	private ShouFangService mService;

	private SFShenBaoDetail mDetail;

	/**
	 * Shared by every branch of onClick and by onKeyDown, and rebuilt before each use.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_liucheng);
		mService = new ShouFangService(this);
		// 注册订阅者
		EventBus.getDefault().register(this);
		// Registration happens before this check, so the unregister in onDestroy has a matching
		// registration whether or not an id was passed.
		if (!ZUtil.isNullOrEmpty(getIntent().getStringExtra("id"))) {
			id = getIntent().getStringExtra("id");
		} else {
			goback();
			return;
		}
		initView();
	}

	/**
	 * 初始化相关view；
	 */
	private void initView() {
		submit = (Button) findViewById(R.id.btn_submit);
		txt_pinggu = (TextView) findViewById(R.id.txt_pinggu);
		txt_quanshu = (TextView) findViewById(R.id.txt_quanshu);
		txt_zujin = (TextView) findViewById(R.id.txt_zujin);
		txt_yuanyin = (TextView) findViewById(R.id.txt_yuanyin);
		txt_jiaoge_wuye = (TextView) findViewById(R.id.txt_jiaoge_wuye);
		txt_jiaoge_wupin = (TextView) findViewById(R.id.txt_jiaoge_wupin);
		txt_weituoren = (TextView) findViewById(R.id.txt_weituoren);

		layout_download = (LinearLayout) findViewById(R.id.layout_download);

		getData();

	}

	/**
	 * The detail is fetched for the current user id and this declaration id; everything below
	 * depends on mDetail being set here.
	 */
	private void getData() {
		mService.getShenBaoDetail(Constant.userInfo.getUid() + "", id,
				new HttpCallback<GenEntity<SFShenBaoDetail>>() {

					@Override
					public void success(GenEntity<SFShenBaoDetail> t) {
						// setData must run before setListener, so that no step screen can be
						// opened while mDetail is still null.
						mDetail = t.getReqdata();
						setData();
						setListener();
					}

					// On failure only the back button is wired, so the user can still leave while
					// every step tap stays inactive.
					@Override
					public void error(String message) {
						showToast(message);
						findViewById(R.id.btn_reback).setOnClickListener(SFLiuChengActivity.this);
					}
				});
	}

	/**
	 * Runs only after a successful load, so each click case may read mDetail.
	 */
	private void setListener() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		submit.setOnClickListener(this);
		findViewById(R.id.layout_pinggu).setOnClickListener(this);
		findViewById(R.id.layout_quanshu).setOnClickListener(this);
		findViewById(R.id.layout_zujin).setOnClickListener(this);
		findViewById(R.id.layout_jiaoge_wupin).setOnClickListener(this);
		findViewById(R.id.layout_jiaoge_wuye).setOnClickListener(this);
		findViewById(R.id.layout_weituoren).setOnClickListener(this);
		findViewById(R.id.layout_download_hetong).setOnClickListener(this);
		findViewById(R.id.layout_download_fujian).setOnClickListener(this);
	}

	private void setData() {
		shenhe = mDetail.getShenhe();
		yanshou = mDetail.getYanshou();
		// Example: yanshou 2 shows the contract and attachment download rows, and any other value
		// hides them.
		if (yanshou == 2) {
			layout_download.setVisibility(View.VISIBLE);
		} else {
			layout_download.setVisibility(View.GONE);
		}
		// Each status is shown through changeTextView, so a value of 1 shows green saved text and
		// anything else shows red.
		changeTextView(txt_pinggu, mDetail.getPinggu());
		changeTextView(txt_quanshu, mDetail.getFangwu());
		changeTextView(txt_zujin, mDetail.getZujin());
		changeTextView(txt_jiaoge_wuye, mDetail.getWuye());
		changeTextView(txt_jiaoge_wupin, mDetail.getWupin());
		changeTextView(txt_weituoren, mDetail.getWeituoren());

		// Example: shenhe 3 with pinggu, fangwu, zujin and wuye all equal to 1 shows "重新提交"
		// enabled, while any of them not 1 leaves it disabled. Wupin and weituoren are never part
		// of this check.
		if (shenhe == 3) {
			submit.setText("重新提交");
			if (mDetail.getPinggu() == 1 && mDetail.getFangwu() == 1
					&& mDetail.getZujin() == 1 && mDetail.getWuye() == 1) {
				submit.setEnabled(true);
			} else {
				submit.setEnabled(false);
			}

		} else if (shenhe == 0 || shenhe == 3) {
			if (mDetail.getPinggu() == 1 && mDetail.getFangwu() == 1
					&& mDetail.getZujin() == 1 && mDetail.getWuye() == 1) {
				submit.setEnabled(true);
			} else {
				submit.setEnabled(false);
			}
		} else {
			// For any status other than 0 or 3, the button shows the server's status label and
			// stays disabled.
			submit.setText(mDetail.getShenhe_zh());
			submit.setEnabled(false);
		}

		// The reason text is shown only when the server sends a non-empty one.
		if (!ZUtil.isNullOrEmpty(mDetail.getYuanyin())) {
			txt_yuanyin.setVisibility(View.VISIBLE);
			ZUtil.setTextOfTextView(txt_yuanyin, mDetail.getYuanyin());
		} else {
			txt_yuanyin.setVisibility(View.GONE);
		}

		// A weituoren status of -1 hides that step's row completely.
		if (mDetail.getWeituoren() == -1) {
			findViewById(R.id.layout_weituoren).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layout_weituoren).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Status 1 gives "已保存" in green. Any other status gives red text, which is "未通过" for the
	 * pinggu row and "未填写" for every other row.
	 */
	private void changeTextView(TextView view, int status) {

		if (status == 1) {
			view.setText("已保存");
			view.setTextColor(getResources().getColor(R.color.green));
		} else {
			if (view == txt_pinggu) {
				view.setText("未通过");
			} else {
				view.setText("未填写");
			}
			view.setTextColor(getResources().getColor(R.color.red));
		}
	}

	/**
	 * 提交审核
	 */
	private void doSubmit() {
		// The server response, and not this screen, decides whether the submission took effect.
		System.out.println("收房id---" + id);
		mService.addShenHe(Constant.userInfo.getUid() + "", id,
				new HttpCallback<GenEntity<SFShenBaoDetail>>() {

					@Override
					public void success(GenEntity<SFShenBaoDetail> t) {
						// Only retsuces 1 counts as success. Any other value shows the server's
						// retmsg in a failure dialog.
						if (t.getRetsuces() == 1) {
							mDetail = t.getReqdata();
							MyAlertDialog dialog = new MyAlertDialog(
									SFLiuChengActivity.this);
							dialog.builder();
							dialog.setTitle("温馨提示");
							dialog.setMsg("感谢您为示例公寓提供房源，您的申报正在审核中，请耐心等待.....");
							dialog.setPositiveButton("确定",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// 更新申报列表

											BaseEvent refreshEvent = new BaseEvent();
											refreshEvent.what = EventType.EVENTBUS_UPLOADSHENBAOLIST;
											EventBus.getDefault().post(
													refreshEvent);
											Intent intent = new Intent(
													SFLiuChengActivity.this,
													SFShenbaoActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
										}
									});
							dialog.show();
						} else {
							showMessageTitleDailog("提交审核失败", t.getRetmsg());
						}
					}

					@Override
					public void error(String message) {
						showMessageTitleDailog("提交审核失败", message);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Leaving posts the list refresh event and then brings the existing SFShenbaoActivity to
		// the front, clearing the screens above it.
		case R.id.btn_reback:
			// 更新申报列表
			BaseEvent refreshEvent = new BaseEvent();
			refreshEvent.what = EventType.EVENTBUS_UPLOADSHENBAOLIST;
			EventBus.getDefault().post(refreshEvent);
			intent = new Intent(SFLiuChengActivity.this,
					SFShenbaoActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.btn_submit:
			doSubmit();
			break;
		case R.id.layout_quanshu:// 房屋信息
			intent = new Intent(SFLiuChengActivity.this,
					SFFangWuAllActivity.class);
			intent.putExtra("id", id);
			// Each step screen receives the declaration id and the current review status.
			intent.putExtra("shenhe", mDetail.getShenhe());
			startActivity(intent);
			break;
		case R.id.layout_pinggu:// 添加房源
			intent = new Intent(SFLiuChengActivity.this,
					SFAddFangYuanActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("yanshou", mDetail.getYanshou());
			intent.putExtra("shenhe", mDetail.getShenhe());
			startActivity(intent);
			break;
		case R.id.layout_zujin:
			// The rent step opens only after the house step (fangwu == 1) is saved. Otherwise a
			// prompt asks for the house and owner details first.
			if (mDetail.getFangwu() == 1) {
				intent = new Intent(SFLiuChengActivity.this,
						SFZuJinActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("shenhe", mDetail.getShenhe());
				startActivity(intent);
			} else {
				showMessageDailog("请先填写房屋及业主信息~");
			}
			break;
		case R.id.layout_jiaoge_wuye:
			intent = new Intent(SFLiuChengActivity.this,
					SFJiaoGeActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("shenhe", mDetail.getShenhe());
			// One screen, SFJiaoGeActivity, serves both handover steps, and the title extra tells
			// it which one it is showing.
			intent.putExtra("title", "物业交割");
			startActivity(intent);
			break;
		case R.id.layout_jiaoge_wupin:
			intent = new Intent(SFLiuChengActivity.this,
					SFJiaoGeActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("shenhe", mDetail.getShenhe());
			intent.putExtra("title", "物品交割");
			startActivity(intent);
			break;
		case R.id.layout_weituoren:
			intent = new Intent(SFLiuChengActivity.this,
					SFWeiTuoRenActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("shenhe", mDetail.getShenhe());
			startActivity(intent);
			break;
		case R.id.layout_download_hetong:
			intent = new Intent(SFLiuChengActivity.this,
					SFDownloadActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("title", "下载合同");
			startActivity(intent);
			break;
		case R.id.layout_download_fujian:
			intent = new Intent(SFLiuChengActivity.this,
					SFDownloadActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("title", "下载附件");
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key takes the same path as the back button: it refreshes the list and returns
		// to SFShenbaoActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 更新申报列表
			BaseEvent refreshEvent = new BaseEvent();
			refreshEvent.what = EventType.EVENTBUS_UPLOADSHENBAOLIST;
			EventBus.getDefault().post(refreshEvent);
			intent = new Intent(SFLiuChengActivity.this,
					SFShenbaoActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Subscriber method for BaseEvent; only the detail-update type reloads this screen.
	 */
	public void onEvent(BaseEvent event) {
		if (event.what == EventType.EVENTBUS_UPLOADSHENBAODETAIL) {
			initView();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
