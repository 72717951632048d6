/*
 * Network calls shared across screens: fetching banner activities for a module and reporting a
 * banner click. The banner request saves the banner JSON through AppPref.savePropertyBanner on
 * success and, when the request fails, rebuilds the list from that saved copy, so the callback
 * gets the last known banners offline and a failure only when nothing is saved. That saved copy is
 * one slot for all publishModule values, so a failed request returns whichever module's banners
 * were saved last.
 */
package com.belvitra.hwcommunity.app.common.http;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.module.me.bean.ActivityBean;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRequest {
	/**
	 * A null callback is accepted; every branch below checks for it before calling.
	 */
	public static interface onGetBannerCallBack {
		void onGetBannerSuccess(List<ActivityBean> beans);

		void onGetBannerFailure();
	}

	public static void getCommonBanner(Context mContext, String publishModule,
									   final onGetBannerCallBack ongetBannerCallBack) {
		RequestParams params = new RequestParams();
		params.put("appVersion", CommonDeviceUtil.getVersionName());
		params.put("key", UserCache.getUser().getKey());
		params.put("publishModule", publishModule);
		KaoLaHttpClient.post(mContext, HostConstants.BASE_URL + "hw-sq-app-web/serviceGather/queryBanner.do", params,
				new HttpHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						BaseObj obj = CommonFastjsonUtil.jsonToObj(content, BaseObj.class);
						try {
							if (obj.isOk()) {
								// The response's data field is itself a JSON string whose
								// "content" member holds the banner list as text, used both for
								// parsing and for caching.
								JSONObject json = new JSONObject(obj.data);
								String data = json.getString("content");
								List<ActivityBean> beans = CommonFastjsonUtil.jsonToList(data, ActivityBean.class);
								// Saved before the callback runs, so the cache already holds the
								// newest list when the caller is told.
								AppPref.savePropertyBanner(data);
								if (ongetBannerCallBack != null) {
									ongetBannerCallBack.onGetBannerSuccess(beans);
								}
							} else {
								if (ongetBannerCallBack != null) {
									ongetBannerCallBack.onGetBannerFailure();
								}
							}
						} catch (JSONException e) {
							// Malformed data is reported as a failure without falling back to the
							// saved banners.
							e.printStackTrace();
							if (ongetBannerCallBack != null) {
								ongetBannerCallBack.onGetBannerFailure();
							}
						}
					}

					@Override
					public void onFailure(String content) {
						super.onFailure(content);
						if (ongetBannerCallBack != null) {
							// A failed request falls back to the last saved banner JSON; an empty
							// saved value means failure.
							String dataStr = AppPref.getPropertyBanner();
							if (CommonCheckUtil.isEmpty(dataStr)) {
								ongetBannerCallBack.onGetBannerFailure();
							} else {
								List<ActivityBean> beans = CommonFastjsonUtil.jsonToList(dataStr, ActivityBean.class);
								ongetBannerCallBack.onGetBannerSuccess(beans);
							}
						}
					}
				});
	}

	/**
	 * 客户端点击功能统计
	 * @param actid
	 */
	public static void RequestForClickImage(Context context,String actid){

		RequestParams params = new RequestParams();
		params.put("key",UserCache.getUser().getKey());
		params.put("activityId", actid);
		params.put("userId",UserCache.getUser().getUserid());
		// The plain HttpHandler brings no caller callback, so the outcome of the report is not
		// passed back.
		KaoLaHttpClient.post(context, clickActivityBanner, params, new HttpHandler());

	}
	/**
	 * Set once when the class loads; unlike the banner URL it inserts CENTER_URL after the base
	 * URL.
	 */
	private final static String clickActivityBanner = HostConstants.BASE_URL
			+ HostConstants.CENTER_URL + "/banner/clickActivityBanner.do";
}
