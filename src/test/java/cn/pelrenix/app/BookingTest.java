/*
 * Tests for booking a viewing, the user's booking list and the progress page of one booking. They
 * use login, field and list helpers from MenuSettingsTest and BrokerDataTest, and check sent
 * bookings by reading Backend.store().bookings. Pages are built with Robolectric, and replies are
 * waited for with pumpUntil, waitRows or started.
 */
package cn.pelrenix.app;

import static cn.pelrenix.app.BrokerDataTest.canLoadMore;
import static cn.pelrenix.app.BrokerDataTest.loadMore;
import static cn.pelrenix.app.BrokerDataTest.rows;
import static cn.pelrenix.app.BrokerDataTest.waitRows;
import static cn.pelrenix.app.MenuSettingsTest.field;
import static cn.pelrenix.app.MenuSettingsTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.pelrenix.app.entity.GuanjiaInfo;
import cn.pelrenix.app.entity.YuYueItem;
import cn.pelrenix.app.widget.XListView;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Store.Booking;
import standin.Store.Step;

/**
 * 预约看房、我的约看列表和约看进度。
 */
public class BookingTest extends AppTestCase {

	/** 详情页打开预约时带的参数 */
	private static Intent fromDetail(String bianhao) {
		// The extras the detail page passes: room 101, its number and an empty steward.
		return new Intent().putExtra("id", "101").putExtra("bianhao", bianhao).putExtra("GuanjiaInfo", new GuanjiaInfo());
	}

	private static void fill(Activity a, String name, String phone, String note) {
		((TextView) a.findViewById(R.id.edt_name)).setText(name);
		((TextView) a.findViewById(R.id.edt_phone)).setText(phone);
		((TextView) a.findViewById(R.id.edt_context)).setText(note);
		// Submits right after filling, so each call is one complete attempt.
		a.findViewById(R.id.btn_submit).performClick();
	}

	@Test
	public void bookingAViewingSendsTheFormAndReturnsToTheDetail() {
		login(1);
		YuYueAddActivity add = Robolectric.buildActivity(YuYueAddActivity.class, fromDetail("ZZ0101")).setup().get();
		// The store's booking count before any submit, so that nothing added by the failed
		// attempts can be detected.
		int before = Backend.store().bookings.size();
		String empty = "您先看看是不是露填了什么再提交吧~";
		fill(add, "", "13912345678", "周六下午");
		assertEquals(empty, ShadowToast.getTextOfLatestToast());
		// The toast is reset so that the next assertion sees a new toast, not the earlier one with
		// the same text.
		ShadowToast.reset();
		fill(add, "陈先生", "", "周六下午");
		assertEquals(empty, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		fill(add, "陈先生", "13912345678", "");
		assertEquals(empty, ShadowToast.getTextOfLatestToast());
		// An empty name, phone or note is refused before any request is sent.
		assertEquals(before, Backend.store().bookings.size());

		// Choosing female sends gender 2.
		add.findViewById(R.id.radio_female).performClick();
		fill(add, "陈女士", "13912345678", "周六下午");
		Intent next = started(add);
		assertEquals(YuYueSuccessActivity.class.getName(), next.getComponent().getClassName());
		// The new booking is appended at index before.
		Booking b = Backend.store().bookings.get(before);
		assertEquals(1, b.uid);
		assertEquals(101, b.fangjian_id);
		// Name, phone, gender 2, note and status 0, joined with spaces.
		assertEquals("陈女士 13912345678 2 周六下午 0", b.realname + " " + b.mobile + " " + b.xingbie + " " + b.content + " " + b.status);
		// A new booking has no steward assigned yet.
		assertNull(b.guanjia);

		YuYueSuccessActivity ok = Robolectric.buildActivity(YuYueSuccessActivity.class, next).setup().get();
		// The return button finishes the success page with RESULT_OK; passing that result back
		// also finishes the form.
		ok.findViewById(R.id.btn_reback).performClick();
		assertTrue(ok.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());
		shadowOf(add).receiveResult(next, Activity.RESULT_OK, null);
		assertTrue(add.isFinishing());
	}

	@Test
	public void aBookingOfAnUnknownRoomIsRefusedAndCanBeSentAgain() {
		login(1);
		// A number the server does not know makes it refuse the booking.
		final YuYueAddActivity add = Robolectric.buildActivity(YuYueAddActivity.class, fromDetail("ZZ9999")).setup().get();
		fill(add, "陈先生", "13912345678", "周六下午");
		// The button is disabled while the request is in flight.
		assertFalse(add.findViewById(R.id.btn_submit).isEnabled());
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The button is enabled again once the refusal arrives, so the form can be sent
				// again.
				return add.findViewById(R.id.btn_submit).isEnabled();
			}
		}));
		assertEquals("房间不存在", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(add).getNextStartedActivity());
	}

	@Test
	public void myBookingsLoadMoreDialAndOpenTheirPages() {
		login(1);
		YuYueListActivity a = Robolectric.buildActivity(YuYueListActivity.class).setup().get();
		// The first page shows 10 bookings.
		waitRows(a, R.id.list_yuyue, 10);
		// Counts user 1's bookings in the store, the total the list shows once fully loaded.
		int mine = 0;
		for (Booking b : Backend.store().bookings) {
			mine += b.uid == 1 ? 1 : 0;
		}
		loadMore(a, R.id.list_yuyue);
		waitRows(a, R.id.list_yuyue, mine);
		// Once every booking is shown, the list offers no more pages.
		assertFalse(canLoadMore(a, R.id.list_yuyue));

		// Finds the first booking with a steward name and the first without; for example, if rows
		// 0 and 1 have none and row 2 has one, with = 2 and without = 0.
		int with = -1, without = -1;
		for (int i = 0; i < mine; i++) {
			boolean has = ((YuYueItem) rows(a, R.id.list_yuyue).getItem(i)).getXingming() != null;
			with = has && with < 0 ? i : with;
			without = !has && without < 0 ? i : without;
		}
		ViewGroup parent = (ViewGroup) a.findViewById(R.id.list_yuyue);
		View row = rows(a, R.id.list_yuyue).getView(without, null, parent);
		// Without a steward the time shows a waiting message and the call button is disabled.
		assertEquals("管家正在为您安排", ((TextView) row.findViewById(R.id.txt_time)).getText().toString());
		assertFalse(row.findViewById(R.id.txt_guanjia).isEnabled());
		// 同一个行视图复用给有管家的约看：联系管家按钮重新可用
		row = rows(a, R.id.list_yuyue).getView(with, row, parent);
		// The row is reused, so every field must be set again from this item.
		YuYueItem item = (YuYueItem) rows(a, R.id.list_yuyue).getItem(with);
		Button guanjia = (Button) row.findViewById(R.id.txt_guanjia);
		assertTrue(guanjia.isEnabled());
		assertEquals("联系管家：" + item.getXingming(), guanjia.getText().toString());
		assertEquals(item.getYueKanTime(), ((TextView) row.findViewById(R.id.txt_time)).getText().toString());

		guanjia.performClick();
		// Each button dials its number: the steward's first, then the user's.
		assertEquals("tel:" + item.getMobile(), shadowOf(a).getNextStartedActivity().getDataString());
		row.findViewById(R.id.txt_user).performClick();
		assertEquals("tel:" + item.getUser_mobile(), shadowOf(a).getNextStartedActivity().getDataString());
		row.findViewById(R.id.layout_apartment).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ApartmentDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(item.getFangJianId() + "", detail.getStringExtra("id"));
		// The info block opens the progress page with the booking id and the item itself.
		row.findViewById(R.id.layout_yuyue_info).performClick();
		Intent info = shadowOf(a).getNextStartedActivity();
		assertEquals(item.getId(), info.getStringExtra("id"));
		assertEquals(item.getTitle(), ((YuYueItem) info.getSerializableExtra("info")).getTitle());

		((XListView.IXListViewListener) field(a.findViewById(R.id.list_yuyue), "mListViewListener")).onRefresh();
		// A refresh goes back to the first page of 10, and more pages are offered again.
		waitRows(a, R.id.list_yuyue, 10);
		assertTrue(canLoadMore(a, R.id.list_yuyue));
	}

	@Test
	public void aRefusedListOffersNoMoreAndStopsRefreshing() throws Exception {
		// Changing the stored password after login makes the server refuse the list.
		login(1).setPassword("已改的密码");
		final YuYueListActivity a = Robolectric.buildActivity(YuYueListActivity.class).setup().get();
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return a.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE;
			}
		}));
		// A refused list offers no further pages.
		assertFalse(canLoadMore(a, R.id.list_yuyue));

		// 下拉刷新又被拒：头部收起
		final XListView list = (XListView) a.findViewById(R.id.list_yuyue);
		// startRefresh is private, so it is called through reflection as a pull would call it.
		Method pull = XListView.class.getDeclaredMethod("startRefresh");
		pull.setAccessible(true);
		pull.invoke(list);
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A refused refresh must clear the pulling flag so the header closes.
				return !(Boolean) field(list, "mPullRefreshing");
			}
		}));
	}

	@Test
	public void bookingPageShowsItsTimelineNewestFirst() {
		// Booking 3 has more than two steps in its log.
		Booking b = Backend.store().bookings.get(3);
		final List<Step> log = b.log;
		// The item is only used for the title.
		YuYueItem item = new YuYueItem();
		item.setTitle("预约的房间");
		final YuYueInfoActivity a = Robolectric.buildActivity(YuYueInfoActivity.class,
				new Intent().putExtra("id", b.id + "").putExtra("info", item)).setup().get();
		final ViewGroup timeline = (ViewGroup) a.findViewById(R.id.layout_info);
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The page adds one view per step.
				return timeline.getChildCount() == log.size();
			}
		}));
		assertTrue(log.size() > 2);
		for (int i = 0; i < log.size(); i++) {
			View step = timeline.getChildAt(i);
			// Steps are shown newest first: with 3 steps, child 0 is log[2] and child 2 is log[0].
			Step s = log.get(log.size() - 1 - i);
			assertEquals(s.status, ((TextView) step.findViewById(R.id.txt_status)).getText().toString());
			assertEquals(s.describe, ((TextView) step.findViewById(R.id.txt_context)).getText().toString());
			// Only the last step hides its connecting line.
			assertEquals(i == log.size() - 1 ? View.GONE : View.VISIBLE, step.findViewById(R.id.line).getVisibility());
		}
		// The newest step's status is shown in green.
		assertEquals(a.getResources().getColor(R.color.green),
				((TextView) timeline.getChildAt(0).findViewById(R.id.txt_status)).getCurrentTextColor());

		Robolectric.buildActivity(YuYueInfoActivity.class, new Intent().putExtra("id", "999").putExtra("info", item)).setup();
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// An unknown booking id shows a toast saying it does not exist.
				return "约看不存在".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
	}
}
