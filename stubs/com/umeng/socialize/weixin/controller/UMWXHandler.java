/*
 * Stand-in for the Umeng social SDK's WeChat handler (com.umeng.socialize): it takes the
 * WeChat app id and secret; nothing is shared through Umeng.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {
	public UMWXHandler(Context context, String appId, String appSecret) {
	}
}
