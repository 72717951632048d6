package com.belvitra.hwcommunity.common.share;

import android.content.Context;
import android.content.Intent;

import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.wxapi.WXCommom;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * Shares a link to one platform for ShareDialog. WeChat and Moments go through the WeChat SDK;
 * successListener hears of the share when WeChat answers that it was sent (wxapi.WXEntryActivity,
 * through MyApplication.mWeiXinShareCallListener). Sina Weibo, QQ and QZone have no SDK in this
 * app, so their share goes to the system share sheet and reports nothing.
 */
public class ShareHelper {

	private Context mContext;
	private ResultCallBack<ShareDialog.SHARE_METHOD> successListener;

	public ShareHelper(Context context, ResultCallBack<ShareDialog.SHARE_METHOD> successListener) {
		this.mContext = context;
		this.successListener = successListener;
	}

	public void shareToEachPlatform(final ShareDialog.SHARE_METHOD method, boolean hasImage, String title,
			String content, String imageURL, String shareUrl) {
		switch (method) {
		case weixin:
		case weixin_circle:
			final ResultCallBack<ShareDialog.SHARE_METHOD> listener = successListener;
			MyApplication.mWeiXinShareCallListener = new ResultCallBack<ShareDialog.SHARE_METHOD>() {
				@Override
				public void onResult(ShareDialog.SHARE_METHOD data) {
					if (listener != null) {
						listener.onResult(method);
					}
				}
			};
			sendToWeixin(mContext, method == ShareDialog.SHARE_METHOD.weixin_circle, title, content, shareUrl);
			break;
		default:
			sendToSystemShare(mContext, title, content, shareUrl);
			break;
		}
		// Closes the loading dialog ShareDialog opened before the share.
		BaseActivity activity = MyApplication.getRunningActivity();
		if (activity != null) {
			activity.dismissDialog();
		}
	}

	/**
	 * A web page message to a WeChat chat, or to Moments when toCircle is set.
	 */
	static void sendToWeixin(Context context, boolean toCircle, String title, String content, String shareUrl) {
		WXWebpageObject webpage = new WXWebpageObject(shareUrl);
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = toCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		WXCommom.getApi(context).sendReq(req);
	}

	static void sendToSystemShare(Context context, String title, String content, String shareUrl) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, (content == null ? "" : content) + " " + (shareUrl == null ? "" : shareUrl));
		Intent chooser = Intent.createChooser(intent, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
