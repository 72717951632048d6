/*
 * Calls the QR reader view's onDecoded with fixed text, so no camera frame is decoded, and checks
 * how the scan screen routes each kind of content. An event detail address sends a check-in with
 * its activityId, shows a success toast and opens the event. Extra query parameters do not change
 * the id sent. Any other link opens the in-app web screen with the link as its url extra. Plain
 * text starts nothing, shows a dialog and sends no check-in.
 */
package com.belvitra.hwcommunity.app.module.scan;

import android.content.Intent;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.servicecircle.WebActivity;
import com.belvitra.hwcommunity.app.module.event.ui.EventDetailsActivity;
import com.belvitra.hwcommunity.app.module.property.PropertyRun;
import com.google.zxing.client.android.qrcodereaderview.QRCodeReaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 17: scanning a QR code with the camera stand-in: an event code checks in, a link opens the browser. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private static ScanActivity scanner() {
        PropertyRun.owner();
        ScanActivity scan = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class));
        AppRun.settle();
        return scan;
    }

    /**
     * Settling after onDecoded lets any request, toast or started screen be recorded before the
     * assertions read them.
     */
    private static void decode(ScanActivity scan, String text) {
        ((QRCodeReaderView) scan.findViewById(R.id.qrdecoderview)).onDecoded(text);
        AppRun.settle();
    }

    @Test
    public void eventCodeChecksInAndOpensTheEvent() {
        ScanActivity scan = scanner();
        decode(scan, "http://127.0.0.1:18080/app/2.2/activity-detail.html?activityId=900");
        // The activityId value 900 from the query must be the id sent to the sign-in endpoint.
        assertEquals("900", AppRun.backend().last("hw-sq-app-web/activity/signActivity.do").params.get("activityId"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        Intent next = AppRun.nextStarted();
        assertEquals(EventDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sharedEventCodeChecksInWithTheEventIdAlone() {
        ScanActivity scan = scanner();
        // With a from=share parameter appended, the id sent must still be 900 alone.
        decode(scan, "http://127.0.0.1:18080/app/2.2/activity-detail.html?activityId=900&from=share");
        assertEquals("900", AppRun.backend().last("hw-sq-app-web/activity/signActivity.do").params.get("activityId"));
    }

    @Test
    public void linkOpensTheBrowserAndPlainTextIsNotUnderstood() {
        ScanActivity scan = scanner();
        decode(scan, "https://example.org/notice");
        Intent web = AppRun.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/notice", web.getStringExtra("url"));

        // A second scan screen is opened for the plain text case. It must start nothing and show a
        // dialog, and once that is dismissed no check-in request may have been recorded.
        ScanActivity again = scanner();
        decode(again, "hello");
        assertNull(AppRun.nextStarted());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        PropertyRun.tapInDialog("确定");
        assertNull(AppRun.backend().last("hw-sq-app-web/activity/signActivity.do"));
    }
}
