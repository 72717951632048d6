/*
 * Logs the request lifecycle and narrows the library's success and failure callbacks to
 * one-argument overloads taking only the response body. Subclasses can then override just those
 * overloads.
 */
package com.belvitra.hwcommunity.common.apibase;

import com.melvefen.http.TextHttpResponseHandler;
import com.belvitra.hwcommunity.common.utils.LogUtil;

import org.apache.http.Header;

/**
 * http请求的返回值
 * 
 */
@Deprecated
public class HttpHandler extends TextHttpResponseHandler {

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.d("debug=====>onStart", "onStart");
	}

	@Override
	public void onSuccess(String reqUrl, int statusCode, Header[] headers,
			String responseString) {
		onSuccess(responseString);
	}

	@Override
	public void onFailure(String reqUrl, int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		onFailure(responseString);
	}

	public void onSuccess(String responseString) {
		LogUtil.d("debug=====>onSuccess", responseString);
	}

	public void onFailure(String responseString) {
		// Concatenating with an empty string lets a null body be logged as the text "null".
		LogUtil.d("debug=====>onFailure", "" + responseString);
	}
}
