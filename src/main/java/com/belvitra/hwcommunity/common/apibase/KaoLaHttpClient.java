/*
 * Sends signed form POST requests through one shared static client. Each request gets the app
 * version, and a digest computed by Encrypt from its parameters is attached as "digest". The
 * request is sent with a wrapping handler that forwards every lifecycle event to the caller's
 * handler. On success the wrapper also parses the body as JSON and reacts to certain status values
 * by logging out, forcing an update or clearing the stored agreement flag. The bean-callback
 * overloads wrap their callbacks in handlers and reuse the context-taking post.
 */
package com.belvitra.hwcommunity.common.apibase;

import android.content.Context;

import com.melvefen.http.AsyncHttpClient;
import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestHandle;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.ClearCache;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpUploadCallBack;
import com.belvitra.hwcommunity.app.common.http.BeanHttpHandler;
import com.belvitra.hwcommunity.app.common.http.BeanHttpUploadHandler;
import com.belvitra.hwcommunity.app.module.main.widget.WelcomeHelper;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;
import com.belvitra.hwcommunity.common.signature.Encrypt;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class KaoLaHttpClient {

    /**
     * Log tag used when RedEnvelopesPost fails to decode or parse a response.
     */
    private static String tag = KaoLaHttpClient.class.getSimpleName();
    
    public static int LISTSIZE = 10;

    protected static String BASE_URL = HostConstants.BASE_URL;// 配置服务器地址

    /**
     * A single client is shared by every request. The timeout and retry settings are reapplied to
     * it on each call, so changing the static values affects all later requests.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();// 实例化对象

    public static String REPONSE_ENCODE = "UTF-8";

    /**
     * 30 * 1000 = 30000, passed to setTimeout before each request.
     */
    public static int CONNECT_TIME_OUT = 30 * 1000;// 连接超时时间

    /**
     * The retry count, with RETRY_TIME_GAP of 2 * 1000 = 2000, is handed to
     * setMaxRetriesAndTimeout before every request.
     */
    public static int RETRY_TIMES = 0;

    public static int RETRY_TIME_GAP = 2 * 1000;

    /**
     * Uses the application instance as the Context, so it can be called where no Activity is at
     * hand.
     */
    public static RequestHandle post(String httpUrl, RequestParams params,
            AsyncHttpResponseHandler responseHandler) {

        return post(MyApplication.getInstance(), httpUrl, params, responseHandler);
    }

    /**
     * Main signed POST: it fills in defaults, signs the parameters and wraps responseHandler so
     * that status handling runs on each successful response. The returned RequestHandle comes
     * straight from the client.
     */
    public static RequestHandle post(final Context mContext, String httpUrl,
            RequestParams params, final AsyncHttpResponseHandler responseHandler) {

        // A null params is replaced by an empty set so the version and digest can still be added.
        if (params == null) {
            params = new RequestParams();
        }

        client.setTimeout(CONNECT_TIME_OUT); // 设置连接超时
        client.setMaxRetriesAndTimeout(RETRY_TIMES, RETRY_TIME_GAP);
        
        // The version is added only when the caller has not set one, and it is added before
        // signing so it is part of the digest input.
        if (!params.has("appUrlVersion")) {
            params.put("appUrlVersion", CommonDeviceUtil.getVersionName()); // 设置版本号信息
        }
        
       
        //摘要规则
        HashSet<String> set = new HashSet<String>();
        // Each entry becomes one string of key followed by value; for example, key page with value
        // 2 gives page2. The set drops exact duplicates.
        for (Map.Entry<String, String> entry : params.stringEntrySet()) {
            set.add(entry.getKey() + entry.getValue());
        }
        Encrypt encrypt = new Encrypt(set);
        String signatrue = encrypt.getSignatureCommunity();
        // The digest is added only after the set is built, so it is never part of its own input.
        params.put("digest", signatrue);

        LogUtil.i("HttpClient", "url: " + httpUrl + "?" + params.toString());

        // The anonymous handler sits between the client and the caller, passing each event on
        // after its own base call.
        return client.post(mContext, httpUrl, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        responseHandler.onStart();
                    }

                    @Override
                    public void onSuccess(String reqUrl, int statusCode,
                            Header[] headers, byte[] responseBody) {
                        // The caller receives the raw bytes before the status is inspected, so its
                        // handler runs ahead of any logout or update triggered below.
                        responseHandler.onSuccess(reqUrl, statusCode, headers,
                                responseBody);
                        try {
                            String responseString = new String(responseBody,
                                    REPONSE_ENCODE);
                            LogUtil.i("HttpClient", responseString);
                            // A body that is not JSON or lacks an integer status throws
                            // JSONException, which is caught below and ignored, so no status
                            // action runs.
                            JSONObject jsonObj = new JSONObject(responseString);
                            // status状态码
                            int status = jsonObj.getInt("status");
                            switch (status) {
                            case -97:// 黑名单提示
                                // Status -97 logs out in automatic mode with the running activity
                                // and shows the blacklist notice.
                                ClearCache.logout(MyApplication.getRunningActivity(), ClearCache.AutoLogoutMode);
                                CommonToastUtil.show("对不起，你已被列入黑名单");
                                break;
                            case -98:// 强制更新
                                // The update helper is built from the running activity, so status
                                // -98 does nothing when none is running.
                                if (MyApplication.getRunningActivity() != null){
                                    WelcomeHelper helper = new WelcomeHelper(MyApplication.getRunningActivity());
                                    helper.forceUpdate();// 更新app
                                }
                                break;
                            case -99:
                                // Status -99 takes the same logout path as -97 but shows a message
                                // asking the user to log in again.
                                ClearCache.logout(MyApplication.getRunningActivity(), ClearCache.AutoLogoutMode);
                                CommonToastUtil.show("请重新登录");
                                break;
                            // Status -93 clears the stored agreement flag and then falls into
                            // default, which only breaks.
                            case -93:
                                // 本地存储同意状态为false
                                AppPref.setIsAgree(false);

                            default:
                                break;
                            }
                        } catch (UnsupportedEncodingException e) {
                        } catch (JSONException e) {
                        }
                    }
                    @Override
                    public void onFailure(String reqUrl, int statusCode,
                            Header[] headers, byte[] responseBody,
                            Throwable error) {
                        // Failures are forwarded unchanged, with no status handling on this path.
                        responseHandler.onFailure(reqUrl, statusCode, headers,
                                responseBody, error);
                    }

                    // Finish and progress events are relayed as well, so the caller's handler sees
                    // the full lifecycle.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        responseHandler.onFinish();
                    }

                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                        responseHandler.onProgress(bytesWritten, totalSize);
                    }
                });
    }
    /**
     * 红包INTERFACE接口
     */
    public static RequestHandle RedEnvelopesPost(final Context mContext, String httpUrl,
            RequestParams params, final AsyncHttpResponseHandler responseHandler) {
        // Unlike post, this variant dereferences params at once, so callers must pass a non-null
        // object. It configures the shared client the same way.
        client.setTimeout(CONNECT_TIME_OUT); // 设置连接超时
        client.setMaxRetriesAndTimeout(RETRY_TIMES, RETRY_TIME_GAP);
        if (!params.has("appUrlVersion")) {
            params.put("appUrlVersion", CommonDeviceUtil.getVersionName()); // 设置版本号信息
        }
        // The nonce, app key and timestamp are added before signing, so they are part of the
        // digest input. The timestamp is the current time in milliseconds as a decimal string.
        params.put("nonce", "123456");
        params.put("appKey", "YOUR_APP_KEY");
        params.put("timestamp", System.currentTimeMillis() + "");
        //摘要规则
        HashSet<String> set = new HashSet<String>();
        // Here keys and values go into the set as separate strings, so equal strings are kept
        // once; for example, a=1 and b=1 yield only a, b and 1.
        for (Map.Entry<String, String> entry : params.stringEntrySet()) {
            set.add(entry.getKey());
            set.add(entry.getValue());
        }
        // The set is signed with getSignatureRedEnvelopes rather than getSignatureCommunity, and
        // the result is stored as digest.
        Encrypt encrypt = new Encrypt(set);
        String signatrue = encrypt.getSignatureRedEnvelopes();
        params.put("digest", signatrue);
        return client.post(mContext, httpUrl, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        responseHandler.onStart();
                    }

                    @Override
                    public void onSuccess(String reqUrl, int statusCode,
                            Header[] headers, byte[] responseBody) {
                        responseHandler.onSuccess(reqUrl, statusCode, headers,
                                responseBody);
                        // The status handling is the same as in post, but decode and parse errors
                        // are logged under tag instead of being dropped silently.
                        try {
                            String responseString = new String(responseBody,
                                    REPONSE_ENCODE);
                            LogUtil.d("返回值:", responseString);
                            JSONObject jsonObj = new JSONObject(responseString);
                            // status状态码
                            int status = jsonObj.getInt("status");
                            switch (status) {
                            case -97:// 黑名单提示
                                ClearCache.logout(MyApplication.getRunningActivity(), ClearCache.AutoLogoutMode);
                                CommonToastUtil.show("对不起，你已被列入黑名单");
                                break;
                            case -98:// 强制更新
                                if (MyApplication.getRunningActivity() != null){
                                    WelcomeHelper helper = new WelcomeHelper(MyApplication.getRunningActivity());
                                    helper.forceUpdate();// 更新
                                }
                                break;
                            case -99:
                                ClearCache.logout(MyApplication.getRunningActivity(), ClearCache.AutoLogoutMode);
                                CommonToastUtil.show("请重新登录");
                                break;
                            // As in post, -93 only clears the agreement flag before falling into
                            // default.
                            case -93:
                                // 本地存储同意状态为false
                                AppPref.setIsAgree(false);


                            default:
                                break;
                            }
                        } catch (UnsupportedEncodingException e) {
                            LogUtil.e(tag, e.getMessage());
                        }catch(JSONException e){
                            LogUtil.e(tag, e.getMessage());
                        }
                    }
                    @Override
                    public void onFailure(String reqUrl, int statusCode,
                            Header[] headers, byte[] responseBody,
                            Throwable error) {
                        responseHandler.onFailure(reqUrl, statusCode, headers,
                                responseBody, error);
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        responseHandler.onFinish();
                    }
                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                        responseHandler.onProgress(bytesWritten, totalSize);
                    }
                });
    }

    /**
     * Wraps a typed callback in a BeanHttpHandler and sends it through the signed context post, so
     * the same digest and status handling apply.
     */
    public static <T extends BaseServerResp> void post(Context mContext, String httpUrl, RequestParams params,
            BeanHttpHandleCallBack<T> httpHandleCallBack) {

        post(mContext, httpUrl, params, new BeanHttpHandler<T>(
                httpHandleCallBack));

    }

    /**
     * Wraps the upload callback in a BeanHttpUploadHandler and sends it through the same signed
     * context post.
     */
    public static void post(Context mContext, String httpUrl, RequestParams params,
            BeanHttpUploadCallBack httpHandleCallBack) {

        post(mContext, httpUrl, params, new BeanHttpUploadHandler(
                httpHandleCallBack));

    }
}
