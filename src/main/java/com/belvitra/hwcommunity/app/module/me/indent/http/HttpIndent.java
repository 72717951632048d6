/*
 * Builds POST requests for group-buy orders and their packages: listing, detail, countdown,
 * cancel, status change and package lookups. Each static method creates a fresh RequestParams,
 * adds the user key read from UserCache at call time plus its own fields, and hands it to the
 * inherited post with one fixed endpoint URL. Nothing is returned; the reply goes to the caller's
 * typed JsonHttpResponseListener, whose bean type differs by endpoint. No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.belvitra.hwcommunity.app.module.me.indent.http;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.module.me.indent.bean.BeanIGDetailInfoContent;
import com.belvitra.hwcommunity.app.module.me.indent.bean.BeanIndentContent;
import com.belvitra.hwcommunity.app.module.me.indent.bean.BeanIndentGrouponDetail;
import com.belvitra.hwcommunity.app.module.me.indent.bean.BeanShoppingDeliverItem;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;

public class HttpIndent extends KaoLaHttpClient {
	
	
	/**
	 * The endpoint URLs are concatenated once, at class initialization, from the inherited
	 * BASE_URL and the center path, so later changes to those values are not seen by these
	 * constants.
	 */
	private static final String buyUserOrderList=BASE_URL+HostConstants.CENTER_URL+"/grpBuyOrder/v210/buyUserOrderList.do";
	private static final String getBuyOrderDetail=BASE_URL+HostConstants.CENTER_URL+"/grpBuyOrder/v210/orderDetail.do";
	private static final String orderDetail1 = BASE_URL + HostConstants.CENTER_URL + "/grpBuyOrder/orderDetail1.do";
	private static final String getBuyOrderCountDownTime=BASE_URL+HostConstants.CENTER_URL+"/grpBuyOrder/orderCountDownTime.do";
	private static final String cancelBuyOrder=BASE_URL+HostConstants.CENTER_URL+"/grpBuyOrder/cancelGrpBuyOrder.do";
	private static final String changeBuyUserOrderStatus = BASE_URL + HostConstants.CENTER_URL + "/grpBuyOrder/changeBuyUserOrderStatus.do";
	private static final String packageDetail = BASE_URL + HostConstants.CENTER_URL + "/grpBuyOrder/packageDetail.do";
	private static final String packageInfo = BASE_URL + HostConstants.CENTER_URL + "/grpBuyOrder/packageInfo.do";

	/**
	 * orderType is always sent as "0" whatever the caller wants, so only the status string varies
	 * between calls.
	 */
	public static void changeBuyUserOrderStatus(Context mContext, String orderId, String orderStatus, JsonHttpResponseListener<RespString> responseHandler) {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("key", UserCache.getUser().getKey());
		mRequestParams.put("orderId", orderId);
		mRequestParams.put("orderType", "0");
		mRequestParams.put("orderStatus", orderStatus);
		post(mContext, changeBuyUserOrderStatus, mRequestParams, responseHandler);
	}

	public static void buyUserOrderList(Context mContext, int page, String orderType, JsonHttpResponseListener<BeanIndentContent> handler) {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("key", UserCache.getUser().getKey());
		// The page number is sent as text, e.g. page 2 becomes "2"; the page size comes from the
		// inherited LISTSIZE.
		mRequestParams.put("page", page + "");
		mRequestParams.put("orderType", orderType);
		mRequestParams.put("size", LISTSIZE);
		post(mContext, buyUserOrderList, mRequestParams, handler);
	}

	public static void getBuyOrderDetail(Context mContext, final String orderId, JsonHttpResponseListener<BeanIndentGrouponDetail> responseHandler) {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("key", UserCache.getUser().getKey());
		mRequestParams.put("orderId", orderId);
		post(mContext, getBuyOrderDetail, mRequestParams, responseHandler);
	}

	/**
	 * Sends the same key and orderId as getBuyOrderDetail and parses into the same bean, but
	 * targets the orderDetail1 path instead of the v210 one.
	 */
	public static void orderDetail1(Context mContext, final String orderId, JsonHttpResponseListener<BeanIndentGrouponDetail> responseHandler) {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("key", UserCache.getUser().getKey());
		mRequestParams.put("orderId", orderId);
		post(mContext, orderDetail1, mRequestParams, responseHandler);
	}

	public static void getBuyOrderCountDownTime(Context mContext, final String orderId, JsonHttpResponseListener<RespString> responseHandler){
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("key", UserCache.getUser().getKey());
		mRequestParams.put("orderId", orderId);
		post(mContext, getBuyOrderCountDownTime, mRequestParams, responseHandler);
	}

	public static void cancelBuyOrder(Context mContext, final String orderId, JsonHttpResponseListener<RespString> responseHandler){
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("key", UserCache.getUser().getKey());
		mRequestParams.put("orderId", orderId);
		// Cancellation is the only request here that also sends a device identifier, taken from
		// CommonDeviceUtil.getIMEI().
		mRequestParams.put("deviceId", CommonDeviceUtil.getIMEI());
		post(mContext, cancelBuyOrder, mRequestParams, responseHandler);
	}

	public static void packageDetail(Context mContext, String packageId, String orderId, String deliveryType, JsonHttpResponseListener<BeanIGDetailInfoContent> responseHandler) {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("key", UserCache.getUser().getKey());
		mRequestParams.put("packageId", packageId);
		mRequestParams.put("orderId", orderId);
		// Paging is fixed: page "0" with size "99" is always requested, so callers cannot page
		// through package contents.
		mRequestParams.put("page", "0");
		mRequestParams.put("size", "99");
		mRequestParams.put("deliveryType", deliveryType);
		post(mContext, packageDetail, mRequestParams, responseHandler);
	}

	/**
	 * Takes the same package and order ids as packageDetail, but sends no paging or delivery type
	 * and replies with a BeanShoppingDeliverItem.
	 */
	public static void packageInfo(Context mContext, String packageId, String orderId, JsonHttpResponseListener<BeanShoppingDeliverItem> responseHandler) {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("key", UserCache.getUser().getKey());
		mRequestParams.put("packageId", packageId);
		mRequestParams.put("orderId", orderId);
		post(mContext, packageInfo, mRequestParams, responseHandler);
	}
}
