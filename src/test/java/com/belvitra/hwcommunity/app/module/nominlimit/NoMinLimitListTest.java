/*
 * Checks the cut-price list screen, a start alarm set from one of its rows and the notification
 * that alarm raises. Tests open the list after signing in, let real time pass with AppRun.until so
 * the countdowns move, and read the scheduled alarm and the posted notification through
 * Robolectric's shadows. The intent the screen schedules is delivered to NoMinLimitAlarmReceiver
 * by hand, as the system would deliver it when the alarm fires. One test swaps the list reply and
 * restores it in a finally block.
 */
package com.belvitra.hwcommunity.app.module.nominlimit;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.alarm.NoMinLimitAlarmReceiver;
import com.belvitra.hwcommunity.app.module.alarm.SetAlarmDialog;
import com.belvitra.hwcommunity.app.module.groupon.GrouponRun;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.ui.NoMinLimitProductDetailActiivty;
import com.belvitra.hwcommunity.app.module.nominlimit.list.NoMinLimitListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cut-price items: the list, a start alarm set from it, and the alarm's notification. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class NoMinLimitListTest {

    /**
     * Application context used to start the list and to reach AlarmManager and
     * NotificationManager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private NoMinLimitListActivity list() {
        GrouponRun.signedIn();
        NoMinLimitListActivity list = AppRun.open(new Intent(app, NoMinLimitListActivity.class));
        AppRun.settle();
        return list;
    }

    @Test
    public void listShowsItemsAndSetsStartAlarm() {
        NoMinLimitListActivity list = list();
        assertTrue(AppRun.backend().last("hw-cut-app-web/cutProduct/listIndex.do") != null);
        List<String> texts = AppRun.texts(list);
        assertTrue(texts.toString(), texts.contains("智能电饭煲"));
        assertTrue(texts.contains("蓝牙音箱"));

        // A condition that is never true makes until simply wait 1500 ms, so the countdown has
        // ticked before the alarm is set.
        AppRun.until(() -> false, 1500); // the list's countdown has ticked
        list.findViewById(R.id.setAlarmTextView).performClick();
        // The alarm dialog shows after posted work, so it is polled for up to 2000 ms; confirming
        // the default choice schedules the alarm and toasts success.
        AppRun.until(() -> GrouponRun.dialog() != null, 2000);
        View ensure = GrouponRun.dialog().findViewById(R.id.ensureTextView);
        ensure.performClick();
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The PendingIntent's saved intent carries the product id, the start-hint flag and the
        // chosen minutes.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("802", fired.getStringExtra("productId"));
        assertTrue(fired.getBooleanExtra("isStartHint", false));
        // The test takes 802's start as 7200000 ms from now, so lead is how far before the start
        // the alarm fires. For example, minute 16 puts the trigger about 104 minutes ahead, and
        // 120 minus 104 gives a lead of 16 minutes; the one-minute tolerance covers the time spent
        // since loading.
        long lead = 7200000L - (alarm.triggerAtTime - System.currentTimeMillis());
        assertTrue("fires the chosen minutes before the start: " + lead,
                Math.abs(lead - fired.getIntExtra("minute", 0) * 60000L) < 60000L);

        // Handing the intent straight to the receiver posts a notification; for a start hint, its
        // content intent opens the list.
        new NoMinLimitAlarmReceiver().onReceive(app, fired);
        Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(NoMinLimitListActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void nextPageKeepsTheCountdownOfRowsShownBefore() {
        NoMinLimitListActivity list = list();
        // Waiting 4000 ms lets 801's countdown run down from five hours by some seconds.
        AppRun.until(() -> false, 4000); // 801's five hours have run down some seconds
        // mLoad fetches the next page; rows already shown must keep their running countdown and
        // not be reset to the remaining time they loaded with.
        list.mLoad();
        AppRun.settle();
        String left = ((android.widget.TextView) GrouponRun.allById(list.getWindow().getDecorView(), R.id.timeTextView).get(0)).getText().toString();
        // Both strings have the same zero-padded layout, so string order is time order: a text
        // showing 55 seconds sorts before 58.
        assertTrue(left, left.compareTo("04时59分58秒") < 0);
    }

    @Test
    public void drawAlarmOpensTheItem() {
        GrouponRun.signedIn();
        // A draw alarm has isStartHint false, and its notification opens the item detail with the
        // same productId.
        Intent fired = new Intent(app, NoMinLimitAlarmReceiver.class).setAction("android.intent.action.ALARMSET")
                .putExtra("productId", "801").putExtra("minute", 5).putExtra("isStartHint", false);
        new NoMinLimitAlarmReceiver().onReceive(app, fired);
        Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(NoMinLimitProductDetailActiivty.class.getName(), open.getComponent().getClassName());
        assertEquals("801", open.getStringExtra("productId"));
    }

    @Test
    public void alarmMustFitTimeLeftAndZeroCancelsIt() {
        // Two items that have not started: 802 with 600000 ms (10 minutes) left and 804 with
        // 7200000 ms. The finally block restores the file reply even if an assertion fails.
        AppRun.backend().reply("hw-cut-app-web/cutProduct/listIndex.do", "{\"status\":\"1\",\"data\":{\"list\":["
                + "{\"productId\":\"802\",\"productName\":\"蓝牙音箱\",\"marketPrice\":\"199\",\"status\":\"0\",\"remainMs\":\"600000\"},"
                + "{\"productId\":\"804\",\"productName\":\"电动牙刷\",\"marketPrice\":\"159\",\"status\":\"0\",\"remainMs\":\"7200000\"}]}}");
        try {
            NoMinLimitListActivity list = list();
            // After 1500 ms, 802 has 598500 ms left, which the screen shows as 9 whole minutes in
            // the refusal toast.
            AppRun.until(() -> false, 1500);
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

            // 802 starts in under 10 minutes: the default lead of 16 minutes is refused
            GrouponRun.allById(list.getWindow().getDecorView(), R.id.setAlarmTextView).get(0).performClick();
            AppRun.until(() -> GrouponRun.dialog() != null, 2000);
            GrouponRun.dialog().findViewById(R.id.ensureTextView).performClick();
            assertEquals("还有9分钟就开始了!", ShadowToast.getTextOfLatestToast());
            assertTrue(alarms.getScheduledAlarms().isEmpty());
            // The dialog stays open after the refusal, so it is dismissed by hand before the next
            // row's dialog is looked up.
            GrouponRun.dialog().dismiss();

            // 804: set, then set again at 0 minutes, which cancels it
            GrouponRun.allById(list.getWindow().getDecorView(), R.id.setAlarmTextView).get(1).performClick();
            // Requiring isShowing keeps the dismissed dialog from the first row from passing the
            // wait.
            AppRun.until(() -> GrouponRun.dialog() != null && GrouponRun.dialog().isShowing(), 2000);
            GrouponRun.dialog().findViewById(R.id.ensureTextView).performClick();
            assertEquals(1, alarms.getScheduledAlarms().size());
            // A short pause before the same row's dialog is opened a second time.
            AppRun.until(() -> false, 200);
            GrouponRun.allById(list.getWindow().getDecorView(), R.id.setAlarmTextView).get(1).performClick();
            AppRun.until(() -> GrouponRun.dialog() != null && GrouponRun.dialog().isShowing(), 2000);
            ((com.belvitra.hwcommunity.app.common.widget.rangebar.RangeBar) GrouponRun.dialog().findViewById(R.id.rangebar1)).setThumbIndices(0, 0);
            GrouponRun.dialog().findViewById(R.id.ensureTextView).performClick();
            assertTrue(alarms.getScheduledAlarms().isEmpty());
        } finally {
            GrouponRun.restore("hw-cut-app-web/cutProduct/listIndex.do");
        }
    }
}
