/*
 * First step of payment: asks the "opentrade_buildDirectPayString" RPC for a pay string for the
 * order, then hands that string to a PayRunnable on the background executor, which runs the Alipay
 * payment and later reads activity and callback from this instance. A failed parse, or a
 * successful one whose string is null or empty, ends the flow with SYSTEM_EXCEPTION on the
 * callback, so no payment is started.
 */
package com.alibaba.sdk.android.opentrade.order;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.model.Result;
import com.alibaba.sdk.android.openaccount.model.OpenAccountRpcRequest;
import com.alibaba.sdk.android.opentrade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.opentrade.impl.SdkServices;
import com.alibaba.sdk.android.opentrade.response.ResponseParser;
import com.alibaba.sdk.android.trace.AliSDKLogger;
import com.alibaba.sdk.android.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

final class PayInfoRunnable
        implements Runnable {

    final Long orderId;

    final String isvOrderId;

    final String outPayId;

    final long amount;

    /**
     * Null means the request carries the default "30m"; any other value, including an empty
     * string, is sent unchanged.
     */
    final String timeout;

    final TradeProcessCallback callback;

    final Activity activity;

    PayInfoRunnable(Long orderId, String isvOrderId, String outPayId, long amount, String timeout, TradeProcessCallback callback, Activity activity) {
        this.orderId = orderId;
        this.isvOrderId = isvOrderId;
        this.outPayId = outPayId;
        this.amount = amount;
        this.timeout = timeout;
        this.callback = callback;
        this.activity = activity;
    }

    public final void run() {
        final OpenAccountRpcRequest openAccountRpcRequest = new OpenAccountRpcRequest();
        openAccountRpcRequest.target = "opentrade_buildDirectPayString";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        params.put("isvOrderId", isvOrderId);
        params.put("outPayId", outPayId);
        params.put("amount", amount);
        if (timeout == null) {
            params.put("timeout", "30m");
        } else {
            params.put("timeout", timeout);
        }
        openAccountRpcRequest.params = params;

        final Result PayInfo = ResponseParser.parseStringResult(SdkServices.rpcService.invoke(openAccountRpcRequest));

        if (PayInfo.isSuccess()) {
            final String payinfo = (String) PayInfo.data;
            // A successful RPC can still carry no pay string; TextUtils.isEmpty treats null and ""
            // alike, and both end as failure.
            if (TextUtils.isEmpty(payinfo)) {
                CommonUtils.onFailure(callback, ResultCode.SYSTEM_EXCEPTION);
            } else {
                AliSDKLogger.log("Pay Info : " + payinfo);
                // postTask rather than postUITask, because PayRunnable calls the Alipay
                // PayTask.pay, which waits for the payment to finish.
                SdkServices.executorService.postTask(new PayRunnable(this, payinfo));
            }
        } else {
            CommonUtils.onFailure(callback, ResultCode.SYSTEM_EXCEPTION);
        }
    }
}
