/*
 * Posts promotion queries to five endpoints under HostConstants.PROMOT_GAME_HOUST rather than
 * AppConstant.BASE_URL. Every method sends the cached user's key and returns the full URL it
 * posted to. APP_KEY goes with every query except the commission lookup, and BANGQU_CODE is sent
 * only by geturl.
 */
package com.belvitra.hwcommunity.app.reqclient;

import android.content.Context;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;

public class PromotionClient extends KaoLaHttpClient {
	
	public static final int APP_KEY=10010;
	public static final String BANGQU_CODE="KALA";

	private static final String TAG = "PromotionClient";

	public static String geturl(Context mContext, AsyncHttpResponseHandler responseHandler) {

		// username holds the user id, which is sent as popularizeUserId.
		String username = UserCache.getUser().getUserid();
		String httpUrl = HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/quickmark/queryQuickMarkAndUrl.do";
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("popularizeUserId", username);
		// APP_KEY is sent as its decimal text under the name appkey here, while getToatal and the
		// two list methods send it as appKey.
		requestParams.put("appkey", String.valueOf(APP_KEY));
		requestParams.put("code", BANGQU_CODE);
		post(mContext, httpUrl, requestParams, responseHandler);
		return httpUrl;
	}
	
	public static String getMoneyUrl(Context mContext, AsyncHttpResponseHandler responseHandler) {
		String httpUrl = HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/commission/queryRegisterCommission.do";
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		// gameId is fixed at "1", and no user id is sent.
		requestParams.put("gameId", "1");
		post(mContext, httpUrl, requestParams, responseHandler);
		return httpUrl;
	}
	/**
	 * Requests the summary for the current user under APP_KEY.
	 */
	public static String getToatal(Context mContext, AsyncHttpResponseHandler responseHandler) {

		String userId = UserCache.getUser().getUserid();
		String httpUrl = HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/game/queryKoalaPopularizeSummarize.do";
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("appKey", String.valueOf(APP_KEY));
		requestParams.put("userId", userId);
		post(mContext, httpUrl, requestParams, responseHandler);
		return httpUrl;
	}
	
	/**
	 * page and size are passed through as strings, without checks.
	 */
	public static String getRecordList(Context mContext, AsyncHttpResponseHandler responseHandler,String page,String size) {

		String userId = UserCache.getUser().getUserid();
		String httpUrl = HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/game/queryKoalaPopularizeRecord.do";
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("appKey", String.valueOf(APP_KEY));
		requestParams.put("userId", userId);
		requestParams.put("page", page);
		requestParams.put("size", size);
		post(mContext, httpUrl, requestParams, responseHandler);
		return httpUrl;
	}
	
	/**
	 * Takes the same parameters as getRecordList; only the endpoint differs.
	 */
	public static String getDailyList(Context mContext, AsyncHttpResponseHandler responseHandler,String page,String size) {

		String userId = UserCache.getUser().getUserid();
		String httpUrl = HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/game/queryKoalaPopularizeStatisticsByDay.do";
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("appKey", String.valueOf(APP_KEY));
		requestParams.put("userId", userId);
		requestParams.put("page", page);
		requestParams.put("size", size);
		post(mContext, httpUrl, requestParams, responseHandler);
		return httpUrl;
	}

}
