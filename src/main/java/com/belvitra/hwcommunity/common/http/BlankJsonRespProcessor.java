/*
 * Accepts a parsed response only when it is non-null and reports success, doing nothing else.
 */
package com.belvitra.hwcommunity.common.http;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 * @Description: 空服务器返回处理类
 */

public class BlankJsonRespProcessor<T extends BaseServerResp> implements
		ResponsePreProcessor<T> {

	@Override
	public boolean preProcess(T response) {
		return (response == null) ? false : response.isSuccess();
	}

}
