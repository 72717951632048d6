/*
 * Sends create and edit requests for a delivery address to HostConstants.CUTDOWN_HOST and reports
 * the outcome to the caller's Handler as one Message. Each method checks connectivity first, then
 * posts the parameters. The HttpHandler callbacks fill in the Message's what code and obj, and
 * onFinish dismisses the loading dialog opened in onStart and sends the Message.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.widget.DialogManager;

public class AddAddressHelper {

	private Context mContext;
	
	public AddAddressHelper(Context context){
		this.mContext=context;
	}
	/**
	 * 创建地址
	 * @param requestParams 创建地址参数
	 * @param addAdressCallbackHandler 创建地址Handler回调
	 */
	public void httpForCreateAddress(RequestParams requestParams,final Handler addAdressCallbackHandler){
		// The Message is obtained before the request so the callbacks can fill it in; it is sent
		// either right here when there is no network or from onFinish.
		final Message message = addAdressCallbackHandler.obtainMessage();
		if (!CommonCheckUtil.isNetworkAvailable(mContext, true)) {
			// what 0 with no obj is how the handler tells the no-network case apart from a server
			// refusal, which also uses 0 but carries a BaseObj.
			message.what = 0;
			message.sendToTarget();
			return;
		}
		KaoLaHttpClient.post(mContext, HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutProduct/addReceiveAddressByUser.do", requestParams, new HttpHandler() {
			Dialog dialog;
			@Override
			public void onStart() {
				super.onStart();
				dialog = DialogManager.showLoadingDialog(mContext, "", "正在创建收货地址", false);
			}
			@Override
			public void onSuccess(String responseString) {
				BaseObj baseObj = CommonFastjsonUtil.strToBean(responseString, BaseObj.class);
				// isOk chooses 1 for success or 0 for refusal, and obj carries the parsed BaseObj
				// either way so the handler can show its detail.
				if (baseObj.isOk()) {
					message.what = 1;
				} else {
					message.what = 0;
				}
				message.obj = baseObj;
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				// -1 marks an HTTP failure; obj is left unset, so the handler shows its generic
				// error.
				message.what = -1;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The Message goes out only here, after the outcome callback has set its fields
				// and the dialog from onStart is dismissed.
				dialog.dismiss();
				message.sendToTarget();
			}
		});
		
	}
	/**
	 * 编辑地址
	 * @param requestParams 编辑地址参数
	 * @param addAdressCallbackHandler 编辑地址Handler回调
	 */
	public void httpForEditAddress(RequestParams requestParams,final Handler addAdressCallbackHandler){
		// Mirrors httpForCreateAddress, differing only in the endpoint and the dialog text; the
		// what codes and obj meaning are the same.
		final Message message = addAdressCallbackHandler.obtainMessage();
		if (!CommonCheckUtil.isNetworkAvailable(mContext, true)) {
			message.what = 0;
			message.sendToTarget();
			return;
		}
		KaoLaHttpClient.post(mContext, HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutProduct/editReceiveAddressByUser.do", requestParams, new HttpHandler() {
			Dialog dialog;
			@Override
			public void onStart() {
				super.onStart();
				dialog = DialogManager.showLoadingDialog(mContext, "", "正在保存编辑的内容", false);
			}
			@Override
			public void onSuccess(String responseString) {
				BaseObj baseObj = CommonFastjsonUtil.strToBean(responseString, BaseObj.class);
				if (baseObj.isOk()) {
					message.what = 1;
				} else {
					message.what = 0;
				}
				message.obj = baseObj;
				
			}
			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				message.what = -1;
				
			}
			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
				message.sendToTarget();
			}
		});
		
	}
}
