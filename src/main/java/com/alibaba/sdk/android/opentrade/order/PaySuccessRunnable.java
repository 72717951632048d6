/*
 * Passes the TradeResult to onPaySuccess on the PayInfoRunnable callback, reached through
 * PayRunnable's owner; PayRunnable queues it on the UI executor.
 */
package com.alibaba.sdk.android.opentrade.order;

import com.alibaba.sdk.android.opentrade.callback.TradeResult;

final class PaySuccessRunnable implements Runnable {

    final PayRunnable owner;

    final TradeResult result;

    PaySuccessRunnable(PayRunnable owner, TradeResult result) {
        this.owner = owner;
        this.result = result;
    }

    public final void run() {
        owner.owner.callback.onPaySuccess(result);
    }
}
