/*
 * Checks the side menu of MainActivity when signed out and signed in, and the settings screen's
 * cache size and clearing, update check, about page and logout. The static helpers are shared with
 * other tests. login copies a backend user into Constant.userInfo and sets Constant.isLogin.
 * clickOpens clicks a view and reads the short class name of the next started activity. field
 * reads a private field by reflection, and text reads a TextView by id. Because login writes
 * static state, it must run before an activity is built for that activity to see the session.
 */
package cn.pelrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.pelrenix.app.entity.UserInfo;
import cn.pelrenix.app.util.AppConfig;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.widget.CircleNetworkImage;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Store.User;

/**
 * 左侧菜单和设置：入口、登录要求、缓存、检查更新、关于我们、退出登录。
 */
public class MenuSettingsTest extends AppTestCase {

	/** 以替身后台里的经纪人登录（与登录接口返回的一致） */
	static UserInfo login(int uid) {
		User u = Backend.store().user(uid);
		UserInfo info = new UserInfo();
		info.setUid(u.uid);
		info.setPassword(u.password);
		info.setXingming(u.xingming);
		info.setTouxiang(u.touxiang);
		info.setCompany_id(u.company_id);
		// The session lives in static fields, so every activity built afterwards sees this broker
		// as signed in.
		Constant.userInfo = info;
		Constant.isLogin = true;
		return info;
	}

	/** 点击后启动的页面 */
	static String clickOpens(Activity a, View v) {
		v.performClick();
		// getNextStartedActivity returns null when the click started nothing, so the chained
		// getComponent then throws NullPointerException.
		return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
	}

	static Object field(Object o, String name) {
		try {
			// getDeclaredField looks only at the object's own class, not its superclasses. Any
			// failure is rethrown unchecked so callers need no try block.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void menuLoggedOutOpensLoginExceptMessagesAndSettings() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("登录/注册", text(main, R.id.menu_name));
		assertEquals(".LoginActivity", clickOpens(main, main.findViewById(R.id.menu_head)));
		assertEquals(".LoginActivity", clickOpens(main, main.findViewById(R.id.menu_datacenter)));
		assertEquals(".LoginActivity", clickOpens(main, main.findViewById(R.id.menu_yeji)));
		assertEquals(".LoginActivity", clickOpens(main, main.findViewById(R.id.menu_yuyue)));
		assertEquals(".LoginActivity", clickOpens(main, main.findViewById(R.id.menu_shenbao)));
		// Of the entries clicked, messages and settings are the ones that open without a session.
		assertEquals(".MessageListActivity", clickOpens(main, main.findViewById(R.id.menu_message)));
		assertEquals(".SettingActivity", clickOpens(main, main.findViewById(R.id.menu_setting)));
	}

	@Test
	public void menuLoggedInShowsBrokerAndOpensPages() {
		login(1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("王明", text(main, R.id.menu_name));
		// The menu avatar must use the broker's picture address, built from touxiang.
		assertEquals("http://img.broker.example/upload/touxiang/b/1.png",
				((CircleNetworkImage) main.findViewById(R.id.menu_avatar)).getImageURL());
		assertEquals(".PersonalActivity", clickOpens(main, main.findViewById(R.id.menu_head)));
		assertEquals(".DataCenterActivity", clickOpens(main, main.findViewById(R.id.menu_datacenter)));
		assertEquals(".YeJiMineListActivity", clickOpens(main, main.findViewById(R.id.menu_yeji)));
		assertEquals(".YuYueListActivity", clickOpens(main, main.findViewById(R.id.menu_yuyue)));
		assertEquals(".SFShenbaoActivity", clickOpens(main, main.findViewById(R.id.menu_shenbao)));
		// The valuation entry opens a web page screen and passes a title and url as extras.
		main.findViewById(R.id.menu_pinggu).performClick();
		Intent pinggu = shadowOf(main).getNextStartedActivity();
		assertEquals("房屋评估", pinggu.getStringExtra("title"));
		assertEquals("http://m.broker.example/shoufang_pinggu.html", pinggu.getStringExtra("url"));
	}

	@Test
	public void settingsClearsCacheChecksUpdateAndOpensAbout() throws Exception {
		SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Writes a 2048-byte file under the cache directory, which should be reported as 2.00KB
		// (2048 / 1024 shown with two decimals).
		File cache = new File(set.getCacheDir(), "img/a.bin");
		cache.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cache);
		out.write(new byte[2048]);
		out.close();
		// A second instance is built so the size is measured after the file exists.
		set = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("2.00KB", text(set, R.id.txt_huancun));
		assertEquals("当前版本为 V1.0.0", text(set, R.id.txt_version));
		// The exit row stays invisible while no one is signed in.
		assertEquals(View.INVISIBLE, set.findViewById(R.id.layout_exit).getVisibility());

		set.findViewById(R.id.layout_clear).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("是否清空缓存？"));
		// Confirming empties the whole cache directory, including the img subfolder, and resets
		// the size label to 0B.
		dialog.findViewById(R.id.alertdialog_pos).performClick();
		assertEquals(0, set.getCacheDir().list().length);
		assertEquals("0B", text(set, R.id.txt_huancun));
		assertEquals("清除缓存成功！", ShadowToast.getTextOfLatestToast());

		set.findViewById(R.id.layout_update).performClick();
		// The label shows a checking message until the reply arrives, and pump lets the reply come
		// back.
		assertEquals("正在检测新版本...", text(set, R.id.txt_version));
		pump(2);
		// The backend version equals 1.0.0, so no update is offered and the label is restored.
		assertEquals("您已经安装了最新版本", ShadowToast.getTextOfLatestToast());
		assertEquals("当前版本为 V1.0.0", text(set, R.id.txt_version));

		assertEquals(".AboutUsActivity", clickOpens(set, set.findViewById(R.id.layout_aboutus)));
		// Built directly, because clickOpens only records the intent without starting the screen.
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertTrue(visibleTexts(about.getWindow().getDecorView()).contains("经纪人"));
		assertTrue(visibleTexts(about.getWindow().getDecorView()).contains("V1.0.0"));
	}

	@Test
	public void logoutEndsSessionAndResetsAvatars() {
		login(1);
		// Auto login is switched on so that logout can be seen clearing it.
		AppConfig.getInstance(RuntimeEnvironment.getApplication()).setBoolean("auto_login", true);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final CircleNetworkImage home = (CircleNetworkImage) main.findViewById(R.id.img);
		// The home avatar loads asynchronously; this wait is not asserted, but the endsWith check
		// below fails if the image never arrives.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return home.getImageURL() != null;
			}
		});
		assertTrue(home.getImageURL().endsWith("/touxiang/b/1.png"));

		SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Logout from settings must reach the MainActivity built earlier. It resets both avatars
		// to empty and the menu name to the signed-out label, and finishes settings.
		set.findViewById(R.id.txt_exit).performClick();
		assertFalse(Constant.isLogin);
		assertFalse(AppConfig.getInstance(set).getBoolean("auto_login"));
		assertTrue(set.isFinishing());
		assertEquals("", home.getImageURL());
		assertEquals("", ((CircleNetworkImage) main.findViewById(R.id.menu_avatar)).getImageURL());
		assertEquals("登录/注册", text(main, R.id.menu_name));
	}
}
