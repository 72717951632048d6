/*
 * Implements OpenTradeService by turning each call into a task. createOrder builds the
 * com.alibaba.sdk.android.opentrade.a.a task and showPayOrder builds the d task. Each passes its
 * arguments and callback unchanged to the task's constructor and starts it with execute. Both
 * methods return at once, so any result can reach the caller only through the callback it
 * supplied.
 */
package com.alibaba.sdk.android.opentrade.impl;

import android.app.Activity;

import com.alibaba.sdk.android.opentrade.OpenTradeService;
import com.alibaba.sdk.android.opentrade.order.d;
import com.alibaba.sdk.android.opentrade.callback.CreateOrderCallback;
import com.alibaba.sdk.android.opentrade.callback.TradeProcessCallback;

import java.util.Map;

public final class b implements OpenTradeService {
    public final void createOrder(Activity activity, String text, Long number, String secondText, Long secondNumber, Map<String, Object> map, CreateOrderCallback createOrderCallback) {
        com.alibaba.sdk.android.opentrade.a.a createOrderTask = new com.alibaba.sdk.android.opentrade.a.a(activity, text, number, secondText, secondNumber, map, createOrderCallback);
        // The empty Void array is the task's parameter list; everything the task needs was already
        // given to its constructor.
        Void[] voidArr = new Void[0];
        createOrderTask.execute(voidArr);
    }

    public final void showPayOrder(Activity activity, Long id, String text, String secondText, long value, String thirdText, TradeProcessCallback tradeProcessCallback) {
        d payOrderTask = new d(activity, id, text, secondText, value, thirdText, tradeProcessCallback);
        Void[] voidArr = new Void[0];
        payOrderTask.execute(voidArr);
    }
}
