/*
 * Robolectric tests of buying one item now: item 301's detail, buy now, the submit step of
 * GrouponManagerAct, then its make-order step and payment. The helper chain builds each step on
 * the previous one; the controller variants return the ActivityController so a test can drive the
 * lifecycle, and the plain variants return just the activity. Without AlibabaSDK.payNextOrder, a
 * confirmPay attempt ends in the cancelled-payment toast, while the WeChat path answers through
 * WXAPIFactory and WXPayEntryActivity. Replies that tests override for checkOrder and confirmPay
 * are restored after every test.
 */
package com.belvitra.hwcommunity.app.module.groupon;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.sdk.android.AlibabaSDK;
import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.indent.IndentGrouponDetailAct;
import com.belvitra.hwcommunity.app.module.me.indent.IndentManagerAct;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.pay.PayUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belvitra.hwcommunity.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Buying one item now: order check, submit, the order to pay, and the pay answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class GrouponBuyTest {

    /**
     * Restores the two endpoints that individual tests override, even when a test fails.
     */
    @After
    public void restore() {
        GrouponRun.restore(GrouponRun.ORDER + "checkOrder.do");
        GrouponRun.restore(GrouponRun.ORDER + "confirmPay.do");
    }

    /** Detail -> buy now -> the submit step of GrouponManagerAct. */
    private ActivityController<GrouponManagerAct> submitStepController() {
        // Settling after opening loads the item before the buy-now button is clicked.
        GrouponDetailAct detail = AppRun.open(GrouponDetailAct.getIntent(RuntimeEnvironment.getApplication(), "301"));
        AppRun.settle();
        detail.findViewById(R.id.groupon_frag_detail_buyNow).performClick();
        // The started intent is built with setup() and not opened, so callers keep the controller.
        ActivityController<GrouponManagerAct> manager = Robolectric.buildActivity(GrouponManagerAct.class, AppRun.nextStarted()).setup();
        AppRun.settle();
        return manager;
    }

    private GrouponManagerAct submitStep() {
        return submitStepController().get();
    }

    /** Submit step -> submit -> the make-order step with the order queried. */
    private ActivityController<GrouponManagerAct> orderToPayController() {
        ActivityController<GrouponManagerAct> manager = submitStepController();
        // Submitting switches the same activity to its make-order step, which then queries the new
        // order.
        manager.get().findViewById(R.id.group_act_submitorder_submit_btn).performClick();
        AppRun.settle();
        return manager;
    }

    private GrouponManagerAct orderToPay() {
        return orderToPayController().get();
    }

    @Test
    public void buyNowSubmitsOrderAndUnpaidAnswerLeavesItToPay() {
        GrouponRun.signedIn();
        GrouponManagerAct manager = orderToPay();
        // Buy now orders a count of 1, and the queried order id is 6001.
        assertEquals("1", AppRun.backend().last(GrouponRun.ORDER + "submitOrder2.do").params.get("goodsCount"));
        assertEquals("6001", AppRun.backend().last(GrouponRun.ORDER + "queryOrder2.do").params.get("orderId"));
        assertTrue(AppRun.texts(manager).contains("应付金额:39.8元"));

        // The request count taken before the tap lets sent(from, ...) see only requests made after
        // it, so exactly one confirmPay is expected.
        int from = AppRun.backend().requests().size();
        manager.findViewById(R.id.groupon_act_order_sumbit_btn).performClick();
        AppRun.settle();
        List<server.BackendServer.Request> pay = GrouponRun.sent(from, GrouponRun.ORDER + "confirmPay.do");
        assertEquals(1, pay.size());
        // The default pay method sends payMethod "3"; picking the WeChat row in a later test sends
        // "2".
        assertEquals("3", pay.get(0).params.get("payMethod"));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted());
        assertFalse(manager.isFinishing());
        // An unpaid answer starts nothing, keeps the screen open and leaves the pay-success flag
        // false.
        assertFalse(PayUtil.isPaySuccess);
    }

    @Test
    public void paidTradeOpensOrderEnd() {
        GrouponRun.signedIn();
        GrouponManagerAct manager = orderToPay();
        // Makes the next payment succeed, which should open the order-end screen and mark the
        // order list for refresh.
        AlibabaSDK.payNextOrder();
        manager.findViewById(R.id.groupon_act_order_sumbit_btn).performClick();
        AppRun.settle();
        Intent end = AppRun.nextStarted();
        assertEquals(GrouponOrderEndAct.class.getName(), end.getComponent().getClassName());
        assertTrue(IndentManagerAct.isNeedRefreshData);
        assertTrue(AppRun.texts(AppRun.open(end)).contains("成功购买:进口橙子5斤装x2"));
    }

    @Test
    public void weixinPayAnswerComesBackThroughWxapi() {
        // The reply's data is itself a JSON string, so its quotes are escaped twice. The WeChat
        // prepay fields inside it end up in the PayReq, whose prepayId is checked below.
        AppRun.backend().reply(GrouponRun.ORDER + "confirmPay.do", "{\"status\":1,\"data\":\"{\\\"prepayid\\\":\\\"wx-6001\\\","
                + "\\\"packageValue\\\":\\\"Sign=WXPay\\\",\\\"noncestr\\\":\\\"n1\\\",\\\"timestamp\\\":\\\"1765792800\\\",\\\"sign\\\":\\\"s1\\\"}\"}");
        GrouponRun.signedIn();
        ActivityController<GrouponManagerAct> controller = orderToPayController();
        GrouponManagerAct manager = controller.get();
        // Selects WeChat before submitting, so confirmPay carries payMethod "2".
        manager.findViewById(R.id.common_pay_wxRl).performClick();
        manager.findViewById(R.id.groupon_act_order_sumbit_btn).performClick();
        AppRun.settle();
        assertEquals("2", AppRun.backend().last(GrouponRun.ORDER + "confirmPay.do").params.get("payMethod"));
        assertEquals("wx-6001", ((PayReq) WXAPIFactory.getLastRequest()).prepayId);

        PayResp resp = new PayResp();
        resp.errCode = 0;
        // Pauses first, so the WeChat answer arrives while the paying screen is in the background.
        // The entry activity opens at once, but the order-end screen must wait for resume.
        controller.pause();
        WXAPIFactory.answer(manager, resp);
        assertTrue(AppRun.open(AppRun.nextStarted()) instanceof WXPayEntryActivity);
        assertNull("nothing opens before the paying screen shows again", AppRun.nextStarted());
        controller.resume();
        Intent end = AppRun.nextStarted();
        assertEquals(GrouponOrderEndAct.class.getName(), end.getComponent().getClassName());
    }

    @Test
    public void unpaidOrderOfSameItemOffersToPayItInstead() {
        // A check reply with submitResult 0 and an existing order 5001 makes submit offer that
        // unpaid order instead of placing a new one.
        AppRun.backend().reply(GrouponRun.ORDER + "checkOrder.do",
                "{\"status\":1,\"data\":{\"submitResult\":0,\"orderList\":[{\"id\":\"5001\"}]}}");
        GrouponRun.signedIn();
        int from = AppRun.backend().requests().size();
        GrouponManagerAct manager = submitStep();
        manager.findViewById(R.id.group_act_submitorder_submit_btn).performClick();
        AppRun.settle();
        // No submitOrder2 may follow the submit tap; the dialog button opens order 5001's detail
        // instead.
        assertTrue(GrouponRun.sent(from, GrouponRun.ORDER + "submitOrder2.do").isEmpty());
        GrouponRun.withText(GrouponRun.dialog().getWindow().getDecorView(), "支付之前订单").performClick();
        Intent next = AppRun.nextStarted();
        assertEquals(IndentGrouponDetailAct.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains("5001"));
    }

    @Test
    public void memberSubmitsWithoutTheGuestSmsSignIn() {
        GrouponRun.signedIn();
        GrouponManagerAct manager = submitStep();
        // A normal member sees the submit button, and the phone and SMS sign-in views stay hidden.
        assertTrue(manager.findViewById(R.id.group_act_submitorder_submit_btn).isShown());
        assertFalse(manager.findViewById(R.id.group_act_submitorder_phone).isShown());
        assertFalse(manager.findViewById(R.id.groupon_act_submitorder_place).isShown());
    }

    @Test
    public void guestSignsInBySmsCodeBeforeOrdering() {
        GrouponRun.signedIn();
        com.belvitra.hwcommunity.app.user.User guest = UserCache.getUser();
        // Setting source to 3 makes the screen treat the user as a guest: the submit button hides
        // and the phone and code fields are used. After checkVerfiyCode the source becomes 4, and
        // submitOrder2 carries the key for that phone.
        guest.setSource(3);
        GrouponManagerAct manager = submitStep();
        assertFalse(manager.findViewById(R.id.group_act_submitorder_submit_btn).isShown());
        ((EditText) manager.findViewById(R.id.group_act_submitorder_phone)).setText("13800138000");
        manager.findViewById(R.id.group_act_submitorder_codebtn).performClick();
        AppRun.settle();
        assertEquals("13800138000", AppRun.backend().last(GrouponRun.ORDER + "sendVerfiyCode.do").params.get("mobileNumber"));
        ((EditText) manager.findViewById(R.id.groupon_act_submitorder_code)).setText("123456");
        manager.findViewById(R.id.groupon_act_submitorder_place).performClick();
        AppRun.settle();
        assertEquals("123456", AppRun.backend().last(GrouponRun.ORDER + "checkVerfiyCode.do").params.get("verifyCode"));
        assertEquals(4, UserCache.getUser().getSource().intValue());
        assertEquals("user-key-13800138000", AppRun.backend().last(GrouponRun.ORDER + "submitOrder2.do").params.get("key"));
    }
}
