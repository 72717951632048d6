/*
 * Sends shop-related POST requests through the post method of KaoLaHttpClient, which passes the
 * server's reply to the caller's AsyncHttpResponseHandler. Each static method fills a
 * RequestParams, posts it and returns the URL it posted to. getStoreDetail and
 * callPhoneSaveService read the login key from UserCache.getUser(), so a user must be cached
 * before they are called. setShopAuthentication and getStoreIcon take the URL and key from the
 * caller instead.
 */
package com.belvitra.hwcommunity.app.reqclient;

import android.content.Context;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 商铺网络连接类
 */
public class StoreReqClient extends KaoLaHttpClient {
	private static final String TAG = "StoreReqClient";

	/**
	 * Requests one page of a shop's detail from AppConstant.BASE_URL plus GET_STORE_DETAIL. The
	 * page size always comes from ResponseConstants.COMMON_LIST_PAGE_SIZE, so only the page number
	 * varies between calls.
	 */
	public static String getStoreDetail(Context mContext, AsyncHttpResponseHandler responseHandler, String shopId, int page) {
		String key = UserCache.getUser().getKey();
		String httpUrl = AppConstant.BASE_URL + GET_STORE_DETAIL;
		RequestParams params = new RequestParams();
		params.put("shopId", shopId);
		params.put("page", page);
		params.put("size", ResponseConstants.COMMON_LIST_PAGE_SIZE);
		params.put("key", UserCache.getUser().getKey());
		post(mContext, httpUrl, params, responseHandler);
		return httpUrl;
	}

	/**
	 * 点击拨打时服务器需要先存储一些信息
	 * @param mContext
	 * @param responseHandler
	 * @param shopId
	 * @param phoneNumber
	 * @return
	 */
	public static String callPhoneSaveService(Context mContext, AsyncHttpResponseHandler responseHandler, String shopId,String phoneNumber){
		String key = UserCache.getUser().getKey();
		// BEFORE_DIAL is used as the full URL, not appended to BASE_URL as in getStoreDetail.
		String httpUrl = AppConstant.BEFORE_DIAL;
		RequestParams params = new RequestParams();
		params.put("key", key);
		params.put("type", "0");
		params.put("phoneCalled", phoneNumber);
		params.put("toId", shopId);
		// The resident id comes from the cached user, not from the caller.
		params.put("residentId", UserCache.getUser().getResidentid());
		post(mContext, httpUrl, params, responseHandler);
		return httpUrl;
	}
	
	/**
	 * Relative path, joined to AppConstant.BASE_URL in getStoreDetail.
	 */
	public static final String GET_STORE_DETAIL = "/hw-sq-app-web/shop/detail.do";



	/**
	 * Uploads three files as the parts yyzzFile, idCard0File and idCard1File. A file that cannot
	 * be opened makes put throw FileNotFoundException, which passes to the caller before post
	 * runs, so nothing is sent.
	 */
	public static String setShopAuthentication(String url,Context context, AsyncHttpResponseHandler responseHandler, String key,
											   String shopId, File license,File idCardA,File idCardB) throws FileNotFoundException {
		RequestParams requestParams = new RequestParams();
		requestParams.put("yyzzFile", license);
		requestParams.put("idCard0File", idCardA);
		requestParams.put("idCard1File", idCardB);
		requestParams.put("key", key);
		requestParams.put("shopId", shopId);
		post(context, url, requestParams, responseHandler);
		return url;
	}
	/**
	 * Posts only the given key and dictId to a URL that the caller supplies.
	 */
	public static String getStoreIcon(String url,Context context,AsyncHttpResponseHandler
			responseHandler, String key, String dictId
	) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", key);
		requestParams.put("dictId", dictId);
		post(context, url, requestParams, responseHandler);
		return url;
	}
}
