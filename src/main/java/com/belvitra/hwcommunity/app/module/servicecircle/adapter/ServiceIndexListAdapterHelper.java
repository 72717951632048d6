/*
 * Wraps the two shop-list network calls, the call report and the shop pin, and answers each
 * through a Handler supplied by the caller. Each method obtains one Message up front. If the
 * network check fails, the message is sent at once with what=0. Otherwise the method posts through
 * KaoLaHttpClient and shows a loading dialog in onStart. It stores what=1 plus the parsed response
 * in onSuccess, or what=0 in onFailure. The message is sent only in onFinish, before the dialog is
 * dismissed.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.reqdatamode.BaseEntity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseResponseObj;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.widget.DialogManager;

public class ServiceIndexListAdapterHelper {
	
	
	/**
	 * One context serves the network check, the HTTP client and the loading dialogs.
	 */
	private Context mContext = null;
	
	
	public ServiceIndexListAdapterHelper(Context mContext) {
		this.mContext = mContext;
	}



	/**
	 * 拨打电话接口
	 */
	public void httpBeforeDial(RequestParams params,final Handler callbackHandler) {

		// Obtained before the request so the success or failure callback fills in the same Message
		// that onFinish later sends; a Message can be delivered only once.
		final Message message = callbackHandler.obtainMessage();
		// Passes false as the second argument, whereas httpToSetTop passes true.
		boolean isNetworkAvailable = CommonCheckUtil.isNetworkAvailable(mContext, false);
		if (!isNetworkAvailable) {
			// No obj is attached on this path, so receivers must not read msg.obj when what is 0.
			message.what = 0;
			message.sendToTarget();
			return;
		}
		
		KaoLaHttpClient.post(mContext, AppConstant.BEFORE_DIAL, params, new HttpHandler() {
			
			Dialog dialog = null;

			@Override
			public void onStart() {
				super.onStart();
				dialog = DialogManager.showLoadingDialog(mContext, false);
			}
			
			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				// Parsed into a raw BaseResponseObj, hence the unchecked warning; receivers cast
				// msg.obj back the same way.
				@SuppressWarnings("unchecked")
				BaseResponseObj<BaseEntity> baseResponseObj = CommonFastjsonUtil.jsonToObj(responseString,
						BaseResponseObj.class);

				// Only recorded here; delivery waits for onFinish.
				message.obj = baseResponseObj;
				// 成功
				message.what = 1;

			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				// Shows the generic error toast before marking the result as failed.
				CommonToastUtil.showError();
				// 失败
				message.what = 0;

			}

			@Override
			public void onFinish() {
				super.onFinish();
				//发消息
				message.sendToTarget();
				if( dialog != null && dialog.isShowing()) {
					if(mContext!=null){
						dialog.dismiss();
					}
				}
			}
		});
	}

	/**
	 * Same flow as httpBeforeDial for the pin request. It passes true to the network check, shows
	 * "正在置顶..." while loading and toasts "置顶失败" on failure.
	 */
	public void httpToSetTop(RequestParams params, final Handler callbackHandler) {
		final Message message = callbackHandler.obtainMessage();
		boolean isNetworkAvailable = CommonCheckUtil.isNetworkAvailable(mContext, true);
		if (!isNetworkAvailable) {
			message.what = 0;
			message.sendToTarget();
			return;
		}
		KaoLaHttpClient.post(mContext, AppConstant.SHOP_SET_TOP, params, new HttpHandler() {
			
			Dialog dialog = null;

			@Override
			public void onStart() {
				super.onStart();
				dialog = DialogManager.showLoadingDialog(mContext, "正在置顶...", false);
			}
			
			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				@SuppressWarnings("unchecked")
				BaseResponseObj<BaseEntity> baseResponseObj = CommonFastjsonUtil.jsonToObj(responseString,
						BaseResponseObj.class);

				// Only recorded here; CallBackHandlerSetTop reads this object once onFinish sends
				// the message.
				message.obj = baseResponseObj;
				// 成功
				message.what = 1;

			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				CommonToastUtil.showShort("置顶失败");
				// 失败
				message.what = 0;

			}

			@Override
			public void onFinish() {
				super.onFinish();
				//发消息
				message.sendToTarget();
				// As in httpBeforeDial, the dialog is closed only after the result message is
				// sent.
				if( dialog != null && dialog.isShowing()) {
					if(mContext!=null){
						dialog.dismiss();
					}
				}
			}
		});
	}
}
