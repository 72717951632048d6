/*
 * Static request helpers for the property module. Each one builds RequestParams with the signed-in
 * user's key from UserCache, adds a page number where the endpoint is paged, and hands the form to
 * the inherited post together with the caller's callback. The announcement and notice lists each
 * have two overloads that send identical parameters to the same URL; they differ only in callback
 * type, which picks the post overload that handles the reply. The introduction and latest-activity
 * requests send the key alone.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex.http;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.module.main.bean.NotificationTagResp;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.BeanPropertyAnnouncement;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.BeanPropertyAnnouncementInfo;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.BeanPropertyNotification;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;

public class HttpPropertyIndex extends KaoLaHttpClient {
	/**
	 * 物业公告
	 */
	private static final String queryTenementList = BASE_URL
			+ HostConstants.CENTER_URL + "/wy/queryTenementList.do";
	/**
	 * 物业通知
	 */
	private static final String queryTenementNoticeInfo = BASE_URL
			+ HostConstants.CENTER_URL + "/tenementNotice/queryTenementNoticeInfo.do";
	/**
	 * 物业介绍
	 */
	private static final String queryTenementInfo = BASE_URL
			+ HostConstants.CENTER_URL + "/wy/queryTenementInfo.do";
	
	/**
	 * The three URLs above are built from the unqualified BASE_URL, while this one names
	 * HostConstants.BASE_URL explicitly.
	 */
	private static final String dynamicIndex = HostConstants.BASE_URL + HostConstants.CENTER_URL + "/me/dynamicIndex.do";
	

	/**
	 * 查询物业公告
	 * 
	 * @param mContext
	 * @param page
	 * @param responseHandler
	 */
	public static void queryTenementList(Context mContext, int page,
			JsonHttpResponseListener<BeanPropertyAnnouncement> responseHandler) {
		RequestParams params = new RequestParams();
		// UserCache.getUser() is dereferenced directly, so these calls assume a user is cached
		// before any request is sent.
		params.put("key", UserCache.getUser().getKey());
		// The page is sent as decimal text; page 3 becomes "3".
		params.put("page", page + "");
		// Results arrive only through responseHandler; the method itself returns nothing.
		post(mContext, queryTenementList, params, responseHandler);
	}

	/**
	 * 返回物业通知
	 * 
	 * @param mContext
	 * @param page
	 * @param responseHandler
	 */
	public static void queryTenementNoticeInfo(Context mContext, int page,
			JsonHttpResponseListener<BeanPropertyNotification> responseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("page", page + "");
		post(mContext, queryTenementNoticeInfo, params, responseHandler);
	}

	/**
	 * Same request for the callers that parse through BeanHttpHandleCallBack (PropertyAnnouncementFrag).
	 */
	public static void queryTenementList(Context mContext, int page,
			BeanHttpHandleCallBack<BeanPropertyAnnouncement> responseHandler) {
		// Parameters match the JsonHttpResponseListener overload exactly, so any change to the
		// request must be made in both.
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("page", page + "");
		post(mContext, queryTenementList, params, responseHandler);
	}

	/**
	 * Same request for the callers that parse through BeanHttpHandleCallBack (PropertyNotificationFrag).
	 */
	public static void queryTenementNoticeInfo(Context mContext, int page,
			BeanHttpHandleCallBack<BeanPropertyNotification> responseHandler) {
		// Kept in step with the other queryTenementNoticeInfo overload: same key, page and URL.
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("page", page + "");
		post(mContext, queryTenementNoticeInfo, params, responseHandler);
	}

	/**
	 * 返回物业介绍
	 * 
	 * @param mContext
	 * @param responseHandler
	 */
	public static void queryTenementInfo(Context mContext,
			JsonHttpResponseListener<BeanPropertyAnnouncementInfo> responseHandler) {
		// No page parameter here: the introduction is a single object, handled as
		// BeanPropertyAnnouncementInfo.
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		post(mContext, queryTenementInfo, params, responseHandler);
	}
	
	
	/**
	 * 请求最新动态时间
	 * @param context
	 * @param responseHandler
	 */
	public static void requestForNotificationTag(Context context, JsonHttpResponseListener<NotificationTagResp> responseHandler){
		// Sends only the key to the dynamicIndex endpoint; the reply type is NotificationTagResp.
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		
		post(context, dynamicIndex, requestParams, responseHandler);
	}
	
}
