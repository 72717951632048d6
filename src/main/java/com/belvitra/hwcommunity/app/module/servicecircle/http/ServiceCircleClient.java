/*
 * Builds form-encoded requests for the community service module. It covers rental and sale
 * hosting, order payment by account balance or Alipay, the bargaining flow (fee, start and end
 * time, guess and deal), and balance and password checks before paying. Each public static method
 * fills a RequestParams with its arguments and sends it to one fixed endpoint through the
 * inherited post, together with the caller's Context and handler. It then returns that endpoint
 * URL. The URL constants are the only shared state. Every method except the hosting call reads the
 * key it sends from UserCache at the moment of the call.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.http;

import android.content.Context;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.signature.Md5Encrypt;

public class ServiceCircleClient extends KaoLaHttpClient {

	/**
	 * The only bargaining URL that is public; getProductEndTime posts here and returns it.
	 */
	public static final String CUT_PRODUCT_END_TIME = HostConstants.CUTDOWN_HOST +"hw-cut-app-web/cutProduct/showCutProductDistanceEndTime.do";
	
	
 
	/**
	 * Both payment endpoints sit on the pay host: alipay serves getPayZhifubaoForKaolabi and
	 * accountPay serves getPayAccountForKaolabi.
	 */
	private static final String alipay = HostConstants.PAY_HOST + "hw-pay-web/payment/alipay.do";
	
	private static final String accountPay = HostConstants.PAY_HOST + "hw-pay-web/payment/accountPay.do";
	//爱砍价列表
	private static final String cutIndex = HostConstants.CUTDOWN_HOST +"hw-cut-app-web/cutProduct/cutIndex.do";
	//砍价宝
	private static final String guess = HostConstants.CUTDOWN_HOST +"hw-cut-app-web/cutLow/guess.do";
	//获取手续费
	private static final String countFee = HostConstants.CUTDOWN_HOST +"hw-cut-app-web/cutLow/countFee.do";
	//砍价开始时间
	private static final String cutProductStartTime = HostConstants.CUTDOWN_HOST +"hw-cut-app-web/cutProduct/showCutProductDistanceStartTime.do";

	//砍价成交
	private static final String createCutProductOrder = HostConstants.CUTDOWN_HOST+"hw-cut-app-web/cutProduct/createCutProductOrder.do";

	/**
	 * checkBalance and checkPay receive the same userId and payMoney fields from their methods and
	 * differ only in endpoint.
	 */
	private static final String checkBalance = HostConstants.ACCOUNT_HOST+"hw-account-web/koalaCoin/checkBalance.do";
	//考拉币检测支付密码与余额
	private static final String checkPay = HostConstants.ACCOUNT_HOST+"hw-account-web/wallets/checkPay.do";
	/**
	 * BASE_URL is not declared or imported here, so it comes from KaoLaHttpClient or one of its
	 * supertypes, unlike the HostConstants hosts used by the other endpoints.
	 */
	public static final String RENT_SELL = BASE_URL + "/hw-sq-app-web/wy/rentalhosting.do";
	
    /**
     * 租售托管
     * @param mContext
     * @param asyncHttpResponseHandler
     * @return
     */
	public static String rentSellTrusteeship(Context mContext, AsyncHttpResponseHandler asyncHttpResponseHandler,
			String key,String villageId, String type, String houseOwnerName, String phoneNumber, String addr, String tenementId, String residentId,
			String buildingNum, String roomNumber, String mianji, String huxing, String appUrlVersion) {
		// Unlike the other methods, the key comes from the caller's argument. The twelve fields
		// are put exactly as given, with no null or empty checks here.
		RequestParams params = new RequestParams();
		params.put("key", key);
		params.put("villageId", villageId);
		params.put("type", type);
		params.put("houseOwnerName", houseOwnerName);
		params.put("phoneNumber", phoneNumber);
		params.put("addr", addr);
		params.put("tenementId", tenementId);
		params.put("residentId", residentId);
		params.put("buildingNum", buildingNum);
		params.put("roomNumber", roomNumber);
		params.put("mianji", mianji);
		params.put("huxing", huxing);
		post(mContext, RENT_SELL, params, asyncHttpResponseHandler);
		// The value returned is the URL just posted to, not a response; any result reaches the
		// caller through the supplied handler.
		return RENT_SELL;
	}

	/**
	 * 用考拉币支付 要注意余额是否充足
	 * @param mContext
	 * @param asyncHttpResponseHandler
	 * @param userId
	 * @param payPassword
	 * @param orderId
	 * @param orderType
	 * @param payMethod
	 * @param subject
	 * @param body
	 * @param totalFee
	 * @return
	 */
	public static String getPayAccountForKaolabi(Context mContext,
			AsyncHttpResponseHandler asyncHttpResponseHandler,
			String userId,
			String payPassword,
			String orderId,
			String orderType,
			String payMethod,
			String subject,
			String body,
			String totalFee) {
		RequestParams params = new RequestParams();
			// Sends the same fields as the Alipay request plus payPassword; only the endpoint and
			// that field differ.
			params.put("key", UserCache.getUser().getKey());
			params.put("userId", userId);
			params.put("payPassword", payPassword);
			params.put("orderId", orderId);
			params.put("orderType", orderType);
			params.put("payMethod", payMethod);
			params.put("subject", subject);
			params.put("body", body);
			params.put("totalFee", totalFee);
			post(mContext, accountPay, params, asyncHttpResponseHandler);
		return accountPay;
	}

	/**
	 * 获取订单支付信息 支付宝支付
	 * @param mContext
	 * @param asyncHttpResponseHandler
	 * @param userId
	 * @param orderId
	 * @param orderType
	 * @param payMethod
	 * @param subject
	 * @param body
	 * @param totalFee
	 * @return
	 */
	public static String getPayZhifubaoForKaolabi(Context mContext,
			AsyncHttpResponseHandler asyncHttpResponseHandler,
			String userId,
			String orderId,
			String orderType,
			String payMethod,
			String subject,
			String body,
			String totalFee) {
		RequestParams params = new RequestParams();
		// The session key is read from the cached user at call time, so the request uses whoever
		// is cached when the method runs.
		params.put("key", UserCache.getUser().getKey());
		params.put("userId", userId);
		params.put("orderId", orderId);
		params.put("orderType", orderType);
		params.put("payMethod", payMethod);
		params.put("subject", subject);
		params.put("body", body);
		params.put("totalFee", totalFee);
		post(mContext, alipay, params, asyncHttpResponseHandler);
		return alipay;
	}


	/**
	 *砍价宝列表
	 * @param mContext
	 * @param asyncHttpResponseHandler
	 * @param source
	 * @param productId
	 * @param key
	 * @return
	 */

	public static String getKanJiaBaoList(Context mContext,
			AsyncHttpResponseHandler asyncHttpResponseHandler, String source,
			String productId, String key) {
		RequestParams params = new RequestParams();
		// productId is sent only when it is non-null and non-empty. An empty string is treated
		// like null, and the request then carries just key and source.
		if(productId  != null &&  productId.length() > 0){
			params.put("key", UserCache.getUser().getKey());
			params.put("productId", productId);
			params.put("source", source);
		}else {
			params.put("key", UserCache.getUser().getKey());
			params.put("source", source);
		}
		post(mContext, cutIndex, params, asyncHttpResponseHandler);
		return cutIndex;
	}
	/**
	 *砍价宝支付 
	 * @param mContext
	 * @param asyncHttpResponseHandler
	 * @return
	 */
	public static String getPayKanJiaBao(Context mContext,
			AsyncHttpResponseHandler asyncHttpResponseHandler, 
			String money, 
			String productId, String ae, 
			String fee, String userId, 
			String source, 
			String mobileNumber, String key) {
		 // ae is hashed with Md5Encrypt.MD5 before it is sent. The money argument goes out under
		 // the name amt, while the other fields keep their own names.
		 String s=Md5Encrypt.MD5(ae);
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("userId", userId);
		params.put("source", source);
		params.put("mobileNumber", mobileNumber);
		params.put("amt", money);
		params.put("productId", productId);
		params.put("ae", s);
		params.put("fee", fee);
		post(mContext, guess, params, asyncHttpResponseHandler);
		return guess;
	}
	/**
	 * 点击砍价时获取的手续费
	 * @param mContext
	 * @param asyncHttpResponseHandler
	 * @param productId
	 * @param cutPrice
	 * @return
	 */
	public static String getProductHandFee(Context mContext,
			AsyncHttpResponseHandler asyncHttpResponseHandler, String productId,
			String cutPrice, String source,String key) {
		RequestParams params = new RequestParams();
		// Sends the candidate cutPrice together with product and source; the fee comes back
		// through the handler, not as the return value.
		params.put("key", UserCache.getUser().getKey());
		params.put("productId", productId);
		params.put("source", source);
		params.put("cutPrice", cutPrice);
		post(mContext, countFee, params, asyncHttpResponseHandler);
		return countFee;
	}
	/**
	 * 从账户中支付前的判断  校验余额
	 * @param mContext
	 * @param asyncHttpResponseHandler
	 * @param userId
	 * @param payMoney
	 * @return
	 */
	public static String getMoneyCheckPay(Context mContext,
			AsyncHttpResponseHandler asyncHttpResponseHandler, String userId,
			String payMoney,String key) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("userId", userId);
		params.put("payMoney", payMoney);
		post(mContext, checkBalance, params, asyncHttpResponseHandler);
		return checkBalance;
	}
	public static String getProductStartTime(Context mContext,
			AsyncHttpResponseHandler asyncHttpResponseHandler, String source,
			String productId,String key) {
		RequestParams params = new RequestParams();
		// The start-time and end-time requests send the same three fields and differ only in the
		// endpoint they post to.
		params.put("key", UserCache.getUser().getKey());
		params.put("source", source);
		params.put("productId", productId);
		post(mContext, cutProductStartTime, params, asyncHttpResponseHandler);
		return cutProductStartTime;
	}
	public static String getProductEndTime(Context mContext,
			AsyncHttpResponseHandler asyncHttpResponseHandler, String source,
			String productId,String key) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("source", source);
		params.put("productId", productId);
		post(mContext, CUT_PRODUCT_END_TIME, params, asyncHttpResponseHandler);
		return CUT_PRODUCT_END_TIME;
	}
	
	/**
	 * 砍价宝立即成交
	 * @param mContext
	 * @param asyncHttpResponseHandler
	 * @param source
	 * @param productId
	 * @param key
	 * @param winPrice
	 * @param tax
	 * @param address
	 * @param name
	 * @return
	 */
	public static String getMakeDeal(Context mContext,
			AsyncHttpResponseHandler asyncHttpResponseHandler, String source,
			String productId, String key, String winPrice, String tax, String address,
			String name) {
		RequestParams params = new RequestParams();
		// winPrice, tax, address and name are forwarded unchanged as strings, so any formatting of
		// price or tax must be done before this call.
		params.put("key", UserCache.getUser().getKey());
		params.put("source", source);
		params.put("productId", productId);
		params.put("winPrice", winPrice);
		params.put("tax", tax);
		params.put("address", address);
		params.put("name", name);
		post(mContext, createCutProductOrder, params, asyncHttpResponseHandler);
		return createCutProductOrder;
	}

	/**
	 * 考拉币支付前检测余额与密码
	 * @param mContext
	 * @param asyncHttpResponseHandler
	 * @param userId
	 * @param payMoney
	 * @param key
	 * @return
	 */
	public static String getCheckKaolabiIsEnough(Context mContext,
											  AsyncHttpResponseHandler asyncHttpResponseHandler, String userId,
											  String payMoney,String key) {
		RequestParams params = new RequestParams();
		// Same payload as getMoneyCheckPay; only the target URL differs.
		params.put("key", UserCache.getUser().getKey());
		params.put("userId", userId);
		params.put("payMoney", payMoney);
		post(mContext, checkPay, params, asyncHttpResponseHandler);
		return checkPay;
	}
}
