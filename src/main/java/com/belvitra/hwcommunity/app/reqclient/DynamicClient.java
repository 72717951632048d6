/*
 * Requests the dynamic feeds: the index at a fixed AppConstant endpoint, and paged lists whose
 * path the caller picks from the four constants declared here. Both requests send the cached
 * user's key.
 */
package com.belvitra.hwcommunity.app.reqclient;

import android.content.Context;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;

public class DynamicClient extends KaoLaHttpClient {
	 public static final String THEMEINFO="/me/topicDynamicIndex.do";//话题动态
	 public static final String DISCUSSINFO="/me/replyDynamicIndex.do";//该我回复动态
	 public static final String PRAISEINFO="/me/praiseDynamicIndex.do";//赞了我动态
	 public static final String ATINFO="/me/atDynamicIndex.do";//@了我的动态
	
	/**
	 *功能描述:动态首页
	 */
	public static String dynamic(Context mContext, AsyncHttpResponseHandler responseHandler) {
		RequestParams rp=new RequestParams();
		rp.put("key", UserCache.getUser().getKey());
		post(mContext, AppConstant.DYNAMICINDEX, rp,responseHandler);
		return AppConstant.DYNAMICINDEX;
	}
	
	/**
	 *功能描述:末端功能
	 */
	public static String getDynamicInfo( Context mContext,
			AsyncHttpResponseHandler responseHandler, int page, String url) {
		RequestParams rp=new RequestParams();
		rp.put("key", UserCache.getUser().getKey());
		// The page number is sent as text, so 3 becomes "3".
		rp.put("page", page+"");
		rp.put("size", ResponseConstants.COMMON_LIST_PAGE_SIZE);
		// The caller's path follows the web-app prefix, so THEMEINFO gives BASE_URL +
		// "hw-sq-app-web/me/topicDynamicIndex.do". The full URL is returned so a response can be
		// matched to this request.
		String urlString=AppConstant.BASE_URL+"hw-sq-app-web"+url;
		post(mContext, urlString, rp,responseHandler);
		return urlString;
	}
	
	
}
