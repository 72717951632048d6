/*
 * Walks from the bills screen into the payment history, then opens one record of each of the three
 * payment kinds and checks that each detail screen shows a value from its own record. Each row tap
 * must start an intent for the expected detail class, carrying the expected payRecordId extra,
 * before that intent is opened. Only after that is the screen settled, so every text check runs on
 * a loaded detail.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.ui.record;

import android.app.Activity;
import android.content.Intent;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.PropertyRun;
import com.belvitra.hwcommunity.app.module.property.paycost.PaymentIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: payment history from the bills screen, and the detail of each kind of payment. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRecordTest {

    /**
     * Taps the row whose text equals row and asserts that the started intent targets type with
     * payRecordId equal to id. It then opens and settles that screen, so a wrong class or id fails
     * before any detail is shown.
     */
    private static Activity detail(Activity records, String row, Class<?> type, String id) {
        PropertyRun.tap(records, row);
        Intent next = AppRun.nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("payRecordId"));
        Activity detail = AppRun.open(next);
        AppRun.settle();
        return detail;
    }

    @Test
    public void historyListsPaymentsAndOpensTheDetailOfEachKind() {
        PropertyRun.owner();
        PaymentIndexActivity bills = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PaymentIndexActivity.class));
        AppRun.settle();
        // The header text item on the bills screen is the entry to the history, and its click must
        // start PaymentRecordActivity.
        bills.findViewById(R.id.ab_txt_item_tv).performClick();
        Intent open = AppRun.nextStarted();
        assertEquals(PaymentRecordActivity.class.getName(), open.getComponent().getClassName());
        PaymentRecordActivity records = AppRun.open(open);
        AppRun.settle();

        // Row text, detail class and record id must match as a set: R1 is the property fee, R2 the
        // temporary payment and R3 the monthly card extension.
        Activity property = detail(records, "物业费 - 3号楼2单元502室", PropertyPaymentRecordAct.class, "R1");
        // The collected screen texts are the assertion message, so a failure prints everything the
        // detail actually showed.
        assertTrue(AppRun.texts(property).toString(), AppRun.texts(property).contains("BC80001"));
        Activity temporary = detail(records, "临时缴费 - 浙A67890", TemporaryPaymentRecordAct.class, "R2");
        assertTrue(AppRun.texts(temporary).toString(), AppRun.texts(temporary).contains("浙A12345"));
        Activity monthly = detail(records, "月卡延期 - 浙A12345", MonthlyPaymentRecordAct.class, "R3");
        assertTrue(AppRun.texts(monthly).toString(), AppRun.texts(monthly).contains("PO90001"));
    }
}
