/*
 * Exercises the door-opening screen over BLE. Before each test, BleService is created with
 * Robolectric, its binder is registered for bindService, and an owner is signed in. Doors are
 * added and removed through BleService's static putDoor and removeDoor, each with a signal level
 * and a key; the screen gets device ids and open keys from the openDoor.do reply. Tests open the
 * screen through the home item handler, tap the container and poll the status text until it leaves
 * the in-progress text. After each test the door is removed and the list reply is reloaded from
 * its data file.
 */
package com.belvitra.hwcommunity.app.module.opendoor;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.opendoor.ui.OpenDoorActivity;
import com.belvitra.hwcommunity.app.module.property.PropertyRun;
import com.belvitra.hwcommunity.app.module.property.commen.ItemClickHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.com.reformer.rfBleService.BleService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: opening the community door over the BLE door stand-in, with the door list from the server. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorTest {

    /**
     * Device id of the door every test uses; it must appear as a deviceId in the door list reply
     * for the door to open.
     */
    private static final String DOOR = "0A1B2C3D4E5F607182";
    private static final String LIST = "hw-center-app-web/door/openDoor.do";

    @Before
    public void bleServiceBinds() {
        // The system binds the app's BleService (manifest) and hands its binder to the activity.
        Application app = RuntimeEnvironment.getApplication();
        BleService service = Robolectric.setupService(BleService.class);
        // With this registration, bindService for BleService connects with the service's own
        // binder, so the screen can reach the doors put into it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                service.onBind(new Intent(app, BleService.class)));
        PropertyRun.owner();
    }

    @After
    public void doorsGone() throws IOException {
        // Removing the door and reloading the reply keeps one test's doors and replies out of the
        // next.
        BleService.removeDoor(DOOR);
        AppRun.backend().reply(LIST, new String(Files.readAllBytes(Paths.get("stubs/server/data/" + LIST + ".json")), "UTF-8"));
    }

    private static OpenDoorActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        // Drains every intent the home screen started while loading, so the next nextStarted
        // returns the door screen.
        while (AppRun.nextStarted() != null) {
            // what the start opened
        }
        // Calls the property item handler directly with the door-access code, as tapping that home
        // item does.
        ItemClickHelper.onPropertyItemClickHelper(main, "kaola:wyfw:dianzimenjin", "电子门禁");
        Intent open = AppRun.nextStarted();
        assertEquals(OpenDoorActivity.class.getName(), open.getComponent().getClassName());
        OpenDoorActivity act = AppRun.open(open);
        AppRun.settle();
        return act;
    }

    private static String tapAndWait(OpenDoorActivity act) {
        TextView state = (TextView) act.findViewById(R.id.opendoor);
        act.findViewById(R.id.container).performClick();
        // Polls for up to 8000 ms, long enough for a search that gives up after about 5 s, as the
        // second test expects.
        AppRun.until(() -> !"正在开门".equals(state.getText().toString()), 8000);
        return state.getText().toString();
    }

    @Test
    public void doorInRangeOpensWithTheKeyFromTheServer() {
        // The door is put in at signal -50 with the same key the server lists for it.
        BleService.putDoor(DOOR, -50, "3F2A9C1D");
        OpenDoorActivity act = openFromHome();
        assertNotNull(AppRun.backend().last(LIST));
        assertEquals("点我开门", ((TextView) act.findViewById(R.id.opendoor)).getText().toString());
        assertEquals("开门成功", tapAndWait(act));
    }

    @Test
    public void wrongKeyOrDoorOutOfRangeFails() {
        // The door is given a key unlike the server's openKey, so opening fails.
        BleService.putDoor(DOOR, -50, "OTHERKEY");
        OpenDoorActivity act = openFromHome();
        assertEquals("开门失败", tapAndWait(act));

        BleService.removeDoor(DOOR);
        // With the door removed, no device is found, and the tap ends in failure once searching
        // stops.
        assertEquals("searching gives up after about 5 s", "开门失败", tapAndWait(act));
    }

    @Test
    public void doorListedAfterAnEntryWithoutDeviceStillOpens() {
        // The first entry has an empty deviceId; the door listed after it must still open.
        AppRun.backend().reply(LIST, "{\"status\":1,\"detail\":\"\",\"data\":{\"lastPage\":true,\"content\":["
                + "{\"deviceId\":\"\",\"openKey\":\"0000\"},{\"deviceId\":\"" + DOOR + "\",\"openKey\":\"3F2A9C1D\"}]}}");
        BleService.putDoor(DOOR, -50, "3F2A9C1D");
        assertEquals("开门成功", tapAndWait(openFromHome()));
    }

    @Test
    public void loadingClosesWhenTheServerHasNoDoorList() {
        // With null data from the server and an empty local list, the loading dialog must still
        // close.
        AppRun.backend().reply(LIST, "{\"status\":1,\"detail\":\"\",\"data\":null}");
        DoorListSharePre.writeLocalDoorList(null);
        openFromHome();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
