/*
 * Tests inviting a visitor and managing past passes. form() signs in, opens the invitation screen,
 * fills phone, name and a visit day counted from today, and presses invite. The invite tests
 * either confirm the dialog and check the add-visitor request and the pass screen, or check the
 * toast that rejects the input with no request sent. The history tests open the pass list and tap
 * a visitor by name. They then go either to that pass's verification records or to a new
 * invitation prefilled from an expired pass.
 */
package com.belvitra.hwcommunity.app.module.property.visitor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.PropertyRun;
import com.belvitra.hwcommunity.app.module.property.visitor.ui.InvitationVisitorSuccessActivity;
import com.belvitra.hwcommunity.app.module.property.visitor.ui.VerifyRecordActivity;
import com.belvitra.hwcommunity.app.module.property.visitor.ui.VisitorHistoryActivity;
import com.belvitra.hwcommunity.app.module.property.visitor.ui.VisitorHistoryDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 9 and 10: inviting a visitor, the pass, and managing the passes. */
@RunWith(RobolectricTestRunner.class)
public class VisitorTest {

    /**
     * The day is written straight into the text view, bypassing any picker, so any offset can be
     * tried, including a past day.
     */
    private static InvitationVistorActivity form(String phone, String name, long dayOffset) {
        PropertyRun.owner();
        InvitationVistorActivity act = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), InvitationVistorActivity.class));
        ((EditText) act.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) act.findViewById(R.id.et_visitor_name)).setText(name);
        // dayOffset is in days and 86400000L is one day in milliseconds. An offset of 1 adds
        // 86,400,000 ms and gives tomorrow's date; -1 gives yesterday's, formatted as yyyy-MM-dd.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + dayOffset * 86400000L));
        ((TextView) act.findViewById(R.id.tv_visitor_time)).setText(day);
        act.findViewById(R.id.btn_invitation).performClick();
        return act;
    }

    @Test
    public void invitingAVisitorSendsThePassAndShowsItsQrCode() {
        form("13800000001", "王五", 1);
        // Invite shows a confirm dialog; the add-visitor request is checked only after confirming
        // and settling.
        PropertyRun.tapInDialog("确定");
        AppRun.settle();
        assertEquals("13800000001", AppRun.backend().last("hw-center-app-web/visitor/addVisitor.do").params.get("visitorTel"));
        Intent next = AppRun.nextStarted();
        assertEquals(InvitationVisitorSuccessActivity.class.getName(), next.getComponent().getClassName());

        InvitationVisitorSuccessActivity pass = AppRun.open(next);
        // The pass screen must mention the SMS sent to the visitor by name and must have a
        // drawable on the QR image view.
        assertTrue(AppRun.texts(pass).contains("已短信通知王五"));
        assertNotNull("QR code drawn on the phone", ((ImageView) pass.findViewById(R.id.img_qrcode)).getDrawable());
    }

    @Test
    public void formRefusesABadPhoneOrAPastDayWithoutSending() {
        // A seven-digit phone fails the 11-digit check. A valid phone with yesterday's date fails
        // the date check. Each call opens a fresh form.
        form("1380000", "王五", 1);
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        form("13800000001", "王五", -1);
        assertEquals("到访日期仅支持今天或者今天之后的时间", ShadowToast.getTextOfLatestToast());
        AppRun.settle();
        // After settling, neither rejected form may have recorded an add-visitor request.
        assertNull(AppRun.backend().last("hw-center-app-web/visitor/addVisitor.do"));
    }

    @Test
    public void passesAreListedOpenedCheckedAndSentAgain() {
        PropertyRun.owner();
        VisitorHistoryActivity history = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), VisitorHistoryActivity.class));
        AppRun.settle();
        assertNotNull(AppRun.backend().last("hw-center-app-web/visitor/hisVisitor.do"));
        PropertyRun.tap(history, "王五");
        Intent open = AppRun.nextStarted();
        assertEquals(VisitorHistoryDetailActivity.class.getName(), open.getComponent().getClassName());

        VisitorHistoryDetailActivity detail = AppRun.open(open);
        AppRun.settle();
        // The header text item on the pass detail starts the verification records screen with
        // visitorId 7001. That screen must send the same id to its endpoint.
        detail.findViewById(R.id.ab_txt_item_tv).performClick();
        Intent records = AppRun.nextStarted();
        assertEquals(VerifyRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("7001", records.getStringExtra("visitorId"));
        VerifyRecordActivity verify = AppRun.open(records);
        AppRun.settle();
        assertEquals("7001", AppRun.backend().last("hw-center-app-web/visitor/findByDetailsList.do").params.get("visitorId"));
        // The records list must show the entry for the second visit.
        assertTrue(AppRun.texts(verify).toString(), AppRun.texts(verify).contains("第2次访问"));
    }

    @Test
    public void expiredPassIsSentAgainWithItsOwnValidity() {
        PropertyRun.owner();
        VisitorHistoryActivity history = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), VisitorHistoryActivity.class));
        AppRun.settle();
        PropertyRun.tap(history, "赵六");
        VisitorHistoryDetailActivity detail = AppRun.open(AppRun.nextStarted());
        AppRun.settle();
        // The invite-again action on an expired pass must reopen the invitation form. The
        // visitor's name must be prefilled and the day count carried over from the old pass, here
        // a single day.
        PropertyRun.tap(detail, "再次邀请");
        Intent again = AppRun.nextStarted();
        assertEquals(InvitationVistorActivity.class.getName(), again.getComponent().getClassName());

        InvitationVistorActivity form = AppRun.open(again);
        assertEquals("赵六", ((EditText) form.findViewById(R.id.et_visitor_name)).getText().toString());
        assertEquals("a one-day pass is offered for one day again", "当天",
                ((TextView) form.findViewById(R.id.tv_visitor_day_count)).getText().toString());
    }
}
