/*
 * Builds the door-list URL from host constants and posts the current user's key to it through the
 * inherited post method, using the application context. Responses go straight to the caller's
 * handler.
 */
package com.belvitra.hwcommunity.app.module.opendoor.http;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonToolsUtil;

public class OpenDoorHttpRequest extends KaoLaHttpClient {

	public static final String GET_DOOR_LIST = HostConstants.BASE_URL + HostConstants.CENTER_URL + "/door/openDoor.do";

	/**
	 * 获取用户有效的开门列表
	 * 
	 * @param responseHandler
	 */
	public static void getAvailableDoorList(AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		// Requires a logged-in user, because the result of getUser is used without a null check.
		params.put("key", UserCache.getUser().getKey());
		post(CommonToolsUtil.getApplicationContext(), GET_DOOR_LIST, params, responseHandler);
	}
}
