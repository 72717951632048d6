/*
 * Drives the order screens of the Me tab under Robolectric against the backend reached through
 * AppRun.backend(). Each test logs in with MeRun.login(), opens a screen and waits with
 * AppRun.settle(). It then checks the request parameters the backend recorded and the texts on
 * screen. orders() and mallOrder() chain these steps so a test starts either on the order list or
 * on the first order's detail. Tests that change a backend reply put the stored reply back with
 * MeRun.restore in a finally block, so a failed assertion does not leave the changed reply for
 * later tests.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.widget.AsToolbar;
import com.belvitra.hwcommunity.app.module.groupon.GrouponManagerAct;
import com.belvitra.hwcommunity.app.module.me.indent.IndentDistributionDetailAct;
import com.belvitra.hwcommunity.app.module.me.indent.IndentFrag;
import com.belvitra.hwcommunity.app.module.me.indent.IndentGrouponDetailAct;
import com.belvitra.hwcommunity.app.module.me.indent.IndentManagerAct;
import com.belvitra.hwcommunity.app.module.me.indent.IndentShoppingDetailAct;
import com.belvitra.hwcommunity.app.module.me.indent.IndentShoppingParcelAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 to 8: my orders, a mall order, a group-buy order and tracking a delivery. */
@RunWith(RobolectricTestRunner.class)
public class IndentTest {

    /**
     * Order-list endpoint; tests read orderType from its last recorded request to see which filter
     * the list asked for.
     */
    private static final String LIST = "hw-center-app-web/grpBuyOrder/v210/buyUserOrderList.do";

    /**
     * Logs in before opening the list, because the list's request is made for the logged-in user;
     * settling lets the first page load before callers read rows.
     */
    private static IndentManagerAct orders() {
        MeRun.login();
        IndentManagerAct act = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), IndentManagerAct.class));
        AppRun.settle();
        return act;
    }

    private static ListView rows(IndentManagerAct act) {
        // The list lives in the fragment the manager currently shows, inside a pull-to-refresh
        // wrapper; getRefreshableView gives the plain ListView whose rows are clicked.
        return ((IndentFrag) act.getCurrentFrag()).getmPullToRefreshEndlessListView().getRefreshableView();
    }

    private static void clickRow(IndentManagerAct act, int item) {
        // item counts data rows only; MeRun.clickItem adds the list's header count, so item 0 is
        // the first order rather than a header.
        MeRun.clickItem(rows(act), item);
    }

    private static IndentShoppingDetailAct mallOrder() {
        IndentManagerAct act = orders();
        // Takes any intent started earlier off the queue, so MeRun.next below sees the one the row
        // click starts and not an older one.
        AppRun.nextStarted();
        clickRow(act, 0);
        return MeRun.next(IndentShoppingDetailAct.class);
    }

    @Test
    public void ordersListShowsAllOrdersAndEachFilter() {
        IndentManagerAct act = orders();
        // The list opens on orderType 3, which the screen titles with the all-orders label checked
        // next.
        assertEquals("3", AppRun.backend().last(LIST).params.get("orderType"));
        List<String> texts = AppRun.texts(act);
        assertTrue(texts.toString(), texts.contains("全部订单") && texts.contains("新疆红枣500g") && texts.contains("付款"));
        ((AsToolbar) act.findViewById(R.id.common_multiStateView_toolbar)).getToolbarTitle().performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView filters = (ListView) popup.getContentView().findViewById(R.id.popupwindow_listview_lv);
        // Position 2 is the third entry of the popup filter list; after settling, the list reloads
        // with orderType 1 and the service-orders title.
        filters.performItemClick(null, 2, 2);
        AppRun.settle();
        assertEquals("1", AppRun.backend().last(LIST).params.get("orderType"));
        assertTrue(AppRun.texts(act).contains("服务订单"));
    }

    @Test
    public void mallOrderShowsItsParcelsAndCancels() {
        IndentShoppingDetailAct detail = mallOrder();
        assertEquals("5001", AppRun.backend().last("hw-center-app-web/grpBuyOrder/v210/orderDetail.do").params.get("orderId"));
        assertTrue(AppRun.texts(detail).containsAll(Arrays.asList("包裹1", "小区配送包裹", "￥59.7")));
        ((View) MeRun.withText(detail.getWindow().getDecorView(), "包裹1").getParent()).performClick();
        IndentShoppingParcelAct parcel = MeRun.next(IndentShoppingParcelAct.class);
        assertTrue(AppRun.texts(parcel).contains("进口橙子"));

        // Cleared first, so the final assertion proves that the cancel itself raised the flag the
        // order list reads to reload.
        IndentManagerAct.isNeedRefreshData = false;
        MeRun.withText(detail.getWindow().getDecorView(), "取消订单").performClick();
        MeRun.clickDialog("确定");
        assertEquals("5001", AppRun.backend().last("hw-center-app-web/grpBuyOrder/cancelGrpBuyOrder.do").params.get("orderId"));
        assertTrue(detail.isFinishing());
        assertTrue(IndentManagerAct.isNeedRefreshData);
    }

    @Test
    public void refusedCancelKeepsTheOrderOpen() {
        IndentShoppingDetailAct detail = mallOrder();
        // A reply with status 0 makes the cancel fail; its detail text is what the toast must
        // show, and the detail screen must stay open.
        AppRun.backend().reply("hw-center-app-web/grpBuyOrder/cancelGrpBuyOrder.do", "{\"status\":0,\"detail\":\"订单已发货\"}");
        try {
            MeRun.withText(detail.getWindow().getDecorView(), "取消订单").performClick();
            MeRun.clickDialog("确定");
            assertEquals("订单已发货", MeRun.toast());
            assertFalse(detail.isFinishing());
        } finally {
            // Restores the stored cancel reply even when an assertion failed, so later tests still
            // get a successful cancel.
            MeRun.restore("hw-center-app-web/grpBuyOrder/cancelGrpBuyOrder.do");
        }
    }

    @Test
    public void parcelTrackingShowsTheCourierTrail() {
        IndentShoppingDetailAct detail = mallOrder();
        // Opening the mall order already looks up the parcel's courier: first by tracking number,
        // then a trail query whose type parameter is checked here and whose trail text is clicked
        // below.
        assertEquals("880000000001", AppRun.backend().last("kuaidi100/autonumber/autoComNum").params.get("text"));
        assertEquals("yuantong", AppRun.backend().last("kuaidi100/query").params.get("type"));
        ((View) MeRun.withText(detail.getWindow().getDecorView(), "快件正在派送中").getParent()).performClick();
        IndentDistributionDetailAct track = MeRun.next(IndentDistributionDetailAct.class);
        assertTrue(AppRun.texts(track).toString(), AppRun.texts(track).containsAll(Arrays.asList("快件正在派送中", "卖家已发货")));
    }

    @Test
    public void grouponOrderShowsAndPayOpensTheMakeOrder() {
        IndentManagerAct act = orders();
        AppRun.nextStarted();
        // Row 1 is the second order, a group-buy one, which opens the group-buy detail instead of
        // the mall detail.
        clickRow(act, 1);
        IndentGrouponDetailAct detail = MeRun.next(IndentGrouponDetailAct.class);
        assertTrue(AppRun.texts(detail).containsAll(Arrays.asList("新疆红枣500g", "待付款", "订单编号：201612150002")));
        detail.findViewById(R.id.btn_pay).performClick();
        Intent pay = AppRun.nextStarted();
        assertEquals(GrouponManagerAct.class.getName(), pay.getComponent().getClassName());
        // Pay starts the group-buy manager with order 5002 somewhere in its extras, checked
        // through the bundle's text.
        assertTrue(pay.getExtras().toString().contains("5002"));
    }

    @Test
    public void grouponOrderPastItsPayTimeIsCancelledAtOnce() {
        // A countdown reply whose data is 0 leaves no pay time, so opening the detail must cancel
        // the order at once and close the screen.
        AppRun.backend().reply("hw-center-app-web/grpBuyOrder/orderCountDownTime.do", "{\"status\":\"1\",\"detail\":\"\",\"data\":\"0\"}");
        try {
            MeRun.login();
            // Counted after login and before the screen opens, so cancels + 1 counts exactly the
            // cancel this screen sends; for example, 4 before must give 5 after.
            int cancels = MeRun.count("hw-center-app-web/grpBuyOrder/cancelGrpBuyOrder.do");
            IndentGrouponDetailAct detail = AppRun.open(IndentGrouponDetailAct.getIntent(RuntimeEnvironment.getApplication(), "5002"));
            AppRun.settle();
            assertEquals(cancels + 1, MeRun.count("hw-center-app-web/grpBuyOrder/cancelGrpBuyOrder.do"));
            assertTrue(detail.isFinishing());
        } finally {
            MeRun.restore("hw-center-app-web/grpBuyOrder/orderCountDownTime.do");
        }
    }

    @Test
    public void grouponGoodsAmountIsShownInWholeCents() throws Exception {
        String path = "hw-center-app-web/grpBuyOrder/orderDetail1.do";
        String detail = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data", path + ".json")), "UTF-8");
        // The stored group-buy detail reply is edited: price 25.0 becomes 19.9 and count 2 becomes
        // 3, so the goods amount is 19.9 × 3 = 59.7. The replacements need the exact text of the
        // stored reply; if it differs, nothing changes and the assertion fails.
        AppRun.backend().reply(path, detail.replace("\"goodsPrice\":25.0", "\"goodsPrice\":19.9").replace("\"goodsCount\":2", "\"goodsCount\":3"));
        try {
            MeRun.login();
            IndentGrouponDetailAct act = AppRun.open(IndentGrouponDetailAct.getIntent(RuntimeEnvironment.getApplication(), "5002"));
            AppRun.settle();
            // In double arithmetic 19.9 × 3 gives 59.699999999999996, yet the screen must show
            // exactly ￥59.7; the texts are printed when the check fails.
            assertTrue(AppRun.texts(act).toString(), AppRun.texts(act).contains("￥59.7"));
        } finally {
            MeRun.restore(path);
        }
    }
}
