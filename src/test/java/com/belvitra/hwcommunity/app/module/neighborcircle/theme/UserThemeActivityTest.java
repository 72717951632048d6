/*
 * Drives the user page in Robolectric through the shared neighbour helpers, and checks both what
 * the page shows and what it asked the stub backend for. Each test signs in first. It then reaches
 * the page either from an avatar in the feed tab or from the Me tab's entry, which ownPage wraps;
 * NeighborRun.next asserts the started screen's class and opens it. The cover tests play the
 * picker, camera and crop results back into the page with receiveResult, in the order the page
 * starts those screens. The message test follows the page's action view into the message list.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.theme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.NeighborRun;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.DynamicMessageAct;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.NeighborMomentDetailAct;
import com.belvitra.hwcommunity.app.module.photo.PhotoUtil;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import server.BackendServer;

import static com.belvitra.hwcommunity.app.module.neighborcircle.NeighborRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's page: someone's posts and events from the feed; one's own page, its cover and messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class UserThemeActivityTest {

    /** The Me tab's "my posts" entry. */
    private static UserThemeActivity ownPage() {
        // Signing in first puts the user into UserCache before the main screen is built, so both
        // tabs load as that resident.
        NeighborRun.login();
        MainActivity main = NeighborRun.neighborTab();
        // The Me tab is chosen on the same main screen that neighborTab opened; settle lets its
        // fragment lay out before me_frag_theme is looked up.
        main.findViewById(R.id.activity_main_meRl).performClick();
        AppRun.settle();
        main.findViewById(R.id.me_frag_theme).performClick();
        UserThemeActivity page = NeighborRun.next(UserThemeActivity.class);
        // The banner request carries the signed-in id ME as userKey, which shows the page opened
        // for oneself and not for someone from the feed.
        assertEquals(NeighborRun.ME, AppRun.backend().last("hw-center-app-web/topic/getUserIndexBanner.do").params.get("userKey"));
        return page;
    }

    @Test
    public void avatarInTheFeedOpensTheirPostsAndEvents() {
        NeighborRun.login();
        MainActivity main = NeighborRun.neighborTab();
        // findViewById returns the first iv_head in the loaded feed, so the page belongs to the
        // author of that post; both requests below must carry that author's id, 2001.
        main.findViewById(R.id.iv_head).performClick();
        UserThemeActivity page = NeighborRun.next(UserThemeActivity.class);

        String shown = texts(page);
        assertTrue(shown, shown.contains("王阿姨"));
        assertTrue(shown, shown.contains("认证业主"));
        assertTrue(shown, shown.contains("小区门口的桂花开了，好香！"));
        // The posts request keys the user by userKey, while the events request below uses userId.
        assertEquals("2001", AppRun.backend().last("hw-center-app-web/topic/getTopicByUserIcon.do").params.get("userKey"));
        // The event title is read from the same page text, with no tab switch before it.
        assertTrue("their events tab", shown.contains("邻里亲子运动会"));
        assertEquals("2001", AppRun.backend().last("hw-sq-app-web/activity/queryParticipateActivityPage.do").params.get("userId"));
    }

    @Test
    public void ownCoverIsPickedCroppedAndUploaded() throws IOException {
        UserThemeActivity page = ownPage();
        // Tapping the cover opens a choice dialog; answer idles the main looper, presses the named
        // button in the latest dialog and settles.
        page.findViewById(R.id.neighborcircle_view_user_theme_head_bgimg).performClick();
        NeighborRun.answer("选择相册");
        // The album choice must start an activity for result with the PHOTOALBUM request code; the
        // result is later delivered against this same intent, so the page sees that code.
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PhotoUtil.PhotoCode.PHOTOALBUM.getCode(), picker.requestCode);

        // A real 60x40 JPEG is written to a temp file because the page is handed only its path,
        // inside a PhotoItem list under EXTRA_IMGS.
        File file = File.createTempFile("cover", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<PhotoItem> photos = new ArrayList<>();
        photos.add(new PhotoItem(file.getPath()));
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(PhotoUtil.EXTRA_IMGS, photos));

        // Once it gets the picked photo, the page starts a crop with the standard crop action; the
        // crop's result brings the image back as a 30x30 Bitmap in the "data" extra.
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        // settle lets the upload finish; the request must carry the image under pubFile, and the
        // page then toasts success.
        AppRun.settle();
        BackendServer.Request upload = AppRun.backend().last("hw-center-app-web/resident/uploadFile.do");
        assertNotNull(upload);
        assertNotNull(upload.params.get("pubFile"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownCoverTakenWithTheCameraIsCropped() throws IOException {
        UserThemeActivity page = ownPage();
        page.findViewById(R.id.neighborcircle_view_user_theme_head_bgimg).performClick();
        NeighborRun.answer("拍照");
        // For the camera choice the page must pass an output Uri in EXTRA_OUTPUT. The test writes
        // the JPEG to that Uri's path itself, since the result it delivers carries no intent.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull("the camera is told where to write the photo", output);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop must start on the very Uri the camera wrote to.
        assertEquals(output, crop.intent.getData());
    }

    @Test
    public void ownMessagesAreReadAndCleared() {
        UserThemeActivity page = ownPage();
        // clickable picks the view with this id that has a click listener, which is the menu's
        // action view and not another view of the layout sharing the id.
        NeighborRun.clickable(page.getWindow().getDecorView(), R.id.ab_imagebg_item_iv).performClick();
        DynamicMessageAct messages = NeighborRun.next(DynamicMessageAct.class);
        // With no isRead parameter, the list asks for every message, read or not.
        assertNull("all messages, read ones too",
                AppRun.backend().last("hw-center-app-web/topic/myRelationList1.do").params.get("isRead"));
        String shown = texts(messages);
        assertTrue(shown, shown.contains("真的，早上路过闻到了"));
        assertTrue(shown, shown.contains("赞了你"));

        // Tapping a message row targets the detail of its post, with topicId 9001 as a string
        // extra; nextIntentExtra reads it without opening that screen.
        NeighborRun.tap(messages, "真的，早上路过闻到了");
        assertEquals("9001", NeighborRun.nextIntentExtra("topicId", NeighborMomentDetailAct.class));

        // The clear action asks first, and the dialog's button has the same text; after
        // confirming, the list shows its empty text and no old message.
        NeighborRun.tap(messages, "清空");
        NeighborRun.answer("清空");
        assertNotNull(AppRun.backend().last("hw-center-app-web/topic/deleteMyRelationList.do"));
        assertTrue(texts(messages).contains("暂无消息"));
        assertTrue(!texts(messages).contains("真的，早上路过闻到了"));
    }
}
