/*
 * Adapts the text-based HTTP response handler to BeanHttpHandleCallBack by parsing the body with
 * Gson into the class the callback names. Start and finish are passed on after the base handler's
 * own work, and failures pass the raw text through. A body that fails to parse still reaches
 * onSuccess as a new bean with null status and data, so callers handle both outcomes on one
 * success path.
 */
package com.belvitra.hwcommunity.app.common.http;

import com.melvefen.http.TextHttpResponseHandler;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;

import org.apache.http.Header;

/**
 * <p>自定义异步操作回调</p>
 */
@Deprecated
public class BeanHttpHandler<T extends BaseServerResp> extends TextHttpResponseHandler {
    private String tag = "BeanHttpHandler";
    private BeanHttpHandleCallBack<T> mHttpHandleCallBack;

    public BeanHttpHandler(BeanHttpHandleCallBack<T> httpHandleCallBack) {
        this.mHttpHandleCallBack = httpHandleCallBack;
    }

    @Override
    public void onFailure(String reqUrl, int statusCode, Header[] headers, String responseString, Throwable throwable) {
        mHttpHandleCallBack.onFailure(reqUrl, statusCode, responseString);
    }

    @Override
    public void onSuccess(String reqUrl, int statusCode, Header[] headers, String responseString) {
        T bean;
        try {
            // returnBean is asked again on each response; any parse error, not only a JSON syntax
            // error, takes the empty-bean path.
            bean = CommonGsonUtil.getGson().fromJson(responseString, mHttpHandleCallBack.returnBean());
        } catch (Exception e) {//如果json解析失败
            try {
                // Needs a public no-argument constructor; if the bean cannot be created the error
                // is printed and no callback method runs for this response.
                T emptyBean = mHttpHandleCallBack.returnBean().newInstance();
                emptyBean.setStatus(null);
                emptyBean.setData(null);
                mHttpHandleCallBack.onSuccess(reqUrl, statusCode, emptyBean);
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
            return;
        }
        mHttpHandleCallBack.onSuccess(reqUrl, statusCode, bean);
    }

    @Override
    public void onStart() {
        super.onStart();
        mHttpHandleCallBack.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        mHttpHandleCallBack.onFinish();
    }
}
