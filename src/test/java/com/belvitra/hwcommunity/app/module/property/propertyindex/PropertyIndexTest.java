/*
 * Checks the property notice list and the office announcement screen, each opened as a signed-in
 * owner set up by PropertyRun.owner(). The messages test requires the list to be fetched from its
 * endpoint. Tapping a notice must then start the parking payment screen that fits the notice's
 * kind, carrying that notice's own id. The announcements test requires the office name and phone
 * to be shown and the office list endpoint to be called. Pressing the phone icon, then confirming
 * the dialog, must start a dial intent for the number on screen.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex;

import android.content.Intent;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.app.module.property.PropertyRun;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.pay.PaymentMonthlyActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.pay.PaymentTemporaryActivity;
import com.belvitra.hwcommunity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 2 and 3: property messages, announcements and calling the office. */
@RunWith(RobolectricTestRunner.class)
public class PropertyIndexTest {

    @Test
    public void messagesListNoticesAndOpenTheParkingPaymentTheyNameByType() {
        PropertyRun.owner();
        PropertyNotificationAct act = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PropertyNotificationAct.class));
        AppRun.settle();
        // A recorded request for the notice query path shows that the list came from the backend.
        assertNotNull(AppRun.backend().last("hw-center-app-web/tenementNotice/queryTenementNoticeInfo.do"));

        // A monthly card expiry notice must lead to the monthly payment screen with parkCardId.
        // The unpaid temporary parking notice that follows must lead to the temporary screen with
        // parkRecordId instead, so the extra's key depends on the kind.
        PropertyRun.tap(act, "您的月卡(浙A12345)将于3天后到期,请及时续费。");
        Intent monthly = AppRun.nextStarted();
        assertEquals(PaymentMonthlyActivity.class.getName(), monthly.getComponent().getClassName());
        assertEquals("PC1001", monthly.getStringExtra("parkCardId"));
        PropertyRun.tap(act, "您的车辆(浙A67890)临时停车尚未缴费。");
        Intent temporary = AppRun.nextStarted();
        assertEquals(PaymentTemporaryActivity.class.getName(), temporary.getComponent().getClassName());
        assertEquals("PR2001", temporary.getStringExtra("parkRecordId"));
    }

    @Test
    public void announcementsShowTheOfficeAndItsTopicsAndCallIt() {
        PropertyRun.owner();
        PropertyAnnouncementAct act = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PropertyAnnouncementAct.class));
        AppRun.settle();
        List<String> texts = AppRun.texts(act);
        assertTrue(texts.toString(), texts.contains("阳光物业服务中心"));
        assertTrue(texts.contains("电话:0571-88886666"));
        assertNotNull(AppRun.backend().last("hw-center-app-web/wy/queryTenementList.do"));

        act.findViewById(R.id.property_announcement_telImg).performClick();
        // The dial intent is started only after the dialog's confirm button is pressed.
        // ACTION_DIAL opens the dialer with the number rather than placing the call.
        PropertyRun.tapInDialog("确定");
        Intent call = AppRun.nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The tel: data must match the number shown on screen exactly, hyphen included.
        assertEquals("tel:0571-88886666", call.getDataString());
    }
}
