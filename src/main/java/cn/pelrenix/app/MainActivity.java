/*
 * Hosts the single home fragment and a left drawer menu whose header shows the logged-in user's
 * avatar and name from Constant. At creation it marks the app as started and opens any pending
 * push message. It then subscribes to EventBus and starts auto-login through the application
 * object. Each BaseEvent redraws the menu header, and an exit event while logged out also resets
 * the tab. Menu items route to their pages, but items tagged "login" go to LoginActivity while
 * logged out. Back needs two presses within one second to finish, and resume and pause report to
 * the analytics agent.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelrenix.app.application.MyApplication;
import cn.pelrenix.app.cache.BitmapCache;
import cn.pelrenix.app.event.BaseEvent;
import cn.pelrenix.app.event.EventType;
import cn.pelrenix.app.fragment.FragmentOne;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.PushUtil;
import cn.pelrenix.app.util.StringHelper;
import cn.pelrenix.app.widget.CircleNetworkImage;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity {

	FragmentManager manager;
	/**
	 * Index of the shown tab; setTab only handles 0.
	 */
	private int currentTab = 0;
	FragmentOne fragmentone;
	private DrawerLayout mDrawerLayout;
	private ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		MyApplication.startedApp = true;
		if (PushUtil.mUMessage != null) {
			PushUtil.openNotification(this, PushUtil.mUMessage);
		}
		manager = getSupportFragmentManager();

		setTab(currentTab);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawerLayout);
		// Loader for the menu avatar, backed by its own Volley request queue and a BitmapCache.
		mImageLoader = new ImageLoader(Volley.newRequestQueue(this), new BitmapCache());
		fillMenuHead();
		// Registered before autoLogin starts, so this activity is subscribed to any BaseEvent
		// posted from then on.
		EventBus.getDefault().register(this);
		((MyApplication) getApplication()).getAutoLoginManager().autoLogin();
	}

	/**
	 * Both drawer methods leave the left drawer unlocked, so it can still be swiped after being
	 * closed or opened in code.
	 */
	public void CloseLeftMenu() {
		mDrawerLayout.closeDrawer(Gravity.LEFT);
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
				Gravity.LEFT);
	}

	public void OpenLeftMenu() {
		mDrawerLayout.openDrawer(Gravity.LEFT);
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
				Gravity.LEFT);
	}

	/**
	 * 左侧菜单头部：登录后显示头像和姓名
	 */
	private void fillMenuHead() {
		// Constant.userInfo is dereferenced only when Constant.isLogin is true; otherwise the
		// default head image resources and the login prompt text are used.
		CircleNetworkImage avatar = (CircleNetworkImage) findViewById(R.id.menu_avatar);
		avatar.setDefaultImageResId(R.drawable.icon_head_default);
		avatar.setErrorImageResId(R.drawable.icon_head_default);
		avatar.setImageUrl(Constant.isLogin ? StringHelper.getReplaceString(
				Constant.userInfo.getTouxiang(), "yuantu", "b") : "", mImageLoader);
		((TextView) findViewById(R.id.menu_name)).setText(Constant.isLogin ? Constant.userInfo
				.getXingming() : "登录/注册");
	}

	/**
	 * 左侧菜单的点击：头部打开个人中心，各项打开对应页面；tag为login的项未登录时打开登录页
	 */
	public void onMenuClick(View v) {
		// PersonalActivity is the fallback for the header and for any id not listed below.
		Class<?> page = PersonalActivity.class;
		switch (v.getId()) {
		case R.id.menu_datacenter: page = DataCenterActivity.class; break;
		case R.id.menu_yeji: page = YeJiMineListActivity.class; break;
		case R.id.menu_yuyue: page = YuYueListActivity.class; break;
		case R.id.menu_message: page = MessageListActivity.class; break;
		case R.id.menu_setting: page = SettingActivity.class; break;
		case R.id.menu_shenbao: page = SFShenbaoActivity.class; break;
		case R.id.menu_pinggu: page = WapPingGuActivity.class; break;
		}
		// A tagged item opens its page only when logged in. For example, menu_yeji tagged "login"
		// while logged out yields LoginActivity, whereas an untagged item always opens its page.
		boolean open = Constant.isLogin || !"login".equals(v.getTag());
		Intent intent = new Intent(this, open ? page : LoginActivity.class);
		// The extras depend on the chosen page, not on the login redirect.
		if (page == WapPingGuActivity.class) {
			intent.putExtra(WapPingGuActivity.PARAM_TITLE, "房屋评估");
			intent.putExtra(WapPingGuActivity.PARAM_URL, "http://m.broker.example/shoufang_pinggu.html");
		}
		startActivity(intent);
	}

	/**
	 * Hides every tab, then creates and adds the fragment on first use or shows the existing one;
	 * currentTab is assigned only in the show branch.
	 */
	public void setTab(int index) {
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		hideAllTab(fragmentTransaction);
		switch (index) {
		case 0:
			if (fragmentone == null) {
				fragmentone = new FragmentOne();
				fragmentTransaction.add(R.id.content, fragmentone);
			} else {
				fragmentTransaction.show(fragmentone);
				currentTab = 0;
			}
			break;
		}
		// Allowing state loss lets this commit run even after the state is saved, e.g. from the
		// delayed call in onEvent.
		fragmentTransaction.commitAllowingStateLoss();
	}

	public int getTab() {
		return currentTab;
	}

	private void hideAllTab(FragmentTransaction fragmentTransaction) {
		if (fragmentone != null) {
			fragmentTransaction.hide(fragmentone);
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate so the destroyed activity receives no more
		// events.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Every event refreshes the header, because login and logout both change it. Only
	 * EVENTBUS_EXIT while logged out schedules a return to tab 0, 200 ms later on the main
	 * thread's Handler.
	 */
	public void onEvent(BaseEvent event) {
		fillMenuHead();

		if (event.what == EventType.EVENTBUS_EXIT && !Constant.isLogin) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					currentTab = 0;
					setTab(currentTab);
				}
			}, 200);

		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		// Only back-key down is consumed; the matching up event and all other keys go to the
		// default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			exitBy2Click();
			ret = true;
		} else {
			ret = super.dispatchKeyEvent(event);
		}

		return ret;
	}

	/**
	 * Static, so the flag is shared across MainActivity instances; the timer clears it from its
	 * own thread.
	 */
	private static Boolean isExit = false;

	/**
	 * The first press sets the flag, toasts and arms a 1000 ms reset. A second press within that
	 * second clears startedApp and finishes. After the reset, the next press toasts again.
	 */
	private void exitBy2Click() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 1000);
		} else {
			MyApplication.startedApp = false;
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on every resume, not only at launch.
		UmengUpdateAgent.forceUpdate(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
