/*
 * Builds Alibaba push messages by hand, delivers them through MessageReceiver, and waits for the
 * notification posted with the message's type as its id. It then checks the notification text,
 * fires its content intent and returns the intent of the activity that started. Type 68 opens
 * event details with event_id taken from body.activityId, 60 opens the maintenance screen, and 70
 * opens the shopping order detail with orderId taken from the top level. Type 778 opens the
 * property announcement list, which must then show a notice from the backend's default data.
 */
package com.belvitra.hwcommunity.common.push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.app.module.event.ui.EventDetailsActivity;
import com.belvitra.hwcommunity.app.module.me.indent.IndentShoppingDetailAct;
import com.belvitra.hwcommunity.app.module.property.maintainace.MaintainaceIndexAct;
import com.belvitra.hwcommunity.app.module.property.propertyindex.PropertyAnnouncementAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A pushed message (custom message with a JSON body naming its type) becomes, through ALiPushReceiver
 * and UIHepler, a notification whose tap opens the screen the type names.
 */
@RunWith(RobolectricTestRunner.class)
public class ALiPushReceiverTest {

    /** Pushes a message of the type with extra fields given as (body or top, key, value), taps its notification. */
    private static Intent pushAndTap(int type, String... fields) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject body = new JSONObject();
        // The type goes into the body as a string, not a number.
        body.put("type", String.valueOf(type));
        JSONObject message = new JSONObject();
        message.put("title", "考拉社区");
        message.put("content", "消息" + type);
        // Fields are read three at a time as (target, key, value). A trailing group of fewer than
        // three is ignored. For example, ("top", "orderId", "5001") puts orderId on the message
        // itself, not in the body.
        for (int i = 0; i + 2 < fields.length; i += 3) {
            ("body".equals(fields[i]) ? body : message).put(fields[i + 1], fields[i + 2]);
        }
        // The body is stored as a JSON string, not as a nested object.
        message.put("body", body.toJSONString());
        MessageReceiver.deliverMessage(app, "考拉社区", message.toJSONString());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The result of the wait is ignored; the assertNotNull below gives the clearer failure
        // message.
        AppRun.until(() -> shadowOf(manager).getNotification(type) != null, 5000);
        Notification shown = shadowOf(manager).getNotification(type);
        assertNotNull("notification for type " + type, shown);
        assertEquals("消息" + type, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the PendingIntent plays the tap, and nextStarted returns the intent the app then
        // tried to start.
        shown.contentIntent.send();
        return AppRun.nextStarted();
    }

    @Test
    public void pushedMessageOpensTheScreenItsTypeNames() throws Exception {
        AppRun.backend();
        Intent event = pushAndTap(68, "body", "activityId", "88");
        assertEquals(EventDetailsActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("88", event.getStringExtra("event_id"));
        assertEquals(MaintainaceIndexAct.class.getName(), pushAndTap(60).getComponent().getClassName());
        Intent order = pushAndTap(70, "top", "orderId", "5001", "top", "isCart", "1");
        assertEquals(IndentShoppingDetailAct.class.getName(), order.getComponent().getClassName());
        assertEquals("5001", order.getStringExtra("orderId"));

        Activity notices = AppRun.open(pushAndTap(778));
        assertTrue(notices instanceof PropertyAnnouncementAct);
        // The wait allows the list's request to the backend to finish before the text is read.
        assertTrue(AppRun.until(() -> AppRun.texts(notices).contains("本周六上午9点至11点小区停水检修,请提前储水。"), 10000));
    }
}
