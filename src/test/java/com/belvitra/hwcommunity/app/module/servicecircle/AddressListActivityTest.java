/*
 * Robolectric tests of the address list screen run against the test backend. One test makes the
 * list request fail, then checks the failure view, its message and that a tap on it sends the list
 * request once more. The other holds a press on the first row past the long-press timeout and
 * checks that the screen stays open. The list path's reply is put back after each test.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A screen of the oldest base: a failed load shows its failure view, and a tap on it loads again. */
@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

    /**
     * Path of the address-list request, used both to set its reply and to count how many times it
     * was sent.
     */
    static final String LIST = "hw-cut-app-web/cutProduct/showReceiveAddressByUser.do";

    @After
    public void restore() {
        // A reply set with reply lasts beyond one test, so the file reply for this path is read
        // back in; otherwise the failing reply would reach later tests.
        ServiceRun.restore(LIST);
    }

    @Test
    public void failedLoadShowsTheFailureViewAndATapLoadsAgain() {
        ServiceRun.signedIn();
        // Status -1 makes the load fail, and its detail text is what the failure view must show
        // ahead of the reload hint asserted below.
        AppRun.backend().reply(LIST, "{\"status\":\"-1\",\"detail\":\"no data\"}");
        AddressListActivity screen = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class));
        AppRun.settle();
        assertTrue(screen.findViewById(R.id.failView).isShown());
        assertFalse(screen.findViewById(R.id.listView).isShown());
        assertEquals("no data，点击重新加载", ((TextView) screen.findViewById(R.id.tv_fail)).getText().toString());
        // Counted after the first load has settled, so the tap must add exactly one: if 3 requests
        // are counted here, 4 are expected after the tap.
        int sent = ServiceRun.sent(LIST);
        screen.findViewById(R.id.failView).performClick();
        AppRun.settle();
        assertEquals(sent + 1, ServiceRun.sent(LIST));
    }

    @Test
    public void longPressOnAnAddressKeepsTheScreenOpen() {
        ServiceRun.signedIn();
        AddressListActivity screen = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class));
        AppRun.settle();
        // The first laid-out row, which needs the file reply to hold at least one address.
        View row = ((ListView) screen.findViewById(R.id.listView)).getChildAt(0);
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Moving the clock 100 ms past the long-press timeout lets the long-press callback run
        // while the finger is still down.
        AppRun.pass(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Reuses the down time so the up event belongs to the same gesture that the long press
        // began.
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // Lets any work posted by the up event run before the finishing state is read.
        AppRun.pass(Duration.ofMillis(100));
        assertFalse(screen.isFinishing());
    }
}
