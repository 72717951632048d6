/*
 * Shows the share dialog for a product and reports a completed share to the server. Static fields
 * carry state between screens. channel is sent with the share report,
 * SHARE_SUCCESS_CALL_BACK_ACTIVITY is raised by the share listener, and
 * RELOAD_PRODUCT_DETAIL_REMAIN_TIME is raised when a share earns extra tries. When the server
 * grants a positive count, a hint dialog shows it and can reload the detail activity.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.detail.controller;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.ui.NoMinLimitProductDetailActiivty;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.OldUrlConstants;
import com.belvitra.hwcommunity.common.share.ShareDialog;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductShareController {

	/**
	 * Sent as the "channel" parameter of the share report, and empty unless set elsewhere.
	 */
	public static String channel = "";
	
	//表示产品详情打开时候是否要重新加载剩余次数的标识符
	public static boolean RELOAD_PRODUCT_DETAIL_REMAIN_TIME = false;
	
	//表示分享成功后是否要回调刷新页面的标识符
	public static boolean SHARE_SUCCESS_CALL_BACK_ACTIVITY = false;
	
	HttpHandler shareCallBackHandler;
	
	private Context context;
	/**
	 * Stays -1 until a share report is parsed, and showCountHintDialog displays whatever value it
	 * holds.
	 */
	private int shareCount = -1;
	
	public ProductShareController(Context context) {
		this.context = context;
	}
	
	/**
	 * Posts the logged-in user's key, a fixed source of "1", the current channel and the product
	 * id.
	 */
	public void HttpForShareCallBack(final String productId) {
		shareCallBackHandler = new HttpHandler() {

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				BaseObj baseObj = CommonFastjsonUtil.strToBean(responseString, BaseObj.class);
				if (baseObj.isOk()) {
					try {
						JSONObject dataObj = new JSONObject(baseObj.data);
						// A count of zero or less, or a parse failure, leaves both flags and the
						// dialog untouched.
						shareCount = dataObj.getInt("count");
						
						if (shareCount > 0) { //分享获得次数才显示次数界面
							showCountHintDialog();
							RELOAD_PRODUCT_DETAIL_REMAIN_TIME = true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		
		RequestParams shareParams = new RequestParams();
		shareParams.put("key", UserCache.getUser().getKey());
		shareParams.put("source", "1");
		shareParams.put("channel", channel);
		shareParams.put("productId", productId);
		KaoLaHttpClient.post(context, OldUrlConstants.NO_MIN_LIMIT_SHARE_CALL_BACK,
				shareParams, shareCallBackHandler);
	}

	public void showShareDialog(final String title, final String content, final String imgUrl,
			final String shareUrl) {
		final ShareDialog shareDialog = new ShareDialog(context);
		shareDialog.addWxCircle();
		shareDialog.addQQZone();
		// The first listener only raises the share-success flag. The second fills in the content
		// for the chosen target before sharing.
		shareDialog.setShareListener(new ResultCallBack<ShareDialog.SHARE_METHOD>() {
					@Override
					public void onResult(ShareDialog.SHARE_METHOD data) {
						SHARE_SUCCESS_CALL_BACK_ACTIVITY = true;
					}

				}, new ResultCallBack<ShareDialog.SHARE_METHOD>() {
					@Override
					public void onResult(ShareDialog.SHARE_METHOD data) {
						if (ShareDialog.SHARE_METHOD.weixin_circle == data) {
							MobclickAgent.onEvent(context, "click_sharekickbacks_wechatcircle");
							String titleAndcontent = title+" "+content;
							String shareUrlTotal = shareUrl;
							// Only a non-empty URL gets a way parameter, 1 for WeChat circle and 5
							// for QQ zone; an empty URL is passed unchanged.
							if (!CommonCheckUtil.isEmpty(shareUrl)) {
								shareUrlTotal = shareUrl+"&way=1"; 
							}
							
							shareDialog.setShareContent(titleAndcontent,
									true, content, imgUrl, shareUrlTotal);
						}
						else if (ShareDialog.SHARE_METHOD.qzone == data) {
							String shareUrlTotal = shareUrl;
							if (!CommonCheckUtil.isEmpty(shareUrl)) {
								shareUrlTotal = shareUrl+"&way=5"; 
							}
							String shareUrlFinal = shareUrlTotal;
							
							// 去掉内容中多余的逗号
							String shareContent = title + " " + content + " " + shareUrlTotal;
							// replace collapses each non-overlapping ",," once. Example: a,,b
							// becomes a,b, but four commas in a row become two.
							shareContent = shareContent.replace(",,", ",");
							
							shareDialog.setShareContent("分享到QQ空间", true, shareContent, imgUrl, shareUrlFinal);
						}
					}
				});
		shareDialog.show();
	}
	
	/**
	 * Context must be a BaseActivity, or the cast throws ClassCastException.
	 */
	public void showCountHintDialog() {
		if (context != null) {
			((BaseActivity)context).alert("", "分享成功,次数增加"+ shareCount +"次", "取消", "确定", new IDialogListener() {
				@Override
				public void onPositiveClick() {
				}
				@Override
				public void onNegativeClick() {
					// Only the negative button reloads the activity; the positive button just
					// closes the dialog.
					refreshActivity();
				}
			});
		}
	}
	
	public void refreshActivity() {
		// Contexts other than the product detail activity are ignored, so nothing reloads.
		if (context instanceof NoMinLimitProductDetailActiivty) {
			((NoMinLimitProductDetailActiivty) context).reloadAfterShareSuccess();
		}
	}
	
}
