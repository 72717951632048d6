/*
 * Exposes the server's service-order operations as static request helpers: querying an order's
 * detail, its consumer bill and its evaluation, submitting an evaluation, and cancelling or
 * deleting an order. Every method follows the same path. It joins BASE_URL with a path constant
 * that already begins with CENTER_URL, fills RequestParams with the signed-in user's key and the
 * order id, and passes the URL, params and the caller's handler to the inherited post. No state is
 * kept between calls, and each call reads the current user from UserCache when the request is
 * built, so a user must be cached before any method runs.
 */
package com.belvitra.hwcommunity.app.module.property.service.order.http;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.module.property.service.order.bean.BeanServiceOrderChargeDetail;
import com.belvitra.hwcommunity.app.module.property.service.order.bean.BeanServiceOrderDetail;
import com.belvitra.hwcommunity.app.module.property.service.order.bean.BeanServiceOrderEvaluation;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;

public class HttpServiceOrder extends KaoLaHttpClient {
	
	/**
	 * Each endpoint constant is CENTER_URL plus a fixed path, and BASE_URL is added only at call
	 * time, so the full address is BASE_URL + CENTER_URL + path.
	 */
	private static final String queryServeOrderDetail = HostConstants.CENTER_URL + "/serveOrder/queryServeOrderDetail.do";
	
	private static final String queryConsumerDetails = HostConstants.CENTER_URL + "/serveOrder/queryConsumerDetails.do";
	
	private static final String evaluateServeOrder = HostConstants.CENTER_URL + "/serveOrder/evaluateServeOrder.do";

	private static final String cancelServeOrder =  HostConstants.CENTER_URL + "/serveOrder/cancelServeOrder.do";
	private static final String queryServeOrderEvaluate =  HostConstants.CENTER_URL + "/serveOrder/queryServeOrderEvaluate.do";
	private static final String delServeOrder = HostConstants.CENTER_URL + "/serveOrder/delServeOrder.do";
	
	/**
	 * 查询服务订单详情
	 */
	public static void queryServeOrderDetail(Context mContext,String orderId,BeanHttpHandleCallBack<BeanServiceOrderDetail> responseHandler){
		
		String httpUrl = HostConstants.BASE_URL + queryServeOrderDetail;
		
		RequestParams params = new RequestParams();
		// The user key is read afresh on each request; if UserCache.getUser() returns null, this
		// line throws before anything is sent.
		params.put("key", UserCache.getUser().getKey());
		params.put("orderId", orderId);
		
		// The handler's type argument names the bean the caller expects from this endpoint; this
		// class does no parsing of its own.
		post(mContext,httpUrl, params, responseHandler);
		
	}
	
	/**
	 * 查询消费者详细账单
	 */
	public static void queryConsumerDetails(Context mContext,String orderId,BeanHttpHandleCallBack<BeanServiceOrderChargeDetail> responseHandler){
		
		String httpUrl = HostConstants.BASE_URL + queryConsumerDetails;
		
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("orderId", orderId);
		
		post(mContext,httpUrl, params, responseHandler);
		
	}
	
	/**
	 * 服务评价提交
	 */
	public static void evaluateServeOrder(Context mContext,String orderId,String content,String quality,String manner,String delay,BeanHttpHandleCallBack<RespString> responseHandler){

		String httpUrl = HostConstants.BASE_URL + evaluateServeOrder;
		
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("orderId", orderId);
		// The evaluation fields are passed through unchecked as strings: content, quality, manner
		// and delay go to the server as the caller supplies them.
		params.put("content", content);
		params.put("quality", quality);
		params.put("manner", manner);
		params.put("delay", delay);
		
		post(mContext,httpUrl, params, responseHandler);
	}
	
	
	/*
	 *  取消服务订单
	 *	服务地址： /serveOrder/cancelServeOrder.do 
	 *
	 *	参数名				类型			说明
	 *	key					String			key
	 *	orderId				String 			服务订单表ID
	 */
	public static void cancelServeOrder(Context mContext,String orderId,BeanHttpHandleCallBack<RespString> responseHandler){

		String httpUrl = HostConstants.BASE_URL + cancelServeOrder;
		
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("orderId", orderId);

		
		post(mContext,httpUrl, params, responseHandler);
	}
	

	/*
	 *	查询服务订单评价详情 
	 *
	 *	服务地址： /serveOrder/queryServeOrderEvaluate.do 
	 *
	 *	参数名				类型			说明
	 *	key					String			key
	 *	orderId				String 			服务订单表ID
	 */
	public static void queryServeOrderEvaluate(Context mContext,String orderId,BeanHttpHandleCallBack<BeanServiceOrderEvaluation> responseHandler){

		String httpUrl = HostConstants.BASE_URL + queryServeOrderEvaluate;
		
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("orderId", orderId);
		
		post(mContext,httpUrl, params, responseHandler);
	}
	
	
	/*
	 * 删除服务订单
	 * 服务地址： /serveOrder/delServeOrder.do
	 *参数名			类型			说明
		key				String			key
		orderId			String 			服务订单表ID
	 */
	public static void delServeOrder(Context mContext,String orderId,JsonHttpResponseListener<RespString> responseHandler){
		
		// Unlike the other methods, deletion takes a JsonHttpResponseListener rather than a
		// BeanHttpHandleCallBack, and the inherited post is called with that listener type.
		String httpUrl = HostConstants.BASE_URL + delServeOrder;
		
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("orderId", orderId);
	
		post(mContext,httpUrl, params, responseHandler);
		
	
	}
}
