/*
 * Drives the part of house intake that follows a passed inspection, through the real activities
 * under Robolectric, against a backend whose store the tests edit under its lock. Each test seeds
 * a record with `passed` and builds screens with `build` so that `closeScreens` can destroy them.
 * It moves between screens by taking the next started intent with `open`, and hands a finished
 * sub-screen's result back with `back`, which relies on the `requests` map. Saved work is checked
 * on screen by polling with pumpUntil and then in the store.
 */
package cn.pelrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelrenix.app.adapter.SFShenBaoAdapter;
import cn.pelrenix.app.entity.UserInfo;
import cn.pelrenix.app.event.BaseEvent;
import cn.pelrenix.app.event.EventType;
import cn.pelrenix.app.upload.UploadPhoto;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.widget.WheelView;
import cn.pelrenix.app.widget.XListView;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Store;

/**
 * 收房第二部分：验收通过后的收房流程、房屋及业主、租金及收款账户、交割、委托人、合同和附件、提交审核。
 */
public class ShouFangLiuChengTest extends AppTestCase {

	/**
	 * Maps each sub-screen to the intent that started it, because `back` must give that same
	 * intent to receiveResult for the opener to match the result to its request.
	 */
	private final Map<Activity, Intent> requests = new HashMap<Activity, Intent>();
	/**
	 * Every controller made by `build`, kept so that `closeScreens` can destroy it after the test.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** 关掉建过的界面（注销它们在 EventBus 上的订阅） */
	@After
	public void closeScreens() {
		// This includes sub-screens that already finished themselves: finish alone does not
		// advance a Robolectric controller's lifecycle, so only this destroy ends them.
		for (ActivityController<?> c : opened) {
			c.destroy();
		}
	}

	@Test
	public void passedHouseOpensItsProcessWhichSubmitsItForReview() {
		login();
		final Store.ShouFang r;
		// `passed` iterates over the store's list and appends to it, so it runs under the store
		// lock.
		synchronized (Backend.store()) {
			r = passed("流程测试房");
		}
		// The list is built without an intent and shows the filings of the logged-in user.
		final SFShenbaoActivity list = build(SFShenbaoActivity.class, null);
		final XListView lv = (XListView) list.findViewById(R.id.list);
		// The adapter is set only once the list data arrives, so its presence marks the end of the
		// first load.
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getAdapter() != null;
			}
		}));
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0); // 最新的一条在最上面
		Intent in = shadowOf(list).getNextStartedActivity();
		assertEquals(SFLiuChengActivity.class.getName(), in.getComponent().getClassName());
		// The record id travels as a string extra, built from the int id.
		assertEquals(r.id + "", in.getStringExtra("id"));

		final SFLiuChengActivity p = build(SFLiuChengActivity.class, in);
		// Waiting for the evaluation row to read saved marks that the process data has loaded. The
		// other rows are read only after that.
		waitText(p, R.id.txt_pinggu, "已保存");
		assertEquals(Arrays.asList("已保存", "未填写", "未填写", "未填写", "未填写"),
				texts(p, R.id.txt_pinggu, R.id.txt_quanshu, R.id.txt_zujin, R.id.txt_jiaoge_wuye, R.id.txt_jiaoge_wupin));
		// An unfilled deed row is drawn red.
		assertEquals(p.getResources().getColor(R.color.red), ((TextView) p.findViewById(R.id.txt_quanshu)).getCurrentTextColor());
		assertEquals(View.GONE, p.findViewById(R.id.layout_weituoren).getVisibility()); // 业主本人签约
		assertEquals(View.GONE, p.findViewById(R.id.txt_yuanyin).getVisibility());
		assertEquals(View.VISIBLE, p.findViewById(R.id.layout_download).getVisibility());
		// Submit stays off while the house, rent and handover parts are unsaved.
		assertFalse(p.findViewById(R.id.btn_submit).isEnabled());
		// Rent is refused while the house part is unsaved, and the refusal comes as a dialog, not
		// a toast.
		p.findViewById(R.id.layout_zujin).performClick();
		assertEquals("请先填写房屋及业主信息~", dialogText());
		// The back button starts the list with CLEAR_TOP instead of only finishing, so the list
		// below is reused and the screens above it are dropped.
		p.findViewById(R.id.btn_reback).performClick();
		Intent back = shadowOf(p).getNextStartedActivity();
		assertEquals(SFShenbaoActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		synchronized (Backend.store()) {
			// House, rent and property handover are marked done directly in the store, as if their
			// screens had saved.
			r.fangwu = r.zujin = r.wuye = 1;
		}
		// The event is posted after the store change, so any reload it triggers already sees all
		// three parts done. The test then waits for submit to turn on.
		BaseEvent saved = new BaseEvent();
		saved.what = EventType.EVENTBUS_UPLOADSHENBAODETAIL;
		EventBus.getDefault().post(saved);
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return p.findViewById(R.id.btn_submit).isEnabled();
			}
		}));
		p.findViewById(R.id.btn_submit).performClick();
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return dialogText() != null && dialogText().startsWith("感谢您");
			}
		}));
		// Confirming the thanks dialog starts the list again.
		ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_pos).performClick();
		assertEquals(SFShenbaoActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		// shenhe 1 is the review state that the list row below and the second test show as under
		// review.
		assertEquals(1, r.shenhe);
		// The list built at the start is still alive and is expected to refresh by itself. Row 0
		// is rendered afresh from the wrapped adapter to read its status.
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				SFShenBaoAdapter a = (SFShenBaoAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
				return visibleTexts(a.getView(0, null, lv)).contains("审核中");
			}
		}));
	}

	@Test
	public void processShowsRejectionAndAgentAndKeepsReviewedHousesClosed() {
		login();
		Store.ShouFang rejected, reviewing;
		synchronized (Backend.store()) {
			// A rejected record: an agent signs (qianyueren 1), shenhe 3 carries a reason, and all
			// three parts are already saved so that submit can be enabled.
			rejected = passed("退回房");
			rejected.qianyueren = 1;
			rejected.shenhe = 3;
			rejected.yuanyin = "业主身份证照片不清晰";
			rejected.fangwu = rejected.zujin = rejected.wuye = 1;
			// A second record is left under review to check that its process stays locked.
			reviewing = passed("审核中房");
			reviewing.shenhe = 1;
		}
		SFLiuChengActivity p = build(SFLiuChengActivity.class, new Intent().putExtra("id", rejected.id + ""));
		// The reason row shows only for a rejected record, and waiting for its text also marks
		// that loading is done.
		waitText(p, R.id.txt_yuanyin, "业主身份证照片不清晰");
		// With an agent signing, the agent row is shown and starts unfilled.
		assertEquals(View.VISIBLE, p.findViewById(R.id.layout_weituoren).getVisibility());
		assertEquals("未填写", text(p, R.id.txt_weituoren));
		assertEquals("重新提交", text(p, R.id.btn_submit));
		assertTrue(p.findViewById(R.id.btn_submit).isEnabled());

		SFLiuChengActivity q = build(SFLiuChengActivity.class, new Intent().putExtra("id", reviewing.id + ""));
		// Under review, the submit button shows the status text instead and is disabled.
		waitText(q, R.id.btn_submit, "审核中");
		assertFalse(q.findViewById(R.id.btn_submit).isEnabled());
	}

	@Test
	public void houseAndOwnerAreFilledFromTheirScreensAndLeadToTheRent() throws Exception {
		login();
		Store.ShouFang r;
		synchronized (Backend.store()) {
			r = passed("房屋测试房");
			// The owner's phone is seeded so that its appearance in the form signals that the
			// house screen has loaded.
			r.dianhua = "13911112222";
		}
		SFFangWuAllActivity f = build(SFFangWuAllActivity.class, new Intent().putExtra("id", r.id + ""));
		waitText(f, R.id.edt_phone, "13911112222");

		// Deed screen: wheel index 0 for the deed type plus a certificate number are saved, and
		// the result is returned to the house screen.
		f.findViewById(R.id.layout_quanshu).performClick();
		SFQuanShuActivity quanshu = open(f, SFQuanShuActivity.class);
		pick(quanshu.findViewById(R.id.layout_quanshu), 0);
		type(quanshu, R.id.edt_zhengjian_bianhao, "郑房权字第0012号");
		quanshu.findViewById(R.id.btn_submit).performClick();
		back(f, quanshu);

		f.findViewById(R.id.layout_info).performClick();
		// The base info screen comes with the unit field prefilled from the record's address.
		SFBaseInfoActivity info = open(f, SFBaseInfoActivity.class);
		assertEquals("房屋测试房", text(info, R.id.edt_danyuan));
		type(info, R.id.edt_louceng, "12");
		type(info, R.id.edt_lougao, "18");
		// One click turns the elevator switch on, which is stored below as dianti 1.
		info.findViewById(R.id.img_isdianti).performClick();
		// Outer lock wheel index 1 is stored as waimensuo 2, as the assertions below show.
		pick(info.findViewById(R.id.layout_wai), 1);
		info.findViewById(R.id.btn_submit).performClick();
		back(f, info);

		// Deed photos go through the multi-picker, whose answer is simulated as a select_result
		// list holding one generated image path.
		f.findViewById(R.id.layout_add_photo).performClick();
		SFAddPhotosActivity photos = open(f, SFAddPhotosActivity.class);
		photos.findViewById(R.id.img_photo).performClick();
		Intent picker = shadowOf(photos).getNextStartedActivity();
		assertEquals(SFShowAllPhotosActivity.class.getName(), picker.getComponent().getClassName());
		shadowOf(photos).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
				new ArrayList<String>(Arrays.asList(image(new File(f.getCacheDir(), "zheng.png")).getPath()))));
		// Submitting uploads the photo, and the screen finishes only afterwards, hence the poll
		// before delivering its result.
		photos.findViewById(R.id.layout_submit).performClick();
		assertTrue(pumpUntil(finished(photos)));
		back(f, photos);
		assertEquals("已上传1张照片", text(f, R.id.txt_photo_num));

		// Only the front ID side is set, so the next submit must be refused with a toast and start
		// nothing.
		album(f, R.id.img_idcard_zheng);
		f.findViewById(R.id.btn_submit).performClick();
		assertEquals("请添加身份证照片之后再提交", ShadowToast.getTextOfLatestToast());
		// With both sides set, the submit saves and opens the rent screen for the same record.
		camera(f, R.id.img_idcard_fan);
		f.findViewById(R.id.btn_submit).performClick();
		Intent rent = started(f);
		assertEquals(SFZuJinActivity.class.getName(), rent.getComponent().getClassName());
		assertEquals(r.id + "", rent.getStringExtra("id"));
		assertEquals("信息添加成功", ShadowToast.getTextOfLatestToast());
		synchronized (Backend.store()) {
			// The saved house info is read under the lock, since the backend writes it.
			Store.FangWu w = r.fangwuInfo;
			assertEquals(1, r.fangwu);
			assertEquals(Arrays.asList("郑房权字第0012号", "12", "18"), Arrays.asList(w.zhengjian_bianhao, w.louceng, w.lougao));
			// Deed wheel 0 stays 0, the switch gives 1, and outer lock index 1 gives 2.
			assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(w.zhengjian, w.dianti, w.waimensuo));
			assertEquals(1, w.zhengjiantu.size());
			// All three pictures were uploaded before saving, so the store holds server URLs
			// rather than local cache paths.
			for (String url : new String[] { w.zhengjiantu.get(0), w.idcard_zheng, w.idcard_fan }) {
				assertTrue(url, url.startsWith("http://img.broker.example/upload/picture/yuantu/"));
			}
		}
	}

	/** 在起始日选择框里选 2027-03-20 并保存 */
	private static void startOn20March(SFZuJinActivity z) {
		z.findViewById(R.id.layout_date).performClick();
		// The year wheel is counted from 1950, so 2027 - 1950 selects 2027. Month index 2 and day
		// index 19 are zero based, which gives March 20, read back below as 2027-03-20.
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(R.id.year)).setCurrentItem(2027 - 1950);
		((WheelView) d.findViewById(R.id.month)).setCurrentItem(2);
		((WheelView) d.findViewById(R.id.day)).setCurrentItem(19);
		// Saving the dialog sets the start date and recomputes the dates that follow from it.
		d.findViewById(R.id.alertdialog_pos).performClick();
	}

	@Test
	public void rentTermsDatesAndBankAccountAreSavedAndShownInTheProcess() {
		login();
		Store.ShouFang r;
		synchronized (Backend.store()) {
			r = passed("租金测试房");
			// The house is marked done so the rent screen is not blocked. Fit-out 15 of type 1
			// shows in days, and mianzuqi 1 and yanchangqi 1 each show as one month.
			r.fangwu = 1;
			r.zhuangxiuqi = 15;
			r.zhuangxiuqitype = 1;
			r.mianzuqi = 1;
			r.yanchangqi = 1;
		}
		SFZuJinActivity z = build(SFZuJinActivity.class, new Intent().putExtra("id", r.id + ""));
		// Rent 2000 matches the record's intake price, and its appearance marks that the screen
		// has loaded.
		waitText(z, R.id.txt_zujin, "2000");
		assertEquals(Arrays.asList("2000", "每年一个月/内置", "15天", "1个月", "每月1日", "请选择"), texts(z, R.id.txt_yajin,
				R.id.txt_mianzuqi, R.id.txt_zhuangxiuqi, R.id.txt_yanchangqi, R.id.txt_zujinriqi, R.id.txt_zhifu_way));

		// 起始日 3月20日：装修15天后是4月4日，租金每月10日；押金日 = 3天后（3月23日）之后的1日
		startOn20March(z);
		// The deposit date 2027-4-1 is not zero-padded, unlike the start date, and it is stored in
		// that form too.
		assertEquals(Arrays.asList("2027-03-20", "2027-4-1", "每月10日"), texts(z, R.id.txt_date, R.id.txt_yajinriqi, R.id.txt_zujinriqi));

		// Payment wheel index 1 shows quarterly payment and is stored as zhifufangshi 1. Bank
		// wheel index 2 picks the bank named in the next check.
		pick(z.findViewById(R.id.layout_zhifu), 1);
		pick(z.findViewById(R.id.layout_bank), 2);
		// The city wheels read Constant.bankcitylist, so the test waits until that list has been
		// filled before picking.
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Constant.bankcitylist != null;
			}
		}));
		// Three wheel levels. The store then holds the matching area, city and county ids as
		// strings.
		pick(z.findViewById(R.id.layout_city), 0, 1, 1);
		assertEquals(Arrays.asList("季付", "中国银行", "洛龙区"), texts(z, R.id.txt_zhifu_way, R.id.txt_yinhang, R.id.txt_city));
		type(z, R.id.edt_zhihang, "洛龙支行");
		type(z, R.id.edt_name, "王业主");
		type(z, R.id.edt_kahao, "6222020000001234");
		// Saving opens the process screen rather than only finishing.
		z.findViewById(R.id.btn_submit).performClick();
		Intent process = started(z);
		assertEquals(SFLiuChengActivity.class.getName(), process.getComponent().getClassName());
		synchronized (Backend.store()) {
			Store.ZuJin w = r.zujinInfo;
			assertEquals(1, r.zujin);
			assertEquals(Arrays.asList("2027-03-20", "2027-4-1", "中国银行", "洛龙支行", "王业主", "6222020000001234", "41", "4103", "410311"),
					Arrays.asList(w.qishiriqi, w.yajinriqi, w.yinhang, w.kaihuhang, w.kaihuming, w.zhanghao, w.area_id, w.city_id, w.county_id));
			// The rent day shown as the 10th of each month is stored as the number 10.
			assertEquals(Arrays.asList(1, 10), Arrays.asList(w.zhifufangshi, w.zujinriqi));
		}
		// Building the process from the returned intent checks that it carries the record id. Both
		// the rent and deed rows now read saved.
		SFLiuChengActivity p = build(SFLiuChengActivity.class, process);
		waitText(p, R.id.txt_zujin, "已保存");
		assertEquals("已保存", text(p, R.id.txt_quanshu));
	}

	@Test
	public void fitOutInMonthsSetsTheRentDayByMonths() {
		login();
		Store.ShouFang r;
		synchronized (Backend.store()) {
			r = passed("装修月测试房");
			r.fangwu = 1;
			r.zhuangxiuqi = 1;
			// Type 0 counts the fit-out period in months, shown as one month, where type 1 in the
			// previous test gave days.
			r.zhuangxiuqitype = 0;
		}
		SFZuJinActivity z = build(SFZuJinActivity.class, new Intent().putExtra("id", r.id + ""));
		waitText(z, R.id.txt_zhuangxiuqi, "1个月");
		// 起始日 3月20日：装修1个月后是4月20日，租金每月20日
		startOn20March(z);
		assertEquals("每月20日", text(z, R.id.txt_zujinriqi));
	}

	@Test
	public void deletedServerPhotoOfTheDeedStaysDeleted() throws Exception {
		// Three photos already on the server are passed in as list_urls. No login or record is
		// needed, because nothing is submitted.
		ArrayList<UploadPhoto> server = new ArrayList<UploadPhoto>();
		for (String p : new String[] { "a", "b", "c" }) {
			UploadPhoto photo = new UploadPhoto();
			photo.setPicture("http://img.broker.example/upload/photo/" + p + ".jpg");
			server.add(photo);
		}
		SFAddPhotosActivity photos = build(SFAddPhotosActivity.class, new Intent().putExtra("list_urls", server));
		GridView grid = (GridView) photos.findViewById(R.id.grid);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.ibtn_delete).performClick(); // 选照片之前删 a
		// Deleting a leaves b and c.
		assertEquals(2, grid.getAdapter().getCount());

		photos.findViewById(R.id.img_photo).performClick();
		Intent pick = shadowOf(photos).getNextStartedActivity();
		// One local image is picked, giving b, c and the new file.
		String f = image(new File(photos.getCacheDir(), "deed.png")).getPath();
		shadowOf(photos).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(f))));
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.ibtn_delete).performClick(); // 选照片之后删 b
		// Reopening the picker and returning its default_list unchanged stands for confirming
		// without changes.
		photos.findViewById(R.id.img_photo).performClick();
		pick = shadowOf(photos).getNextStartedActivity();
		shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("select_result", pick.getStringArrayListExtra("default_list")));
		// Still two: the deleted b does not come back from the server list, and c keeps its place
		// ahead of the local file.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("http://img.broker.example/upload/photo/c.jpg", ((UploadPhoto) grid.getAdapter().getItem(0)).getPicture());
		assertEquals(f, ((UploadPhoto) grid.getAdapter().getItem(1)).getPhoto_path());
	}

	@Test
	public void goodsHandoverItemIsSavedAndMarkedInTheList() {
		login();
		Store.ShouFang r;
		synchronized (Backend.store()) {
			r = passed("物品测试房");
		}
		// `handover` passes shenhe 0, the not-yet-reviewed state, so the items can be edited.
		SFJiaoGeActivity goods = build(SFJiaoGeActivity.class, handover(r, "物品交割"));
		// Goods handover shows five rows.
		final LinearLayout rows = rows(goods, 5);
		// Row 0 is a required item and carries a mark; row 3 shows only its name.
		assertEquals(Arrays.asList("空调", "必填"), visibleTexts(rows.getChildAt(0)));
		assertEquals(Arrays.asList("热水器"), visibleTexts(rows.getChildAt(3)));

		rows.getChildAt(0).performClick();
		SFJiaoGeWuPinInfoActivity item = open(goods, SFJiaoGeWuPinInfoActivity.class);
		// Row 0 opens its item with type "1", which is also the key of the saved entry in
		// r.wupins.
		assertEquals("1", requests.get(item).getStringExtra("type"));
		// The item screen first loads its defaults, a new condition with the usable switch on, and
		// only then enables submit.
		loaded(item);
		assertEquals(Arrays.asList("空调", "全新"), texts(item, R.id.txt_tittle, R.id.txt_chengse));
		assertTrue(item.findViewById(R.id.img_on_off).isSelected());
		type(item, R.id.edt_pinpai, "格力");
		type(item, R.id.edt_xinghao, "KFR-35GW");
		type(item, R.id.edt_shuliang, "2");
		type(item, R.id.edt_nianxian, "3");
		type(item, R.id.edt_beizhu, "遥控器一个");
		// Turning the switch off is stored as is_keyong 0.
		item.findViewById(R.id.img_on_off).performClick();
		// Condition wheel index 1 is shown as ninety-percent new and stored as chengse 1.
		pick(item.findViewById(R.id.layout_chengse), 1);
		item.findViewById(R.id.layout_date).performClick();
		// Month index 1 and day index 4 are zero based, giving 2027-02-05.
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(R.id.year)).setCurrentItem(2027 - 1950);
		((WheelView) d.findViewById(R.id.month)).setCurrentItem(1);
		((WheelView) d.findViewById(R.id.day)).setCurrentItem(4);
		d.findViewById(R.id.alertdialog_pos).performClick();
		assertEquals(Arrays.asList("九成新", "2027-02-05"), texts(item, R.id.txt_chengse, R.id.txt_date));
		item.findViewById(R.id.btn_submit).performClick();
		assertTrue(pumpUntil(finished(item)));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The list row is expected to turn green and read saved only after the item's result is
		// delivered.
		back(goods, item);
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return visibleTexts(rows.getChildAt(0)).contains("已保存");
			}
		}));
		assertEquals(goods.getResources().getColor(R.color.green),
				((TextView) rows.getChildAt(0).findViewById(R.id.txt_status)).getCurrentTextColor());
		synchronized (Backend.store()) {
			Store.WuPin w = r.wupins.get("1");
			assertEquals(Arrays.asList("格力", "KFR-35GW", "2", "3", "2027-02-05", "遥控器一个"),
					Arrays.asList(w.pinpai, w.xinghao, w.shuliang, w.nianxian, w.jiaogetime, w.beizhu));
			assertEquals(Arrays.asList(0, 1), Arrays.asList(w.is_keyong, w.chengse));
		}
	}

	@Test
	public void propertyHandoverTakesReadingFeeAndPhoneItems() {
		login();
		Store.ShouFang r;
		synchronized (Backend.store()) {
			r = passed("物业测试房");
		}
		SFJiaoGeActivity list = build(SFJiaoGeActivity.class, handover(r, "物业交割"));
		// Property handover lists six rows.
		final LinearLayout rows = rows(list, 6);

		rows.getChildAt(0).performClick(); // 水表：填底数
		SFJiaoGeWuYeInfoActivity meter = open(list, SFJiaoGeWuYeInfoActivity.class);
		loaded(meter);
		// A metered row shows the reading field and hides the query date.
		assertEquals(View.VISIBLE, meter.findViewById(R.id.layout_dishu).getVisibility());
		assertEquals(View.GONE, meter.findViewById(R.id.layout_date).getVisibility());
		type(meter, R.id.edt_huhao, "0371-88001");
		type(meter, R.id.edt_danjia, "4.1");
		type(meter, R.id.edt_dishu, "356.5");
		// The fee dialog records an expense of 120, shown as an expense of 120 and stored as
		// "-120.0", so an expense is saved with a negative sign.
		meter.findViewById(R.id.layout_feiyong).performClick();
		Dialog fee = ShadowDialog.getLatestDialog();
		fee.findViewById(R.id.txt_zhichu).performClick();
		((EditText) fee.findViewById(R.id.edt_zhichu)).setText("120");
		fee.findViewById(R.id.btn_save).performClick();
		assertEquals("支出 120 元", text(meter, R.id.txt_feiyong));
		// Payment method wheel index 1 is stored as fangshi 1.
		pick(meter.findViewById(R.id.layout_jiaofei), 1);
		meter.findViewById(R.id.btn_submit).performClick();
		assertTrue(pumpUntil(finished(meter)));
		back(list, meter);
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return visibleTexts(rows.getChildAt(0)).contains("已保存");
			}
		}));

		rows.getChildAt(5).performClick(); // 宽带：只填号码
		SFJiaoGeWuYePhoneActivity phone = open(list, SFJiaoGeWuYePhoneActivity.class);
		loaded(phone);
		type(phone, R.id.edt_huhao, "zz20270101");
		phone.findViewById(R.id.btn_submit).performClick();
		// The phone screen's result is not delivered back; only the store is checked for it.
		assertTrue(pumpUntil(finished(phone)));

		rows.getChildAt(3).performClick(); // 物业费：填查询日期
		SFJiaoGeWuYeInfoActivity date = open(list, SFJiaoGeWuYeInfoActivity.class);
		// A fee row swaps the two fields, showing the date and hiding the reading. Nothing is
		// saved for it.
		assertEquals(View.VISIBLE, date.findViewById(R.id.layout_date).getVisibility());
		assertEquals(View.GONE, date.findViewById(R.id.layout_dishu).getVisibility());
		synchronized (Backend.store()) {
			// Saved entries are keyed by row index plus one: row 0 under "1" and row 5 under "6".
			Store.WuYe w = r.wuyes.get("1");
			assertEquals(Arrays.asList("0371-88001", "4.1", "356.5", "-120.0"), Arrays.asList(w.huhao, w.danjia, w.dishu, w.feiyong));
			assertEquals(1, w.fangshi);
			assertEquals("zz20270101", r.wuyes.get("6").huhao);
		}
	}

	@Test
	public void ownersAgentNeedsBothIdSidesAndIsSaved() throws Exception {
		login();
		Store.ShouFang r;
		synchronized (Backend.store()) {
			r = passed("委托测试房");
			// An agent signs and has a name on file, which the screen loads into the name field.
			r.qianyueren = 1;
			r.weituorenInfo.xingming = "赵六";
		}
		SFWeiTuoRenActivity w = build(SFWeiTuoRenActivity.class, new Intent().putExtra("id", r.id + ""));
		loaded(w);
		assertEquals("赵六", text(w, R.id.edt_name));
		type(w, R.id.edt_phone, "13700001111");
		type(w, R.id.edt_idcardnum, "410101198001011234");
		// Without ID photos the save is refused by a toast before anything is sent.
		w.findViewById(R.id.btn_submit).performClick();
		assertEquals("请添加身份证照片之后再提交", ShadowToast.getTextOfLatestToast());
		album(w, R.id.img_idcard_zheng);
		camera(w, R.id.img_idcard_fan);
		w.findViewById(R.id.btn_submit).performClick();
		// The save finishes the screen and sets weituoren 1 on the record.
		assertTrue(pumpUntil(finished(w)));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		synchronized (Backend.store()) {
			assertEquals(1, r.weituoren);
			Store.WeiTuoRen a = r.weituorenInfo;
			assertEquals(Arrays.asList("赵六", "13700001111", "410101198001011234"), Arrays.asList(a.xingming, a.dianhua, a.idcardnum));
			// Both ID sides were uploaded, so the store holds server URLs rather than local paths.
			assertTrue(a.idcard_zheng.startsWith("http://img.broker.example/upload/"));
			assertTrue(a.idcard_fan.startsWith("http://img.broker.example/upload/"));
		}
	}

	@Test
	public void contractAndAttachmentsAreMailedToTheTypedAddress() {
		login();
		Store.ShouFang r;
		synchronized (Backend.store()) {
			r = passed("合同测试房");
			// The owner name is seeded so the mail body can be checked for it.
			r.fangwuInfo.xingming = "王业主";
		}
		// The title extra sets the screen title and also chooses what is mailed.
		SFDownloadActivity d = build(SFDownloadActivity.class, new Intent().putExtra("id", r.id + "").putExtra("title", "下载合同"));
		assertEquals("下载合同", text(d, R.id.txt_tittle));
		// An empty address is refused locally with a toast.
		d.findViewById(R.id.btn_submit).performClick();
		assertEquals("没有邮箱，怎么发送！T_T", ShadowToast.getTextOfLatestToast());
		Store.Mail m = send(d, "owner@example.com");
		assertTrue(d.isFinishing());
		// The subject joins the estate name and the address. The contract file is named after the
		// record id.
		assertEquals("收房合同：金桂苑 合同测试房", m.subject);
		assertTrue(m.body.contains("业主：王业主"));
		assertEquals(Arrays.asList("收房合同-" + r.id + ".pdf"), m.attachments);

		// The attachments title mails a fixed set of three files instead of the contract.
		SFDownloadActivity f = build(SFDownloadActivity.class, new Intent().putExtra("id", r.id + "").putExtra("title", "下载附件"));
		m = send(f, "agent@example.com");
		assertEquals(Arrays.asList("房屋交割单.pdf", "业主委托书.doc", "收房须知.pdf"), m.attachments);
	}

	@Test
	public void serverRefusalsReachTheUser() {
		login();
		Store.ShouFang r;
		synchronized (Backend.store()) {
			r = passed("拒绝测试房");
			// The house is marked done so that the rent screen accepts a submit.
			r.fangwu = 1;
		}
		SFZuJinActivity z = build(SFZuJinActivity.class, new Intent().putExtra("id", r.id + ""));
		waitText(z, R.id.txt_zujin, "2000");
		// Submitting without a start date is refused by the backend, and its message shows in a
		// dialog titled as a failed add.
		z.findViewById(R.id.btn_submit).performClick();
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "请选择起始日期".equals(dialogText());
			}
		}));
		assertEquals("添加失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_title)).getText().toString());

		SFDownloadActivity d = build(SFDownloadActivity.class, new Intent().putExtra("id", r.id + "").putExtra("title", "下载附件"));
		// A malformed address passes the local empty check and is refused by the backend with a
		// toast.
		type(d, R.id.edt_email, "owner-at-example");
		d.findViewById(R.id.btn_submit).performClick();
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "邮箱格式不正确".equals(ShadowToast.getTextOfLatestToast());
			}
		}));

		// 取不到租金或流程信息：提示原因；点递增、起始日期不出错，返回键照常回到列表
		SFZuJinActivity none = build(SFZuJinActivity.class, new Intent().putExtra("id", "999"));
		// Id 999 matches no record, so loading ends in a toast.
		waitToast("房源不存在");
		none.findViewById(R.id.layout_dizeng).performClick();
		none.findViewById(R.id.layout_date).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_pos).performClick(); // 若弹出了日期框，点保存
		// The process screen with the same unknown id reports it too, yet its back button still
		// starts the list.
		SFLiuChengActivity p = build(SFLiuChengActivity.class, new Intent().putExtra("id", "999"));
		waitToast("房源不存在");
		p.findViewById(R.id.btn_reback).performClick();
		assertEquals(SFShenbaoActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- helpers ----

	private static void login() {
		Gson gson = new Gson();
		// Round-trips the store's user through Gson JSON to get the app's UserInfo, matching
		// fields by name. Constant.isLogin then marks the session as logged in.
		Constant.userInfo = gson.fromJson(gson.toJson(Backend.store().user(1)), UserInfo.class);
		Constant.isLogin = true;
	}

	/** 库里加一条验收通过的申报（调用方持有 store 锁）：金桂苑，收房价2000、出房价2600（评分合格），业主本人签约 */
	private static Store.ShouFang passed(String dizhi) {
		// The new id is one above the highest present. With ids 1 to 5 in the store it gets 6, and
		// with an empty list it gets 1.
		Store.ShouFang r = new Store.ShouFang();
		for (Store.ShouFang o : Backend.store().shoufangs) {
			r.id = Math.max(r.id, o.id);
		}
		r.id++;
		r.uid = 1;
		r.xiaoqu_id = 1;
		r.xiaoqu = "金桂苑";
		r.dizhi = dizhi;
		r.shoufang = 2000;
		r.chufang = 2600;
		// yanshou 2 is the passed-inspection state. fangwu, zujin, wuye and shenhe stay 0, so
		// every process part starts unfilled.
		r.yanshou = 2;
		Backend.store().shoufangs.add(r);
		return r;
	}

	/** 建好界面；建的过程中替身后台等着（锁住库），免得回调在建界面时被回收 */
	private <T extends Activity> T build(Class<T> c, Intent in) {
		ActivityController<T> ac;
		synchronized (Backend.store()) {
			ac = Robolectric.buildActivity(c, in).setup();
		}
		// Recorded so that `closeScreens` destroys it.
		opened.add(ac);
		return ac.get();
	}

	private <T extends Activity> T open(Activity from, Class<T> c) {
		// Takes the next queued started intent, so calls must follow the clicks that started the
		// screens, in the same order.
		Intent in = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), in.getComponent().getClassName());
		T sub = build(c, in);
		requests.put(sub, in);
		return sub;
	}

	private void back(Activity from, Activity sub) {
		// The sub-screen must have finished. Its result code and data are then delivered to the
		// opener under the recorded request.
		assertTrue(sub.isFinishing());
		shadowOf(from).receiveResult(requests.get(sub), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
	}

	private static Intent handover(Store.ShouFang r, String title) {
		// shenhe goes as an int extra, while the id goes as a string.
		return new Intent().putExtra("id", r.id + "").putExtra("title", title).putExtra("shenhe", 0);
	}

	private static LinearLayout rows(Activity list, final int n) {
		final LinearLayout rows = (LinearLayout) list.findViewById(R.id.layout_list);
		// Waits for exactly n rows; a list that settles at any other count fails the test.
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == n;
			}
		}));
		return rows;
	}

	/** 等界面的数据取回（提交按钮随之可用） */
	private static void loaded(final Activity a) {
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The submit button is the only signal, so this works only on screens that have
				// R.id.btn_submit.
				return a.findViewById(R.id.btn_submit).isEnabled();
			}
		}));
	}

	/** 点一行，在弹出的滚轮上选好各项，点保存 */
	private static void pick(View row, int... index) {
		// Wheel indexes are applied in order to wheel1 to wheel3 before saving. More than three
		// indexes would run past the wheels array.
		row.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		int[] wheels = { R.id.wheel1, R.id.wheel2, R.id.wheel3 };
		for (int i = 0; i < index.length; i++) {
			((WheelView) d.findViewById(wheels[i])).setCurrentItem(index[i]);
		}
		d.findViewById(R.id.alertdialog_pos).performClick();
	}

	/** 身份证一面从相册选 */
	private void album(Activity a, int img) throws Exception {
		// Clicking the image offers album or camera, and the choice is made through pick with the
		// entry's text.
		a.findViewById(img).performClick();
		pick("从相册中选取");
		Intent album = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		// The album answer is a file Uri of a generated image. The poll waits until the ImageView
		// holds a BitmapDrawable.
		shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(new File(a.getCacheDir(), "album.png")))));
		assertTrue(pumpUntil(shows(a, img)));
	}

	/** 身份证一面用 CameraIDCardActivity 拍 */
	private void camera(Activity a, int img) throws Exception {
		a.findViewById(img).performClick();
		pick("使用拍照拍照");
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(CameraIDCardActivity.class.getName(), open.getComponent().getClassName());
		mediaStore();
		CameraIDCardActivity c = build(CameraIDCardActivity.class, open);
		// The camera screen in turn starts a capture with EXTRA_OUTPUT. The test writes an image
		// at that path and returns RESULT_OK with no data, so the photo is read from the file.
		Intent shot = shadowOf(c).getNextStartedActivity();
		image(new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(c).receiveResult(shot, Activity.RESULT_OK, null);
		assertTrue(pumpUntil(shows(a, img)));
	}

	/** 填邮箱发送，确认后返回发件箱里最新的一封 */
	private static Store.Mail send(Activity d, String email) {
		// The dialog shown before sending is kept so that a success dialog left over from an
		// earlier send, which has the same text, does not count; without this, a second send in
		// one test would pass at once.
		final Dialog before = ShadowDialog.getLatestDialog();
		type(d, R.id.edt_email, email);
		d.findViewById(R.id.btn_submit).performClick();
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != before && "发送成功！请注意查收！".equals(dialogText());
			}
		}));
		// After confirming, the newest outbox mail must be addressed to email, and that mail is
		// returned.
		ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_pos).performClick();
		synchronized (Backend.store()) {
			List<Store.Mail> out = Backend.store().outbox;
			assertEquals(email, out.get(out.size() - 1).to);
			return out.get(out.size() - 1);
		}
	}

	private static Callable<Boolean> finished(final Activity a) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		};
	}

	private static Callable<Boolean> shows(final Activity a, final int id) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) a.findViewById(id)).getDrawable() instanceof BitmapDrawable;
			}
		};
	}

	private static void waitText(final Activity a, final int id, final String s) {
		// The expected text doubles as the failure message.
		assertTrue(s, pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return s.equals(text(a, id));
			}
		}));
	}

	/** 等到又弹出一条提示 s */
	private static void waitToast(final String s) {
		// Toasts are counted first so that only a toast raised after this call matches.
		// serverRefusalsReachTheUser waits for the same text twice and needs the second toast to
		// be a new one.
		final int shown = ShadowToast.shownToastCount();
		assertTrue(s, pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.shownToastCount() > shown && s.equals(ShadowToast.getTextOfLatestToast());
			}
		}));
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Texts are returned in the order of the ids given.
	 */
	private static List<String> texts(Activity a, int... ids) {
		List<String> out = new ArrayList<String>();
		for (int id : ids) {
			out.add(text(a, id));
		}
		return out;
	}

	private static String dialogText() {
		// Returns null when no dialog has appeared or the latest one has no message view, such as
		// a wheel or date dialog, so polls can call it at any time.
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || d.findViewById(R.id.alertdialog_msg) == null ? null
				: ((TextView) d.findViewById(R.id.alertdialog_msg)).getText().toString();
	}
}
