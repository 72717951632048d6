/*
 * Accepts a response only when it is non-null, reports success and carries non-null data. Every
 * other case shows the same failure toast and returns false, so callers need not show their own
 * message.
 */
package com.belvitra.hwcommunity.common.http;

import android.text.TextUtils;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

/**
 * @Description: Toast服务器返回处理类
 */

public class ToastJsonRespProcessor<T extends BaseServerResp> implements
		ResponsePreProcessor<T> {

	@Override
	public boolean preProcess(T response) {
		boolean result = false;
		if (response == null) {
			CommonToastUtil.show("请求失败");
		} else if (!response.isSuccess()) {
			if (TextUtils.isEmpty(response.getDetail())) {
				CommonToastUtil.show("请求失败");
			} else {
				CommonToastUtil.show("请求失败");
			}
		} else {
			if (response.getData() == null) {
				CommonToastUtil.show("请求失败");
			} else {
				result = true;
			}
		}
		return result;
	}

}
