/*
 * Public entry for order creation: wraps a CreateOrderRunnable in an InitWaitTask named
 * "api_opentrade_createOrder", with the same callback serving as failure callback.
 */
package com.alibaba.sdk.android.opentrade.order;

import android.app.Activity;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.opentrade.callback.CreateOrderCallback;
import com.alibaba.sdk.android.task.InitWaitTask;
import com.alibaba.sdk.android.util.CommonUtils;

import java.util.Map;

public final class CreateOrderTask
        extends InitWaitTask {

    public CreateOrderTask(Activity activity, String isvOrderId, Long itemId, String itemTitle, Long itemPrice, Map<String, Object> data, CreateOrderCallback createOrderCallback) {
        super(activity,createOrderCallback, new CreateOrderRunnable(activity, isvOrderId, itemId, itemTitle, itemPrice, data, createOrderCallback), "api_opentrade_createOrder");
    }

    /**
     * Any throwable handed here is reported only as SYSTEM_EXCEPTION to failureCallback; its type
     * and message are not forwarded.
     */
    protected final void doWhenException(Throwable throwable) {
        CommonUtils.onFailure(failureCallback, ResultCode.SYSTEM_EXCEPTION);
    }
}
