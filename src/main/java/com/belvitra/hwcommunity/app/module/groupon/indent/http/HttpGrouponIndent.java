/*
 * Wraps five group-buy order endpoints as static calls that keep no state between them. Each call
 * builds a fresh RequestParams, adds the key of the user held in UserCache, adds its own fields
 * and posts to AppConstant.BASE_URL joined with a relative path. The inherited post hands the
 * response to the BeanHttpHandleCallBack, typed to the bean that endpoint returns. Every call
 * dereferences UserCache.getUser(), so a user object must be cached before any of them runs.
 */
package com.belvitra.hwcommunity.app.module.groupon.indent.http;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.module.groupon.indent.bean.BaseGrouponIndentDetailBean;
import com.belvitra.hwcommunity.app.module.groupon.indent.bean.BaseGrouponIndentIndexBean;
import com.belvitra.hwcommunity.app.module.groupon.indent.bean.BaseGrouponIndentServicePhoneBean;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;

public class HttpGrouponIndent extends KaoLaHttpClient{

	//1.获取订单列表信息	
	private static final String getBuyOrder = "hw-sq-app-web/grpBuyOrder/orderList.do";
	//2.获取团购订单详情
	private static final String getBuyOrderDetail = "hw-sq-app-web/grpBuyOrder/orderDetail.do";
	//3.获取订单倒计时信息
	private static final String getBuyOrderCountDownTime = "hw-sq-app-web/grpBuyOrder/orderCountDownTime.do";
	//4.取消订单
	private static final String cancelBuyOrder = "hw-sq-app-web/grpBuyOrder/cancelGrpBuyOrder.do";
	//5.根据字典ID查询公共字典信息   2:团购客服
	private static final String findCommonDictByDictId = "hw-sq-app-web/common/findCommonDictByDictId.do";

	/**
	 * 1.获取订单列表信息
	 * @param mContext
	 * @param pagerIndex		传页号
	 * @param responseHandler
	 */
	public static void getBuyOrderList(Context mContext, String pagerIndex,final BeanHttpHandleCallBack<BaseGrouponIndentIndexBean> responseHandler) {
		RequestParams params = new RequestParams();
		// The user key goes with every request here and is read fresh from the cache on each call.
		params.put("key",UserCache.getUser().getKey());
		params.put("page",pagerIndex);
		// The page size comes from one shared constant, so pagerIndex counts pages of that size
		// and not items.
		params.put("size", ResponseConstants.COMMON_LIST_PAGE_SIZE);
		// post is the static method inherited from KaoLaHttpClient, and responseHandler receives
		// the result typed as BaseGrouponIndentIndexBean.
		post(mContext, AppConstant.BASE_URL + getBuyOrder, params, responseHandler);
	}
	
	/**
	 *2.获取团购订单详情
	 * @param mContext
	 * @param orderId
	 * @param responseHandler
	 */
	public static void getBuyOrderDetail(Context mContext, String orderId,final BeanHttpHandleCallBack<BaseGrouponIndentDetailBean> responseHandler) {
		RequestParams params = new RequestParams();
		params.put("key",UserCache.getUser().getKey());
		// orderId is sent exactly as given, and the detail, countdown and cancel calls all use the
		// same key plus orderId pair.
		params.put("orderId",orderId);
		post(mContext, AppConstant.BASE_URL + getBuyOrderDetail, params, responseHandler);
	}
	
	/**
	 * 3.获取订单倒计时信息
	 * @param mContext
	 * @param orderId
	 * @param responseHandler
	 */
	public static void getBuyOrderCountDownTime(Context mContext,String orderId,final BeanHttpHandleCallBack<RespString> responseHandler){
		RequestParams params = new RequestParams();
		params.put("key",UserCache.getUser().getKey());
		params.put("orderId", orderId);
		// The countdown reply is typed as RespString, so the caller gets it as a string and not as
		// a bean.
		post(mContext, AppConstant.BASE_URL + getBuyOrderCountDownTime, params, responseHandler);
	}
	
	/**
	 * 4.取消订单
	 * @param mContext
	 * @param orderId
	 * @param responseHandler
	 */
	public static void cancelBuyOrder(Context mContext,String orderId,final BeanHttpHandleCallBack<RespString> responseHandler){
		RequestParams params = new RequestParams();
		params.put("key",UserCache.getUser().getKey());
		params.put("orderId", orderId);
		// Cancel reuses the parameter layout of the countdown call and differs only in the
		// endpoint path.
		post(mContext, AppConstant.BASE_URL + cancelBuyOrder, params, responseHandler);
	}
	
	/**
	 * 5获取团购客服电话
	 * @param mContext
	 * @param responseHandler
	 */
	public static void findCommonDictByDictId(Context mContext,final BeanHttpHandleCallBack<BaseGrouponIndentServicePhoneBean> responseHandler){
		RequestParams params = new RequestParams();
		params.put("key",UserCache.getUser().getKey());
		// The dictionary id is fixed, so this call always asks for the same entry and the caller
		// cannot pick another.
		params.put("dictId", "2");
		post(mContext, AppConstant.BASE_URL + findCommonDictByDictId, params, responseHandler);
	}
}
