/*
 * Stand-in for the Alibaba Baichuan SDK's trade service (com.alibaba.sdk.android.opentrade): the
 * orders a payment paid.
 */
package com.alibaba.sdk.android.opentrade.callback;

import java.util.List;

public class TradeResult {
	public List<Long> paySuccessOrders;
}
