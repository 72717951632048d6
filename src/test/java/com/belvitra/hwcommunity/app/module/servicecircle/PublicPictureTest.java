/*
 * Robolectric tests of the photo-post screen for a won item. pickAndCrop answers the picker with
 * one temporary photo path, then answers the crop request that follows with a small bitmap.
 * publish taps the button found by its text and settles. One test reaches the screen from the
 * winning screen and checks the sent fields and that the screen closes. The other checks that
 * missing text or photo sends nothing and that a refused post keeps the screen open.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.common.utils.ImageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting a photo of a won item: picker, crop, text, then the show order. */
@RunWith(RobolectricTestRunner.class)
public class PublicPictureTest {

    /**
     * Path of the show-order request whose reply is replaced in the second test.
     */
    private static final String SHOW = "hw-cut-app-web/cutProduct/createShowOrder.do";

    @Before
    public void setUp() {
        ServiceRun.signedIn();
    }

    @After
    public void tearDown() {
        ServiceRun.restore(SHOW);
    }

    private static PublicPicture open() {
        // Opens the screen directly with the productId extra that the winning screen would pass.
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PublicPicture.class).putExtra("productId", "803"));
    }

    /** Picks a photo through the picker and hands back a crop, as those screens answer. */
    private static void pickAndCrop(PublicPicture screen) throws Exception {
        screen.findViewById(R.id.ll_add).performClick();
        // The picker is started for a result, and its intent is needed to hand that result back.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A real temporary file, so the path handed back points at an existing file.
        File photo = File.createTempFile("won", ".jpg");
        ArrayList<PhotoItem> picked = new ArrayList<>();
        picked.add(new PhotoItem(photo.getPath()));
        // The picked photos go back as a list of PhotoItem under the "imgs" key.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("imgs", picked));
        // Handing back the picked photo must make the screen start a crop; checking the action and
        // request code ties the next result to that crop.
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(ImageUtil.REQUEST_CODE_CROP, crop.requestCode);
        // The cropped image is returned as a 30 by 30 bitmap under "data".
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
    }

    private static void publish(PublicPicture screen) {
        ServiceRun.withText(screen.getWindow().getDecorView(), "发表").performClick();
        AppRun.settle();
    }

    @Test
    public void wonItemShowOpensAndPostsPhotoWithText() throws Exception {
        // An ordered win with no show order, so the winning screen offers the show button. This
        // test restores the detail reply in its finally block, because tearDown only restores
        // SHOW.
        AppRun.backend().reply(HistoryActivityTest.DETAIL, String.format(HistoryWiningActivityTest.ORDERED, ""));
        try {
            HistoryWiningActivity won = HistoryWiningActivityTest.openWon();
            won.findViewById(R.id.bt_show).performClick();
            PublicPicture screen = AppRun.open(AppRun.nextStarted());
            pickAndCrop(screen);
            // After the crop the chosen image is shown and the add button is hidden.
            assertTrue(screen.findViewById(R.id.iv_img).isShown());
            assertFalse(screen.findViewById(R.id.ll_add).isShown());
            ((EditText) screen.findViewById(R.id.et_text)).setText("收到了, 很好用");
            publish(screen);

            BackendServer.Request sent = AppRun.backend().last(SHOW);
            assertEquals("803", sent.params.get("productId"));
            assertEquals("收到了, 很好用", sent.params.get("showContent"));
            // lowUserId is the user id "9" that signedIn stored.
            assertEquals("9", sent.params.get("lowUserId"));
            assertNotNull(sent.params.get("file"));
            assertTrue(screen.isFinishing());
        } finally {
            ServiceRun.restore(HistoryActivityTest.DETAIL);
        }
    }

    @Test
    public void textAndPhotoAreNeededAndRefusalKeepsTheScreen() throws Exception {
        // Counted first, so the checks below can show that the refused attempts sent nothing.
        int before = ServiceRun.sent(SHOW);
        PublicPicture screen = open();
        publish(screen);
        // With no text, the text check fires first, before any photo is looked at.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_text)).setText("好用");
        publish(screen);
        assertEquals("请添加照片", ShadowToast.getTextOfLatestToast());
        // Neither missing-input case may send the show request.
        assertEquals(before, ServiceRun.sent(SHOW));

        AppRun.backend().reply(SHOW, "{\"status\":0,\"detail\":\"已晒过单\"}");
        // With text already set, adding a photo makes the next publish send the request, which
        // this reply then refuses.
        pickAndCrop(screen);
        publish(screen);
        assertEquals("已晒过单", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
