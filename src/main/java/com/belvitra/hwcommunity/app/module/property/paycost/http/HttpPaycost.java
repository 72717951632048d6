/*
 * Builds and sends every parking and property-fee request of this payment module. Each static
 * method creates fresh RequestParams and adds the cached user's key. Some also add the user id or
 * village id, all read from UserCache at call time. The method then adds its own arguments and
 * hands the URL, params and typed listener to the inherited post. The listener's generic type
 * decides which response bean the reply is read into. A user must be cached before any method is
 * called, since each one calls UserCache.getUser() directly.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.http;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.BeanCreateOrder;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.index.PaymentIndexResp;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.index.PaymentOptionsResp;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.CarNoInfoResp;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.ParkMonthConfigResp;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.TemporaryPaymentResp;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.record.PaymentParkDetailBeanResp;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.record.PaymentPropertyDetailResp;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.record.PaymentRecordBeanResp;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;

public class HttpPaycost extends KaoLaHttpClient {
	
	/**
	 * Parking paths are appended to PARKING_URL without a leading slash. The wyJF paths start with
	 * "/" after BASE_URL plus CENTER_URL. So the separator for parking requests has to come from
	 * PARKING_URL itself.
	 */
	private static final String queryPayAuth = HostConstants.PARKING_URL+"kaola-parking-web/park/queryPayAuth.do";
	private static final String carNoInfo = HostConstants.PARKING_URL+"kaola-parking-web/park/carNoInfo.do";
	private static final String bindCarNo = HostConstants.PARKING_URL+"kaola-parking-web/park/bindCarNo.do";
	private static final String payInfoList = HostConstants.PARKING_URL+"kaola-parking-web/park/payInfoList.do";
	private static final String parkMonthConfig = HostConstants.PARKING_URL+"kaola-parking-web/park/parkMonthConfig.do";
	private static final String submitOrder = HostConstants.PARKING_URL+"kaola-parking-web/parkOrder/submitOrder.do";
	private static final String confirmPay = HostConstants.PARKING_URL+"kaola-parking-web/parkOrder/confirmPay.do";
	private static final String addHouse = HostConstants.BASE_URL + HostConstants.CENTER_URL + "/wyJF/addHouse.do";
	private static final String createOrder = HostConstants.BASE_URL + HostConstants.CENTER_URL + "/wyJF/createOrder.do";
	private static final String deleteHouse = HostConstants.BASE_URL + HostConstants.CENTER_URL + "/wyJF/deleteHouse.do";
	private static final String tempParkFee = HostConstants.PARKING_URL+"kaola-parking-web/park/tempParkFee.do";
	
	
	/**
	 * For the record endpoints, the list and the parking detail use the parking host, and the
	 * property detail uses the BASE_URL plus CENTER_URL host.
	 */
	private static final String queryChargeList = HostConstants.PARKING_URL + "kaola-parking-web/park/queryChargeList.do";//交费记录
	private static final String queryParkDetail = HostConstants.PARKING_URL + "kaola-parking-web/park/queryParkDetail.do";//交费记录  停车详情
	private static final String queryTenementFeeDetail = HostConstants.BASE_URL + HostConstants.CENTER_URL + "/wyJF/queryTenementFeeDetail.do";//交费记录  物业详情
	
	
	
	/**获取停车账单可交费方式*/
	public static void queryPayAuth(Context mContext,
			JsonHttpResponseListener<PaymentOptionsResp> responseHandler){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		
		// post comes from KaoLaHttpClient and takes the context, full URL, params and listener.
		post(mContext, queryPayAuth, params, responseHandler);
	}
	/**获取车辆信息*/
	public static void carNoInfo(Context mContext, String carNo,
			JsonHttpResponseListener<CarNoInfoResp> responseHandler){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("carNo", carNo);
		params.put("villageId", UserCache.getUser().getVillageId());
		
		post(mContext, carNoInfo, params, responseHandler);
	}
	/**绑定车辆*/
	public static void bindCarNo(Context mContext, String parkCardId,String opt,
			JsonHttpResponseListener<RespString> responseHandler){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// opt is passed through unchanged, with no check of its value here.
		params.put("parkCardId", parkCardId);
		params.put("opt", opt);
		params.put("userId", UserCache.getUser().getUserid());
		
		post(mContext, bindCarNo, params, responseHandler);
	}
	/**账单详细*/
	public static void payInfoList(Context mContext,
			JsonHttpResponseListener<PaymentIndexResp> responseHandler){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());

		post(mContext, payInfoList, params, responseHandler);
	}
	/**缴费配置*/
	public static void parkMonthConfig(Context mContext,
			String parkCardId,JsonHttpResponseListener<ParkMonthConfigResp> responseHandler){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("parkCardId", parkCardId);

		post(mContext, parkMonthConfig, params, responseHandler);
	}
	/**提交订单*/
	public static void submitOrder(Context mContext, String parkCardId,String type,
			String beginDate,String endDate,String planLeaveTime,String fee,String month,
			JsonHttpResponseListener<RespString> responseHandler){
		// type must be non-null, since equals is called on it.
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("userId", UserCache.getUser().getUserid());
		// When type is "1", the parkCardId argument is sent under the name parkRecordId. Any other
		// type sends it as parkCardId. Example: type "2" with "A1" sends parkCardId=A1.
		if(type.equals("1")){//1：临停缴费，传停车记录id
			params.put("parkRecordId", parkCardId);
		}else{
			params.put("parkCardId", parkCardId);
		}
		params.put("type", type);
		// The date, fee, month and planLeaveTime fields are sent for every type; none is checked
		// or reformatted here.
		params.put("beginDate", beginDate);
		params.put("endDate", endDate);
		params.put("fee", fee);
		params.put("month", month);
		params.put("planLeaveTime", planLeaveTime);

		post(mContext, submitOrder, params, responseHandler);
	}
	/**确认支付*/
	public static void confirmPay(Context mContext,
			String payMethod,String orderNo,
			JsonHttpResponseListener<RespString> responseHandler){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("payMethod", payMethod);
		params.put("orderNo", orderNo);

		post(mContext, confirmPay, params, responseHandler);
	}
	
	
	
	/**添加房号*/
	public static void addHouse(Context mContext, String buildingNo, 
			String unitNo, String roomNo,
			JsonHttpResponseListener<RespString> responseHandler){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// addHouse, createOrder and deleteHouse all also send the cached user's villageId.
		params.put("villageId", UserCache.getUser().getVillageId());
		params.put("buildingNo", buildingNo);
		params.put("unitNo", unitNo);
		params.put("roomNo", roomNo);
		
		
		post(mContext, addHouse, params, responseHandler);
	}
	/**物业生成订单*/
	public static void createOrder(Context mContext, 
			String WyId, String sDate,String eDate,String allPay,
			String houseId,
			JsonHttpResponseListener<BeanCreateOrder> responseHandler){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("villageId", UserCache.getUser().getVillageId());
		params.put("WyId", WyId);//物业id
		params.put("eDate", eDate);//缴费结束日期
		params.put("allPay", allPay);//金额
		// sDate, eDate and allPay go out exactly as given; no date or amount formatting happens
		// here, so callers must supply the server's expected format.
		params.put("sDate", sDate);//缴费开始日期
		params.put("houseId", houseId);
		
		// The reply is read into BeanCreateOrder, unlike the other wyJF calls, which use
		// RespString.
		post(mContext, createOrder, params, responseHandler);
	}
	
	/**删除房号*/
	public static void deleteHouse(Context mContext, String WyHouseId,
			JsonHttpResponseListener<RespString> responseHandler){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("villageId", UserCache.getUser().getVillageId());
		params.put("WyHouseId", WyHouseId);
		
		
		post(mContext, deleteHouse, params, responseHandler);
	}
	
	/**临时停车*/
	public static void tempParkFee(Context mContext, String parkRecordId, 
			String planLeaveTime, JsonHttpResponseListener<TemporaryPaymentResp> responseHandler){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// Sends the same parkRecordId and planLeaveTime field names that submitOrder uses when
		// type is "1".
		params.put("parkRecordId", parkRecordId);
		params.put("planLeaveTime", planLeaveTime);
		
		
		post(mContext, tempParkFee, params, responseHandler);
	}
	
	
	
	
	/**交费记录*/
	public static void queryChargeList(Context mContext, int page, 
			JsonHttpResponseListener<PaymentRecordBeanResp> responseHandler){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// page becomes text by concatenation, so 2 becomes "2". size is LISTSIZE, which is not
		// declared in this class and so comes through KaoLaHttpClient.
		params.put("page", page+"");
		params.put("size", LISTSIZE);
		
		post(mContext, queryChargeList, params, responseHandler);
	}
	/**交费记录  停车详情*/
	public static void queryParkDetail(Context mContext, String payRecordId,
			JsonHttpResponseListener<PaymentParkDetailBeanResp> responseHandler){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// The record id is sent as payRecordId here but as recordId in queryTenementFeeDetail, so
		// the two detail calls are not interchangeable.
		params.put("payRecordId", payRecordId);
		
		post(mContext, queryParkDetail, params, responseHandler);
	}
	/**交费记录 物业详情  */
	public static void queryTenementFeeDetail(Context mContext, String payRecordId,
			JsonHttpResponseListener<PaymentPropertyDetailResp> responseHandler){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("recordId", payRecordId);
		
		post(mContext, queryTenementFeeDetail, params, responseHandler);
	}
}
