/*
 * Robolectric tests of the winning screen, opened through the history screen's my-entries list.
 * Claiming shows a dialog with tax and total, then sends the order and opens the payment screen,
 * while a refused order only shows a toast. A price list without a usable price gives a toast
 * instead of the dialog. A detail reply carrying an order shows the order and offers a photo post,
 * and the button is hidden once a show order exists. The detail and order replies are restored
 * after each test.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletRechargePayAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A won item: claimed (deal, then the coin payment) or, once ordered, shown with a photo. */
@RunWith(RobolectricTestRunner.class)
public class HistoryWiningActivityTest {

    /**
     * Path of the order-creation request sent when the claim is confirmed.
     */
    static final String ORDER = "hw-cut-app-web/cutProduct/createCutProductOrder.do";
    /**
     * Detail reply of a win that has already been ordered. The %s is filled with either "" or one
     * more field, so that added text must begin with a comma to keep the JSON valid.
     */
    static final String ORDERED = "{\"status\":1,\"detail\":\"\",\"data\":{"
            + "\"winnerDto\":{\"cutPrice\":\"3.27\",\"mobile\":\"13800000001\",\"createTime\":\"1765620000000\"},"
            + "\"cutLowGuessPriceAssembleDtoList\":[{\"cutPrice\":\"3.27\",\"createTime\":\"1765620000000\","
            + "\"samePriceTimes\":\"1\",\"uniqueLowerTimes\":\"0\"}],"
            + "\"orderDto\":{\"orderId\":\"CUT20261215001\",\"createTimeStr\":\"12-15 11:00\",\"address\":\"幸福小区3幢2单元501\"}%s}}";

    @Before
    public void setUp() {
        ServiceRun.signedIn();
    }

    @After
    public void tearDown() {
        ServiceRun.restore(HistoryActivityTest.DETAIL);
        ServiceRun.restore(ORDER);
    }

    /** The winning screen as my entries open it (the third entry has won). */
    static HistoryWiningActivity openWon() {
        Intent next = HistoryActivityTest.tapMyEntry(2);
        HistoryWiningActivity won = AppRun.open(next);
        AppRun.settle();
        return won;
    }

    private static Dialog claimDialog(HistoryWiningActivity won) {
        won.findViewById(R.id.bt_again).performClick();
        // Runs work posted by the click, such as showing the dialog, before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void claimingMakesTheDealAndOpensThePayment() {
        HistoryWiningActivity won = openWon();
        assertTrue(AppRun.texts(won).containsAll(Arrays.asList("电动牙刷", "¥ 3.27", "最低唯一价")));

        Dialog dialog = claimDialog(won);
        // Worked tax: 20.00 at 50% gives 10.00.
        assertEquals("税费(20.00*50%)", text(dialog, R.id.tv_tax));
        assertEquals("￥10.00", text(dialog, R.id.tv_shuifei));
        // Total is the win price plus tax: 3.27 + 10.00 = 13.27.
        assertEquals("￥13.27", text(dialog, R.id.tv_all));
        dialog.findViewById(R.id.btn_sure).performClick();
        AppRun.settle();

        BackendServer.Request deal = AppRun.backend().last(ORDER);
        assertEquals("803", deal.params.get("productId"));
        assertEquals("3.27", deal.params.get("winPrice"));
        // Sent as "10.0", the plain string form of a double, not the two-decimal text the dialog
        // shows.
        assertEquals("10.0", deal.params.get("tax"));
        assertEquals("幸福小区3幢2单元501", deal.params.get("address"));
        Intent pay = AppRun.nextStarted();
        assertEquals(WalletRechargePayAct.class.getName(), pay.getComponent().getClassName());
        assertEquals("CUT20261215001", pay.getStringExtra("orderId"));
        // The amount to pay must match the dialog's total of 13.27.
        assertEquals("13.27", pay.getStringExtra("moneyNeedPay"));
    }

    @Test
    public void refusedDealOnlyTellsWhy() {
        // A refused order reply: only its detail text should appear, as a toast.
        AppRun.backend().reply(ORDER, "{\"status\":0,\"detail\":\"已超过领取期限\"}");
        HistoryWiningActivity won = openWon();
        claimDialog(won).findViewById(R.id.btn_sure).performClick();
        AppRun.settle();
        assertEquals("已超过领取期限", ShadowToast.getTextOfLatestToast());
        // No started intent means the payment screen was not opened.
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void claimWithNoLowestUniquePriceSaysThereIsNoData() {
        // The only price was guessed twice (samePriceTimes 2), so the claim has no price to use.
        AppRun.backend().reply(HistoryActivityTest.DETAIL, "{\"status\":1,\"detail\":\"\",\"data\":{"
                + "\"winnerDto\":{\"cutPrice\":\"3.27\",\"mobile\":\"13800000001\",\"createTime\":\"1765620000000\"},"
                + "\"cutLowGuessPriceAssembleDtoList\":[{\"cutPrice\":\"5.00\",\"createTime\":\"1765621200000\","
                + "\"samePriceTimes\":\"2\",\"uniqueLowerTimes\":\"1\"}]}}");
        HistoryWiningActivity won = openWon();
        // No looper idle is needed here, because the toast is expected straight from the click,
        // with no dialog.
        won.findViewById(R.id.bt_again).performClick();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderedItemOffersTheShowAndShownItemShowsIt() {
        // An empty suffix gives an ordered win with no show order yet, so the show button must be
        // offered.
        AppRun.backend().reply(HistoryActivityTest.DETAIL, String.format(ORDERED, ""));
        HistoryWiningActivity won = openWon();
        // The order id is displayed with a leading space, so the text is matched with it.
        assertTrue(AppRun.texts(won).contains(" CUT20261215001"));
        // Once ordered, the claim price text is no longer displayed.
        assertTrue(!AppRun.texts(won).contains("¥ 3.27"));
        won.findViewById(R.id.bt_show).performClick();
        Intent show = AppRun.nextStarted();
        assertEquals(PublicPicture.class.getName(), show.getComponent().getClassName());
        assertEquals("803", show.getStringExtra("productId"));

        // Adds a show order to the same reply, so the reopened screen must display the post and
        // hide the button.
        AppRun.backend().reply(HistoryActivityTest.DETAIL, String.format(ORDERED,
                ",\"cutShowOrderDto\":{\"showOrderId\":\"61\",\"showContent\":\"收到了, 很好用\",\"createTime\":\"12-15 09:30\"}"));
        // Reopening makes the screen load the detail again with the new reply.
        won = openWon();
        assertTrue(AppRun.texts(won).containsAll(Arrays.asList("收到了, 很好用", "晒单日期：12-15 09:30")));
        assertTrue(!won.findViewById(R.id.bt_show).isShown());
    }

    /**
     * Reads the text of a TextView inside the dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }
}
