/*
 * Gives empty bodies for every request callback so subclasses override only the events they need;
 * returnBean yields null unless overridden.
 */
package com.belvitra.hwcommunity.app.common.callback;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanHttpCallBack<T extends BaseServerResp> implements BeanHttpHandleCallBack<T>{
	@Override
	public void onSuccess(String reqUrl,int statusCode, T responseBean) {
	}

	@Override
	public void onFailure(String reqUrl,int statusCode, String responseString) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public Class<T> returnBean() {
		return null;
	}

	@Override
	public void onFinish() {
	}

}
