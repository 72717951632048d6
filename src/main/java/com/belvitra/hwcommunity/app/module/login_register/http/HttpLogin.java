/*
 * Wraps the login, registration and password endpoints of the account service as static helpers,
 * each of which fills a RequestParams with form fields and hands it to the inherited post together
 * with the caller's listener. Endpoint URLs are static strings built once, at class
 * initialization, from BASE_URL, HostConstants.CENTER_URL and a path. The verification-code
 * helpers come in pairs, one that sends a code to a mobile number and one that checks it, with
 * separate login and registration endpoints. The helpers that act on an existing account read the
 * key, user id or village id from UserCache, so a user must be cached first.
 */
package com.belvitra.hwcommunity.app.module.login_register.http;

import android.content.Context;
import android.os.Build;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.user.BeanUser;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;

public class HttpLogin extends KaoLaHttpClient {

    /**
     * Each URL is concatenated when the class is first loaded, so a later change to BASE_URL or
     * CENTER_URL does not reach these strings; for example a base B and center C give B + C +
     * "/login/sendVerfiyCode.do".
     */
    static public String loginSendVerfiyCode = new StringBuilder().append(BASE_URL).append(HostConstants.CENTER_URL)
            .append("/login/sendVerfiyCode.do").toString();
    static public String validateMobile = new StringBuilder().append(BASE_URL).append(HostConstants.CENTER_URL)
            .append("/reg/validateMobile1.do").toString();
    /**
     * UserClient.sendVerifyCode posts to this same URL, so both registration code senders reach
     * one path.
     */
    static public String SEND_VERIFY = new StringBuilder().append(BASE_URL).append(HostConstants.CENTER_URL)
            .append("/reg/sendVerfiyCode1.do").toString();// 发送验证码
    /**
     * UserClient.judgeVerifyCode also posts to this URL.
     */
    static public String JUDGE_VERIFYCODE = new StringBuilder().append(BASE_URL).append(HostConstants.CENTER_URL)
            .append("/reg/checkVerfiyCode.do").toString();
    static public String loginCheckVerfiyCode = new StringBuilder().append(BASE_URL).append(HostConstants.CENTER_URL)
            .append("/login/checkVerfiyCode.do").toString();
    static public String SET_PWD = new StringBuilder().append(BASE_URL).append(HostConstants.CENTER_URL).append("/reg/commit3.do")
            .toString();// 注册设置密码
    static public String grpBuyUserSetPassword = new StringBuilder().append(BASE_URL).append(HostConstants.CENTER_URL)
            .append("/me/grpBuyUserSetPassword.do").toString();
    static public String UPDATEPWD = new StringBuilder().append(BASE_URL).append(HostConstants.CENTER_URL)
            .append("/me/resetPass.do").toString();
    public final static String FINDPWD_SET_PWD = new StringBuilder().append(BASE_URL).append(HostConstants.CENTER_URL)
            .append("/login/forgetPwd.do").toString();

    /**
     * Sends a login verification code; the server reply reaches responseHandler as a RespString.
     */
    static public void loginSendVerfiyCode(Context mContext, String agentPhone, String smsType,
                                           JsonHttpResponseListener<RespString> responseHandler) {
        RequestParams params = new RequestParams();
        params.put("mobileNumber", agentPhone);
        // The mac field is the Android ID followed directly by the IMEI, with no separator between
        // them.
        params.put("mac", new StringBuilder().append(CommonDeviceUtil.getAndroidId()).append(CommonDeviceUtil.getIMEI())
                .toString());
        params.put("smsType", smsType);// 短信类型
        post(mContext, loginSendVerfiyCode, params, responseHandler);
    }

    /**
     * Posts only the mobile number, with no device or code fields.
     */
    static public void validateMobile(Context mContext, String agentPhone,
                                      JsonHttpResponseListener<RespString> responseHandler) {
        RequestParams params = new RequestParams();
        params.put("mobileNumber", agentPhone);
        post(mContext, validateMobile, params, responseHandler);
    }

    /**
     * Same fields as loginSendVerfiyCode, but posted to the registration endpoint SEND_VERIFY.
     */
    static public void regSendVerfiyCode(Context mContext, String agentPhone, String smsType,
                                         JsonHttpResponseListener<RespString> responseHandler) {
        RequestParams params = new RequestParams();
        params.put("mobileNumber", agentPhone);
        params.put("mac", new StringBuilder().append(CommonDeviceUtil.getAndroidId()).append(CommonDeviceUtil.getIMEI())
                .toString());
        params.put("smsType", smsType);// 短信类型
        post(mContext, SEND_VERIFY, params, responseHandler);
    }

    /**
     * Pairs with regSendVerfiyCode: the mobile number and the code the user received go to
     * JUDGE_VERIFYCODE.
     */
    static public void regCheckVerfiyCode(Context mContext, String agentPhone, String verifyCode,
                                          JsonHttpResponseListener<RespString> responseHandler) {
        RequestParams params = new RequestParams();
        params.put("mobileNumber", agentPhone);
        params.put("verifyCode", verifyCode);
        post(mContext, JUDGE_VERIFYCODE, params, responseHandler);
    }

    /**
     * 设置密码
     *
     * @param mContext
     * @param phoneNumber
     * @param pwd
     * @param responseHandler
     */
    public static void setPassword(Context mContext, String phoneNumber, String pwd,
                                   JsonHttpResponseListener<BeanUser> responseHandler) {
        RequestParams params = new RequestParams();
        params.put("mobileNumber", phoneNumber);
        // The village id is read from the cached user, so a user must already be in UserCache when
        // registration sets its password.
        params.put("villageId", UserCache.getUser().getVillageId());
        params.put("password", pwd);
        // Wrapping the IMEI, model and release in a StringBuilder turns each into a String; a null
        // value becomes the text "null".
        params.put("deviceId", new StringBuilder().append(CommonDeviceUtil.getIMEI()).toString());
        params.put("deviceName", new StringBuilder().append(Build.MODEL).toString());
        params.put("osName", "Android");
        params.put("osVersion", new StringBuilder().append(Build.VERSION.RELEASE).toString());
        // The reply is parsed into a BeanUser, unlike most helpers here, which expect a
        // RespString.
        post(mContext, SET_PWD, params, responseHandler);
    }

    /**
     * 设置密码
     *
     * @param mContext
     * @param pwd
     * @param responseHandler
     */
    public static void userSetPassword(Context mContext, String pwd, JsonHttpResponseListener<RespString> responseHandler) {
        RequestParams params = new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        // The single pwd argument fills both password1 and password2, so no second entry is taken
        // at this point.
        params.put("password1", pwd);
        params.put("password2", pwd);
        post(mContext, grpBuyUserSetPassword, params, responseHandler);
    }

    // 修改密码
    public static void updatePassword(Context mContext, String oldPass, String newPass,
                                      JsonHttpResponseListener<RespString> responseHandler) {
        RequestParams params = new RequestParams();
        // The session key and user id both come from the cached user, while the old and new
        // passwords come from the caller.
        params.put("key", UserCache.getUser().getKey());
        params.put("userId", UserCache.getUser().getUserid());
        params.put("oldPass", oldPass);
        params.put("newPass", newPass);
        post(mContext, UPDATEPWD, params, responseHandler);
    }

    /**
     * Login-side counterpart of regCheckVerfiyCode, posting the same two fields to
     * loginCheckVerfiyCode.
     */
    static public void loginCheckVerfiyCode(Context mContext, String agentPhone, String verifyCode,
                                            JsonHttpResponseListener<RespString> responseHandler) {
        RequestParams params = new RequestParams();
        params.put("mobileNumber", agentPhone);
        params.put("verifyCode", verifyCode);
        post(mContext, loginCheckVerfiyCode, params, responseHandler);
    }

    /**
     * 忘记密码设置新密码请求
     * @param mContext
     * @param AsyncHttpResponseHandler
     * @param user
     * @param pwd
     * @return
     */
    static public String forgetPwd(Context mContext,
                                   AsyncHttpResponseHandler AsyncHttpResponseHandler, String user, String pwd) {
        // Only the mobile number and the new password are sent; no session key is read from
        // UserCache here.
        RequestParams requestParams= new RequestParams();
        requestParams.put("mobileNumber", user);
        requestParams.put("newPass", pwd);
        post(mContext, FINDPWD_SET_PWD, requestParams, AsyncHttpResponseHandler);
        // Returns the URL it posted to, not a response; the result arrives later through the
        // handler.
        return FINDPWD_SET_PWD;
    }

}
