/*
 * Public static slots for the app context and the RPC, user-tracking and executor services; they
 * stay null until some other code assigns them.
 */
package com.alibaba.sdk.android.opentrade.impl;

import com.alibaba.sdk.android.app.AppContext;
import com.alibaba.sdk.android.executor.ExecutorService;
import com.alibaba.sdk.android.rpc.RpcService;
import com.alibaba.sdk.android.ut.UserTrackerService;

public final class a {
    public static AppContext a;
    public static RpcService b;
    public static UserTrackerService c;
    public static ExecutorService d;
}
