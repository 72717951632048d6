/*
 * Builds and sends the account-related HTTP requests of the app: login, guest login, registration,
 * verification codes, password reset, WeChat bind and unbind, nickname setup, logout and the
 * forced-update check. Each static method fills a RequestParams form and hands it to the inherited
 * post together with the caller's response handler, so results arrive only through that handler.
 * Some methods return the endpoint URL they posted to. Session values such as the key, openid and
 * villageId come from the user held in UserCache, and WeChat profile fields come from WxBiz, so
 * those sources must be populated before the related calls.
 */
package com.belvitra.hwcommunity.app.reqclient;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.app.module.login_register.http.HttpLogin;
import com.belvitra.hwcommunity.app.user.BeanUser;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.WxBiz;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;

/**
 * Holds only static helpers and constants; post and the unqualified BASE_URL used below are
 * inherited from KaoLaHttpClient.
 */
public class UserClient extends KaoLaHttpClient {
    /**
     * Public so other code can match login responses or failures against this address; it is built
     * from the inherited BASE_URL, not AppConstant.BASE_URL.
     */
    public static final String LOGIN = BASE_URL+"hw-sq-app-web/login/enter.do";
    private static final String UPDATE_PSW = AppConstant.CENTER_URL + "/modifyPassword.do";
    private static final String RESET_PSW = AppConstant.CENTER_URL + "/resetPassword.do";
    private static final String TAG = "UserClient";
    /**
     * A complete address fixed in code, not derived from AppConstant like the other endpoints.
     */
    private static final String FORCEUPDATE = "http://service.example:83/hoss-society/app4/app/update/getReleaseInfo.do";
    /**
     * app强制更新
     * @param mContext
     * @param mAsyncHttpResponseHandler
     * @param domain
     * @param versionCode
     * @param os
     * @return
     */
    public static String forceUpdate(Context mContext,AsyncHttpResponseHandler mAsyncHttpResponseHandler, String domain, String versionCode, String os){
    	// Sends the caller's domain, versionCode and os strings unchanged and returns the URL so
    	// the caller can tell which request answered.
    	String httpUrl = FORCEUPDATE;
    	RequestParams params = new RequestParams();
    	params.put("domain", domain);
    	params.put("versionCode", versionCode);
    	params.put("os", os);
    	post(mContext, httpUrl, params, mAsyncHttpResponseHandler);
    	return httpUrl;
    }
    public static void loginFromServer(final Context mContext, JsonHttpResponseListener<BeanUser> handler,String user, String password) {
        // A request is sent only when both fields are non-empty; TextUtils.isEmpty treats null and
        // "" alike.
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(password)) {
            final String httpUrl = LOGIN;
            RequestParams params = new RequestParams();
            params.put("mobileNumber",user);
            params.put("password",password);
            // Appending "" turns a null IMEI into the text "null". The same applies to the model
            // and release strings below, so the device fields are always non-null strings.
            params.put("deviceId",CommonDeviceUtil.getIMEI()+"");
            params.put("deviceName",Build.MODEL+"");
            params.put("osName","Android");
            params.put("osVersion",Build.VERSION.RELEASE+"");
            post(mContext, httpUrl, params, handler);
        } else {
            final String httpUrl = LOGIN;
            // With no network call, the failure is reported synchronously on the caller's thread
            // with status 400 and null headers, body and error. Handlers must therefore tolerate
            // nulls and an immediate callback.
            handler.onFailure(httpUrl, 400, null, null, null);
        }
    }
    public static String resetPassword(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler,String agentPhone, String verifyCode, String newPassword){
        // The reset path is appended to AppConstant.BASE_URL. The resulting string is what gets
        // posted and returned.
        String httpUrl=AppConstant.BASE_URL+RESET_PSW;
        RequestParams params=new RequestParams();
        params.put("agentPhone",agentPhone);
        params.put("verifyCode",verifyCode);
        params.put("newPassword",newPassword);
        post(mContext,httpUrl,params,asyncHttpResponseHandler);
        return  httpUrl;
    }
    /**
     * This overload takes mac from the caller, while the overload below derives it from the
     * device.
     */
    public static String sendVerifyCode(Context mContext,AsyncHttpResponseHandler asyncHttpResponseHandler,String number,String mac,String type) {
        String httpUrl=HttpLogin.SEND_VERIFY;
        RequestParams params=new RequestParams();
        params.put("mobileNumber",number);
        params.put("mac",mac);
        params.put("smsType",type);
        post(mContext,httpUrl,params,asyncHttpResponseHandler);
        return httpUrl;
    }

    /**
     * 获取手机验证码(获取接口的类型)
     */
    public static void sendVerifyCode(final Context mContext,String number,String type,final JsonHttpResponseListener<RespString> handler) {
        String httpUrl=HttpLogin.SEND_VERIFY;
        RequestParams params=new RequestParams();
        params.put("mobileNumber",number);
        // String.valueOf turns a null Android ID into "null". For example, an ID "a1" and IMEI
        // "35" give the mac value "a135".
        params.put("mac", String.valueOf(CommonDeviceUtil.getAndroidId()) + CommonDeviceUtil.getIMEI());
        params.put("smsType",type);
        // Unlike its overload, this version returns nothing, and the typed listener receives the
        // parsed RespString.
        post(mContext, httpUrl, params, handler);
    }

    /**
     * 检验验证码
     * @param context
     * @param handler
     * @param number
     * @param verifyCode
     */
    public static String judgeVerifyCode(Context context,AsyncHttpResponseHandler handler,String number,String verifyCode){
        // Only checks the number and code pair on the server; the result goes to the handler and
        // nothing is stored here.
        String httpUrl= HttpLogin.JUDGE_VERIFYCODE;
        RequestParams params=new RequestParams();
        params.put("mobileNumber",number);
        params.put("verifyCode",verifyCode);
        post(context, httpUrl, params, handler);
        return httpUrl;
    }

    /**
     * 微信登入设置密码
     * @param mContext
     * @param asyncHttpResponseHandler
     * @param mobileNumber
     * @param password
     * @param isNewUser
     * @return
     */
    public static String setWxPassword(Context mContext, AsyncHttpResponseHandler asyncHttpResponseHandler , String mobileNumber , String password , int isNewUser){
        // WxBiz.getWx is called again for each field, so all of these values come from whatever
        // WeChat profile it holds at this moment.
        String openid = WxBiz.getWx(mContext).getOpenid();
        String unionid = WxBiz.getWx(mContext).getUnionid();
        String nickname = WxBiz.getWx(mContext).getNickname();
        String headimgurl = WxBiz.getWx(mContext).getHeadimgurl();
        String country = WxBiz.getWx(mContext).getCountry();
        String province = WxBiz.getWx(mContext).getProvince();
        String city = WxBiz.getWx(mContext).getCity();
        // The location parts are joined with no separator. Country "A", province "B" and city "C"
        // give "ABC", and a null part becomes the text "null".
        String location = country+province+city;
        int sex = WxBiz.getWx(mContext).getSex();
        String httpUrl = AppConstant.BASE_URL + "/hw-sq-app-web/weixin/bindMobileLogin.do";
        RequestParams params = new RequestParams();
        params.put("mobileNumber", mobileNumber);
        params.put("password", password);
        // The int flag and sex are sent as decimal strings, for example 1 becomes "1".
        params.put("isNewUser", isNewUser+"");
        params.put("openid", openid);
        params.put("unionid", unionid);
        params.put("nickname", nickname);
        params.put("sex",sex+ "");
        params.put("headimgurl",headimgurl);
        params.put("location",location);
        post(mContext, httpUrl, params, asyncHttpResponseHandler);
        return httpUrl;
    }

    /**
     * 绑定手机
     * @param mContext
     * @param asyncHttpResponseHandler
     * @return
     */
    public static String BindMobile(final Context mContext, final AsyncHttpResponseHandler asyncHttpResponseHandler,final String phone,final String verify){
        // The openid and key come from the cached user, not from the WeChat profile used by
        // setWxPassword and skipBind.
        String openid = UserCache.getUser().getOpenid();
        String key= UserCache.getUser().getKey();
        String httpUrl = AppConstant.BASE_URL + "/hw-sq-app-web/weixin/bindMobile.do";
        RequestParams params = new RequestParams();
        params.put("key",key);
        params.put("mobileNumber",phone);
        // The verify argument is sent under the "password" key.
        params.put("password",verify);
        params.put("openid",openid);
        post(mContext, httpUrl, params, asyncHttpResponseHandler);
        return httpUrl;
    }

    /**
     * 跳过绑定手机
     * @param mContext
     * @param asyncHttpResponseHandler
     * @return
     */
    public static String skipBind(Context mContext, AsyncHttpResponseHandler asyncHttpResponseHandler){
        // Sends the same WeChat profile fields as setWxPassword, but with no mobile number or
        // password.
        String openid = WxBiz.getWx(mContext).getOpenid();
        String unionid = WxBiz.getWx(mContext).getUnionid();
        String nickname = WxBiz.getWx(mContext).getNickname();
        String headimgurl = WxBiz.getWx(mContext).getHeadimgurl();
        String country = WxBiz.getWx(mContext).getCountry();
        String province = WxBiz.getWx(mContext).getProvince();
        String city = WxBiz.getWx(mContext).getCity();
        // Same separator-free joining as in setWxPassword.
        String location = country+province+city;
        int sex = WxBiz.getWx(mContext).getSex();
        String httpUrl = AppConstant.BASE_URL + "/hw-sq-app-web/weixin/skipBindLogin.do";
        RequestParams params = new RequestParams();
        params.put("openid", openid);
        params.put("unionid",unionid);
        params.put("nickname",nickname);
        params.put("sex",sex+"");
        params.put("headimgurl",headimgurl);
        params.put("location",location);
        post(mContext, httpUrl, params, asyncHttpResponseHandler);
        return httpUrl;
    }

    /**
     * 解除绑定微信
     * @param mContext
     * @param asyncHttpResponseHandler
     * @return
     */
    public static String removeBind(Context mContext, AsyncHttpResponseHandler asyncHttpResponseHandler){
        // All three identifiers are read from the cached user, so nothing about the account is
        // passed in by the caller.
        String key = UserCache.getUser().getKey();
        String openid = UserCache.getUser().getOpenid();
        String userId = UserCache.getUser().getUserid();
        String httpUrl = AppConstant.BASE_URL + "/hw-sq-app-web/weixin/unbindWeixin.do";
        RequestParams params = new RequestParams();
        params.put("key",key);
        params.put("openid", openid);
        params.put("userId",userId);
        post(mContext, httpUrl, params, asyncHttpResponseHandler);
        return httpUrl;
    }

    /**
     * 微信登入创建昵称
     * @param mContext
     * @param asyncHttpResponseHandler
     * @return
     */
    public static String setNick(Context mContext, AsyncHttpResponseHandler asyncHttpResponseHandler , String key , String nickname , String mobileNumber){
        // Unlike most session calls here, the key is taken as an argument instead of being read
        // from UserCache.
        String httpUrl = AppConstant.BASE_URL + "/hw-sq-app-web/me/setUserNickname.do";
        RequestParams params = new RequestParams();
        params.put("key",key);
        params.put("nickname",nickname);
        params.put("mobileNumber",mobileNumber);
        post(mContext, httpUrl, params, asyncHttpResponseHandler);
        return httpUrl;
    }
    /**
     * 退出登入
     * @param mContext
     * @param asyncHttpResponseHandler
     * @return
     */
    public static String Logout(Context mContext, AsyncHttpResponseHandler asyncHttpResponseHandler , String key){
        // Only tells the server to end the session for this key; clearing the local UserCache is
        // left to the caller.
        String httpUrl = AppConstant.BASE_URL + "/hw-sq-app-web/login/logout.do";
        RequestParams params = new RequestParams();
        params.put("key",key);
        post(mContext, httpUrl, params, asyncHttpResponseHandler);
        return httpUrl;
    }
    public static String getFindCommonDictByDictId(Context mContext, AsyncHttpResponseHandler mAsyncHttpResponseHandler) {
        // The endpoint comes from AppConstant.FINDHASICONSHOPTYPE, and the only parameter is the
        // cached user's key.
        String httpUrl = AppConstant.FINDHASICONSHOPTYPE;
        RequestParams params = new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        post(mContext, httpUrl, params, mAsyncHttpResponseHandler);
        return httpUrl;
    }
    /**
     * 获取昵称列表
     * @param context
     * @param handler
     * @return
     */
    public static String getCreateNickName(Context context, AsyncHttpResponseHandler handler)  {
        // Sends only the cached key and returns the list endpoint; the list itself arrives through
        // the handler.
        String httpUrl = AppConstant.CREATENICKNAME;
        RequestParams params = new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        post(context, httpUrl, params, handler);
        return httpUrl;
    }
    /**
     * 游客登录
     */
    public static String getGuestLogin(Context mContext, JsonHttpResponseListener<BeanUser> mAsyncHttpResponseHandler){
        // Sends only device and OS details, with no credentials; the typed listener receives the
        // resulting BeanUser.
        String httcUrl = AppConstant.GUESTLOGIN;
        RequestParams params = new RequestParams();
        params.put("deviceId",CommonDeviceUtil.getIMEI()+"");
        params.put("deviceName",Build.MODEL+"");
        params.put("osName","Android");
        params.put("osVersion",Build.VERSION.RELEASE+"");
        post(mContext, httcUrl, params, mAsyncHttpResponseHandler);
        return httcUrl;
    }
    /**
     * 游客绑定手机新接口
     */
    public static String GuestNewBindMobile(Context context, AsyncHttpResponseHandler handler,final String phone,final String verify
            ,final String nick)  {
        // The key belongs to the current guest session held in UserCache and links the phone to
        // that guest.
        String key= UserCache.getUser().getKey();
        String httpUrl=AppConstant.GUESTBINDMOBIL;
        RequestParams params=new RequestParams();
        params.put("key",key);
        params.put("mobileNumber",phone);
        // The verify argument is sent under the "password" key, as in BindMobile.
        params.put("password",verify);
        params.put("nickname",nick);
        // The IMEI is passed as returned, without the "" concatenation used in the login calls.
        params.put("deviceId",CommonDeviceUtil.getIMEI());
        post(context, httpUrl, params, handler);
        return httpUrl;
    }

    /**
     * 游客绑定手机老接口(登录)
     */
    public static String GuestOldBindMobile(Context context, AsyncHttpResponseHandler handler,final String phone,final String verify)  {
        // Same as GuestNewBindMobile but without a nickname, and it posts to the older bind
        // endpoint.
        String key= UserCache.getUser().getKey();
        String httpUrl=AppConstant.GUESTBINDMOBILOLD;
        RequestParams params=new RequestParams();
        params.put("key",key);
        params.put("mobileNumber",phone);
        params.put("password",verify);
        params.put("deviceId",CommonDeviceUtil.getIMEI());
        post(context, httpUrl, params, handler);
        return httpUrl;
    }
    /**
     * 注册
     * @param context
     * @param handler
     */
    public static String register(Context context, AsyncHttpResponseHandler handler,String number, String password,String code){
        // This path is appended to AppConstant.BASE_URL with no leading slash.
        String httpUrl=AppConstant.BASE_URL+"hw-sq-app-web/reg/commit2.do";
        RequestParams params=new RequestParams();
        params.put("password",password);
        params.put("mobileNumber",number);
        params.put("verifyCode",code);
        // villageId is read from the cached user, so any village already chosen on that user
        // object is sent with the registration.
        params.put("villageId", UserCache.getUser().getVillageId());
        // The same device fields as loginFromServer, so the server receives identical device
        // information for registration and login.
        params.put("deviceId",CommonDeviceUtil.getIMEI()+"");
        params.put("deviceName",Build.MODEL+"");
        params.put("osName","Android");
        params.put("osVersion",Build.VERSION.RELEASE+"");
        post(context, httpUrl, params, handler);
        return httpUrl;
    }

}
