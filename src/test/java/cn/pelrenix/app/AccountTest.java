/*
 * Robolectric tests for accounts: login and automatic login at startup, registration with SMS
 * codes, password reset, offline handling, profile and avatar editing, real-name verification, and
 * push notification routing. Each test builds real activities, drives them through their views,
 * waits on conditions with pumpUntil from AppTestCase, and then checks toasts, dialogs, the static
 * login state in Constant, the saved settings in AppConfig and the records in Backend.store().
 * Constant.isLogin and Constant.userInfo are global state shared by the app and the tests; the
 * session helper sets them directly to start a test as a logged-in user, and newUser adds a
 * matching account to the store. The Callable factories at the end are the conditions handed to
 * pumpUntil.
 */
package cn.pelrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelrenix.app.application.MyApplication;
import cn.pelrenix.app.entity.UserInfo;
import cn.pelrenix.app.util.AppConfig;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.PushUtil;
import cn.pelrenix.app.widget.CircleNetworkImage;

import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Store;

/**
 * 账号：登录、注册、找回密码、个人资料和头像、实名认证、推送通知。
 */
public class AccountTest extends AppTestCase {

	/**
	 * The home screen is built before logging in, so the final avatar check shows that an
	 * already-open home screen reloads its avatar after a successful login.
	 */
	@Test
	public void loginLogsInReloadsHomeAvatarAndNextStartLogsInByItself() {
		CircleNetworkImage head = (CircleNetworkImage) Robolectric.buildActivity(MainActivity.class).setup().get()
				.findViewById(R.id.img);
		// The avatar view starts with an empty URL while nobody is logged in.
		assertEquals("", head.getImageURL());
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View submit = a.findViewById(R.id.btn_submit);
		set(a, R.id.edt_phone, "13800000001");
		// The submit button stays disabled until both the phone and the password fields have text.
		assertFalse(submit.isEnabled());
		set(a, R.id.edt_pass, "demo123");
		assertTrue(submit.isEnabled());
		submit.performClick();
		assertTrue(pumpUntil(finishing(a)));
		assertTrue(Constant.isLogin);
		assertEquals("王明", Constant.userInfo.getXingming());
		assertEquals("demo123", Constant.userInfo.getPassword());
		AppConfig config = AppConfig.getInstance(RuntimeEnvironment.getApplication());
		// The credentials and the auto_login flag stored in AppConfig are what the splash screen
		// later uses to log in without user input.
		assertEquals("13800000001", config.getString("name"));
		assertEquals("demo123", config.getString("pass"));
		assertTrue(config.getBoolean("auto_login"));
		assertEquals("http://img.broker.example/upload/touxiang/b/1.png", head.getImageURL());

		// 下次启动：启动页用保存的账号自动登录
		Constant.isLogin = false;
		Constant.userInfo = null;
		// Clearing the static login state and startedApp makes the splash activity behave like a
		// fresh start of the app.
		MyApplication.startedApp = false;
		final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Waits until the splash screen has moved on to its next activity, which happens after the
		// automatic login finishes.
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(splash).getNextStartedActivity() != null;
			}
		}));
		assertTrue(Constant.isLogin);
		assertEquals("13800000001", Constant.userInfo.getMobile());
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndEmptyFieldTurnsTheButtonOff() {
		LoginActivity a = fillLogin("13800000001", "wrong1");
		// The toast carries the server's error text, and the login activity stays open.
		assertTrue(pumpUntil(toastIs("手机号或密码错误")));
		assertFalse(Constant.isLogin);
		assertFalse(a.isFinishing());
		set(a, R.id.edt_pass, "");
		// Clearing the password disables submit again, so the enabled state follows the field
		// contents and not just the first input.
		assertFalse(a.findViewById(R.id.btn_submit).isEnabled());
	}

	@Test
	public void registerFromLoginThenLogInWithTheNewPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.txt_register).performClick();
		IntentForResult open = shadowOf(login).getNextStartedActivityForResult();
		// Register is opened for a result with request code 20; the login screen reacts to that
		// result at the end of the test.
		assertEquals(20, open.requestCode);
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, open.intent).setup().get();
		TextView code = (TextView) r.findViewById(R.id.btn_gettestword);
		code.performClick();
		// Asking for a code with an empty number and then with a short number produces the two
		// validation toasts without any request.
		assertEquals(r.getString(R.string.formcheck_phone_need), ShadowToast.getTextOfLatestToast());
		set(r, R.id.edt_phone, "1390000");
		code.performClick();
		assertEquals(r.getString(R.string.formcheck_phone_error), ShadowToast.getTextOfLatestToast());
		String phone = "13900000077";
		set(r, R.id.edt_phone, phone);
		code.performClick();
		assertTrue(pumpUntil(toastIs("获取验证码成功 ^_^")));
		assertFalse(code.isEnabled());
		// After a code is sent the button is disabled and shows a countdown ending in the resend
		// text.
		assertTrue(code.getText().toString().endsWith("s后重新发送"));

		r.findViewById(R.id.txt_company).performClick();
		// Choosing the company opens a picker dialog whose options come from the backend; pick
		// selects one by its visible text.
		assertTrue(pumpUntil(dialogShows("宜家置业")));
		pick("宜家置业");
		assertEquals("宜家置业", text(r, R.id.txt_company));

		set(r, R.id.edt_testword, Backend.store().smsCodes.get(phone));
		set(r, R.id.edt_name, "赵六");
		set(r, R.id.edt_mendian, "大学路店");
		set(r, R.id.edt_pass, "abc");
		set(r, R.id.edt_sure_pass, "abc");
		// The code comes from the SMS codes the backend recorded for this number; a
		// three-character password is rejected by the 6 to 20 letters-or-digits rule before any
		// request is sent.
		r.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入正确格式(6-20位字母或数字)的密码！", ShadowToast.getTextOfLatestToast());
		set(r, R.id.edt_pass, "newpass1");
		set(r, R.id.edt_sure_pass, "newpass2");
		r.findViewById(R.id.btn_submit).performClick();
		assertEquals("两次密码不相同，请重新输入", ShadowToast.getTextOfLatestToast());
		set(r, R.id.edt_sure_pass, "newpass1");
		r.findViewById(R.id.btn_submit).performClick();
		// Success finishes the register activity with RESULT_OK and stores the chosen company on
		// the new account.
		assertTrue(pumpUntil(finishing(r)));
		assertEquals("注册成功 ^_^", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
		// Delivering RESULT_OK back to the login screen for this request makes it finish as well.
		shadowOf(login).receiveResult(open.intent, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
		assertEquals("宜家置业", Backend.store().user(phone).company);

		// Logs in with the new number and password to show the account really exists on the
		// backend with the entered name.
		fillLogin(phone, "newpass1");
		assertTrue(pumpUntil(loggedIn()));
		assertEquals("赵六", Constant.userInfo.getXingming());
	}

	@Test
	public void registerRefusesAWrongCodeAndATakenNumber() {
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		set(r, R.id.edt_phone, "13800000001");
		r.findViewById(R.id.btn_gettestword).performClick();
		assertTrue(pumpUntil(toastIs("获取验证码成功 ^_^")));
		set(r, R.id.edt_testword, "000000".equals(Backend.store().smsCodes.get("13800000001")) ? "111111" : "000000");
		set(r, R.id.edt_pass, "abc123");
		set(r, R.id.edt_sure_pass, "abc123");
		set(r, R.id.edt_name, "王明");
		set(r, R.id.edt_mendian, "金水路店");
		// The code filled in just above is chosen to differ from the real one: if the stored code
		// is "000000" the test uses "111111", otherwise "000000".
		r.findViewById(R.id.btn_submit).performClick();
		assertTrue(pumpUntil(toastIs("验证码错误")));
		set(r, R.id.edt_testword, Backend.store().smsCodes.get("13800000001"));
		r.findViewById(R.id.btn_submit).performClick();
		assertTrue(pumpUntil(toastIs("该手机号已注册")));
		assertFalse(r.isFinishing());
	}

	@Test
	public void resetPasswordWithTheSmsCode() {
		// newUser starts the account with the password "pass123", which the old-password login
		// below relies on.
		String phone = newUser("13900000088", 0).mobile;
		ForgetPasswordActivity f = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		set(f, R.id.edt_phone, phone);
		f.findViewById(R.id.btn_gettestword).performClick();
		assertTrue(pumpUntil(toastIs("获取验证码成功 ^_^")));
		set(f, R.id.edt_testword, Backend.store().smsCodes.get(phone));
		set(f, R.id.edt_pass, "reset99");
		set(f, R.id.edt_sure_pass, "reset99");
		f.findViewById(R.id.btn_submit).performClick();
		assertTrue(pumpUntil(finishing(f)));
		assertEquals("操作成功 ^_^", ShadowToast.getTextOfLatestToast());

		// The old password now fails and the new one succeeds, so the reset changed the stored
		// password.
		fillLogin(phone, "pass123");
		assertTrue(pumpUntil(toastIs("手机号或密码错误")));
		fillLogin(phone, "reset99");
		assertTrue(pumpUntil(loggedIn()));
	}

	@Test
	public void offlineLoginRegisterAndResetCloseTheirProgressDialog() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoginActivity a = fillLogin("13800000001", "demo123");
		// Each flag is read right after its action, so a false value means no progress dialog was
		// left showing after that action.
		boolean login = progressShows();
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		set(r, R.id.edt_phone, "13900000077");
		r.findViewById(R.id.btn_gettestword).performClick();
		boolean registerCode = progressShows();
		set(r, R.id.edt_pass, "abc123");
		set(r, R.id.edt_sure_pass, "abc123");
		r.findViewById(R.id.btn_submit).performClick();
		boolean register = progressShows();
		ForgetPasswordActivity f = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		set(f, R.id.edt_phone, "13800000001");
		f.findViewById(R.id.btn_gettestword).performClick();
		boolean resetCode = progressShows();
		set(f, R.id.edt_pass, "reset99");
		set(f, R.id.edt_sure_pass, "reset99");
		f.findViewById(R.id.btn_submit).performClick();
		boolean reset = progressShows();
		assertEquals(Arrays.asList(false, false, false, false, false),
				Arrays.asList(login, registerCode, register, resetCode, reset));
		// The most recent toast is the no-network message from the last action.
		assertEquals(f.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void profileShowsAndSavesNameSexAndAlbumAvatar() throws Exception {
		// Logged in as a fresh user with the default profile created by newUser.
		Store.User u = session(newUser("13900000101", 0));
		CircleNetworkImage head = (CircleNetworkImage) Robolectric.buildActivity(MainActivity.class).setup().get()
				.findViewById(R.id.img);
		PersonalActivity p = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		// The profile screen shows the masked mobile number, nickname, real name, company, shop
		// and an unset sex.
		assertTrue(visibleTexts(p.getWindow().getDecorView()).containsAll(
				Arrays.asList("139****0101", "小新", "测试", "安居房产", "金水路店", "保密")));
		set(p, R.id.edt_nickname, "阿新");
		set(p, R.id.edt_name, "新名字");
		p.findViewById(R.id.layout_sex).performClick();
		pick("姑娘");
		// Choosing the second sex option is saved below as xingbie value 2.
		assertEquals("姑娘", text(p, R.id.txt_sex));

		p.findViewById(R.id.layout_touxiang).performClick();
		pick("从相册中选取");
		IntentForResult album = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		File picked = image(new File(p.getCacheDir(), "album.png"));
		// Returns the picked file as the album result; the activity then has to start a crop for
		// it.
		shadowOf(p).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// crop checks that the crop request targets this same file and supplies a cropped image.
		crop(p, Uri.fromFile(picked));

		p.findViewById(R.id.txt_submit).performClick();
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Constant.userInfo.getTouxiang().length() > 0;
			}
		}));
		assertEquals("阿新", u.nicheng);
		assertEquals("新名字", u.xingming);
		assertEquals(2, u.xingbie);
		assertEquals(u.touxiang, Constant.userInfo.getTouxiang());
		// The home screen shows the stored avatar URL with its "/yuantu/" segment replaced by
		// "/b/".
		assertEquals(u.touxiang.replace("/yuantu/", "/b/"), head.getImageURL());
		// Reading one byte proves the avatar URL resolves to real content.
		InputStream in = new URL(head.getImageURL()).openStream();
		assertTrue(in.read() >= 0);
		in.close();
	}

	@Test
	public void avatarFromTheCameraGoesThroughTheCrop() throws Exception {
		session(newUser("13900000103", 0));
		// mediaStore comes from AppTestCase and is called before the camera picks an output file.
		mediaStore();
		PersonalActivity p = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		p.findViewById(R.id.layout_touxiang).performClick();
		pick("使用拍照拍照");
		IntentForResult camera = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera is told where to write through EXTRA_OUTPUT; the test writes an image there
		// before returning RESULT_OK, as a camera app would.
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		image(new File(photo.getPath()));
		shadowOf(p).receiveResult(camera.intent, Activity.RESULT_OK, null);
		crop(p, photo);
	}

	@Test
	public void realNameVerificationWithBothIdCardSides() throws Exception {
		Store.User u = session(newUser("13900000102", 0));
		// The controller is kept so the activity can be destroyed at the end.
		ActivityController<ShimingRenzhengActivity> sc = Robolectric.buildActivity(ShimingRenzhengActivity.class).setup();
		ShimingRenzhengActivity s = sc.get();
		final View result = s.findViewById(R.id.layout_renzheng);
		// The verification result panel is hidden until verification succeeds.
		assertEquals(View.GONE, result.getVisibility());

		s.findViewById(R.id.img_add1).performClick();
		pick("从相册中选取");
		IntentForResult album = shadowOf(s).getNextStartedActivityForResult();
		File front = image(new File(s.getCacheDir(), "front.png"));
		shadowOf(s).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(front)));
		// The front side comes from the album; a bitmap in the first slot plus the success toast
		// show it was uploaded.
		assertTrue(pumpUntil(shows(s, R.id.img_add1)));
		assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());

		s.findViewById(R.id.img_add2).performClick();
		pick("使用拍照拍照");
		Intent open = shadowOf(s).getNextStartedActivity();
		// The back side uses the app's own ID-card camera screen, which in turn starts the system
		// camera for a result and finishes once the photo arrives.
		assertEquals(CameraIDCardActivity.class.getName(), open.getComponent().getClassName());
		mediaStore();
		CameraIDCardActivity c = Robolectric.buildActivity(CameraIDCardActivity.class, open).setup().get();
		IntentForResult camera = shadowOf(c).getNextStartedActivityForResult();
		image(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(c).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertTrue(c.isFinishing());
		assertTrue(pumpUntil(shows(s, R.id.img_add2)));

		// Each of these names is an honorific or placeholder form rather than a full name, and
		// each one is rejected with the same toast.
		for (String name : new String[] { "王先生", "李小姐", "张某", "赵女士" }) {
			set(s, R.id.edt_name, name);
			s.findViewById(R.id.btn_next).performClick();
			assertEquals("请正确输入您的姓名全称！", ShadowToast.getTextOfLatestToast());
		}
		set(s, R.id.edt_name, "王小明");
		set(s, R.id.edt_idcard, "410101199001011234");
		s.findViewById(R.id.btn_next).performClick();
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return result.getVisibility() == View.VISIBLE;
			}
		}));
		// On success the form scroll view is hidden and the result panel shown, and the flag is
		// set both in the session and on the stored user.
		assertEquals(View.GONE, s.findViewById(R.id.scrollview).getVisibility());
		assertEquals(1, Constant.userInfo.getIs_renzheng());
		assertEquals(1, u.is_renzheng);
		assertTrue(u.idcard_zheng.startsWith("http://img.broker.example/upload/"));
		assertTrue(u.idcard_fan.startsWith("http://img.broker.example/upload/"));
		// Both ID-card sides are stored as separate uploaded image URLs.
		assertFalse(u.idcard_zheng.equals(u.idcard_fan));
		sc.destroy();
	}

	@Test
	public void pushOfType0OpensTheAppAndType1OpensProfileOrLogin() {
		Application app = RuntimeEnvironment.getApplication();
		// A type 0 notification simply starts the app at the splash screen.
		PushAgent.getInstance(app).clickNotification(push("0"));
		assertEquals(SplashActivity.class.getName(), next(app).getComponent().getClassName());

		// 应用未运行：先启动应用，首页再打开这条通知
		UMessage pay = push("1");
		PushAgent.getInstance(app).clickNotification(pay);
		assertEquals(SplashActivity.class.getName(), next(app).getComponent().getClassName());
		// When the app is not running, a type 1 message is stored in PushUtil.mUMessage and
		// handled later by the home screen.
		assertSame(pay, PushUtil.mUMessage);
		session(Backend.store().user(1));
		// Building the home screen with a logged-in session consumes the stored message and opens
		// the profile screen.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(PersonalActivity.class.getName(), next(app).getComponent().getClassName());

		// 应用运行中、未登录：打开登录页
		Constant.isLogin = false;
		// A running task whose top activity is the home screen makes the app look already running,
		// so the notification is handled immediately.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = task.baseActivity = new ComponentName(app, MainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		PushAgent.getInstance(app).clickNotification(push("1"));
		Intent login = next(app);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Without a login, type 1 opens the login screen and passes the type along so it can
		// continue after login.
		assertEquals("1", login.getStringExtra("type"));
	}

	@Test
	public void customPushMessageShowsItsText() {
		UMessage m = new UMessage();
		m.custom = "今晚八点系统维护";
		// A custom message's text is shown as a toast.
		PushAgent.getInstance(RuntimeEnvironment.getApplication()).receiveCustomMessage(m);
		assertTrue(pumpUntil(toastIs("今晚八点系统维护")));
	}

	// ---- helpers ----


	/** 裁剪页：收到 from，把裁好的图写到指定的输出文件，头像随之显示 */
	private static void crop(PersonalActivity p, Uri from) throws Exception {
		// Expects the system crop action on the source image, then writes a cropped image to the
		// requested output path and returns RESULT_OK.
		IntentForResult crop = shadowOf(p).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(from, crop.intent.getData());
		image(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(p).receiveResult(crop.intent, Activity.RESULT_OK, null);
		// The avatar view must now hold a bitmap drawable.
		assertTrue(shows(p, R.id.netimg_touxiang).call());
	}

	/** 站在替身后台里的新经纪人（密码 pass123，安居房产） */
	private static Store.User newUser(String mobile, int renzheng) {
		Store.User u = new Store.User();
		// The uid is 1000 plus the digits from position 8 on; for an 11-digit number ending in 101
		// this gives 1101, which keeps uids of different test numbers apart.
		u.uid = 1000 + Integer.parseInt(mobile.substring(8));
		u.mobile = mobile;
		u.password = "pass123";
		u.nicheng = "小新";
		u.xingming = "测试";
		u.company_id = "1";
		u.company = "安居房产";
		u.mendian = "金水路店";
		u.touxiang = "";
		u.is_renzheng = renzheng;
		// Adds the user while holding the store's lock.
		synchronized (Backend.store()) {
			Backend.store().users.add(u);
		}
		return u;
	}

	/** 以 u 的身份登录（会话即登录接口的返回） */
	private static Store.User session(Store.User u) {
		Constant.isLogin = true;
		// Round-trips the stored user through Gson, so UserInfo gets every field whose JSON name
		// matches, the same shape a login response would have.
		Constant.userInfo = new Gson().fromJson(new Gson().toJson(u), UserInfo.class);
		return u;
	}

	private static Intent next(Application app) {
		// Fails the test when no activity was started.
		Intent i = shadowOf(app).getNextStartedActivity();
		assertNotNull(i);
		return i;
	}

	private static UMessage push(String type) {
		UMessage m = new UMessage();
		// The push handler routes on the "type" extra.
		m.extra.put("type", type);
		return m;
	}

	private static LoginActivity fillLogin(String phone, String pass) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		set(a, R.id.edt_phone, phone);
		set(a, R.id.edt_pass, pass);
		a.findViewById(R.id.btn_submit).performClick();
		return a;
	}

	private static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * True only while the latest dialog is showing and displays the given text somewhere in its
	 * view tree.
	 */
	private static Callable<Boolean> dialogShows(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && visibleTexts(d.getWindow().getDecorView()).contains(text);
			}
		};
	}

	/** 最近弹出的对话框（进度框）仍在显示 */
	private static boolean progressShows() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing();
	}

	private static Callable<Boolean> shows(final Activity a, final int id) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// A picture counts as shown once the ImageView holds a BitmapDrawable.
				return ((ImageView) a.findViewById(id)).getDrawable() instanceof BitmapDrawable;
			}
		};
	}

	private static Callable<Boolean> toastIs(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	private static Callable<Boolean> finishing(final Activity a) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		};
	}

	private static Callable<Boolean> loggedIn() {
		return new Callable<Boolean>() {
			public Boolean call() {
				return Constant.isLogin;
			}
		};
	}
}
