/*
 * Builds and sends the three POST requests of the door-to-door service feature: the caller's own
 * user info, one service's details, and order creation. Each method joins BASE_URL with a path
 * that already starts with CENTER_URL. It then fills RequestParams with the cached user's key plus
 * its own fields. Everything goes to the inherited post together with the caller's typed callback,
 * and results arrive only through that callback.
 */
package com.belvitra.hwcommunity.app.module.property.service.http;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.module.property.service.bean.BeanDoorService;
import com.belvitra.hwcommunity.app.module.property.service.bean.BeanServiceUser;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.bean.RespString;

/**
 * 上门服务
 */
public class HttpService extends KaoLaHttpClient {
	/**
	 * Paths hold only the CENTER_URL prefix; each call prepends BASE_URL when it builds the
	 * request.
	 */
	private static final String showUserInfo = HostConstants.CENTER_URL + "/comeDoorService/showUserInfo.do";
	private static final String showComeServiceInfo = HostConstants.CENTER_URL + "/comeDoorService/showComeServiceInfo.do";
	private static final String createComeServiceOrder = HostConstants.CENTER_URL + "/comeDoorService/createComeServiceOrder.do";

	/**
	 * 获取自己的用户信息
	 */
	public static void showUserInfo(Context mContext, final BeanHttpHandleCallBack<BeanServiceUser> responseHandler) {
		String httpUrl = HostConstants.BASE_URL + showUserInfo;
		RequestParams params = new RequestParams();
		// Needs a cached user, because the result of getUser() is dereferenced with no check; the
		// same holds in every method here.
		params.put("key", UserCache.getUser().getKey());
		post(mContext, httpUrl, params, responseHandler);
	}

	/**
	 * 获取上门服务信息
	 */
	public static void showComeServiceInfo(Context mContext, String serviceId, final BeanHttpHandleCallBack<BeanDoorService> responseHandler) {
		String httpUrl = HostConstants.BASE_URL + showComeServiceInfo;
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("serviceId", serviceId);
		post(mContext, httpUrl, params, responseHandler);
	}

	/**
	 * 下单接口
	 */
	public static void createComeServiceOrder(Context mContext, String serviceId, int serviceTimeSection, String serviceTime,
			String serviceAddress, String remark, String remarkImages, String mobileNumber, final BeanHttpHandleCallBack<RespString> responseHandler) {
		String httpUrl = HostConstants.BASE_URL + createComeServiceOrder;
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("serviceId", serviceId);
		// The int is sent as its decimal string, so 2 becomes "2".
		params.put("serviceTimeSection", serviceTimeSection + "");
		params.put("serviceAddress", serviceAddress);
		params.put("remark", remark);
		params.put("serviceTime", serviceTime);
		params.put("remarkImages", remarkImages);
		params.put("mobileNumber", mobileNumber);
		post(mContext, httpUrl, params, responseHandler);
	}

}
