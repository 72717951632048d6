/*
 * Signs the user up for an event and, when the event has a fee, starts payment. The description
 * arrives as a serializable extra. initData shows the cached user's phone and the fee, and for a
 * free event it hides the payment picker and fee row. sendPay posts the sign-up with payType. A
 * free sign-up finishes with RESULT_OK; otherwise the returned data is handed to PayUtil according
 * to the picker's code. PayUtil reports back through paySuccess and payError, and onResume is
 * forwarded to it.
 */
package com.belvitra.hwcommunity.app.module.event.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.event.bean.EventDescription;
import com.belvitra.hwcommunity.app.module.event.http.EventHttpClient;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.CreateOrder;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.pay.PayUtil;
import com.belvitra.hwcommunity.common.pay.PayView;
import com.belvitra.hwcommunity.common.pay.PayWxEntity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

import org.apache.http.Header;

public class EventPayActivity extends BaseActivity implements PayUtil.PayResultCallBack {
	private TextView mPhone;
	private TextView mMoney;
	private RelativeLayout mMoney_rl;
	private PayView mPayview;
	private Button mBtn;
	private EventDescription mDescription;
	/**
	 * -1 means no payment method. It is overwritten only while the picker is visible and is never
	 * reset.
	 */
	private int payType=-1;
	private PayUtil mPayUtil;


	/**
	 * The caller receives RESULT_OK after a free sign-up, or after the success dialog of a paid
	 * one.
	 */
	public static void startEventPayActivityForReuslt(Activity fromActiviy,
			EventDescription description,int requestCode) {
		Intent intent = new Intent(fromActiviy, EventPayActivity.class);
		intent.putExtra("description",
				description);
		fromActiviy.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_act_event_pay);
		bindViews();
		// The extra must be present, because initData dereferences the description straight away.
		mDescription=(EventDescription) getIntent().getSerializableExtra("description");
		initData();
		setTitle("活动报名");
		// Created after initData. onResume checks it for null before forwarding.
		mPayUtil=new PayUtil(getContext(), this);
	}

	private void bindViews() {
		mPhone = (TextView) findViewById(R.id.event_act_event_pay_phone);
		mMoney = (TextView) findViewById(R.id.event_act_event_pay_money);
		mMoney_rl = (RelativeLayout) findViewById(R.id.event_act_event_pay_money_rl);
		mPayview = (PayView) findViewById(R.id.event_act_event_pay_payview);
		mBtn = (Button) findViewById(R.id.event_act_event_pay_btn);
	}
	private void initData() {
		mPhone.setText(UserCache.getUser().getTelephoneNum());
		mMoney.setText(mDescription.getActivityFeeString());
		// A null or non-positive fee counts as free: a fee of 0 hides the picker and fee row and
		// labels the button "完成报名".
		if(mDescription.getActivityFee()!=null&&mDescription.getActivityFee()>0){
			mBtn.setText("去支付");
		}else{
			mPayview.setVisibility(View.GONE);
			mMoney_rl.setVisibility(View.GONE);
			mBtn.setText("完成报名");
		}
		mBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendPay();
			}
		});
	}

	private void sendPay() {
		// The phone comes from the cached user. If it fails the format check, a toast is shown and
		// no request is sent.
		if (!CommonCheckUtil.isPhoneStyle(mPhone.getText().toString())) {
			CommonToastUtil.show("请输入手机号");
			return;
		}
		showLoadingDialog();
		// The method code is read only when the picker is shown, so free events keep payType at
		// -1.
		if(mPayview.getVisibility()==View.VISIBLE){
			payType=mPayview.getCurrentCode();
		}
		EventHttpClient.signUpEvent(mDescription.getActivityId().toString(), mPhone.getText()
				.toString(),payType, new JsonHttpResponseListener<RespString>(
						RespString.class) {
					@Override
					protected void onPreProcessSuccess(RespString jsonObject) {
						dismissDialog();
						// -1 marks the free path, where success needs no payment step.
						if(payType==-1){
							CommonToastUtil.show("报名成功");
							setResult(RESULT_OK);
							finish();
						}else{
							if(jsonObject==null){
								CommonToastUtil.show("支付失败");
							}else{
								// Null data ends here silently, after the dialog has already been
								// dismissed.
								if(jsonObject.getData()!=null){
									try {
										// Re-reads the picker rather than payType. Code 2 parses
										// the data as a WeChat order, code 3 passes the token,
										// order id and amount to sendLogin, and any other code
										// passes the raw data to pay. Any exception during parsing
										// or the call shows "支付失败".
										if (2==mPayview.getCurrentCode()) {
											PayWxEntity wxEntity = CommonGsonUtil
													.toBean(jsonObject.getData(),
															PayWxEntity.class);
											mPayUtil.sendWxPay(wxEntity);
										} else if(3==mPayview.getCurrentCode()){
											CreateOrder createOrder=CommonGsonUtil
													.toBean(jsonObject.getData(),
															CreateOrder.class);
											mPayUtil.sendLogin(createOrder.getToken(),createOrder.getOrderId(),createOrder.getActualPay());
										}else {
											mPayUtil.pay(jsonObject.getData());
										}
									} catch (Exception e) {
										CommonToastUtil.show("支付失败");
									}
								}
							}
							
						}
					}

					@Override
					public void onFailure(String url, int statusCode,
							Header[] headers, byte[] responseBody,
							Throwable error) {
						dismissDialog();
						// The failure text depends on whether this was a free sign-up or a paid
						// one.
						if(payType==-1){
							CommonToastUtil.show("报名失败");
						}else{
							CommonToastUtil.show("支付失败");
						}
					}
					@Override
					protected void onPreProcessFailure(RespString jsonObject) {
						super.onPreProcessFailure(jsonObject);
						dismissDialog();
						if(payType==-1){
							CommonToastUtil.show("报名失败");
						}else{
							CommonToastUtil.show("支付失败");
						}
					}
				});
	}

	@Override
	public void paySuccess() {
		// RESULT_OK and finish happen only in onNegativeClick; onPositiveClick does nothing.
		alert("支付成功!", "已成功报名活动"+mDescription.getActivityName(), "", "确定", new IDialogListener() {
			
			@Override
			public void onPositiveClick() {
			}
			@Override
			public void onNegativeClick() {
				setResult(RESULT_OK);
				finish();
				
			}
		});
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (mPayUtil!=null) {
			// Forwards onResume to PayUtil.
			mPayUtil.onResume();
		}
	}
	@Override
	public void payError() {
		// Only shows a notice and leaves the activity open, so the user can press the button
		// again.
		alert("", "支付未完成", "", "知道了", new IDialogListener() {
			
			@Override
			public void onPositiveClick() {
			}
			
			@Override
			public void onNegativeClick() {
			}
		});
		
	}
}
