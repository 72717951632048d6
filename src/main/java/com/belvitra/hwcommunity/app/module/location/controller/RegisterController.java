/*
 * Asks the server for a village id matched to the caller's IP by posting an empty parameter set,
 * and reports the outcome through the callback interface. A reply that parses with an ok status
 * and non-empty data goes to onChangeVillage; any other reply, or a parse exception, ends in
 * onNoAction. Transport failures send the same request again with the count lowered by one.
 */
package com.belvitra.hwcommunity.app.module.location.controller;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;

public class RegisterController {

	

	public static void RequestForQueryVillageId (final Context context,final onQueryVillageIdCallBack vlillageCallBack, final int reTryCount) {
		RequestParams reqParams = new RequestParams();
		KaoLaHttpClient.post(context,HostConstants.BASE_URL+ HostConstants.CENTER_URL+"/reg/queryVillageInfoByIp.do", reqParams, new HttpHandler() {

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					BaseObj obj = CommonFastjsonUtil.jsonToObj(responseString, BaseObj.class);
					if (obj.isOk()) {
						if (!CommonCheckUtil.isEmpty(obj.data)) {
							vlillageCallBack.onChangeVillage(obj.data);
						} else {
							vlillageCallBack.onNoAction();
						}
					} else {
						vlillageCallBack.onNoAction();
					}
				} catch (Exception e){
					e.printStackTrace();
					vlillageCallBack.onNoAction();
				}
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				// Retries while the count is zero or more, so it counts extra attempts: starting
				// at 1 sends requests with 1, 0 and -1, three in all, before onNoAction is called.
				if (reTryCount >= 0) {
					RequestForQueryVillageId(context, vlillageCallBack, reTryCount - 1);
				} else {
					vlillageCallBack.onNoAction();
				}
			}

		});
	}
	
	public interface onQueryVillageIdCallBack {
		public void onChangeVillage(String villageId);
		public void onNoAction();
	}

}
