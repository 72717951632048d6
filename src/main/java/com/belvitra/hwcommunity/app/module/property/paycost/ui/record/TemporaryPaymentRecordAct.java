/*
 * Shows the detail of one temporary-vehicle parking payment. onCreate binds eight TextViews in
 * initView, switches to loading and calls onReload. onReload sends queryParkDetail for the
 * "payRecordId" intent extra. A reply with data fills plate, entry and exit times, duration,
 * address, amount, payment time and trade number through initDate, then shows the content. A null
 * payload shows the empty state, a server-side failure shows the server's detail text, and a
 * transport failure shows a timeout message.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.ui.record;

import android.os.Bundle;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.record.PaymentParkDetailBean;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.record.PaymentParkDetailBeanResp;
import com.belvitra.hwcommunity.app.module.property.paycost.http.HttpPaycost;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;

import org.apache.http.Header;

/**
 * 停车缴费 临时车辆记录
 */
public class TemporaryPaymentRecordAct extends BaseActivity {
	private TextView carNumberView;
	private TextView inTimeView;
	private TextView offTimeView;
	private TextView parkTimeView;
	private TextView paymentMoneyView;
	private TextView onlinePaymentView;
	private TextView tradeNumberView;
	private TextView parkAddressView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_act_payment_record_temporary);
		setTitle("详情");
		initView();
		showLoading();
		onReload();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		carNumberView = (TextView) findViewById(R.id.car_number);
		inTimeView = (TextView) findViewById(R.id.tv_admission_time);
		offTimeView = (TextView) findViewById(R.id.tv_off_time);
		parkTimeView = (TextView) findViewById(R.id.park_time);
		paymentMoneyView = (TextView) findViewById(R.id.tv_payment_money);
		onlinePaymentView = (TextView) findViewById(R.id.online_payment);
		tradeNumberView = (TextView) findViewById(R.id.tv_trade_number);
		parkAddressView = (TextView) findViewById(R.id.park_address);
	}
	
	/**
	 * Every field is copied straight from the park record, so the views hold whatever strings the
	 * server formatted.
	 */
	private void initDate(PaymentParkDetailBean data) {
		carNumberView.setText(data.getCarNo());
		inTimeView.setText(data.getAdminTimeStr());
		offTimeView.setText(data.getLeaveTimeStr());
		parkTimeView.setText(data.getParkTimeStr());
		parkAddressView.setText(data.getParkAddress());
		// setScale(2) pads the amount to two decimals, so a paid amount of 8 is shown as "￥8.00".
		paymentMoneyView.setText("￥" + data.getPaidAmount().setScale(2));
		onlinePaymentView.setText(data.getPayTimeStr());
		tradeNumberView.setText(data.getPayNo());
	}

	/**
	 * 获取停车记录详情
	 */
	private void queryParkDetail() {
		// The record id comes from the "payRecordId" intent extra, so each reload fetches the same
		// record.
		HttpPaycost.queryParkDetail(this, getIntent().getStringExtra("payRecordId"), new JsonHttpResponseListener<PaymentParkDetailBeanResp>(PaymentParkDetailBeanResp.class) {

			@Override
			protected void onPreProcessSuccess(PaymentParkDetailBeanResp jsonObject) {
				// A successful reply without a payload shows the empty state rather than calling
				// initDate.
				if (jsonObject.getData() == null) {
					showEmpty("暂无数据");
					return;
				}
				initDate(jsonObject.getData());
				showContent();
			}
			
			@Override
			protected void onPreProcessFailure(PaymentParkDetailBeanResp jsonObject) {
				super.onPreProcessFailure(jsonObject);
				// After the base handling, the error view shows the server's detail message.
				showError(jsonObject.getDetail());
			}
			
			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Any transport-level failure, whatever its status code, is shown as a timeout.
				showError( "请求超时");
			}
		});
	}

	@Override
	public void onReload() {
		// The views are bound before the first call in onCreate, so later reloads only repeat the
		// request and refill them.
		queryParkDetail();
	}
}
