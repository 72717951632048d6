/*
 * Wraps the server's address endpoints as static methods. Each builds a RequestParams form and
 * passes it to the inherited post together with the caller's listener. Every URL is BASE_URL plus
 * HostConstants.CENTER_URL plus a fixed path. Each request carries the cached user's key, and most
 * also send the user's villageId or userId. Those values are read from UserCache.getUser() at call
 * time, so a user must be cached before any of these methods runs.
 */
package com.belvitra.hwcommunity.app.module.address.http;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.module.address.bean.BeanSelfVillageAddress;
import com.belvitra.hwcommunity.app.module.address.bean.BeanShippingAddress;
import com.belvitra.hwcommunity.app.module.address.bean.BeanShippingAddressContent;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;

public class HttpAddress extends KaoLaHttpClient {
	/**
	 * These URLs are joined once, when the class loads, so a later change to BASE_URL or
	 * CENTER_URL does not reach them.
	 */
	private final static String showReceiveAddressByUser = BASE_URL + HostConstants.CENTER_URL + "/user/showReceiveAddressByUser2.do";// 显示个人地址列表
	private final static String addReceiveAddressByUser = BASE_URL + HostConstants.CENTER_URL + "/user/addReceiveAddressByUser2.do";// 个人中心添加地址
	private final static String editReceiveAddressByUser = BASE_URL + HostConstants.CENTER_URL + "/user/editReceiveAddressByUser2.do";// 个人中心编辑地址
	private final static String delReceiveAddressByUser = BASE_URL + HostConstants.CENTER_URL + "/user/delReceiveAddressByUser.do";// 删除我的地址
	private final static String setDefaultReceiveAddress = BASE_URL + HostConstants.CENTER_URL + "/user/setDefaultReceiveAddress.do";// 设为默认地址
	private final static String queryDefaultReceiveAddress = BASE_URL + HostConstants.CENTER_URL + "/user/queryDefaultReceiveAddress.do";// 查询默认地址
	private final static String addAddressAndconfirmOrder = BASE_URL + HostConstants.CENTER_URL + "/grpBuyOrder/addAddressAndconfirmOrder2.do";// 添加地址并确认订单
	private final static String getSelfVillageAddress = BASE_URL + HostConstants.CENTER_URL + "/grpBuyOrder/getSelfVillageAddress3.do";// 查询自提点地址信息
	private final static String queryUserAddressByUserId = BASE_URL + HostConstants.CENTER_URL + "/grpBuyOrder/queryUserAddressByUserId.do";// 个人地址

	/**
	 * 获取用户收货地址列表
	 * @param context
	 * @param pageNo 页数
	 * @param responseHandler
	 */
	public static void showReceiveAddressByUser(Context context, int pageNo, JsonHttpResponseListener<BeanShippingAddressContent> responseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// The page number is sent as text; for example, pageNo 2 becomes "2". The page size is the
		// inherited LISTSIZE, so the caller chooses only which page.
		params.put("page", pageNo + "");
		params.put("size", LISTSIZE);
		params.put("villageId", UserCache.getUser().getVillageId());
		post(context, showReceiveAddressByUser, params, responseHandler);
	}

	/**
	 * 保存收货地址
	 */
	public static void addReceiveAddressByUser(Context context, String mobile, String reciveName, String content, String province, String city, String area, String roomNo,
			String type, JsonHttpResponseListener<BeanShippingAddress> responseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("mobile", mobile);
		params.put("name", reciveName);
		params.put("address", content);
		params.put("province", province);
		params.put("city", city);
		params.put("area", area);
		params.put("roomNo", roomNo);
		params.put("villageId", UserCache.getUser().getVillageId());
		// The same type value goes out under both the type and freightType keys.
		params.put("type", type);
		params.put("freightType", type);
		post(context, addReceiveAddressByUser, params, responseHandler);
	}

	/**
	 * 添加地址后拉取订单信息
	 */
	public static void addAddressAndconfirmOrder(Context context, String mobile, String name, String address, String province, String city, String area, String roomno,
			String freightType, JsonHttpResponseListener<BeanShippingAddress> responseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("mobile", mobile);
		params.put("name", name);
		params.put("address", address);
		params.put("villageId", UserCache.getUser().getVillageId());
		// Unlike addReceiveAddressByUser, the freight type is sent only under the type key, with
		// no freightType entry.
		params.put("type", freightType);
		params.put("province", province);
		params.put("city", city);
		params.put("area", area);
		params.put("roomNo", roomno);
		post(context, addAddressAndconfirmOrder, params, responseHandler);
	}

	/**
	 * 编辑收货地址
	 */
	public static void editReceiveAddressByUser(Context context, String addressId, String mobile, String name, String address, String province, String city, String area,
			String roomno, String type, JsonHttpResponseListener<RespString> responseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// addressId identifies which stored address is edited. The other fields match the set
		// addReceiveAddressByUser sends, minus freightType.
		params.put("addressId", addressId);
		params.put("mobile", mobile);
		params.put("name", name);
		params.put("address", address);
		params.put("province", province);
		params.put("city", city);
		params.put("area", area);
		params.put("roomNo", roomno);
		params.put("villageId", UserCache.getUser().getVillageId());
		params.put("type", type);
		post(context, editReceiveAddressByUser, params, responseHandler);
	}

	/**
	 * 删除收货地址
	 */
	public static void delReceiveAddressByUser(Context context, String addressId, String type, JsonHttpResponseListener<RespString> responseHandler) {
		RequestParams params = new RequestParams();
		// Sends no villageId or userId, only the key, the address id and the type.
		params.put("key", UserCache.getUser().getKey());
		params.put("addressId", addressId);
		params.put("type", type);
		post(context, delReceiveAddressByUser, params, responseHandler);
	}

	/**
	 * 设置默认地址
	 */
	public static void setDefaultReceiveAddress(Context context, String addressId, JsonHttpResponseListener<RespString> responseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// The default-address calls identify the user by userid alongside the key, not by
		// villageId.
		params.put("userId", UserCache.getUser().getUserid());
		params.put("addressId", addressId);
		post(context, setDefaultReceiveAddress, params, responseHandler);
	}

	/**
	 * 查询默认地址
	 */
	public static void queryDefaultReceiveAddress(Context context, JsonHttpResponseListener<BeanShippingAddress> responseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("userId", UserCache.getUser().getUserid());
		post(context, queryDefaultReceiveAddress, params, responseHandler);
	}

	/**
	 * 查询个人地址信息
	 */
	public static void queryUserAddressByUserId(Context context, JsonHttpResponseListener<BeanShippingAddress> responseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("userId", UserCache.getUser().getUserid());
		// The only method here that sends both userId and villageId.
		params.put("villageId", UserCache.getUser().getVillageId());
		post(context, queryUserAddressByUserId, params, responseHandler);
	}

	/**
	 * 查询自提点地址信息
	 */
	public static void getSelfVillageAddress(Context context, String freightType, JsonHttpResponseListener<BeanSelfVillageAddress> responseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("villageId", UserCache.getUser().getVillageId());
		// As in addReceiveAddressByUser, the freight type is duplicated under the type and
		// freightType keys.
		params.put("type", freightType);
		params.put("freightType", freightType);
		post(context, getSelfVillageAddress, params, responseHandler);
	}

}
