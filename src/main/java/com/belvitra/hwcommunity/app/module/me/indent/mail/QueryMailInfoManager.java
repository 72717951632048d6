/*
 * Looks up courier tracking state for a number in two chained POSTs to a host read from string
 * resources: the first resolves a company code, the second asks for the state with that code. The
 * second request is sent from inside the first reply's callback, so it starts only once a code is
 * known. Each path through the callbacks ends in one listener call, with a short message for a
 * null body, a parse error, no matching company or a network failure.
 */
package com.belvitra.hwcommunity.app.module.me.indent.mail;

import android.content.Context;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.ListUtils;

import com.google.gson.JsonParseException;

import org.apache.http.Header;

public class QueryMailInfoManager extends KaoLaHttpClient {

	// 快递查询主机(kuaidi100.com)在string MAIL_HOST中设置
	private static final String MAIL_HOST = CommonResourceUtil.getString(R.string.MAIL_HOST);

	/**
	 * Receives the tracking number under the "text" parameter.
	 */
	private static final String BASIC_INFO_URL = MAIL_HOST + "autonumber/autoComNum";

	private static final String STATE_INFO_URL = MAIL_HOST + "query";

	// First resolves the courier company for the number, then queries the tracking state with it
	public static void getMailStateInfo(final Context context, final String postNum, final QueryMailInfoListener listener) {
		// Without a listener there is nowhere to report results, so no request is sent.
		if (listener == null)
			return;
		RequestParams requestParams = new RequestParams();
		requestParams.put("text", postNum);
		post(context, BASIC_INFO_URL, requestParams, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, byte[] rspBytes) {
				if (rspBytes == null) {
					listener.onQueryFailure("请求失败");
					return;
				}
				String rspStr = new String(rspBytes);
				MailBasicInfo mailBasicInfo;
				// A JsonParseException is turned into null so malformed replies take the same
				// "解析错误" path as empty ones.
				try {
					mailBasicInfo = CommonGsonUtil.getGson().fromJson(rspStr, MailBasicInfo.class);
				} catch (JsonParseException e) {
					mailBasicInfo = null;
				}
				if (mailBasicInfo == null) {
					listener.onQueryFailure("解析错误");
				} else {
					if (ListUtils.isEmpty(mailBasicInfo.getAuto())) {
						listener.onQueryFailure("未找到对应的邮件信息");
					} else {
						// Only the first candidate company is used; if the reply lists two, the
						// second is never queried.
						MailBasicInfo.InfoListItem infoItem = mailBasicInfo.getAuto().get(0);
						RequestParams params = new RequestParams();
						params.put("type", infoItem.getComCode());
						params.put("postid", postNum);
						QueryMailInfoManager.post(context, STATE_INFO_URL, params, new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(String url, int statusCode, Header[] headers, byte[] rspBytes) {
								if (rspBytes == null) {
									listener.onQueryFailure("请求失败");
									return;
								}
								String rspStr = new String(rspBytes);
								// Gson returns null for empty input; an empty or unparseable
								// reply is reported through onQueryFailure.
								MailStateInfo mailStateInfo;
								try {
									mailStateInfo = CommonGsonUtil.getGson().fromJson(rspStr, MailStateInfo.class);
								} catch (JsonParseException e) {
									mailStateInfo = null;
								}
								if (mailStateInfo == null) {
									listener.onQueryFailure("解析错误");
									return;
								}
								listener.onQueryStateInfoSucces(mailStateInfo);
							}

							@Override
							public void onFailure(String url, int statusCode, Header[] headers, byte[] rspBytes, Throwable error) {
								// Status code, body and error are ignored; any transport failure
								// reports the same "请求失败" text as a null body.
								listener.onQueryFailure("请求失败");
							}
						});
					}
				}
			}

			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] rspBytes, Throwable error) {
				listener.onQueryFailure("请求失败");
			}
		});
	}

}
