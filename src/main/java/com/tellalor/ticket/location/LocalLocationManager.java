/*
 * Wraps the AMap SDK for two jobs: continuous device positioning, reported through
 * IGetLocationCompletedListener, and converting an address string to coordinates, reported through
 * the nested IGetLatLngPointListener. The two constructors that take that listener destroy the
 * static AMapLocationClient shared by all instances and start a fresh one, so only the most
 * recently built manager gets updates. mLocationListener unpacks each fix and forwards it. The
 * address constructor creates no location client; it starts an asynchronous GeocodeSearch whose
 * callback, onGeocodeSearched, reports the first match. Location updates keep arriving until
 * removeLocationManager destroys the client.
 */
package com.tellalor.ticket.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lorletec.ddbase.utils.LogUtils;

import java.util.ArrayList;

public class LocalLocationManager implements GeocodeSearch.OnGeocodeSearchListener {
    protected static final String TAG = "LocalLocationManager";
    /**
     * The default is 60,000 ms, and the two-argument constructor keeps it. It is used both as the
     * HTTP timeout and, multiplied by five, as the update interval.
     */
    private long timeout = 60 * 1 * 1000;
    private IGetLocationCompletedListener locationCompletedListener;
    private static AMapLocationClientOption mLocationOption;
    /**
     * This field is static, so every instance shares one client, and each new location constructor
     * replaces the client of the previous one.
     */
    private static AMapLocationClient mLocationClient;
    private static LocalLocationManager mLocalLocationManager;
    private Context mContext;

    private GeocodeSearch geocoderSearch;

    private ArrayList<IGetLocationCompletedListener> listeners;

    /**
     * 改变Location超时时间和 启动监听
     *
     * @param timeout                 超时时间 毫秒单位
     * @param locationCompletedListener 改变监听
     */
    public LocalLocationManager(Context context, long timeout, IGetLocationCompletedListener locationCompletedListener) {
        mContext = context;
        this.timeout = timeout;
        this.locationCompletedListener = locationCompletedListener;
        // Destroys any client left by an earlier instance before creating a new one, so the old
        // client stops reporting before the new one starts.
        removeLocationManager();
        initLocaton();
    }

    /**
     * @param locationCompletedListener 监听
     *                                  默认超时时间
     */
    public LocalLocationManager(Context context, IGetLocationCompletedListener locationCompletedListener) {
        mContext = context;
        this.locationCompletedListener = locationCompletedListener;
        // Uses the same teardown-then-start sequence as the other constructor, but timeout keeps
        // its 60,000 ms default.
        removeLocationManager();
        initLocaton();
    }

    /**
     * 地址 转 经纬度
     * 
     */
    public LocalLocationManager(Context context, String mAddress, IGetLatLngPointListener listener) {
        mContext = context;
        // Only geocoding is set up here: no location client is created or destroyed, and
        // locationCompletedListener stays null.
        getLatLngPoint(mAddress);
        mListener = listener;
    }


    /**
     * Creates the client and attaches mLocationListener. It then asks for high-accuracy
     * positioning with address lookup and active Wi-Fi scans, refuses mock locations, and starts
     * at once.
     */
    private void initLocaton() {
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // false asks for repeated fixes instead of a single one, so callbacks continue until
        // removeLocationManager is called.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);

        mLocationOption.setHttpTimeOut(timeout);
        // With the default 60,000 ms timeout, this gives one fix every 300,000 ms, which is five
        // minutes.
        mLocationOption.setInterval(timeout * 5);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    /**
     * When no client exists, this only clears the reference. Because the client is static, it
     * stops whichever instance's client is current.
     */
    public void removeLocationManager() {
        if (null != mLocationClient)
            mLocationClient.onDestroy();
        mLocationClient = null;
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null fix is ignored, and neither callback fires.
            if (aMapLocation != null) {
                // Error code 0 is the only success case. Any other code is logged with its info
                // and passed to onLocationFailed.
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    double latitude;
                    double longitude;
                    double precision;
                    String province;
                    String city;
                    String address;
                    String county;
                    String street;
                    String streetNum;
                    String cityCode;
                    String adCode;


                    int locationType = aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果
                    latitude = aMapLocation.getLatitude();//获取纬度
                    longitude = aMapLocation.getLongitude();//获取经度
                    precision = aMapLocation.getAccuracy();//获取精度信息
                    address = aMapLocation.getAddress();
                    String country = aMapLocation.getCountry();//国家信息
                    province = aMapLocation.getProvince();//省信息
                    city = aMapLocation.getCity();//城市信息
                    county = aMapLocation.getDistrict();//城区信息
                    street = aMapLocation.getStreet();//街道信息
                    streetNum = aMapLocation.getStreetNum();//街道门牌号信息
                    cityCode = aMapLocation.getCityCode();//城市编码
                    adCode = aMapLocation.getAdCode();//地区编码
                    // The district is passed as the district argument. Country, street, street
                    // number, accuracy and source type are read but not forwarded.
                    locationCompletedListener.onLocationCompleted(latitude, longitude, province, city, address, cityCode, county, adCode);
                } else {
                    //定位失败,打印错误码
                    LogUtils.e("AmapError", "location Error, "
                            + "ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    locationCompletedListener.onLocationFailed(aMapLocation.getErrorCode());
                }

            }
        }
    };


    /**
     * Set only by the address constructor, and receives the geocoding outcome.
     */
    private IGetLatLngPointListener mListener;

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // 1000 is the only rCode handled as success. Any other status, or a missing or empty
        // address list, ends in getLatLngFailed.
        if (rCode == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                // When several addresses match, only the first one is reported.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                LatLonPoint p = address.getLatLonPoint();
                mListener.getLatLngPoint(p);
            } else {
                mListener.getLatLngFailed();
            }
        } else {
            mListener.getLatLngFailed();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * Starts an asynchronous forward geocode, and the result arrives later in onGeocodeSearched on
     * this object.
     */
    public void getLatLngPoint(String mAddress) {
        geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(this);
        GeocodeQuery query = new GeocodeQuery(mAddress, "");// name表示地址，currentcitycode表示城市码
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求


    }

    /**
     * For each onGeocodeSearched result, exactly one of these two methods is called.
     */
    public interface IGetLatLngPointListener {
        void getLatLngPoint(LatLonPoint point);

        void getLatLngFailed();

    }
}
