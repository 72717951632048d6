/*
 * Static request helpers for the wallet balance, coin account, coupons and payments. Each one
 * builds RequestParams from its arguments plus the cached user's key, and most add the user id or
 * phone too. It then posts through the inherited post method to a URL built from the host
 * constants. Results go only to the caller's handler and nothing is stored. Each method reads
 * UserCache.getUser(), so a user must be cached before any call.
 */
package com.belvitra.hwcommunity.app.module.me.wallet.http;

import android.content.Context;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.module.groupon.bean.BeanGrouponIndex;
import com.belvitra.hwcommunity.app.module.me.wallet.bean.BeanKaolaCoin;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;

public class HttpWallet extends KaoLaHttpClient{
	public final static String QUERTWALLET=HostConstants.ACCOUNT_HOST
			+ "hw-account-web/wallets/balance.do";
	//考拉币
	public final static String QUERTKAOLACOIN=HostConstants.ACCOUNT_HOST
			+ "hw-account-web/koalaCoin/getKoalaAccountInfo.do";
	/**
	 * Built from the base and center URLs instead of the account host, with its own leading slash
	 * before the path.
	 */
	public final static String QUERTSPECIAL=HostConstants.BASE_URL+HostConstants.CENTER_URL+"/coupon/myCouponCount.do";
	
	/**
	 * Points at the cut-down host and is used only by confirmPayment; the coin payment below uses
	 * the account host.
	 */
	private static final String confirmPayment = HostConstants.CUTDOWN_HOST +
			"hw-cut-app-web/cutProduct/confirmPay.do";
	
	/** 考拉币支付 */
	private static final String confirmPay = HostConstants.ACCOUNT_HOST +
			"hw-account-web/koalaCoin/confirmPay.do";
	
	/**考拉币订单创建*/
	private static final String createKoalaCoinOrder = HostConstants.ACCOUNT_HOST +
			"hw-account-web/koalaCoin/createKoalaCoinOrder.do";
	
		/**
		 * 我的钱包数据
		 * 
		 * @param mContext
		 * @param responseHandler
		 */
		public static void balance(Context mContext, JsonHttpResponseListener<BeanGrouponIndex> responseHandler) {

			RequestParams params = new RequestParams();
			params.put("key", UserCache.getUser().getKey());

			// Sends only the key; the listener is typed with BeanGrouponIndex, as are the next two
			// queries.
			post(mContext, QUERTWALLET, params, responseHandler);

		}
		
		/**
		 * 我的考拉币数据
		 * 
		 * @param mContext
		 * @param responseHandler
		 */
		public static void getKoalaAccountInfo(Context mContext, JsonHttpResponseListener<BeanGrouponIndex> responseHandler) {
			
			RequestParams params = new RequestParams();
			params.put("key", UserCache.getUser().getKey());
			params.put("userId", UserCache.getUser().getUserid());
			
			// Sends both the key and the user id to the coin account endpoint.
			post(mContext, QUERTKAOLACOIN, params, responseHandler);
			
		}
		
		/**
		 * 我的优惠券数量
		 * 
		 * @param mContext
		 * @param responseHandler
		 */
		public static void myCouponCount(Context mContext,JsonHttpResponseListener<BeanGrouponIndex> responseHandler){
			
			RequestParams params = new RequestParams();
			params.put("key", UserCache.getUser().getKey());
			params.put("userId", UserCache.getUser().getUserid());
			
			post(mContext, QUERTSPECIAL, params, responseHandler);
		}
		
		/**
		 * 确认支付
		 * 
		 * @param mContext
		 * @param cutAddressId
		 * @param orderId
		 * @param address
		 * @param userName
		 * @param source
		 * @param payMethod
		 * @param resultHandler
		 */
		public static void confirmPayment(Context mContext, String cutAddressId,
										  String orderId, String address, String userName,
										  String source, String payMethod,
										  JsonHttpResponseListener<RespString> resultHandler) {
			RequestParams params = new RequestParams();

			params.put("key", UserCache.getUser().getKey());
			params.put("userId", UserCache.getUser().getUserid());
			params.put("cutAddressId", cutAddressId);
			params.put("orderId", orderId);
			params.put("address", address);
			params.put("userName", userName);
			// The phone number is taken from the cached user, while the address fields come from
			// the caller.
			params.put("phone", UserCache.getUser().getTelephoneNum());
			params.put("source", source);
			params.put("payMethod",payMethod);
			post(mContext, confirmPayment, params, resultHandler);
		}
		
		/**
		 * 考拉币批量商品订单支付
		 * 
		 * @param mContext
		 * @param orderId 订单号， 多个订单用逗号分隔的订单号，如：orderId:201511317751214869,201511312757835233
		 * @param payMethod 支付方式
		 * @param resultHandler
		 */
		public static void confirmPay(Context mContext, String orderId,String payMethod,JsonHttpResponseListener<RespString> resultHandler) {
			RequestParams params = new RequestParams();
			params.put("key", UserCache.getUser().getKey());
			// Several orders travel as one comma-separated value in orderId; unlike the other
			// payment calls, no user id is sent.
			params.put("orderId", orderId);// 订单号， 多个用”,”分割
			params.put("payMethod", payMethod);// 支付方式
			post(mContext, confirmPay, params, resultHandler);
		}
		
		/**
		 * 考拉币订单创建
		 * 
		 * @param mContext
		 * @param orderAmount
		 * @param orderType
		 * @param resultHandler
		 */
		public static void createKoalaCoinOrder(Context mContext, String orderAmount,String orderType,JsonHttpResponseListener<BeanKaolaCoin> resultHandler) {
			RequestParams params = new RequestParams();
			params.put("key", UserCache.getUser().getKey());
			params.put("userId", UserCache.getUser().getUserid());
			params.put("orderAmount", orderAmount);
			params.put("orderType", orderType);
			// The mobile number comes from the cached user rather than from the caller; the parsed
			// result arrives as a BeanKaolaCoin.
			params.put("mobileNumber", UserCache.getUser().getTelephoneNum());
			post(mContext, createKoalaCoinOrder, params, resultHandler);
		}
		
		/** 优惠券详情 */
		public static String getCouponDetail(String url, Context context,
				AsyncHttpResponseHandler handler, String couponId) {
			// The endpoint is passed in by the caller instead of coming from a constant, and the
			// same url string is returned unchanged after the post is issued.
			String key = UserCache.getUser().getKey();
			RequestParams requestParams = new RequestParams();
			requestParams.put("couponId", couponId);
			requestParams.put("key", key);
			post(context, url, requestParams, handler);
			return url;
		}
		
		/** 优惠券领取 */
		public static String receiveCoupon(String url, Context context,
				AsyncHttpResponseHandler handler, String couponId) {
			// Same pattern as getCouponDetail but also sends the user id, and it likewise returns
			// the url it was given.
			RequestParams requestParams = new RequestParams();
			requestParams.put("couponId", couponId);
			requestParams.put("userId", UserCache.getUser().getUserid());
			requestParams.put("key", UserCache.getUser().getKey());
			
			post(context, url, requestParams, handler);
			return url;
		}
	}
