/*
 * Robolectric tests of paying an existing unpaid group-buy order. GrouponManagerAct is opened
 * straight in its make-order step with an order id, skipping the detail and submit steps. With the
 * default reply the order is queried and the pay attempt is cancelled. With a delivery reply that
 * has no address, the pay tap is blocked before any confirmPay is sent, and tapping the address
 * row opens ShippingManagerAct. Tests that replace the order-query reply rely on the @After
 * restore.
 */
package com.belvitra.hwcommunity.app.module.groupon;

import android.content.Intent;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.address.ShippingManagerAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Paying an unpaid group-buy order later, as the order list and order detail open it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class GrouponPayLaterTest {

    /**
     * The order-query endpoint that two tests override and restore() resets.
     */
    private static final String QUERY = GrouponRun.ORDER + "queryOrder2.do";

    @After
    public void restore() {
        GrouponRun.restore(QUERY);
    }

    private GrouponManagerAct openOrder(String orderId) {
        GrouponRun.signedIn();
        // Opens the make-order step directly for the given order id, as the order list and order
        // detail do.
        GrouponManagerAct manager = AppRun.open(GrouponManagerAct.getGrouponManagerIntent(RuntimeEnvironment.getApplication(),
                GrouponManagerAct.GrouponManagerType.makeOrder, orderId));
        AppRun.settle();
        return manager;
    }

    @Test
    public void unpaidOrderIsQueriedAndStaysUnpaid() {
        GrouponManagerAct manager = openOrder("6001");
        assertEquals("6001", AppRun.backend().last(QUERY).params.get("orderId"));
        assertTrue(AppRun.texts(manager).contains("进口橙子5斤装x2"));

        // The baseline count limits sent(...) to requests made by this tap; the first confirmPay
        // must carry the order id.
        int from = AppRun.backend().requests().size();
        manager.findViewById(R.id.groupon_act_order_sumbit_btn).performClick();
        AppRun.settle();
        assertEquals("6001", GrouponRun.sent(from, GrouponRun.ORDER + "confirmPay.do").get(0).params.get("orderId"));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted());
        assertFalse(manager.isFinishing());
    }

    @Test
    public void deliveryOrderWithoutAddressAsksForOneFirst() {
        // freightType 4 with no address fields should block payment with the address toast.
        AppRun.backend().reply(QUERY, "{\"status\":1,\"data\":{\"goodsName\":\"进口橙子5斤装\",\"goodsCount\":1,"
                + "\"orderAmount\":27.9,\"freightType\":4}}");
        GrouponManagerAct manager = openOrder("6002");
        int from = AppRun.backend().requests().size();
        manager.findViewById(R.id.groupon_act_order_sumbit_btn).performClick();
        AppRun.settle();
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(GrouponRun.sent(from, GrouponRun.ORDER + "confirmPay.do").isEmpty());

        manager.findViewById(R.id.groupon_act_order_sumbit_addresslin).performClick();
        // Tapping the address row opens address management so an address can be added.
        Intent address = AppRun.nextStarted();
        assertEquals(ShippingManagerAct.class.getName(), address.getComponent().getClassName());
    }

    @Test
    public void deliveryOrderWithNameAndMobileButNoAddressAsksForOne() {
        // A name and mobile without an address still block payment, so the check needs a real
        // address.
        AppRun.backend().reply(QUERY, "{\"status\":1,\"data\":{\"name\":\"张三\",\"mobile\":\"13800138000\","
                + "\"goodsName\":\"进口橙子5斤装\",\"goodsCount\":1,\"orderAmount\":27.9,\"freightType\":4}}");
        GrouponManagerAct manager = openOrder("6003");
        int from = AppRun.backend().requests().size();
        manager.findViewById(R.id.groupon_act_order_sumbit_btn).performClick();
        AppRun.settle();
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(GrouponRun.sent(from, GrouponRun.ORDER + "confirmPay.do").isEmpty());
    }
}
