/*
 * Posts the user's key, nickname, sex and hobby to the profile-info endpoint and returns that
 * endpoint URL, so a caller can tell which request a response belongs to.
 */
package com.belvitra.hwcommunity.app.module.me.edit.http;

import android.content.Context;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;

public class MeClient extends KaoLaHttpClient {
	
	public static final String MEINFO = BASE_URL + "/hw-sq-app-web/me/meInfo.do";
	
	public static String meInfo(Context mContext, AsyncHttpResponseHandler handler,
			String key,String nickname,String sex,String hobby) {

		RequestParams params = new RequestParams();
				
		params.put("key", key);
		params.put("nickname", nickname);
		params.put("sex", sex);
		params.put("hobby", hobby);
		post(mContext, MEINFO, params,
				handler);
		return MEINFO;
	}
	

}
