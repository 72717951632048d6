/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.WXAPIFactory). There is no WeChat
 * app on this machine: getWXAppSupportAPI answers 0 (not installed), and a request sent with
 * sendReq is only kept (getLastRequest). WeChat's answer comes when someone, e.g. a test, calls
 * answer(context, resp): like WeChat it opens the app's wxapi.WXEntryActivity (wxapi.
 * WXPayEntryActivity for pay answers) with the answer in the intent, where handleIntent reads it.
 * Nothing answers by itself, so a pay request stays unpaid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	private static volatile BaseReq sLastRequest;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInApi();
	}

	/** The last request the app sent to WeChat, or null. */
	public static BaseReq getLastRequest() {
		return sLastRequest;
	}

	/** Delivers WeChat's answer to the app the way WeChat does, by opening its wxapi activity. */
	public static void answer(Context context, BaseResp resp) {
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		String activity = resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX ? ".wxapi.WXPayEntryActivity"
				: ".wxapi.WXEntryActivity";
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), context.getPackageName() + activity);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static class StandInApi implements IWXAPI {

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			sLastRequest = req;
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			return 0;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			Bundle bundle = intent == null ? null : intent.getExtras();
			if (bundle == null || !bundle.containsKey("_wxapi_command_type")) {
				return false;
			}
			BaseResp resp;
			switch (bundle.getInt("_wxapi_command_type")) {
			case ConstantsAPI.COMMAND_SENDAUTH:
				resp = new SendAuth.Resp(bundle);
				break;
			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
				resp = new SendMessageToWX.Resp(bundle);
				break;
			case ConstantsAPI.COMMAND_PAY_BY_WX:
				resp = new PayResp(bundle);
				break;
			default:
				return false;
			}
			handler.onResp(resp);
			return true;
		}
	}
}
