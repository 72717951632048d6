/*
 * Stand-in for the Alibaba Baichuan SDK's trade service (com.alibaba.sdk.android.opentrade): shows
 * the pay page of an order.
 */
package com.alibaba.sdk.android.opentrade;

import android.app.Activity;

import com.alibaba.sdk.android.opentrade.callback.TradeProcessCallback;

public interface OpenTradeService {
	void showPayOrder(Activity activity, Long orderId, String text, String secondText, long money,
			String thirdText, TradeProcessCallback tradeProcessCallback);
}
