/*
 * Posts a set-top request for a shop and reports the outcome to the caller through a Handler
 * message. One Message is obtained before the request starts. The success callback puts the parsed
 * response in obj and sets what to 1, and the failure callback shows a toast and sets what to 0.
 * onFinish sends the message and closes the loading dialog opened in onStart.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.os.Handler;
import android.os.Message;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.reqdatamode.BaseEntity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseResponseObj;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.OldUrlConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

public class shopHelper {

	private BaseActivity mContext = null;

	public shopHelper(BaseActivity context) {
		this.mContext = context;
	}

	public void httpToSetTop(RequestParams params, final Handler callbackHandler) {
		final Message message = callbackHandler.obtainMessage();
		if (CommonCheckUtil.isNetworkAvailable(mContext, true)) {
			KaoLaHttpClient.post(mContext, OldUrlConstants.SHOP_SET_TOP, params, new HttpHandler() {
				@Override
				public void onStart() {
					super.onStart();
					mContext.showLoadingDialog("正在置顶...", false);
				}

				@Override
				public void onSuccess(String responseString) {
					super.onSuccess(responseString);
					BaseResponseObj<BaseEntity> baseResponseObj = CommonFastjsonUtil.jsonToObj(responseString, BaseResponseObj.class);
					message.obj = baseResponseObj;
					message.what = 1;
				}

				@Override
				public void onFailure(String responseString) {
					super.onFailure(responseString);
					CommonToastUtil.show("置顶失败");
					message.what = 0;
				}

				@Override
				public void onFinish() {
					super.onFinish();
					message.sendToTarget();
					mContext.dismissDialog();
				}
			});
		} else {
			// Without a network no request is made, and the caller gets a message with what 0 at
			// once.
			message.what = 0;
			message.sendToTarget();
		}
	}
}
