/*
 * Creates a trade order through the "opentrade_createOrderV1" RPC. run copies the order fields
 * into a parameter map, attaches extraData as a JSON string when present, sends the request
 * through SdkServices.rpcService and parses the reply as a Long order id. A successful parse posts
 * a CreateOrderSuccessRunnable to the UI executor, which reads callback from this instance;
 * otherwise the callback gets SYSTEM_EXCEPTION.
 */
package com.alibaba.sdk.android.opentrade.order;

import android.app.Activity;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.model.Result;
import com.alibaba.sdk.android.openaccount.model.OpenAccountRpcRequest;
import com.alibaba.sdk.android.opentrade.callback.CreateOrderCallback;
import com.alibaba.sdk.android.opentrade.impl.SdkServices;
import com.alibaba.sdk.android.opentrade.response.ResponseParser;
import com.alibaba.sdk.android.util.CommonUtils;
import com.alibaba.sdk.android.util.JSONUtils;

import java.util.HashMap;
import java.util.Map;

final class CreateOrderRunnable implements Runnable {

    final Activity activity;

    final String isvOrderId;

    final Long itemId;

    final String itemTitle;

    final Long amount;

    final Map extraData;

    final CreateOrderCallback callback;

    CreateOrderRunnable(Activity activity, String isvOrderId, Long itemId, String itemTitle, Long amount, Map extraData, CreateOrderCallback callback) {
        this.activity = activity;
        this.isvOrderId = isvOrderId;
        this.itemId = itemId;
        this.itemTitle = itemTitle;
        this.amount = amount;
        this.extraData = extraData;
        this.callback = callback;
    }

    public final void run() {
        final Activity activity = this.activity;
        final OpenAccountRpcRequest request = new OpenAccountRpcRequest();
        request.target = "opentrade_createOrderV1";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("isvOrderId", isvOrderId);
        params.put("itemId", itemId);
        params.put("itemTitle", itemTitle);
        params.put("amount", amount);

        // A null or empty extraData leaves the "data" key out entirely rather than sending an
        // empty JSON object.
        if (extraData != null && extraData.size() > 0) {
            params.put("data", JSONUtils.toJsonObject(extraData).toString());
        }

        request.params = params;

        // The whole Result is handed on, because CreateOrderSuccessRunnable casts its data to Long
        // only when it runs.
        final Result orderId = ResponseParser.parseLongResult(SdkServices.rpcService.invoke(request));

        if (orderId.isSuccess()) {
            SdkServices.executorService.postUITask(new CreateOrderSuccessRunnable(this, orderId));
        } else {
            CommonUtils.onFailure(callback, ResultCode.SYSTEM_EXCEPTION);
        }
    }
}
