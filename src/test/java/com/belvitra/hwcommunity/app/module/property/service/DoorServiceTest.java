/*
 * Books a door-to-door service from the service index to the new order's detail. The index loads
 * the service by id, and its submit button starts the order form. The form gets its remark back
 * from a note screen as an activity result. Its submit sends the create-order request, and a
 * dialog then leads to the order detail. The second test makes the create call fail after a photo
 * upload and restores the normal reply in a finally block. It then checks that the next submit
 * sends the create request again without repeating the upload.
 */
package com.belvitra.hwcommunity.app.module.property.service;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.PropertyRun;
import com.belvitra.hwcommunity.app.module.property.complaints.ComplaintsTest;
import com.belvitra.hwcommunity.app.module.property.service.order.ServiceOrderDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: booking a door-to-door service with a remark, ending at the new order. */
@RunWith(RobolectricTestRunner.class)
public class DoorServiceTest {

    @Test
    public void serviceIsBookedWithARemarkAndTheOrderOpens() {
        PropertyRun.owner();
        DoorServiceIndexAct index = AppRun.open(DoorServiceIndexAct.getIntent(RuntimeEnvironment.getApplication(), "301", "家政保洁"));
        AppRun.settle();
        // The index intent's second argument is the service id, and the backend must receive it as
        // serviceId. The screen must also list an item from that service's reply.
        assertEquals("301", AppRun.backend().last("hw-center-app-web/comeDoorService/showComeServiceInfo.do").params.get("serviceId"));
        assertTrue(AppRun.texts(index).toString().contains("日常保洁"));
        index.findViewById(R.id.doorservice_act_index_submit).performClick();
        Intent open = AppRun.nextStarted();
        assertEquals(DoorServiceSubmitOrderAct.class.getName(), open.getComponent().getClassName());

        DoorServiceSubmitOrderAct order = AppRun.open(open);
        AppRun.settle();
        order.findViewById(R.id.doorservice_act_submitorder_contentlin).performClick();
        // The remark row starts the note screen for a result, so the intent is read from the order
        // form's shadow rather than from nextStarted.
        ShadowActivity.IntentForResult note = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(DoorServiceNoteAct.class.getName(), note.intent.getComponent().getClassName());
        DoorServiceNoteAct noteAct = AppRun.open(note.intent);
        ((EditText) noteAct.findViewById(R.id.property_common_act_release_ed)).setText("请带吸尘器");
        noteAct.findViewById(R.id.ab_txt_item_tv).performClick();
        // The note screen's own result code and intent, set by its confirm item, are handed to the
        // order form unchanged, so the remark arrives the way the app returns it.
        shadowOf(order).receiveResult(note.intent, shadowOf(noteAct).getResultCode(), shadowOf(noteAct).getResultIntent());

        // Date and time rows are clicked before submit. The remark typed in the note screen must
        // then reach the create request as its remark parameter.
        order.findViewById(R.id.doorservice_act_submitorder_datetextlin).performClick();
        order.findViewById(R.id.doorservice_act_submitorder_timetextlin).performClick();
        order.findViewById(R.id.doorservice_act_submitorder_btn).performClick();
        AppRun.settle();
        assertEquals("请带吸尘器", AppRun.backend().last("hw-center-app-web/comeDoorService/createComeServiceOrder.do").params.get("remark"));
        PropertyRun.tapInDialog("查看订单");
        Intent detail = AppRun.nextStarted();
        assertEquals(ServiceOrderDetailAct.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getExtras());
        // The test only requires the detail intent's extras, in string form, to contain the new
        // order number; the key holding it is not checked.
        assertTrue(detail.getExtras().toString(), detail.getExtras().toString().contains("SO4001"));
    }

    @Test
    public void orderTurnedDownAfterItsPhotoWentUpIsSentAgainOnTheNextSubmit() throws IOException {
        // The same path is used both to set the backend's reply and to find the recorded create
        // request.
        String create = "hw-center-app-web/comeDoorService/createComeServiceOrder.do";
        PropertyRun.owner();
        DoorServiceSubmitOrderAct order = AppRun.open(DoorServiceSubmitOrderAct.getSendIntent(RuntimeEnvironment.getApplication(), "301"));
        AppRun.settle();
        order.findViewById(R.id.doorservice_act_submitorder_contentlin).performClick();
        ShadowActivity.IntentForResult note = shadowOf(order).getNextStartedActivityForResult();
        // Instead of opening the note screen, the result is built with getResultIntent from a
        // remark and photos. The submit therefore has images to upload before creating the order.
        shadowOf(order).receiveResult(note.intent, Activity.RESULT_OK,
                DoorServiceSubmitOrderAct.getResultIntent("请带吸尘器", ComplaintsTest.photos()));
        order.findViewById(R.id.doorservice_act_submitorder_datetextlin).performClick();
        order.findViewById(R.id.doorservice_act_submitorder_timetextlin).performClick();

        // A status of 0 with a detail message is the failed create reply. The photo upload has
        // already gone through when it arrives, as remarkImages shows.
        AppRun.backend().reply(create, "{\"status\":0,\"detail\":\"系统繁忙\",\"data\":null}");
        try {
            order.findViewById(R.id.doorservice_act_submitorder_btn).performClick();
            AppRun.settle();
            // The expected image list is the uploaded path followed by a comma.
            assertEquals("img/upload1.jpg,", AppRun.backend().last(create).params.get("remarkImages"));
        } finally {
            // The finally block puts back the normal reply for the same path from the stub file,
            // even if the assertion fails, so the retry and later tests get a successful create.
            AppRun.backend().reply(create, new String(Files.readAllBytes(Paths.get("stubs/server/data/" + create + ".json")), "UTF-8"));
        }
        // The request count before the retry marks where its requests begin. The first new request
        // must be the create call, so the photos are not uploaded a second time.
        int sent = AppRun.backend().requests().size();
        order.findViewById(R.id.doorservice_act_submitorder_btn).performClick();
        AppRun.settle();
        assertTrue("the order is sent again", AppRun.backend().requests().size() > sent);
        assertEquals(create, AppRun.backend().requests().get(sent).path);
        PropertyRun.tapInDialog("查看订单");
        assertEquals(ServiceOrderDetailAct.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }
}
