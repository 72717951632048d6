/*
 * Robolectric tests open the publish screen from the feed's 发布 button and fill in text and photos.
 * They check the publish request, the refusal of an empty post and the photo limit. pick answers
 * the photo picker by writing small JPEG temp files and delivering them through receiveResult as
 * PhotoItem entries under PhotoUtil.EXTRA_IMGS. It returns the picker intent so its max extra can
 * be checked. The grid holds one cell per photo plus a camera tile at the end while there is room
 * for more.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.NeighborMomentPublishAct;
import com.belvitra.hwcommunity.app.module.photo.PhotoPickAct;
import com.belvitra.hwcommunity.app.module.photo.PhotoUtil;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing from the feed's top bar: text and photos from the picker. */
@RunWith(RobolectricTestRunner.class)
public class NeighborMomentPublishActTest {

    private static final String PUBLISH = "hw-center-app-web/topic/v210/publishTopic.do";
    private static final String INDEX = "hw-center-app-web/topic/v200/index.do";

    /**
     * Logs in, opens the neighbour tab and taps 发布, returning the publish activity this starts.
     */
    private static NeighborMomentPublishAct openFromFeed() {
        NeighborRun.login();
        MainActivity main = NeighborRun.neighborTab();
        NeighborRun.tap(main, "发布");
        return NeighborRun.next(NeighborMomentPublishAct.class);
    }

    private static ViewGroup grid(Activity publish) {
        return (ViewGroup) publish.findViewById(R.id.gl_images);
    }

    /** Taps the camera tile (the grid's last cell) and answers the picker with n photos. */
    private static Intent pick(NeighborMomentPublishAct publish, int n) throws IOException {
        // The camera tile is the grid's last cell, and its first child takes the click.
        ViewGroup tile = (ViewGroup) grid(publish).getChildAt(grid(publish).getChildCount() - 1);
        tile.getChildAt(0).performClick();
        // The picker must be started for a result so the photos can come back to this screen.
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(PhotoPickAct.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<PhotoItem> photos = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File file = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each photo is a real 40 by 30 JPEG at quality 90, so the file holds a decodable
                // image.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(new PhotoItem(file.getPath()));
        }
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(PhotoUtil.EXTRA_IMGS, photos));
        return picker.intent;
    }

    @Test
    public void publishTextWithAPhotoAndTheFeedReloads() throws IOException {
        NeighborMomentPublishAct publish = openFromFeed();
        ((EditText) publish.findViewById(R.id.et_content)).setText("楼下的桂花\n开了");
        pick(publish, 1);
        // One photo plus the camera tile makes 2 cells.
        assertEquals("photo and camera tile", 2, grid(publish).getChildCount());

        NeighborRun.tap(publish, "发送");
        // Waits until a publish request is recorded, with 10000 as the limit passed to
        // AppRun.until, then settles for the work that follows it.
        AppRun.until(() -> AppRun.backend().last(PUBLISH) != null, 10000);
        AppRun.settle();
        BackendServer.Request sent = AppRun.backend().last(PUBLISH);
        // The line break typed in the content is sent as a tab; the photo goes as pubFile0, and no
        // activityId is sent for a post made from the feed.
        assertEquals("楼下的桂花\t开了", sent.params.get("content"));
        assertNotNull(sent.params.get("pubFile0"));
        assertNull(sent.params.get("activityId"));
        // On success the screen finishes with RESULT_OK.
        assertTrue(publish.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        // Only requests after this index are searched, so the feed's first load does not count as
        // the reload.
        int before = AppRun.backend().requests().size();
        NeighborRun.backToMain();
        boolean reloaded = false;
        for (BackendServer.Request r : AppRun.backend().requests().subList(before, AppRun.backend().requests().size())) {
            reloaded |= r.path.equals(INDEX) && "0".equals(r.params.get("page"));
        }
        assertTrue("the feed reloads its first page after a post", reloaded);
    }

    @Test
    public void nothingToSendIsRefused() {
        NeighborMomentPublishAct publish = openFromFeed();
        int before = AppRun.backend().requests().size();
        // Tapping 发送 with no text and no photo shows 发布内容不能为空, adds no request and keeps the
        // screen open.
        NeighborRun.tap(publish, "发送");
        assertEquals("发布内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppRun.backend().requests().size());
        assertTrue(!publish.isFinishing());
    }

    @Test
    public void atMostNinePhotos() throws IOException {
        NeighborMomentPublishAct publish = openFromFeed();
        // Worked limit: the first pick offers max 9; after 3 photos the second offers 9 − 3 = 6;
        // with 9 photos the camera tile is gone, leaving 9 cells.
        Intent first = pick(publish, 3);
        assertEquals(9, first.getIntExtra("max", -1));
        Intent second = pick(publish, 6);
        assertEquals("only the free places are offered", 6, second.getIntExtra("max", -1));
        assertEquals("nine photos, no camera tile", 9, grid(publish).getChildCount());
    }
}
