/*
 * Issues the two paged POST requests for mailbox lists: current parcels and pickup history. Both
 * send the cached user's key, the shared page size and the caller's page number. Each hands the
 * response to a BeanHttpHandler, which parses it into a BeanMailBox.
 */
package com.belvitra.hwcommunity.app.module.property.mailbox.http;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.http.BeanHttpHandler;
import com.belvitra.hwcommunity.app.module.property.mailbox.bean.BeanMailBox;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;

public class HttpMailBox extends KaoLaHttpClient {

	/**
	 * 邮箱主页
	 */
	private static final String expressList = HostConstants.CENTER_URL	+ "/express/expressList.do";
	/**
	 * 邮箱历史
	 */
	private static final String historyList = HostConstants.CENTER_URL	+ "/express/historyList.do";
	public static void expressList(Context mContext,BeanHttpHandler<BeanMailBox> responseHandler,String page) {
		// The final URL is BASE_URL followed by CENTER_URL and the endpoint path, because the path
		// constants already start with CENTER_URL.
		String httpUrl = HostConstants.BASE_URL + expressList;
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("size", ResponseConstants.COMMON_LIST_PAGE_SIZE);
		// The page travels as a string; the history screen sends zero-based numbers such as "0".
		params.put("page", page);
		post(mContext, httpUrl, params, responseHandler);
	}
	public static void historyList(Context mContext,BeanHttpHandler<BeanMailBox> responseHandler,String page) {
		String httpUrl = HostConstants.BASE_URL + historyList;
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("size", ResponseConstants.COMMON_LIST_PAGE_SIZE);
		params.put("page", page);
		post(mContext, httpUrl, params, responseHandler);
	}
	
}
