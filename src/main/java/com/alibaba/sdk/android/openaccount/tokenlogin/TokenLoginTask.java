/*
 * Wraps TokenLoginRunnable in an InitWaitTask named "api_openaccount_tokenLogin", passing the same
 * callback as the failure callback.
 */
package com.alibaba.sdk.android.openaccount.tokenlogin;

import android.app.Activity;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.task.InitWaitTask;
import com.alibaba.sdk.android.util.CommonUtils;

public final class TokenLoginTask
        extends InitWaitTask {

    public TokenLoginTask(Activity activity, String token,
                   LoginCallback callback) {
        super(activity, callback, new TokenLoginRunnable(activity, token, callback), "api_openaccount_tokenLogin");
    }

    /**
     * Whatever the throwable, the failure reaches failureCallback only as SYSTEM_EXCEPTION; the
     * throwable itself is not passed on.
     */
    protected final void doWhenException(Throwable throwable) {
        CommonUtils.onFailure(failureCallback, ResultCode.SYSTEM_EXCEPTION);
    }
}
