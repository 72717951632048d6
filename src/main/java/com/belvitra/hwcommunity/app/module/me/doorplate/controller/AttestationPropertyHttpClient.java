/*
 * Sends the two door-plate certification requests as form POSTs through the inherited post method.
 * The first sends an applyId with the addressee name, and the second sends the same kind of
 * applyId with a verification code. Each request adds the current user's key from UserCache and
 * passes the caller's handler, which receives the asynchronous result.
 */
package com.belvitra.hwcommunity.app.module.me.doorplate.controller;

import android.content.Context;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;

/**
 * Description:门牌认证
 */
public class AttestationPropertyHttpClient extends KaoLaHttpClient{
	/**申请门牌号实名认证*/
	private final static String ATTESTATION_PROPERTY_NAME=HostConstants.BASE_URL +"hw-sq-app-web/userCertification/shortcutAuthenticationApply.do";
	/**提交验证码*/
	private final static String ATTESTATION_PROPERTY_CODE=HostConstants.BASE_URL +"hw-sq-app-web/userCertification/shortcutAuthentication.do";

	/**
	 * 申请门牌号实名认证
	 * @param mContext
	 * @param responseHandler
	 * @param applyId
	 * @param addresseeName void
	 */
	public static void attestationPropertyName(Context mContext,AsyncHttpResponseHandler responseHandler,String applyId,String addresseeName) {
		RequestParams params = new RequestParams();
		params.put("applyId", applyId);
		params.put("addresseeName", addresseeName);
		// Reads the key from UserCache.getUser() at call time, so a user must be cached before
		// this call.
		params.put("key", UserCache.getUser().getKey());
		post(mContext, ATTESTATION_PROPERTY_NAME, params, responseHandler);
	}
	/**
	 * 提交验证码
	 * @param mContext
	 * @param responseHandler
	 * @param applyId
	 * @param code void
	 */
	public static void attestationPropertyCode(Context mContext,AsyncHttpResponseHandler responseHandler,String applyId,String code) {
		RequestParams params = new RequestParams();
		params.put("applyId", applyId);
		// The verification code goes out under the form key "password", not "code", so the server
		// reads it from that field.
		params.put("password", code);
		params.put("key", UserCache.getUser().getKey());
		// The applyId here links this code to the earlier certification request.
		post(mContext, ATTESTATION_PROPERTY_CODE, params, responseHandler);
	}
}
