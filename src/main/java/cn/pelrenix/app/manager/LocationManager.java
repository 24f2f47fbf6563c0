/*
 * Wraps a Baidu LocationClient for one-shot position fixes. The constructor configures the client
 * and registers the listener; getCurrentLatLng stores the caller's callback, starts the client and
 * requests a fix. The listener saves each BDLocation, turns a non-null one into MyLocationData,
 * reports it with its address through LatLngCallBack, and stops the client after every reply, null
 * or not.
 */
package cn.pelrenix.app.manager;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;

/**
 *
 * 定位接口实现类
 */

public class LocationManager {
    LocationClient mLocClient;
    private Context mContext;
    MyLocationData locData = null;

    /**
     * 位置信息
     */
    private BDLocation bdLocation = null;

    /**
     * Only the latest callback is kept; a second getCurrentLatLng before a reply replaces the
     * first, which is then never called.
     */
    private LatLngCallBack latLngCallBack;

    //纬度
    public static double lat;

    //经度
    public static double lng;

    public LocationManager(Context context) {
        this.mContext=context;
        mLocClient = new LocationClient(context);
        // myListener is set by a field initializer, which runs before this body, so it is non-null
        // here even though it is declared last.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Scan span and timeout are in milliseconds.
        option.setScanSpan(1000);
        option.setTimeOut(6000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocClient.setLocOption(option);
    }

    public void start() {
        mLocClient.start();
    }

    public void stop() {
        mLocClient.stop();
    }

    /**
     * 获取 BDLocation
     * @return
     */
    public BDLocation getBDLocation() {
        return bdLocation;
    }

    /**
     * 获取定位数据
     * @return
     */
    public MyLocationData getLocationData() {
        return locData;
    }


    /**
     * 开始定位，结果通过回调返回
     * @param latLngCallBack
     */
    public void getCurrentLatLng(LatLngCallBack latLngCallBack) {
        this.latLngCallBack = latLngCallBack;
        mLocClient.start();
        mLocClient.requestLocation();
    }

    public interface LatLngCallBack {
        /**
         * 定位成功
         */
        void success(MyLocationData locData, String address);

        /**
         * 定位失败
         */
        void faild();
    }

    /**
     * 实现定位回调监听
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            System.out.println("location");
            // Stored even when null, so getBDLocation returns null after a failed fix while
            // getLocationData keeps the last good data.
            bdLocation = location;
            if (location == null) {
                if (latLngCallBack != null) {
                    latLngCallBack.faild();
                }
                LocationManager.this.stop();
                return;
            }

            locData = new MyLocationData.Builder().latitude(location.getLatitude())
                    .longitude(location.getLongitude()).accuracy(location.getRadius())
                    .direction(location.getDirection()).build();

            if (latLngCallBack != null) {
                latLngCallBack.success(locData, location.getAddrStr());
            }
            // Stopping after each reply makes every getCurrentLatLng a single fix despite the 1000
            // ms scan span.
            LocationManager.this.stop();
        }
    }

    public MyLocationListenner myListener = new MyLocationListenner();
}
