/*
 * Stand-in for the Alibaba Baichuan SDK's open account service
 * (com.alibaba.sdk.android.openaccount): logs in with a token the app's server issued.
 */
package com.alibaba.sdk.android.openaccount;

import android.app.Activity;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;

public interface OpenAccountService {
	void tokenLogin(Activity activity, String token, LoginCallback loginCallback);
}
