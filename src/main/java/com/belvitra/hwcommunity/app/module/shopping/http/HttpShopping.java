/*
 * Wraps the group-buy shopping cart endpoints as static methods. Each one builds a RequestParams
 * form, adds the logged-in user's key from UserCache, and hands it to the inherited post along
 * with a listener whose type parameter names the expected response bean. Every endpoint URL is
 * BASE_URL plus HostConstants.CENTER_URL plus a fixed path, built once when the class is loaded.
 * Most calls also send the user's villageId, and the cart is addressed by a single id, a
 * comma-separated idCollection, or an orderId. No state is kept between calls: key and village are
 * read from UserCache on each request, so a change of user takes effect on the next call.
 */
package com.belvitra.hwcommunity.app.module.shopping.http;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanCheckShoppingCart;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanCreateShoppingCart;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanShoppingCart;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanShoppingCartInfo;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanShoppingCartList;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespInt;
import com.belvitra.hwcommunity.common.http.bean.RespString;

import org.json.JSONArray;

public class HttpShopping extends KaoLaHttpClient
{
    /**
     * Static final, so each URL is fixed from the BASE_URL and CENTER_URL values present when the
     * class initializes; later changes to those values do not reach these strings.
     */
    private static final String createGrpBuyShoppingCart                        = BASE_URL + HostConstants.CENTER_URL
                                                                                        + "/grpBuyShoppingCart/createGrpBuyShoppingCart.do";

    private static final String deleteGrpBuyShoppingCartById                    = BASE_URL
                                                                                        + HostConstants.CENTER_URL
                                                                                        + "/grpBuyShoppingCart/deleteGrpBuyShoppingCartById.do";

    private static final String updateGrpBuyShoppingCart                        = BASE_URL + HostConstants.CENTER_URL
                                                                                        + "/grpBuyShoppingCart/updateGrpBuyShoppingCart.do";

    private static final String queryGrpBuyShoppingCartList                     = BASE_URL + HostConstants.CENTER_URL
                                                                                        + "/grpBuyShoppingCart/queryGrpBuyShoppingCartList.do";

    private static final String getGrpBuyShoppingCartAllCount                   = BASE_URL + HostConstants.CENTER_URL
                                                                                        + "/grpBuyShoppingCart/getGrpBuyShoppingCartAllCount.do";

    private static final String getGrpBuyShoppingCartInfo                       = BASE_URL + HostConstants.CENTER_URL
                                                                                        + "/grpBuyShoppingCart/getGrpBuyShoppingCartInfo.do";

    private static final String getAndCheckLimitCountGrpBuyShoppingCartInfo     = BASE_URL + HostConstants.CENTER_URL
                                                                                        + "/grpBuyShoppingCart/getAndCheckLimitCountGrpBuyShoppingCartInfo.do";

    private static final String changeGrpBuyShoppingCartDeliveryType            = BASE_URL + HostConstants.CENTER_URL
                                                                                        + "/grpBuyShoppingCart/changeGrpBuyShoppingCartDeliveryType.do";

    private static final String getGrpBuyShoppingCartDeliveryType               = BASE_URL + HostConstants.CENTER_URL
                                                                                        + "/grpBuyShoppingCart/getGrpBuyShoppingCartDeliveryType.do";

    private static final String submitGrpBuyOrder                               = BASE_URL + HostConstants.CENTER_URL
                                                                                        + "/grpBuyShoppingCart/submitGrpBuyOrder.do";

    private static final String checkGrpBuyShoppingCart                         = BASE_URL + HostConstants.CENTER_URL
                                                                                        + "/grpBuyShoppingCart/checkGrpBuyShoppingCart.do";

    private static final String checkGoodsDeliverType                           = BASE_URL + HostConstants.CENTER_URL
                                                                                        + "/grpBuyShoppingCart/checkGoodsDeliverType.do";

    private static final String deleteCanNotDeliverGoods                        = BASE_URL + HostConstants.CENTER_URL
                                                                                        + "/grpBuyShoppingCart/deleteCanNotDeliverGoods.do";

    private static final String getGrpBuyShoppingCartInfoByOrderId              = BASE_URL + HostConstants.CENTER_URL
                                                                                        + "/grpBuyShoppingCart/getGrpBuyShoppingCartInfoByOrderId.do";

    private static final String redoGrpBuyShoppingCart                          = BASE_URL + HostConstants.CENTER_URL
                                                                                        + "/grpBuyShoppingCart/redoGrpBuyShoppingCart.do";

    private static final String confirmPay                                      = BASE_URL + HostConstants.CENTER_URL
                                                                                        + "/grpBuyShoppingCart/confirmPay.do";
    /**
     * 创建拼团购物车信息
     * 
     * @param mContext
     * @param goodsId
     * @param handler
     */
    public static void createGrpBuyShoppingCart( Context mContext, String goodsId,
            JsonHttpResponseListener<BeanCreateShoppingCart> handler )
    {
        // Sends only key, goodsId and villageId; unlike updateGrpBuyShoppingCart, no count or
        // userId is included.
        RequestParams params = new RequestParams();
        params.put( "key", UserCache.getUser().getKey() );
        params.put( "goodsId", goodsId );
        params.put( "villageId", UserCache.getUser().getVillageId() );
        post( mContext, createGrpBuyShoppingCart, params, handler );
    }

    /**
     * 删除拼团购物车信息
     * 
     * @param mContext
     * @param id
     * @param handler
     */
    public static void deleteGrpBuyShoppingCartById( Context mContext, String id, JsonHttpResponseListener<RespString> handler )
    {
        RequestParams params = new RequestParams();
        params.put( "key", UserCache.getUser().getKey() );
        params.put( "id", id );
        // The row is identified by id alone beside the key; no villageId is sent here.
        post( mContext, deleteGrpBuyShoppingCartById, params, handler );
    }

    /**
     * 更新拼团购物车信息
     * 
     * @param mContext
     * @param id
     * @param goodsCount
     * @param handler
     */
    public static void updateGrpBuyShoppingCart( Context mContext, String id, String goodsCount,
            JsonHttpResponseListener<BeanShoppingCart> handler )
    {
        RequestParams params = new RequestParams();
        params.put( "key", UserCache.getUser().getKey() );
        // The only method here that sends userId explicitly; goodsCount travels as a string such
        // as "3" and is not checked on the client.
        params.put( "userId", UserCache.getUser().getUserid() );
        params.put( "goodsCount", goodsCount );
        params.put( "id", id );
        post( mContext, updateGrpBuyShoppingCart, params, handler );
    }

    /**
     * 查询拼团购物车列表
     * 
     * @param mContext
     * @param page
     * @param handler
     */
    public static void queryGrpBuyShoppingCartList( Context mContext, String page,
            JsonHttpResponseListener<BeanShoppingCartList> handler )
    {
        RequestParams params = new RequestParams();
        params.put( "key", UserCache.getUser().getKey() );
        params.put( "villageId", UserCache.getUser().getVillageId() );
        params.put( "page", page );
        // The page size is fixed at "99" and only the page number comes from the caller, so a cart
        // longer than 99 rows needs another page request.
        params.put( "size", "99" );
        post( mContext, queryGrpBuyShoppingCartList, params, handler );
    }

    /**
     * 获取拼团购物车中总商品数量
     * 
     * @param mContext
     * @param handler
     */
    public static void getGrpBuyShoppingCartAllCount( Context mContext, JsonHttpResponseListener<RespInt> handler )
    {
        RequestParams params = new RequestParams();
        params.put( "key", UserCache.getUser().getKey() );
        // Only the key is sent; unlike the list query, no villageId goes with it.
        post( mContext, getGrpBuyShoppingCartAllCount, params, handler );
    }

    /**
     * 根据拼团购物车Id获取购物车信息
     * 
     * @param mContext
     * @param ids
     *            参数多个ID，逗号隔开
     * @param flag
     * @param handler
     */
    public static void getGrpBuyShoppingCartInfo( Context mContext, String ids, String flag,
            JsonHttpResponseListener<BeanShoppingCartInfo> handler )
    {
        RequestParams params = new RequestParams();
        params.put( "key", UserCache.getUser().getKey() );
        params.put( "villageId", UserCache.getUser().getVillageId() );
        // idCollection is a comma-separated id string passed through unchanged, e.g. "11,12,13",
        // and flag is forwarded exactly as the caller gives it.
        params.put( "idCollection", ids );
        params.put( "flag", flag );
        post( mContext, getGrpBuyShoppingCartInfo, params, handler );
    }

    /**
     * 系统检测指定拼团购物车是否限量
     * 
     * @param mContext
     * @param ids
     * @param handler
     */
    public static void getAndCheckLimitCountGrpBuyShoppingCartInfo( Context mContext, String ids,
            JsonHttpResponseListener<BeanShoppingCartInfo> handler )
    {
        RequestParams params = new RequestParams();
        params.put( "key", UserCache.getUser().getKey() );
        params.put( "villageId", UserCache.getUser().getVillageId() );
        params.put( "idCollection", ids );
        // Same parameters as getGrpBuyShoppingCartInfo without flag, and parsed into the same
        // BeanShoppingCartInfo.
        post( mContext, getAndCheckLimitCountGrpBuyShoppingCartInfo, params, handler );
    }

    /**
     * 更改商品配送方式
     * 
     * @param mContext
     * @param changeTypeList
     * @param handler
     */
    public static void changeGrpBuyShoppingCartDeliveryType( Context mContext, JSONArray changeTypeList,
            JsonHttpResponseListener<RespString> handler )
    {
        RequestParams params = new RequestParams();
        params.put( "key", UserCache.getUser().getKey() );
        params.put( "villageId", UserCache.getUser().getVillageId() );
        // The whole JSONArray goes in as one parameter value, not as one form field per entry.
        params.put( "changeDeliveryTypeList", changeTypeList );
        post( mContext, changeGrpBuyShoppingCartDeliveryType, params, handler );
    }

    /**
     * 根据购物车Id获取购物车配送方式
     * 
     * @param mContext
     * @param idCollection
     *            已逗号分割的购物车id
     * @param flag
     *            为true时传"1"，否则传空字符串
     * @param handler
     */
    public static void getGrpBuyShoppingCartDeliveryType( Context mContext, String idCollection, boolean flag,
            JsonHttpResponseListener<BeanShoppingCartList> handler )
    {
        RequestParams params = new RequestParams();
        params.put( "key", UserCache.getUser().getKey() );
        params.put( "villageId", UserCache.getUser().getVillageId() );
        params.put( "idCollection", idCollection );
        // The boolean is mapped to strings: true sends "1", false sends an empty string rather
        // than leaving the parameter out.
        if (flag) {
            params.put( "flag", "1" );
        }
        else {
            params.put( "flag", "" );
        }
        post( mContext, getGrpBuyShoppingCartDeliveryType, params, handler );
    }

    /**
     * 购物车下单
     * @param mContext
     * @param idCollection
     * @param payMethod
     * @param remark
     * @param name
     * @param mobile
     * @param address
     * @param handler
     */
    public static void submitGrpBuyOrder( Context mContext, String idCollection, String payMethod, String remark,
            String name, String mobile, String address, JsonHttpResponseListener<RespString> handler )
    {
        RequestParams params = new RequestParams();
        // Contact name, mobile and address are sent as plain form fields next to the cart ids and
        // pay method; none of them is checked here, so the caller must check them first.
        params.put( "key", UserCache.getUser().getKey() );
        params.put( "villageId", UserCache.getUser().getVillageId() );
        params.put( "idCollection", idCollection );
        params.put( "payMethod", payMethod );
        params.put( "remark", remark );
        params.put( "name", name );
        params.put( "mobile", mobile );
        params.put( "address", address );
        post( mContext, submitGrpBuyOrder, params, handler );
    }

    /**
     * 检测指定购物车商品是否允许购买
     * 
     * @param mContext
     * @param idCollection
     *            以逗号分割的ID集合
     * @param handler
     */
    public static void checkGrpBuyShoppingCart( Context mContext, String idCollection,
            JsonHttpResponseListener<BeanCheckShoppingCart> handler )
    {
        RequestParams params = new RequestParams();
        params.put( "key", UserCache.getUser().getKey() );
        params.put( "villageId", UserCache.getUser().getVillageId() );
        params.put( "idCollection", idCollection );
        // The reply is parsed into BeanCheckShoppingCart, which no other method in this class
        // uses.
        post( mContext, checkGrpBuyShoppingCart, params, handler );
    }

    /**
     * 根据用户地址选择配送方式
     * 
     * @param mContext
     * @param idCollection
     *            以逗号分割的ID集合
     * @param addressStr
     * @param handler
     */
    public static void checkGoodsDeliverType( Context mContext, String idCollection, String addressStr,
            JsonHttpResponseListener<BeanShoppingCartList> handler )
    {
        RequestParams params = new RequestParams();
        params.put( "key", UserCache.getUser().getKey() );
        params.put( "villageId", UserCache.getUser().getVillageId() );
        params.put( "idCollection", idCollection );
        params.put( "address", addressStr );
        // Answers with a cart list, the same bean type as queryGrpBuyShoppingCartList, so the
        // delivery result per row arrives in that shape.
        post( mContext, checkGoodsDeliverType, params, handler );
    }

    /**
     * 删除超落点配送的商品
     * 
     * @param mContext
     * @param idCollection
     * @param addressStr
     * @param handler
     */
    public static void deleteCanNotDeliverGoods( Context mContext, String idCollection, String addressStr,
            JsonHttpResponseListener<RespString> handler )
    {
        RequestParams params = new RequestParams();
        params.put( "key", UserCache.getUser().getKey() );
        params.put( "villageId", UserCache.getUser().getVillageId() );
        params.put( "idCollection", idCollection );
        params.put( "address", addressStr );
        // Takes the same parameters as checkGoodsDeliverType but gets a plain RespString instead
        // of a list.
        post( mContext, deleteCanNotDeliverGoods, params, handler );
    }

    /**
     * 根据订单ID获取购物车详情
     * 
     * @param mContext
     * @param orderId
     * @param handler
     */
    public static void getGrpBuyShoppingCartInfoByOrderId( Context mContext, String orderId,
            JsonHttpResponseListener<BeanShoppingCartInfo> handler )
    {
        RequestParams params = new RequestParams();
        params.put( "key", UserCache.getUser().getKey() );
        params.put( "villageId", UserCache.getUser().getVillageId() );
        params.put( "orderId", orderId );
        // Keyed by orderId instead of cart ids, yet parsed into the same BeanShoppingCartInfo as
        // the id-based lookups.
        post( mContext, getGrpBuyShoppingCartInfoByOrderId, params, handler );
    }

    /**
     * 重新下单接口
     * 
     * @param mContext
     * @param idCollection
     * @param handler
     */
    public static void redoGrpBuyShoppingCart( Context mContext, String idCollection, JsonHttpResponseListener<RespString> handler )
    {
        RequestParams params = new RequestParams();
        params.put( "key", UserCache.getUser().getKey() );
        params.put( "villageId", UserCache.getUser().getVillageId() );
        params.put( "idCollection", idCollection );
        // Sends only key, villageId and idCollection; the response is a plain RespString.
        post( mContext, redoGrpBuyShoppingCart, params, handler );
    }
    
    /**
     * 确认支付
     * @param mContext
     * @param orderId
     * @param payMethod
     * @param remark
     * @param handler
     */
    public static void confirmPay( Context mContext,String orderId,String payMethod,String remark, JsonHttpResponseListener<RespString> handler ){
        RequestParams params = new RequestParams();
        params.put( "key", UserCache.getUser().getKey() );
        params.put( "villageId", UserCache.getUser().getVillageId() );
        // Unlike submitGrpBuyOrder, this takes an existing orderId and sends no contact details,
        // only the pay method and the remark.
        params.put( "orderId", orderId );
        params.put( "payMethod", payMethod );
        params.put( "remark", remark );
        post( mContext, confirmPay, params, handler );
    }
}
