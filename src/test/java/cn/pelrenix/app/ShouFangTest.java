/*
 * Covers the first half of house intake on the real activities. That means the evaluation web
 * page, the filings list, the add and edit form with its sub-screens, scoring, photo picking and
 * upload, and the inspection notice. Tests log in as a user from the backend's store, use `start`
 * for screens that request data while being built, and pass between screens with `open` and `back`
 * through the `requests` map. Results are checked on screen by polling with pumpUntil, and in the
 * store under its lock.
 */
package cn.pelrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelrenix.app.adapter.SFShenBaoAdapter;
import cn.pelrenix.app.db.SearchTxtManage;
import cn.pelrenix.app.entity.SFAddSuccess;
import cn.pelrenix.app.entity.UserInfo;
import cn.pelrenix.app.upload.UploadPhoto;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.widget.WheelView;
import cn.pelrenix.app.widget.XListView;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Store;

/**
 * 收房第一部分：房屋评估网页、申报列表、添加/修改房源、评分、验收照片和验收通知。
 */
public class ShouFangTest extends AppTestCase {

	/**
	 * Maps each sub-screen to the intent that started it, which `back` passes to receiveResult so
	 * the opener can match its request.
	 */
	private final Map<Activity, Intent> requests = new HashMap<Activity, Intent>();

	@Before
	public void forgetSearchHistory() throws Exception {
		// Clears the search history singleton and its file so that each test starts with no
		// history. estateSearchKeepsHistoryAndClearEmptiesIt relies on its first screen finding
		// none.
		Field f = SearchTxtManage.class.getDeclaredField("manage");
		f.setAccessible(true);
		// The field is static, so it is set with a null target.
		f.set(null, null);
		new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "searchTxtList.txt").delete();
	}

	@Test
	public void evaluationPageCarriesTheUserAndHistoryOpensTheRecords() {
		login(1);
		Intent menu = new Intent().putExtra("title", "房屋评估").putExtra("url", "http://m.broker.example/shoufang_pinggu.html");
		WapPingGuActivity page = Robolectric.buildActivity(WapPingGuActivity.class, menu).setup().get();
		assertEquals("房屋评估", text(page, R.id.tv_topbar_title));
		// The page URL gets the logged-in user's uid and password appended as query parameters.
		assertEquals("http://m.broker.example/shoufang_pinggu.html?uid=1&password=demo123", loaded(page));

		// History opens another WapPingGuActivity with its own title and URL, and hides the
		// history button there.
		page.findViewById(R.id.btn_history).performClick();
		WapPingGuActivity history = open(page, WapPingGuActivity.class);
		assertEquals("评估记录", text(history, R.id.tv_topbar_title));
		assertEquals("http://m.broker.example/shoufang_list.html?uid=1&password=demo123", loaded(history));
		assertEquals(View.GONE, history.findViewById(R.id.btn_history).getVisibility());
	}

	@Test
	public void filingsListShowsStatusAndScoreAndOpensByStatus() {
		login(1);
		// `start` is used because the list requests its data while being built.
		ActivityController<SFShenbaoActivity> c = start(SFShenbaoActivity.class, null);
		SFShenbaoActivity list = c.get();
		SFShenBaoAdapter adapter = adapter(list);
		int red = list.getResources().getColor(R.color.red), green = list.getResources().getColor(R.color.green);

		// Rows are found by their title text, so the checks do not depend on list order.
		View low = row(list, adapter, "商城新居 6号楼2单元201");
		assertTrue(visibleTexts(low).containsAll(Arrays.asList("40分", "未验收", "收房价：¥3000", "装    修：空房")));
		// A 40-point score is drawn red, while a passed record shows status and score in green.
		assertEquals(red, ((TextView) low.findViewById(R.id.txt_fenshu)).getCurrentTextColor());
		View passed = row(list, adapter, "如意湾 2号楼1单元1502");
		assertTrue(visibleTexts(passed).contains("审核通过"));
		assertEquals(green, ((TextView) passed.findViewById(R.id.txt_status)).getCurrentTextColor());
		assertEquals(green, ((TextView) passed.findViewById(R.id.txt_fenshu)).getCurrentTextColor());

		// A record under inspection only shows a waiting dialog, a passed one opens the process,
		// and the remaining state opens the edit form with its id.
		click(list, adapter, "文博小区 1号楼1单元302");
		assertEquals("房源正在验收中，请耐心等待通知~", dialogText());
		click(list, adapter, "如意湾 2号楼1单元1502");
		Intent process = shadowOf(list).getNextStartedActivity();
		assertEquals(SFLiuChengActivity.class.getName(), process.getComponent().getClassName());
		assertEquals("4", process.getStringExtra("id"));
		click(list, adapter, "紫荆东院 5号楼3单元1101");
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals(SFAddFangYuanActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("3", edit.getStringExtra("id"));

		list.findViewById(R.id.ibtn_add).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		assertEquals(SFAddFangYuanActivity.class.getName(), add.getComponent().getClassName());
		// Adding opens the same form with no id extra.
		assertNull(add.getStringExtra("id"));
		// This file has no @After, so each test destroys the controllers it started itself.
		c.destroy();
	}

	@Test
	public void unverifiedBrokerIsSentToVerifyFirst() {
		// User 3 is not verified, so adding is answered by a dialog whose confirm opens the
		// personal center.
		login(3);
		ActivityController<SFShenbaoActivity> c = start(SFShenbaoActivity.class, null);
		c.get().findViewById(R.id.ibtn_add).performClick();
		assertEquals("请到个人中心进行实名认证！", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_pos).performClick();
		assertEquals(PersonalActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
		c.destroy();
	}

	@Test
	public void filingsListRefreshesAndLoadsMore() {
		login(2);
		synchronized (Backend.store()) {
			for (int i = 0; i < 10; i++) {
				// Ten extra records for user 2 are added under one lock.
				record(2, "第" + i + "套", 2000, 2000);
			}
		}
		final ActivityController<SFShenbaoActivity> c = start(SFShenbaoActivity.class, null);
		final SFShenbaoActivity list = c.get();
		// The first load holds 10 rows.
		assertEquals(10, adapter(list).getCount());

		final XListView lv = (XListView) list.findViewById(R.id.list);
		// Clicking the footer hint loads more, bringing the count to 11, after which the hint is
		// hidden.
		lv.findViewById(R.id.xlistview_footer_hint).performClick();
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return adapter(list).getCount() == 11;
			}
		}));
		assertEquals(View.GONE, lv.findViewById(R.id.xlistview_footer_hint).getVisibility());

		synchronized (Backend.store()) {
			// A record added now appears only after a pull-down refresh.
			record(2, "新收的房", 2000, 2000);
		}
		lv.scrollListBy(-1000); // 回到顶上（第0项是下拉头）
		long t = SystemClock.uptimeMillis();
		// A drag from y 10 to y 400, that is 390 pixels, made at the top pulls the header down to
		// start a refresh.
		lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
		lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				SFShenBaoAdapter a = adapter(list);
				// Row 0 is rendered afresh, and its first visible text is the title, expected to
				// be the new record.
				return visibleTexts(a.getView(0, null, lv)).get(0).contains("新收的房");
			}
		}));
		c.destroy();
	}

	@Test
	public void newHouseIsFilledFromItsScreensAndScored() {
		login(1);
		// A new form with no id; `loadForm` waits until its defaults arrive.
		SFAddFangYuanActivity a = loadForm(null);
		a.findViewById(R.id.layout_search).performClick();
		SFSearchTxtActivity search = open(a, SFSearchTxtActivity.class);
		// Searching and taking the first hit fills the estate from the search screen's result.
		search(search, "金桂");
		((LinearLayout) search.findViewById(R.id.layout_list)).getChildAt(0).performClick();
		back(a, search);
		assertEquals("金桂苑", text(a, R.id.txt_search));

		// Four layout wheels at 1, 0, 0, 0 give three rooms, one hall, one bath and one balcony.
		pick(a.findViewById(R.id.layout_huxing), 1, 0, 0, 0);
		// Decoration index 1 is the furnished option, which makes the furnishings row visible.
		pick(a.findViewById(R.id.layout_zhuangxiu), 1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_peizhi).getVisibility());
		pick(a.findViewById(R.id.layout_hetongqi), 2);
		pick(a.findViewById(R.id.layout_zhuangxiuqi), 0);
		pick(a.findViewById(R.id.layout_yanchangqi), 1);
		pick(a.findViewById(R.id.layout_qianyue), 1);
		assertEquals(Arrays.asList("3室1厅1卫1阳台", "精装", "36个月", "15天", "1个月", "委托人"), Arrays.asList(text(a, R.id.txt_huxing),
				text(a, R.id.txt_zhuangxiu), text(a, R.id.txt_hetongqi), text(a, R.id.txt_zhuangxiuqi),
				text(a, R.id.txt_yanchangqi), text(a, R.id.txt_qianyue)));

		a.findViewById(R.id.layout_mianzu).performClick();
		SFMianZuActivity mianzu = open(a, SFMianZuActivity.class);
		// Rent-free wheel index 2 means two months a year, stored as mianzuqi 2.
		pick(mianzu.findViewById(R.id.layout_qixian), 2);
		mianzu.findViewById(R.id.btn_submit).performClick();
		back(a, mianzu);
		assertEquals("每年两个月/内置", text(a, R.id.txt_mianzu));

		a.findViewById(R.id.layout_dizeng).performClick();
		SFDiZengWordActivity dizeng = open(a, SFDiZengWordActivity.class);
		type(dizeng, R.id.edt_qishinian, "2");
		type(dizeng, R.id.edt_dizengpinci, "1");
		type(dizeng, R.id.edt_zhangfu, "5");
		// Submitting the increase rule first shows the full sentence in a dialog, and the short
		// summary reaches the form only after the dialog is accepted.
		dizeng.findViewById(R.id.btn_submit).performClick();
		assertEquals("本合同期内租金自第2年合同年度起每1年合同年度递增5%", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_pos).performClick();
		back(a, dizeng);
		assertEquals("自第2年起每1年递增5%", text(a, R.id.txt_dizeng));

		a.findViewById(R.id.layout_peizhi).performClick();
		SFPeiZhiActivityNew peizhi = open(a, SFPeiZhiActivityNew.class);
		LinearLayout items = (LinearLayout) peizhi.findViewById(R.id.layout);
		// Eight furnishing items: item 0 gets a count from its wheel, and item 3 is a switch.
		assertEquals(8, items.getChildCount());
		pick(items.getChildAt(0), 2);
		assertEquals("2", ((TextView) items.getChildAt(0).findViewById(R.id.txt_val)).getText().toString());
		items.getChildAt(3).findViewById(R.id.ibtn_switch).performClick();
		assertTrue(items.getChildAt(3).findViewById(R.id.ibtn_switch).isSelected());
		peizhi.findViewById(R.id.btn_submit).performClick();
		back(a, peizhi);

		// The agreement link opens a web page marked with app=1.
		a.findViewById(R.id.txt_xieyi).performClick();
		Intent xieyi = shadowOf(a).getNextStartedActivity();
		assertEquals(WapActivity.class.getName(), xieyi.getComponent().getClassName());
		assertEquals("http://m.broker.example/shoufang_xieyi.html?app=1", xieyi.getStringExtra("url"));

		type(a, R.id.edt_danyuan, "8号楼1单元602");
		type(a, R.id.edt_mianji, "90");
		type(a, R.id.edt_shoufangjia, "2000");
		type(a, R.id.edt_chufangjia, "2600");
		type(a, R.id.edt_yezhu_num, "13911112222");
		// Submitting before ticking the agreement is stopped with a toast.
		a.findViewById(R.id.layout_submit).performClick();
		assertEquals("请阅读委托收方协议", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.img_xieyi).performClick();
		SFAddSuccess score = submit(a);
		// 40 + 利润率30 + 三年12 + 免租两月10 + 精装10 + 配置3件
		assertEquals("105", score.getDefen());
		// The commission comes back as the string "1000", like the score.
		assertEquals("1000", score.getYongjin());
		synchronized (Backend.store()) {
			Store.ShouFang r = find(Integer.parseInt(score.getId()));
			assertEquals(Arrays.asList("金桂苑", "8号楼1单元602", "13911112222", "5"), Arrays.asList(r.xiaoqu, r.dizhi, r.dianhua, r.dizengzhi));
			// The stored picks match the form: decoration 1, 36 months, 15 days of fit-out as type
			// 1, agent signing and two rent-free months.
			assertEquals(Arrays.asList(3, 1, 36, 15, 1, 1, 1, 2), Arrays.asList(r.fangjianshu, r.leixing, r.zhouqi, r.zhuangxiuqi,
					r.zhuangxiuqitype, r.yanchangqi, r.qianyueren, r.mianzuqi));
			assertEquals(2, (int) r.peizhi.get("kongtiao"));
			assertEquals(1, (int) r.peizhi.get("bingxiang"));
		}
	}

	@Test
	public void estateSearchKeepsHistoryAndClearEmptiesIt() {
		SFSearchTxtActivity first = Robolectric.buildActivity(SFSearchTxtActivity.class).setup().get();
		// With no history yet, thanks to the @Before reset, the history grid is hidden.
		assertEquals(View.GONE, first.findViewById(R.id.gridView).getVisibility());
		search(first, "湖");
		LinearLayout hits = (LinearLayout) first.findViewById(R.id.layout_list);
		assertEquals(1, hits.getChildCount());
		hits.getChildAt(0).performClick();
		// The result intent carries the estate id as a string.
		assertEquals("8", shadowOf(first).getResultIntent().getStringExtra("xiaoqu_id"));

		// A second screen shows the search saved by the first, and clicking it returns the estate
		// name.
		SFSearchTxtActivity again = Robolectric.buildActivity(SFSearchTxtActivity.class).setup().get();
		GridView history = (GridView) again.findViewById(R.id.gridView);
		assertEquals(View.VISIBLE, history.getVisibility());
		history.performItemClick(null, 0, 0);
		assertEquals("龙湖春晓", shadowOf(again).getResultIntent().getStringExtra("xiaoqu"));

		SFSearchTxtActivity cleared = Robolectric.buildActivity(SFSearchTxtActivity.class).setup().get();
		// Clear hides the grid and empties the stored history.
		cleared.findViewById(R.id.clear).performClick();
		assertEquals(View.GONE, cleared.findViewById(R.id.gridView).getVisibility());
		assertEquals(0, SearchTxtManage.getInstance(cleared).size());
	}

	@Test
	public void passingScorePhotosAreUploadedAndTheNoticePutsTheHouseUnderInspection() throws Exception {
		login(1);
		mediaStore();
		final int id;
		synchronized (Backend.store()) {
			// Intake 2000 and letting 2600 with an increase rule, which scores as a pass.
			Store.ShouFang r = record(1, "验收测试房", 2000, 2600);
			r.dizengqishi = "2";
			r.dizengzhouqi = "1";
			r.dizengzhi = "5";
			id = r.id;
		}
		SFAddFangYuanActivity form = loadForm(id + "");
		assertEquals("验收测试房", text(form, R.id.edt_danyuan));
		// The saved rule fields are shown back as the summary sentence.
		assertEquals("自第2年起每1年递增5%", text(form, R.id.txt_dizeng));
		form.findViewById(R.id.img_xieyi).performClick();
		// `submit` leaves the score screen's intent queued, and `open` takes it next.
		submit(form);
		SFPingFenActivity score = open(form, SFPingFenActivity.class);
		assertTrue(visibleTexts(score.getWindow().getDecorView()).containsAll(Arrays.asList("70分", "恭喜您评分合格，核准收房",
				"预估返佣金额：1000元", "已上传（0）")));

		score.findViewById(R.id.layout_fangjian).performClick();
		SFAddPhotosFangYuanActivity photos = open(score, SFAddPhotosFangYuanActivity.class);
		photos.findViewById(R.id.img_photo).performClick();
		SFShowAllPhotosActivity picker = open(photos, SFShowAllPhotosActivity.class);
		// The room photo picker allows up to 50 photos.
		assertEquals(50, requests.get(picker).getIntExtra("max_select_count", 0));

		picker.findViewById(R.id.btn_album).performClick();
		Intent album = shadowOf(picker).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		Uri gallery = Uri.parse("content://gallery/images/7");
		// The album answer is a content Uri whose bytes are registered with the shadow resolver,
		// so the picker can read the image.
		shadowOf(picker.getContentResolver()).registerInputStream(gallery, new ByteArrayInputStream(png()));
		shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(gallery));
		picker.findViewById(R.id.btn_camera).performClick();
		Intent camera = shadowOf(picker).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The capture writes to the EXTRA_OUTPUT file, so the test writes a PNG there and returns
		// no data.
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream out = new FileOutputStream(shot.getPath());
		out.write(png());
		out.close();
		shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
		// One album photo and one camera photo give 2 of 50.
		assertEquals("已选择2/50张", text(picker, R.id.txt_count));
		picker.findViewById(R.id.btn_commit).performClick();
		back(photos, picker);
		assertEquals(2, ((GridView) photos.findViewById(R.id.grid)).getAdapter().getCount());

		photos.findViewById(R.id.layout_submit).performClick();
		assertTrue(pumpUntil(finished(photos)));
		// The progress text keeps its final count after the screen finishes.
		assertEquals("正在上传...(2/2)", text(photos, R.id.txt_submit));
		back(score, photos);
		assertEquals("已上传（2）", text(score, R.id.txt_fangjian_num));

		score.findViewById(R.id.btn_submit).performClick();
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && dialogText() != null && dialogText().startsWith("验收通知已发送");
			}
		}));
		assertEquals("验收通知已发送，共2张照片，请等待管家上门验收", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_pos).performClick();
		// Confirming the notice ends the score screen with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(score).getResultCode());
		synchronized (Backend.store()) {
			Store.ShouFang r = find(id);
			// yanshou 1 is the under-inspection state, which the list shows as such.
			assertEquals(1, r.yanshou);
			assertEquals(2, r.fangjian.size());
			assertTrue(r.fangjian.get(0).startsWith("http://img.broker.example/upload/picture/yuantu/"));
		}
		ActivityController<SFShenbaoActivity> c = start(SFShenbaoActivity.class, null);
		assertTrue(visibleTexts(row(c.get(), adapter(c.get()), "金桂苑 验收测试房")).contains("验收中"));
		c.destroy();
	}

	@Test
	public void failingScoreOffersNoNotice() {
		login(1);
		// Record 5 of the seeded store has no increase rule and scores 40.
		SFAddFangYuanActivity form = loadForm("5");
		assertEquals("请选择递增方式", text(form, R.id.txt_dizeng));
		form.findViewById(R.id.img_xieyi).performClick();
		submit(form);
		SFPingFenActivity score = open(form, SFPingFenActivity.class);
		assertEquals("40分", text(score, R.id.txt_fenshu));
		assertEquals("对不起评分不合格，不予收房", text(score, R.id.txt_word));
		assertEquals(score.getResources().getColor(R.color.red), ((TextView) score.findViewById(R.id.txt_word)).getCurrentTextColor());
		// A failing score shows no photo or notice section.
		assertEquals(View.GONE, score.findViewById(R.id.layout_bottom).getVisibility());
		// 没带评分结果打开：直接关掉，不再往下走
		assertTrue(Robolectric.buildActivity(SFPingFenActivity.class).setup().get().isFinishing());
	}

	@Test
	public void serverRefusalsReachTheUserAsSent() {
		login(1);
		// For unknown id 999 the form reports the missing record with a toast. The controller is
		// not kept.
		start(SFAddFangYuanActivity.class, new Intent().putExtra("id", "999"));
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "房源不存在".equals(ShadowToast.getTextOfLatestToast());
			}
		}));

		SFAddFangYuanActivity a = loadForm(null);
		a.findViewById(R.id.img_xieyi).performClick();
		// With the agreement ticked but no estate, the backend's refusal comes back as a dialog
		// titled as a failed add.
		a.findViewById(R.id.layout_submit).performClick();
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "请选择小区".equals(dialogText());
			}
		}));
		assertEquals("添加房源失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_title)).getText().toString());
	}

	@Test
	public void increaseRuleNeedsAllItsFields() {
		SFDiZengWordActivity dizeng = Robolectric.buildActivity(SFDiZengWordActivity.class).setup().get();
		type(dizeng, R.id.edt_qishinian, "2");
		// Only the start year is filled, so a dialog asks for the rest and the screen stays open.
		dizeng.findViewById(R.id.btn_submit).performClick();
		assertEquals("参数不完整，请填写完整后提交", dialogText());
		assertTrue(!dizeng.isFinishing());
	}

	@Test
	public void deletedServerPhotoStaysDeletedAcrossPicks() throws Exception {
		ArrayList<UploadPhoto> server = new ArrayList<UploadPhoto>();
		for (String p : new String[] { "a", "b" }) {
			UploadPhoto photo = new UploadPhoto();
			photo.setPicture("http://img.broker.example/upload/photo/" + p + ".jpg");
			server.add(photo);
		}
		// urls_type "qita" with two server photos.
		Intent in = new Intent().putExtra("urls_type", "qita").putExtra("list_urls", server);
		SFAddPhotosFangYuanActivity photos = Robolectric.buildActivity(SFAddPhotosFangYuanActivity.class, in).setup().get();
		GridView grid = (GridView) photos.findViewById(R.id.grid);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.ibtn_delete).performClick();
		assertEquals(1, grid.getAdapter().getCount());

		photos.findViewById(R.id.img_photo).performClick();
		Intent pick = shadowOf(photos).getNextStartedActivity();
		// The picked file only needs a path; it is an empty temp file.
		File f = File.createTempFile("pick", ".png");
		shadowOf(photos).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(f.getPath()))));
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("http://img.broker.example/upload/photo/b.jpg", ((UploadPhoto) grid.getAdapter().getItem(0)).getPicture());

		grid.getAdapter().getView(0, null, grid).findViewById(R.id.ibtn_delete).performClick();
		photos.findViewById(R.id.img_photo).performClick();
		pick = shadowOf(photos).getNextStartedActivity();
		// The reopened picker's defaults hold only local paths, so server photos never pass
		// through it. Returning the defaults unchanged must leave b deleted.
		assertEquals(Arrays.asList(f.getPath()), pick.getStringArrayListExtra("default_list"));
		shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("select_result", pick.getStringArrayListExtra("default_list")));
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(f.getPath(), ((UploadPhoto) grid.getAdapter().getItem(0)).getPhoto_path());
	}

	@Test
	public void pickerKeepsToItsMaximum() {
		Intent in = new Intent().putExtra("max_select_count", 1)
				.putStringArrayListExtra("default_list", new ArrayList<String>(Arrays.asList("/sdcard/a.jpg")));
		SFShowAllPhotosActivity picker = Robolectric.buildActivity(SFShowAllPhotosActivity.class, in).setup().get();
		// The default list already reaches the maximum of 1, so the camera button is hidden and
		// album is refused by a toast without starting anything.
		assertEquals(View.GONE, picker.findViewById(R.id.btn_camera).getVisibility());
		picker.findViewById(R.id.btn_album).performClick();
		assertEquals("最多只能选择1张照片", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(picker).getNextStartedActivity());
		picker.findViewById(R.id.btn_commit).performClick();
		// Commit returns the defaults unchanged.
		assertEquals(Arrays.asList("/sdcard/a.jpg"), shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
	}

	// ---- helpers ----


	private static void login(int uid) {
		Gson gson = new Gson();
		// Copies the store user into UserInfo by a Gson JSON round trip, matching fields by name,
		// then marks the session logged in.
		Constant.userInfo = gson.fromJson(gson.toJson(Backend.store().user(uid)), UserInfo.class);
		Constant.isLogin = true;
	}

	/** 库里加一条申报记录（调用方持有 store 锁） */
	private static Store.ShouFang record(int uid, String dizhi, int shoufang, int chufang) {
		// The new id is the highest id plus one, or 1 on an empty list. The record has prices and
		// an estate but no inspection, review or saved parts.
		Store.ShouFang r = new Store.ShouFang();
		for (Store.ShouFang o : Backend.store().shoufangs) {
			r.id = Math.max(r.id, o.id);
		}
		r.id++;
		r.uid = uid;
		r.xiaoqu_id = 1;
		r.xiaoqu = "金桂苑";
		r.dizhi = dizhi;
		r.shoufang = shoufang;
		r.chufang = chufang;
		Backend.store().shoufangs.add(r);
		return r;
	}

	private static Store.ShouFang find(int id) {
		// Linear scan; a missing id fails the test with AssertionError instead of returning null.
		for (Store.ShouFang r : Backend.store().shoufangs) {
			if (r.id == id) return r;
		}
		throw new AssertionError("no record " + id);
	}

	/**
	 * 建好一个一开始就发请求的界面。loopj 的回调只被弱引用着，若回答在建界面的过程中就到了，
	 * 建界面时的垃圾回收会把它收走；所以建好之前先让替身后台等着（锁住它的库）。
	 */
	private static <T extends Activity> ActivityController<T> start(Class<T> c, Intent in) {
		synchronized (Backend.store()) {
			return Robolectric.buildActivity(c, in).setup();
		}
	}

	private static SFAddFangYuanActivity loadForm(String id) {
		Intent in = new Intent();
		// With a null id the intent carries no id, and the form opens for a new house.
		if (id != null) {
			in.putExtra("id", id);
		}
		final SFAddFangYuanActivity a = start(SFAddFangYuanActivity.class, in).get();
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The layout row's text ends with the balcony word once the form's data has
				// loaded, which is the signal waited for.
				return text(a, R.id.txt_huxing).endsWith("阳台");
			}
		}));
		return a;
	}

	private SFAddSuccess submit(SFAddFangYuanActivity a) {
		a.findViewById(R.id.layout_submit).performClick();
		final Intent[] next = new Intent[1];
		final Activity form = a;
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent queued, so a later `open` can still take it; only its
				// result extra is read here.
				next[0] = shadowOf(form).peekNextStartedActivity();
				return next[0] != null;
			}
		}));
		// The score result travels as a serializable extra named result.
		return (SFAddSuccess) next[0].getSerializableExtra("result");
	}

	private static SFShenBaoAdapter adapter(final SFShenbaoActivity list) {
		final XListView lv = (XListView) list.findViewById(R.id.list);
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getAdapter() != null;
			}
		}));
		// XListView wraps the adapter together with its header and footer, so the real adapter is
		// unwrapped.
		return (SFShenBaoAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	private static int position(SFShenBaoAdapter adapter, View parent, String title) {
		// Each row is rendered afresh and compared by title. A title that is not found fails with
		// AssertionError.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (title.equals(((TextView) adapter.getView(i, null, (android.view.ViewGroup) parent).findViewById(R.id.txt_title)).getText().toString())) {
				return i;
			}
		}
		throw new AssertionError("no row " + title);
	}

	private static View row(SFShenbaoActivity list, SFShenBaoAdapter adapter, String title) {
		View lv = list.findViewById(R.id.list);
		return adapter.getView(position(adapter, lv, title), null, (android.view.ViewGroup) lv);
	}

	private static void click(SFShenbaoActivity list, SFShenBaoAdapter adapter, String title) {
		XListView lv = (XListView) list.findViewById(R.id.list);
		// The adapter position plus the header count gives the list position.
		lv.performItemClick(null, position(adapter, lv, title) + lv.getHeaderViewsCount(), 0);
	}

	/** 点一行，在弹出的滚轮上选好各项，点保存 */
	private static void pick(View row, int... index) {
		row.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Up to four wheels here, one more than the same helper in ShouFangLiuChengTest.
		int[] wheels = { R.id.wheel1, R.id.wheel2, R.id.wheel3, R.id.wheel4 };
		for (int i = 0; i < index.length; i++) {
			((WheelView) d.findViewById(wheels[i])).setCurrentItem(index[i]);
		}
		d.findViewById(R.id.alertdialog_pos).performClick();
	}

	private static void search(final SFSearchTxtActivity s, String txt) {
		type(s, R.id.edt_search, txt);
		s.findViewById(R.id.btn_search).performClick();
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The hit list becomes visible once results arrive.
				return s.findViewById(R.id.layout_list).getVisibility() == View.VISIBLE;
			}
		}));
	}

	private <T extends Activity> T open(Activity from, Class<T> c) {
		// Takes the next queued started intent, checks its target class and builds that screen
		// from it.
		Intent in = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), in.getComponent().getClassName());
		T sub = Robolectric.buildActivity(c, in).setup().get();
		requests.put(sub, in);
		return sub;
	}

	private void back(Activity from, Activity sub) {
		// The sub-screen must have finished before its result is delivered to the opener.
		assertTrue(sub.isFinishing());
		shadowOf(from).receiveResult(requests.get(sub), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
	}

	private static Callable<Boolean> finished(final Activity a) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		};
	}

	private static void type(Activity a, int id, String s) {
		EditText e = (EditText) a.findViewById(id);
		// The field gets focus, also recorded on the shadow, before its text is set.
		e.requestFocus();
		shadowOf(a).setCurrentFocus(e);
		e.setText(s);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns null only when no dialog has been shown; the latest dialog must have a message
		// view.
		return d == null ? null : ((TextView) d.findViewById(R.id.alertdialog_msg)).getText().toString();
	}

	private static String loaded(Activity a) {
		// Returns the URL last loaded into the WebView, query included.
		return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
	}

	private static byte[] png() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank 40 by 30 RGB image encoded as PNG, used for the album and camera answers.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}
}
