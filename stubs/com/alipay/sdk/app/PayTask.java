/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). There is no Alipay here: pay()
 * answers that the payment was not made (resultStatus 6001, cancelled), so the app treats the
 * order as unpaid. Only a caller's own answerNextPay(result), e.g. a test, makes the next pay()
 * give another answer, such as one with resultStatus={9000}.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public static final String UNPAID_RESULT = "resultStatus={6001};memo={操作已经取消。};result={}";

	private static String sNextResult;

	public PayTask(Activity activity) {
	}

	/** The answer the next pay() gives, once; afterwards pay() answers unpaid again. */
	public static synchronized void answerNextPay(String result) {
		sNextResult = result;
	}

	public String pay(String orderInfo) {
		synchronized (PayTask.class) {
			String result = sNextResult;
			sNextResult = null;
			return result != null ? result : UNPAID_RESULT;
		}
	}
}
