/*
 * Robolectric tests of service screens across the community, game and cut-price backends. They
 * book a home visit after collecting type, time and address results from their own screens and
 * list promoted games with their commission history. They pay a bargain order, either by picking
 * an address from the list or with address extras passed in, and create a new address. A pick
 * helper answers a started screen with a result as the system would. A resident account is set up
 * before each test and restored after.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.login_register.AccountRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service screens on the community, game and cut-price hosts: a home visit with its type and time pickers, game promotion, a bargain order's payment and addresses. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

    /**
     * Shared prefix of the cut-price request paths used below.
     */
    private static final String CUT = "hw-cut-app-web/cutProduct/";

    @Before
    public void setUp() {
        AccountRun.resident();
    }

    @After
    public void tearDown() {
        AccountRun.restore();
    }

    /**
     * Opens the screen and settles, so its first requests have been answered before it is
     * returned.
     */
    private static <T extends Activity> T open(Class<T> type) {
        T screen = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), type));
        AppRun.settle();
        return screen;
    }

    /** Taps the view, opens the screen it started and hands that screen's result back, as the system does. */
    private static void pick(Activity from, int id, int resultCode, String data) {
        from.findViewById(id).performClick();
        // The result goes to the intent that the tap started, with the chosen text under "data".
        shadowOf(from).receiveResult(AppRun.nextStarted(), resultCode, new Intent().putExtra("data", data));
    }

    @Test
    public void homeVisitTakesATypeFromTheListAndIsBooked() {
        PropertyDoorActivity door = open(PropertyDoorActivity.class);
        // The type row starts the type screen for a result.
        door.findViewById(R.id.rl_service_type).performClick();
        Intent typeRequest = AppRun.nextStarted();
        PropertyDoorTypeActivity types = AppRun.open(typeRequest);
        AppRun.settle();
        // The type list is loaded as the children of dictionary id 400.
        assertEquals("400", AppRun.backend().last("hw-sq-app-web/common/findSonsByParentDictId.do").params.get("parentDictId"));
        assertTrue(AppRun.texts(types).containsAll(Arrays.asList("水电维修", "家电清洗", "自定义")));
        GridView grid = (GridView) types.findViewById(R.id.gv_id);
        // The second cell is tapped, and the visit request below must carry that second type.
        grid.getChildAt(1).performClick();
        // Confirm button of the title bar, looked up through the decor view.
        types.getWindow().getDecorView().findViewById(R.id.txt_btn).performClick();
        ShadowActivity typeResult = shadowOf(types);
        // Hands the type screen's own result code and intent back to the booking screen, as the
        // system would.
        shadowOf(door).receiveResult(typeRequest, typeResult.getResultCode(), typeResult.getResultIntent());

        door.findViewById(R.id.rl_service_time).performClick();
        Intent timeRequest = AppRun.nextStarted();
        PropertyDoorTimeActivity times = AppRun.open(timeRequest);
        // Chooses the night row, whose text must reach the request as the service time.
        times.findViewById(R.id.ll_night_time).performClick();
        times.getWindow().getDecorView().findViewById(R.id.txt_btn).performClick();
        shadowOf(door).receiveResult(timeRequest, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());

        // The address comes back with result code 100 and the address text as data.
        pick(door, R.id.rl_service_address, 100, "3号楼501");
        door.findViewById(R.id.bt_property_submit).performClick();
        AppRun.settle();
        BackendServer.Request visit = AppRun.backend().last("hw-sq-app-web/wy/visit.do");
        assertEquals("家电清洗", visit.params.get("requestService"));
        assertEquals("the tapped row's time is booked", "工作日晚间", visit.params.get("serviceTime"));
        assertEquals("3号楼501", visit.params.get("address"));
        assertEquals("您的预约上门申请已提交", AccountRun.toast());
        assertTrue(door.isFinishing());
    }

    @Test
    public void gamePromotionListsTheGames() {
        PromotGameActivity games = open(PromotGameActivity.class);
        // Game promotion loads the home page with gameType "0".
        assertEquals("0", AppRun.backend().last("hw-game-app-web/game/queryGameGeneralizeHomePage.do").params.get("gameType"));
        assertTrue(AppRun.texts(games).containsAll(Arrays.asList("考拉消消乐", "小区跑酷")));
    }

    @Test
    public void promotionHistoryShowsTheCommissionAndTheRecords() {
        PromotGameHistoryActivity history = open(PromotGameHistoryActivity.class);
        assertEquals("9001", AppRun.backend().last("hw-game-app-web/commission/queryGeneralizeCommissionCount.do").params.get("userId"));
        // The commission figures and the record count must all be shown.
        assertTrue(AppRun.texts(history).containsAll(Arrays.asList("430", "4.30", "考拉消消乐", "共1个推广历史")));
    }

    @Test
    public void bargainOrderTakesAListedAddressAndConfirmsIt() {
        // Type 2 with an order id marks a bargain order; no address extras are given, so the
        // address must come from the list.
        RechargeUserInterfaceActivity pay = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), RechargeUserInterfaceActivity.class)
                .putExtra("moneyNeedPay", "99.0").putExtra("type", 2).putExtra("orderId", "5004"));
        AppRun.settle();
        pay.findViewById(R.id.rl_add_address).performClick();
        Intent listRequest = AppRun.nextStarted();
        AddressListActivity list = AppRun.open(listRequest);
        AppRun.settle();
        // The address list is requested with source "1".
        assertEquals("1", AppRun.backend().last(CUT + "showReceiveAddressByUser.do").params.get("source"));
        assertTrue(AppRun.texts(list).contains("收货地址：上海市徐汇区漕溪北路100号"));
        ListView rows = (ListView) list.findViewById(R.id.listView);
        // Tapping the first row sets the list screen's result, which is handed back to the payment
        // screen next.
        rows.getChildAt(0).performClick();
        shadowOf(pay).receiveResult(listRequest, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(AppRun.texts(pay).contains("收件人：张三"));

        pay.findViewById(R.id.btn_commit_price).performClick();
        AppRun.settle();
        BackendServer.Request confirm = AppRun.backend().last(CUT + "confirmPayment.do");
        // The picked row's address id 71 and the order id passed in must both be sent.
        assertEquals("71", confirm.params.get("addressId"));
        assertEquals("5004", confirm.params.get("orderId"));
        // After confirmation a dialog shows the amount taken from moneyNeedPay.
        TextView amount = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_money);
        assertEquals("the confirmed order asks for the pay password", "¥99.0", amount.getText().toString());
    }

    @Test
    public void bargainOrderWithItsAddressConfirmsThatAddressPhone() {
        RechargeUserInterfaceActivity pay = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), RechargeUserInterfaceActivity.class)
                .putExtra("moneyNeedPay", "99.0").putExtra("type", 2).putExtra("orderId", "5005")
                .putExtra("address", "5号楼302").putExtra("address_id", "72").putExtra("name", "李四").putExtra("cell", "13900139000"));
        AppRun.settle();
        pay.findViewById(R.id.btn_commit_price).performClick();
        AppRun.settle();
        BackendServer.Request confirm = AppRun.backend().last(CUT + "confirmPayment.do");
        assertEquals("5005", confirm.params.get("orderId"));
        // The passed cell extra is sent as the mobile number.
        assertEquals("13900139000", confirm.params.get("mobileNumber"));
    }

    @Test
    public void newAddressIsCreated() {
        AddressListActivity list = open(AddressListActivity.class);
        // The add button starts the add-address screen.
        list.findViewById(R.id.btn_add_address).performClick();
        AddAddressActivity add = AppRun.open(AppRun.nextStarted());
        ((EditText) add.findViewById(R.id.et_name)).setText("李四");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900139000");
        ((EditText) add.findViewById(R.id.et_address_detail)).setText("5号楼302");
        // The add screen uses the same id for its submit button.
        add.findViewById(R.id.btn_add_address).performClick();
        AppRun.settle();
        BackendServer.Request created = AppRun.backend().last(CUT + "addReceiveAddressByUser.do");
        assertEquals("李四", created.params.get("name"));
        assertEquals("13900139000", created.params.get("mobile"));
        assertEquals("添加成功", AccountRun.toast());
        assertTrue(add.isFinishing());
    }
}
