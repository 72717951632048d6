/*
 * Builds multipart parameters for an image upload and posts them to the repair upload endpoint
 * through the inherited post helper. getParams attaches the current user's key and a compressed
 * copy of the image. uploadFile sends those parameters and turns any exception into a failure
 * callback.
 */
package com.belvitra.hwcommunity.app.module.property.commen.http;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpUploadCallBack;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.ImageUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class HttpUpload extends KaoLaHttpClient {
    
    private static String tag = "HttpUpload";
    
    public static final String complaintuploadFile = HostConstants.CENTER_URL + "/complaint/uploadFile.do";
    
    public static final String repairuploadFile = HostConstants.CENTER_URL + "/repair/uploadFile.do";
    
    public static RequestParams getParams(String path) throws FileNotFoundException {
        RequestParams params = new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        try {
            params.put("pubFile", ImageUtil.getCompressBmpToFile(path));
        } catch (FileNotFoundException e) {
            // If compression fails to produce a file, the original image at path is sent
            // uncompressed instead.
            params.put("pubFile", new File(path));
        }
        return params;
    }
    
    public static void uploadFile(Context mContext, String path, BeanHttpUploadCallBack beanHttpUploadCallBack) {
        try {
            String httpUrl = HostConstants.BASE_URL + repairuploadFile;
            post(mContext, httpUrl, getParams(path), beanHttpUploadCallBack);
        } catch (Exception e) {
            // Any exception, including one from getParams, is logged and then reported through
            // onFailure with an empty URL, a zero status and an empty error, so the caller still
            // gets a result.
            LogUtil.e(tag, e.getMessage());
            beanHttpUploadCallBack.onFailure("", 0, "");
        }
    }
}
