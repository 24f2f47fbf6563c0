/*
 * Dialog that lists the map apps whose checks pass and opens the chosen one at a point given by
 * setPoi. onCreate creates a ListView and builds its rows in getMapList, which adds entries for
 * Baidu, Gaode and Gaode navigation only when the matching check succeeds. Each row shows its
 * name. A tap dispatches on the row's type: Baidu receives the coordinates as given, while both
 * Gaode entries first convert them from BD-09 to GCJ-02. The dialog closes after every tap.
 */
package cn.pelrenix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.pelrenix.app.R;
import cn.pelrenix.app.util.CallBaiduMapApp;
import cn.pelrenix.app.util.CallGaodeMapApp;
import cn.pelrenix.app.util.CoordinateTransfer;

import java.util.ArrayList;
import java.util.HashMap;

public class CallMapDialog extends Dialog {

	/**
	 * Values of each row's "type" key, used to tell the rows apart on click.
	 */
	public final String MAP_BAIDU = "baidu";
	public final String MAP_GAODE = "gaode";
	public final String MAP_GAODE_NAV = "gaode_nav";
	private final static String ERROR_NOINSTALL = "您的手机似乎没有安装该地图应用哟！";
	private final static String ERROR_CALL = "Sorry，调用出错啦！";
	

	private Context context;
	private ListView listView;
	private ArrayList<HashMap<String, String>> listData = null;

	private String poiName;
	private String lat;
	private String lon;

	private CallGaodeMapApp callGaodeMapApp = null;
	private CallBaiduMapApp callBaiduMapApp = null;

	private String callFrom;

	public CallMapDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		
		// Sets the caller name passed to the map apps to this app's name by default; setCallFrom
		// can override it.
		callFrom = this.context.getString(R.string.app_name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置

		// 初始化内容
		listView = new ListView(getContext());
		// 设置内容
		setContentView(listView);
		setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
		setTitle("请选择地图");

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows map one-to-one onto listData, whose entries hold a display "name" and a
				// "type".
				HashMap<String, String> map = listData.get(position);
				if (map != null) {
					if (MAP_BAIDU.equals(map.get("type"))) {
						// 打开百度地图
						if (callBaiduMapApp.checkMap()) {
							// Baidu takes a single "lat,lon" string and receives the point's name
							// as both title and content.
							callBaiduMapApp.marker(lat + "," + lon, poiName, poiName, callFrom);
						}
					} else if (MAP_GAODE.equals(map.get("type"))) {
						// 打开高德地图
						double latd = Double.valueOf(lat);
						double lond = Double.valueOf(lon);
						CoordinateTransfer.Location l = new CoordinateTransfer.Location();
						l.setLatitude(latd);
						l.setLongitude(lond);
						// The stored coordinates are treated as BD-09 and converted to GCJ-02 for
						// Gaode.
						l = CoordinateTransfer.bd09ToGcj02(l);
						if (callGaodeMapApp.checkMap()) {
							callGaodeMapApp.viewMap(callFrom, poiName, Double.toString(l.getLatitude()), Double.toString(l.getLongitude()), 0);
						}
					}else if (MAP_GAODE_NAV.equals(map.get("type"))) {
						// 高德地图导航
						double latd = Double.valueOf(lat);
						double lond = Double.valueOf(lon);
						CoordinateTransfer.Location l = new CoordinateTransfer.Location();
						l.setLatitude(latd);
						l.setLongitude(lond);
						l = CoordinateTransfer.bd09ToGcj02(l);
						// Navigation receives only the converted coordinates, not the point's
						// name.
						if (callGaodeMapApp.checkNaviMaP()) {
							callGaodeMapApp.callURI(Double.toString(l.getLatitude()), Double.toString(l.getLongitude()));
						}
					}
				}
				dismiss();
			}
		});

		// Also creates the two map helpers that the click listener uses, so it must run before any
		// tap can occur.
		getMapList();
		SimpleAdapter sim = new SimpleAdapter(context, listData,
				R.layout.item_map_type, new String[] { "name" },
				new int[] { R.id.txt_title });
		listView.setAdapter(sim);
		
		
	}
	
	/**
	 * 设置调用map打开的程序名
	 * @param callFrom
	 */
	public void setCallFrom(String callFrom){
		this.callFrom = callFrom;
	}

	/**
	 * 设置打开的位置
	 * 
	 * @param lat
	 * @param lon
	 */
	public void setPoi(String poiName, String lat, String lon) {
		// Only stored here; nothing is parsed until a row is tapped.
		this.poiName = poiName;
		this.lat = lat;
		this.lon = lon;
	}

	private void getMapList() {
		listData = new ArrayList<HashMap<String, String>>();
		callBaiduMapApp = new CallBaiduMapApp(context);
		callGaodeMapApp = new CallGaodeMapApp(context);

		// The order of the checks fixes the row order: Baidu, Gaode, then Gaode navigation. If
		// every check fails, the dialog shows no rows.
		if (callBaiduMapApp.checkMap()) {
			HashMap<String, String> hmItem = new HashMap<String, String>();
			hmItem.put("name", "百度地图");
			hmItem.put("type", MAP_BAIDU);
			listData.add(hmItem);
		}

		if (callGaodeMapApp.checkMap()) {
			HashMap<String, String> hmItem = new HashMap<String, String>();
			hmItem.put("name", "高德地图");
			hmItem.put("type", MAP_GAODE);
			listData.add(hmItem);
		}
		
		
		if (callGaodeMapApp.checkNaviMaP()) {
			HashMap<String, String> hmItem = new HashMap<String, String>();
			hmItem.put("name", "高德导航");
			hmItem.put("type", MAP_GAODE_NAV);
			listData.add(hmItem);
		}

	}

}
