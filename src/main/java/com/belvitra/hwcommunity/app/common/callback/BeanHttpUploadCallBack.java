/*
 * Adds upload progress to the bean callback; BeanHttpUploadHandler forwards bytes written and
 * total size here.
 */
package com.belvitra.hwcommunity.app.common.callback;

import com.belvitra.hwcommunity.app.module.property.commen.bean.BeanUpload;

/**
 * <p>自定义异步操作回调</p>
 */
@Deprecated
public interface BeanHttpUploadCallBack extends BeanHttpHandleCallBack<BeanUpload> {

    public void onProgress(int bytesWritten, int totalSize);

}
