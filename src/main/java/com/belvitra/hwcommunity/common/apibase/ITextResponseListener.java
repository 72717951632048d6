/*
 * Callback pair that receives the request URL, the status code and the body text of a response.
 */
package com.belvitra.hwcommunity.common.apibase;

/**
 * 
 * Json数据
 * 
 */
@Deprecated
public interface ITextResponseListener {
	public void onSuccess(String reqUrl, int statusCode, String responseBody);

	public void onFailure(String reqUrl,int statusCode,String responseBody);
}
