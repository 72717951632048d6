/*
 * Callback contract for HTTP responses delivered as strings, with URL and status code on both
 * outcomes.
 */
package com.belvitra.hwcommunity.common.apibase;

@Deprecated
public interface IJsonResponseListener {
	
	public void onSuccess(String reqUrl, int statusCode,String responseString);
	
	public void onFailure(String reqUrl, int statusCode,String responseString);
}
