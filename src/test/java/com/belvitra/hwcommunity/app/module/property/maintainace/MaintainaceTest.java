/*
 * Tests public repairs. The first test covers the user's own repair list, filing a repair, rating
 * a finished one and opening the community's repairs. The other two check that a rating survives
 * the rows being redrawn, and that a repair with a photo goes out again after a failed send. The
 * release screen is driven the same way as in ComplaintsTest, and its pickedPhoto is reused. All
 * screens use PropertyRun's owner.
 */
package com.belvitra.hwcommunity.app.module.property.maintainace;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.PropertyRun;
import com.belvitra.hwcommunity.app.module.property.complaints.ComplaintsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: reporting a public repair, rating a finished one, and the community's repairs. */
@RunWith(RobolectricTestRunner.class)
public class MaintainaceTest {

    @Test
    public void repairIsReportedRatedAndTheCommunityListShown() {
        PropertyRun.owner();
        MaintainaceIndexAct mine = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MaintainaceIndexAct.class));
        AppRun.settle();
        assertTrue(AppRun.texts(mine).contains("2单元楼道灯不亮。"));

        // The bottom button of the list opens the release screen for a new repair.
        mine.findViewById(R.id.common_pulltorefresh_listview_bottomb_btn).performClick();
        Intent open = AppRun.nextStarted();
        assertEquals(MaintainaceReleaseAct.class.getName(), open.getComponent().getClassName());
        MaintainaceReleaseAct release = AppRun.open(open);
        ((EditText) release.findViewById(R.id.property_common_act_release_ed)).setText("5幢门禁坏了");
        release.findViewById(R.id.ab_txt_item_tv).performClick();
        AppRun.settle();
        assertEquals("5幢门禁坏了", AppRun.backend().last("hw-center-app-web/repair/addRepair.do").params.get("content"));
        assertTrue(release.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(release).getResultCode());

        // Tapping the rate text on the finished repair, M602, opens the rating dialog; the
        // satisfied button sends result 1.
        PropertyRun.tap(mine, "评价");
        ShadowDialog.getLatestDialog().findViewById(R.id.property_dialog_evaluation_true).performClick();
        AppRun.settle();
        assertEquals("M602", AppRun.backend().last("hw-center-app-web/repair/evaluateRepair.do").params.get("id"));
        assertEquals("1", AppRun.backend().last("hw-center-app-web/repair/evaluateRepair.do").params.get("result"));
        // After rating, the row shows the rated text instead of the rate button.
        assertTrue(AppRun.texts(mine).contains("评价：满意"));

        // The action-bar text button opens the community's list of repairs.
        mine.findViewById(R.id.ab_txt_item_tv).performClick();
        MaintainaceAllAct all = AppRun.open(AppRun.nextStarted());
        AppRun.settle();
        assertTrue(AppRun.texts(all).toString(), AppRun.texts(all).contains("儿童游乐区滑梯松动。"));
    }

    @Test
    public void ratedRepairStaysRatedWhenTheListIsDrawnAgain() {
        PropertyRun.owner();
        MaintainaceIndexAct mine = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MaintainaceIndexAct.class));
        AppRun.settle();
        PropertyRun.tap(mine, "评价");
        ShadowDialog.getLatestDialog().findViewById(R.id.property_dialog_evaluation_true).performClick();
        AppRun.settle();
        // Rebinding every row checks that the rated state is kept by the adapter and not only in
        // the views that were drawn.
        mine.getmAdapter().notifyDataSetChanged(); // as a scroll away and back does
        AppRun.pass(java.time.Duration.ofMillis(100));
        assertTrue(AppRun.texts(mine).contains("评价：满意"));
        // texts matches whole strings, so this checks that the plain rate button is gone, not
        // merely some text containing the word.
        assertFalse(AppRun.texts(mine).contains("评价"));
    }

    @Test
    public void repairWhosePhotoIsUploadedIsSentAgainAfterAFailedSend() throws IOException {
        String add = "hw-center-app-web/repair/addRepair.do";
        PropertyRun.owner();
        MaintainaceReleaseAct release = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MaintainaceReleaseAct.class));
        ((EditText) release.findViewById(R.id.property_common_act_release_ed)).setText("3幢水管漏水");
        android.view.ViewGroup grid = (android.view.ViewGroup) release.findViewById(R.id.property_common_act_release_l);
        ((android.view.ViewGroup) grid.getChildAt(grid.getChildCount() - 1)).getChildAt(0).performClick();
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, ComplaintsTest.pickedPhoto());
        // The first send fails with status 0, and the screen must stay open.
        AppRun.backend().reply(add, "{\"status\":0,\"detail\":\"busy\"}");
        try {
            release.findViewById(R.id.ab_txt_item_tv).performClick();
            AppRun.settle();
            assertFalse(release.isFinishing());
        } finally {
            // Replaces the failure with a successful reply even if the assertion above fails, so
            // that the second send can go through.
            AppRun.backend().reply(add, "{\"status\":1,\"detail\":\"\",\"data\":\"\"}");
        }
        int before = AppRun.backend().requests().size();

        release.findViewById(R.id.ab_txt_item_tv).performClick();
        AppRun.settle();
        // Among requests made after the first send, the repair must go out again with the uploaded
        // image name as contentImages.
        assertTrue("sent again", AppRun.backend().requests().subList(before, AppRun.backend().requests().size())
                .stream().anyMatch(r -> r.path.equals(add) && "img/upload1.jpg".equals(r.params.get("contentImages"))));
        assertTrue(release.isFinishing());
    }
}
