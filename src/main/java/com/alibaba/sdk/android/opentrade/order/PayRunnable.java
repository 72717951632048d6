/*
 * Runs the Alipay payment with the pay string from PayInfoRunnable and maps the returned text to
 * the callback. The status is cut from between "resultStatus={" and "};memo="; "9000" builds a
 * TradeResult and posts a PaySuccessRunnable to the UI executor, "6001" reports USER_CANCEL, and
 * every other status reports SYSTEM_EXCEPTION.
 */
package com.alibaba.sdk.android.opentrade.order;

import android.text.TextUtils;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.opentrade.callback.TradeResult;
import com.alibaba.sdk.android.opentrade.impl.SdkServices;
import com.alibaba.sdk.android.trace.AliSDKLogger;
import com.alibaba.sdk.android.util.CommonUtils;
import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;
import java.util.Collections;

final class PayRunnable implements Runnable {

    final PayInfoRunnable owner;

    final String payInfo;

    PayRunnable(PayInfoRunnable owner, String payInfo) {
        this.owner = owner;
        this.payInfo = payInfo;
    }

    public final void run() {
        PayTask alipay = new PayTask(owner.activity);
        String result = alipay.pay(payInfo);
        AliSDKLogger.log("Pay result : " + result);
        String resultStatus = PayOrderTask.substringBetween(result, "resultStatus={", "};memo=");
        if (TextUtils.equals("9000", resultStatus)) {
            Long orderId = null;
            // Two cuts: first the text inside "result={...}", then the quoted out_trade_no value;
            // each cut falls back to its whole input, and if the final text is not a number
            // parseLong throws and the failure is only logged.
            String paySuccessOrder = PayOrderTask.substringBetween(result, "result={", "}");
            paySuccessOrder = PayOrderTask.substringBetween(paySuccessOrder, "out_trade_no=\"", "\"");
            TradeResult tradeResult = new TradeResult();
            tradeResult.payFailedOrders = Collections.emptyList();
            tradeResult.paySuccessOrders = new ArrayList<Long>();
            if (paySuccessOrder != null) {
                try {
                    orderId = Long.parseLong(paySuccessOrder);
                    tradeResult.paySuccessOrders.add(orderId);
                } catch (Exception e) {
                    AliSDKLogger.e("add opentrade pay order failed", e);
                }
            }
            // Success is posted even when no order id was parsed, so paySuccessOrders may be
            // empty, while payFailedOrders is always empty.
            SdkServices.executorService.postUITask(new PaySuccessRunnable(this, tradeResult));
        } else {
            if (TextUtils.equals("6001", resultStatus)) {
                CommonUtils.onFailure(owner.callback, ResultCode.USER_CANCEL);
            } else {
                CommonUtils.onFailure(owner.callback, ResultCode.SYSTEM_EXCEPTION);
            }
        }
    }
}
