/*
 * A screen that reads charge items, a property record, an end date and a total from its launching
 * Intent and shows them. When the button is pressed, it creates an order on the server and hands
 * the returned token, order id and amount to PayUtil. getIntent writes the extra keys that
 * getIntentData reads back, so the names must match. onCreate runs getIntentData, which creates
 * mPayUtil, before the lifecycle reaches onResume, which calls into it. PayUtil was given this
 * activity as its result callback, and paySuccess closes the screen with RESULT_OK once the user
 * confirms.
 */
package com.belvitra.hwcommunity.app.module.property.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.property.BasePaymentChareAct;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.payment.bean.BeanCreateOrder;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.CreateOrder;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.PaymentChargeItem;
import com.belvitra.hwcommunity.app.module.property.payment.bean.PaymentPropertyItem;
import com.belvitra.hwcommunity.app.module.property.payment.http.HttpPayment;
import com.belvitra.hwcommunity.common.pay.PayUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 缴费页
 * 
 */
public class PaymentChargeAct extends BasePaymentChareAct implements PayUtil.PayResultCallBack{
	private Double allPay;
	private String eDate;// 结束日期
	private PaymentPropertyItem propertyItem;
	private CreateOrder createOrder = null;
	private PayUtil mPayUtil;

	public static Intent getIntent(Context context, ArrayList<PaymentChargeItem> items, PaymentPropertyItem propertyItem, String eDate, Double allPay) {
		Intent intent = new Intent(context, PaymentChargeAct.class);
		intent.putExtra("items", items);
		intent.putExtra("propertyItem", propertyItem);
		intent.putExtra("eDate", eDate);
		intent.putExtra("allPay", allPay);
		return intent;
	}
	private void getIntentData(){
		@SuppressWarnings("unchecked")
		ArrayList<PaymentChargeItem> items = (ArrayList<PaymentChargeItem>) getIntent().getSerializableExtra("items");
		propertyItem = (PaymentPropertyItem) getIntent().getSerializableExtra("propertyItem");
		eDate = getIntent().getStringExtra("eDate");
		// getDoubleExtra returns a primitive, 0 when the extra is absent, so allPay is never null
		// after boxing.
		allPay = getIntent().getDoubleExtra("allPay", 0);
		mPayUtil=new PayUtil(this, this);
		setItem(items);
		// The total is shown through Double.toString, so 100 becomes "100.0" and 12.5 stays
		// "12.5".
		setCount(allPay.toString());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntentData();
	}
	
	@Override
	protected void onBtnClick(){
		MobclickAgent.onEvent(PaymentChargeAct.this, PropertyUmeng.concern_pay_property_fee);
		sendOrder();
	}
	
	@Override
	public void onReload() {

	}
	@Override
	protected void onResume() {
		super.onResume();
		mPayUtil.onResume();
	}
	
	private void sendOrder() {
		// The end date gets " 00:00:00" appended to form a date-time. The total and the house id
		// are sent as strings, so getHouseId must return a non-null value here.
		HttpPayment.createOrder(PaymentChargeAct.this, propertyItem.getWyFeeId(), 
				propertyItem.getsDateStrs(), eDate + " 00:00:00", allPay.toString(), 
				propertyItem.getHouseId().toString(), new BeanHttpHandleCallBack<BeanCreateOrder>(){

					@Override
					public Class<BeanCreateOrder> returnBean() {
						return BeanCreateOrder.class;
					}

					@Override
					public void onSuccess(String reqUrl, int statusCode,
							BeanCreateOrder responseBean) {
						// Payment starts only for a success response that carries data. Any other
						// response, including null, goes to showDetail.
						if (responseBean != null && responseBean.isSuccess() && responseBean.getData() != null) {
							createOrder = responseBean.getData();
							
							// The order is kept in createOrder, and its token, id and actual
							// amount start the PayUtil flow.
							mPayUtil.sendLogin(createOrder.getToken(),createOrder.getOrderId(),createOrder.getActualPay());
						} else {
							showDetail(responseBean);
						}
					}

					@Override
					public void onFailure(String reqUrl, int statusCode,
							String responseString) {
						// The dialog is dismissed here as well as in onFinish, so it closes on the
						// failure path.
						dismissDialog();
						CommonToastUtil.show("网络异常");
					}

					@Override
					public void onStart() {
						showLoadingDialog();
					}

					@Override
					public void onFinish() {
						dismissDialog();
					}
			
		});
	}

	@Override
	public void paySuccess() {
		// The alert is shown on MyApplication.getRunningActivity(). Only the positive button sets
		// RESULT_OK and finishes this screen.
		getDialogHelper().alert("提示", "支付成功", "确定", null, new IDialogListener() {
			
			@Override
			public void onPositiveClick() {
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public void onNegativeClick() {
				
			}
		}, MyApplication.getRunningActivity());
	}
	@Override
	public void payError() {
		
	}
	
}
