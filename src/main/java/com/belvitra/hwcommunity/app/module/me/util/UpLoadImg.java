/*
 * Uploads one local image file as a multipart "file" field to the server's upload endpoint and
 * reports progress to a listener supplied by the caller. uploadImage checks that the file exists,
 * builds the request params and posts them through KaoLaHttpClient. The handler shows a loading
 * dialog on the given activity at start and dismisses it on success or failure, so the activity
 * owns the dialog. A response whose status is "1" is passed to the listener as a parsed
 * UploadResponse; any other status only shows the server's detail text in a toast.
 */
package com.belvitra.hwcommunity.app.module.me.util;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

public class UpLoadImg {
    public final static String TAG = "UpLoadImg";

    public final static String IP_PREFIX = HostConstants.BASE_URL + "partner-mobile-app";

    public final static String URLSTR = IP_PREFIX + "/sys/upload.do";

    public interface IUploadListener {
        public void onStart();

        public void onFinish();

        public void onFailure();

        public void onSuccess(UploadResponse response);
    }

    /**
     * Returns early when the file is missing or cannot be opened, before any request is made, so
     * the listener then receives no callback at all.
     */
    public static void uploadImage(final BaseActivity mContext, String pathToImage, final IUploadListener iListener) {
        RequestParams params = new RequestParams();
        File imgFile = new File(pathToImage);
        if (!imgFile.exists()) {
            CommonToastUtil.showLong("文件不存在");
            return;
        }
        try {
            params.put("file", imgFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        KaoLaHttpClient.post(mContext, URLSTR, params, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                mContext.dismissDialog();
                LogUtil.d("devtag", "上传图片的结果" + result);
                UploadResponse response = CommonFastjsonUtil.strToBean(result, UploadResponse.class);
                // For any status other than "1", neither onSuccess nor onFailure of the listener
                // is called here; only the toast appears.
                if ("1".equals(response.getStatus())) {
                    iListener.onSuccess(response);
                } else {
                    CommonToastUtil.showLong(response.getDetail());
                }

            }

            @Override
            public void onFailure(String reqUrl, int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport or HTTP failure dismisses the dialog, shows the timeout toast
                // whatever the status code was, and then tells the listener.
                mContext.dismissDialog();
                LogUtil.d(TAG, "上传失败" + statusCode);
                CommonToastUtil.showLong("上传超时");
                iListener.onFailure();
            }

            @Override
            public void onStart() {
                LogUtil.d(TAG, "开始上传");
                // The listener hears onStart before the loading dialog is shown.
                iListener.onStart();
                mContext.showLoadingDialog("正在上传...",false);
            }

            @Override
            public void onFinish() {
                iListener.onFinish();
                LogUtil.d(TAG, "上传结束");
            }
        });
    }

}
