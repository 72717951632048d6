/*
 * Sends the service index POST and reports the result to a caller's Handler as a single Message:
 * what 1 with the response string in obj, or what 0 on failure or with no network. The Message is
 * obtained before the request starts. The success and failure callbacks only fill it in, and
 * onFinish sends it, so the caller receives it once the request is done.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;

/**
 * ServiceIndexHelper
 * 
 * 服务圈一级页面帮助类
 * 
 * 
 */
public class ServiceIndexHelper {
	private Context mContext = null;

	public ServiceIndexHelper(Context mContext) {
		// Used both for the network check and as the context passed to KaoLaHttpClient.
		this.mContext = mContext;
	}

	@SuppressWarnings("unused")
	private void httpBeforeDial(final RequestParams params,
			final Handler callbackHandler) {
	}

	/**
	 * 服务圈一级页面http请求，结果通过callbackHandler返回（what: 1成功，0失败）
	 */
	public void httpForShopList(String httpUrl, RequestParams params,final Handler callbackHandler) {
		// Obtained from callbackHandler so it is delivered to that handler's thread when sent.
		final Message message = callbackHandler.obtainMessage();
		// With no network, what 0 is queued at once and no request is made.
		if (!CommonCheckUtil.isNetworkAvailable(mContext, true)) {
			message.what = 0;
			message.sendToTarget();
		} else {

			KaoLaHttpClient.post(mContext, httpUrl, params,
					new HttpHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(String responseString) {
							super.onSuccess(responseString);

							message.obj = responseString;
							message.what = 1;

						}

						@Override
						public void onFailure(String responseString) {
							super.onFailure(responseString);
							// The error toast appears here, apart from whatever the receiving
							// handler does with what 0.
							CommonToastUtil.showError();
							message.what = 0;
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// Sending here rather than in onSuccess or onFailure delivers the
							// message once, with whichever what the earlier callback set.
							message.sendToTarget();
						}
					});
		}
	}

}
