/*
 * Stand-in for the Alibaba cloud push SDK (com.alibaba.sdk.android.push): registers the device
 * and binds the account and tags messages are sent to.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
	void register(Context context, CommonCallback callback);

	void bindAccount(String account, CommonCallback callback);

	void unbindAccount(CommonCallback callback);

	void addTag(String tag, CommonCallback callback);

	void removeTag(String tag, CommonCallback callback);
}
