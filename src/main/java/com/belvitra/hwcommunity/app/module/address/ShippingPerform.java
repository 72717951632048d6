/*
 * Wraps the village-address request so that callers get a single callback: the parsed bean on
 * success, or null on either a network failure or a failure the server reports.
 */
package com.belvitra.hwcommunity.app.module.address;

import android.content.Context;

import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.address.bean.BeanSelfVillageAddress;
import com.belvitra.hwcommunity.app.module.address.http.HttpAddress;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;

import org.apache.http.Header;

public class ShippingPerform {

	
	public static void getSelfVillageAddress(Context context, final ResultCallBack<BeanSelfVillageAddress> callBack) {
		HttpAddress.getSelfVillageAddress(context, "1", new JsonHttpResponseListener<BeanSelfVillageAddress>(BeanSelfVillageAddress.class) {
			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Both failure paths pass null, so callers must check for null before reading the
				// result.
				callBack.onResult(null);
			}

			@Override
			protected void onPreProcessSuccess(BeanSelfVillageAddress result) {
				callBack.onResult(result);
			}
			

			
			@Override
			protected void onPreProcessFailure(BeanSelfVillageAddress result) {
				super.onPreProcessFailure(result);
				callBack.onResult(null);
			
			}
		
		});
	}
}
