/*
 * Asks the group-buy order service which payment methods are allowed. The request carries no
 * parameters, and the result goes to the given JSON listener.
 */
package com.belvitra.hwcommunity.common.pay;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;

public class PayHttp extends KaoLaHttpClient {
	
	/**
	 * Unlike HttpPayment, the full URL is built once, from the inherited BASE_URL.
	 */
	private static final String allowPayMethod = BASE_URL + "hw-sq-app-web"
			+ "/grpBuyOrder/allowPayMethod.do";
	
	public static void allowPayMethod(Context mContext,
			JsonHttpResponseListener<RespString> responseHandler) {
		// The params are left empty, so this request sends no user key.
		RequestParams params = new RequestParams();
		post(mContext, allowPayMethod, params, responseHandler);
	}
}
