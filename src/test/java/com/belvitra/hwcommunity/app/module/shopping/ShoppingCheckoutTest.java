/*
 * Exercises cart checkout against the test backend. makeOrder() signs in, opens the cart, selects
 * all rows and presses checkout, which leaves the order view on the same ShoppingManager. Pressing
 * submit then leads to different outcomes: the check reply decides sold out or repeated submit,
 * and the pay SDK answers cancelled unless payNextOrder was called first. Other tests open the
 * delivery-way and address screens from the order view. Tests that reply differently to the check
 * or cart-info endpoints restore them, in restore() or in a finally block, so later tests see the
 * normal two-row cart.
 */
package com.belvitra.hwcommunity.app.module.shopping;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.alibaba.sdk.android.AlibabaSDK;
import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.groupon.GrouponRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checking out the cart: the order screen, the delivery ways, the pay answer and the end screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ShoppingCheckoutTest {

    private static final String CHECK = GrouponRun.CART + "checkGrpBuyShoppingCart.do";

    @After
    public void restore() {
        // Only the check reply is reset here; the tests that change the cart-info reply restore it
        // themselves in finally.
        GrouponRun.restore(CHECK);
    }

    /** The cart with everything selected, then its checkout button. */
    private ShoppingManager makeOrder() {
        GrouponRun.signedIn();
        ShoppingManager cart = AppRun.open(ShoppingManager.getIntent(RuntimeEnvironment.getApplication()));
        AppRun.settle();
        ((CheckBox) cart.findViewById(R.id.shopping_frag_index_check)).setChecked(true);
        // Checkout sends the selected row ids and shows the order view on the same activity.
        // Settling lets that reply arrive before tests read the screen.
        cart.findViewById(R.id.shopping_frag_index_btn).performClick();
        AppRun.settle();
        return cart;
    }

    @Test
    public void checkoutSubmitsOrderAndUnpaidAnswerKeepsIt() {
        ShoppingManager cart = makeOrder();
        // Both default rows are selected, so idCollection lists 9001 and 9002 as JSON string ids.
        assertEquals("[{\"id\":\"9001\"},{\"id\":\"9002\"}]",
                AppRun.backend().last(GrouponRun.CART + "getAndCheckLimitCountGrpBuyShoppingCartInfo.do").params.get("idCollection"));
        List<String> texts = AppRun.texts(cart);
        assertTrue(texts.toString(), texts.contains("确认订单"));
        assertTrue(texts.contains("上海上海市徐汇区漕溪北路100号阳光花园5号楼-302"));
        assertTrue(texts.contains("小区配送(免邮费)"));
        assertTrue(texts.contains("¥ 72.8"));

        int from = AppRun.backend().requests().size();
        // Without payNextOrder, the order is still submitted with payMethod 3 and the signed-in
        // name. Payment then ends cancelled, so no end screen starts and the cart stays open.
        cart.findViewById(R.id.shopping_frag_make_order_btn).performClick();
        AppRun.settle();
        List<BackendServer.Request> submit = GrouponRun.sent(from, GrouponRun.CART + "submitGrpBuyOrder.do");
        assertEquals("3", submit.get(0).params.get("payMethod"));
        assertEquals("张三", submit.get(0).params.get("name"));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted());
        assertFalse(cart.isFinishing());
    }

    @Test
    public void paidCartOrderShowsPayEnd() {
        ShoppingManager cart = makeOrder();
        // The next payment is made to succeed, so submitting finishes the cart and starts
        // ShoppingPayAct.
        AlibabaSDK.payNextOrder();
        cart.findViewById(R.id.shopping_frag_make_order_btn).performClick();
        AppRun.settle();
        Intent end = AppRun.nextStarted();
        assertEquals(ShoppingPayAct.class.getName(), end.getComponent().getClassName());
        assertTrue(cart.isFinishing());
        List<String> texts = AppRun.texts(AppRun.open(end));
        // The end screen shows the bought quantity 3 and the same 72.8 total as the order view.
        assertTrue(texts.toString(), texts.contains("成功购买:3"));
        assertTrue(texts.contains("实付:¥72.8"));
    }

    @Test
    public void soldOutCartShowsSoldOutEnd() {
        // isSellOut true in the check reply stops the flow before submitGrpBuyOrder and leads to
        // the sold-out end screen.
        AppRun.backend().reply(CHECK, "{\"status\":1,\"data\":{\"repeatSubmit\":false,\"isSellOut\":true}}");
        ShoppingManager cart = makeOrder();
        int from = AppRun.backend().requests().size();
        cart.findViewById(R.id.shopping_frag_make_order_btn).performClick();
        AppRun.settle();
        assertTrue(GrouponRun.sent(from, GrouponRun.CART + "submitGrpBuyOrder.do").isEmpty());
        Intent end = AppRun.nextStarted();
        assertTrue(AppRun.texts(AppRun.open(end)).contains("下手慢了,商品已被抢光"));
    }

    @Test
    public void repeatedSubmitOffersTheOrderList() {
        // repeatSubmit true instead raises a dialog asking whether to pay for the order already
        // made.
        AppRun.backend().reply(CHECK, "{\"status\":1,\"data\":{\"repeatSubmit\":true,\"isSellOut\":false}}");
        ShoppingManager cart = makeOrder();
        cart.findViewById(R.id.shopping_frag_make_order_btn).performClick();
        AppRun.settle();
        assertTrue(GrouponRun.withText(GrouponRun.dialog().getWindow().getDecorView(), "订单已生成，去支付？") != null);
    }

    @Test
    public void changingDeliveryWaySendsEveryRowAndReturnsOk() {
        ShoppingManager cart = makeOrder();
        cart.findViewById(R.id.shopping_frag_make_order_showChangeWayTv).performClick();
        Intent intent = AppRun.nextStarted();
        assertEquals(ShoppingChangeWayAct.class.getName(), intent.getComponent().getClassName());
        ShoppingChangeWayAct way = AppRun.open(intent);
        AppRun.settle();
        List<String> texts = AppRun.texts(way);
        assertTrue(texts.toString(), texts.contains("进口橙子5斤装"));

        // the first row, now community delivery, changes to pickup at the merchant's event
        GrouponRun.allById(way.getWindow().getDecorView(), R.id.shopping_item_change_way_btn1).get(0).performClick();
        // The short wait lets the row's choice take effect before the confirm button is pressed.
        AppRun.until(() -> true, 100);
        way.findViewById(R.id.shopping_frag_change_wayBtn).performClick();
        AppRun.settle();
        // Every row is sent, changed or not: 9001 with its new type 2 and 9002 with its unchanged
        // 4. The screen then finishes with RESULT_OK.
        assertEquals("[{\"id\":\"9001\",\"deliveryType\":2},{\"id\":\"9002\",\"deliveryType\":4}]",
                AppRun.backend().last(GrouponRun.CART + "changeGrpBuyShoppingCartDeliveryType.do").params.get("changeDeliveryTypeList"));
        assertEquals(Activity.RESULT_OK, shadowOf(way).getResultCode());
        assertTrue(way.isFinishing());
    }

    @Test
    public void rowWithoutChoiceOfWayKeepsItsWay() {
        ShoppingManager cart = makeOrder();
        cart.findViewById(R.id.shopping_frag_make_order_showChangeWayTv).performClick();
        ShoppingChangeWayAct way = AppRun.open(AppRun.nextStarted());
        AppRun.settle();

        // the second row offers community delivery and express, which gives it no choice here
        GrouponRun.allById(way.getWindow().getDecorView(), R.id.shopping_item_change_way_btn1).get(1).performClick();
        // After the click on the second row, the list still holds 9001 with type 1 and 9002 with
        // type 4.
        way.findViewById(R.id.shopping_frag_change_wayBtn).performClick();
        AppRun.settle();
        assertEquals("[{\"id\":\"9001\",\"deliveryType\":1},{\"id\":\"9002\",\"deliveryType\":4}]",
                AppRun.backend().last(GrouponRun.CART + "changeGrpBuyShoppingCartDeliveryType.do").params.get("changeDeliveryTypeList"));
    }

    @Test
    public void deliveryOnlyOrderOpensTheAddressList() {
        String info = GrouponRun.CART + "getAndCheckLimitCountGrpBuyShoppingCartInfo.do";
        // This cart-info reply holds only a delivery set with row 9001, so the address row must
        // pass that single id to the address list.
        AppRun.backend().reply(info, "{\"status\":1,\"data\":{\"isChangeAddress\":{\"isChangeAddress\":false},"
                + "\"deliveryMap\":{\"deliveryType\":\"1\",\"deliverySet\":[{\"id\":9001,\"goodsId\":301,"
                + "\"goodsName\":\"进口橙子5斤装\",\"goodsPrice\":19.9,\"goodsCount\":2,\"deliveryType\":1,\"status\":1}]},"
                + "\"totalCostMap\":{\"totalCost\":39.8,\"totalOrderAmount\":39.8,\"totalPostage\":0.0},"
                + "\"idCollectionMap\":{\"idCollection\":\"[{\\\"id\\\":\\\"9001\\\"}]\"}}}");
        // The try/finally keeps a failed assertion from leaving this one-row cart reply in place
        // for later tests.
        try {
            ShoppingManager cart = makeOrder();
            cart.findViewById(R.id.shopping_frag_make_order_addressRl).performClick();
            Intent address = AppRun.nextStarted();
            assertEquals(com.belvitra.hwcommunity.app.module.address.ShippingManagerAct.class.getName(), address.getComponent().getClassName());
            assertEquals("[{\"id\":\"9001\"}]", address.getStringExtra("idCollection"));
        } finally {
            GrouponRun.restore(info);
        }
    }

    @Test
    public void expressOrderWithoutAddressAsksForOne() {
        String info = GrouponRun.CART + "getAndCheckLimitCountGrpBuyShoppingCartInfo.do";
        // Only an express set with row 9002 exists here: 25.0 of goods plus 8.0 postage gives the
        // 33.0 total.
        AppRun.backend().reply(info, "{\"status\":1,\"data\":{\"isChangeAddress\":{\"isChangeAddress\":false},"
                + "\"deliveryMap\":{\"deliverySet\":[]},\"expressMap\":{\"deliveryType\":\"4\",\"expressSet\":[{\"id\":9002,"
                + "\"goodsId\":302,\"goodsName\":\"新疆红枣500g\",\"goodsPrice\":25.0,\"goodsCount\":1,\"deliveryType\":4,\"status\":1}]},"
                + "\"totalCostMap\":{\"totalCost\":33.0,\"totalOrderAmount\":25.0,\"totalPostage\":8.0},"
                + "\"idCollectionMap\":{\"idCollection\":\"[{\\\"id\\\":\\\"9002\\\"}]\"}}}");
        try {
            ShoppingManager cart = makeOrder();
            int from = AppRun.backend().requests().size();
            cart.findViewById(R.id.shopping_frag_make_order_btn).performClick();
            AppRun.settle();
            // With express rows and no address chosen, submit only shows a toast and sends no
            // check request.
            assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
            assertTrue(GrouponRun.sent(from, CHECK).isEmpty());

            cart.findViewById(R.id.shopping_frag_make_order_addressRl).performClick();
            Intent address = AppRun.nextStarted();
            assertEquals(com.belvitra.hwcommunity.app.module.address.ShippingManagerAct.class.getName(), address.getComponent().getClassName());
            // The address row forwards the express row's idCollection, here only 9002.
            assertEquals("[{\"id\":\"9002\"}]", address.getStringExtra("idCollection"));
        } finally {
            GrouponRun.restore(info);
        }
    }
}
