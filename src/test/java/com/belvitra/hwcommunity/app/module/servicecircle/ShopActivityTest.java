/*
 * Robolectric tests of the merchant list for a service category and of a store's page. A home icon
 * reply is set so that tapping it opens the list with its type. The tests check calling a row
 * through a confirm dialog and pinning a row from its long-press popup, which reloads the list. A
 * row without a phone, a long press on the first row and a refused pin only inform the user. Empty
 * or refused lists show their state. The store page tests a recorded call and a claim.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.login_register.AccountRun;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.me.ShopEditActivity;
import com.belvitra.hwcommunity.app.module.stores.StoreDetailActivity;
import com.belvitra.hwcommunity.common.widget.PopupWindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchants of a service category: reached from a home-tab icon, called, pinned to the top; a store's own page. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    /**
     * Paths of the home icons, the merchant list and the pin request; each test's replies for them
     * are restored afterwards.
     */
    private static final String ICONS = "hw-center-app-web/icon/indexIcons.do";
    private static final String SHOPS = "hw-sq-app-web/serviceGather/shopList.do";
    private static final String SORT = "hw-sq-app-web/shop/sort.do";

    @Before
    public void setUp() {
        ServiceRun.signedIn();
        // The popup is held in a static field, so it is cleared to keep a popup from an earlier
        // test out of the null checks and taps below.
        PopupWindowManager.mPopupWindow = null;
    }

    @After
    public void tearDown() {
        ServiceRun.restore(ICONS);
        ServiceRun.restore(SHOPS);
        ServiceRun.restore(SORT);
    }

    private ShopActivity openShops() {
        // Type and title extras as the home icon would pass them.
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                .putExtra("type", "2").putExtra("title", "周边美食"));
    }

    private static ListView list(ShopActivity shop) {
        return shop.getmPullToRefreshEndlessListView().getRefreshableView();
    }

    @Test
    public void homeIconListsMerchantsCallsOneAndPinsAnother() {
        // One home icon whose reply carries the type 2 expected in the started intent.
        AppRun.backend().reply(ICONS, "{\"status\":1,\"detail\":\"\",\"data\":{\"isHasMore\":\"0\",\"userIconDtoList\":["
                + "{\"iconId\":\"110\",\"name\":\"周边美食\",\"linkUrl\":\"kaola:zb{2}\",\"isNew\":\"0\",\"isRedPoint\":\"0\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        main.findViewById(R.id.iv_icon_1).performClick();
        Intent next = AppRun.nextStarted();
        // Skips any other started screens until the shop screen's intent.
        while (next != null && !ShopActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = AppRun.nextStarted();
        }
        assertEquals("2", next.getStringExtra("type"));

        ShopActivity shop = AppRun.open(next);
        AppRun.settle();
        assertEquals("2", AppRun.backend().last(SHOPS).params.get("type"));
        assertTrue(AppRun.texts(shop).containsAll(java.util.Arrays.asList(
                "周边美食", "好邻居便利店", "13800000901", "阿强洗衣", "0571-88005678")));

        // Sets the SIM state to ready before the call is tried; the call flow below depends on
        // this state.
        shadowOf((TelephonyManager) shop.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        ListView list = list(shop);
        // The first merchant row after the headers, whose phone must be dialed.
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        // Lets the click's posted work show the confirm dialog before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        ServiceRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Intent call = AppRun.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000901", call.getDataString());

        // Counted before pinning, so a successful pin must add exactly one list load.
        int before = ServiceRun.sent(SHOPS);
        // A long press on the second merchant opens the popup whose button sends the pin.
        list.getChildAt(list.getHeaderViewsCount() + 1).performLongClick();
        PopupWindowManager.mPopupWindow.getContentView().findViewById(R.id.deleteBtn).performClick();
        AppRun.settle();
        assertEquals("902", AppRun.backend().last(SORT).params.get("shopId"));
        // The pin is sent for shop 902 with type "1".
        assertEquals("1", AppRun.backend().last(SORT).params.get("type"));
        assertEquals("a pinned shop reloads the list", before + 1, ServiceRun.sent(SHOPS));
    }

    @Test
    public void shopWithoutNumberFirstRowAndFailedPinDoNothingButTell() {
        // A refused pin reply: its detail must appear as a toast, and the list must not reload.
        AppRun.backend().reply(SORT, "{\"status\":0,\"detail\":\"置顶已达上限\"}");
        ShopActivity shop = openShops();
        AppRun.settle();
        ListView list = list(shop);
        assertTrue(AppRun.texts(shop).contains("暂无电话"));
        // The third row has no phone number, so the tap only shows a toast and no dialog.
        list.getChildAt(list.getHeaderViewsCount() + 2).performClick();
        assertEquals("这个商店还没有电话哦~", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        list.getChildAt(list.getHeaderViewsCount()).performLongClick();
        // A long press on the first row must leave the static popup unset.
        assertNull("the first row offers no pin", PopupWindowManager.mPopupWindow);

        int before = ServiceRun.sent(SHOPS);
        // The third row can be pinned, but this reply refuses it.
        list.getChildAt(list.getHeaderViewsCount() + 2).performLongClick();
        PopupWindowManager.mPopupWindow.getContentView().findViewById(R.id.deleteBtn).performClick();
        AppRun.settle();
        assertEquals("903", AppRun.backend().last(SORT).params.get("shopId"));
        assertEquals("置顶已达上限", ShadowToast.getTextOfLatestToast());
        // A refused pin leaves the load count unchanged.
        assertEquals(before, ServiceRun.sent(SHOPS));
    }

    @Test
    public void emptyOrRefusedListShowsItsState() {
        // A successful reply with an empty shop array must show the empty-data text.
        AppRun.backend().reply(SHOPS, "{\"status\":1,\"detail\":\"\",\"data\":{\"serviceGatherIndexVO\":{\"shop\":[]}}}");
        ShopActivity shop = openShops();
        AppRun.settle();
        assertTrue(AppRun.texts(shop).contains("暂无数据"));

        // A refused reply: its detail is shown on a newly opened screen.
        AppRun.backend().reply(SHOPS, "{\"status\":0,\"detail\":\"小区未开通\"}");
        shop = openShops();
        AppRun.settle();
        assertTrue(AppRun.texts(shop).contains("小区未开通"));
    }

    @Test
    public void storeDetailShowsTheStoreAndRecordsACall() {
        StoreDetailActivity store = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class)
                .putExtra("storeId", "901"));
        AppRun.settle();
        // The store page loads its detail with the store id as shopId.
        assertEquals("901", AppRun.backend().last("hw-sq-app-web/shop/detail.do").params.get("shopId"));
        assertTrue(AppRun.texts(store).containsAll(java.util.Arrays.asList("好邻居便利店", "阳光花园3号楼底商", "拨通率:95%")));

        shadowOf((TelephonyManager) store.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        store.findViewById(R.id.callphone_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ServiceRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        AppRun.settle();
        // The confirmed call dials the store's number.
        assertEquals("tel:13800000901", AppRun.nextStarted().getDataString());
        // The call is also reported with the store id as toId.
        assertEquals("901", AppRun.backend().last("hw-sq-app-web/serviceGather/makeTelContent.do").params.get("toId"));
    }

    @Test
    public void unclaimedStoreIsClaimedFromItsPage() {
        AccountRun.resident(); // a claim needs the user's city
        StoreDetailActivity store = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class)
                .putExtra("storeId", "901"));
        AppRun.settle();
        store.getWindow().getDecorView().findViewById(R.id.morebtn).performClick();
        // The more button's popup is found through the application shadow; its button starts the
        // claim screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rlbutton).performClick();
        ShopEditActivity claim = AppRun.open(AppRun.nextStarted());
        AppRun.settle();
        assertTrue(AppRun.texts(claim).containsAll(java.util.Arrays.asList("店铺认领", "好邻居便利店")));
        // The title-bar button sends the claim for the store that was shown.
        claim.getWindow().getDecorView().findViewById(R.id.txt_btn).performClick();
        AppRun.settle();
        BackendServer.Request request = AppRun.backend().last("hw-sq-app-web/shop/claim.do");
        assertEquals("901", request.params.get("shopId"));
        assertEquals("好邻居便利店", request.params.get("name"));
        assertEquals("认领成功", ShadowToast.getTextOfLatestToast());
        assertTrue(claim.isFinishing());
    }
}
