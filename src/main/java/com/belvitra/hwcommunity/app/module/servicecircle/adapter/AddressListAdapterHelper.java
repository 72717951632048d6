/*
 * Sends the address-delete request for AddressListAdapter and reports the outcome as a Message on
 * the caller's Handler, showing a loading dialog while the request runs.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.reqdatamode.BaseEntity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseResponseObj;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.widget.DialogManager;

public class AddressListAdapterHelper {
	private Context mContext = null;

	public AddressListAdapterHelper(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * @描述　删除收货地址，结果通过 handler 返回（what：0 失败，1 成功）
	 * @param params
	 */
	public void httpForDelete(RequestParams params,
			final Handler deleteHandler) {
		// The message is taken from the caller's handler first, so every path delivers to it. With
		// no network it is sent at once with what 0 and no obj, and no request is made.
		final Message message = deleteHandler.obtainMessage();
		if (!CommonCheckUtil.isNetworkAvailable(mContext, false)) {
			message.what = 0;
			message.sendToTarget();
			return;
		}
		KaoLaHttpClient.post(mContext,
				HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutProduct/delReceiveAddressByUser.do", params,
				new HttpHandler() {
					private Dialog dialog = null;

					@Override
					public void onStart() {
						super.onStart();
						dialog = DialogManager.showLoadingDialog(mContext,
								"正在删除...", false);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						BaseResponseObj<BaseEntity> mBaseResponseObj = CommonFastjsonUtil
								.jsonToObj(content, BaseResponseObj.class);
						// Only obj and what are set here. Sending is left to onFinish, so the
						// success and failure paths share one send.
						message.obj = mBaseResponseObj;
						message.what = 1;
					}

					@Override
					public void onFailure(String responseString) {
						super.onFailure(responseString);
						CommonToastUtil.showError();
						message.what = 0;
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// The dialog is dismissed only if it is still showing, after the message
						// has been handed to the handler.
						message.sendToTarget();
						if (dialog != null && dialog.isShowing()
								&& mContext != null) {
							dialog.dismiss();
						}
					}
				});

	}

}
