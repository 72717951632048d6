/*
 * Tests complaints from filing to follow-up. A complaint is filed with a picked photo, a
 * dissatisfied rating leads to complaining again, and a failed next-page load is asked for again.
 * pickedPhoto and photos build a real JPEG and the result the album picker would return;
 * MaintainaceTest reuses them. Tests that change a backend reply put the fixture file back in
 * finally, so later tests get the usual list.
 */
package com.belvitra.hwcommunity.app.module.property.complaints;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.photo.PhotoUtil;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.app.module.property.PropertyRun;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: filing a complaint with a photo, and following one (rating, complaining again). */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {

    /** A photo as the album picker hands it back. */
    public static Intent pickedPhoto() throws IOException {
        // Wraps the photo list under PhotoUtil.EXTRA_IMGS, the extra the release screen reads from
        // the picker's result.
        return new Intent().putExtra(PhotoUtil.EXTRA_IMGS, photos());
    }

    /** One small photo file, in the list the photo screens hand on. */
    public static ArrayList<PhotoItem> photos() throws IOException {
        // Writes a real 40×30 JPEG to a temp file, so that code reading the path finds an image it
        // can decode.
        File photo = File.createTempFile("photo", ".jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<PhotoItem> items = new ArrayList<>();
        items.add(new PhotoItem(photo.getPath()));
        return items;
    }

    @Test
    public void complaintIsFiledWithAPhotoAndTheListReloads() throws IOException {
        PropertyRun.owner();
        ComplaintsAct list = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ComplaintsAct.class));
        AppRun.settle();
        assertTrue(AppRun.texts(list).contains("3幢电梯按钮失灵。"));
        PropertyRun.tap(list, "发起投诉");
        Intent open = AppRun.nextStarted();
        assertEquals(ComplaintsReleaseAct.class.getName(), open.getComponent().getClassName());

        ComplaintsReleaseAct release = AppRun.open(open);
        ((EditText) release.findViewById(R.id.property_common_act_release_ed)).setText("垃圾桶满了没人清理");
        android.view.ViewGroup grid = (android.view.ViewGroup) release.findViewById(R.id.property_common_act_release_l);
        ((android.view.ViewGroup) grid.getChildAt(grid.getChildCount() - 1)).getChildAt(0).performClick();
        // The picker is started for a result, and receiveResult hands the photo back as if the
        // user had picked it.
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, pickedPhoto());
        // One picked photo gives two tiles: the photo itself and the add tile that stays after it.
        assertEquals("photo tile + add tile", 2, grid.getChildCount());

        // The action-bar text button submits the form.
        release.findViewById(R.id.ab_txt_item_tv).performClick();
        AppRun.settle();
        // The photo is uploaded first as pubFile, and addComplaint then carries the stored image
        // name rather than the local temp path.
        assertTrue(AppRun.backend().last("hw-center-app-web/repair/uploadFile.do").params.containsKey("pubFile"));
        assertEquals("img/upload1.jpg", AppRun.backend().last("hw-center-app-web/complaint/addComplaint.do").params.get("images"));
        assertEquals("垃圾桶满了没人清理", AppRun.backend().last("hw-center-app-web/complaint/addComplaint.do").params.get("content"));
        assertTrue(release.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(release).getResultCode());
    }

    @Test
    public void dissatisfiedRatingOffersComplainingAgain() throws IOException {
        PropertyRun.owner();
        // Replaces the list with one complaint, C503, whose row offers the rating button that is
        // tapped below.
        AppRun.backend().reply("hw-center-app-web/complaint/complaintList.do", "{\"status\":1,\"detail\":\"\",\"data\":{\"lastPage\":true,\"content\":["
                + "{\"id\":\"C503\",\"content\":\"路灯坏了\",\"contentImages\":\"\",\"createTime\":\"1765000000000\",\"spendTime\":\"3600000\",\"status\":\"3\",\"result\":\"\"}]}}");
        try {
            ComplaintsAct list = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ComplaintsAct.class));
            AppRun.settle();
            PropertyRun.tap(list, "评价");
            // The dissatisfied button sends result 0 and then opens the complain-again dialog,
            // which becomes the latest dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.property_dialog_evaluation_false).performClick();
            AppRun.settle();
            assertEquals("0", AppRun.backend().last("hw-center-app-web/complaint/addComplaintResult.do").params.get("result"));
            Dialog again = ShadowDialog.getLatestDialog();
            ((EditText) again.findViewById(R.id.property_dialog_againevaluation_ed)).setText("还是没修好");
            again.findViewById(R.id.property_dialog_againevaluation_btntrue).performClick();
            AppRun.settle();
            assertEquals("C503", AppRun.backend().last("hw-center-app-web/complaint/complaintAgain.do").params.get("id"));
        } finally {
            // Puts the fixture reply back, because the reply set above would otherwise stay in
            // force for later tests.
            AppRun.backend().reply("hw-center-app-web/complaint/complaintList.do", new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("stubs/server/data/hw-center-app-web/complaint/complaintList.do.json")), "UTF-8"));
        }
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextScroll() throws IOException {
        // Ten complaints, C60 to C69, with no lastPage flag, so the list asks for another page
        // when scrolled to its end.
        String path = "hw-center-app-web/complaint/complaintList.do";
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"id\":\"C6").append(i).append("\",\"content\":\"投诉").append(i)
                    .append("\",\"contentImages\":\"\",\"createTime\":\"1765000000000\",\"status\":\"0\",\"result\":\"\"}");
        }
        PropertyRun.owner();
        AppRun.backend().reply(path, "{\"status\":1,\"detail\":\"\",\"data\":{\"content\":[" + page + "]}}");
        try {
            ComplaintsAct list = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ComplaintsAct.class));
            AppRun.settle();
            EndlessListview rows = ((PullToRefreshEndlessListView) list.findViewById(R.id.common_pulltorefresh_listview_bottomb_list)).getRefreshableView();
            // From here on, every list request fails with status 0.
            AppRun.backend().reply(path, "{\"status\":0,\"detail\":\"busy\"}");
            // Only requests made after this index are checked, which leaves out the first page's
            // load.
            int from = AppRun.backend().requests().size();
            scrollToEnd(rows);
            scrollToEnd(rows);
            List<String> pages = new ArrayList<>();
            for (BackendServer.Request r : AppRun.backend().requests().subList(from, AppRun.backend().requests().size())) {
                pages.add(r.params.get("page"));
            }
            // Both scrolls must ask for page 1. If the page counter moved forward on failure, the
            // second scroll would ask for page 2.
            assertEquals("the failed page is asked for again", Arrays.asList("1", "1"), pages);
        } finally {
            AppRun.backend().reply(path, new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("stubs/server/data/" + path + ".json")), "UTF-8"));
        }
    }

    /**
     * Scrolls 400 px at a time, at most 20 times, until the last row is visible. It then reports
     * the idle scroll state, which is when the endless list decides whether to load more, and
     * settles the request.
     */
    private static void scrollToEnd(EndlessListview rows) {
        for (int i = 0; i < 20 && rows.getLastVisiblePosition() < rows.getCount() - 1; i++) {
            rows.scrollListBy(400);
        }
        rows.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppRun.settle();
    }
}
