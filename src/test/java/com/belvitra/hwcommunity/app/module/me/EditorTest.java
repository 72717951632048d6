/*
 * Checks editing the profile from its home page: nickname, sex, interests, avatar, and which
 * password screen the password row opens. Each test logs in through MeRun, opens the editor screen
 * under Robolectric, and checks the meInfo or head request sent, what is stored in UserCache, and
 * the result returned to the caller. Tests that override a backend reply restore it in finally so
 * later tests get the default answer.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.login_register.foget.UpdatePwdActivity;
import com.belvitra.hwcommunity.app.module.photo.PhotoPickAct;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.app.module.me.edit.EditorHomePageActivity;
import com.belvitra.hwcommunity.app.module.me.edit.EditorInterestActivity;
import com.belvitra.hwcommunity.app.module.me.edit.EditorNickActivity;
import com.belvitra.hwcommunity.app.module.me.edit.EditorSexActivity;
import com.belvitra.hwcommunity.app.user.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: editing the profile from its home page. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Test
    public void nicknameIsSentStoredAndShownOnTheProfile() {
        MeRun.login();
        EditorHomePageActivity home = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), EditorHomePageActivity.class));
        AppRun.settle();
        assertTrue(AppRun.texts(home).contains("13800138000"));
        home.findViewById(R.id.me_editor_info_nameLin).performClick();
        Intent toNick = shadowOf(home).peekNextStartedActivityForResult().intent;
        // The current nickname is passed to the editor as an extra.
        assertEquals("考拉居民", toNick.getStringExtra("old_nick"));
        EditorNickActivity nick = MeRun.next(EditorNickActivity.class);
        ((EditText) nick.findViewById(R.id.et_nick)).setText(" 小区老王 ");
        nick.findViewById(R.id.bt_update_nick).performClick();
        AppRun.until(nick::isFinishing, 5000);
        assertEquals("小区老王", AppRun.backend().last("hw-sq-app-web/me/meInfo.do").params.get("nickname"));
        assertEquals("小区老王", UserCache.getUser().getNickname());
        // The editor's own result code and intent are handed back to the home page, which then
        // shows the new name.
        shadowOf(home).receiveResult(toNick, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertTrue(AppRun.texts(home).contains("小区老王"));
    }

    @Test
    public void unchangedOrTooLongNicknameSendsNothing() {
        MeRun.login();
        // The count is taken before any click, so the test can show that neither attempt below
        // sent a request.
        int sent = MeRun.count("hw-sq-app-web/me/meInfo.do");
        EditorNickActivity nick = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), EditorNickActivity.class));
        ((EditText) nick.findViewById(R.id.et_nick)).setText("一二三四五六七八九十一二三四五六七");
        nick.findViewById(R.id.bt_update_nick).performClick();
        assertEquals("昵称长度不得大于16个汉字", MeRun.toast());
        ((EditText) nick.findViewById(R.id.et_nick)).setText("考拉居民");
        nick.findViewById(R.id.bt_update_nick).performClick();
        assertTrue(nick.isFinishing());
        AppRun.settle();
        assertEquals(sent, MeRun.count("hw-sq-app-web/me/meInfo.do"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(nick).getResultCode());
    }

    @Test
    public void sexRowSendsItsCodeAndReturnsItsLabel() {
        MeRun.login();
        EditorSexActivity sex = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), EditorSexActivity.class));
        sex.findViewById(R.id.rl_man).performClick();
        AppRun.until(sex::isFinishing, 5000);
        // The man row sends code "1" and returns the label to show, not the code.
        assertEquals("1", AppRun.backend().last("hw-sq-app-web/me/meInfo.do").params.get("sex"));
        assertEquals("男", shadowOf(sex).getResultIntent().getStringExtra("sex"));
    }

    @Test
    public void aRefusedSexRowDoesNotAnswerForTheNextRow() {
        MeRun.login();
        EditorSexActivity sex = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), EditorSexActivity.class));
        // The refusal is set only for the first click and removed in finally before the second.
        // This shows a failed row leaves nothing behind that answers for the next one.
        AppRun.backend().reply("hw-sq-app-web/me/meInfo.do", "{\"status\":\"0\",\"detail\":\"修改失败\"}");
        try {
            sex.findViewById(R.id.rl_woman).performClick();
            AppRun.until(() -> "修改失败".equals(MeRun.toast()), 5000);
        } finally {
            MeRun.restore("hw-sq-app-web/me/meInfo.do");
        }
        sex.findViewById(R.id.rl_man).performClick();
        AppRun.until(sex::isFinishing, 5000);
        // The stored gender is the one from the successful second click, not the refused first.
        assertEquals("1", UserCache.getUser().getGender());
        assertEquals("男", shadowOf(sex).getResultIntent().getStringExtra("sex"));
    }

    @Test
    public void chosenInterestLabelsAreSentAsTheHobby() {
        MeRun.login();
        EditorInterestActivity interest = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), EditorInterestActivity.class));
        interest.findViewById(R.id.tv_one).performClick();
        interest.findViewById(R.id.tv_three).performClick();
        // Tapping the toolbar item submits the two labels picked above.
        interest.findViewById(R.id.ab_txt_item_tv).performClick();
        AppRun.until(interest::isFinishing, 5000);
        // The hobby sent is one string built from the picked labels, and the same string is stored
        // as the favorite.
        assertEquals("读书，电影的考拉", AppRun.backend().last("hw-sq-app-web/me/meInfo.do").params.get("hobby"));
        assertEquals("读书，电影的考拉", UserCache.getUser().getFavorite());
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndKept() throws Exception {
        MeRun.login();
        EditorHomePageActivity home = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), EditorHomePageActivity.class));
        AppRun.settle();
        home.findViewById(R.id.me_editor_info_imgLin).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PhotoPickAct.class.getName(), pick.intent.getComponent().getClassName());
        java.io.File picked = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        // A real three-byte file gives the picked photo an existing path for the crop step.
        java.nio.file.Files.write(picked.toPath(), new byte[]{1, 2, 3});
        ArrayList<PhotoItem> imgs = new ArrayList<>();
        imgs.add(new PhotoItem(picked.getPath()));
        // The picker's answer is a list of PhotoItem under "imgs"; receiving it makes the home
        // page start the system crop.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgs", imgs));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // the system crop answers with the cropped picture
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        // The upload is answered asynchronously, so the test waits up to 5000 ms for the success
        // toast before checking the request key and the stored avatar URL.
        AppRun.until(() -> "设置成功".equals(MeRun.toast()), 5000);
        assertEquals("user-key-13800138000", AppRun.backend().last("hw-sq-app-web/me/head.do").params.get("key"));
        assertEquals("http://127.0.0.1:18080/static/head/1.jpg", UserCache.getUser().getAvatarUrl());
    }

    private static Intent passwordRowOpens(String quickToBuy) {
        // quickToBuy is inserted as a raw JSON value, so "true" and "false" arrive as booleans,
        // not strings.
        AppRun.backend().reply("hw-center-app-web/me/index.do",
                "{\"status\":1,\"data\":{\"authStatus\":\"2\",\"quickToBuy\":" + quickToBuy + "}}");
        EditorHomePageActivity home = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), EditorHomePageActivity.class));
        AppRun.settle();
        // Drains what the profile started while loading, so the value returned is what the
        // password row started.
        AppRun.nextStarted();
        home.findViewById(R.id.me_editor_info_loginLin).performClick();
        return AppRun.nextStarted();
    }

    @Test
    public void passwordRowSetsAFirstPasswordOrChangesTheOldOne() {
        MeRun.login();
        try {
            Intent first = passwordRowOpens("true");
            assertEquals(UpdatePwdActivity.class.getName(), first.getComponent().getClassName());
            // With quickToBuy true the row opens the password screen in "nopwd" mode to set a
            // first password; with false it opens "pwd" mode to change the old one.
            assertEquals("nopwd", first.getStringExtra("type"));
            assertEquals("pwd", passwordRowOpens("false").getStringExtra("type"));
        } finally {
            MeRun.restore("hw-center-app-web/me/index.do");
        }
    }
}
