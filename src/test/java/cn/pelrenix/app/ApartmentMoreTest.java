/*
 * Robolectric tests for the apartment detail features: the zoomable photo album, the map screen
 * with its hand-off to installed map apps, sharing to four platforms, and the web page screen with
 * its JavaScript bridge. Tests open screens through the detail, next and latestDialog helpers
 * imported from ApartmentTest and read data from Backend.store(), which some tests change
 * temporarily and restore in finally. shareToAll runs the same four-way share through the share
 * dialog and returns the inner intents for checking. tap builds raw touch events so double taps
 * can be timed exactly.
 */
package cn.pelrenix.app;

import static cn.pelrenix.app.ApartmentTest.detail;
import static cn.pelrenix.app.ApartmentTest.latestDialog;
import static cn.pelrenix.app.ApartmentTest.next;
import static cn.pelrenix.app.ApartmentTest.text;
import static cn.pelrenix.app.ApartmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import cn.pelrenix.app.entity.UserInfo;
import cn.pelrenix.app.util.AppConfig;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.CoordinateTransfer;
import cn.pelrenix.app.widget.ImageViewX;
import cn.pelrenix.app.widget.PicGallery;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Store;

/**
 * 公寓：照片相册、地图与地图应用、分享、网页。
 */
public class ApartmentMoreTest extends AppTestCase {

	/**
	 * Parallel to PLATFORMS: the button at index i must produce a chooser titled with the platform
	 * name at the same index.
	 */
	private static final int[] SHARE_BUTTONS = { R.id.share_qq, R.id.share_sina, R.id.share_wechat, R.id.share_moments };
	private static final String[] PLATFORMS = { "QQ", "SinaWeibo", "Wechat", "WechatMoments" };

	/** 点分享按钮，依次选 QQ、微博、微信好友、朋友圈；返回交给系统分享的 4 个 Intent */
	static Intent[] shareToAll(Activity a) {
		// Each round opens a new share dialog, taps one platform, expects the dialog to close and
		// a system chooser to start, and unwraps the intent it carries.
		Intent[] sent = new Intent[4];
		for (int i = 0; i < 4; i++) {
			a.findViewById(R.id.btn_share).performClick();
			Dialog d = latestDialog();
			d.findViewById(SHARE_BUTTONS[i]).performClick();
			assertFalse(d.isShowing());
			Intent chooser = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals(PLATFORMS[i], chooser.getStringExtra(Intent.EXTRA_TITLE));
			sent[i] = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		}
		return sent;
	}

	/**
	 * A tap is a down and an up at (50, 50), 30 ms apart, both carrying the given time so
	 * successive taps can be spaced precisely.
	 */
	static void tap(View v, long at) {
		v.onTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 50, 50, 0));
		v.onTouchEvent(MotionEvent.obtain(at, at + 30, MotionEvent.ACTION_UP, 50, 50, 0));
	}

	@Test
	public void photoTapOpensZoomableAlbumAtThatPhoto() {
		ApartmentDetailActivity a = detail("105");
		detail("106"); // 又打开了另一个房间，回来再点这一页：相册仍是这个房间的照片
		ViewPager pager = (ViewPager) a.findViewById(R.id.rvp_guide);
		pager.setCurrentItem(1);
		assertEquals("2/2", text(a, R.id.txt_count));
		pager.getChildAt(1).performClick();
		// The album is opened at the photo currently shown in the pager, index 1.
		Intent i = next(a, PhotoAlbumActivity.class);
		assertEquals(1, i.getIntExtra("photo_index", -1));

		PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, i).setup().get();
		PicGallery gallery = (PicGallery) album.findViewById(R.id.pic_gallery);
		assertEquals(2, gallery.getCount());
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals("2/2", text(album, R.id.hotel_pic_num));
		// Each gallery page is tagged with the URL of its 640x420 thumbnail.
		assertEquals("http://img.example/thumb/dress_640x420/fangjian/105_2.png", gallery.getSelectedView().getTag());

		// 双击放大，再双击还原
		ImageViewX photo = (ImageViewX) gallery.getSelectedView();
		long t = android.os.SystemClock.uptimeMillis();
		// Two taps 130 ms apart form a double tap, zooming to the maximum scale; a second double
		// tap one second later returns to the minimum scale.
		tapTwice(gallery, t);
		assertEquals(photo.getMaxZoom(), photo.getScale(), 0.001f);
		tapTwice(gallery, t + 1000);
		assertEquals(photo.getMiniZoom(), photo.getScale(), 0.001f);

		album.findViewById(R.id.close_btn).performClick();
		assertTrue(album.isFinishing());
	}

	/**
	 * The second tap starts 130 ms after the first so the pair is read as a double tap.
	 */
	private static void tapTwice(View v, long t) {
		tap(v, t);
		tap(v, t + 130);
	}

	@Test
	public void addressShowsFlatOnMapAndOpensMapApps() {
		ApartmentDetailActivity d = detail("101");
		d.findViewById(R.id.layout_address).performClick();
		Intent i = next(d, ApmtDetailToMapActivity.class);
		assertEquals("金水路88号", i.getStringExtra("name"));

		// 没有定位结果：地图停在房源处，只有一个标记
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		final ApmtDetailToMapActivity m = Robolectric.buildActivity(ApmtDetailToMapActivity.class, i).setup().get();
		final BaiduMap map = ((MapView) m.findViewById(R.id.mapview)).getMap();
		// With the permission granted but no location known, the location attempt fails and shows
		// the failure toast.
		pump(2);
		assertEquals("定位失败！T.T", ShadowToast.getTextOfLatestToast());
		// Only the flat's marker is on the map, and the map is centered on the flat's coordinates.
		assertEquals(1, map.getOverlays().size());
		Marker marker = (Marker) map.getOverlays().get(0);
		assertEquals(34.7786, marker.getPosition().latitude, 1e-9);
		assertEquals(113.6868, map.getMapStatus().target.longitude, 1e-9);

		// 有了定位：点定位按钮，地图移到本机位置
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(34.70);
		fix.setLongitude(113.60);
		fix.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) m.getSystemService(Context.LOCATION_SERVICE);
		// Making a GPS fix available lets the location button succeed.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		m.findViewById(R.id.ibtn_location).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "定位成功！^_^".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(map.getLocationData().latitude, map.getMapStatus().target.latitude, 1e-9);
		// The map now centers on the device's location data, which matches the fix only to within
		// 0.02 degrees.
		assertEquals(34.70, map.getMapStatus().target.latitude, 0.02);

		// 点标记：只列出装了的地图应用
		map.clickMarker(marker);
		// The app list is empty while no map app is installed.
		assertEquals(0, mapApps(latestDialog()).getCount());
		install("com.baidu.BaiduMap");
		install("com.autonavi.minimap");
		// With two map packages installed the dialog lists three entries.
		map.clickMarker(marker);
		Dialog dialog = latestDialog();
		pump(1);
		List<String> names = visibleTexts(dialog.getWindow().getDecorView());
		assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("百度地图", "高德地图", "高德导航")));
		// The first entry starts the first map app's bdapp URI with the flat's coordinates in its
		// bd09ll system.
		mapApps(dialog).performItemClick(null, 0, 0);
		Uri baidu = shadowOf(m).getNextStartedActivity().getData();
		assertEquals("bdapp", baidu.getScheme());
		assertEquals("34.7786,113.6868", baidu.getQueryParameter("location"));
		assertEquals("bd09ll", baidu.getQueryParameter("coord_type"));

		map.clickMarker(marker);
		// The second entry targets the second installed package.
		mapApps(latestDialog()).performItemClick(null, 1, 1);
		Intent gaode = shadowOf(m).getNextStartedActivity();
		assertEquals("com.autonavi.minimap", gaode.getPackage());
		CoordinateTransfer.Location bd = new CoordinateTransfer.Location();
		bd.setLatitude(34.7786);
		bd.setLongitude(113.6868);
		// The expected coordinates are the flat's position converted from BD-09 to GCJ-02 with the
		// app's own CoordinateTransfer.
		CoordinateTransfer.Location gcj = CoordinateTransfer.bd09ToGcj02(bd);
		assertEquals(gcj.getLatitude(), Double.parseDouble(gaode.getData().getQueryParameter("lat")), 1e-9);
		assertEquals(gcj.getLongitude(), Double.parseDouble(gaode.getData().getQueryParameter("lon")), 1e-9);
		// The conversion moves latitude by more than 0.003 degrees, so passing unconverted
		// coordinates would fail the checks above.
		assertTrue(Math.abs(gcj.getLatitude() - 34.7786) > 0.003);
	}

	/**
	 * Registers a package with the shadow package manager so the app sees it as installed.
	 */
	private static void install(String packageName) {
		PackageInfo p = new PackageInfo();
		p.packageName = packageName;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
	}

	/**
	 * The map app dialog's content view holds the list as its first child.
	 */
	private static ListView mapApps(Dialog d) {
		ViewGroup content = (ViewGroup) d.findViewById(android.R.id.content);
		return (ListView) content.getChildAt(0);
	}

	@Test
	public void detailSharesTitleTextLinkAndPictureToEachPlatform() {
		ApartmentDetailActivity a = detail("101");
		Intent[] sent = shareToAll(a);
		String link = "http://m.apartments.example/info-ZZ0101.html";
		for (int i = 0; i < 4; i++) {
			assertTrue(sent[i].getStringExtra(Intent.EXTRA_SUBJECT).startsWith("金桂苑 1号楼 主卧"));
			String text = sent[i].getStringExtra(Intent.EXTRA_TEXT);
			assertTrue(text, text.startsWith("金桂苑主卧，朝南，22.5平米，独卫，精装修") && text.contains(link));
			assertEquals(Uri.parse("http://img.example/thumb/dress_200x200/fangjian/101_1.png"),
					sent[i].getParcelableExtra(Intent.EXTRA_STREAM));
		}
		// Index 0 (QQ) gets a suffix added to the subject, while index 1 (SinaWeibo) carries the
		// plain title.
		assertEquals("金桂苑 1号楼 主卧-【安居之家】", sent[0].getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("金桂苑 1号楼 主卧", sent[1].getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void roomWithoutPicturesAndPlainActivityTitleShowsAndShares() {
		// The room and the activity title are shared store data, so the originals are saved here
		// and restored in finally for other tests.
		Store.Room room = Backend.store().room(101);
		String[] pictures = room.pictures;
		String title = Backend.store().huodong.title;
		try {
			// 活动标题里没有金额段、房间没有照片
			room.pictures = new String[0];
			Backend.store().huodong.title = "新签约有礼";
			ApartmentDetailActivity a = detail("101");
			assertEquals("新签约有礼", text(a, R.id.txt_room_huodong));
			// The starting price is 1800; choosing the fourth room type below changes it to 1710
			// while the activity title stays as given.
			assertEquals("1800", text(a, R.id.txt_price));
			((ViewGroup) a.findViewById(R.id.flowlayout)).getChildAt(3).findViewById(R.id.txt_room_type).performClick();
			assertEquals("1710", text(a, R.id.txt_price));
			assertEquals("新签约有礼", text(a, R.id.txt_room_huodong));
			// Without pictures the share text still contains the room link but no image stream is
			// attached.
			for (Intent sent : shareToAll(a)) {
				assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://m.apartments.example/info-ZZ0101.html"));
				assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
			}
		} finally {
			room.pictures = pictures;
			Backend.store().huodong.title = title;
		}
	}

	@Test
	public void webPageCarriesUserAndTokenSharesAndOpensRooms() throws Exception {
		Constant.isLogin = true;
		Constant.userInfo = new UserInfo();
		Constant.userInfo.setUid(2);
		AppConfig.getInstance(RuntimeEnvironment.getApplication()).setString("device_token", "token42");
		Intent i = new Intent().putExtra("title", "精彩活动").putExtra("isShare", true).putExtra("shareTitle", "新签约")
				.putExtra("sharePic", "/huodong/1.png").putExtra("url", "http://m.broker.example/huodong.html");
		WapActivity w = Robolectric.buildActivity(WapActivity.class, i).setup().get();
		WebView web = (WebView) w.findViewById(R.id.web_view);
		// The page URL gets the user's uid and the saved device token appended as query
		// parameters.
		String url = "http://m.broker.example/huodong.html?uid=2&devicetoken=token42";
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals("精彩活动", text(w, R.id.tv_topbar_title));

		// The relative share picture is expanded into the 200x200 thumbnail URL on the image host.
		Intent[] sent = shareToAll(w);
		for (int k = 0; k < 4; k++) {
			assertTrue(sent[k].getStringExtra(Intent.EXTRA_TEXT).contains(url));
			assertEquals(Uri.parse("http://img.broker.example/thumb/dress_200x200/huodong/1.png"),
					sent[k].getParcelableExtra(Intent.EXTRA_STREAM));
		}

		// 网页里的链接：某小区的房源列表、某个房间
		Object js = shadowOf(web).getJavascriptInterface("toApp");
		// The bridge registered as "toApp" is called by reflection, the way page script would call
		// it.
		Method byEstate = js.getClass().getMethod("getRoomListByXiaoqu", int.class, String.class);
		// setAccessible lets reflection call the method even if the bridge object's class is not
		// public.
		byEstate.setAccessible(true);
		byEstate.invoke(js, 2, "文博小区");
		Intent list = next(w, ApmtListBySearchTextActivity.class);
		assertEquals(2, list.getIntExtra("xiaoqu_id", 0));
		assertEquals("文博小区", list.getStringExtra("searchsearchtxt"));
		Method room = js.getClass().getMethod("Fjinfo", String.class);
		room.setAccessible(true);
		room.invoke(js, "107");
		assertEquals("107", next(w, ApartmentDetailActivity.class).getStringExtra("id"));
	}
}
