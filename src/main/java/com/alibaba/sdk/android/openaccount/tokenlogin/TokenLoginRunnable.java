/*
 * Exchanges a token for a login over RPC and reports the outcome to the callback. run sends the
 * token, converts the reply with OpenAccountUtils.toLoginResult, and on success refreshes the
 * shared credential service before posting a TokenLoginSuccessRunnable built from this instance to
 * the UI executor; any other reply goes to CommonUtils.onFailure with SYSTEM_EXCEPTION.
 */
package com.alibaba.sdk.android.openaccount.tokenlogin;

import android.app.Activity;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.model.Result;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.impl.OpenAccountContext;
import com.alibaba.sdk.android.openaccount.model.LoginResult;
import com.alibaba.sdk.android.openaccount.util.OpenAccountUtils;
import com.alibaba.sdk.android.openaccount.util.RpcUtils;
import com.alibaba.sdk.android.util.CommonUtils;

final class TokenLoginRunnable
        implements Runnable {

    final Activity activity;

    final String token;

    final LoginCallback callback;

    TokenLoginRunnable(Activity activity, String token,
                   LoginCallback callback) {
        this.activity = activity;
        this.token = token;
        this.callback = callback;
    }

    public final void run() {
        final Activity activity = this.activity;
        Result loginResult = OpenAccountUtils.toLoginResult(RpcUtils.pureInvoke("token", token, "openaccountloginbytoken"));
        // All three checks must pass: a successful Result, code exactly 1, and a non-null
        // loginSuccessResult; a successful call with any other code still ends as failure.
        if (loginResult.isSuccess() && loginResult.code == 1 && ((LoginResult) loginResult.data).loginSuccessResult != null) {
            OpenAccountContext.credentialService.refreshWhenLogin(OpenAccountUtils.changeToLoginResultData(((LoginResult) loginResult.data).loginSuccessResult));
            OpenAccountContext.executorService.postUITask(new TokenLoginSuccessRunnable(this));
        } else {
            CommonUtils.onFailure(callback, ResultCode.SYSTEM_EXCEPTION);
        }
    }
}
