package com.belvitra.hwcommunity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvitra.hwcommunity.common.pay.PayUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * WeChat opens this screen with the result of a WeChat Pay request (PayUtil.payWX). A paid order
 * sets PayUtil.isPaySuccess, which the paying screen reads in PayUtil.onResume when it shows
 * again; any other result leaves the order unpaid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXCommom.getApi(this).handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		WXCommom.getApi(this).handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				PayUtil.isPaySuccess = true;
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				CommonToastUtil.show("取消支付");
			} else {
				CommonToastUtil.show("支付失败");
			}
		}
		finish();
	}
}
