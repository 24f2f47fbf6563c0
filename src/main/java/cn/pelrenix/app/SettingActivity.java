/*
 * Settings screen showing the app version and the current cache size, with actions to clear the
 * cache, check for updates, open the about page and log out. Clearing asks for confirmation,
 * deletes the cache directory's contents, then recomputes the displayed size. Logging out clears
 * the global login flag and the stored auto-login preference. It then posts an exit event on the
 * default EventBus and leaves the screen.
 */
package cn.pelrenix.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelrenix.app.dialog.DialogFactory;
import cn.pelrenix.app.event.BaseEvent;
import cn.pelrenix.app.event.EventType;
import cn.pelrenix.app.util.AppConfig;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.FileHelper;
import cn.pelrenix.app.util.FileSizeUtil;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private TextView versionTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
	}

	private void initView() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.txt_exit).setOnClickListener(this);
		findViewById(R.id.layout_aboutus).setOnClickListener(this);
		findViewById(R.id.layout_clear).setOnClickListener(this);
		findViewById(R.id.layout_update).setOnClickListener(this);
		versionTextView = (TextView)findViewById(R.id.txt_version);
		versionTextView.setText("当前版本为 "+getString(R.string.app_version));
		// INVISIBLE hides the logout row but keeps its space; the click handler also checks the
		// flag, so tapping does nothing when logged out.
		if (!Constant.isLogin) {
			findViewById(R.id.layout_exit).setVisibility(View.INVISIBLE);
		}
		getCacheSize();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.layout_clear:
			clearCache();
			break;
		case R.id.layout_update:
			// With no network the tap does nothing and shows no message.
			if(isNetworkConnected(SettingActivity.this)){
				// The label shows a checking message while the request runs; the listener puts the
				// version text back for every status.
				versionTextView.setText("正在检测新版本...");
				UmengUpdateAgent.setUpdateAutoPopup(false);
				// The listener is set again on each tap and replaces any earlier one.
				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
					    versionTextView.setText("当前版本为 "+getString(R.string.app_version));
					    // Status values outside 0 to 3 only restore the version label.
					    switch (updateStatus) {
					    case 0: // has update
					        UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
					        break;
					    case 1: // has no update
					        Toast.makeText(SettingActivity.this, "您已经安装了最新版本", Toast.LENGTH_SHORT).show();
					        break;
					    case 2: // none wifi
					        Toast.makeText(SettingActivity.this, "为了节省您的流量，请在wifi环境下进行更新", Toast.LENGTH_SHORT).show();
					        break;
					    case 3: // time out
					        Toast.makeText(SettingActivity.this, "更新超时", Toast.LENGTH_SHORT).show();
					        break;
					    }
					}
				});
				// Starts the check; the outcome arrives through the listener registered just
				// above.
				UmengUpdateAgent.forceUpdate(SettingActivity.this);
			}
			break;
		case R.id.layout_aboutus:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case R.id.txt_exit:
			if (Constant.isLogin) {
				// 退出登录
				Constant.isLogin = false;
				// The persisted "auto_login" flag is set false along with the in-memory flag, so
				// the stored setting no longer asks for automatic login.
				AppConfig.getInstance(getApplicationContext()).setBoolean(
						"auto_login", false);
				// 通知mainactivity到首页
				BaseEvent refreshEvent = new BaseEvent();
				refreshEvent.what = EventType.EVENTBUS_EXIT;
				// Any EventBus subscriber handling EVENTBUS_EXIT reacts before this screen closes.
				EventBus.getDefault().post(refreshEvent);
				goback();
			}
			break;

		default:
			break;
		}
	}

	private void getCacheSize() {
		try {
			// The size string is computed from the cache directory path; any exception is only
			// logged and leaves the label unchanged.
			String size = FileSizeUtil.getAutoFileOrFilesSize(mApp
					.getCacheDir().getAbsolutePath());
			((TextView) findViewById(R.id.txt_huancun)).setText(size);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clearCache() {
		Dialog dialog = DialogFactory.showAlertDialog(SettingActivity.this,
				"清空确认", "是否清空缓存？", "确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The cache is cleared before the dialog is dismissed, and the work runs
						// synchronously in the click handler.
						toClearCache();
						dialog.dismiss();
					}
				}, "取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	protected void toClearCache() {
		File cache = mApp.getCacheDir();
		if (cache != null && cache.exists() && cache.isDirectory()) {
			// Deletion runs only when the cache directory exists and is a directory.
			FileHelper.deleteFolderFile(cache.getAbsolutePath(), false);
		}
		// The size is recomputed so the label reflects what is left, and the success toast appears
		// whether or not anything was deleted.
		getCacheSize();
		Toast.makeText(SettingActivity.this, "清除缓存成功！", Toast.LENGTH_SHORT).show();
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
