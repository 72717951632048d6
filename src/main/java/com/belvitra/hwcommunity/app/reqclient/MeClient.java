/*
 * Sends personal-centre requests: updating profile fields, fetching a QR code address and querying
 * address certification. Each method builds its full URL from AppConstant.BASE_URL, posts through
 * the inherited post with the caller's handler, and returns that URL.
 */
package com.belvitra.hwcommunity.app.reqclient;

import android.content.Context;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;

/**
 * 个人中心相关
 */
public class MeClient extends KaoLaHttpClient {
	/**
	 * 修改个人信息
	 * @param mContext
	 * @param responseHandler
	 * @param key
	 * @param nickname 昵称
	 * @param sex 性别
	 * @param hobby 签名
	 */
	public static String meInfo(Context mContext, AsyncHttpResponseHandler responseHandler,String key,String nickname,String sex,String hobby) {
		// The caller passes the key here rather than it being read from UserCache; hobby carries
		// the signature text.
		String httpUrl = AppConstant.BASE_URL + "/hw-sq-app-web/me/meInfo.do";
		RequestParams params = new RequestParams();
		params.put("key",key);
		params.put("nickname",nickname);
		params.put("sex",sex);
		params.put("hobby",hobby);
		post(mContext, httpUrl, params, responseHandler);
		return httpUrl;
	}

	/**
	 * 获取二维码
	 * 
	 * @param mContext
	 * @param responseHandler
	 */
	public static String getQRcodeUrl(Context mContext,	AsyncHttpResponseHandler responseHandler) {
		String httpUrl = AppConstant.BASE_URL + "/hw-sq-app-web/common/getQRcodeUrl.do";
		// Passes null in place of a RequestParams, so no key or other field is built for this
		// request.
		post(mContext, httpUrl,null, responseHandler);	
		return httpUrl;
	}
	/**
	 * 查询地址认证
	 * @param mContext
	 * @param responseHandler
	 * @return
	 */
	public static String attestationAddressInfo(Context mContext,AsyncHttpResponseHandler responseHandler) {
		// The URL joins BASE_URL, CENTER_URL and the certification path; the only parameter is the
		// key of the cached user.
		String httpUrl = AppConstant.BASE_URL + AppConstant.CENTER_URL +"/userCertification/queryAuthenticationInfo.do";
		RequestParams params = new RequestParams();
		params.put("key",UserCache.getUser().getKey());
		post(mContext, httpUrl, params, responseHandler);	
		return httpUrl;
	}
}
