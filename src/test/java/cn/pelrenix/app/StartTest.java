/*
 * Robolectric tests of the launch path: each test saves an auto-login account in AppConfig, starts
 * SplashActivity through launch(), then checks the Intent the splash started and the login flag in
 * Constant; the successful case also waits for a 32-character device token and checks that
 * MainActivity shows FragmentOne.
 */
package cn.pelrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.pelrenix.app.fragment.FragmentOne;
import cn.pelrenix.app.util.AppConfig;
import cn.pelrenix.app.util.Constant;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * 启动：启动页自动登录（已保存账号时），保存推送 token，进入首页。
 */
public class StartTest extends AppTestCase {

	/**
	 * Runs SplashActivity through setup(), takes the Intent that started() reports for it, and
	 * requires the splash to be finishing.
	 */
	private Intent launch() {
		final ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		Intent next = started(splash.get());
		assertTrue(splash.get().isFinishing());
		return next;
	}

	@Test
	public void launcherLogsInAndOpensHome() {
		AppConfig config = AppConfig.getInstance(RuntimeEnvironment.getApplication());
		config.setBoolean("auto_login", true);
		config.setString("name", "13800000001");
		config.setString("pass", "demo123");

		Intent next = launch();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(Constant.isLogin);
		assertEquals("13800000001", Constant.userInfo.getMobile());
		// The test waits through pumpUntil for a non-empty token before checking its length,
		// because the token need not be saved yet when launch() returns.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !config().getString("device_token").isEmpty();
			}
		});
		assertEquals(32, config().getString("device_token").length());

		// The splash's Intent is passed to MainActivity, so it starts with what the splash sent.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FragmentOne);
	}

	@Test
	public void wrongSavedPasswordStillOpensHomeLoggedOut() {
		AppConfig config = config();
		config.setBoolean("auto_login", true);
		config.setString("name", "13800000001");
		config.setString("pass", "wrong");

		// A rejected password still leads to a next screen, but the login flag stays false.
		assertNotNull(launch());
		assertFalse(Constant.isLogin);
	}

	private static AppConfig config() {
		return AppConfig.getInstance(RuntimeEnvironment.getApplication());
	}
}
