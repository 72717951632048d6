/*
 * Tests bills and payments. The bill cards load and open the right payment screen, the
 * property-fee order ends in failure or success depending on the payment result, and monthly and
 * temporary parking orders are checked. Further tests bind a car and remove a house, keep a
 * cancelled leave time out of the order, and stop the pull indicator when payment is not
 * permitted. Failed payments show a toast and open no further screen. The permission reply is
 * changed in one test and reloaded from its fixture after every test.
 */
package com.belvitra.hwcommunity.app.module.property.paycost;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.sdk.android.AlibabaSDK;
import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.app.module.property.PropertyRun;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.AssociationCarActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.LogicSuccessActivity;
import com.belvitra.hwcommunity.R;
import android.widget.EditText;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.pay.PaymentMonthlyActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.pay.PaymentPropertyActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.pay.PaymentTemporaryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 4 to 6: the bills, paying the property fee and paying parking (pay stand-ins answer unpaid). */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * The payment-permission request, which the bills screen sends on each load.
     */
    private static final String AUTH = "kaola-parking-web/park/queryPayAuth.do";

    /**
     * Reloads the permission fixture after every test, because aPullEndsWhenNoPaymentIsPermitted
     * replaces it.
     */
    @After
    public void restoreReply() throws Exception {
        AppRun.backend().reply(AUTH, new String(Files.readAllBytes(
                Paths.get("stubs/server/data", AUTH + ".json")), StandardCharsets.UTF_8));
    }

    /**
     * Opens the bills screen for PropertyRun's owner and lets its requests finish.
     */
    private static PaymentIndexActivity bills() {
        PropertyRun.owner();
        PaymentIndexActivity act = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PaymentIndexActivity.class));
        AppRun.settle();
        return act;
    }

    /**
     * Pops the next started intent and checks that it targets the given class.
     */
    private static String started(Class<? extends Activity> type) {
        Intent next = AppRun.nextStarted();
        assertNotNull("a screen was opened", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next.getComponent().getClassName();
    }

    @Test
    public void billsShowEachCardAndOpenItsPayment() {
        PaymentIndexActivity act = bills();
        List<String> texts = AppRun.texts(act);
        assertNotNull(AppRun.backend().last("kaola-parking-web/park/queryPayAuth.do"));
        assertNotNull(AppRun.backend().last("kaola-parking-web/park/payInfoList.do"));
        // Card titles join the fee type and the house or plate with two spaces, so they must be
        // matched exactly as written.
        assertTrue(texts.toString(), texts.contains("物业费  3号楼2单元502"));

        // Each tap opens the payment screen for that card's type and pops it before the next tap,
        // so the order of these checks matters.
        PropertyRun.tap(act, "物业费  3号楼2单元502");
        started(PaymentPropertyActivity.class);
        PropertyRun.tap(act, "停车月租费  浙A12345");
        started(PaymentMonthlyActivity.class);
        PropertyRun.tap(act, "临时停车费  浙A67890");
        started(PaymentTemporaryActivity.class);
    }

    @Test
    public void propertyFeeOrderGoesToBaichuanWhichAnswersUnpaidUnlessPaid() {
        PaymentIndexActivity index = bills();
        PropertyRun.tap(index, "物业费  3号楼2单元502");
        Intent intent = AppRun.nextStarted();
        Activity pay = AppRun.open(intent);
        AppRun.settle();
        PropertyRun.tap(pay, "去支付 ￥120.5");
        AppRun.settle();
        // Waits up to 3000 ms for the failure toast, because the payment result is not ready when
        // settle returns.
        AppRun.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals("WF01", AppRun.backend().last("hw-center-app-web/wyJF/createOrder.do").params.get("WyId"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull("unpaid: no success screen", AppRun.nextStarted());

        // After payNextOrder(), the same tap is expected to end in the success toast and the
        // success screen.
        AlibabaSDK.payNextOrder();
        PropertyRun.tap(pay, "去支付 ￥120.5");
        AppRun.settle();
        AppRun.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()), 3000);
        Intent success = AppRun.nextStarted();
        assertEquals(LogicSuccessActivity.class.getName(), success.getComponent().getClassName());
    }

    @Test
    public void monthlyParkingRenewalSubmitsConfirmsAndStaysUnpaid() {
        PropertyRun.owner();
        Activity pay = AppRun.open(PaymentMonthlyActivity.getIntent(RuntimeEnvironment.getApplication(), "PC1001"));
        AppRun.settle();
        assertTrue(AppRun.texts(pay).contains("浙A12345"));
        PropertyRun.tap(pay, "去支付 ￥300");
        AppRun.settle();
        // The order is first submitted for the card, and confirmPay then carries the order number
        // that came back from the submit.
        assertEquals("PC1001", AppRun.backend().last("kaola-parking-web/parkOrder/submitOrder.do").params.get("parkCardId"));
        assertEquals("PO90001", AppRun.backend().last("kaola-parking-web/parkOrder/confirmPay.do").params.get("orderNo"));
        AppRun.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void temporaryParkingFeeIsShownAndPaidForTheRecord() {
        PropertyRun.owner();
        Activity pay = AppRun.open(PaymentTemporaryActivity.getIntent(RuntimeEnvironment.getApplication(), "PR2001"));
        AppRun.settle();
        // The fee is queried by record id before it is shown, and the submitted order carries the
        // same record id.
        assertEquals("PR2001", AppRun.backend().last("kaola-parking-web/park/tempParkFee.do").params.get("parkRecordId"));
        assertTrue(AppRun.texts(pay).contains("浙A67890"));
        PropertyRun.tap(pay, "去支付 ￥15");
        AppRun.settle();
        assertEquals("PR2001", AppRun.backend().last("kaola-parking-web/parkOrder/submitOrder.do").params.get("parkRecordId"));
        AppRun.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void carIsCheckedAndBoundAndAHouseIsRemoved() {
        PaymentIndexActivity index = bills();
        // This layout opens the add dialog, whose entry for monthly parking starts
        // AssociationCarActivity.
        index.findViewById(R.id.relativeLayout).performClick();
        PropertyRun.tapInDialog("新增停车月租");
        Intent add = AppRun.nextStarted();
        assertEquals(AssociationCarActivity.class.getName(), add.getComponent().getClassName());

        AssociationCarActivity car = AppRun.open(add);
        ((EditText) car.findViewById(R.id.et_locale)).setText("浙");
        ((EditText) car.findViewById(R.id.et_number)).setText("A12345");
        car.findViewById(R.id.ab_txt_item_tv).performClick();
        AppRun.settle();
        assertEquals("浙A12345", AppRun.backend().last("kaola-parking-web/park/carNoInfo.do").params.get("carNo"));
        // Confirming in the check dialog binds the car with opt 1 and opens the success screen.
        PropertyRun.tapInDialog("确认添加");
        AppRun.settle();
        assertEquals("1", AppRun.backend().last("kaola-parking-web/park/bindCarNo.do").params.get("opt"));
        assertEquals(LogicSuccessActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        ((android.view.View) PropertyRun.text(index, "物业费  3号楼2单元502").getParent().getParent()).performLongClick();
        PropertyRun.tapInDialog("确定");
        AppRun.settle();
        assertEquals("H3001", AppRun.backend().last("hw-center-app-web/wyJF/deleteHouse.do").params.get("WyHouseId"));
        // Waits up to 2000 ms for the removed card to go from the screen, then checks that the
        // parking card is still shown.
        AppRun.until(() -> PropertyRun.text(index, "物业费  3号楼2单元502") == null, 2000);
        assertNull("the removed house's card is gone", PropertyRun.text(index, "物业费  3号楼2单元502"));
        assertTrue(AppRun.texts(index).contains("停车月租费  浙A12345"));
    }

    @Test
    public void aLeaveTimeScrolledToThenCancelledIsNotPaid() {
        PropertyRun.owner();
        Activity pay = AppRun.open(PaymentTemporaryActivity.getIntent(RuntimeEnvironment.getApplication(), "PR2001"));
        AppRun.settle();
        // Keeps the leave time shown before the picker opens, to compare against what is submitted
        // later.
        android.widget.TextView leave = (android.widget.TextView) pay.findViewById(R.id.tv_pay_to);
        String planned = leave.getText().toString();
        pay.findViewById(R.id.time_picker_layout).performClick();
        AppRun.until(() -> true, 0);
        // The user turns the hour wheel one step.
        android.widget.NumberPicker hour = (android.widget.NumberPicker) ((android.view.ViewGroup) pay.findViewById(R.id.time_picker)).getChildAt(1);
        hour.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_DOWN));
        // Runs 20 steps of 50 ms, one second in all, calling computeScroll so the wheel's scroll
        // finishes and reports the new hour.
        for (int i = 0; i < 20; i++) {
            AppRun.pass(java.time.Duration.ofMillis(50));
            hour.computeScroll();
        }
        assertNotEquals("the picker moves the shown time", planned, leave.getText().toString());
        // Cancelling must bring back the planned time, so the order sends the time shown before
        // the picker was used.
        pay.findViewById(R.id.picker_cancle).performClick();
        PropertyRun.tap(pay, "去支付 ￥15");
        AppRun.settle();
        assertEquals(planned, AppRun.backend().last("kaola-parking-web/parkOrder/submitOrder.do").params.get("planLeaveTime"));
    }

    @Test
    public void aPullEndsWhenNoPaymentIsPermitted() {
        PaymentIndexActivity act = bills();
        // Both fee permissions now come back as 0.
        AppRun.backend().reply(AUTH, "{\"status\":1,\"detail\":\"\",\"data\":{\"tenementFee\":\"0\",\"parkFee\":\"0\"}}");
        com.handmark.pulltorefresh.library.PullToRefreshScrollView scroll =
                (com.handmark.pulltorefresh.library.PullToRefreshScrollView) act.findViewById(R.id.commen_pulltorefresh_scrollview);
        int before = AppRun.backend().requests().size();
        // Setting the pull state to REFRESHING starts a reload, as a user's pull would.
        scroll.setState(com.handmark.pulltorefresh.library.PullToRefreshBase.State.REFRESHING);
        AppRun.settle();
        // The first request of the reload must be the permission check, and its result ends the
        // pull.
        assertEquals(AUTH, AppRun.backend().requests().get(before).path);
        assertFalse("the pull indicator stops", scroll.isRefreshing());
    }
}
