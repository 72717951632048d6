/*
 * Confirmation screen shown after a service order is paid, offering two buttons. One opens the
 * evaluation screen for the order id received in the intent; the other closes this screen with
 * RESULT_OK. When the evaluation screen returns RESULT_OK, this screen also closes with RESULT_OK.
 * The detail screen that opened it under chargeSuccessCode then finishes as well.
 */
package com.belvitra.hwcommunity.app.module.property.service.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.basic.BaseActivity;

/**
 * 订单缴费成功
 */
public class ServiceOrderChargeSuccessAct extends BaseActivity implements View.OnClickListener {
	/**
	 * Used by the detail screen both to start this screen and to recognise its result.
	 */
	public static int chargeSuccessCode = 714;
	/**
	 * Matched in onActivityResult to recognise the evaluation screen's result.
	 */
	private static int evaluationCode = 715;

	private String orderId;

	private Button pjfw;
	private Button fhwy;

	public static Intent getIntent(Context context, String orderId) {
		Intent intent = new Intent(context, ServiceOrderChargeSuccessAct.class);
		intent.putExtra("orderId", orderId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serviceorder_act_chargesuccess);
		this.hideToolBar();
		getIntentData();
		initView();
		setTitle("支付成功");
	}

	private void getIntentData() {
		orderId = getIntent().getStringExtra("orderId");
	}

	private void initView() {
		pjfw = (Button) findViewById(R.id.serviceorder_act_changesuccess_pjfw);
		fhwy = (Button) findViewById(R.id.serviceorder_act_changesuccess_fhwy);
		fhwy.setOnClickListener(this);
		pjfw.setOnClickListener(this);
	}

	@Override
	public void onReload() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.serviceorder_act_changesuccess_pjfw:
			startActivityForResult(ServiceOrderEvaluationAct.getIntent(this, orderId, false), evaluationCode);
			break;
		case R.id.serviceorder_act_changesuccess_fhwy:
			// Returning OK here makes the detail screen that opened this one finish too.
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A submitted evaluation closes this screen and reports RESULT_OK to the detail screen.
		if (resultCode == RESULT_OK && requestCode == evaluationCode) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
