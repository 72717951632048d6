/*
 * Sends the payment module's property-fee requests. Each static method appends one relative path
 * to AppConstant.BASE_URL, fills RequestParams and passes them, with the caller's typed callback,
 * to the inherited post. Results come back only through that callback, and the methods return
 * nothing. Every request carries the cached user's key, and all except the history request also
 * carry the user's villageId. UserCache.getUser() must therefore return a user before any call,
 * since each method dereferences it. Beyond UserCache and the path constants, the calls share no
 * state.
 */
package com.belvitra.hwcommunity.app.module.property.payment.http;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.module.property.payment.bean.BeanCreateOrder;
import com.belvitra.hwcommunity.app.module.property.payment.bean.BeanPaymentIndex;
import com.belvitra.hwcommunity.app.module.property.payment.bean.BeanPaymentProperty;
import com.belvitra.hwcommunity.app.module.property.payment.bean.BeanPaymentRecord;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;

public class HttpPayment  extends KaoLaHttpClient{
	
	/**
	 * Relative paths: each method appends one of these to AppConstant.BASE_URL at call time to
	 * form its request URL.
	 */
	private static final String findByIcon = "hw-sq-app-web/wyJF/findByIcon.do";
	private static final String JfHis = "hw-sq-app-web/wyJF/JfHis.do";
	private static final String propertyList = "hw-sq-app-web/wyJF/propertyList.do"; // 获取物业公司信息
	private static final String addHouse = "hw-sq-app-web/wyJF/addHouse.do"; // 添加物业房屋
	private static final String createOrder = "hw-sq-app-web/wyJF/createOrder.do";// 生成缴费订单
	private static final String deleteHouse="hw-sq-app-web/wyJF/deleteHouse.do"; // 删除已绑定房屋
	

	public static void findByIcon(Context mContext,
			BeanHttpHandleCallBack<BeanPaymentIndex> responseHandler) {
		
		
		String httpUrl = new StringBuilder()
		.append(AppConstant.BASE_URL).append(findByIcon)
		.toString();
		RequestParams params = new RequestParams();
		
		// The key and villageId are read from the cached user at send time, so they belong to
		// whoever is logged in when the call is made.
		params.put("key", UserCache.getUser().getKey());
		params.put("villageId", UserCache.getUser().getVillageId());
		
		post(mContext,httpUrl,params,responseHandler);
	}
	
	/**
	 * Fetches one page of payment history. Unlike the other requests, it sends no villageId.
	 */
	public static void JfHis(Context mContext,int page,
			BeanHttpHandleCallBack<BeanPaymentRecord> responseHandler) {
		String httpUrl = new StringBuilder()
		.append(AppConstant.BASE_URL).append(JfHis)
		.toString();
		RequestParams params = new RequestParams();
		
		params.put("key", UserCache.getUser().getKey());
		// The int page is sent as text, so page 3 becomes "3". Size is the LISTSIZE constant,
		// which is not declared in this class.
		params.put("page", page+"");
		params.put("size", LISTSIZE); 
		
		post(mContext,httpUrl,params,responseHandler);
	}
	
	// 查询物业费公司信息
	public static void propertyList(Context mContext,
			BeanHttpHandleCallBack<BeanPaymentProperty> responseHandler) {
		String httpUrl = new StringBuilder()
		.append(AppConstant.BASE_URL).append(propertyList)
		.toString();
		RequestParams params=new RequestParams();
		params.put("key",UserCache.getUser().getKey());
		params.put("villageId", UserCache.getUser().getVillageId());
		
		post(mContext,httpUrl, params,responseHandler);
		}
	
	// 添加房产
	public static void addHouse(Context mContext,String buildingNo,String unitNo,String roomNo,
			BeanHttpHandleCallBack<RespString> responseHandler) {
		String httpUrl = new StringBuilder()
		.append(AppConstant.BASE_URL).append(addHouse)
		.toString();
		RequestParams params =new RequestParams();
		
		params.put("key", UserCache.getUser().getKey());
		params.put("villageId", UserCache.getUser().getVillageId());
		params.put("buildingNo", buildingNo);
		params.put("unitNo", unitNo);
		params.put("roomNo", roomNo);
		post(mContext,httpUrl, params, responseHandler);
		
	}
	
	// 生成缴费订单
	public static void createOrder(Context mContext,String WyId,String sDate,String eDate,String allPay,String houseId,
			BeanHttpHandleCallBack<BeanCreateOrder> responseHandler){
		String httpUrl = new StringBuilder()
		.append(AppConstant.BASE_URL).append(createOrder)
		.toString();
		RequestParams params=new RequestParams();
		
		params.put("key", UserCache.getUser().getKey());
		params.put("villageId", UserCache.getUser().getVillageId());
		params.put("WyId", WyId);
		params.put("eDate", eDate);
		params.put("allPay", allPay);
		params.put("sDate", sDate);
		params.put("houseId", houseId);
		post(mContext,httpUrl, params, responseHandler);
	}

	//删除已绑定房屋
	public static void deleteHouse(Context mContext,String WyHouseId,
			BeanHttpHandleCallBack<RespString> responseHandler){
		String httpUrl = new StringBuilder()
		.append(AppConstant.BASE_URL).append(deleteHouse)
		.toString();
		RequestParams params =new RequestParams();
		
		params.put("key", UserCache.getUser().getKey());
		params.put("villageId", UserCache.getUser().getVillageId());
		params.put("WyHouseId", WyHouseId);
		post(mContext,httpUrl,params,responseHandler);
	}
	
}
