/*
 * Shows one destination on a Baidu map together with the user's own position. onCreate wires the
 * back and relocate buttons, sets up the map and starts a location request through the
 * application's LocationManager. It then places a single marker at the coordinates from the
 * launching intent and centres the map on that marker. If the location callback arrives after
 * that, the map recentres on the user instead. Tapping the marker opens CallMapDialog with the
 * destination name and the lat/lng strings held in fields.
 */
package cn.pelrenix.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.pelrenix.app.dialog.CallMapDialog;
import cn.pelrenix.app.manager.LocationManager;
import cn.pelrenix.app.util.StringHelper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class ApmtDetailToMapActivity extends BaseActivity implements View.OnClickListener
{
    private LocationManager locationManager = null;
    private MyLocationData myLocationData;
    /**
     * These values are handed to CallMapDialog on a marker tap, and they keep these defaults
     * unless initApartmentOverlay reads all three intent extras without falling back.
     */
    private String addressName = "目的地";
    private String lat = "0";
    private String lng = "0";
    MapView mMapView = null; // 地图View
    BaiduMap mBaiduMap = null;

    /**
     * Holds the markers this activity added, so that a later initApartmentOverlay call can remove
     * them first; after each call the list holds exactly one marker.
     */
    private List<Marker> mMarkers = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView and initMapView, because both of them look up
        // views in it.
        setContentView(R.layout.activity_map);
        initView();
        initMapView();
        initApartmentOverlay();
    }

    private void initView()
    {
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        findViewById(R.id.ibtn_location).setOnClickListener(this);
    }

    private void initMapView()
    {
        mMapView = (MapView) findViewById(R.id.mapview);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setBuildingsEnabled(true);
        // The location layer must be on for setMyLocationData in addMyLocationOverlay to draw the
        // user's position.
        mBaiduMap.setMyLocationEnabled(true); // 开启定位图层
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        // locationManager must be assigned before locationRefresh runs, because locationRefresh
        // calls it directly.
        locationManager = mApp.getLocationManager();
        locationRefresh();
        setMapListener();
    }

    private void setMapListener()
    {

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener()
        {
            @Override
            public boolean onMarkerClick(Marker marker)
            {
                CallMapDialog dialog = new CallMapDialog(ApmtDetailToMapActivity.this, 0);
                dialog.setPoi(addressName, lat, lng);
                dialog.show();
                // Returning false reports the tap as not consumed by this listener.
                return false;
            }
        });
    }

    /**
     * Rebuilds the destination marker: it removes the previous markers, reads "lat", "lng" and
     * "name" from the intent, and falls back to (0, 0) when a check fails or reading throws. The
     * isFinishing check stops a dying activity from adding overlays.
     */
    private synchronized void initApartmentOverlay()
    {
        if (isFinishing()) return;
        if (mMarkers == null) mMarkers = new ArrayList<Marker>();
        for (Marker marker : mMarkers)
            marker.remove();
        mMarkers.clear();
        LatLng ll = new LatLng(0, 0);
        // The two coordinate extras are appended to "" before the emptiness test, so these checks
        // work on strings; name is tested as returned.
        if (StringHelper.isNullOrEmpty(fromIntent.getStringExtra("lat") + "")
                || StringHelper.isNullOrEmpty(fromIntent.getStringExtra("lng") + "")
                || StringHelper.isNullOrEmpty(fromIntent.getStringExtra("name"))) ll = new LatLng(0, 0);
        else try
        {
            // getDoubleExtra yields 0 for an absent extra. For example, lat 31.2 and lng 121.5 put
            // the marker at (31.2, 121.5) and set the lat field to "31.2".
            ll = new LatLng(fromIntent.getDoubleExtra("lat", 0), fromIntent.getDoubleExtra("lng", 0));
            lat = fromIntent.getDoubleExtra("lat", 0) + "";
            lng = fromIntent.getDoubleExtra("lng", 0) + "";
            addressName = fromIntent.getStringExtra("name");
        }
        catch (Exception e)
        {
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_point);
        OverlayOptions option = new MarkerOptions().position(ll).icon(bitmap);
        mMarkers.add((Marker)mBaiduMap.addOverlay(option));
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(ll);
        // setMapStatus jumps to the point at once, and animateMapStatus then applies the same
        // update with motion.
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * Only non-null data is applied, so a null fix leaves whatever location dot was drawn before.
     */
    private void addMyLocationOverlay(MyLocationData locationData)
    {
        if (locationData != null)
        {
            System.out.println("locationData != null");
            mBaiduMap.setMyLocationData(locationData);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.ibtn_back:
            goback();
            break;
        case R.id.ibtn_location:
            // The button stays disabled until locationRefresh's callback turns it back on in
            // success or faild, so repeated taps cannot stack up requests.
            findViewById(R.id.ibtn_location).setClickable(false);
            locationRefresh();
            Toast.makeText(this, "正在为您定位...", Toast.LENGTH_SHORT).show();
            break;

        default:
            break;
        }
    }

    private void locationRefresh()
    {
        // On success the fix is stored, drawn and centred on, and the button is re-enabled; on
        // failure the button is only re-enabled and a toast is shown.
        locationManager.getCurrentLatLng(new LocationManager.LatLngCallBack()
        {
            @Override
            public void success(MyLocationData locData, String currentLatLngAddress)
            {
                mBaiduMap.setMyLocationEnabled(true);
                myLocationData = locData;
                addMyLocationOverlay(myLocationData);
                LatLng point = new LatLng(myLocationData.latitude, myLocationData.longitude);
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
                mBaiduMap.setMapStatus(u);
                mBaiduMap.animateMapStatus(u);
                findViewById(R.id.ibtn_location).setClickable(true);
                Toast.makeText(ApmtDetailToMapActivity.this, "定位成功！^_^", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void faild()
            {
                findViewById(R.id.ibtn_location).setClickable(true);
                Toast.makeText(ApmtDetailToMapActivity.this, "定位失败！T.T", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
