/*
 * Adapts the HTTP library's text callbacks to an ITextResponseListener. It passes on the URL,
 * status code and body, and drops the headers and, on failure, the throwable.
 */
package com.belvitra.hwcommunity.common.apibase;

import com.melvefen.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 
 * 控制业务逻辑的结果回调
 * 
 */
@Deprecated
public class BaseTextResponserHandle extends TextHttpResponseHandler {

	ITextResponseListener baseResponseHandler;
	private final static String TAG = "BaseResponserHandle";

	/**
	 * The listener is used without a null check, so a null one throws a NullPointerException as
	 * soon as a response arrives.
	 */
	public BaseTextResponserHandle(ITextResponseListener baseResponseHandler) {
		this.baseResponseHandler = baseResponseHandler;
	}

	@Override
	public void onSuccess(String reqUrl, int statusCode, Header[] headers,
			String responseString) {
		baseResponseHandler.onSuccess(reqUrl, statusCode, responseString);
	}

	@Override
	public void onFailure(String reqUrl, int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		baseResponseHandler.onFailure(reqUrl, statusCode, responseString);
	}
	
}
