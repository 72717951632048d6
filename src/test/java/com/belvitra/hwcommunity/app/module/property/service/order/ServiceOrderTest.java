/*
 * Tests the service order detail screen against one canned detail reply whose order status is
 * rewritten for each test. withStatus rewrites that field in the stub reply, and detail() signs in
 * as owner and opens order SO4001. The @After hook sets status 4 back, so the shared backend reply
 * is the same for the next test. The tests follow the action each status offers: pay on status 4,
 * rate on status 5, cancel on status 0, and the timeline shown after a payment result.
 */
package com.belvitra.hwcommunity.app.module.property.service.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.sdk.android.AlibabaSDK;
import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.PropertyRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: following a service order, paying it (Baichuan stand-in answers unpaid), rating and cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderTest {

    /**
     * Backend path of the order detail query, shared by the reply rewrites and the screen under
     * test.
     */
    private static final String DETAIL = "hw-center-app-web/serveOrder/queryServeOrderDetail.do";

    private static ServiceOrderDetailAct detail() {
        PropertyRun.owner();
        ServiceOrderDetailAct act = AppRun.open(ServiceOrderDetailAct.getIntent(RuntimeEnvironment.getApplication(), "SO4001"));
        AppRun.settle();
        return act;
    }

    /**
     * Depends on the stub containing the exact text "status":4, with its trailing comma. For
     * example, withStatus(5) turns that into "status":5, and withStatus(4) leaves the reply as the
     * file has it.
     */
    private static void withStatus(int status) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/" + DETAIL + ".json")), "UTF-8");
        AppRun.backend().reply(DETAIL, json.replace("\"status\":4,", "\"status\":" + status + ","));
    }

    @After
    public void restoreDetail() throws IOException {
        withStatus(4);
    }

    @Test
    public void quotedOrderIsPaidThroughBaichuanOnlyWhenItAnswersPaid() throws IOException {
        withStatus(4);
        ServiceOrderDetailAct act = detail();
        assertTrue(AppRun.texts(act).contains("订单号：SO4001"));
        // The row text must match exactly, including the three spaces and the price formatted as
        // 120.0.
        PropertyRun.tap(act, "总价￥120.0   支付");
        ShadowActivity.IntentForResult pay = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(ServiceOrderChargeDetailAct.class.getName(), pay.intent.getComponent().getClassName());

        ServiceOrderChargeDetailAct charge = AppRun.open(pay.intent);
        AppRun.settle();
        CheckBox agree = (CheckBox) charge.findViewById(R.id.payment_act_charge_check);
        // The agreement box is clicked only when unchecked, since a click on a checked box would
        // clear it.
        if (!agree.isChecked()) {
            agree.performClick();
        }
        charge.findViewById(R.id.payment_act_charge_btn).performClick();
        AppRun.settle();
        // While the payment SDK answers unpaid, pressing pay must start no success screen.
        assertNull("unpaid: no success screen", shadowOf(charge).getNextStartedActivityForResult());

        // Only after payNextOrder does the next press of pay start the success screen for a
        // result.
        AlibabaSDK.payNextOrder();
        charge.findViewById(R.id.payment_act_charge_btn).performClick();
        AppRun.settle();
        assertEquals(ServiceOrderChargeSuccessAct.class.getName(),
                shadowOf(charge).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void doneOrderIsRatedAndTheDetailReloads() throws IOException {
        withStatus(5);
        ServiceOrderDetailAct act = detail();
        PropertyRun.tap(act, "评价");
        ShadowActivity.IntentForResult rate = shadowOf(act).getNextStartedActivityForResult();
        ServiceOrderEvaluationAct evaluation = AppRun.open(rate.intent);
        AppRun.settle();
        ((RatingBar) evaluation.findViewById(R.id.service_act_evalluation_fwzl)).setRating(5);
        ((RatingBar) evaluation.findViewById(R.id.service_act_evalluation_fwtd)).setRating(4);
        ((RatingBar) evaluation.findViewById(R.id.service_act_evalluation_zscd)).setRating(3);
        ((EditText) evaluation.findViewById(R.id.service_act_evalluation_pj)).setText("很干净");
        // The rating submit must send the typed text as content and set RESULT_OK on the
        // evaluation screen.
        evaluation.findViewById(R.id.service_act_evalluation_btn).performClick();
        AppRun.settle();
        assertEquals("很干净", AppRun.backend().last("hw-center-app-web/serveOrder/evaluateServeOrder.do").params.get("content"));
        assertEquals(Activity.RESULT_OK, shadowOf(evaluation).getResultCode());

        int before = AppRun.backend().requests().size();
        // Handing RESULT_OK back to the detail screen must cause at least one new request, which
        // the test takes as the detail reloading.
        shadowOf(act).receiveResult(rate.intent, Activity.RESULT_OK, null);
        AppRun.settle();
        assertTrue("detail reloaded", AppRun.backend().requests().size() > before);
    }

    @Test
    public void orderIsCancelledAfterConfirming() throws IOException {
        // The cancel item goes into the menu the toolbar makes a frame after the screen opens; the
        // local stand-in can answer sooner, so the first load gets no data and the reload gets the order.
        AppRun.backend().reply(DETAIL, "{\"status\":\"-1\"}");
        ServiceOrderDetailAct act = detail();
        // The status 0 reply is installed only after the first load, so only the reload sees an
        // order that can be cancelled.
        withStatus(0);
        // Time is advanced 100 ms before onReload. The test then waits up to 3000 ms for the
        // cancel item's text to appear.
        AppRun.pass(java.time.Duration.ofMillis(100));
        act.onReload();
        AppRun.settle();
        AppRun.until(() -> PropertyRun.text(act, "取消订单") != null, 3000);
        PropertyRun.tap(act, "取消订单");
        PropertyRun.tapInDialog("确认");
        AppRun.settle();
        // The cancel request must carry the same order id that detail() opened.
        assertEquals("SO4001", AppRun.backend().last("hw-center-app-web/serveOrder/cancelServeOrder.do").params.get("orderId"));
    }

    @Test
    public void paidOrderReloadsWithEachStepOfItsTimelineOnce() throws IOException {
        withStatus(4);
        ServiceOrderDetailAct act = detail();
        PropertyRun.tap(act, "总价￥120.0   支付");
        ShadowActivity.IntentForResult pay = shadowOf(act).getNextStartedActivityForResult();
        // Returning RESULT_OK from the charge screen reloads the detail. Each timeline step label
        // must then appear exactly once, so a reload that appends steps to the old ones fails.
        shadowOf(act).receiveResult(pay.intent, Activity.RESULT_OK, null);
        AppRun.settle();
        assertEquals(1, java.util.Collections.frequency(AppRun.texts(act), "提交订单"));
        assertEquals(1, java.util.Collections.frequency(AppRun.texts(act), "物业已报价"));
    }
}
