/*
 * Uploads a new head image for the cached user by posting the user's key and a compressed copy of
 * the image file to the head endpoint.
 */
package com.belvitra.hwcommunity.app.module.me.edit.http;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.ImageUtil;

public class HttpEditor extends KaoLaHttpClient {

	public static final String UPDATE_HEAD = BASE_URL + "hw-sq-app-web/me/head.do";
	
	public static void setHead(Context mContext, String path,
			JsonHttpResponseListener<RespString> rs) {
		RequestParams params = new RequestParams();

		// Any exception from reading the user key, compressing the image or posting goes to the
		// listener's onFailure with an empty URL and status 0.
		try {
			params.put("key", UserCache.getUser().getKey());
			params.put("file", ImageUtil.getCompressBmpToFile(path));
			post(mContext, UPDATE_HEAD, params, rs);
		} catch (Exception e) {
			rs.onFailure("", 0, null, null, e);
		}
	}
	
}
