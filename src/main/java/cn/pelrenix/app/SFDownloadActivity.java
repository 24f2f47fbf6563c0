/*
 * Collects an email address and asks ShouFangService to send a file to it, choosing one of two
 * requests by the title passed in the launching intent. onCreate reads the "title" and "id" extras
 * into fields that doSubmit reads later. A reply whose retsuces is 1 opens a confirmation dialog
 * whose button calls goback(). Any other reply, or a transport error, is shown as a toast.
 */
package cn.pelrenix.app;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelrenix.app.dialog.MyAlertDialog;
import cn.pelrenix.app.entity.EntityString;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.ShouFangService;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.ZUtil;

public class SFDownloadActivity extends BaseActivity implements OnClickListener {
	private EditText edt_email;

	private String email = "";
	private ShouFangService mService;

	/**
	 * Both start empty, so title.equals in doSubmit never runs on null when no title was passed;
	 * id keeps whatever the intent holds, which may be null.
	 */
	private String id = "",title = "";



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_download);
		if(!ZUtil.isNullOrEmpty(getIntent().getStringExtra("title"))){
			title = getIntent().getStringExtra("title");
			id = getIntent().getStringExtra("id");
			((TextView)findViewById(R.id.txt_tittle)).setText(title);
		}else{
			// No return follows, so the service and views are still set up after goback().
			goback();
		}
		mService= new ShouFangService(this);
		initView();
	}


	private void initView() {
		edt_email = (EditText) findViewById(R.id.edt_email);
		setListener();
	}

	private void setListener() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	private void doSubmit() {
		email = edt_email.getText().toString().trim();
		if(ZUtil.isNullOrEmpty(email)){
			showToast("没有邮箱，怎么发送！T_T");
		}else{
			// A title matching neither label falls through, sends nothing and shows no message.
			if(title.equals("下载附件")){
				// The uid is appended to "" to turn it into a string; this request takes no id.
				mService.downloadFuJian(Constant.userInfo.getUid()+"",email, new HttpCallback<GenEntity<EntityString>>() {
					@Override
					public void success(GenEntity<EntityString> t) {
						if(t.getRetsuces()==1){
							showBackDialog();
						}else{
							showToast(t.getRetmsg());
						}
					}
					@Override
					public void error(String message) {
						showToast(message);
					}
				});
			}else if(title.equals("下载合同")){
				mService.downloadHeTong(id, Constant.userInfo.getUid()+"", email, new HttpCallback<GenEntity<EntityString>>() {
					@Override
					public void success(GenEntity<EntityString> t) {
						if(t.getRetsuces()==1){
							showBackDialog();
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
		}
	}

	private void showBackDialog() {
		final MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.builder();
		dialog.setTitle("温馨提示");
		dialog.setMsg("发送成功！请注意查收！");
		// The screen is left only after the user confirms, not when the reply arrives.
		dialog.setPositiveButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				goback();
			}
		});
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// setListener routes clicks from the back and submit buttons here; any other view is
		// ignored.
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
}
