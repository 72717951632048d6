/*
 * Adapts AsyncHttpResponseHandler callbacks to an IBaseResponseListener, forwarding success and
 * failure with all their arguments unchanged.
 */
package com.belvitra.hwcommunity.common.apibase;

import com.melvefen.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

@Deprecated
public class BaseByteResponserHandle extends AsyncHttpResponseHandler {
	private static final String TAG = "BaseResponserHandle";

	IBaseResponseListener baseResponseHandler;
	
	/**
	 * The listener must be non-null, because both callbacks dereference it without a check.
	 */
	public BaseByteResponserHandle(IBaseResponseListener baseResponseHandler) {
		this.baseResponseHandler = baseResponseHandler;
	}

	@Override
	public void onSuccess(String reqUrl, int statusCode, Header[] headers,
			byte[] responseBody) {
		baseResponseHandler.onSuccess(reqUrl, statusCode, headers, responseBody);
	}
	

	@Override
	public void onFailure(String reqUrl, int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		baseResponseHandler.onFailure(reqUrl, statusCode, headers, responseBody,
				error);
	}

}
