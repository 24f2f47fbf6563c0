/*
 * Base class for the app's Robolectric tests: starts Backend once per class and clears the app's
 * static login, push and config state before each test. Asynchronous responses arrive only while
 * the test drives the main looper, so pumpUntil and pump advance it in short steps. The other
 * helpers catch the next started page, click a row in a list dialog, write a small image file,
 * register a content provider that answers MediaStore scans, and collect the visible text of a
 * view tree.
 */
package cn.pelrenix.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelrenix.app.application.MyApplication;
import cn.pelrenix.app.util.AppConfig;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.PushUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

/**
 * 测试基类：启动替身后台，轮询主线程直到异步请求返回。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@BeforeClass
	public static void startBackend() {
		// Started once per test class, before any activity sends a request.
		Backend.start();
	}

	@Before
	public void resetSession() {
		// These static fields would otherwise carry the previous test's login, user, app start
		// flag and push message into the next test.
		Constant.isLogin = false;
		Constant.userInfo = null;
		MyApplication.startedApp = false;
		PushUtil.mUMessage = null;
		try {
			// AppConfig 是单例，保存着上一个测试的 Application
			Field f = AppConfig.class.getDeclaredField("appConfig");
			f.setAccessible(true);
			// Clearing the singleton makes AppConfig build itself again for the current test's
			// Application.
			f.set(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 推进主线程（含延时任务），直到条件成立；最多约 20 秒 */
	public static boolean pumpUntil(Callable<Boolean> done) {
		// Each round runs main-looper tasks due within 50 ms of looper time, checks the condition,
		// then sleeps 25 ms of real time so background threads can post their results; 800 rounds
		// give about 20 seconds of sleeping.
		for (int i = 0; i < 800; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				if (done.call()) {
					return true;
				}
				Thread.sleep(25);
			} catch (Exception e) {
				// Any exception from the condition is rethrown unchecked and fails the test.
				throw new RuntimeException(e);
			}
		}
		// Returning false lets the caller decide how to fail.
		return false;
	}

	/** 推进主线程一段时间，让已发出的请求返回 */
	public static void pump(int times) {
		// Unlike pumpUntil, runs a fixed number of rounds with no condition.
		for (int i = 0; i < times; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** 系统相册/相机把文件 Uri 交给 MediaStore 扫描；Robolectric 没有 MediaStore，这里代替它 */
	public static class Media extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			// Answers a scan with a file Uri for the path given in arg.
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}

		public boolean onCreate() {
			// Reports that creation succeeded.
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** 拍照前注册 Media：framework 把 file 地址交给 MediaStore.scanFile */
	public static void mediaStore() {
		// Registers Media under the authority "media", which MediaStore uses.
		Robolectric.buildContentProvider(Media.class).create("media");
	}

	/** 等到 a 启动下一个页面，返回它的 Intent */
	public static Intent started(final Activity a) {
		// A one-element array lets the anonymous Callable hand the Intent back.
		final Intent[] next = new Intent[1];
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(a).getNextStartedActivity();
				return next[0] != null;
			}
		}));
		return next[0];
	}

	/** 点最近弹出的列表对话框中文字为 item 的一行 */
	public static void pick(String item) {
		Dialog d = ShadowDialog.getLatestDialog();
		// The dialog's content is expected to hold a ListView whose items are HashMaps with a
		// "name" key.
		ListView list = (ListView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < list.getCount(); i++) {
			if (item.equals(((HashMap<?, ?>) list.getItemAtPosition(i)).get("name"))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		// Fails the test when no row has that name.
		throw new AssertionError("no item " + item);
	}

	/** 写一张小图片到 f，代替相册或相机里的照片 */
	public static File image(File f) throws Exception {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		// A 40×30 ARGB image written as PNG.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	/** 界面上可见的文字 */
	public static List<String> visibleTexts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A view that is not VISIBLE hides its whole subtree, so none of its text is collected.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// A view's own text comes before its children's, giving depth-first screen order.
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				out.add(t.toString().trim());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
