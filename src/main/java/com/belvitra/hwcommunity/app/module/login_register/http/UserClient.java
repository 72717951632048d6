/*
 * Holds the sign-in and social-account requests: password login, guest login, and binding,
 * skipping or removing a WeChat link to a mobile number. Each static method builds form fields and
 * passes them to the inherited post with the caller's handler, and all but loginFromServer return
 * the URL they posted to. Profile data for the WeChat sign-in requests comes from
 * WxBiz.getWx(mContext), while bindMobile and removeBind read the session key, openid and user id
 * from UserCache, so they expect a signed-in user. The code sending and checking helpers reuse
 * HttpLogin's registration URLs instead of defining their own.
 */
package com.belvitra.hwcommunity.app.module.login_register.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.user.BeanUser;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.WxBiz;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;

/**
 * 用户相关网络请求的model
 *
 */

public class UserClient extends KaoLaHttpClient {


    /**
     * These URLs are BASE_URL followed directly by the path; unlike HttpLogin, no
     * HostConstants.CENTER_URL segment is inserted.
     */
    public final static String LOGIN = new StringBuilder().append(BASE_URL)
            .append("hw-sq-app-web/login/enter.do").toString();
    public final static String GUESTLOGIN = new StringBuilder().append(BASE_URL)
            .append("hw-sq-app-web/guest/login.do").toString();
    public final static String BINDMOBILE = new StringBuilder().append(BASE_URL).append("/hw-sq-app-web/weixin/bindMobile.do")
            .toString();//  绑定手机号并关联微信,已登录
    public final static String BINDMOBILEWEIXIN = new StringBuilder().append(BASE_URL).append("/hw-sq-app-web/weixin/bindMobileLogin.do")
            .toString();  //绑定手机号注册,未登录
    public final static String SKIPBIND = new StringBuilder().append(BASE_URL).append("/hw-sq-app-web/weixin/skipBindLogin.do")
            .toString();
    public final static String REMOVEBIND = new StringBuilder().append(BASE_URL).append("/hw-sq-app-web/weixin/unbindWeixin.do")
            .toString();

    /**
     * 根据手机号和密码登录,获取用户信息
     *
     * @param mContext            上下文
     * @param responseHandler     请求回调监听
     * @param loginName           登录名
     * @param password            登录密码
     */
    public static void loginFromServer(Context mContext, JsonHttpResponseListener<BeanUser> responseHandler,
                                       String loginName, String password) {
        // An empty or null login name or password short-circuits: the handler gets onFailure with
        // the LOGIN URL, status 400 and three nulls, and no request is sent; for example loginName
        // "" fails here at once whatever the password.
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(password)) {
            responseHandler.onFailure(LOGIN, 400, null, null, null);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobileNumber", loginName);
        params.put("password", password);
        // The device fields are the same four that HttpLogin.setPassword and getGuestLogin send:
        // IMEI, model, "Android" and the OS release.
        params.put("deviceId", new StringBuilder().append(CommonDeviceUtil.getIMEI()).toString());
        params.put("deviceName", new StringBuilder().append(Build.MODEL).toString());
        params.put("osName", "Android");
        params.put("osVersion", new StringBuilder().append(Build.VERSION.RELEASE).toString());
        post(mContext, LOGIN, params, responseHandler);
      }

    /**
     * 发送短信验证码
     *
     * @param mContext                上下文
     * @param AsyncHttpResponseHandler 请求回调监听
     * @param agentPhone              手机号
     * @param mac
     * @param smsType                 短信类型
     * @return
     */
    public static String sendVerifyCode(Context mContext,
                                        AsyncHttpResponseHandler AsyncHttpResponseHandler, String agentPhone,
                                        String mac, String smsType) {
        // Unlike HttpLogin.regSendVerfiyCode, the caller supplies the mac value instead of it
        // being built from the Android ID and IMEI.
        String httpUrl = HttpLogin.SEND_VERIFY;
        RequestParams params = new RequestParams();
        params.put("mobileNumber", agentPhone);
        params.put("mac", mac);
        params.put("smsType", smsType);
        post(mContext, httpUrl, params, AsyncHttpResponseHandler);
        return httpUrl;
    }

    /**
     * 判断验证码
     *
     * @param mContext                上下文
     * @param AsyncHttpResponseHandler 请求回调监听
     * @param agentPhone              手机号
     * @param verifyCode              验证码
     * @return
     */
    public static String judgeVerifyCode(Context mContext,
                                         AsyncHttpResponseHandler AsyncHttpResponseHandler,
                                         String agentPhone, String verifyCode) {
        // Posts to the same registration check endpoint as HttpLogin.regCheckVerfiyCode, but
        // accepts any AsyncHttpResponseHandler.
        String httpUrl = HttpLogin.JUDGE_VERIFYCODE;
        RequestParams params = new RequestParams();
        params.put("mobileNumber", agentPhone);
        params.put("verifyCode", verifyCode);
        post(mContext, httpUrl, params, AsyncHttpResponseHandler);
        return httpUrl;
    }

    /**
     * 微信登录,绑定手机号并设置密码
     *
     * @param mContext                上下文
     * @param AsyncHttpResponseHandler 请求回调监听
     * @param mobileNumber            手机号
     * @param password                输入的密码
     * @param isNewUser               是否为新用户
     */
    public static String setWxPassword(Context mContext,
                                       AsyncHttpResponseHandler AsyncHttpResponseHandler,
                                       String mobileNumber, String password, int isNewUser) {
        // Each profile field is read from the WeChat data that WxBiz returns for this context.
        String openid = WxBiz.getWx(mContext).getOpenid();
        String unionid = WxBiz.getWx(mContext).getUnionid();
        String nickname = WxBiz.getWx(mContext).getNickname();
        String headimgurl = WxBiz.getWx(mContext).getHeadimgurl();
        String country = WxBiz.getWx(mContext).getCountry();
        String province = WxBiz.getWx(mContext).getProvince();
        String city = WxBiz.getWx(mContext).getCity();
        // Joins country, province and city with no separator; country "X", province "Y" and city
        // "Z" give "XYZ".
        String location = country + province + city;
        int sex = WxBiz.getWx(mContext).getSex();
        // The bind-and-register endpoint serves a user who is not yet signed in, which is why no
        // session key is sent.
        String httpUrl = BINDMOBILEWEIXIN;
        RequestParams params = new RequestParams();
        params.put("mobileNumber", mobileNumber);
        params.put("password", password);
        // isNewUser and sex are ints turned into strings by appending "", so 1 is sent as "1".
        params.put("isNewUser", isNewUser + "");
        params.put("openid", openid);
        params.put("unionid", unionid);
        params.put("nickname", nickname);
        params.put("sex", sex + "");
        params.put("headimgurl", headimgurl);
        params.put("location", location);
        post(mContext, httpUrl, params, AsyncHttpResponseHandler);
        return httpUrl;
    }

    /**
     * 绑定手机号,绑定微信
     *
     * @param mContext
     * @param AsyncHttpResponseHandler
     * @param mobileNumber
     * @param password
     * @return
     */
    public static String bindMobile(Context mContext,
                                    AsyncHttpResponseHandler AsyncHttpResponseHandler,
                                    String mobileNumber, String password) {
        // The openid comes from the cached user rather than from WxBiz, and the session key ties
        // the request to the signed-in account.
        String openid = UserCache.getUser().getOpenid();
        String key = UserCache.getUser().getKey();
        String httpUrl = BINDMOBILE;
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("mobileNumber", mobileNumber);
        params.put("password", password);
        params.put("openid", openid);
        post(mContext, httpUrl, params, AsyncHttpResponseHandler);
        return httpUrl;
    }

    /**
     * 微信登录,暂不绑定手机号
     */
    public static String skipBind(Context mContext,
                                  AsyncHttpResponseHandler AsyncHttpResponseHandler) {
        // Sends the same WeChat profile fields as setWxPassword, but without mobile number,
        // password or isNewUser.
        String openid = WxBiz.getWx(mContext).getOpenid();
        String unionid = WxBiz.getWx(mContext).getUnionid();
        String nickname = WxBiz.getWx(mContext).getNickname();
        String headimgurl = WxBiz.getWx(mContext).getHeadimgurl();
        String country = WxBiz.getWx(mContext).getCountry();
        String province = WxBiz.getWx(mContext).getProvince();
        String city = WxBiz.getWx(mContext).getCity();
        String location = country + province + city;
        int sex = WxBiz.getWx(mContext).getSex();
        String httpUrl = SKIPBIND;
        RequestParams params = new RequestParams();
        params.put("openid", openid);
        params.put("unionid", unionid);
        params.put("nickname", nickname);
        params.put("sex", sex + "");
        params.put("headimgurl", headimgurl);
        params.put("location", location);
        post(mContext, httpUrl, params, AsyncHttpResponseHandler);
        return httpUrl;
    }

    /**
     * 解绑微信
     *
     */
    public static String removeBind(Context mContext,
                                    AsyncHttpResponseHandler AsyncHttpResponseHandler) {
        // All three identifiers come from UserCache, so a signed-in user with a stored openid is
        // expected.
        String key = UserCache.getUser().getKey();
        String openid = UserCache.getUser().getOpenid();
        String userId = UserCache.getUser().getUserid();
        String httpUrl = REMOVEBIND;
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("openid", openid);
        params.put("userId", userId);
        post(mContext, httpUrl, params, AsyncHttpResponseHandler);
        return httpUrl;
    }

    /**
     * Sends only the device fields and no credentials; the reply is parsed into a BeanUser as with
     * a password login, and GUESTLOGIN is returned.
     */
    public static String getGuestLogin(Context mContext,
                                       JsonHttpResponseListener<BeanUser> responseHandler) {
        RequestParams params = new RequestParams();
        params.put("deviceId", new StringBuilder().append(CommonDeviceUtil.getIMEI()).toString());
        params.put("deviceName", new StringBuilder().append(Build.MODEL).toString());
        params.put("osName", "Android");
        params.put("osVersion", new StringBuilder().append(Build.VERSION.RELEASE).toString());
        post(mContext, GUESTLOGIN, params, responseHandler);
        return GUESTLOGIN;
    }

}
