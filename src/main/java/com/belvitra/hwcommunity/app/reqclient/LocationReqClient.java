/*
 * Static helpers that post requests for a city list, nearby and keyword village searches, village
 * creation and village switching. Each one joins HostConstants.BASE_URL with one endpoint path,
 * fills a RequestParams and passes it with the caller's handler to the inherited post, then
 * returns the full URL. All but the second setVillage read the session key from UserCache, so a
 * cached user must exist before they are called. The reply is handled only by the handler the
 * caller supplies.
 */
package com.belvitra.hwcommunity.app.reqclient;

import android.content.Context;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.user.BeanUser;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;

public class LocationReqClient extends KaoLaHttpClient{
    
	/**
	 * Endpoint paths appended to HostConstants.BASE_URL; each method below posts to exactly one of
	 * them.
	 */
	public static final String GET_CITY = "/hw-sq-app-web/common/cityList.do"; //获取城市集合
	public static final String GREATE_AREA = "/hw-sq-app-web/village/create.do"; //创建小区 
	public static final String GET_AREA = "/hw-sq-app-web/village/searchByLngLat.do"; //获取附近小区
	public static final String GET_AREA_KEYWORDS_BEFORE = "/hw-sq-app-web/village/searchByLngLatAndName.do";//根据关键字获取相关小区
	public static final String GET_AREA_KEYWORDS_AFTER = "/hw-sq-app-web/village/searchByCityIdAndVillageName.do";//根据关键字获取相关小区 第二次搜索
	public static final String IS_COOL = "/hw-sq-app-web/me/isInColdTime.do";//是否在冷却期
	public static final String SET_VILLAGE = "/hw-sq-app-web/me/changeVillage.do";//切换小区
	/**
	 * Fixed size value, stored as a String like the size arguments of getAreas and
	 * postAreasKeywordsBefore.
	 */
	public static final String SIZE = "15"; //传给服务器的固定值
	
	private static final String TAG = "Location";
	
	/**
	 * 获取城市
	 * @param responseHandler
	 * @return
	 */
	public static String getCity(Context mContext, AsyncHttpResponseHandler responseHandler){
		// Sends only the session key; if UserCache.getUser() returns null, the getKey call throws
		// a NullPointerException before anything is sent.
		String httpUrl = HostConstants.BASE_URL + GET_CITY;
		
		RequestParams requestParams = new RequestParams();
		requestParams.put("key",UserCache.getUser().getKey());
		post(mContext, httpUrl, requestParams, responseHandler);
		return httpUrl;
	}
	
	/**
	 * 获取附近小区
	 * @param responseHandler
	 * @param lat 纬度
	 * @param lon 经度
	 * @param size
	 * @return
	 */
	public static String getAreas(Context mContext, AsyncHttpResponseHandler responseHandler,String lat,String lon,String size){
		String httpUrl = HostConstants.BASE_URL + GET_AREA;
		
		RequestParams requestParams = new RequestParams();
		// Coordinates and size are sent as the strings given; nothing here parses or range-checks
		// them.
		requestParams.put("key",UserCache.getUser().getKey());
		
		requestParams.put("latitude",lat);
		requestParams.put("longitude",lon);
		requestParams.put("size",size);
		post(mContext, httpUrl, requestParams, responseHandler);
		return httpUrl;
	}
	
	/**
	 * 创建小区
	 * @param responseHandler
	 * @param lat 纬度
	 * @param lon 经度
	 * @param address 大概地址
	 * @param villageName 小区名
	 * @param cityName 城市名
	 * @return
	 */
	public static String greateArea(Context mContext, AsyncHttpResponseHandler responseHandler,String lat,String lon,String address,String villageName,String cityName){
		String httpUrl = HostConstants.BASE_URL + GREATE_AREA;
		
		RequestParams requestParams = new RequestParams();
		// Sends the key with the coordinates, the address and both names; the server's reply goes
		// to responseHandler.
		requestParams.put("key",UserCache.getUser().getKey());
		
		requestParams.put("latitude",lat);
		requestParams.put("longitude",lon);
		requestParams.put("address",address);
		requestParams.put("cityName",cityName);
		requestParams.put("villageName",villageName);
		post(mContext, httpUrl, requestParams, responseHandler);
		return httpUrl;
	}
	
	/**
	 * 根据关键字获取相关小区
	 * @param responseHandler
	 * @param lat 纬度
	 * @param lon 经度
	 * @param size
	 * @param keywords 关键字
	 * @return
	 */
	public static String postAreasKeywordsBefore(Context mContext, AsyncHttpResponseHandler responseHandler,String lat,String lon,String size,String keywords){
		// Same fields as getAreas plus keywords.
		String httpUrl = HostConstants.BASE_URL + GET_AREA_KEYWORDS_BEFORE;
		
		RequestParams rpParams = new RequestParams();
		rpParams.put("key",UserCache.getUser().getKey());
		rpParams.put("latitude", lat);
		rpParams.put("longitude", lon);
		rpParams.put("size", size);
		rpParams.put("keywords", keywords);
		post(mContext, httpUrl, rpParams, responseHandler);
		return httpUrl;
	}
	
	/**
	 * 根据城市和关键字搜索小区
	 * @param responseHandler
	 * @param cityId 城市ID
	 * @param keywords 关键字
	 * @return
	 */
	public static String getAreasKeywordsAfter(Context mContext, AsyncHttpResponseHandler responseHandler,String cityId,String keywords){
		// Searches by city id and keyword only, with no coordinates or size.
		String httpUrl = HostConstants.BASE_URL + GET_AREA_KEYWORDS_AFTER;
		
		RequestParams requestParams = new RequestParams();
		requestParams.put("key",UserCache.getUser().getKey());
		requestParams.put("cityId",cityId);
		requestParams.put("keywords", keywords);
		post(mContext, httpUrl, requestParams, responseHandler);
		return httpUrl;
	}
	
	
	/**
	 * 切换小区
	 * @param cityId 城市ID
	 * @param villageId 小区ID
	 * @return
	 */
	public static String setVillage(Context mContext, AsyncHttpResponseHandler responseHandler,String mobileNumber,String villageId,String cityId){
		// Sends the cached key with the village and city ids.
		String httpUrl = HostConstants.BASE_URL + SET_VILLAGE;
		
		RequestParams requestParams = new RequestParams();
		requestParams.put("key",UserCache.getUser().getKey());
		requestParams.put("villageId",villageId);
		requestParams.put("cityId",cityId);
		post(mContext, httpUrl, requestParams, responseHandler);
		return httpUrl;
	}
	
	/**
	 * 切换小区
	 * @param cityId 城市ID
	 * @param villageId 小区ID
	 * @return
	 */
	public static String setVillage(Context mContext, JsonHttpResponseListener<BeanUser> responseHandler,String mobileNumber,String villageId,
			String cityId, String key){
		// Takes the key from the caller instead of UserCache, so it can run when no user is
		// cached. The reply goes to a JsonHttpResponseListener typed for BeanUser.
		String httpUrl = HostConstants.BASE_URL + SET_VILLAGE;
		
		RequestParams requestParams = new RequestParams();
		requestParams.put("key",key);
		requestParams.put("villageId",villageId);
		requestParams.put("cityId",cityId);
		post(mContext, httpUrl, requestParams, responseHandler);
		return httpUrl;
	}
	
}
