/*
 * Stand-in for the Alibaba Baichuan SDK's open account (com.alibaba.sdk.android.openaccount):
 * hears the end of a login.
 */
package com.alibaba.sdk.android.openaccount.callback;

import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;

public interface LoginCallback {
	void onSuccess(OpenAccountSession session);

	void onFailure(int code, String msg);
}
