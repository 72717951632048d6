/*
 * Gets a one-shot network location from the AMap SDK and maps between city names and ids.
 * location() creates a proxy and a MyAmapLocationListener that holds both the proxy and the
 * caller's callback. The first good fix is copied into a MyLocationInfo, passed to the callback
 * and stored on MyApplication, and then the proxy is unregistered and destroyed. A failed fix or a
 * request that throws gives the callback null. getCityId and getCityName both parse the JSON city
 * list kept by AppPref and scan it in order.
 */
package com.belvitra.hwcommunity.app.module.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.reqdatamode.City;

import java.util.ArrayList;

/**
 * 
 * Function: 高德地图定位的公共方法类 
 *
 */
public class LocationCommonAmap {
   
    //地图定位公共方法回调接口
    public interface AmapLocationCommonListener{
        /**
         * Receives either a filled MyLocationInfo or null when locating failed, so implementations
         * must handle null.
         */
        public void onReceiveLocation(MyLocationInfo myLocationInfo);
    }
   
    /**
     * Keeps the proxy it was registered with so that, after the first good fix, it can unregister
     * from and destroy that same proxy.
     */
    private static class MyAmapLocationListener implements AMapLocationListener{
        LocationManagerProxy locationClient;
        AmapLocationCommonListener locationCommonListener;
        public MyAmapLocationListener(LocationManagerProxy locationClient ,AmapLocationCommonListener locationCommonListener){
            this.locationCommonListener = locationCommonListener;
            this.locationClient = locationClient;
        }
        /**
         * The plain Android Location callback and the provider status callbacks are left empty;
         * only the AMapLocation overload below does any work.
         */
        @Override
        public void onLocationChanged(Location location) {
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
        @Override
        public void onProviderEnabled(String provider) {
           
        }

        @Override
        public void onProviderDisabled(String provider) {

        }
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A fix counts as good only when it is non-null and its AMap error code is 0; anything
            // else goes to the failure branch, where the proxy is left running.
            if (location != null && location.getAMapException().getErrorCode() == 0) {
                MyLocationInfo myLocationInfo = new MyLocationInfo();
                // Coordinates are stored as strings by concatenation, so a latitude of 39.9
                // becomes "39.9".
                myLocationInfo.latitude = location.getLatitude()+"";
                myLocationInfo.longitude = location.getLongitude()+"";
                myLocationInfo.cityName = location.getCity();
                myLocationInfo.addrStr = location.getAddress();
                myLocationInfo.cityCode = location.getCityCode();
                myLocationInfo.poiId = location.getPoiId();
                //回调
                locationCommonListener.onReceiveLocation(myLocationInfo);
                //更新APP的定位信息
                MyApplication.getInstance().setmLocationInfo(myLocationInfo);
                //只需要获得一次回调的数据。则需要把地图定位销毁
                locationClient.removeUpdates(this);
                locationClient.destroy(); 
            }else{
                //定位失败。
                locationCommonListener.onReceiveLocation(null);
            }
        }
    };
    
    /**
     * GPS is switched off, so only the "lbs" network provider is asked. The interval is 10*1000 =
     * 10000 ms and the minimum distance is 15. If the request throws, the proxy is destroyed and
     * the callback gets null.
     */
    public static void location(AmapLocationCommonListener myCommonListener){
        // The proxy is built from the application context, so it is not tied to an activity's
        // context.
        LocationManagerProxy mLocationManagerProxy = LocationManagerProxy.getInstance(MyApplication.getInstance().getApplicationContext());
        MyAmapLocationListener myAmapLocationListener = new MyAmapLocationListener( mLocationManagerProxy,myCommonListener);
        mLocationManagerProxy.setGpsEnable(false);
        try{
            mLocationManagerProxy.requestLocationData("lbs", 10*1000, 15, myAmapLocationListener);
        }catch(Exception ex){
            mLocationManagerProxy.destroy();
            myCommonListener.onReceiveLocation(null);
            
        }
    }
    //通过城市名称获得城市ID
    public static String getCityId(Context context, String cityName) {
        // Scans every entry without breaking, so if several cities share the name, the id of the
        // last match is returned. The result is null when nothing matches or cityName is null.
        String cityId = null;
        String url = AppPref.getCityList();
        ArrayList<City.CityObj> tempList = (ArrayList<City.CityObj>) JSON.parseArray(url, City.CityObj.class); 
        for (City.CityObj cityObj : tempList)  {
            if (cityName != null && cityObj != null && cityName.equals(cityObj.getName())) {
                cityId = cityObj.getId();
            }
        }
        return cityId;
    }
    //通过城市ID获得城市名称
    public static String getCityName(Context context, String cityId) {
        String cityName = null;
        // Uses the same parse as getCityId, so the list is re-read and re-parsed on every call.
        // The last entry whose id equals cityId wins.
        String url = AppPref.getCityList();
        ArrayList<City.CityObj> tempList = (ArrayList<City.CityObj>) JSON.parseArray(url, City.CityObj.class); 
        for (City.CityObj cityObj : tempList)  {
            if (cityId.equals(cityObj.getId())) {
                cityName = cityObj.getName();
            }
        }
        return cityName;
    }
    
    /**
     * Fields are package-private so the listener above can fill them directly. toString prints
     * only the first four fields and leaves out cityCode and poiId.
     */
    public static class MyLocationInfo{
        //定位所有信息
        //纬度
        String latitude;
        //经度  
        String longitude;
        //城市名字
        String cityName;
        //定位地址
        String addrStr;
        //城市代码
        String cityCode;
        //POIID
        String poiId;
        
        public String getCityCode() {
            return cityCode;
        }
        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }
        public String getPoiId() {
            return poiId;
        }
        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }
        public String getLatitude() {
            return latitude;
        }
        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }
        public String getLongitude() {
            return longitude;
        }
        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
        public String getCityName() {
            return cityName;
        }
        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
        public String getAddrStr() {
            return addrStr;
        }
        public void setAddrStr(String addrStr) {
            this.addrStr = addrStr;
        }
        @Override
        public String toString() {
            return "MyLocationInfo [latitude=" + latitude + ", longitude=" + longitude + ", cityName=" + cityName + ", addrStr=" + addrStr + "]";
        }
    } 
}
