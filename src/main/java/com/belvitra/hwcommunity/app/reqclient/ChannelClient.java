/*
 * Sends channel requests: search by name, create, and fetch the hot and main channel lists. Each
 * method reads the cached user and adds its key to the form parameters. It then posts to a fixed
 * AppConstant endpoint through the inherited post method and returns that endpoint. A caller can
 * compare the returned endpoint with a response callback's URL to match the response to its
 * request.
 */
package com.belvitra.hwcommunity.app.reqclient;

import android.content.Context;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;

public class ChannelClient extends KaoLaHttpClient{
	
	/**
	 * Declared as a String so it can be passed directly as searchChannel's String size argument.
	 */
	public static final String SEARCH_CHANNEL_MAXSIZE = "100";

	/****
	 * 模糊查找频道名称
	 * 
	 * @param mContext
	 * @param responseHandler
	 * @param name
	 * @param size
	 * @return
	 */
	public static String searchChannel(Context mContext,
			AsyncHttpResponseHandler responseHandler, String name,String size) {

		// UserCache.getUser() must return a user here, because getKey is called on the result
		// without a null check.
		String key = UserCache.getUser().getKey();
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", key);
		requestParams.put("name", name);
		requestParams.put("size", size);
		post(mContext, AppConstant.SEARCH_CHANNEL, requestParams,
				responseHandler);
		return AppConstant.SEARCH_CHANNEL;
	}
	

	/***
	 * 申请频道名称
	 * 
	 * @param mContext
	 * @param responseHandler
	 * @param name
	 * @return
	 */
	public static String greateChannel(Context mContext,
			AsyncHttpResponseHandler responseHandler, String name) {

		// Besides the key and name, creating a channel sends the user's id and village id.
		String userId = UserCache.getUser().getUserid();
		String villageId = UserCache.getUser().getVillageId();
		String key = UserCache.getUser().getKey();
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", key);
		requestParams.put("name", name);
		requestParams.put("userId", userId);
		requestParams.put("villageId", villageId);
		post(mContext, AppConstant.GREATE_CHANNEL, requestParams,
				responseHandler);
		return AppConstant.GREATE_CHANNEL;
	}


	/***
	 * 热门频道名称
	 * 
	 * @param mContext
	 * @param responseHandler
	 * @return
	 */
	public static String getChannelHot(Context mContext,
			AsyncHttpResponseHandler responseHandler) {
		String key = UserCache.getUser().getKey();
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", key);
		// Only the key is sent, so the result depends on the cached user alone.
		post(mContext, AppConstant.HOT_CHANNEL, requestParams, responseHandler);
		return AppConstant.HOT_CHANNEL;
	}
	
	/***
	 * 主频道
	 * 
	 * @param mContext
	 * @param responseHandler
	 * @return
	 */
	public static String getMainChannel(Context mContext,
			AsyncHttpResponseHandler responseHandler) {
		// The main channel is looked up by the user's city id and village id.
		String cityId = UserCache.getUser().getCityId();
		String villageId = UserCache.getUser().getVillageId();

		String key = UserCache.getUser().getKey();
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", key);
		requestParams.put("cityId", cityId);
		requestParams.put("villageId", villageId);

		post(mContext, AppConstant.MAIN_CHANNEL, requestParams,
				responseHandler);
		return AppConstant.MAIN_CHANNEL;
	}
}
