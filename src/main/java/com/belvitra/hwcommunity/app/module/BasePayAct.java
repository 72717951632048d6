/*
 * Base activity for payment screens, offering two payment paths that both end in the subclass's
 * paySuccess() or payError(). The Alipay path runs PayTask.pay on a new thread. The raw result is
 * then posted to a handler created in onCreate, which reads its resultStatus field and reports
 * success only for "9000". The Alibaba path first logs in with a token through OpenAccountService.
 * It then opens the order through OpenTradeService, with this activity as the
 * TradeProcessCallback. The SDK is initialised asynchronously in onCreate, before the handler is
 * built.
 */
package com.belvitra.hwcommunity.app.module;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.openaccount.OpenAccountService;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.opentrade.OpenTradeService;
import com.alibaba.sdk.android.opentrade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.opentrade.callback.TradeResult;
import com.alipay.sdk.app.PayTask;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.LogUtil;
import com.belvitra.hwcommunity.common.pay.Result;

import java.lang.ref.WeakReference;

public abstract class BasePayAct extends BaseActivity implements TradeProcessCallback {

    public static interface PayResultListener {
        void onState(boolean flag);
    }

    private static final int PAY_STATE = 803;
    private String tag = "BasePay";

    /**
     * Holding the activity through a WeakReference means a result arriving after the activity has
     * been collected is dropped, and neither callback runs.
     */
    static class MPayHandler extends Handler {

        private WeakReference<BasePayAct> mOuter;
        private PayResultListener listener;

        public MPayHandler(BasePayAct activity, PayResultListener listener) {
            mOuter = new WeakReference<BasePayAct>(activity);
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            final BasePayAct outer = mOuter.get();
            if (outer != null) {
                switch (msg.what) {
                    case PAY_STATE:
                        Result result = new Result((String) msg.obj);
                        result.getResult();
                        // Success is decided from the resultStatus text of the raw string alone. A
                        // null raw string, or a missing field, gives null and counts as failure.
                        if ("9000".equals(getResultStatus((String) msg.obj))) {
                            listener.onState(true);
                        } else {
                            listener.onState(false);
                        }
                        break;
                    default:
                        break;
                }

            }
        }

        /**
         * Extracts the text between "resultStatus={" and the next "}". For example,
         * "resultStatus={9000};memo={}" finds the key at 0, moves start to 14, finds end at 18,
         * and returns "9000".
         */
        private static String getResultStatus(String raw) {
            if (raw == null) {
                return null;
            }
            String key = "resultStatus={";
            int start = raw.indexOf(key);
            if (start < 0) {
                return null;
            }
            start += key.length();
            int end = raw.indexOf("}", start);
            if (end < 0) {
                return null;
            }
            return raw.substring(start, end);
        }

    }

    protected abstract void payError();

    protected abstract void paySuccess();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSdk();
        // The handler is built on the thread running onCreate and uses that thread's looper, so
        // handleMessage runs there. pay() must not be called before onCreate, or mHandler is still
        // null.
        mHandler = new MPayHandler(this, new PayResultListener() {
            @Override
            public void onState(boolean flag) {
                if (flag) {
                    paySuccess();
                } else {
                    payError();
                }
            }
        });
    }

    private MPayHandler mHandler;

    /**
     * The blocking PayTask call runs on a fresh thread. Each call starts a new thread, and nothing
     * prevents two payments at once.
     */
    protected void pay(final String url) {
        Thread payThread = new Thread() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BasePayAct.this);
                String result = alipay.pay(url);

                Message msg = new Message();
                msg.what = PAY_STATE;
                msg.obj = result;
                // Passes the raw result string back to the handler's thread, where MPayHandler
                // maps it to paySuccess or payError.
                mHandler.sendMessage(msg);
            }
        };
        payThread.start();

    }

    // +++++++++++++++++++++++++++++++++++++++
    // 阿里百川SDK支付支持
    // +++++++++++++++++++++++++++++++++++++++

    protected void sendLogin(final String token, final Long orderIdm, final Double money) {
        // The Double overload converts a yuan-style amount into whole hundredths before opening
        // the order. An exception from getService or tokenLogin is only logged; neither paySuccess
        // nor payError runs.
        OpenAccountService openAccountService = null;
        try {
            openAccountService = AlibabaSDK.getService(OpenAccountService.class);
            openAccountService.tokenLogin(this,
                    token,
                    new LoginCallback() {
                        @Override
                        public void onFailure(int arg0, String arg1) {
                            payError();
                        }

                        @Override
                        public void onSuccess(OpenAccountSession session) {
                            // Math.round matters because of double error. For example, 0.29 * 100
                            // is 28.999999999999996; rounding gives 29, where truncating would
                            // give 28. A null money would throw during unboxing inside the
                            // callback.
                            Double dMoney = money * 100;
                            showPayOrder(orderIdm, Math.round(dMoney));
                        }
                    });
        } catch (Exception e) {
            LogUtil.e(tag, "error", e);
        }
    }

    /**
     * The Long overload passes money through unchanged, so the caller must already supply it in
     * hundredths.
     */
    protected void sendLogin(final String token, final Long orderId, final Long money) {
        OpenAccountService openAccountService = null;
        try {
            openAccountService = AlibabaSDK.getService(OpenAccountService.class);
            openAccountService.tokenLogin(this,
                    token,
                    new LoginCallback() {
                        @Override
                        public void onFailure(int arg0, String arg1) {
                            payError();
                        }

                        @Override
                        public void onSuccess(OpenAccountSession session) {
                            showPayOrder(orderId, money);
                        }
                    });
        } catch (Exception e) {
            LogUtil.e(tag, "error", e);
        }
    }

    /**
     * Passing this as the callback routes the trade outcome to onFailure or onPaySuccess below.
     * Unboxing a null order id or amount in the sendLogin callbacks throws before this is reached.
     */
    protected void showPayOrder(long orderIdM, long money) {
        OpenTradeService openTradeService = null;
        openTradeService = AlibabaSDK.getService(OpenTradeService.class);
        openTradeService.showPayOrder(this, orderIdM, null, null, money, null, this);
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        // Only four codes get a toast: 10002 and 10019 show a network message, 10003 a cancel
        // message, and 10016 a plugin message. Every code, listed or not, still ends in payError.
        switch (errorCode) {
            case 10002:
            case 10019:
                CommonToastUtil.show("网络异常");
                break;
            case 10003:
                CommonToastUtil.show("取消支付");
                break;
            case 10016:
                CommonToastUtil.show("支付插件异常");
                break;
            default:
                break;
        }
        payError();
    }

    @Override
    public void onPaySuccess(TradeResult tradeResult) {
        paySuccess();
    }

    /**
     * Initialisation runs asynchronously and its result is only logged, so a later sendLogin can
     * run before it completes or after it has failed.
     */
    protected void initSdk() {
        AlibabaSDK.asyncInit(this, new InitResultCallback() {
            @Override
            public void onFailure(int code, String message) {
                LogUtil.d("initsdk", message);
            }

            @Override
            public void onSuccess() {
                LogUtil.d("initsdk", "success");
            }
        });
    }

    @Override
    protected void onReload() {

    }
}
