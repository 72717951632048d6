/*
 * Bean handler for BeanUpload responses that also forwards upload progress when built with an
 * upload callback.
 */
package com.belvitra.hwcommunity.app.common.http;

import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpUploadCallBack;
import com.belvitra.hwcommunity.app.module.property.commen.bean.BeanUpload;

/**
 * <p>自定义异步操作回调</p>
 */
@Deprecated
public class BeanHttpUploadHandler extends BeanHttpHandler<BeanUpload> {
    private BeanHttpUploadCallBack httpHandleCallBack;

    public BeanHttpUploadHandler(BeanHttpUploadCallBack httpHandleCallBack) {
        super(httpHandleCallBack);
        this.httpHandleCallBack = httpHandleCallBack;
    }

    /**
     * Leaves httpHandleCallBack null, so progress stops at the base handler and only the bean
     * callbacks fire.
     */
    public BeanHttpUploadHandler(BeanHttpHandleCallBack<BeanUpload> httpHandleCallBack) {
        super(httpHandleCallBack);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        // The base handler's progress handling runs before the callback is told.
        super.onProgress(bytesWritten, totalSize);
        // 仅上传回调接收进度
        if (httpHandleCallBack != null) {
            httpHandleCallBack.onProgress(bytesWritten, totalSize);
        }
    }
}
