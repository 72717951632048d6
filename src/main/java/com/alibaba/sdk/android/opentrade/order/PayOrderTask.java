/*
 * Public entry for paying an order: wraps a PayInfoRunnable in an InitWaitTask named
 * "api_opentrade_showPayOrder", and holds substringBetween, the string cutter PayRunnable applies
 * to the payment result.
 */
package com.alibaba.sdk.android.opentrade.order;

import android.app.Activity;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.opentrade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.task.InitWaitTask;
import com.alibaba.sdk.android.util.CommonUtils;

public final class PayOrderTask
        extends InitWaitTask {

    public PayOrderTask(Activity activity, Long orderId, String isvOrderId, String itemTitle, long itemPrice, String timeout, TradeProcessCallback callback) {
        super(activity, callback, new PayInfoRunnable(orderId, isvOrderId, itemTitle, itemPrice, timeout, callback, activity), "api_opentrade_showPayOrder");
    }

    // Falls back to the whole input when the markers cannot be cut out
    static String substringBetween(String line, String tag1, String tag2) {
        String address = line;
        // line must be non-null, since this indexOf runs outside the try.
        int start = line.indexOf(tag1);
        if (start < 0) {
            return address;
        }
        int i = start + tag1.length();
        try {

            // If tag2 does not occur after tag1, indexOf returns -1 and substring throws, which
            // the catch turns into returning the whole line; e.g. "resultStatus={9000};memo={}"
            // with "resultStatus={" and "};memo=" yields "9000".
            if (tag2 != null) {
                address = line.substring(i, line.indexOf(tag2, i));
            } else {
                address = line.substring(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    protected final void doWhenException(Throwable throwable) {
        CommonUtils.onFailure(failureCallback, ResultCode.SYSTEM_EXCEPTION);
    }
}
