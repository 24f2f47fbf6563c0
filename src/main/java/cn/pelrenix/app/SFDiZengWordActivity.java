/*
 * Edits three text values, qishinian, dizengpinci and zhangfu, prefilled from the Intent. After a
 * confirmation dialog it returns them to the caller under the same keys with RESULT_OK. Submission
 * stops with a message while any field is empty. The dialog shows a sentence built from the three
 * entries.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.pelrenix.app.dialog.MyAlertDialog;
import cn.pelrenix.app.util.ZUtil;

public class SFDiZengWordActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText edt_qishinian, edt_dizengpinci, edt_zhangfu;
	
	private String qishinian = "";
	private String dizengpinci = "";
	private String zhangfu = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_dizeng_way_word);
		// Only non-empty extras replace the "" defaults, so fillData receives no null.
		if(!ZUtil.isNullOrEmpty(getIntent().getStringExtra("qishinian"))){
			qishinian = getIntent().getStringExtra("qishinian");
		}
		if(!ZUtil.isNullOrEmpty(getIntent().getStringExtra("dizengpinci"))){
			dizengpinci = getIntent().getStringExtra("dizengpinci");
		}
		if(!ZUtil.isNullOrEmpty(getIntent().getStringExtra("zhangfu"))){
			zhangfu = getIntent().getStringExtra("zhangfu");
		}
		initView();
	}

	private void initView() {
		edt_qishinian = (EditText) findViewById(R.id.edt_qishinian);
		edt_dizengpinci = (EditText) findViewById(R.id.edt_dizengpinci);
		edt_zhangfu = (EditText) findViewById(R.id.edt_zhangfu);
		fillData();
		setListener();
	}

	private void fillData(){
		ZUtil.setTextOfEditText(edt_qishinian, qishinian);
		ZUtil.setTextOfEditText(edt_dizengpinci, dizengpinci);
		ZUtil.setTextOfEditText(edt_zhangfu, zhangfu);
	}
	
	private void setListener() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;

		case R.id.btn_submit:
			// Values are trimmed before the check, so blank input counts as missing. They stay
			// text and are never parsed, so any characters pass.
			qishinian = edt_qishinian.getText().toString().trim();
			dizengpinci = edt_dizengpinci.getText().toString().trim();
			zhangfu = edt_zhangfu.getText().toString().trim();
			if(ZUtil.isNullOrEmpty(qishinian)||ZUtil.isNullOrEmpty(dizengpinci)||ZUtil.isNullOrEmpty(zhangfu)){
				showMessageDailog("参数不完整，请填写完整后提交");
				return;
			}
			MyAlertDialog dialog = new MyAlertDialog(this);
			dialog.builder();
			dialog.setTitle("温馨提示");
			// E.g. 2, 1 and 5 give "本合同期内租金自第2年合同年度起每1年合同年度递增5%".
			dialog.setMsg("本合同期内租金自第"+qishinian+"年合同年度起每"+dizengpinci+"年合同年度递增"+zhangfu+"%");
			dialog.setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only the positive button returns a result; it sends the values
							// stored when submit was tapped.
							Intent intent = new Intent();
							intent.putExtra("qishinian", qishinian);
							intent.putExtra("dizengpinci", dizengpinci);
							intent.putExtra("zhangfu", zhangfu);
							gobackWithResult(RESULT_OK, intent);
						}
					});
			dialog.show();
			break;
		}
	}

	@Override
	protected void onRestart() {// 退出app，再次打开
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
