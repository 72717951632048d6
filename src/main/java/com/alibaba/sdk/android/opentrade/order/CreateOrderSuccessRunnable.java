/*
 * Hands the created order's id, the Result data cast to Long, to the owning CreateOrderRunnable's
 * callback; queued on the UI executor after a successful parse.
 */
package com.alibaba.sdk.android.opentrade.order;

import com.alibaba.sdk.android.model.Result;

final class CreateOrderSuccessRunnable implements Runnable {

    final CreateOrderRunnable owner;

    final Result result;

    CreateOrderSuccessRunnable(CreateOrderRunnable owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    public final void run() {
        this.owner.callback.onSuccess((Long) this.result.data);
    }
}
