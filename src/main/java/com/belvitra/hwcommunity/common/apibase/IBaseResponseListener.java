/*
 * Callback contract for raw-byte HTTP responses, given the request URL, status, headers and body,
 * plus the error on failure.
 */
package com.belvitra.hwcommunity.common.apibase;

import org.apache.http.Header;

@Deprecated
public interface IBaseResponseListener {
	
	public void onSuccess(String reqUrl, int statusCode, Header[] headers,
			byte[] responseBody);
	
	public void onFailure(String reqUrl, int statusCode, Header[] headers,
			byte[] responseBody, Throwable error);
}
