/*
 * Stand-in for the Alibaba cloud push SDK (com.alibaba.sdk.android.push): hears the end of a push
 * service call.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
	void onSuccess();

	void onFailed(String errorCode, String errorMessage);
}
