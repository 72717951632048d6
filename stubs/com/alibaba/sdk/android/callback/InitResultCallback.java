/*
 * Stand-in for the Alibaba Baichuan SDK (com.alibaba.sdk.android): hears the end of the SDK's
 * start-up.
 */
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {
	void onSuccess();

	void onFailure(int code, String message);
}
