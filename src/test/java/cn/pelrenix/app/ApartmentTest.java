/*
 * Robolectric tests for the apartment screens: keyword search with hot words and suggestions, the
 * room list for a search text or an estate with paging and pull-to-refresh, and the room detail
 * page. Each test builds an activity and then calls waitFor or waitForCount, which pump the main
 * looper through AppTestCase.pumpUntil until responses from Backend fill the views. next() takes
 * the next started Intent from the activity's shadow and checks its target class. Tests that turn
 * on touch mode rely on the @After method to turn it off, and a test that changes rooms in
 * Backend.store() puts the old values back in a finally block.
 */
package cn.pelrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelrenix.app.adapter.ApartmentAdapter;
import cn.pelrenix.app.entity.ApartmentItem;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Store.Room;

/**
 * 公寓：关键字搜索、搜索结果列表、房间详情。
 */
public class ApartmentTest extends AppTestCase {

	/**
	 * Collects the trimmed, non-blank text of every visible TextView under the window's decor
	 * view, so assertions see only what is on screen.
	 */
	static List<String> texts(Activity a) {
		return visibleTexts(a.getWindow().getDecorView());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void waitFor(Callable<Boolean> c) {
		// Fails the test when the condition is still false after pumpUntil's roughly 20 seconds.
		assertTrue(pumpUntil(c));
	}

	/** 等到列表（含 XListView 的头尾）有 n 个条目 */
	static void waitForCount(final AdapterView<?> list, final int n) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is null until the first response is bound, and the count includes
				// the list's header and footer views, which is why callers add 2.
				return list.getAdapter() != null && list.getAdapter().getCount() == n;
			}
		});
	}

	static Intent next(Activity a, Class<?> expected) {
		// getNextStartedActivity hands out each started Intent once, so consecutive next() calls
		// check consecutive navigations; if nothing was started, i is null and the test fails.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/** 打开房间详情，等到内容显示 */
	static ApartmentDetailActivity detail(String id) {
		final ApartmentDetailActivity a = Robolectric.buildActivity(ApartmentDetailActivity.class,
				new Intent().putExtra("id", id)).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A non-empty title shows that the detail response has been bound to the views.
				return text(a, R.id.txt_title).length() > 0;
			}
		});
		return a;
	}

	static Dialog latestDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a dialog that is still on screen counts.
		assertTrue(d.isShowing());
		return d;
	}

	/** 手指操作的界面处于触摸模式：列表不选中条目，顶部的下拉头部在列表里 */
	static void touchMode(boolean on) throws Exception {
		((android.app.Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry")
				.getMethod("getInstrumentation").invoke(null)).setInTouchMode(on);
	}

	@After
	public void leaveTouchMode() throws Exception {
		// Touch mode is a process-wide instrumentation setting, so it is switched off after every
		// test.
		touchMode(false);
	}

	@Test
	public void keywordSearchShowsHotWordsAndSuggestions() {
		final SearchTxtActivity a = Robolectric.buildActivity(SearchTxtActivity.class).setup().get();
		GridView hot = (GridView) a.findViewById(R.id.gridView);
		// The hot-word grid is filled asynchronously with six entries.
		waitForCount(hot, 6);
		assertTrue(texts(a).contains("文博小区"));

		// Grid position 1 is the hot word "文博小区", and clicking it passes that word on as the
		// search text.
		hot.performItemClick(null, 1, 1);
		assertEquals("文博小区", next(a, ApmtListBySearchTextActivity.class).getStringExtra("searchsearchtxt"));

		EditText edit = (EditText) a.findViewById(R.id.edt_search);
		final ListView suggestions = (ListView) a.findViewById(R.id.lv_search_result_listview);
		edit.setText("紫");
		// Typing hides the hot-word panel at once, before any suggestions arrive.
		assertEquals(View.GONE, a.findViewById(R.id.layout_kewword).getVisibility());
		// "紫" matches two suggestions: an estate row, which shows its district, and a keyword row.
		waitForCount(suggestions, 2);
		List<String> shown = texts(a);
		assertTrue(shown.toString(), shown.contains("紫荆东院") && shown.contains("管城区") && shown.contains("关键字"));

		suggestions.performItemClick(null, 0, 0);
		Intent list = next(a, ApmtListBySearchTextActivity.class);
		assertEquals("紫荆东院", list.getStringExtra("searchsearchtxt"));
		// The estate suggestion carries its estate id 3; the keyword suggestion below carries 0,
		// and the default of -1 shows that the extra is really set.
		assertEquals(3, list.getIntExtra("xiaoqu_id", 0));
		suggestions.performItemClick(null, 1, 1);
		assertEquals(0, next(a, ApmtListBySearchTextActivity.class).getIntExtra("xiaoqu_id", -1));

		edit.setText("");
		// Clearing the text hides the suggestion list and brings the hot-word panel back.
		assertEquals(View.GONE, suggestions.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_kewword).getVisibility());

		edit.setText("龙湖");
		shadowOf(a).setCurrentFocus(edit);
		// The search key on the keyboard sends the typed text as it is, without picking a
		// suggestion.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("龙湖", next(a, ApmtListBySearchTextActivity.class).getStringExtra("searchsearchtxt"));
	}

	@Test
	public void searchListByTextRefreshesLoadsMoreAndOpensRoom() throws Exception {
		// Touch mode is needed so that the pull-down header is part of the list and the drag below
		// can trigger a refresh.
		touchMode(true);
		final ApmtListBySearchTextActivity a = Robolectric.buildActivity(ApmtListBySearchTextActivity.class,
				new Intent().putExtra("searchsearchtxt", "号楼")).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.list_apartment);
		// The first page holds 10 rooms; header and footer make 12.
		waitForCount(list, 10 + 2);
		assertEquals("号楼", text(a, R.id.txt_search));

		// A click on the footer loads the second page: 20 rooms plus header and footer.
		a.findViewById(R.id.xlistview_footer_hint).performClick();
		waitForCount(list, 20 + 2);

		// 下拉刷新：回到第一页
		long t = SystemClock.uptimeMillis();
		// A drag from y=100 to y=500, 400 pixels, pulls the header far enough that ACTION_UP
		// starts a refresh, which reloads page one only.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 500, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 500, 0));
		waitForCount(list, 10 + 2);

		// Position 3 counts the header at 0, so it is the third room; the wrapped adapter's item
		// there must be the room the detail page opens.
		list.performItemClick(null, 3, 3);
		Object room = list.getAdapter().getItem(3);
		assertEquals(((ApartmentItem) room).getId() + "",
				next(a, ApartmentDetailActivity.class).getStringExtra("id"));
	}

	@Test
	public void searchListByEstateShowsItsRoomsOrEmpty() {
		ApmtListBySearchTextActivity a = Robolectric.buildActivity(ApmtListBySearchTextActivity.class,
				new Intent().putExtra("searchsearchtxt", "金桂苑").putExtra("xiaoqu_id", 1)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_apartment);
		// Estate 1 has 4 rooms, shown after the header.
		waitForCount(list, 4 + 2);
		assertEquals(1, ((ApartmentItem) list.getAdapter().getItem(1)).getXiaoqu_id());

		final ApmtListBySearchTextActivity none = Robolectric.buildActivity(ApmtListBySearchTextActivity.class,
				new Intent().putExtra("searchsearchtxt", "没有这个小区")).setup().get();
		// A search text with no rooms shows the empty image and hides the list.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return none.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, none.findViewById(R.id.list_apartment).getVisibility());
	}

	@Test
	public void estateListStopsLoadingWhenOfflineAndEmptiesOnEmptyRefresh() throws Exception {
		touchMode(true);
		// The shared store is changed in place, so the old estate ids are saved first.
		List<Room> rooms = Backend.store().rooms;
		int[] was = new int[rooms.size()];
		try {
			// 所有房间都在小区 1：多于一页
			for (int i = 0; i < rooms.size(); i++) {
				was[i] = rooms.get(i).xiaoqu_id;
				rooms.get(i).xiaoqu_id = 1;
			}
			ApmtListByXiaoquActivity a = Robolectric.buildActivity(ApmtListByXiaoquActivity.class,
					new Intent().putExtra("searchxiaoqu_id", "1")).setup().get();
			ListView list = (ListView) a.findViewById(R.id.list_apartment);
			waitForCount(list, 10 + 2);

			// 断网时加载更多：提示，底部停下并可再点
			ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo online = cm.getActiveNetworkInfo();
			// A null active network means offline: the load-more click shows a toast and resets
			// the footer text without sending a request.
			shadowOf(cm).setActiveNetworkInfo(null);
			a.findViewById(R.id.xlistview_footer_hint).performClick();
			assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
			assertEquals("查看更多", text(a, R.id.xlistview_footer_hint));
			// With the network back, the same footer click loads the second page.
			shadowOf(cm).setActiveNetworkInfo(online);
			a.findViewById(R.id.xlistview_footer_hint).performClick();
			waitForCount(list, 20 + 2);

			// 小区的房间都没了：下拉刷新后列表也空了
			for (Room r : rooms) {
				// Moving every room to estate 2 leaves estate 1 empty, so the refresh must clear
				// the list down to its header and footer.
				r.xiaoqu_id = 2;
			}
			long t = SystemClock.uptimeMillis();
			list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
			list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 500, 0));
			list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 500, 0));
			waitForCount(list, 0 + 2);
		} finally {
			// Runs even when an assertion fails, so later tests see the original estates.
			for (int i = 0; i < rooms.size(); i++) {
				rooms.get(i).xiaoqu_id = was[i];
			}
		}
	}

	@Test
	public void detailShowsRoomAndRecomputesPricePerPayPlan() {
		final ApartmentDetailActivity a = detail("101");
		List<String> shown = texts(a);
		// Room 101 has a quarterly plan, four facilities, and three rooms in the same flat, A, B
		// and the current one.
		for (String s : new String[] { "金桂苑 1号楼 主卧", "1800", "押金：1800元", "新签约立减200元", "2室1厅1卫1阳台",
				"22.5m²", "现代简约", "4/18层", "主卧", "2人", "金水路88号", "赵敏", "0371-60001000\n转801",
				"季付", "独卫", "冰箱", "暖气", "查看该小区其他房源(4)", "A房间", "当前", "B房间", "看房" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		assertEquals(4, ((GridView) a.findViewById(R.id.gridView)).getAdapter().getCount());

		// 年付 0.95：租金与活动金额随之换算
		LinearLayout plans = (LinearLayout) ((ViewGroup) a.findViewById(R.id.flowlayout)).getChildAt(3);
		// The fourth pay plan is yearly at a factor of 0.95: rent 1800 × 0.95 = 1710 and the 200
		// discount becomes 190.
		plans.findViewById(R.id.txt_room_type).performClick();
		assertEquals("1710", text(a, R.id.txt_price));
		assertEquals("新签约立减190元", text(a, R.id.txt_room_huodong));
		assertTrue(plans.findViewById(R.id.txt_room_type).isSelected());

		// @Before clears the login, so online booking goes to the login page first.
		a.findViewById(R.id.layout_online).performClick();
		next(a, LoginActivity.class);
		a.findViewById(R.id.btn_more).performClick();
		// "More rooms in this estate" opens the estate list with the room's estate id 1 as a
		// String.
		assertEquals("1", next(a, ApmtListByXiaoquActivity.class).getStringExtra("searchxiaoqu_id"));
		a.findViewById(R.id.layout_room_huodong).performClick();
		// The offer row opens a web page with the offer's address and share picture.
		Intent wap = next(a, WapActivity.class);
		assertEquals("http://m.broker.example/huodong.html", wap.getStringExtra("url"));
		assertEquals("/huodong/1.png", wap.getStringExtra("sharePic"));
		GridView tuijian = (GridView) a.findViewById(R.id.gridView);
		tuijian.performItemClick(null, 0, 0);
		// The first recommended room in the grid is 102.
		assertEquals("102", next(a, ApartmentDetailActivity.class).getStringExtra("id"));

		// 同一房源的另一个房间：本页换成那个房间
		((LinearLayout) a.findViewById(R.id.layout_rooms)).getChildAt(1).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Choosing another room of the same flat reloads this page in place, so the title
				// changes and the new rent 950 shows.
				return text(a, R.id.txt_title).equals("金桂苑 1号楼 次卧");
			}
		});
		assertTrue(texts(a).contains("950"));

		// 从有预租日期和活动的房间换到都没有的房间：两行都收起
		final ApartmentDetailActivity b = detail("106");
		// Room 106 shows both the pre-rent row and the offer row.
		assertEquals(View.VISIBLE, b.findViewById(R.id.layout_room_yushou).getVisibility());
		assertEquals(View.VISIBLE, b.findViewById(R.id.layout_room_huodong).getVisibility());
		((LinearLayout) b.findViewById(R.id.layout_rooms)).getChildAt(0).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(b, R.id.txt_title).equals("文博小区 1号楼 主卧");
			}
		});
		// Switching to a room with neither must hide both rows again, not keep the ones bound for
		// the previous room.
		assertEquals(View.GONE, b.findViewById(R.id.layout_room_yushou).getVisibility());
		assertEquals(View.GONE, b.findViewById(R.id.layout_room_huodong).getVisibility());
	}

	@Test
	public void rentedRoomShowsTenantsAndNoBooking() {
		ApartmentDetailActivity a = detail("104");
		List<String> shown = texts(a);
		// Room 104 is rented, and its tenant's job and gender are listed.
		assertTrue(shown.toString(), shown.contains("已租") && shown.contains("设计师") && shown.contains("男"));
		assertTrue(text(a, R.id.txt_room_yushou).contains("起可入住"));

		a = detail("103");
		// Room 103 is rented: its badge shows, and the online booking and pay rows are hidden.
		assertEquals(View.VISIBLE, a.findViewById(R.id.img_yizu).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.layout_online).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.layout_pay).getVisibility());
	}

	@Test
	public void unknownRoomClosesDetail() {
		final ApartmentDetailActivity a = Robolectric.buildActivity(ApartmentDetailActivity.class,
				new Intent().putExtra("id", "999")).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// An unknown room id makes the detail page close itself.
				return a.isFinishing();
			}
		});
	}

	@Test
	public void recycledListRowsGetPriceAndPreRentBack() {
		final ApmtListBySearchTextActivity a = Robolectric.buildActivity(ApmtListBySearchTextActivity.class,
				new Intent().putExtra("searchsearchtxt", "金桂苑 2号楼")).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_apartment);
		waitForCount(list, 2 + 2);
		ApartmentAdapter adapter = (ApartmentAdapter) ((HeaderViewListAdapter) list
				.getAdapter()).getWrappedAdapter();
		// pre is the index of the room with a pre-rent date and 1 - pre the other; for example, if
		// item 0 has a date, pre = 0 and the row is first built for item 1.
		int pre = ((ApartmentItem) adapter.getItem(0)).getYushou().length() > 0 ? 0 : 1;
		View row = adapter.getView(1 - pre, null, list);
		// A row built for a room without a pre-rent date hides the status label.
		assertEquals(View.GONE, row.findViewById(R.id.txt_status).getVisibility());
		((ApartmentItem) adapter.getItem(1 - pre)).setZujin("");
		// Binding the same row again after clearing the rent hides the price block.
		adapter.getView(1 - pre, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.layout_price).getVisibility());
		// Reusing that row for the pre-rent room must show both the status and the price again, so
		// getView has to reset every field it can hide.
		adapter.getView(pre, row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.txt_status).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.layout_price).getVisibility());
	}

	@Test
	public void suggestionsAskForTheWholeTypedText() {
		List<String> hot = Backend.store().hot;
		// The store is locked while it is changed, matching other code that locks on it.
		synchronized (Backend.store()) {
			hot.add("1+1公寓");
		}
		try {
			SearchTxtActivity a = Robolectric.buildActivity(SearchTxtActivity.class).setup().get();
			((EditText) a.findViewById(R.id.edt_search)).setText("1+1");
			// Exactly one suggestion must match the whole text "1+1", plus sign included.
			waitForCount((ListView) a.findViewById(R.id.lv_search_result_listview), 1);
			assertTrue(texts(a).contains("1+1公寓"));
		} finally {
			synchronized (Backend.store()) {
				// Runs even on failure, so other tests see the original hot words.
				hot.remove("1+1公寓");
			}
		}
	}
}
