/*
 * Static request builders for the group-buy server API: each one fills a RequestParams and hands
 * it to the inherited post together with the caller's response listener, which receives the typed
 * result. Every URL is BASE_URL plus HostConstants.CENTER_URL plus an endpoint path. Most calls
 * read key, userId or villageId from UserCache.getUser() at call time and dereference it without a
 * check, so a user object must be cached before they run. The verification-code and registration
 * calls add device details taken from CommonDeviceUtil and Build.
 */
package com.belvitra.hwcommunity.app.module.groupon.http;

import android.content.Context;
import android.os.Build;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.module.groupon.bean.BeanGrouponCheckOrder;
import com.belvitra.hwcommunity.app.module.groupon.bean.BeanGrouponDetail;
import com.belvitra.hwcommunity.app.module.groupon.bean.BeanGrouponIndex;
import com.belvitra.hwcommunity.app.module.groupon.bean.BeanGrouponOrder;
import com.belvitra.hwcommunity.app.module.groupon.bean.BeanGrouponSpecial;
import com.belvitra.hwcommunity.app.module.groupon.bean.BeanGrouponSubmitResult;
import com.belvitra.hwcommunity.app.user.BeanUser;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;

import java.util.List;

/**
 * BASE_URL, LISTSIZE and post are not declared here, so they come from KaoLaHttpClient.
 */
public class HttpGroupon extends KaoLaHttpClient {

    
    /** 拼团商品列表查询 */
    private static final String getGrpBugGoodsList = BASE_URL + HostConstants.CENTER_URL + "/grpBuyGoods/getGrpBuyGoodsList1.do";
    
    /**查询拼团商品信息*/
    private static final String getGrpBugGoodDetail = BASE_URL + HostConstants.CENTER_URL + "/grpBuyGoods/getGrpBuyGoodDetail1.do";
    
    /**提交拼团订单*/
    private static final String submitOrder=BASE_URL + HostConstants.CENTER_URL + "/grpBuyOrder/submitOrder2.do";
    
    /**支付*/
    private static final String confirmPay = BASE_URL + HostConstants.CENTER_URL + "/grpBuyOrder/confirmPay.do";
    
    /**查询商品剩余库存*/
    private static final String getGrpBuyGoodSurplusStock = BASE_URL + HostConstants.CENTER_URL + "/grpBuyGoods/getGrpBuyGoodSurplusStock.do";
   
    /**订单*/
    private static final String queryOrder = BASE_URL + HostConstants.CENTER_URL + "/grpBuyOrder/queryOrder2.do";
    
    /**校验订单*/
    private static final String checkOrder = BASE_URL + HostConstants.CENTER_URL + "/grpBuyOrder/checkOrder.do";
    
    /** 告诉我*/
    private static final String haveStockRemind = BASE_URL + HostConstants.CENTER_URL + "/grpBuyGoods/haveStockRemind.do";
    
    
    /**注册 发送验证码*/
    private static final String sendVerfiyCode = BASE_URL + HostConstants.CENTER_URL + "/grpBuyOrder/sendVerfiyCode.do";
    /**注册-检查验证码*/
    private static final String checkVerfiyCode = BASE_URL +HostConstants.CENTER_URL + "/grpBuyOrder/checkVerfiyCode.do";
    
    
    /**注册 免密码*/
    private static final String registerForApp = BASE_URL + HostConstants.CENTER_URL + "/grpBuyOrder/registerForApp.do";
    
    
    
    /**专场查询  */
    private static final String getGrpBuyGoodsSpecialList = BASE_URL + HostConstants.CENTER_URL + "/grpBuyGoods/getGrpBuyGoodsSpecialList.do";
    /***根据特卖场id查询特卖场商品 */
    private static final String getGrpBuyGoodsListBySpecialId = BASE_URL + HostConstants.CENTER_URL + "/grpBuyGoods/getGrpBuyGoodsListBySpecialId.do";
    

    /**分享链接*/
    public static final String GROUPON_DETAIL_SHARE_URL =   BASE_URL ;
    
    
    
    
    /**
     * 拼团商品列表查询
     * @param mContext
     * @param page
     * @param specialIdList
     * @param responseHandler
     */
    public static void getGrpBugGoodsList(Context mContext, int page,
            List<String> specialIdList,
            JsonHttpResponseListener<BeanGrouponIndex> responseHandler) {
        
        // Paged list request: page is sent as a decimal string, for example 2 becomes "2", and the
        // page size is the shared LISTSIZE constant.
        RequestParams params = new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        params.put("page", page + "");
        params.put("size", LISTSIZE);
        params.put("villageId", UserCache.getUser().getVillageId());
        // The whole list goes in as one parameter, and RequestParams decides how it is encoded on
        // the wire.
        params.put("specialIdList", specialIdList);
        post(mContext, getGrpBugGoodsList, params, responseHandler);
    }
        
    
    /**
     * 查询拼团商品信息
     * @param mContext
     * @param goodsId
     * @param responseHandler
     */
    public static void getGrpBugGoodDetail(Context mContext,String goodsId,JsonHttpResponseListener<BeanGrouponDetail> responseHandler){
        // Besides goodsId, this sends key, villageId and userId, all three read from the cached
        // user.
        RequestParams params = new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        params.put("goodsId", goodsId);
        params.put("villageId", UserCache.getUser().getVillageId());
        params.put("userId", UserCache.getUser().getUserid());
        post(mContext, getGrpBugGoodDetail, params, responseHandler);
    }
    
    
    /**
     * 提交订单 
     * @param mContext
     * @param goodsId
     * @param goodsCount
     * @param freightType 运费券Id
     * @param villageId
     * @param responseHandler
     */
    public static void submitOrder(Context mContext,String goodsId,String goodsCount,String freightType,String villageId,JsonHttpResponseListener<BeanGrouponSubmitResult> responseHandler){
        // villageId comes from the argument rather than the cached user, so an order can name a
        // village other than the stored one.
        RequestParams params = new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        params.put("villageId", villageId);
        params.put("userId", UserCache.getUser().getUserid());
        params.put("goodsId", goodsId);
        params.put("goodsCount", goodsCount);
        params.put("freightType", freightType);
        // The same freightType value is sent under both "freightType" and "type", so removing
        // either line changes what the server receives.
        params.put("type", freightType);
        
        // The device IMEI goes with the order as deviceId.
        params.put("deviceId", CommonDeviceUtil.getIMEI());
        post(mContext, submitOrder, params, responseHandler);
    }
    
    
    /**
     * 提交/支付
     * @param mContext
     * @param orderId
     * @param name
     * @param mobile
     * @param address
     * @param remark
     * @param addressId
     * @param payMethod
     * @param responseHandler
     */
    public static void confirmPay(Context mContext,String orderId,String name,String mobile,String address,String remark,String addressId,String payMethod,
            JsonHttpResponseListener<RespString> responseHandler){
        // Sends the orderId together with the delivery details and the payment method supplied by
        // the caller, plus the key and userId of the cached user; the reply is read as a
        // RespString.
        RequestParams params = new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        params.put("orderId", orderId);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("remark", remark);
        params.put("addressId", addressId);
        params.put("payMethod", payMethod);
        params.put("userId", UserCache.getUser().getUserid());
        post(mContext, confirmPay, params, responseHandler);
    }
    
    
    /**
     * 查询商品剩余库存
     * @param mContext
     * @param goodsId
     * @param responseHandler
     */
    public static void getGrpBuyGoodSurplusStock(Context mContext,String goodsId,
            BeanHttpHandleCallBack<RespString> responseHandler){
        // This is the only call that passes a BeanHttpHandleCallBack instead of a
        // JsonHttpResponseListener, so post must also accept that type.
        RequestParams params = new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        params.put("goodsId", goodsId);
        post(mContext, getGrpBuyGoodSurplusStock, params, responseHandler);
    }
    
    
    /**
     * 查询订单
     * @param mContext
     * @param orderId
     * @param responseHandler
     */
    public static void queryOrder(Context mContext,String orderId,JsonHttpResponseListener<BeanGrouponOrder> responseHandler){
        // Sends only key and orderId; the reply is parsed into BeanGrouponOrder.
        RequestParams params = new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        params.put("orderId", orderId);
        post(mContext, queryOrder, params, responseHandler);
    }

    /**
     * Sends the same goodsId and goodsCount pair as submitOrder, but with no village or freight
     * value, and reads the reply as BeanGrouponCheckOrder.
     */
    public static void checkOrder(Context mContext,String goodsId,String goodsCount,JsonHttpResponseListener<BeanGrouponCheckOrder> responseHandler){
        RequestParams params = new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        params.put("userId", UserCache.getUser().getUserid());
        params.put("goodsId", goodsId);
        params.put("goodsCount", goodsCount);
        post(mContext, checkOrder, params, responseHandler);
    }
    
    
    /**
     * 告诉我  
     * @param mContext
     * @param goodsId
     * @param responseHandler
     */
    public static void haveStockRemind(Context mContext,String goodsId,JsonHttpResponseListener<RespString> responseHandler){
        // Sends only key and goodsId, so the server can identify the user only through the key.
        RequestParams params = new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        params.put("goodsId", goodsId);
        post(mContext, haveStockRemind, params, responseHandler);
    }
    
    
    /**
     * 注册 发送验证码
     * @param mContext
     * @param agentPhone
     * @param smsType
     * @param responseHandler
     */
    public static void sendVerfiyCode(Context mContext, String agentPhone, String smsType, JsonHttpResponseListener<RespString> responseHandler){
        // Sends no key: only the phone number, the SMS type and a mac value that joins the Android
        // ID and the IMEI with no separator, for example "abc" and "123" giving "abc123".
        RequestParams params = new RequestParams();
        params.put("mobileNumber", agentPhone);
        params.put("mac", CommonDeviceUtil.getAndroidId() + CommonDeviceUtil.getIMEI());
        params.put("smsType", smsType);
        post(mContext, sendVerfiyCode, params, responseHandler);
    }
    
    /**
     * 校验验证码
     * @param mContext
     * @param mobileNumber
     * @param verifyCode
     * @param responseHandler
     */
    public static void checkVerfiyCode(Context mContext, String mobileNumber, String verifyCode,
            JsonHttpResponseListener<BeanUser> responseHandler) {
        
        // Sends the phone number and the code with the cached village and device details; a
        // successful reply is parsed into a BeanUser.
        RequestParams params = new RequestParams();
        params.put("mobileNumber", mobileNumber);
        params.put("verifyCode", verifyCode);
        params.put("villageId", UserCache.getUser().getVillageId());
        // Appending "" turns a null IMEI into the literal string "null", so the parameter is never
        // null.
        params.put("deviceId", CommonDeviceUtil.getIMEI() + "");
        // Build.MODEL and Build.VERSION.RELEASE come from the Android platform and go through the
        // same "" conversion.
        params.put("deviceName", Build.MODEL + "");
        params.put("osName", "Android");
        params.put("osVersion", Build.VERSION.RELEASE + "");
        post(mContext, checkVerfiyCode, params, responseHandler);
    }
    
    
    /**
     * 注册免密码
     * @param mContext
     * @param mobileNumber
     * @param responseHandler
     */
    public static void registerForApp(Context mContext,String mobileNumber,JsonHttpResponseListener<BeanUser> responseHandler){
        // Registers with only the phone number, the key and the cached villageId, with no
        // verification code; the reply is a BeanUser.
        RequestParams params = new RequestParams();
        params.put("mobileNumber", mobileNumber);
        params.put("key", UserCache.getUser().getKey());
        params.put("villageId", UserCache.getUser().getVillageId());
        post(mContext, registerForApp, params, responseHandler);
    }
    
    /**
     * 专场查询
     * @param mContext
     * @param responseHandler
     */
    public static void getGrpBuyGoodsSpecialList(Context mContext,JsonHttpResponseListener<BeanGrouponSpecial> responseHandler){
        // Carries no paging fields, only villageId and key.
        RequestParams params = new RequestParams();
        params.put("villageId", UserCache.getUser().getVillageId());
        params.put("key", UserCache.getUser().getKey());
        post(mContext, getGrpBuyGoodsSpecialList, params, responseHandler);
    }
    
   /**
    * 根据特卖场id查询特卖场商品
    * @param mContext
    * @param specialId
    * @param responseHandler
    */
    public static void getGrpBuyGoodsListBySpecialId(Context mContext,String specialId,JsonHttpResponseListener<BeanGrouponIndex> responseHandler){
        // Returns the same BeanGrouponIndex type as the paged list, but sends no page or size.
        RequestParams params = new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        params.put("villageId", UserCache.getUser().getVillageId());
        params.put("specialId", specialId);
        post(mContext, getGrpBuyGoodsListBySpecialId, params, responseHandler);
    }
           
    
    
}
