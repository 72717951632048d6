package com.belvitra.hwcommunity.app.module.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.address.bean.ShippingAddress;
import com.belvitra.hwcommunity.app.module.address.city.SelectAreaAct;
import com.belvitra.hwcommunity.app.module.address.city.SelectCityAct;
import com.belvitra.hwcommunity.app.module.address.city.SelectProvinceAct;
import com.belvitra.hwcommunity.app.module.login_register.AccountRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shipping addresses: the list, a new one with its region from the city database, and the pickup point chosen while ordering. */
@RunWith(RobolectricTestRunner.class)
public class ShippingTest {

    /**
     * It runs after every test, even one that failed an assertion.
     */
    @After
    public void restore() {
        AccountRun.restore();
    }

    /** Taps the shown text view with this text (a toolbar button or a list row). */
    private static void tapText(Activity screen, String text) {
        // The match must be the whole text of a shown TextView, and the first such view in layout
        // order is used.
        View view = find(screen.getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + AppRun.texts(screen), view != null);
        ViewGroup parent = (ViewGroup) view.getParent();
        // The loop climbs to the child sitting directly under a ListView, because a list row
        // reacts to performItemClick on that child and not to a click on its inner text view.
        while (parent != null && !(parent instanceof ListView)) {
            view = parent;
            // The climb stops when a parent is not a ViewGroup, such as the view root above the
            // decor view, which leaves parent null and selects the plain click.
            parent = parent.getParent() instanceof ViewGroup ? (ViewGroup) parent.getParent() : null;
        }
        if (parent != null) {
            ListView list = (ListView) parent;
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            find(screen.getWindow().getDecorView(), text).performClick();
        }
        // Settling lets any request the tap started reach the backend before the caller reads its
        // log.
        AppRun.settle();
    }

    private static View find(View view, String text) {
        // Hidden subtrees are skipped, so text behind a screen that has been replaced is never
        // matched.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The region screen the caller opened for a result; the row with this text is tapped there. */
    private static Intent pick(Activity caller, Class<?> screen, String row, Activity[] opened) {
        // The started-for-result intent is taken from the caller's queue, so each call consumes
        // one request, and its target must be the expected screen class.
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), asked.getComponent().getClassName());
        Activity region = AppRun.open(asked);
        // The row may appear only after the main looper has run for a while. Polling for up to 5
        // seconds avoids tapping too early.
        AppRun.until(() -> find(region.getWindow().getDecorView(), row) != null, 5000);
        tapText(region, row);
        // The opened screen goes out through the array because the return value is the asking
        // intent, which back needs later.
        opened[0] = region;
        return asked;
    }

    /** Hands the finished screen's result to the one that asked for it. */
    private static void back(Activity caller, Intent asked, Activity finished) {
        // The result is delivered only after the screen has called finish. Passing the original
        // intent lets the caller match the result to its request.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(asked, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppRun.settle();
    }

    @Test
    public void newAddressGetsItsRegionFromTheCityDatabase() {
        AccountRun.resident();
        // The app's data directory is created under this path before any region screen opens.
        new File("/data" + android.os.Environment.getDataDirectory().getAbsolutePath() + "/com.belvitra.hwcommunity").mkdirs();
        Activity shipping = AppRun.open(ShippingManagerAct.getShippingList(RuntimeEnvironment.getApplication(), false));
        AppRun.settle();
        assertTrue(AppRun.texts(shipping).contains("浙江省杭州市西湖区文三路90号2幢-501"));

        tapText(shipping, "添加");
        // Tapping the name field must start SelectProvinceAct for a result; pick checks this.
        shipping.findViewById(R.id.address_add_frag_addname).performClick();
        Activity[] province = new Activity[1];
        Activity[] city = new Activity[1];
        Activity[] area = new Activity[1];
        Intent toProvince = pick(shipping, SelectProvinceAct.class, "浙江省", province);
        Intent toCity = pick(province[0], SelectCityAct.class, "杭州市", city);
        Intent toArea = pick(city[0], SelectAreaAct.class, "西湖区", area);
        // The results are handed back innermost first: area to city, city to province, then
        // province to the shipping screen.
        back(city[0], toArea, area[0]);
        back(province[0], toCity, city[0]);
        back(shipping, toProvince, province[0]);
        // The three picked names are joined with no separator in the shown region text.
        assertTrue(AppRun.texts(shipping).contains("浙江省杭州市西湖区"));

        AccountRun.type(shipping, R.id.address_add_frag_roomno, "5幢-302");
        tapText(shipping, "创建");
        // Only the latest request to the add endpoint is checked, so earlier requests in the run
        // do not matter.
        Map<String, String> sent = AppRun.backend().last("hw-center-app-web/user/addReceiveAddressByUser2.do").params;
        assertEquals("浙江省", sent.get("province"));
        assertEquals("西湖区", sent.get("area"));
        assertEquals("5幢-302", sent.get("roomNo"));
    }

    @Test
    public void newAddressFormStaysInFrontWhenTheScreenIsRecreated() {
        AccountRun.resident();
        ActivityController<ShippingManagerAct> controller = Robolectric.buildActivity(ShippingManagerAct.class,
                ShippingManagerAct.getShippingList(RuntimeEnvironment.getApplication(), false)).setup();
        AppRun.settle();
        tapText(controller.get(), "添加");
        // The stored address text disappears once the add form covers the list.
        assertTrue(!AppRun.texts(controller.get()).contains("浙江省杭州市西湖区文三路90号2幢-501"));

        // Recreating the activity stands in for a configuration change. The form must still be in
        // front afterwards, with its room field shown.
        controller.recreate();
        AppRun.settle();
        Activity shipping = controller.get();
        assertTrue(AppRun.texts(shipping).toString(), !AppRun.texts(shipping).contains("浙江省杭州市西湖区文三路90号2幢-501"));
        assertTrue(shipping.findViewById(R.id.address_add_frag_roomno).isShown());
    }

    @Test
    public void pickupPointIsFilledInAndHandedBackToTheOrder() {
        AccountRun.resident();
        Activity shipping = AppRun.open(ShippingManagerAct.getShippingAddSincethelift(RuntimeEnvironment.getApplication()));
        AppRun.settle();
        assertTrue(AppRun.texts(shipping).contains("漕溪北路100号阳光花园自提点"));
        // This first tap has an empty room number and must be refused with a toast.
        tapText(shipping, "创建");
        assertEquals("请输入楼牌号", AccountRun.toast());

        AccountRun.type(shipping, R.id.address_modify_frag_roomno, "3号楼-1201");
        AccountRun.type(shipping, R.id.address_modify_frag_name, "张三");
        tapText(shipping, "创建");
        // A pickup-point address is sent with type 1, and the screen finishes with RESULT_OK. Its
        // result decodes to a ShippingAddress.
        assertEquals("1", AppRun.backend().last("hw-center-app-web/user/addReceiveAddressByUser2.do").params.get("type"));
        assertTrue(shipping.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(shipping).getResultCode());
        assertTrue(ShippingManagerAct.getResultIntent(shadowOf(shipping).getResultIntent()) instanceof ShippingAddress);
    }

    @Test
    public void municipalityPickupPointIsSentWithItsProvince() {
        AccountRun.resident();
        // The reply has an empty province and the city 上海市. The sent province is expected to be
        // 上海, so it is derived from the city.
        AccountRun.reply("hw-center-app-web/grpBuyOrder/getSelfVillageAddress3.do", "{\"status\":\"1\",\"data\":{\"province\":\"\","
                + "\"city\":\"上海市\",\"area\":\"徐汇区\",\"address\":\"漕溪北路100号\",\"roomNo\":\"7号楼-808\",\"name\":\"张三\",\"mobile\":\"13800138000\"}}");
        Activity shipping = AppRun.open(ShippingManagerAct.getShippingAddSincetheliftCheck(
                RuntimeEnvironment.getApplication(), "c-77", "漕溪北路100号"));
        AppRun.settle();
        tapText(shipping, "提交");
        Map<String, String> sent = AppRun.backend().last("hw-center-app-web/user/addReceiveAddressByUser2.do").params;
        assertEquals("7号楼-808", sent.get("roomNo"));
        assertEquals("上海", sent.get("province"));
    }

    private static View row(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        // The loop climbs from the matched name to the row container, whose click and long-click
        // handlers the tests drive.
        while (view.getId() != R.id.address_item_shipping_lin) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void refusedDefaultAddressIsNotHandedBack() {
        AccountRun.resident();
        // A status of 0 refuses the default address, so the picking screen must not finish.
        AccountRun.reply("hw-center-app-web/user/setDefaultReceiveAddress.do", "{\"status\":\"0\",\"detail\":\"\"}");
        Activity picking = AppRun.open(ShippingManagerAct.getShippingList(RuntimeEnvironment.getApplication(), true));
        AppRun.settle();
        row(picking, "李四").performClick();
        AppRun.settle();
        assertTrue(!picking.isFinishing());
    }

    @Test
    public void addressIsPickedAsDefaultEditedAndDeleted() {
        AccountRun.resident();
        // In picking mode, tapping the row of 李四 sets address 302 as the default. The screen
        // returns that address and finishes.
        Activity picking = AppRun.open(ShippingManagerAct.getShippingList(RuntimeEnvironment.getApplication(), true));
        AppRun.settle();
        row(picking, "李四").performClick();
        AppRun.settle();
        assertEquals("302", AppRun.backend().last("hw-center-app-web/user/setDefaultReceiveAddress.do").params.get("addressId"));
        assertEquals("文三路90号", ShippingManagerAct.getResultIntent(shadowOf(picking).getResultIntent()).getAddress());
        assertTrue(picking.isFinishing());

        Activity managing = AppRun.open(ShippingManagerAct.getShippingList(RuntimeEnvironment.getApplication(), false));
        AppRun.settle();
        // A long click opens a dialog whose 编辑 and 删除 entries lead to editing and deleting.
        row(managing, "李四").performLongClick();
        AccountRun.clickDialog("编辑");
        AccountRun.type(managing, R.id.address_add_frag_roomno, "2幢-502");
        tapText(managing, "修改");
        Map<String, String> sent = AppRun.backend().last("hw-center-app-web/user/editReceiveAddressByUser2.do").params;
        assertEquals("302", sent.get("addressId"));
        assertEquals("2幢-502", sent.get("roomNo"));

        row(managing, "张三").performLongClick();
        AccountRun.clickDialog("删除");
        assertEquals("301", AppRun.backend().last("hw-center-app-web/user/delReceiveAddressByUser.do").params.get("addressId"));
        // The deleted row of 张三 disappears from the list without the list being opened again.
        assertTrue(!AppRun.texts(managing).contains("张三"));
    }

    @Test
    public void switchingToHomeDeliveryDropsTheCartGoodsThatCannotGoThere() {
        AccountRun.resident();
        Activity shipping = AppRun.open(ShippingManagerAct.getShippingAddSincetheliftCheck(
                RuntimeEnvironment.getApplication(), "c-77", "漕溪北路100号"));
        AppRun.settle();
        assertTrue(AppRun.texts(shipping).contains("漕溪北路100号阳光花园自提点"));
        // The switch sends cart id c-77 first to the deliver-type check and then to the deletion
        // of goods that cannot be delivered. It then shows the address list.
        shipping.findViewById(R.id.address_switch_check).performClick();
        AppRun.settle();
        assertEquals("c-77", AppRun.backend().last("hw-center-app-web/grpBuyShoppingCart/checkGoodsDeliverType.do").params.get("idCollection"));
        assertEquals("c-77", AppRun.backend().last("hw-center-app-web/grpBuyShoppingCart/deleteCanNotDeliverGoods.do").params.get("idCollection"));
        assertTrue("on to the address list", AppRun.texts(shipping).contains("浙江省杭州市西湖区文三路90号2幢-501"));
    }
}
