/*
 * Posts the current user's key to the /me/index.do endpoint and hands the reply, parsed as
 * BeanAuthStatus, to the caller's listener.
 */
package com.belvitra.hwcommunity.app.user;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.user.bean.BeanAuthStatus;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;

public class HttpUser extends KaoLaHttpClient {
	/**
	 * Built once when the class loads, from BASE_URL and CENTER_URL.
	 */
	private static String attestation = BASE_URL + HostConstants.CENTER_URL + "/me/index.do";
	public static void attestation(Context mContext, JsonHttpResponseListener<BeanAuthStatus> responseHandler) {
		RequestParams params = new RequestParams();
		// UserCache.getUser loads the user from preferences if needed, and getKey sends "" when no
		// key is stored.
		params.put("key", UserCache.getUser().getKey());
		post(mContext, attestation, params, responseHandler);
	}
}
