package com.belvitra.hwcommunity.common.share;

import android.content.Context;

import com.belvitra.hwcommunity.app.MyApplication;

/**
 * Shares a link from the screens that don't use ShareDialog: WeChat and Moments through the WeChat
 * SDK, the other platforms through the system share sheet (see ShareHelper). status tells which
 * screen and button started the share; no listener hears the outcome, WXEntryActivity only shows
 * it.
 */
public class ShareUtil {

	public static enum SHARE_METHOD {
		weixin, weixin_circle, sina_weibo, qq, qzone
	}

	public static void shareToEachPlatform(Context context, SHARE_METHOD method, boolean hasImage, String title,
			String content, String imageUrl, String shareUrl, int status) {
		switch (method) {
		case weixin:
		case weixin_circle:
			// A listener left by an earlier ShareDialog share must not hear this one.
			MyApplication.mWeiXinShareCallListener = null;
			ShareHelper.sendToWeixin(context, method == SHARE_METHOD.weixin_circle, title, content, shareUrl);
			break;
		default:
			ShareHelper.sendToSystemShare(context, title, content, shareUrl);
			break;
		}
	}
}
