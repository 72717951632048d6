/*
 * Robolectric tests that drive the community-event screens from a logged-in main screen, tapping
 * views by their visible text through NeighborRun helpers. They check the requests that the AppRun
 * stub backend recorded, looked up by endpoint path and parameter, along with toasts, dialogs and
 * activity results. A test that swaps the event-info reply through eventWith puts the default back
 * with NeighborRun.restore in a finally block, so later tests see the usual event. Calling
 * AlibabaSDK.payNextOrder before the pay tap makes that payment succeed. Without that call, the
 * test sees an unfinished payment.
 */
package com.belvitra.hwcommunity.app.module.event;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.alibaba.sdk.android.AlibabaSDK;
import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.event.http.EventHttpClient;
import com.belvitra.hwcommunity.app.module.event.ui.EventApplyForHostingAct;
import com.belvitra.hwcommunity.app.module.event.ui.EventDetailsActivity;
import com.belvitra.hwcommunity.app.module.event.ui.EventPayActivity;
import com.belvitra.hwcommunity.app.module.event.ui.EventRelevantUserActivity;
import com.belvitra.hwcommunity.app.module.event.ui.MyEventListAct;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.NeighborRun;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.NeighborMomentPublishAct;
import com.belvitra.hwcommunity.app.user.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static com.belvitra.hwcommunity.app.module.neighborcircle.NeighborRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Community events: my events, an event's page and on-site posts, sign-up (free, paid), cancel, people, share, hosting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class EventDetailsActivityTest {

    /**
     * Endpoint paths are the keys the stub backend uses for replies and recorded requests. EVENT
     * is the row title tapped in the list, and eventWith writes the same name into its reply so
     * that row still opens.
     */
    private static final String INFO = "hw-sq-app-web/activity/queryActivityInfo.do";
    private static final String SIGN_UP = "hw-sq-app-web/activity/signUpActivity.do";
    private static final String EVENT = "邻里亲子运动会";

    /** Me tab, "my events". */
    private static MyEventListAct myEvents() {
        // Logs in, switches to the Me tab and settles, so the tab's event row exists before it is
        // looked up and clicked.
        NeighborRun.login();
        MainActivity main = NeighborRun.main();
        main.findViewById(R.id.activity_main_meRl).performClick();
        AppRun.settle();
        main.findViewById(R.id.me_frag_event_rl).performClick();
        // Returns the activity that the last click started, so callers can act on the list screen
        // directly.
        return NeighborRun.next(MyEventListAct.class);
    }

    private static EventDetailsActivity openEvent() {
        // Every event page is reached through the list, so each call also logs in and triggers the
        // participation query.
        NeighborRun.tap(myEvents(), EVENT);
        return NeighborRun.next(EventDetailsActivity.class);
    }

    /** Same event, other fee and sign-up state. */
    private static void eventWith(int fee, int registered) {
        // Replaces the event-info reply with event 5001, which has 50 places, 2 registered, is not
        // full and has no check-in. Only the fee and the sign-up flag vary. For example,
        // eventWith(20, 0) gives a paid event the user has not joined, and eventWith(0, 1) gives a
        // free event already joined. Callers must restore INFO afterwards.
        AppRun.backend().reply(INFO, "{\"status\":1,\"data\":{\"activityId\":\"5001\",\"activityName\":\"" + EVENT
                + "\",\"activityStatus\":0,\"signUpQuota\":50,\"registerCount\":2,\"isDisplay\":1,\"isShowScene\":0,"
                + "\"signUpCondition\":0,\"isQuotaFull\":0,\"isCheckIn\":0,\"activityFee\":" + fee
                + ",\"isRegistered\":" + registered + "}}");
    }

    @Test
    public void myEventOpensItsPageWithOnSitePostsAndFreeSignUp() {
        MyEventListAct list = myEvents();
        assertTrue(texts(list).contains("秋季读书会"));
        // The list request must be for the logged-in user, with queryType "1".
        BackendServer.Request mine = AppRun.backend().last("hw-sq-app-web/activity/queryParticipateActivityPage.do");
        assertEquals(NeighborRun.ME, mine.params.get("userId"));
        assertEquals("1", mine.params.get("queryType"));

        NeighborRun.tap(list, EVENT);
        EventDetailsActivity event = NeighborRun.next(EventDetailsActivity.class);
        // Joins all visible texts of the page, so on-site posts and the fee label can be checked
        // in one string.
        String shown = texts(event);
        assertTrue(shown, shown.contains("活动现场很热闹"));
        assertTrue(shown, shown.contains("带上孩子一起来"));
        assertTrue(shown, shown.contains("免费"));

        NeighborRun.tap(event, "我要报名");
        // Sign-up starts the pay screen for a result, and AppRun.open builds it from that captured
        // intent.
        ShadowActivity.IntentForResult toPay = shadowOf(event).getNextStartedActivityForResult();
        EventPayActivity pay = AppRun.open(toPay.intent);
        NeighborRun.tap(pay, "完成报名");
        BackendServer.Request signUp = AppRun.backend().last(SIGN_UP);
        assertEquals("5001", signUp.params.get("activityId"));
        assertEquals("13800000000", signUp.params.get("mobile"));
        // For a free event no payType parameter is sent at all.
        assertNull("free: no payment method", signUp.params.get("payType"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK plus finishing is how the details page learns the sign-up went through.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void paidSignUpStaysOpenWhenThePaymentIsNotMade() {
        eventWith(20, 0);
        try {
            EventDetailsActivity event = openEvent();
            NeighborRun.tap(event, "我要报名");
            EventPayActivity pay = AppRun.open(shadowOf(event).getNextStartedActivityForResult().intent);
            NeighborRun.tap(pay, "去支付");
            // Polls for up to 5000 ms, because the dialog only appears once the pay attempt has
            // been answered.
            AppRun.until(() -> NeighborRun.dialogText().contains("支付未完成"), 5000);
            assertTrue(NeighborRun.dialogText(), NeighborRun.dialogText().contains("支付未完成"));
            // A payment method was sent even though no payment completed.
            assertNotEquals("paid nothing", null, AppRun.backend().last(SIGN_UP).params.get("payType"));
            assertFalse(pay.isFinishing());
            // With no RESULT_OK, the details page does not count the user as signed up.
            assertNotEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        } finally {
            NeighborRun.restore(INFO);
        }
    }

    @Test
    public void paidSignUpIsConfirmedOnceWhenThePayScreenComesBack() {
        eventWith(20, 0);
        try {
            EventDetailsActivity event = openEvent();
            NeighborRun.tap(event, "我要报名");
            // A controller is built here instead of AppRun.open, so the test can drive pause and
            // resume later.
            ActivityController<EventPayActivity> screen = Robolectric.buildActivity(EventPayActivity.class,
                    shadowOf(event).getNextStartedActivityForResult().intent).setup();
            AlibabaSDK.payNextOrder();
            NeighborRun.tap(screen.get(), "去支付");
            assertTrue(AppRun.until(() -> NeighborRun.dialogText().contains("支付成功"), 5000));
            Dialog confirmed = ShadowDialog.getLatestDialog();
            // Pausing and resuming stands in for coming back from the payment app. The resume must
            // not raise a second confirmation, which assertSame checks by dialog identity.
            screen.pause().resume();
            assertSame("no second confirmation", confirmed, ShadowDialog.getLatestDialog());
            assertTrue(confirmed.isShowing());
        } finally {
            NeighborRun.restore(INFO);
        }
    }

    @Test
    public void signedUpResidentCancels() {
        // Free event the user has already joined, so the page offers cancel instead of sign-up.
        eventWith(0, 1);
        try {
            EventDetailsActivity event = openEvent();
            NeighborRun.tap(event, "取消报名");
            // Confirms the cancel dialog; the cancel request is only sent after this answer.
            NeighborRun.answer("确定");
            assertEquals("5001", AppRun.backend().last("hw-sq-app-web/activity/cancelActivity.do").params.get("activityId"));
            assertEquals("已取消报名", ShadowToast.getTextOfLatestToast());
            assertTrue(texts(event).contains("我要报名"));
        } finally {
            NeighborRun.restore(INFO);
        }
    }

    @Test
    public void cancelAnsweredWithoutMessageShowsSignUpAgain() {
        eventWith(0, 1);
        // A reply with an empty detail makes the toast a fixed text, not the one the default reply
        // leads to.
        AppRun.backend().reply("hw-sq-app-web/activity/cancelActivity.do", "{\"status\":1,\"detail\":\"\"}");
        try {
            EventDetailsActivity event = openEvent();
            NeighborRun.tap(event, "取消报名");
            NeighborRun.answer("确定");
            assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
            assertTrue(texts(event).contains("我要报名"));
        } finally {
            NeighborRun.restore(INFO);
            // Both swapped replies are put back, or later tests would inherit them.
            NeighborRun.restore("hw-sq-app-web/activity/cancelActivity.do");
        }
    }

    @Test
    public void participantsListShowsQuotaAndNeighbours() {
        EventDetailsActivity event = openEvent();
        event.findViewById(R.id.applyed_member_container).performClick();
        EventRelevantUserActivity people = NeighborRun.next(EventRelevantUserActivity.class);
        // Opening the participant list queries users with type "1".
        assertEquals("1", AppRun.backend().last("hw-sq-app-web/activity/queryActivityUser.do").params.get("type"));
        String shown = texts(people);
        assertTrue(shown, shown.contains("李叔"));
        // The quota line reads 50 places and 2 neighbours taking part.
        assertTrue(shown, shown.contains("共50个名额,已有2个邻居参与"));
    }

    @Test
    public void shareCopiesTheEventLink() {
        EventDetailsActivity event = openEvent();
        ((ViewPager) event.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppRun.settle();
        NeighborRun.tap(event, "分享");
        NeighborRun.answer("复制");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getText().toString();
        // The copied link must point to the event page and carry activityId 5001.
        assertTrue(link, link.contains("activity-detail.html") && link.contains("activityId=5001"));
    }

    @Test
    public void sharedLinkCarriesNoSessionKey() {
        NeighborRun.login();
        // Builds the share URL directly; the signed-in user's key must not appear anywhere in it.
        String link = EventHttpClient.getEventShareUrl("5001");
        assertFalse(link, link.contains(UserCache.getUser().getKey()));
    }

    @Test
    public void postOnSiteIsTiedToTheEvent() {
        EventDetailsActivity event = openEvent();
        NeighborRun.tap(event, "发布");
        // The publish screen opens for a result from the event page; settling before typing lets
        // its content field exist.
        NeighborMomentPublishAct publish = AppRun.open(shadowOf(event).getNextStartedActivityForResult().intent);
        AppRun.settle();
        ((EditText) publish.findViewById(R.id.et_content)).setText("现场好热闹");
        NeighborRun.tap(publish, "发送");
        BackendServer.Request sent = AppRun.backend().last("hw-center-app-web/topic/v210/publishTopic.do");
        // The activityId sent with the post is what ties it to this event.
        assertEquals("5001", sent.params.get("activityId"));
        assertEquals("现场好热闹", sent.params.get("content"));
    }

    @Test
    public void applyingToHostAnEventFromTheFirstTab() {
        NeighborRun.login();
        MainActivity main = NeighborRun.main();
        // The first-tab entry opens the hosting application form.
        main.findViewById(R.id.tv_organizations).performClick();
        EventApplyForHostingAct apply = NeighborRun.next(EventApplyForHostingAct.class);
        ((EditText) apply.findViewById(R.id.event_act_hostevent_nameEd)).setText("王阿姨");
        ((EditText) apply.findViewById(R.id.event_act_hostevent_phoneEd)).setText("13800000000");
        ((EditText) apply.findViewById(R.id.event_act_hostevent_eventName)).setText("跳蚤市场");
        ((EditText) apply.findViewById(R.id.event_act_hostevent_eventRmark)).setText("周末在广场交换闲置");
        NeighborRun.tap(apply, "提交");
        BackendServer.Request sent = AppRun.backend().last("hw-sq-app-web/activity/applyActivity.do");
        // Only the topic and description are checked among the filled fields.
        assertEquals("跳蚤市场", sent.params.get("activityTopic"));
        assertEquals("周末在广场交换闲置", sent.params.get("activityDesc"));
        NeighborRun.answer("我知道了");
        // Acknowledging the result dialog closes the form.
        assertTrue(apply.isFinishing());
    }
}
