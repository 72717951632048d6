package com.belvitra.hwcommunity.app.module.property.mailbox;

import android.content.Intent;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.PropertyRun;
import com.belvitra.hwcommunity.app.module.property.mailbox.ui.MainBoxHistoryAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 11: parcels waiting at the office, and the parcels already taken. */
@RunWith(RobolectricTestRunner.class)
public class MailBoxTest {

    @Test
    public void waitingParcelsShowTheirPickupCodeAndHistoryListsTakenOnes() {
        PropertyRun.owner();
        MailBoxIndexAct box = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MailBoxIndexAct.class));
        AppRun.settle();
        List<String> texts = AppRun.texts(box);
        assertTrue(texts.toString(), texts.toString().contains("SF1234567890"));
        assertTrue(texts.toString().contains("6621"));

        box.findViewById(R.id.ab_txt_item_tv).performClick();
        Intent open = AppRun.nextStarted();
        assertEquals(MainBoxHistoryAct.class.getName(), open.getComponent().getClassName());
        MainBoxHistoryAct history = AppRun.open(open);
        AppRun.settle();
        assertTrue(AppRun.texts(history).toString().contains("ZT5550001111"));
    }
}
