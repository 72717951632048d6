/*
 * Shows the detail of one monthly parking payment. onCreate binds the five TextViews, switches to
 * the loading state and calls onReload. onReload sends queryParkDetail with the record id from the
 * launching intent. A response with data fills the views through initDate and shows the content. A
 * null payload shows the empty state, a server-side failure shows the server's detail text, and a
 * transport failure shows a timeout message. The views must be bound before the request, because
 * the success callback writes straight into them.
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

public class MonthlyPaymentRecordAct extends BaseActivity {

	private TextView carNumberView;
	private TextView paymentPeriodView;
	private TextView paymentMoneyView;
	private TextView onlinePaymentView;
	private TextView tradeNumberView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_act_payment_record_monthly);
		setTitle("详情");
		carNumberView = (TextView) findViewById(R.id.car_number);
		paymentPeriodView = (TextView) findViewById(R.id.tv_payment_period);
		paymentMoneyView = (TextView) findViewById(R.id.tv_payment_money);
		tradeNumberView = (TextView) findViewById(R.id.tv_trade_number);
		onlinePaymentView = (TextView) findViewById(R.id.online_payment);
		showLoading();
		onReload();
	}
	
	private void initDate(PaymentParkDetailBean data) {
		carNumberView.setText(data.getCarNo());
		// The payment-period field is filled from the entry-time string of the park record.
		paymentPeriodView.setText(data.getEnterTimeStr());
		// setScale(2) pads the amount to two decimals, so a paid amount of 15.5 is shown as
		// "￥15.50".
		paymentMoneyView.setText("￥" + data.getPaidAmount().setScale(2));
		onlinePaymentView.setText(data.getPayTimeStr());
		tradeNumberView.setText(data.getPayNo());
	}

	/**
	 * 获取记录详情
	 */
	private void queryParkDetail() {
		// The record id is read from the "payRecordId" intent extra on every call, so each reload
		// asks for the same record.
		HttpPaycost.queryParkDetail(this, getIntent().getStringExtra("payRecordId"), new JsonHttpResponseListener<PaymentParkDetailBeanResp>(PaymentParkDetailBeanResp.class) {

			@Override
			protected void onPreProcessSuccess(PaymentParkDetailBeanResp jsonObject) {
				// A successful reply may still carry no payload; the empty state is shown instead,
				// so initDate never receives null.
				if (jsonObject.getData() == null) {
					showEmpty("暂无数据");
					return;
				}
				initDate(jsonObject.getData());
				showContent();
			}
			
			@Override
			protected void onPreProcessFailure(PaymentParkDetailBeanResp jsonObject) {
				// The base handling runs first, then the screen is replaced by an error view that
				// shows the server's detail message.
				super.onPreProcessFailure(jsonObject);
				showError(jsonObject.getDetail());
			}
			
			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Every transport-level failure shows the same timeout text, whatever the status
				// code or exception.
				showError("请求超时");
			}
		});
	}

	@Override
	public void onReload() {
		// Views are already bound in onCreate, so each reload only repeats the request and
		// overwrites the shown values.
		queryParkDetail();
	}
}
