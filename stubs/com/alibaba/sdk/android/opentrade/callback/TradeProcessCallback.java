/*
 * Stand-in for the Alibaba Baichuan SDK's trade service (com.alibaba.sdk.android.opentrade):
 * hears the end of a payment.
 */
package com.alibaba.sdk.android.opentrade.callback;

public interface TradeProcessCallback {
	void onPaySuccess(TradeResult tradeResult);

	void onFailure(int code, String msg);
}
