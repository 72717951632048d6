/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). There is no Alipay here: pay()
 * answers that the payment was not made (resultStatus 6001, cancelled), so the app treats the
 * order as unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public static final String UNPAID_RESULT = "resultStatus={6001};memo={操作已经取消。};result={}";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return UNPAID_RESULT;
	}
}
