/*
 * Walks the settings screens as a logged-in resident: about, the user agreement, the update check,
 * rating, push notices, feedback and cache clearing. Screens reached from a click are opened with
 * MeRun.next, which first checks the started class. Results are read from where each action leaves
 * them: the WebView's last URL, a dialog's text, a started intent, shared preferences, the
 * backend's recorded requests, toasts and files in the cache directory.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Intent;
import android.widget.EditText;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.module.me.setting.AboutMeActivity;
import com.belvitra.hwcommunity.app.module.me.setting.FeedBackActivity;
import com.belvitra.hwcommunity.app.module.me.setting.NotificationActivity;
import com.belvitra.hwcommunity.app.module.me.setting.ProtocolActivity;
import com.belvitra.hwcommunity.app.module.me.setting.SystemSettingActivity;
import com.belvitra.hwcommunity.app.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: settings, push on/off, about with its bundled agreement, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void settingsLeadToAboutAndItsBundledAgreement() {
        MeRun.login();
        SystemSettingActivity settings = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class));
        settings.findViewById(R.id.system_act_setting_gysq).performClick();
        AboutMeActivity about = MeRun.next(AboutMeActivity.class);
        about.findViewById(R.id.about_me_yhxy).performClick();
        ProtocolActivity protocol = MeRun.next(ProtocolActivity.class);
        // The agreement is a page bundled in the app's assets, so showing it needs no request.
        assertEquals("file:///android_asset/user_agreement.html",
                shadowOf((android.webkit.WebView) protocol.findViewById(R.id.wv_user_protocol)).getLastLoadedUrl());
    }

    @Test
    public void aboutChecksForUpdatesAndOpensTheMarketToRate() {
        MeRun.login();
        AboutMeActivity about = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AboutMeActivity.class));
        about.findViewById(R.id.about_me_dqbb).performClick();
        assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog() != null
                && MeRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已是最新版本") != null, 3000));
        MeRun.clickDialog("确定");
        about.findViewById(R.id.about_me_qpf).performClick();
        Intent rate = AppRun.nextStarted();
        // Rating starts an intent on a market URI that names this app's package.
        assertEquals("market://details?id=com.belvitra.hwcommunity", rate.getDataString());
    }

    @Test
    public void pushSwitchStoresOffAndOnAndShowsItOnReturn() {
        MeRun.login();
        SystemSettingActivity settings = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class));
        settings.findViewById(R.id.system_act_setting_xxtx).performClick();
        NotificationActivity push = MeRun.next(NotificationActivity.class);
        SwitchButton onOff = (SwitchButton) push.findViewById(R.id.Onoff1);
        // The switch starts on for a freshly logged-in resident.
        assertTrue(onOff.isChecked());
        onOff.setChecked(false);
        // Turning the switch off stores 0 under ReceiveMsg at once, with no save step.
        assertEquals("0", AppPref.getValueInSharedPreferences(push, "ReceiveMsg", "ReceiveMsg"));
        NotificationActivity again = AppRun.open(new Intent(push, NotificationActivity.class));
        // A fresh screen reads the stored value back, so the switch shows off; turning it on then
        // stores 1.
        assertFalse(((SwitchButton) again.findViewById(R.id.Onoff1)).isChecked());
        ((SwitchButton) again.findViewById(R.id.Onoff1)).setChecked(true);
        assertEquals("1", AppPref.getValueInSharedPreferences(push, "ReceiveMsg", "ReceiveMsg"));
    }

    @Test
    public void feedbackIsSentAndEmptyFeedbackIsRefused() {
        MeRun.login();
        SystemSettingActivity settings = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class));
        settings.findViewById(R.id.system_act_setting_jyfk).performClick();
        FeedBackActivity feedback = MeRun.next(FeedBackActivity.class);
        int sent = MeRun.count("hw-sq-app-web/wy/feedback.do");
        feedback.findViewById(R.id.bt_feedback_submit).performClick();
        AppRun.settle();
        assertEquals("请输入您的建议", MeRun.toast());
        // An empty text is refused before any request: the toast asks for a suggestion and the
        // request count stays the same.
        assertEquals(sent, MeRun.count("hw-sq-app-web/wy/feedback.do"));
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("门口路灯坏了");
        feedback.findViewById(R.id.bt_feedback_submit).performClick();
        // Sending is asynchronous; the screen closes once it succeeds, and only then are the sent
        // content and the thank-you toast checked.
        AppRun.until(feedback::isFinishing, 5000);
        assertEquals("门口路灯坏了", AppRun.backend().last("hw-sq-app-web/wy/feedback.do").params.get("content"));
        assertEquals("感谢您的反馈", MeRun.toast());
    }

    @Test
    public void clearCacheAsksThenEmptiesTheCache() throws Exception {
        MeRun.login();
        java.io.File cached = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
        // A 2 MiB (2 × 1024 × 1024 bytes) file gives the cache something to clear.
        java.nio.file.Files.write(cached.toPath(), new byte[2 * 1024 * 1024]);
        SystemSettingActivity settings = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class));
        settings.findViewById(R.id.system_act_setting_qchc).performClick();
        // The click only asks; the file must survive until the confirm button is pressed.
        assertTrue(cached.exists());
        MeRun.clickDialog("确认");
        android.widget.TextView left = (android.widget.TextView) settings.findViewById(R.id.system_act_setting_qchcTv);
        // The size label is filled in after clearing, so the wait ends as soon as it has text.
        AppRun.until(() -> left.length() > 0, 5000);
        assertFalse(cached.exists());
        // With the file gone, the reported size is 0.0M.
        assertEquals("0.0M", left.getText().toString());
    }
}
