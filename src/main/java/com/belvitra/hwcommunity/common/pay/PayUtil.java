/*
 * Runs three payment flows for one Activity and reports each outcome through a PayResultCallBack.
 * pay runs the Alipay PayTask on a new thread and posts the result string to MPayHandler, which
 * counts it as success when it contains "9000". payWX fills a PayReq and sends it through the
 * WeChat IWXAPI, and sendLogin logs in with a token through the AlibabaSDK OpenAccountService
 * before opening OpenTradeService.showPayOrder. onResume reports success once whenever the static
 * isPaySuccess flag is true, then clears it.
 */
package com.belvitra.hwcommunity.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.openaccount.OpenAccountService;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.opentrade.OpenTradeService;
import com.alibaba.sdk.android.opentrade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.opentrade.callback.TradeResult;
import com.alipay.sdk.app.PayTask;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class PayUtil {// 支付
    /**
     * Internal success or failure signal from MPayHandler, which init turns into paySuccess or
     * payError.
     */
    private interface PayResultListener {
        void onState(boolean isSuccess);
    }

    public interface PayResultCallBack {
        void paySuccess();

        void payError();
    }

    public static final String WXPAYACTION = "KLSQ_WXPAY";
    private Activity mActivity;
    private MPayHandler mHandler;
    private PayResultCallBack resultCallBack;
    private IWXAPI msgApi;
    private PayReq req;
    /**
     * Message code for an Alipay result. MPayHandler handles one other code, 10019, which pay
     * sends when the order string is empty.
     */
    private final static int PAY_STATE = 803;
    private static String tag = "payUtil";
    /**
     * Static, so it is shared by all PayUtil instances; each constructor resets it to false.
     */
    public static boolean isPaySuccess = false;

    public PayUtil(Activity activity, PayResultCallBack resultCallBack) {
        mActivity = activity;
        this.resultCallBack = resultCallBack;

        init();
    }

    private void init() {
        // A Handler built with no Looper argument binds to the constructing thread's Looper, so
        // PayUtil must be created on a Looper thread, and the callbacks run on that thread.
        mHandler = new MPayHandler(mActivity, new PayResultListener() {
            @Override
            public void onState(boolean isSuccess) {
                if (isSuccess) {
                    PayUtil.this.resultCallBack.paySuccess();
                } else {
                    PayUtil.this.resultCallBack.payError();
                }
            }
        });
        req = new PayReq();
        isPaySuccess = false;
        msgApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", false);
    }

    public void onResume() {
        // Delivers a pending success once, then clears the shared flag so later resumes stay
        // silent.
        if (isPaySuccess) {
            resultCallBack.paySuccess();
            isPaySuccess = false;
        }
    }

    public void pay(final String url) {
        // An empty order string skips Alipay and goes straight to payError through the handler's
        // 10019 case.
        if (CommonCheckUtil.isEmpty(url)) {
            Message msg = new Message();
            msg.what = 10019;
            mHandler.sendMessage(msg);
        } else {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // The Alipay PayTask must not run on the main thread, so it runs on this new
                    // thread and its result string is posted back through mHandler.
                    PayTask alipay = new PayTask(mActivity);
                    // 调用支付接口
                    String result = alipay.pay(url);
                    Message msg = new Message();
                    msg.what = PAY_STATE;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    public void sendWxPay(PayWxEntity wxEntity) {
        payWX(wxEntity.getPrepayid(), wxEntity.getPackageValue(), wxEntity.getNoncestr(), wxEntity.getTimestamp(),
                wxEntity.getSign());
    }

    /**
     * Overwrites the single reused PayReq, so only the latest call's fields are sent.
     */
    public void payWX(String prepayid, String packageStr, String noncestr, String timestamp, String sign) {
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = "YOUR_WX_PARTNER_ID";
        req.prepayId = prepayid;
        req.packageValue = packageStr;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        sendPayReq();
    }

    /**
     * Money is scaled by 100 and rounded rather than truncated. For example, 19.99 * 100 gives
     * 1998.9999999999998 in double, which Math.round turns into 1999.
     */
    public void sendLogin(String accessToken, final Long orderIdm, final Double money) {
        OpenAccountService openAccountService;
        // Exceptions from getService or tokenLogin are only logged, so neither callback fires in
        // that case.
        try {
            openAccountService = AlibabaSDK.getService(OpenAccountService.class);
            openAccountService.tokenLogin(mActivity, accessToken, new LoginCallback() {
                @Override
                public void onFailure(int i, String s) {
                    resultCallBack.payError();
                }

                @Override
                public void onSuccess(OpenAccountSession openAccountSession) {
                    Double dMoney = money * 100;
                    showPayOrder(orderIdm, Math.round(dMoney));
                }
            });
        } catch (Exception e) {
            LogUtil.e(tag, "error", e);
        }
    }

    /**
     * Passes money to showPayOrder unchanged, with no scaling.
     */
    public void sendLogin(String accessToken, final Long orderId, final Long money) {
        OpenAccountService openAccountService;
        try {
            openAccountService = AlibabaSDK.getService(OpenAccountService.class);
            openAccountService.tokenLogin(mActivity, accessToken, new LoginCallback() {
                @Override
                public void onFailure(int i, String s) {
                    LogUtil.e(tag, "code is" + i + " msg" + s);
                    resultCallBack.payError();
                }

                @Override
                public void onSuccess(OpenAccountSession openAccountSession) {
                    showPayOrder(orderId, money);
                }
            });
        } catch (Exception e) {
            LogUtil.e(tag, "error", e);
        }
    }

    public void showPayOrder(long orderId, long money) {
        // 调用支付
        OpenTradeService openTradeService = AlibabaSDK.getService(OpenTradeService.class);
        // The outcome arrives asynchronously on the TradeProcessCallback rather than as a return
        // value.
        openTradeService.showPayOrder(mActivity, orderId, null,
                null, money, null,
                new TradeProcessCallback() {
                    @Override
                    public void onFailure(int code, String message) {
                        // 支付失败
                        switch (code) {
                            // 10002 has no break and falls into 10019, so both show the network
                            // toast. Any other code shows nothing, yet every failure still ends in
                            // payError.
                            case 10002:
                                // 网络异常，请重试
                            case 10019:
                                CommonToastUtil.show("网络异常");
                                break;
                            case 10016:
                                CommonToastUtil.show("支付插件异常");
                                break;
                            case 10003:
                                CommonToastUtil.show("取消支付");
                                break;
                        }
                        resultCallBack.payError();
                    }

                    @Override
                    public void onPaySuccess(TradeResult tradeResult) {
                        // 支付成功
                        resultCallBack.paySuccess();
                        // Clears the static flag so a later onResume does not report this success
                        // a second time.
                        PayUtil.isPaySuccess = false;
                    }
                });
    }

    public void sendPayReq() {
        // Registers the app id before each send.
        msgApi.registerApp("YOUR_WX_APP_ID");
        msgApi.sendReq(req);
    }

    /**
     * Holds the Activity only weakly; once it has been collected, messages are dropped and no
     * callback fires.
     */
    static class MPayHandler extends Handler {
        private WeakReference<Activity> mOuter;
        private PayResultListener listener;

        public MPayHandler(Activity activity, PayResultListener listener) {
            mOuter = new WeakReference<Activity>(activity);
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = mOuter.get();
            if (activity != null) {
                switch (msg.what) {
                    case PAY_STATE:
                        Result r = new Result((String) msg.obj);
                        r.getResult();

                        // 结果中含有9000则代表支付成功
                        if (((String) msg.obj).contains("9000")) {
                            listener.onState(true);
                        } else {
                            listener.onState(false);
                        }
                        break;
                    case 10019:
                        listener.onState(false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
