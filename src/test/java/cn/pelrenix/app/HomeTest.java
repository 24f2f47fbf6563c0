/*
 * Exercises the home screen of MainActivity. It covers the apartment list with its area, sort,
 * rent and filter popups and paging, the Baidu map markers and estate dialog, distance sorting
 * from a location, the update dialog, double-back exit and the first fragment's EventBus
 * registration. openHome builds the activity, stores main and list, and waits for the first rows;
 * the other helpers read those two fields. rows unwraps the adapter into items, and waitRows polls
 * until every row passes a RowCheck. Expected values come from Backend.store(). restoreVersion
 * puts back the shared update version after each test so a changed version cannot leak into the
 * next one.
 */
package cn.pelrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pelrenix.app.entity.ApartmentItem;
import cn.pelrenix.app.fragment.FragmentOne;
import cn.pelrenix.app.widget.XListView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Store;

/**
 * 首页：列表与筛选、地图小区、定位、版本更新、双击退出。
 */
public class HomeTest extends AppTestCase {

	/**
	 * These are set by openHome, so any helper that reads them needs openHome to have run first.
	 */
	private MainActivity main;
	private XListView list;

	@After
	public void restoreVersion() {
		// Takes the same lock on the store that updateDialogOnlyForAnotherVersion uses when it
		// raises the version.
		synchronized (Backend.store()) {
			Backend.store().update.put("version", "1.0.0");
		}
	}

	private void openHome() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = (XListView) main.findViewById(R.id.list_apartment);
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows().size() > 0;
			}
		}));
	}

	private List<ApartmentItem> rows() {
		ListAdapter a = list.getAdapter();
		List<ApartmentItem> out = new ArrayList<ApartmentItem>();
		// Unwraps only when XListView has added its header and footer. A null adapter yields an
		// empty list, which the waits treat as not loaded yet.
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		for (int i = 0; a != null && i < a.getCount(); i++) {
			out.add((ApartmentItem) a.getItem(i));
		}
		return out;
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		// Pumps after the click so the popup or reload it triggers has run before the next check.
		pump(2);
	}

	private View popup() {
		// The popup is taken as the latest one known to the application's shadow, and it must
		// still be showing.
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(w.isShowing());
		return w.getContentView();
	}

	/** 等待列表重新加载，直到每一行都满足条件 */
	private void waitRows(final RowCheck check) {
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				List<ApartmentItem> r = rows();
				// An empty list means the reload has not finished, so it never counts as passing.
				if (r.isEmpty()) {
					return false;
				}
				for (ApartmentItem it : r) {
					if (!check.ok(it)) {
						return false;
					}
				}
				return true;
			}
		}));
	}

	interface RowCheck {
		boolean ok(ApartmentItem it);
	}

	private static int price(ApartmentItem it) {
		// Rent text looks like "1200/月", and stripping the suffix gives 1200. Any other format
		// makes parseInt throw.
		return Integer.parseInt(it.getZujin().replace("/月", ""));
	}

	private static Store.Room room(int id) {
		return Backend.store().room(id);
	}

	@Test
	public void listFiltersPagesAndOpensDetail() {
		openHome();
		click(R.id.txt_list);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_apmt_list).getVisibility());
		assertEquals(10, rows().size());

		// 区域：金水区
		click(R.id.txt_area);
		// Picks one district in the area popup, after which every row's estate must carry that
		// district's area id.
		popup().findViewById(R.id.txt_area_jinshuiqu).performClick();
		waitRows(new RowCheck() {
			public boolean ok(ApartmentItem it) {
				return Backend.store().estate(it.getXiaoqu_id()).areaid == 1830;
			}
		});
		// 排序：高价优先
		click(R.id.txt_paixu);
		popup().findViewById(R.id.txt_paixu_jiagegao).performClick();
		// This wait's result is not asserted; the loop below repeats the check with assertions.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				List<ApartmentItem> r = rows();
				for (int i = 1; i < r.size(); i++) {
					if (price(r.get(i - 1)) < price(r.get(i))) {
						return false;
					}
				}
				return true;
			}
		});
		List<ApartmentItem> sorted = rows();
		for (int i = 1; i < sorted.size(); i++) {
			// The list is sorted high to low, so each rent is not below the next one.
			assertTrue(price(sorted.get(i - 1)) >= price(sorted.get(i)));
		}

		// 不限区域后加载更多
		click(R.id.txt_area);
		popup().findViewById(R.id.txt_area_buxian).performClick();
		// Lifting the area filter reloads the first page of ten.
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows().size() == 10;
			}
		}));
		// The footer hint belongs to the list, so it is found through list, and clicking it
		// appends a second page for twenty rows.
		list.findViewById(R.id.xlistview_footer_hint).performClick();
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows().size() == 20;
			}
		}));

		// 点击一行打开详情
		ApartmentItem first = rows().get(0);
		// Position 1 is the first data row, with the header at 0, so detail must open for
		// rows().get(0) with its id as a string extra.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ApartmentDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("" + first.getId(), next.getStringExtra("id"));
	}

	@Test
	public void rentFeatureAndChipFiltersNarrowTheList() {
		openHome();
		click(R.id.txt_list);

		// 租金：拖动左游标到 500、右游标到 1000
		click(R.id.txt_zujin);
		View bar = popup().findViewById(R.id.multitouchseekbar_price);
		// The popup is not laid out on its own here, so the seekbar is given a 500 by 120 size,
		// and the drag fractions are taken of that width.
		bar.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
		bar.layout(0, 0, 500, 120);
		// Moves the left thumb to a quarter of the width and the right thumb to 0.45 of it; the
		// label check below expects these to become 500 and 1000.
		drag(bar, 0, 0.25f);
		drag(bar, 1, 0.45f);
		popup().findViewById(R.id.txt_zujin_submit).performClick();
		assertEquals("\u00a5500-1000", ((TextView) main.findViewById(R.id.txt_zujin)).getText().toString());
		waitRows(new RowCheck() {
			public boolean ok(ApartmentItem it) {
				return price(it) >= 500 && price(it) <= 1000;
			}
		});

		// 筛选：独卫 + 产品“青春公寓”（type 2）
		click(R.id.txt_shaixuan);
		View p = popup();
		p.findViewById(R.id.txt_duwei).performClick();
		// Choosing a specific option clears the selection of the all option.
		assertFalse(p.findViewById(R.id.txt_all).isSelected());
		android.view.ViewGroup chanpin = (android.view.ViewGroup) p.findViewById(R.id.flowlayout_chanpin);
		((android.view.ViewGroup) chanpin.getChildAt(2)).getChildAt(0).performClick();
		// Submitting applies the bathroom and product type filters together with the earlier rent
		// range, so all three must hold for every row.
		p.findViewById(R.id.txt_shaixuan_submit).performClick();
		waitRows(new RowCheck() {
			public boolean ok(ApartmentItem it) {
				return room(it.getId()).weishengjian == 1 && room(it.getId()).type == 2
						&& price(it) >= 500 && price(it) <= 1000;
			}
		});
	}

	/** 把离 from 最近的游标拖到宽度的 to 处 */
	private static void drag(View bar, float from, float to) {
		// ACTION_DOWN at from selects the nearest thumb, then move and up at to leave it there. y
		// = 20 lies inside the 120px height.
		long t = SystemClock.uptimeMillis();
		float w = bar.getWidth();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from * w, 20, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to * w, 20, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to * w, 20, 0));
	}

	@Test
	public void mapMarkerOpensEstateRoomsAndDetail() {
		openHome();
		final BaiduMap map = ((MapView) main.findViewById(R.id.mapview)).getMap();
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Loading is done when there is one overlay for each estate in the store.
				return map.getOverlays().size() == Backend.store().estates.size();
			}
		}));
		Marker marker = (Marker) map.getOverlays().get(0);
		// Clicking a marker is expected to open a dialog that lists that estate's rooms.
		map.clickMarker(marker);
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// More than two children means rows other than the header and footer are present.
				return ((XListView) dialog.findViewById(R.id.list_apartment)).getChildCount() > 2;
			}
		}));
		String estate = Backend.store().estates.get(0).name;
		assertEquals(estate, ((TextView) dialog.findViewById(R.id.txt_xiaoqu_name)).getText().toString());
		XListView rooms = (XListView) dialog.findViewById(R.id.list_apartment);
		// Item 1 of the wrapping adapter is the first room, because index 0 is the header.
		ApartmentItem first = (ApartmentItem) rooms.getAdapter().getItem(1);
		// The click goes to the row's inner layout, and the detail screen is started through the
		// application context.
		rooms.getAdapter().getView(1, null, rooms).findViewById(R.id.layout).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ApartmentDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("" + first.getId(), next.getStringExtra("id"));
		assertEquals(estate, first.getXiaoqu_name());
	}

	@Test
	public void markersTurnIntoBubblesFromZoom15AndStayPut() {
		openHome();
		final BaiduMap map = ((MapView) main.findViewById(R.id.mapview)).getMap();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return map.getOverlays().size() > 0;
			}
		});
		// Below zoom 15 the marker icon has no bitmap, and at 15 the markers are replaced by
		// bitmap bubbles.
		assertNull(((Marker) map.getOverlays().get(0)).getIcon().getBitmap());
		map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));
		Overlay bubble = map.getOverlays().get(0);
		assertNotNull(((Marker) bubble).getIcon().getBitmap());
		// 15 级下再移动地图，标注不再重建
		map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).target(
				new com.baidu.mapapi.model.LatLng(34.76, 113.68)).build()));
		// Panning at the same zoom must keep the very same overlay object, so the markers are not
		// rebuilt on each move.
		assertSame(bubble, map.getOverlays().get(0));
	}

	@Test
	public void locateMeSearchesByDistanceAndShowsAddress() {
		android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.LOCATION_SERVICE);
		Location here = new Location("gps");
		here.setLatitude(34.772);
		here.setLongitude(113.675);
		here.setTime(System.currentTimeMillis());
		// Sets the GPS fix that the app will find as the last known location.
		shadowOf(lm).setLastKnownLocation("gps", here);
		Address a = new Address(Locale.CHINA);
		a.setAddressLine(0, "河南省郑州市金水区金水路");
		// The geocoder from LocationClient.getGeocoder answers reverse lookups with this one
		// address.
		shadowOf(LocationClient.getGeocoder(RuntimeEnvironment.getApplication())).setFromLocation(Arrays.asList(a));

		openHome();
		click(R.id.txt_list);
		waitRows(new RowCheck() {
			public boolean ok(ApartmentItem it) {
				// Rows carry a distance once the location-based query has run.
				return it.getJuli() != null && it.getJuli().length() > 0;
			}
		});
		List<ApartmentItem> r = rows();
		for (int i = 1; i < r.size(); i++) {
			// Distances must not decrease down the list.
			assertTrue(Float.parseFloat(r.get(i - 1).getJuli()) <= Float.parseFloat(r.get(i).getJuli()));
		}
		// A row shows its distance in km.
		assertTrue(visibleTexts(list).contains("相距" + r.get(0).getJuli() + "km"));
		assertEquals("当前：河南省郑州市金水区金水路",
				((TextView) main.findViewById(R.id.txt_location_address)).getText().toString());
	}

	@Test
	public void updateDialogOnlyForAnotherVersion() {
		openHome();
		// The store's version equals the app's 1.0.0, so no dialog may appear.
		assertNull(ShadowDialog.getLatestDialog());

		synchronized (Backend.store()) {
			Backend.store().update.put("version", "1.0.1");
		}
		// A second home built after raising the version must show the update dialog naming the new
		// version.
		openHome();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertTrue(((TextView) d.findViewById(R.id.txt_content)).getText().toString().startsWith("最新版本：V1.0.1"));
	}

	@Test
	public void backTwiceWithinASecondExits() {
		openHome();
		// The first back press only shows a warning toast and leaves the activity running.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// No time is advanced between the presses, so the second one falls within the window and
		// finishes the activity.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void homeViewRebuiltListensOnceAndLetsGoWhenDestroyed() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		FragmentOne f = c.get().fragmentone;
		FragmentManager fm = c.get().getSupportFragmentManager();
		// Detaching and then attaching tears down and recreates the fragment's view, so its view
		// setup runs a second time.
		fm.beginTransaction().detach(f).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(f).commit();
		fm.executePendingTransactions();
		assertTrue(EventBus.getDefault().isRegistered(f));
		// Destroying the activity must unregister the fragment from the default bus.
		c.pause().stop().destroy();
		assertFalse(EventBus.getDefault().isRegistered(f));
	}
}
