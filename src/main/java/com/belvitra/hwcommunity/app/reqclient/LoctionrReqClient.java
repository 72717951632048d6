/*
 * Sends the location and village-selection requests: the city list, nearby villages by
 * coordinates, keyword search by coordinates or by city, creating a village, and switching the
 * user's village. Each method joins AppConstant.BASE_URL with one of the path constants, fills
 * RequestParams with a session key and its own fields, posts through the inherited post and
 * returns the full URL. Every method but the second setVillage reads the key from
 * UserCache.getUser(). That overload takes the key from the caller and uses a
 * JsonHttpResponseListener typed for BeanUser.
 */
package com.belvitra.hwcommunity.app.reqclient;

import android.content.Context;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.user.BeanUser;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;

/**
 * 定位相关
 */
public class LoctionrReqClient extends KaoLaHttpClient{
	private static final String TAG = "Location";
	/**
	 * Server paths relative to AppConstant.BASE_URL; each request method puts the base in front of
	 * one of them.
	 */
	public final static String GET_CITY = "/hw-sq-app-web/common/cityList.do";// 获取城市
	public final static String GET_AREA = "/hw-sq-app-web/village/searchByLngLat.do";// by经纬度查询
	public final static String GET_AREA_KEYWORDS_BEFORE = "/hw-sq-app-web/village/searchByLngLatAndName.do"; // by经纬度和小区关键字搜索
	public final static String GET_AREA_KEYWORDS_AFTER = "/hw-sq-app-web/village/searchByCityIdAndVillageName.do";
	public final static String IS_COOL = "/hw-sq-app-web/me/isInColdTime.do";// 是否在保护期内

	public final static String GREATE_AREA = "/hw-sq-app-web/village/create.do";// 添加新小区

	public final static String SET_VILLAGE = "/hw-sq-app-web/me/changeVillage.do";// 选定小区

	public final static String SIZE = "15";


	
	/**
	 * 获取城市
	 * @param mContext
	 * @param responseHandler
	 * @return
	 */
	public static String getCity( Context mContext,AsyncHttpResponseHandler responseHandler){
		String httpUrl = AppConstant.BASE_URL+GET_CITY;
		RequestParams requestParams	= new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		post(mContext, httpUrl, requestParams, responseHandler);

		return httpUrl;

	}
	
	/**
	 * 周边检索
	 * @param mContext
	 * @param responseHandler
	 * @param longitude 经度
	 * @param latitude 纬度
	 * @param size 返回条数
	 */
	public static String getAreas( Context mContext,AsyncHttpResponseHandler responseHandler,String latitude,
			String longitude,String size){
		// Coordinates and size are passed through as the caller's strings; size is the number of
		// villages asked for, for example "15".
		String httpUrl = AppConstant.BASE_URL+GET_AREA;
		RequestParams requestParams	= new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("latitude", latitude);
		requestParams.put("longitude", longitude);
		requestParams.put("size", size);

		post(mContext, httpUrl, requestParams, responseHandler);

		return httpUrl;

	}

	/**
	 * 根据经纬度和关键字搜索小区
	 * 
	 * @param mContext
	 * @param responseHandler
	 * @param latitude
	 * @param longitude
	 * @param size
	 * @param keywords
	 */
	public static String postAreasKeywordsBefore(Context mContext,
			AsyncHttpResponseHandler responseHandler, String latitude,
			String longitude, String size, String keywords) {
			// The same request as the nearby search plus a keywords filter, sent to a different
			// endpoint.
			String httpUrl = AppConstant.BASE_URL + GET_AREA_KEYWORDS_BEFORE;
			RequestParams rpParams = new RequestParams();
			rpParams.put("key", UserCache.getUser().getKey());
			rpParams.put("latitude", latitude);
			rpParams.put("longitude", longitude);
			rpParams.put("size", size);
			rpParams.put("keywords", keywords);
			

		post(mContext, httpUrl, rpParams, responseHandler);
		return httpUrl;
	}
	/**
	 * 添加新的小区
	 * @param mContext
	 * @param responseHandler
	 * @param latitude 经纬度
	 * @param longitude
	 * @param address
	 * @param villageName 小区名
	 * @param cityName
	 * @return
	 */
	public static String greateArea(Context mContext,
			AsyncHttpResponseHandler responseHandler,String latitude,
			String longitude, String address, String villageName, String cityName){
		// A new village is described by coordinates, address and names; the city goes by name
		// here, not by id.
		String httpUrl = AppConstant.BASE_URL+GREATE_AREA;
		RequestParams requestParams	= new RequestParams();
		requestParams.put("key",UserCache.getUser().getKey());
		requestParams.put("latitude", latitude);
		requestParams.put("longitude", longitude);
		requestParams.put("address", address);
		requestParams.put("cityName", cityName);
		requestParams.put("villageName", villageName);
		post(mContext, httpUrl, requestParams, responseHandler);

		return httpUrl;

	}
	
	/**
	 * 根据cityId和keywords搜索
	 * @param mContext
	 * @param responseHandler
	 * @param keywords
	 * @param cityId
	 */
	public static String getAreasKeywordsAfter( Context mContext,AsyncHttpResponseHandler responseHandler
			,String  cityId,String keywords){
		// Searches within a city by its id instead of by coordinates, so no latitude or longitude
		// is sent.
		String httpUrl = AppConstant.BASE_URL+GET_AREA_KEYWORDS_AFTER;
		RequestParams requestParams	= new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("cityId", cityId);
		requestParams.put("keywords", keywords);
		post(mContext, httpUrl, requestParams, responseHandler);

		return httpUrl;

	}
	/**
	 * 选定小区
	 * @return
	 */
	public static String setVillage(Context mContext,
			AsyncHttpResponseHandler responseHandler, String mobileNumber,String villageId,String cityId) {
		// Switches the current user's village and city, using the key of the cached user.
		String httpUrl = AppConstant.BASE_URL + SET_VILLAGE;
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("villageId", villageId);
		requestParams.put("cityId", cityId);
		post(mContext, httpUrl, requestParams, responseHandler);

		return httpUrl;

	}
	/**
	 * 选定小区(使用传入的key)
	 * @return
	 */
	public static String setVillage(Context mContext,
			JsonHttpResponseListener<BeanUser> responseHandler, String mobileNumber,String villageId,String cityId,String key) {
		// The same request as the other setVillage, but the key comes from the caller rather than
		// UserCache, and the handler is a listener typed for BeanUser.
		String httpUrl = AppConstant.BASE_URL + SET_VILLAGE;
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", key);
		requestParams.put("villageId", villageId);
		requestParams.put("cityId", cityId);
		post(mContext, httpUrl, requestParams, responseHandler);

		return httpUrl;

	}
}
