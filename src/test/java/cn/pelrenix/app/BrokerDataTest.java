/*
 * Drives the data centre, company performance, own performance, broker list and single-broker
 * performance screens under Robolectric, and checks what they show against the deals held in
 * Backend.store(). The helpers reach into XListView. rows unwraps the header/footer adapter, and
 * waitRows pumps until the wrapped adapter holds an exact count. loadMore and canLoadMore use the
 * private mFooterHint view, read by reflection. Each test calls MenuSettingsTest.login before
 * building an activity, because login only sets static session state. Expected totals come from
 * count, which walks the same deal list the screens page through in steps of ten.
 */
package cn.pelrenix.app;

import static cn.pelrenix.app.MenuSettingsTest.clickOpens;
import static cn.pelrenix.app.MenuSettingsTest.field;
import static cn.pelrenix.app.MenuSettingsTest.login;
import static cn.pelrenix.app.MenuSettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.pelrenix.app.entity.YeJiItem;
import cn.pelrenix.app.widget.XListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Backend;
import standin.Store.Deal;

/**
 * 数据中心、公司业绩、我的业绩、经纪人列表和某经纪人的业绩。
 */
public class BrokerDataTest extends AppTestCase {

	/** 列表里的数据（去掉下拉头和底部“查看更多”） */
	static ListAdapter rows(Activity a, int id) {
		// getAdapter returns the HeaderViewListAdapter that XListView puts around the real
		// adapter, so the cast fails while no adapter is set; waitRows checks for null before
		// calling this.
		return ((HeaderViewListAdapter) ((XListView) a.findViewById(id)).getAdapter()).getWrappedAdapter();
	}

	/** 等列表有了 n 行 */
	static void waitRows(final Activity a, final int id, final int n) {
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				XListView list = (XListView) a.findViewById(id);
				// The null check guards the casts in rows while the first load is still running.
				// The count must match exactly, so a list that overshoots n also keeps the wait
				// going until pumpUntil gives up.
				return list.getAdapter() != null && rows(a, id).getCount() == n;
			}
		}));
	}

	/** 点底部的“查看更多” */
	static void loadMore(Activity a, int id) {
		((View) field(a.findViewById(id), "mFooterHint")).performClick();
	}

	/**
	 * Load-more is offered only while the footer hint is visible, so a hidden hint marks the last
	 * page.
	 */
	static boolean canLoadMore(Activity a, int id) {
		return ((View) field(a.findViewById(id), "mFooterHint")).getVisibility() == View.VISIBLE;
	}

	/**
	 * Counts deals owned by uid, or, when company is true, deals whose owner has company_id "1".
	 * By operator precedence the condition reads uid match OR (company AND company match), so uid
	 * -1 with company true counts only the company side.
	 */
	private static int count(int uid, boolean company) {
		int n = 0;
		for (Deal d : Backend.store().deals) {
			n += d.uid == uid || company && "1".equals(Backend.store().user(d.uid).company_id) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void dataCentreShowsCommissionAndOpensLists() {
		login(1);
		final DataCenterActivity dc = Robolectric.buildActivity(DataCenterActivity.class).setup().get();
		// Sums fanyong over broker 1's deals, which the data centre should show as a plain integer
		// string; for example, deals of 300 and 500 give "800".
		int money = 0;
		for (Deal d : Backend.store().deals) {
			money += d.uid == 1 ? d.fanyong : 0;
		}
		final String expect = money + "";
		// The amount arrives asynchronously, so the label is polled rather than read once.
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(dc, R.id.txt_money).equals(expect);
			}
		}));
		// clickOpens returns the class name relative to the app package, hence the leading dot.
		assertEquals(".YeJiCompanyListActivity", clickOpens(dc, dc.findViewById(R.id.layout_yeji_company)));
		assertEquals(".BorkerListActivity", clickOpens(dc, dc.findViewById(R.id.layout_yeji_borker)));
	}

	@Test
	public void companyListShowsExplanationAndAllBrokersDeals() {
		login(1);
		YeJiCompanyListActivity a = Robolectric.buildActivity(YeJiCompanyListActivity.class).setup().get();
		waitRows(a, R.id.list, 10);
		assertEquals("公司业绩", text(a, R.id.txt_tittle));
		assertEquals(Backend.store().yeji_explain, text(a, R.id.txt_explain));
		// This is the total number of deals for everyone in company 1, which is the number of rows
		// the company list should finally reach.
		int total = count(-1, true);
		// Each round expects ten more rows, capped at total. With total 23, the loop waits for 20
		// and then 23, and stops once shown equals total.
		for (int shown = 10; shown < total; shown = Math.min(total, shown + 10)) {
			loadMore(a, R.id.list);
			waitRows(a, R.id.list, Math.min(total, shown + 10));
		}
		assertFalse(canLoadMore(a, R.id.list));
		// Over every loaded row, both company brokers must appear and the broker outside the
		// company must never appear.
		boolean wang = false, li = false;
		for (int i = 0; i < total; i++) {
			String who = ((YeJiItem) rows(a, R.id.list).getItem(i)).getJingji_realname();
			wang |= who.equals("王明");
			li |= who.equals("李娜");
			assertFalse(who.equals("张强"));
		}
		assertTrue(wang && li);
		View row = rows(a, R.id.list).getView(0, null, null);
		// The time column ends with the broker's real name in brackets, so the first row must end
		// with one of the two company names.
		assertTrue(((TextView) row.findViewById(R.id.txt_time)).getText().toString().matches(".*\\((王明|李娜)\\)"));
	}

	@Test
	public void aRefusedCompanyListShowsItsEmptyPage() {
		// Changing only the session password makes the credentials differ from the backend's, so
		// the request is expected to be refused.
		login(1).setPassword("已改的密码");
		final YeJiCompanyListActivity a = Robolectric.buildActivity(YeJiCompanyListActivity.class).setup().get();
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return a.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE;
			}
		}));
		// On refusal the empty image is shown, the list is hidden and no load-more footer is
		// offered.
		assertEquals(View.GONE, a.findViewById(R.id.list).getVisibility());
		assertFalse(canLoadMore(a, R.id.list));
	}

	@Test
	public void myListRefreshesLoadsMoreAndColoursStatus() {
		login(1);
		YeJiMineListActivity a = Robolectric.buildActivity(YeJiMineListActivity.class).setup().get();
		waitRows(a, R.id.list, 10);
		assertEquals("我的业绩", text(a, R.id.txt_tittle));
		loadMore(a, R.id.list);
		// One extra page must hold the rest of broker 1's deals, so the data is expected to have
		// between eleven and twenty of them.
		waitRows(a, R.id.list, count(1, false));
		assertFalse(canLoadMore(a, R.id.list));
		for (int i = 0; i < count(1, false); i++) {
			YeJiItem item = (YeJiItem) rows(a, R.id.list).getItem(i);
			TextView status = (TextView) rows(a, R.id.list).getView(i, null, null).findViewById(R.id.txt_status);
			// An is_jiesuan of 1 means settled, which shows green "已结算". Otherwise the text is red
			// with the commission, for example fanyong 200 gives "返200元".
			boolean paid = item.getIs_jiesuan() == 1;
			assertEquals(paid ? "已结算" : "返" + item.getFanyong() + "元", status.getText().toString());
			assertEquals(a.getResources().getColor(paid ? R.color.green : R.color.red), status.getCurrentTextColor());
		}
		((XListView.IXListViewListener) field(a.findViewById(R.id.list), "mListViewListener")).onRefresh();
		// Calling the private listener's onRefresh directly acts as a pull-down, so the list must
		// drop back to ten rows and offer load-more again.
		waitRows(a, R.id.list, 10);
		assertTrue(canLoadMore(a, R.id.list));
	}

	@Test
	public void brokerSearchOpensThatBrokersListAndLoadMoreKeepsToHim() {
		login(1);
		BorkerListActivity b = Robolectric.buildActivity(BorkerListActivity.class).setup().get();
		// Broker 1's company lists two brokers.
		waitRows(b, R.id.list, 2);
		View row = ((XListView) b.findViewById(R.id.list)).getChildAt(1);
		// Child 0 is the pull-down header, so child 1 is the first real row, and it must be at
		// least 50dp tall.
		assertTrue(row.getHeight() >= 50 * b.getResources().getDisplayMetrics().density);
		((TextView) b.findViewById(R.id.edt_search)).setText("李");
		// Typing alone starts a new query, with no button pressed, and one matching broker
		// remains.
		waitRows(b, R.id.list, 1);
		assertTrue(visibleTexts(b.findViewById(R.id.list)).contains("李娜"));
		((XListView) b.findViewById(R.id.list)).performItemClick(null, 1, 0);
		// Position 1 is the first data row because the header takes position 0. The started intent
		// carries that broker's uid as a string, along with the name.
		Intent next = shadowOf(b).getNextStartedActivity();
		assertEquals("2", next.getStringExtra("id"));
		assertEquals("李娜", next.getStringExtra("name"));

		// The intent from the broker list is reused, so this screen reads the same id and name
		// extras.
		YeJiSomeOneListActivity a = Robolectric.buildActivity(YeJiSomeOneListActivity.class, next).setup().get();
		assertEquals("李娜的业绩", text(a, R.id.txt_tittle));
		waitRows(a, R.id.list, 10);
		loadMore(a, R.id.list);
		waitRows(a, R.id.list, count(2, false));
		// Every row, including those from the second page, must belong to broker 2, which shows
		// that load-more keeps the filter.
		for (int i = 0; i < count(2, false); i++) {
			assertEquals("李娜", ((YeJiItem) rows(a, R.id.list).getItem(i)).getJingji_realname());
		}
	}

	@Test
	public void clearButtonOfTheSearchBoxListsTheWholeCompanyAgain() {
		// Broker 3's company lists a single broker, so a search letter matching no one there leads
		// to the empty page.
		login(3);
		final BorkerListActivity b = Robolectric.buildActivity(BorkerListActivity.class).setup().get();
		waitRows(b, R.id.list, 1);
		TextView search = (TextView) b.findViewById(R.id.edt_search);
		search.setText("王");
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return b.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE;
			}
		}));
		// An ACTION_UP 4px inside the right edge lands on the clear icon at the end of the field,
		// and the field must then be empty.
		search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, search.getWidth() - 4, 4, 0));
		assertEquals("", search.getText().toString());
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return b.findViewById(R.id.list).getVisibility() == View.VISIBLE;
			}
		}));
		// Clearing the query brings back the company's one broker.
		assertEquals(1, rows(b, R.id.list).getCount());
	}

	@Test
	public void brokerSearchAsksForTheWholeTypedText() {
		login(1);
		final BorkerListActivity b = Robolectric.buildActivity(BorkerListActivity.class).setup().get();
		waitRows(b, R.id.list, 2);
		((TextView) b.findViewById(R.id.edt_search)).setText("李&");
		// The ampersand must stay part of the keyword sent, so the typed text matches no broker
		// and the empty page appears.
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return b.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE;
			}
		}));
	}
}
