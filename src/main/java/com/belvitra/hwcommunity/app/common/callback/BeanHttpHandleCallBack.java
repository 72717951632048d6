/*
 * Callback contract for BeanHttpHandler: start and finish bracket a request, success gets the
 * parsed bean, failure the raw text.
 */
package com.belvitra.hwcommunity.app.common.callback;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 * <p>自定义异步操作回调</p>
 */
@Deprecated
public interface BeanHttpHandleCallBack<T extends BaseServerResp> {
    public void onStart();

    public void onSuccess(String url, int statusCode, T resp);

    public void onFailure(String url, int statusCode, String responseString);

    public void onFinish();

    /**
     * Class the response body is parsed into; it is also instantiated empty when parsing fails.
     */
    public Class<T> returnBean();
}
