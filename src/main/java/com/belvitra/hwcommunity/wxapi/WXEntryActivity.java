/*
 * Receives WeChat SDK results through handleIntent and routes them by response type. An accepted
 * login answer starts a chain of async requests: getAccessToken, then getUserInfo, which saves the
 * profile and either opens AssociateWxActivity or calls bindWeixin. Any failed step goes through
 * failed(), which clears isWeixinLoginFlag, shows a toast and closes the screen. A share answer
 * takes and clears the application's share listener and calls it on success. The screen finishes
 * either right away or when the request chain ends.
 */
package com.belvitra.hwcommunity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.login_register.bindMobile.AssociateWxActivity;
import com.belvitra.hwcommunity.app.reqdatamode.WxLoginTokenObj;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.WxBiz;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.OldUrlConstants;
import com.belvitra.hwcommunity.common.share.ShareDialog;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.melvefen.http.AsyncHttpClient;
import com.melvefen.http.RequestParams;
import com.melvefen.http.TextHttpResponseHandler;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.apache.http.Header;

/**
 * WeChat opens this screen with its answer to a request sent through WXCommom.
 * <ul>
 * <li>Login (SendAuth): the code is exchanged for a token and the WeChat profile, which is saved
 * (WxBiz). When a login screen set isWeixinLoginFlag, AssociateWxActivity then lets the user pick
 * a new or an existing account; otherwise the WeChat account is bound to the signed-in user.</li>
 * <li>Share: a sent message is reported to MyApplication.mWeiXinShareCallListener.</li>
 * </ul>
 */
public class WXEntryActivity extends Activity implements com.tencent.mm.sdk.openapi.IWXAPIEventHandler {

	private static final String tag = "WXEntryActivity";
	/**
	 * Set by the login screens before WXCommom.wxLoginSendReq: the answer signs in with WeChat.
	 * Left false, the answer binds WeChat to the signed-in user.
	 */
	public static boolean isWeixinLoginFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent calls back onReq or onResp on this activity for the intent WeChat sent.
		WXCommom.getApi(this).handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest intent when the activity is reused.
		setIntent(intent);
		WXCommom.getApi(this).handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests sent from WeChat are not handled; the screen just closes.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.getType()) {
		case ConstantsAPI.COMMAND_SENDAUTH:
			// The application flag is read and cleared first, so an auth answer without a fresh
			// request is ignored.
			boolean requested = MyApplication.getInstance().isWXLogingAndShare;
			MyApplication.getInstance().isWXLogingAndShare = false;
			// The return skips finish, so the screen stays open until the request chain ends it.
			if (resp.errCode == BaseResp.ErrCode.ERR_OK && requested) {
				getAccessToken(((SendAuth.Resp) resp).code);
				return;
			}
			// Clearing the flag makes the next auth answer default to binding.
			isWeixinLoginFlag = false;
			// An answer that is OK but was not requested closes with no toast.
			if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				CommonToastUtil.show("已取消微信授权");
			} else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
				CommonToastUtil.show("微信授权失败");
			}
			break;
		case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
			ResultCallBack<ShareDialog.SHARE_METHOD> listener = MyApplication.mWeiXinShareCallListener;
			// Cleared before use, so one share calls its listener at most once; failure and cancel
			// also drop it.
			MyApplication.mWeiXinShareCallListener = null;
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				CommonToastUtil.show("分享成功");
				if (listener != null) {
					listener.onResult(null);
				}
			}
			break;
		default:
			break;
		}
		finish();
	}

	private static String wxApi() {
		// Endpoint paths are appended directly, so the resource value has to end with a slash.
		return CommonResourceUtil.getString(R.string.WX_API_HOST);
	}

	/**
	 * 用授权code换取access_token和openid
	 */
	private void getAccessToken(String code) {
		String url = wxApi() + "sns/oauth2/access_token?appid=" + WXCommom.appId + "&secret="
				+ WXCommom.appSecret + "&code=" + code + "&grant_type=authorization_code";
		new AsyncHttpClient().get(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, String responseString) {
				JSONObject token = parse(responseString);
				// A reply that can't be parsed, or that has no access_token, ends the flow; a
				// reply with access_token "a" and openid "o" leads to getUserInfo("a", "o").
				if (token == null || token.getString("access_token") == null) {
					failed();
				} else {
					getUserInfo(token.getString("access_token"), token.getString("openid"));
				}
			}

			@Override
			public void onFailure(String url, int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				failed();
			}
		});
	}

	/**
	 * 获取微信用户信息并保存
	 */
	private void getUserInfo(String accessToken, String openid) {
		String url = wxApi() + "sns/userinfo?access_token=" + accessToken + "&openid=" + openid;
		new AsyncHttpClient().get(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, String responseString) {
				JSONObject info = parse(responseString);
				// Only openid is required; the other fields are copied as they come and may be
				// null, and a missing sex reads as 0 through getIntValue.
				if (info == null || info.getString("openid") == null) {
					failed();
					return;
				}
				WxLoginTokenObj wx = new WxLoginTokenObj();
				wx.setOpenid(info.getString("openid"));
				wx.setUnionid(info.getString("unionid"));
				wx.setNickname(info.getString("nickname"));
				wx.setSex(info.getIntValue("sex"));
				wx.setProvince(info.getString("province"));
				wx.setCity(info.getString("city"));
				wx.setCountry(info.getString("country"));
				wx.setHeadimgurl(info.getString("headimgurl"));
				// The profile is saved before branching, so it is stored whichever path follows.
				WxBiz.saveWx(WXEntryActivity.this, wx);
				if (isWeixinLoginFlag) {
					// Cleared so that the login intent applies to this one answer only.
					isWeixinLoginFlag = false;
					startActivity(new Intent(WXEntryActivity.this, AssociateWxActivity.class));
					finish();
				} else {
					bindWeixin(wx);
				}
			}

			@Override
			public void onFailure(String url, int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				failed();
			}
		});
	}

	/**
	 * 绑定微信到当前登录的用户
	 */
	private void bindWeixin(final WxLoginTokenObj wx) {
		RequestParams params = new RequestParams();
		// Uses the key of the signed-in user from UserCache.
		params.put("key", UserCache.getUser().getKey());
		params.put("openid", wx.getOpenid());
		params.put("unionid", wx.getUnionid());
		params.put("nickname", wx.getNickname());
		params.put("sex", wx.getSex() + "");
		params.put("headimgurl", wx.getHeadimgurl());
		// Joined without separators; "China", "Guangdong" and "Shenzhen" give
		// "ChinaGuangdongShenzhen", and a null part becomes the text "null".
		params.put("location", wx.getCountry() + wx.getProvince() + wx.getCity());
		KaoLaHttpClient.post(this, OldUrlConstants.BIND, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, String responseString) {
				JSONObject resp = parse(responseString);
				// Status 1 marks the bind as done; the cached user gets the bind flag and openid
				// and is stored back.
				if (resp != null && resp.getIntValue("status") == 1) {
					User user = UserCache.getUser();
					user.setIsBindWeixin("1");
					user.setOpenid(wx.getOpenid());
					UserCache.setUser(user);
					CommonToastUtil.show("绑定成功");
				} else {
					// Other replies show the server's detail text, or null when the reply could
					// not be parsed.
					CommonToastUtil.show(resp == null ? null : resp.getString("detail"));
				}
				finish();
			}

			@Override
			public void onFailure(String url, int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				failed();
			}
		});
	}

	private static JSONObject parse(String text) {
		// Parse errors become null, so callers treat an unparseable reply like a missing field.
		try {
			return JSON.parseObject(text);
		} catch (Exception e) {
			LogUtil.e(tag, "bad reply: " + text);
			return null;
		}
	}

	private void failed() {
		// Shared exit for any step that fails: it resets the login intent, tells the user and
		// closes.
		isWeixinLoginFlag = false;
		CommonToastUtil.show("微信授权失败");
		finish();
	}
}
