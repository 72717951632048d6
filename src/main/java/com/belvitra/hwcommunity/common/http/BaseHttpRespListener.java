/*
 * Turns typed server responses into two outcomes: onSuccess only when a parsed BaseServerResp
 * reports isSuccess, and onError for everything else, including failed parses and transport
 * failures. Subclasses supply both handlers and the result type.
 */
package com.belvitra.hwcommunity.common.http;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

import org.apache.http.Header;

public abstract class BaseHttpRespListener<T extends BaseServerResp> extends JsonHttpResponseListener<T> {

	public BaseHttpRespListener(Class<T> resultType) {
		super(resultType);
	}
	
	public abstract void onSuccess(T resp);
	protected abstract void onError(T resp);

	@Override
	protected void onPreProcessSuccess(T jsonObject) {
		// A null parse result or a false isSuccess both go to onError, so onError must accept
		// null.
		if(jsonObject!=null && jsonObject.isSuccess()){
			onSuccess(jsonObject);
		}else{
			onError(jsonObject);
		}
	}
	
	

	@Override
	protected void onPreProcessFailure(T jsonObject) {
		onError(jsonObject);
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// Transport failures drop the status, headers, body and error and report onError(null).
		onError(null);
	}
	
	

}
