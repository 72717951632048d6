/*
 * Builds and sends the app's form-encoded POST requests for community services, bargain-product
 * deals, wallet and coin payments, and promotion games. Each method follows the same path: it
 * joins a host constant with an endpoint path, fills a fresh RequestParams with form fields,
 * passes the URL, params and the caller's handler to the inherited post, and returns the URL
 * string. The response is never returned here, so it can reach the caller only through the
 * handler. The class keeps no state of its own. The one input shared across calls is the session
 * key, which many methods read from UserCache instead of taking it from their key argument.
 */
package com.belvitra.hwcommunity.app.reqclient;

import android.content.Context;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.signature.Md5Encrypt;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;

/**
 * Every member is static and calls the inherited post directly, so callers never need an instance.
 * Each call builds its own RequestParams, so no two requests share form data.
 */
public class ServiceCircleClient extends KaoLaHttpClient {
	// 托管
	public static String RentSellTrusteeship(
			Context mContext,
			AsyncHttpResponseHandler asyncHttpResponseHandler, String key,
			String villageId, String type, String houseOwnerName,
			String phoneNumber, String addr, String tenementId,
			String residentId, String buildingNum, String roomNumber,
			String mianji, String huxing, String appUrlVersion) {
		// Paths under BASE_URL begin with a slash, so BASE_URL itself must not end with one.
		// String.valueOf turns a null BASE_URL into the text "null" instead of throwing.
		String httpUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL))
				.append("/hw-sq-app-web/wy/rentalhosting.do").toString();
		RequestParams params = new RequestParams();
		// Form field names are literal strings. Renaming a Java parameter leaves the request
		// unchanged, but editing one of these strings changes what is sent. The key here is the
		// caller's argument, not the cached one.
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
		// post receives the Context along with the URL, params and handler. The returned httpUrl
		// is only the address that was posted to, not a response.
		post(mContext,httpUrl, params, asyncHttpResponseHandler);
		return httpUrl;
	}
	
	// 上门接待
	public static String getPropertyDoor(Context mContext,
			AsyncHttpResponseHandler asyncHttpResponseHandler, String key,String requestService,String serviceTime,String tenementId,String residentId,String address,String appUrlVersion) {
		// Follows the same BASE_URL pattern as the hosting request. It sends six fields, all taken
		// verbatim from the arguments.
		String httpUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append("/hw-sq-app-web/wy/visit.do").toString();
		RequestParams params = new RequestParams();
		params.put("key",key);
		params.put("requestService",requestService);
		params.put("serviceTime",serviceTime);
		params.put("tenementId",tenementId);
		params.put("residentId",residentId);
		params.put("address",address);
		post(mContext,httpUrl, params, asyncHttpResponseHandler);
		return httpUrl;
	}
	// 获取物业单类型
	public static String getPropertyType(Context mContext,
			AsyncHttpResponseHandler asyncHttpResponseHandler, String key,
			String appUrlVersion) {
		// Unlike the two requests above, this one also sends appUrlVersion as a form field.
		String httpUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append(
				"/hw-sq-app-web/common/findSonsByParentDictId.do").toString();
		RequestParams params = new RequestParams();
		params.put("key", key);
		params.put("appUrlVersion", appUrlVersion);
		// parentDictId is a fixed literal, so every call sends the same parent id. Only key and
		// appUrlVersion vary between calls.
		params.put("parentDictId", "400");
		post(mContext,httpUrl, params, asyncHttpResponseHandler);
		return httpUrl;
	}
	
	// 提交通话结果
	public static String postTellResult(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler, String key,String phoneHistoryId,String residentId,String type,String phoneCalled,String toId,String isDialUp,String comment){
		// The fields are put in a different order from the signature, which does not matter for
		// form fields. Callers must still pass arguments in signature order: all eight are
		// Strings, so a swapped pair compiles without any warning.
		String httpUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append("/hw-sq-app-web/serviceGather/telResult.do").toString();
		RequestParams params = new RequestParams();
		params.put("phoneHistoryId", phoneHistoryId);
		params.put("residentId",residentId);
		params.put("key", key);
		params.put("type", type);
		params.put("phoneCalled", phoneCalled);
		params.put("toId", toId);
		params.put("isDialUp", isDialUp);
		params.put("comment", comment);
		post(mContext,httpUrl, params, asyncHttpResponseHandler);
		return httpUrl;
	}
	
	// 考拉币支付
	public static String getPayAccountForKaolabi(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler, String userId, String payPassword, String orderId, String orderType, String payMethod, String subject, String body, String totalFee){
		// PAY_HOST is joined to a path with no leading slash, so PAY_HOST must supply the trailing
		// slash itself. The same holds for CUTDOWN_HOST, ACCOUNT_HOST and PROMOT_GAME_HOUST
		// further down.
		String httpUrl = HostConstants.PAY_HOST + "hw-pay-web/payment/accountPay.do";
		RequestParams params = new RequestParams();
		// The key comes from UserCache rather than an argument, so a user must already be cached.
		// getKey is called on getUser's result before the request is sent.
		params.put("key", UserCache.getUser().getKey());
		params.put("userId", userId);
		params.put("payPassword",payPassword);
		params.put("orderId", orderId);
		params.put("orderType", orderType);
		params.put("payMethod", payMethod);
		params.put("subject", subject);
		params.put("body",body);
		params.put("totalFee", totalFee);
		post(mContext,httpUrl, params, asyncHttpResponseHandler);
		return httpUrl;
	}
	
	// 支付宝支付
	public static String getPayZhifubaoForKaolabi(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler, String userId, String orderId, String orderType, String payMethod, String subject, String body, String totalFee){
		// Sends the same field set as the coin-account payment, minus payPassword. The key is
		// again read from UserCache.
		String httpUrl = HostConstants.PAY_HOST + "hw-pay-web/payment/alipay.do";
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("userId", userId);
		params.put("orderId", orderId);
		params.put("orderType", orderType);
		params.put("payMethod", payMethod);
		params.put("subject", subject);
		params.put("body", body);
		params.put("totalFee", totalFee);
		post(mContext,httpUrl, params, asyncHttpResponseHandler);
		return httpUrl;
	}
	
	// 同意看价宝协议
	public static String getAgreeKanJiaBaoProtocol(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler, String userId, String source, String mobileNumber, String key){
		String httpUrl = HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutProduct/agreeCutProtocol.do";
		RequestParams params = new RequestParams();
		// The key field is filled from UserCache, like the payment requests above.
		params.put("key", UserCache.getUser().getKey());
		params.put("userId", userId);
		params.put("source", source);
		params.put("mobileNumber", mobileNumber);
		post(mContext,httpUrl, params, asyncHttpResponseHandler);
		return httpUrl;
	}
	
	// 看价宝列表
	public static String getKanJiaBaoList(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler, String source, String productId, String key){
		String httpUrl = HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutProduct/cutIndex.do";
		RequestParams params = new RequestParams();
		// productId is sent only when it is non-null and non-empty. For example, productId ""
		// fails length() > 0 and takes the else branch, so the request carries just key and
		// source.
		if (productId != null && productId.length() > 0) {
			params.put("key", UserCache.getUser().getKey());
			params.put("productId", productId);
			params.put("source",source);
		}else {
			params.put("key",UserCache.getUser().getKey());
			params.put("source",source);
		}
		post(mContext,httpUrl, params, asyncHttpResponseHandler);
		return httpUrl;
	}
	
	// 猜价宝
	public static String getPayKanJiaBao(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler, String money, String productId, String ae, String fee, String userId, String source, String mobileNumber,String key){
		// ae is hashed with Md5Encrypt.MD5 before the params are built. Only the hash goes out
		// under the "ae" field; the raw argument never enters the params.
		String md5 = Md5Encrypt.MD5(ae);
		String httpUrl = HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutLow/guess.do";
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("userId", userId);
		params.put("source", source);
		params.put("mobileNumber", mobileNumber);
		// The money argument is sent under the field name amt, so the form field is amt, not
		// money.
		params.put("amt", money);
		params.put("productId", productId);
		params.put("ae", md5);
		params.put("fee",fee);
		post(mContext,httpUrl,params,asyncHttpResponseHandler);
		return httpUrl;
	}
	
	// 计算价宝手续费
	public static String getProductHandFee(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler, String productId, String cutPrice, String source, String key){
		// Sends exactly four fields. cutPrice is passed as a String, so any formatting of the
		// amount is left to the caller.
		String httpUrl = HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutLow/countFee.do";
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("productId", productId);
		params.put("source", source);
		params.put("cutPrice", cutPrice);
		post(mContext,httpUrl,params,asyncHttpResponseHandler);
		return httpUrl;
	}
	
	// 拉钱支付
	public static String getMoneyCheckPay(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler, String userId, String payMoney, String key){
		// Uses ACCOUNT_HOST rather than PAY_HOST. userId and payMoney come from the caller, and
		// the key comes from UserCache.
		String httpUrl = HostConstants.ACCOUNT_HOST + "hw-account-web/wallets/checkPay.do";
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("userId", userId);
		params.put("payMoney", payMoney);
		post(mContext,httpUrl,params,asyncHttpResponseHandler);
		return httpUrl;
	}
	
	// 获取开始距离
	public static String getProductStartTime(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler, String source, String productId, String key){
		// This method and getProductEndTime differ only in endpoint path. Both send key, source
		// and productId.
		String httpUrl = HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutProduct/showCutProductDistanceStartTime.do";
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("source", source);
		params.put("productId", productId);
		post(mContext,httpUrl,params,asyncHttpResponseHandler);
		return httpUrl;
	}
	
	// 获取结束距离
	public static String getProductEndTime(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler, String source, String productId, String key){
		// Keep these field names in step with getProductStartTime, which posts the same three
		// fields to a sibling path.
		String httpUrl = HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutProduct/showCutProductDistanceEndTime.do";
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("source", source);
		params.put("productId", productId);
		post(mContext,httpUrl,params,asyncHttpResponseHandler);
		return httpUrl;
	}


	// 快速成交
	public static String getMakeDeal(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler, String source,String productId, String key, String winPrice,String tax,String address,String name) {
		// Sends seven fields: the cached key plus source, productId, winPrice, tax, address and
		// name. All are passed exactly as the caller gives them.
		String httpUrl = HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutProduct/createCutProductOrder.do";
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("source", source);
		params.put("productId", productId);
		params.put("winPrice",winPrice);
		params.put("tax",tax);
		params.put("address",address);
		params.put("name",name);
		post(mContext,httpUrl, params, asyncHttpResponseHandler);
		return httpUrl;
	}

	// 检查当前考拉币是否充足
	public static String getCheckKaolabiIsEnough(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler, String userId,String payMoney,String key){
		// Has the same shape as getMoneyCheckPay but posts to the koalaCoin path under
		// ACCOUNT_HOST.
		String httpUrl = HostConstants.ACCOUNT_HOST + "hw-account-web/koalaCoin/checkBalance.do";
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("userId",userId);
		params.put("payMoney",payMoney);
		post(mContext,httpUrl,params,asyncHttpResponseHandler);
		return httpUrl;
	}

	// 进入广告活动
	public static String getStartGameMode(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler, String userId,String userName,String phone,String key){
		// The game host uses its own field names. The user id, name and phone go out as
		// popularizeUserId, popularizeName and popularizeMobile, and the caller's key is sent as
		// uuid. No key field is added, so this is the only PROMOT_GAME_HOUST request that does not
		// read UserCache.
		String httpUrl = HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/user/saveUserInfo.do";
		RequestParams params = new RequestParams();
		params.put("popularizeUserId",userId);
		params.put("popularizeName",userName);
		params.put("popularizeMobile",phone);
		params.put("uuid",key);
		post(mContext,httpUrl,params,asyncHttpResponseHandler);
		return httpUrl;
	}

	// 轮播图
	public static String getGameIndexBanner(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler,String key) {
		// Sends two keys: uuid carries the caller's key argument, while key carries the cached
		// user's key. The two differ whenever the caller passes some other value.
		String httpUrl = HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/game/queryGameGeneralizeBanner.do";
		RequestParams params = new RequestParams();
		params.put("uuid",key);
 		// gameType is fixed at "0" here and in getQueryGameCommission and getMainCommission.
 		// getGameDetail, both share requests and getdailyCommission send no gameType.
 		params.put("gameType","0");
		params.put("key", UserCache.getUser().getKey());
		post(mContext,httpUrl,params,asyncHttpResponseHandler);
		return httpUrl;
	}

	// 获取可提取
	public static String getQueryGameCommission(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler,String userId,String key) {
		// Like the banner request, it sends the caller's key as uuid and the cached key as key. It
		// adds the caller's userId.
		String httpUrl = HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/commission/queryGeneralizeCommissionCount.do";
		RequestParams params = new RequestParams();
		params.put("userId",userId);
		params.put("uuid",key);
		params.put("gameType","0");
		params.put("key", UserCache.getUser().getKey());
		post(mContext,httpUrl,params,asyncHttpResponseHandler);
		return httpUrl;
	}

	// 游戏详情
	public static String getGameDetail(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler, String gameId) {
		// Here uuid and key are both read from UserCache, so the caller supplies only gameId.
		String key = UserCache.getUser().getKey();
		String httpUrl = HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/game/queryGameInfo.do";
		RequestParams params = new RequestParams();
		params.put("gameId",gameId);
		params.put("uuid",key);
		params.put("key", UserCache.getUser().getKey());
		post(mContext,httpUrl,params,asyncHttpResponseHandler);
		return httpUrl;
	}


	// 单个游戏分享
	public static String getSingleGameShare(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler,String popularizeUserId,String gameId,String appkey,String code,String key) {
		// The caller supplies popularizeUserId, gameId, appkey, code and the uuid value. The key
		// field still comes from UserCache.
		String httpUrl = HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/quickmark/queryQuickMarkAndUrl.do";
		RequestParams params = new RequestParams();
		params.put("gameId",gameId);
		params.put("uuid",key);
		params.put("popularizeUserId",popularizeUserId);
		params.put("appkey",appkey);
		params.put("code",code);
		params.put("key",UserCache.getUser().getKey());
		post(mContext,httpUrl, params, asyncHttpResponseHandler);
		return httpUrl;
	}

	// 个人分享二维码
	public static String getPersonGameShare(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler,String popularizeUserId) {
		// Works like getSingleGameShare without gameId, appkey or code. uuid and key are both read
		// from UserCache, and only popularizeUserId comes from the caller.
		String key = UserCache.getUser().getKey();
		String httpUrl = HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/quickmark/queryAllQuickMarkAndUrl.do";
		RequestParams params = new RequestParams();
		params.put("uuid",key);
		params.put("popularizeUserId",popularizeUserId);
		params.put("key", UserCache.getUser().getKey());
		post(mContext,httpUrl, params, asyncHttpResponseHandler);
		return httpUrl;
	}

	// 每日领取金额
	public static String getdailyCommission(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler,String gameId,int page) {
		// The user id is also read from UserCache rather than passed in, so this request always
		// concerns the cached user.
		String key = UserCache.getUser().getKey();
		String userId = UserCache.getUser().getUserid();
		String httpUrl = HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/commission/queryCommissionAmount.do";
		RequestParams params = new RequestParams();
		params.put("gameId",gameId);
		params.put("uuid",key);
		params.put("userId",userId);
		// page is an int, put into the form directly. size comes from
		// ResponseConstants.COMMON_LIST_PAGE_SIZE rather than an argument, so callers choose only
		// which page to fetch, not its length.
		params.put("page",page);
		params.put("size",ResponseConstants.COMMON_LIST_PAGE_SIZE);
		params.put("key", UserCache.getUser().getKey());
		post(mContext,httpUrl,params,asyncHttpResponseHandler);
		return httpUrl;
	}

	// 获取总可提取及领取所有游戏的金额
	public static String getMainCommission(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler,String gameId) {
		// Sends the same identity fields as getdailyCommission plus the fixed gameType, but no
		// page or size.
		String key = UserCache.getUser().getKey();
		String userId = UserCache.getUser().getUserid();
		String httpUrl = HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/commission/queryCommissionInfo.do";
		RequestParams params = new RequestParams();
		params.put("gameId",gameId);
		params.put("uuid",key);
		params.put("userId",userId);
		params.put("gameType","0");
		params.put("key", UserCache.getUser().getKey());
		post(mContext,httpUrl,params,asyncHttpResponseHandler);
		return httpUrl;
	}

	// 确认订单收货地址
	public static String getUpdateDealAddress(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler, String addressId,String userId,String orderId,String address,String name,String mobileNumber,String key,String source) {
		// Unlike the other CUTDOWN_HOST requests, this one sends the caller's key argument rather
		// than the cached key. The caller must therefore pass a current session key.
		String httpUrl = HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutProduct/confirmPayment.do";
		RequestParams params = new RequestParams();
		params.put("key", key);
		params.put("addressId",addressId);
		params.put("userId",userId);
		params.put("orderId",orderId);
		params.put("address",address);
		params.put("name",name);
		params.put("mobileNumber",mobileNumber);
		params.put("source",source);
		post(mContext,httpUrl, params, asyncHttpResponseHandler);
		return httpUrl;
	}

	// 考拉币下单
	public static String getPayKaolabi(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler, String userId,String money,String source,String payMethod,String mobileNumber,String key) {
		String httpUrl = HostConstants.ACCOUNT_HOST + "hw-account-web/koalaCoin/createKoalaCoinOrder.do";
		RequestParams params = new RequestParams();
		// Also uses the caller's key on ACCOUNT_HOST instead of UserCache. All six fields are sent
		// verbatim, with money as a String whose formatting is left to the caller.
		params.put("key", key);
		params.put("userId",userId);
		params.put("money",money);
		params.put("source",source);
		params.put("payMethod",payMethod);
		params.put("mobileNumber",mobileNumber);
		post(mContext,httpUrl, params, asyncHttpResponseHandler);
		return httpUrl;
	}
}
