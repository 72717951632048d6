/*
 * Posts a request for the more-services icons and reports the outcome through
 * OnQueryServiceCallback. The request sends the user key, the app version name and whether the
 * user is authenticated. A successful reply whose data or content is null counts as a failure. A
 * failure the server reports shows its detail in a toast before the callback. A network failure
 * calls onFailure directly.
 */
package com.belvitra.hwcommunity.app.module.property.more.controller;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.module.property.index.bean.PropertyIconInfo;
import com.belvitra.hwcommunity.app.module.property.more.bean.PropertyIconInfoMoreResp;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

import java.util.List;

import org.apache.http.Header;

public class MoreController {

	private HttpHandler moreIconHandler;

	private Context context;
	
	private OnQueryServiceCallback onQueryServiceCallback;
	
	public MoreController(Context context) {
		this.context = context;
	}
	
	public void getMoreIcons(final OnQueryServiceCallback onQueryServiceCallback) {
		
		RequestParams params = new RequestParams();
		// Calls getKey on the cached user directly, so a user must be cached before this runs.
		params.put("key", UserCache.getUser().getKey());
		params.put("iconVersion", CommonDeviceUtil.getVersionName());
		// The authentication status is sent as "1" or "0", not as a boolean.
		params.put("isAuthent", UserCache.getUser().isCoStatus() ? "1" : "0");
		String url = HostConstants.BASE_URL + HostConstants.CENTER_URL + "/icon/moreIcons.do";
		KaoLaHttpClient.post(context, url, params, new JsonHttpResponseListener<PropertyIconInfoMoreResp>(PropertyIconInfoMoreResp.class) {
			@Override
			protected void onPreProcessSuccess(PropertyIconInfoMoreResp jsonObject) {
				// The null checks on the callback appear only in these two branches. The success
				// call and both failure handlers below call it directly, so callers must pass a
				// non-null callback.
				if(jsonObject.getData() == null) {
					if(onQueryServiceCallback != null)
					onQueryServiceCallback.onFailure();
				}else {
					if(jsonObject.getData().getContent() == null) {
						if(onQueryServiceCallback != null)
						onQueryServiceCallback.onFailure();
					}else {
						// An empty but non-null list still counts as success and is passed on as
						// is.
						onQueryServiceCallback.onSuccess(jsonObject.getData().getContent());
					}
				}
			}
			
			@Override
			protected void onPreProcessFailure(
					PropertyIconInfoMoreResp jsonObject) {
				// The base handling runs first, then the server's detail message is shown, then
				// the caller is told of the failure.
				super.onPreProcessFailure(jsonObject);
				CommonToastUtil.show(jsonObject.getDetail());
				onQueryServiceCallback.onFailure();
			}
			
			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				onQueryServiceCallback.onFailure();
			}
		});
	}
	
	
	
	/**
	 * Called back from the HTTP listener. onSuccess gets the icon list; onFailure covers a missing
	 * payload, server-reported errors and network errors alike.
	 */
	public interface OnQueryServiceCallback {
		/**
		 * 获取数据成功回调
		 * 
		 */
		public void onSuccess(List<PropertyIconInfo> data);
		/**
		 * 获取数据失败回调
		 * 
		 */
		public void onFailure();
	}

}
