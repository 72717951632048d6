/*
 * Decides whether a parsed response is accepted; true means accepted.
 */
package com.belvitra.hwcommunity.common.http;

/**
 * @Description: 配合JsonHttpResponseListener来处理JSON串转化后的JavaBean
 */

public interface ResponsePreProcessor<T> {

	public boolean preProcess(T response);
}
