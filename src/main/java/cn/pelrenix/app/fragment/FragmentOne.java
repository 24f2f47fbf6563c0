/*
 * Shows apartment listings for the user, either as map markers for residential compounds or as a
 * pull-to-refresh list, filtered through popup menus for area, rent, features and sort order.
 * onCreateView sets up networking and the location manager, checks for an app update, then wires
 * the map and the list. It requests the device location from initMapView and again from
 * afterDataInitView, and each location callback fills searchLat/searchLng and calls loadData.
 * Every filter popup writes into the search* fields and calls loadData, which builds the request
 * from getMapOfSearchParam and replaces the list; loadMoreData appends later pages through
 * ApartmentListManager. The compound list is fetched separately and drawn as markers, which switch
 * between a plain icon and a name/price bubble when the zoom crosses resizeZoom. EventBus login,
 * exit and avatar-upload events reload the avatar.
 */
package cn.pelrenix.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelrenix.app.ApartmentDetailActivity;
import cn.pelrenix.app.MainActivity;
import cn.pelrenix.app.R;
import cn.pelrenix.app.SearchTxtActivity;
import cn.pelrenix.app.adapter.ApartmentAdapter;
import cn.pelrenix.app.application.MyApplication;
import cn.pelrenix.app.cache.BitmapCache;
import cn.pelrenix.app.dialog.MapApmtDialog;
import cn.pelrenix.app.dialog.UpdateAppDialog;
import cn.pelrenix.app.entity.APPUpdate;
import cn.pelrenix.app.entity.ApartmentItem;
import cn.pelrenix.app.entity.ApartmentList;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.XiaoQuItem;
import cn.pelrenix.app.event.BaseEvent;
import cn.pelrenix.app.event.EventType;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.manager.ApartmentListManager;
import cn.pelrenix.app.manager.LocationManager;
import cn.pelrenix.app.service.PublicService;
import cn.pelrenix.app.util.BMapUtil;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.NetworkUtil;
import cn.pelrenix.app.util.StringHelper;
import cn.pelrenix.app.util.ZUtil;
import cn.pelrenix.app.widget.CircleNetworkImage;
import cn.pelrenix.app.widget.FlowLayout;
import cn.pelrenix.app.widget.MultiTouchSeekbar;
import cn.pelrenix.app.widget.MultiTouchSeekbar.OnCursorChangeListener;
import cn.pelrenix.app.widget.XListView;
import cn.pelrenix.app.widget.XListView.IXListViewListener;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 *
 */
public class FragmentOne extends Fragment implements OnClickListener {

	/**
	 * Root view inflated in onCreateView; async callbacks look up img_empty and the two location
	 * buttons through it.
	 */
	private View fragmentView;
	private TextView txtList, txtMap;
	private RelativeLayout layoutList, layoutMap;
	private TextView txtArea, txtZuJin, txtShaiXuan, txtPaiXu, txtAddress;
	private ImageView shaixuanPoint;
	private XListView apartmentList;
	private ApartmentAdapter mAdapter;
	/**
	 * Rows currently shown. loadData replaces it with the first page, loadMoreData replaces it
	 * with the manager's accumulated list, and item clicks index into it.
	 */
	private ArrayList<ApartmentItem> mApatrmentList;
	private ImageLoader mImageLoader;
	private RequestQueue mRequestQueue;
	/**
	 * Holds the paging state: loadData calls clear() before page one, and onLoad reads
	 * isLastPage() to enable or disable pull-to-load.
	 */
	private ApartmentListManager mManager;

	private RelativeLayout layoutLocation;

	private MyLocationData myLocationData;
	private LocationManager locationManager = null;
	MapView mMapView = null;
	BaiduMap mBaiduMap = null;
	/**
	 * Markers kept in the same order as mXiaoQuList, so a marker's index in this list selects its
	 * compound; stays null until the first overlay draw.
	 */
	private List<Marker> mMarkers = null;
	private ArrayList<XiaoQuItem> mXiaoQuList = null;
	/**
	 * One position per compound, in list order; set to (0,0) when a compound's coordinates are
	 * missing or cannot be parsed.
	 */
	private List<LatLng> listGeoPoints = new ArrayList<LatLng>();

	/**
	 * Screen size in pixels; every filter popup is created at this full-screen size.
	 */
	private int screenWidth;
	private int screenHeigh;

	private PopupWindow popupWindow_Area;
	private PopupWindow popupWindow_Shaixuan;
	private PopupWindow popupWindow_Paixu;
	private PopupWindow popupWindow_Zujin;

	/**
	 * Rent seekbar cursor positions (0 to 5) as last dragged; they reach the search fields only
	 * when the rent popup is submitted.
	 */
	private int price_left = 0;
	private int price_right = 5;

	// 搜索参数
	private String searchuid = "";// 当前登录用户id
	/**
	 * getMapOfSearchParam adds each of these request values, including searchuid above, only when
	 * it is non-empty; maxzujin and px are the exceptions and are always sent.
	 */
	private String searchsearchtxt = "";// 搜索关键字
	private String searchareaid = "";// 区域id
	private String searchminzujin = "";// 起始租金
	private String searchmaxzujin = "";// 结束租金
	private String searchZhuangtai = "";// 状态
	private String searchType = "";// 产品
	private String searchTese = "";// 特色
	private String searchLeixing = "";// 类型
	private String searchXiaoqu_id = "";// 小区id
	private String searchLat = "";// 纬度
	private String searchLng = "";// 经度
	/**
	 * Sort code set by paixuClickListener: "1" recommended, "2" low price first, "3" high price
	 * first.
	 */
	private String searchpx = "1";// 推荐排序

	private String myArea = "";
	private String myZujin = "";
	private String myTese = "";

	/**
	 * Feature flags, each 0 or 1. On submit they are joined in this order into searchTese; for
	 * example, only 独卫 and 阳台 selected gives "1,0,1,0,0".
	 */
	private int intTese1 = 0;// 独卫
	private int intTese2 = 0;// 飘窗
	private int intTese3 = 0;// 阳台
	private int intTese4 = 0;// 两人
	private int intTese5 = 0;// 暖气

	private int intArea = 0;// 区域
	private int intZujinLeft = 0;
	private int intZujinRight = 5;

	private String loacationAddress = "";// 地址

	/**
	 * Index 0 is an empty placeholder whose label initShaixuan replaces with 全部 or 无所谓; the tapped
	 * index itself is sent as the parameter value.
	 */
	private String[] zhuangtaiString = { "", "立即入住", "一周内入住", "两周内入户" };// 状态
	private String[] chanpinString = { "", "魔飞公寓", "青春公寓" };// 产品
	private String[] shiyouString = { "", "爱情公寓", "全小伙", "全姑娘" };// 类型

	/**
	 * isMarkerBig records which marker style is drawn, and resizeZoom is the zoom level where
	 * bubbles replace icons. nowZoom is the last zoom seen, reused when the map is re-centred on
	 * the user.
	 */
	private boolean isMarkerBig = false;
	private double resizeZoom = 15.0;
	private float nowZoom = 13.0f;

	Bundle bundle;
	Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The request queue, image loader, manager and location manager are created before initView,
	 * because initView immediately starts location and compound requests that use them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		updateApp();

		fragmentView = inflater.inflate(R.layout.fragment_one, container, false);

		mRequestQueue = Volley.newRequestQueue(getActivity());
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
		mManager = new ApartmentListManager(getActivity());
		locationManager = ((MyApplication) getActivity().getApplication())
				.getLocationManager();

		// Screen metrics are read once here; later popups reuse these sizes.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		initView(fragmentView);
		loadHeadImg(fragmentView);

		// Registered here and unregistered in onDestroyView, so onEvent fires only while the view
		// exists.
		EventBus.getDefault().register(this);
		return fragmentView;

	}

	/**
	 * 检查app更新
	 */
	private void updateApp() {
		// Compares the app_version string with "V" plus the server version and shows the dialog on
		// any mismatch, not only a newer one. For example, "V1.2" against a server "1.3" gives
		// "V1.3", which differs, so the dialog is shown. Errors are ignored.
		new PublicService(getActivity()).getUpdateApp(new HttpCallback<GenEntity<APPUpdate>>() {

			@Override
			public void success(GenEntity<APPUpdate> t) {
				if (!getActivity().getResources().getString(R.string.app_version).equals("V"+t.getReqdata().getVersion())) {
					UpdateAppDialog dialog = new UpdateAppDialog(
							getActivity(), R.style.dialog_center);
					dialog.setData(t.getReqdata());
					dialog.show();
				}
			}

			@Override
			public void error(String message) {
			}
		});
	}

	/**
	 * 加载头像图片
	 */
	private void loadHeadImg(View v) {
		// When logged in, loads the avatar URL with "yuantu" replaced by "b"; otherwise sets an
		// empty URL. The error and default resource ids are set to icon_head_default afterwards.
		if (Constant.isLogin) {
			((CircleNetworkImage) v.findViewById(R.id.img))
					.setImageUrl(
							StringHelper.getReplaceString(
									Constant.userInfo.getTouxiang(),
									"yuantu", "b"), mImageLoader);
		} else {
			((CircleNetworkImage) v.findViewById(R.id.img)).setImageUrl("",
					mImageLoader);
		}

		((CircleNetworkImage) v.findViewById(R.id.img))
				.setErrorImageResId(R.drawable.icon_head_default);
		((CircleNetworkImage) v.findViewById(R.id.img))
				.setDefaultImageResId(R.drawable.icon_head_default);
	}

	/**
	 * 初始化界面控件
	 */
	private void initView(View view) {
		// Binds the list/map toggle, the avatar (which opens the left menu) and the search button,
		// then opens in map mode.
		txtList = (TextView) view.findViewById(R.id.txt_list);
		txtMap = (TextView) view.findViewById(R.id.txt_map);
		layoutList = (RelativeLayout) view.findViewById(R.id.layout_apmt_list);
		layoutMap = (RelativeLayout) view.findViewById(R.id.layout_apmt_map);

		txtList.setOnClickListener(this);
		txtMap.setOnClickListener(this);
		view.findViewById(R.id.img).setOnClickListener(this);
		view.findViewById(R.id.btn_search).setOnClickListener(this);

		changeTxtSelecter(txtMap);

		// initMapView in turn calls initListView, so this single call sets up both modes.
		initMapView(view);

	}

	/* ---------------------------------------Map------------------- */
	/**
	 * 初始化地图控件
	 * */
	private void initMapView(View view) {
		// The map's location button shares this fragment's onClick.
		view.findViewById(R.id.ibtn_map_location).setOnClickListener(this);
		mMapView = (MapView) view.findViewById(R.id.mapview);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setBuildingsEnabled(true);
		mBaiduMap.setMyLocationEnabled(true);
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);
		// Listeners are attached before the compound request starts, so markers react to clicks
		// and zoom from their first draw.
		setMapListener();
		getLocationAddress();
		// Asynchronous; markers appear only when a successful response arrives.
		getXiaoQuList();

		initListView(view);
	}

	/**
	 * 初始化列表控件
	 * */
	private void initListView(View view) {

		// Binds the filter tabs and the list; each tab click opens its popup through onClick.
		layoutLocation = (RelativeLayout) view
				.findViewById(R.id.layout_location);
		txtAddress = (TextView) view.findViewById(R.id.txt_location_address);
		txtArea = (TextView) view.findViewById(R.id.txt_area);
		txtZuJin = (TextView) view.findViewById(R.id.txt_zujin);
		txtShaiXuan = (TextView) view.findViewById(R.id.txt_shaixuan);
		txtPaiXu = (TextView) view.findViewById(R.id.txt_paixu);
		shaixuanPoint = (ImageView) view.findViewById(R.id.img_point);
		apartmentList = (XListView) view.findViewById(R.id.list_apartment);

		txtArea.setOnClickListener(this);
		txtShaiXuan.setOnClickListener(this);
		txtPaiXu.setOnClickListener(this);
		txtZuJin.setOnClickListener(this);
		view.findViewById(R.id.ibtn_list_location).setOnClickListener(this);

		// Leads to afterDataInitView, which attaches the refresh and load-more listeners.
		getDataBeforeInit();
	}

	/**
	 * 在初始化数据前执行
	 */
	private void getDataBeforeInit() {

		afterDataInitView();

	}

	/**
	 * 初始化数据完成后执行
	 */
	private void afterDataInitView() {
		// Each location callback, success or failure, calls loadData, so the list loads once per
		// callback.
		getLocationAddress();
		// Pull-to-load starts enabled; onLoad later turns it off on the last page.
		apartmentList.setPullLoadEnable(true);
		apartmentList.setPullRefreshEnable(true);
		apartmentList.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				loadData();
			}

			@Override
			public void onLoadMore() {
				loadMoreData();
			}
		});

		apartmentList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list adapter's item id is used as the index into mApatrmentList, and that
				// apartment's id is passed to the detail screen as the string extra "id".
				int index = (int) parent.getAdapter()
						.getItemId(position);
				Intent intent = new Intent(getActivity(),
						ApartmentDetailActivity.class);
				intent.putExtra("id",
						"" + mApatrmentList.get(index).getId());
				startActivity(intent);
			}

		});

	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Clears the manager first so the request starts from page one with the current filters.
		// When retsuces is 1, the list is replaced and a new adapter is set, or img_empty is shown
		// if the page is empty. Any other retsuces leaves the views untouched. A network error
		// shows img_empty.
		mManager.clear();
		mManager.searchApartment(getMapOfSearchParam(),
				new HttpCallback<GenEntity<ApartmentList>>() {

					@Override
					public void success(GenEntity<ApartmentList> t) {
						if (t.getRetsuces() == 1) {
							mApatrmentList = t.getReqdata().getList();
							if (mApatrmentList.size()==0 || mApatrmentList.size()<=0 ) {
								apartmentList.setVisibility(View.GONE);
								fragmentView.findViewById(R.id.img_empty)
										.setVisibility(View.VISIBLE);
							} else {
								apartmentList.setVisibility(View.VISIBLE);
								fragmentView.findViewById(R.id.img_empty)
										.setVisibility(View.GONE);
								mAdapter = new ApartmentAdapter(getActivity(),
										mApatrmentList);
								apartmentList.setAdapter(mAdapter);
							}
						}
						// Called in both outcomes so the refresh and load-more indicators always
						// stop.
						onLoad();
					}

					@Override
					public void error(String message) {
						apartmentList.setVisibility(View.GONE);
						fragmentView.findViewById(R.id.img_empty).setVisibility(
								View.VISIBLE);
						onLoad();
					}
				});
	}

	/**
	 * 加载更多数据
	 */
	private void loadMoreData() {
		// No parameters are passed; the manager fetches the next page with what it already holds.
		// It then returns every page loaded so far, which becomes the adapter's data. On error
		// only the load-more indicator stops, and pull-to-load stays as it was.
		mManager.searchMoreApartment(new HttpCallback<GenEntity<ApartmentList>>() {

			@Override
			public void success(GenEntity<ApartmentList> t) {
				mApatrmentList = mManager.getAllList();
				mAdapter.setData(mApatrmentList);
				mAdapter.notifyDataSetChanged();
				onLoad();
			}

			@Override
			public void error(String message) {
				apartmentList.stopLoadMore();
			}
		});
	}

	/**
	 * 下拉刷新、上拉加载成功后
	 */
	private void onLoad() {
		// Turns pull-to-load off on the last page so no request for a page past the end is
		// started.
		if (mManager.isLastPage()) {
			apartmentList.setPullLoadEnable(false);
		} else {
			apartmentList.setPullLoadEnable(true);
		}

		apartmentList.stopRefresh();
		apartmentList.stopLoadMore();
		apartmentList.setRefreshTime("刚刚");
	}

	/**
	 * 获取搜索参数
	 * */
	public HashMap<String, String> getMapOfSearchParam() {
		// The uid is re-read from Constant.userInfo on each call while logged in. With no filters
		// and no location, the map is just {maxzujin:"", px:"1"}; a successful location adds lat
		// and lng. After any rent submit, minzujin is at least "0", because getCurrentZuJin(0)
		// returns "0", which is non-empty.
		HashMap<String, String> map = new HashMap<String, String>();

		if (Constant.isLogin) {
			searchuid = Constant.userInfo.getUid() + "";
			map.put("uid", searchuid);
		}
		if (!StringHelper.isNullOrEmpty(searchareaid)) {
			map.put("areaid", searchareaid);
		}
		if (!StringHelper.isNullOrEmpty(searchminzujin)) {
			map.put("minzujin", searchminzujin);
		}
		if (!StringHelper.isNullOrEmpty(searchsearchtxt)) {
			map.put("searchtxt", searchsearchtxt);
		}
		if (!StringHelper.isNullOrEmpty(searchZhuangtai)) {
			map.put("zhuangtai", searchZhuangtai);
		}
		if (!StringHelper.isNullOrEmpty(searchType)) {
			map.put("type", searchType);
		}
		if (!StringHelper.isNullOrEmpty(searchTese)) {
			map.put("tese", searchTese);
		}
		if (!StringHelper.isNullOrEmpty(searchLeixing)) {
			map.put("leixing", searchLeixing);
		}
		if (!StringHelper.isNullOrEmpty(searchXiaoqu_id)) {
			map.put("xiaoqu_id", searchXiaoqu_id);
		}
		if (!StringHelper.isNullOrEmpty(searchLat)) {
			map.put("lat", searchLat);
		}
		if (!StringHelper.isNullOrEmpty(searchLng)) {
			map.put("lng", searchLng);
		}

		// Sent even when empty, unlike the optional keys above.
		map.put("maxzujin", searchmaxzujin);
		map.put("px", searchpx);
		// Logs the parameter values to standard output.
		System.out.println("uid=" + searchuid + ";areaid=" + searchareaid
				+ ";mianji_x=;min_p=" + searchminzujin + ";max_p"
				+ searchmaxzujin + ";txt=" + searchsearchtxt + ";px="
				+ searchpx + ";lat=" + searchLat + ";lng=" + searchLng);
		return map;
	}

	/* ---------------------------------------Map------------------- */

	/**
	 * 地图相关，设置百度地图事件监听
	 * */
	private void setMapListener() {
		// The marker's position in mMarkers selects the compound. If the index is out of range or
		// there is no list, the click is ignored. Otherwise a dialog opens for the compound id and
		// closes on OK; every path returns false.
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				int pos=mMarkers.indexOf(marker);
				if (pos<0||mXiaoQuList==null||pos>=mXiaoQuList.size()) {
					return false;
				}
				final XiaoQuItem mItem = mXiaoQuList.get(pos);
				final MapApmtDialog dialogMapApmt = new MapApmtDialog(
						getActivity(), R.style.dialog);
				dialogMapApmt.setData(mItem.getId());
				dialogMapApmt.setOnOkListener(new MapApmtDialog.OnOkListener() {

					@Override
					public void onOk(int xiaoqu_id) {
						dialogMapApmt.dismiss();
					}
				});
				dialogMapApmt.show();
				return false;
			}
		});

		mBaiduMap.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus status) {
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
			}

			@Override
			public void onMapStatusChange(MapStatus status) {
				// Redraws only when the zoom crosses resizeZoom, not on every frame. For example,
				// zooming from 14.8 to 15.1 sets bubbles and redraws, 15.3 changes nothing, and
				// 14.9 switches back to icons.
				float zoom = status.zoom;
				nowZoom = zoom;
				if (zoom >= resizeZoom && !isMarkerBig) {
					isMarkerBig = true;
					initMarker();
				}

				if (zoom < resizeZoom && isMarkerBig) {
					isMarkerBig = false;
					initMarker();
				}
			}
		});
	}

	/**
	 * 获取小区
	 */
	private void getXiaoQuList() {
		// On retsuces 1 the compounds are stored and drawn as markers; otherwise the server
		// message, or the error message, is shown as a toast.
		new PublicService(getActivity()).getXiaoQuList("",
				new HttpCallback<GenEntity<ArrayList<XiaoQuItem>>>() {

					@Override
					public void success(GenEntity<ArrayList<XiaoQuItem>> t) {
						if (t.getRetsuces() == 1) {
							mXiaoQuList = t.getReqdata();
							initXiaoQuOverlay();
						} else {
							Toast.makeText(getActivity(), t.getRetmsg(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void error(String message) {
						Toast.makeText(getActivity(), message,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 添加小区覆盖物
	 */
	private synchronized void initXiaoQuOverlay() {

		// Skips drawing once the host activity is finishing.
		if (getActivity().isFinishing()) {
			return;
		}

		if (mMarkers == null) {
			mMarkers = new ArrayList<Marker>();
		}

		// Plain icon used for every marker while zoomed out; replaced per compound below when
		// isMarkerBig is set.
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_map_point);

		// Old markers are removed before redrawing, so markers are not duplicated and mMarkers
		// stays aligned with mXiaoQuList.
		for (Marker marker : mMarkers) {
			marker.remove();
		}
		mMarkers.clear();
		listGeoPoints.clear();

		// One bubble view is reused: its texts are overwritten for each compound and rendered to a
		// new bitmap, so each marker gets its own snapshot.
		final View popView = getActivity().getLayoutInflater().inflate(
				R.layout.item_map_poptips, null);
		TextView popName = (TextView) popView.findViewById(R.id.txt_name);
		TextView popPrice = (TextView) popView.findViewById(R.id.txt_price);

		for (int i = 0; i < mXiaoQuList.size(); i++) {
			XiaoQuItem sitem = mXiaoQuList.get(i);
			LatLng latLng = new LatLng(0, 0);

			if (!StringHelper.isNullOrEmpty(sitem.getBaidu_lat() + "")
					&& !StringHelper.isNullOrEmpty(sitem.getBaidu_lng() + "")) {
				// A parse failure is swallowed and leaves (0,0), so a point and a marker are still
				// added for every compound and the indices stay aligned.
				try {
					latLng = new LatLng(Double.parseDouble(sitem.getBaidu_lat()),
							Double.parseDouble(sitem.getBaidu_lng()));
				} catch (Exception e) {
				}
			}

			listGeoPoints.add(latLng);

			// 放大后用带名称和价格的气泡作为标记
			if (isMarkerBig) {
				popName.setText(sitem.getName());
				// Example: a compound with zujin 800 shows "800元起".
				popPrice.setText(sitem.getZujin() + "元起");
				bitmap = BitmapDescriptorFactory.fromBitmap(BMapUtil
						.getBitmapFromView(popView));
			}
			OverlayOptions option = new MarkerOptions().position(latLng)
					.icon(bitmap).perspective(true);
			mMarkers.add((Marker) mBaiduMap.addOverlay(option));
		}
	}

	/**
	 * 地图添加覆盖物后定位到指定区域
	 */
	private void fitPoints(List<LatLng> points) {

		// Builds bounds that include every given point and animates the map to show them all.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng latLng : points) {
			builder.include(latLng);
		}
		LatLngBounds bounds = builder.build();

		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(bounds);
		mBaiduMap.animateMapStatus(msu);

	}

	/**
	 * Re-derives isMarkerBig from the map's current zoom instead of trusting the flag, then
	 * redraws. Does nothing until markers have been drawn once.
	 */
	protected void initMarker() {
		if (mMarkers != null) {
			if (mBaiduMap.getMapStatus().zoom >= resizeZoom) {
				isMarkerBig = true;
			} else {
				isMarkerBig = false;
			}
			initXiaoQuOverlay();
		}
	}

	/**
	 * 设置我的位置数据
	 */
	private void addMyLocationOverlay(MyLocationData locationData) {

		// A null location leaves the map's location layer as it was.
		if (null != locationData) {
			mBaiduMap.setMyLocationData(locationData);
		}

	}

	/**
	 * 显示筛选地区窗口
	 */
	private void showAreaWindow(View parent) {

		// Built once and reused on later openings, so the labels and listeners set up here
		// persist. It is screen-sized, and the view_dimiss area closes it. The background drawable
		// lets the popup close on an outside touch or the back key.
		if (popupWindow_Area == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.popwindow_area, null);

			view.findViewById(R.id.view_dimiss).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow_Area.dismiss();
						}
					});

			view.findViewById(R.id.txt_area_buxian).setOnClickListener(
					areaClickListener);
			view.findViewById(R.id.txt_area_erqiqu).setOnClickListener(
					areaClickListener);
			view.findViewById(R.id.txt_area_zhengdongxinqu)
					.setOnClickListener(areaClickListener);
			view.findViewById(R.id.txt_area_zhongyuanqu)
					.setOnClickListener(areaClickListener);
			view.findViewById(R.id.txt_area_guanchengqu).setOnClickListener(
					areaClickListener);
			view.findViewById(R.id.txt_area_jinshuiqu).setOnClickListener(
					areaClickListener);

			popupWindow_Area = new PopupWindow(view, screenWidth, screenHeigh);
		}

		popupWindow_Area.setFocusable(true);
		popupWindow_Area.setOutsideTouchable(true);
		popupWindow_Area.setBackgroundDrawable(new BitmapDrawable());
		popupWindow_Area.showAsDropDown(parent);
		// onClick already highlighted the tab before showing the popup; dismissing calls
		// clearMenuStatus again, which turns the highlight off.
		popupWindow_Area.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				clearMenuStatus(txtArea);
			}
		});

	}

	/**
	 * 显示租金筛选窗口
	 */
	private void showZujinWindow(View parent) {

		if (popupWindow_Zujin == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.popwindow_zujin, null);

			view.findViewById(R.id.view_dimiss).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow_Zujin.dismiss();
						}
					});
			// 租金选择

			MultiTouchSeekbar seekBar_price = (MultiTouchSeekbar) view
					.findViewById(R.id.multitouchseekbar_price);

			// The seekbar cursors span 0 to 5, which getCurrentZuJin maps to amounts.
			seekBar_price.setCursorIndex(0, 5);

			seekBar_price
					.setOnCursorChangeListener(new OnCursorChangeListener() {

						@Override
						public void onRightCursorChanged(int location,
								String textMark) {
							price_right = location;
						}

						@Override
						public void onLeftCursorChanged(int location,
								String textMark) {
							price_left = location;
						}
					});

			view.findViewById(R.id.txt_zujin_submit).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow_Zujin.dismiss();

							// Four cases. For example, left 1 and right 3 give the label
							// "¥500-1500", minzujin "500" and maxzujin "1500". Left 0 and right 5
							// restore the label 租金 with maxzujin cleared, while minzujin stays
							// "0".
							intZujinLeft = price_left;
							intZujinRight = price_right;
							searchminzujin = getCurrentZuJin(price_left);
							if (price_left == 0 && price_right == 5) {
								ZUtil.setTextOfTextView(txtZuJin, "租金");
								searchmaxzujin = "";
								myZujin = "";
							} else if (price_left == 0 && price_right != 5) {
								ZUtil.setTextOfTextView(txtZuJin, "\u00a5"
										+ getCurrentZuJin(price_right) + "以下");
								searchmaxzujin = getCurrentZuJin(price_right);
								
								myZujin = "\u00a5" + getCurrentZuJin(price_right)
										+ "以下";
							} else if (price_left != 0 && price_right == 5) {
								ZUtil.setTextOfTextView(txtZuJin, "\u00a5"
										+ getCurrentZuJin(price_left) + "以上");
								searchmaxzujin = "";
								myZujin = "\u00a5" + getCurrentZuJin(price_left)
										+ "以上";
							} else {
								ZUtil.setTextOfTextView(txtZuJin, "\u00a5"
										+ getCurrentZuJin(price_left) + "-"
										+ getCurrentZuJin(price_right));
								searchmaxzujin = getCurrentZuJin(price_right);
								
								myZujin = "\u00a5" + getCurrentZuJin(price_left)
										+ "-" + getCurrentZuJin(price_right);
							}
							
							popupWindow_Zujin.dismiss();
							// Reloads the list with the new rent range.
							loadData();
						}
					});

			popupWindow_Zujin = new PopupWindow(view, screenWidth, screenHeigh);

		}

		popupWindow_Zujin.setFocusable(true);
		popupWindow_Zujin.setOutsideTouchable(true);
		popupWindow_Zujin.setBackgroundDrawable(new BitmapDrawable());
		popupWindow_Zujin.showAsDropDown(parent);
		popupWindow_Zujin.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				clearMenuStatus(txtZuJin);
			}
		});

	}

	/**
	 * 显示排序窗口
	 */
	private void showPaixuWindow(View parent) {

		if (popupWindow_Paixu == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.popwindow_paixu, null);

			view.findViewById(R.id.view_dimiss).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow_Paixu.dismiss();
						}
					});

			// All three sort options share paixuClickListener, which sets searchpx and reloads.
			view.findViewById(R.id.txt_paixu_tuijian).setOnClickListener(
					paixuClickListener);
			view.findViewById(R.id.txt_paixu_jiagedi).setOnClickListener(
					paixuClickListener);
			view.findViewById(R.id.txt_paixu_jiagegao).setOnClickListener(
					paixuClickListener);

			popupWindow_Paixu = new PopupWindow(view, screenWidth, screenHeigh);
		}

		popupWindow_Paixu.setFocusable(true);
		popupWindow_Paixu.setOutsideTouchable(true);
		popupWindow_Paixu.setBackgroundDrawable(new BitmapDrawable());
		popupWindow_Paixu.showAsDropDown(parent);
		popupWindow_Paixu.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				clearMenuStatus(txtPaiXu);
			}
		});

	}

	/**
	 * 显示筛选窗口
	 */
	private void showShaixuanWindow(View parent) {

		if (popupWindow_Shaixuan == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.popwindow_shaixuan,
					null);
			view.findViewById(R.id.view_dimiss).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							popupWindow_Shaixuan.dismiss();
						}
					});
			// Feature toggles come first; the three single-choice groups use which values 2, 3 and
			// 4 to write zhuangtai, type and leixing.
			initShaixuan(view);
			initShaixuan(zhuangtaiString, R.id.flowlayout_zhuangtai, view, 2);
			initShaixuan(chanpinString, R.id.flowlayout_chanpin, view, 3);
			initShaixuan(shiyouString, R.id.flowlayout_shiyou, view, 4);
			view.findViewById(R.id.txt_shaixuan_submit).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only the feature string is set here; the single-choice groups
							// already wrote their parameters when tapped, so this reload picks up
							// every pending choice.
							myTese = intTese1 + "," + intTese2 + "," + intTese3
									+ "," + intTese4 + "," + intTese5;
							searchTese = myTese;
							loadData();
							popupWindow_Shaixuan.dismiss();
						}
					});
			popupWindow_Shaixuan = new PopupWindow(view, screenWidth,
					screenHeigh);
		}

		popupWindow_Shaixuan.setFocusable(true);
		popupWindow_Shaixuan.setOutsideTouchable(true);
		popupWindow_Shaixuan.setBackgroundDrawable(new BitmapDrawable());
		popupWindow_Shaixuan.showAsDropDown(parent);
		popupWindow_Shaixuan.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				clearMenuStatus(txtShaiXuan);
			}
		});

	}

	@Override
	public void onClick(View v) {
		// For filter tabs, clearMenuStatus runs before the popup opens to toggle the tab's
		// highlight. Location buttons are disabled until a location callback re-enables them.
		switch (v.getId()) {
		case R.id.txt_zujin:
			clearMenuStatus(txtZuJin);
			showZujinWindow(txtZuJin);
			break;
		case R.id.btn_search:
			startActivity(new Intent(getActivity(), SearchTxtActivity.class));
			break;
		case R.id.img:
			((MainActivity) getActivity()).OpenLeftMenu();
			break;
		case R.id.txt_map:
			changeTxtSelecter(txtMap);
			break;
		case R.id.txt_list:
			changeTxtSelecter(txtList);
			break;
		case R.id.txt_area:
			clearMenuStatus(txtArea);
			showAreaWindow(txtArea);
			break;
		case R.id.txt_shaixuan:
			clearMenuStatus(txtShaiXuan);
			showShaixuanWindow(txtShaiXuan);
			break;
		case R.id.txt_paixu:
			clearMenuStatus(txtPaiXu);
			showPaixuWindow(txtPaiXu);
			break;
		case R.id.ibtn_list_location:
			fragmentView.findViewById(R.id.ibtn_list_location).setClickable(
					false);
			getLocationAddress();
			Toast.makeText(getActivity(), "正在为您定位...", Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.ibtn_map_location:
			fragmentView.findViewById(R.id.ibtn_map_location).setClickable(
					false);
			getLocationAddress();
			Toast.makeText(getActivity(), "正在为您定位...", Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.txt_area_buxian:
			popupWindow_Area.dismiss();
			break;

		default:
			break;
		}

	}

	/**
	 * 切换文本
	 */
	private void changeTxtSelecter(TextView view) {
		// Both tabs are cleared and then one is selected; the list layout shows only when txtList
		// is selected, otherwise the map shows.
		txtList.setSelected(false);
		txtMap.setSelected(false);
		view.setSelected(true);

		if (txtList.isSelected()) {
			layoutList.setVisibility(View.VISIBLE);
			layoutMap.setVisibility(View.GONE);
		} else {
			layoutList.setVisibility(View.GONE);
			layoutMap.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 
	 * 筛选类型
	 * */
	private void initShaixuan(View view) {
		// 全部 is exclusive: tapping it clears every feature and zeroes all flags. Each feature
		// toggles on its own and clears 全部, and when no feature remains selected, 全部 is selected
		// again.
		final TextView all = (TextView) view.findViewById(R.id.txt_all);
		final TextView duwei = (TextView) view.findViewById(R.id.txt_duwei);
		final TextView piaochuang = (TextView) view
				.findViewById(R.id.txt_piaochuang);
		final TextView yangtai = (TextView) view.findViewById(R.id.txt_yangtai);
		final TextView liangren = (TextView) view
				.findViewById(R.id.txt_liangren);
		final TextView nuanqi = (TextView) view.findViewById(R.id.txt_nuanqi);
		all.setSelected(true);

		all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				all.setSelected(true);
				duwei.setSelected(false);
				piaochuang.setSelected(false);
				yangtai.setSelected(false);
				liangren.setSelected(false);
				nuanqi.setSelected(false);

				intTese1 = 0;
				intTese2 = 0;
				intTese3 = 0;
				intTese4 = 0;
				intTese5 = 0;

			}
		});

		duwei.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				all.setSelected(false);
				duwei.setSelected(!duwei.isSelected());
				// The flag follows the toggle: 1 when selected, 0 when not.
				intTese1 = duwei.isSelected() ? 1 : 0;
				if (!duwei.isSelected() && !piaochuang.isSelected()
						&& !yangtai.isSelected() && !liangren.isSelected()
						&& !nuanqi.isSelected()) {
					all.setSelected(true);
				}
			}
		});

		piaochuang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				all.setSelected(false);
				piaochuang.setSelected(!piaochuang.isSelected());
				intTese2 = piaochuang.isSelected() ? 1 : 0;
				if (!duwei.isSelected() && !piaochuang.isSelected()
						&& !yangtai.isSelected() && !liangren.isSelected()
						&& !nuanqi.isSelected()) {
					all.setSelected(true);
				}
			}
		});

		yangtai.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				all.setSelected(false);
				yangtai.setSelected(!yangtai.isSelected());
				intTese3 = yangtai.isSelected() ? 1 : 0;
				if (!duwei.isSelected() && !piaochuang.isSelected()
						&& !yangtai.isSelected() && !liangren.isSelected()
						&& !nuanqi.isSelected()) {
					all.setSelected(true);
				}
			}
		});

		liangren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				all.setSelected(false);
				liangren.setSelected(!liangren.isSelected());
				intTese4 = liangren.isSelected() ? 1 : 0;
				if (!duwei.isSelected() && !piaochuang.isSelected()
						&& !yangtai.isSelected() && !liangren.isSelected()
						&& !nuanqi.isSelected()) {
					all.setSelected(true);
				}
			}
		});

		nuanqi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				all.setSelected(false);
				nuanqi.setSelected(!nuanqi.isSelected());
				intTese5 = nuanqi.isSelected() ? 1 : 0;
				if (!duwei.isSelected() && !piaochuang.isSelected()
						&& !yangtai.isSelected() && !liangren.isSelected()
						&& !nuanqi.isSelected()) {
					all.setSelected(true);
				}

			}
		});

	}

	/**
	 * 初始化房间类型筛选
	 * 
	 * @param titles
	 *            ：要初始化的筛选标题
	 * @param id
	 *            ：viewId
	 * @param view
	 * @param which
	 */
	private void initShaixuan(final String[] titles, final int id, View view,
			final int which) {

		// Children are removed first, so building the group again does not duplicate items. Item 0
		// starts selected.
		final FlowLayout layout = (FlowLayout) view.findViewById(id);
		layout.removeAllViews();

		for (int i = 0; i < titles.length; i++) {
			final int position = i;
			LinearLayout roomItem = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_shaixuan,null);
			final TextView title = (TextView) roomItem.findViewById(R.id.txt_title);
			title.setText(titles[i]);

			if (i == 0) {// 第一项为全部
				title.setText("全部");
				if (which == 4) {
					title.setText("无所谓");
				}
				title.setSelected(true);
			}

			title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every title in the group is cleared before the tap is applied, so the tapped
					// title always ends up selected. Its index is stored even for item 0, which
					// sends "0"; for example, 一周内入住 in the status group sets searchZhuangtai to
					// "2".
					for (int j = 0; j < titles.length; j++) {
						((LinearLayout) layout.getChildAt(j)).getChildAt(0).setSelected(false);
					}
					title.setSelected(!title.isSelected());
					switch (which) {
					case 2:
						searchZhuangtai = position + "";
						break;
					case 3:
						searchType = position + "";
						break;
					case 4:
						searchLeixing = position + "";
						break;
					default:
						break;
					}
				}
			});
			layout.addView(roomItem);
		}

	}

	/**
	 * 区域选择事件回调
	 */
	private OnClickListener areaClickListener = new OnClickListener() {

		// Closes the popup, updates the tab label and area id, and reloads. 不限 shows 附近 and clears
		// the id, so areaid is left out of the request.
		@Override
		public void onClick(View v) {
			popupWindow_Area.dismiss();
			switch (v.getId()) {
			case R.id.txt_area_buxian:
				ZUtil.setTextOfTextView(txtArea, "附近");
				searchareaid = "";
				myArea = "";
				intArea = 0;
				loadData();
				break;
			case R.id.txt_area_jinshuiqu:
				ZUtil.setTextOfTextView(txtArea, "金水区");
				searchareaid = "1830";
				myArea = "金水区";
				intArea = 1830;
				loadData();
				break;
			case R.id.txt_area_erqiqu:
				ZUtil.setTextOfTextView(txtArea, "二七区");
				searchareaid = "1833";
				myArea = "二七区";
				intArea = 1833;
				loadData();
				break;
			case R.id.txt_area_zhongyuanqu:
				ZUtil.setTextOfTextView(txtArea, "中原区");
				searchareaid = "1832";
				myArea = "中原区";
				intArea = 1832;
				loadData();
				break;
			case R.id.txt_area_guanchengqu:
				ZUtil.setTextOfTextView(txtArea, "管城区");
				searchareaid = "1831";
				myArea = "管城区";
				intArea = 1831;
				loadData();
				break;
			case R.id.txt_area_zhengdongxinqu:
				ZUtil.setTextOfTextView(txtArea, "郑东新区");
				searchareaid = "1834";
				myArea = "郑东新区";
				intArea = 1834;
				loadData();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 根据当前进度返回租金
	 * */
	private String getCurrentZuJin(int i) {
		// Maps cursor positions 0 to 4 to amounts in steps of 500, so 3 gives "1500"; 5 gives
		// "不限", and any other value falls back to "0".
		String Zujin = "0";
		switch (i) {
		case 0:
			Zujin = "0";
			break;
		case 1:
			Zujin = "500";
			break;
		case 2:
			Zujin = "1000";
			break;
		case 3:
			Zujin = "1500";
			break;
		case 4:
			Zujin = "2000";
			break;
		case 5:
			Zujin = "不限";
			break;
		default:
			break;
		}
		return Zujin;
	}

	/**
	 * 排序选择事件回调
	 */
	private OnClickListener paixuClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each choice dismisses the popup, sets the label and searchpx, then reloads.
			popupWindow_Paixu.dismiss();
			switch (v.getId()) {
			case R.id.txt_paixu_tuijian:
				ZUtil.setTextOfTextView(txtPaiXu, "排序");
				searchpx = "1";
				loadData();
				break;
			case R.id.txt_paixu_jiagedi:
				ZUtil.setTextOfTextView(txtPaiXu, "低价优先");
				searchpx = "2";
				loadData();
				break;
			case R.id.txt_paixu_jiagegao:
				ZUtil.setTextOfTextView(txtPaiXu, "高价优先");
				searchpx = "3";
				loadData();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 清除菜单状态
	 */
	private void clearMenuStatus(TextView view) {

		// Works as a toggle: an already-highlighted tab is turned off; otherwise every tab is
		// cleared and this one is highlighted. For example, tapping 区域 highlights it, and
		// dismissing its popup calls this again and removes the highlight.
		if (view.isSelected()) {
			view.setSelected(false);
		} else {
			txtArea.setSelected(false);
			txtZuJin.setSelected(false);
			txtShaiXuan.setSelected(false);
			txtPaiXu.setSelected(false);
			view.setSelected(true);
		}

	}

	/**
	 * 获取地址，定位
	 * */
	private void getLocationAddress() {
		locationManager.getCurrentLatLng(new LocationManager.LatLngCallBack() {
			@Override
			public void success(MyLocationData locData, String address) {
				// An empty address is treated as location turned off: coordinates are cleared, the
				// list location button stays disabled, and in map mode a toast suggests using the
				// list. Both branches reload the list.
				if (ZUtil.isNullOrEmpty(address)) {
					// 定位没有成功
					loacationAddress = "未开启定位功能";
					searchLat = "";
					searchLng = "";
					fragmentView.findViewById(R.id.ibtn_list_location)
							.setClickable(false);
					if (txtMap.isSelected()) {
						Toast.makeText(getActivity(), "未开启定位功能，请切换列表页寻找房源！",
								Toast.LENGTH_SHORT).show();
					}
					loadData();
				} else {
					loacationAddress = address;
					searchLat = locData.latitude + "";
					searchLng = locData.longitude + "";

					fragmentView.findViewById(R.id.ibtn_list_location)
							.setClickable(true);
					loadData();
				}
				ZUtil.setTextOfTextView(txtAddress, "当前：" + loacationAddress);
				mBaiduMap.setMyLocationEnabled(true);
				myLocationData = locData;
				addMyLocationOverlay(myLocationData);
				// Re-centres on the reported position at nowZoom, so the zoom the user had is
				// kept.
				LatLng point = new LatLng(myLocationData.latitude, myLocationData.longitude);
				MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(
						new MapStatus.Builder().zoom(nowZoom).target(point).build());
				mBaiduMap.setMapStatus(u);
				mBaiduMap.animateMapStatus(u);
				fragmentView.findViewById(R.id.ibtn_map_location).setClickable(
						true);
			}

			@Override
			public void faild() {
				// Reloads without coordinates and re-enables both location buttons so the user can
				// retry.
				loacationAddress = "定位失败,请重新定位";
				searchLat = "";
				searchLng = "";
				loadData();
				fragmentView.findViewById(R.id.ibtn_map_location).setClickable(
						true);
				fragmentView.findViewById(R.id.ibtn_list_location).setClickable(
						true);
				Toast.makeText(getActivity(), "定位失败！T.T", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking calls are paired: start here, end in onPause.
		MobclickAgent.onPageStart("FragmentOne");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentOne");
	}

	@Override
	public void onDestroyView() {
		// Unregisters from EventBus and stops the request queue when the view is torn down.
		EventBus.getDefault().unregister(this);
		mRequestQueue.stop();
		super.onDestroyView();
	}

	public void notifyPage() {

	}

	public boolean isNetworkConnected(Context context) {
		// Shows a toast and returns false when there is no network connection.
		if (!NetworkUtil.isConnected(context)) {
			Toast.makeText(getActivity().getApplicationContext(),
					"当前无网络连接，请检查一下吧！", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * EventBus delivers BaseEvent here by the onEvent method name. Login, exit and avatar-upload
	 * events all reload the avatar; other event types are ignored.
	 */
	public void onEvent(BaseEvent event) {
		if (event.what == EventType.EVENTBUS_LOGIN) {
			loadHeadImg(fragmentView);
		} else if (event.what == EventType.EVENTBUS_EXIT) {
			loadHeadImg(fragmentView);
		} else if (event.what == EventType.EVENTBUS_UPLOADHEADER) {
			loadHeadImg(fragmentView);
		}
	}
}
