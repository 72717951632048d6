/*
 * Drives WalletRechargePayAct for a koala coin order of "2.00" to check which pay method reaches
 * confirmPay.do as payMethod and which pay service is then called. Tapping the WeChat row sends
 * "2" and a PayReq whose prepayId the test expects from the default confirm reply; submitting
 * without choosing sends "3" and goes through Alibaba trade. The services here answer unpaid
 * unless WXAPIFactory.answer or AlibabaSDK.payNextOrder makes them pay. So each test first checks
 * that the screen stays open, and then that it finishes with "支付成功" only after a payment. The
 * confirm reply is restored after each test.
 */
package com.belvitra.hwcommunity.common.pay;

import com.alibaba.sdk.android.AlibabaSDK;
import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletRechargePayAct;
import com.belvitra.hwcommunity.app.module.me.wallet.bean.KaolaCoin;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The pay code chosen in PayView picks the pay service in PayUtil (2 WeChat Pay, 3 Alibaba trade
 * after a token login, else Alipay); every service answers unpaid unless a test's own hook pays.
 * Driven through the koala coin pay screen (WalletRechargePayAct).
 */
@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {

    private static final String CONFIRM = "hw-account-web/koalaCoin/confirmPay.do";

    private static ActivityController<WalletRechargePayAct> openCoinPay() {
        AppRun.backend();
        // The order carries only an orderId, which is the field the pay screen is given here.
        KaolaCoin coin = CommonGsonUtil.toBean("{\"orderId\":\"201612150009001\"}", KaolaCoin.class);
        return Robolectric.buildActivity(WalletRechargePayAct.class, WalletRechargePayAct.getKaolaCoinPay(
                RuntimeEnvironment.getApplication(), "考拉币", "2.00", coin)).setup();
    }

    @After
    public void restoreConfirm() throws Exception {
        AppRun.backend().reply(CONFIRM, new String(Files.readAllBytes(
                Paths.get("stubs/server/data", CONFIRM + ".json")), StandardCharsets.UTF_8));
    }

    @Test
    public void weChatPayStaysUnpaidUntilWeChatAnswersPaid() {
        ActivityController<WalletRechargePayAct> screen = openCoinPay();
        WalletRechargePayAct pay = screen.get();
        // The earlier request is kept so the wait below detects a new request by identity, even if
        // an earlier test left one behind.
        Object before = WXAPIFactory.getLastRequest();
        pay.findViewById(R.id.common_pay_wxRl).performClick();
        pay.findViewById(R.id.wallet_kaolacoin_submit).performClick();
        assertTrue(AppRun.until(() -> WXAPIFactory.getLastRequest() != before, 10000));
        assertEquals("2", AppRun.backend().last(CONFIRM).params.get("payMethod"));
        assertEquals("wx20161215000001", ((PayReq) WXAPIFactory.getLastRequest()).prepayId);
        // A pause and resume with no answer from WeChat must not finish the screen.
        screen.pause().resume();
        assertFalse("unpaid without WeChat's answer", pay.isFinishing());

        PayResp paid = new PayResp();
        paid.errCode = 0;
        // The screen is paused while the answer arrives. AppRun.open then runs the activity the
        // answer started, and resuming the pay screen must now finish it.
        screen.pause();
        WXAPIFactory.answer(pay, paid);
        AppRun.open(AppRun.nextStarted());
        screen.resume();
        assertTrue(pay.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alibabaTradeLogsInWithTheTokenAndStaysUnpaidUnlessMadeToPay() {
        WalletRechargePayAct pay = openCoinPay().get();
        // No pay row is tapped, so the default method is used, and the confirm request must carry
        // "3".
        pay.findViewById(R.id.wallet_kaolacoin_submit).performClick();
        assertTrue(AppRun.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("3", AppRun.backend().last(CONFIRM).params.get("payMethod"));
        // "取消支付" is the failure message the trade service answers with; the screen's own toast is
        // "支付失败", and the screen stays open.
        assertTrue(ShadowToast.showedToast("取消支付"));
        assertFalse(pay.isFinishing());

        // payNextOrder affects only the next showPayOrder call, so this second submit is the one
        // that is paid.
        AlibabaSDK.payNextOrder();
        pay.findViewById(R.id.wallet_kaolacoin_submit).performClick();
        assertTrue(AppRun.until(pay::isFinishing, 10000));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedTokenLoginReportsThePaymentAsFailed() {
        // The data here is a JSON string holding only orderId and actualPay, and the test expects
        // the payment to be reported as failed.
        AppRun.backend().reply(CONFIRM, "{\"status\": \"1\", \"detail\": \"\", \"data\": \"{\\\"orderId\\\": 201612150009001, \\\"actualPay\\\": 200}\"}");
        WalletRechargePayAct pay = openCoinPay().get();
        pay.findViewById(R.id.wallet_kaolacoin_submit).performClick();
        assertTrue(AppRun.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("3", AppRun.backend().last(CONFIRM).params.get("payMethod"));
        assertFalse(pay.isFinishing());
    }
}
