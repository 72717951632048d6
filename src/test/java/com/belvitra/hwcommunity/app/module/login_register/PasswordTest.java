/*
 * Drives UpdatePwdActivity for a password-login resident in two modes: pwd changes a known
 * password and nopwd sets a first one. The tests enter the fields, tap the submit control, and
 * check the request recorded by the backend. Depending on the case they then check the toast,
 * whether the user was signed out, and whether the screen finished. @After restores the overridden
 * replies and forgets the user.
 */
package com.belvitra.hwcommunity.app.module.login_register;

import android.app.Activity;
import android.content.Intent;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.login_register.foget.UpdatePwdActivity;
import com.belvitra.hwcommunity.app.module.login_register.login.LoginManagerAct;
import com.belvitra.hwcommunity.app.user.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.belvitra.hwcommunity.app.module.login_register.AccountRun.tap;
import static com.belvitra.hwcommunity.app.module.login_register.AccountRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Changing the password (old one known), setting one (none yet), and the checks before sending. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @After
    public void restore() {
        // Puts back the grpBuyUserSetPassword.do reply overridden in the refusal test.
        AccountRun.restore();
    }

    @Test
    public void changedPasswordSignsOutToTheLoginScreen() {
        AccountRun.resident();
        Activity screen = AppRun.open(UpdatePwdActivity.getUpdatePwdIntent(RuntimeEnvironment.getApplication(),
                UpdatePwdActivity.UpdatePwdType.pwd));
        // In pwd mode the submit is the toolbar's text item, not a button in the form.
        type(screen, R.id.et_old, "kaola2026");
        type(screen, R.id.et_new, "Kaola2027z");
        type(screen, R.id.et_renew, "Kaola2027z");
        tap(screen, R.id.ab_txt_item_tv);

        // After resetPass.do, the cached user's key must be empty and the login screen started, so
        // the new password has to be used.
        assertEquals("Kaola2027z", AppRun.backend().last("hw-center-app-web/me/resetPass.do").params.get("newPass"));
        assertTrue("signed out", android.text.TextUtils.isEmpty(UserCache.getUser().getKey()));
        Intent next = AppRun.nextStarted();
        assertEquals(LoginManagerAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void passwordIsSetForAnAccountWithoutOne() {
        AccountRun.resident();
        Activity screen = AppRun.open(UpdatePwdActivity.getUpdatePwdIntent(RuntimeEnvironment.getApplication(),
                UpdatePwdActivity.UpdatePwdType.nopwd));
        type(screen, R.id.login_update_frag_nopwd_ed, "Kaola2027z");
        type(screen, R.id.login_update_frag_nopwd_edNew, "Kaola2027y");
        // Counting requests before the tap proves the mismatch of Kaola2027z and Kaola2027y is
        // caught locally, with only the toast shown.
        int before = AppRun.backend().requests().size();
        tap(screen, R.id.login_update_frag_nopwd_btn);
        assertEquals("两次输入密码不一致", AccountRun.toast());
        assertEquals(before, AppRun.backend().requests().size());

        type(screen, R.id.login_update_frag_nopwd_edNew, "Kaola2027z");
        // Once both fields match, the request is sent and the screen finishes.
        tap(screen, R.id.login_update_frag_nopwd_btn);
        assertNotNull(AppRun.backend().last("hw-center-app-web/me/grpBuyUserSetPassword.do"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedNewPasswordIsReportedAndTheFormStays() {
        AccountRun.resident();
        // A status 0 reply must show its detail as the toast. The loading dialog must be closed
        // and the screen left open for another try.
        AccountRun.reply("hw-center-app-web/me/grpBuyUserSetPassword.do", "{\"status\":\"0\",\"detail\":\"设置失败\"}");
        Activity screen = AppRun.open(UpdatePwdActivity.getUpdatePwdIntent(RuntimeEnvironment.getApplication(),
                UpdatePwdActivity.UpdatePwdType.nopwd));
        type(screen, R.id.login_update_frag_nopwd_ed, "Kaola2027z");
        type(screen, R.id.login_update_frag_nopwd_edNew, "Kaola2027z");
        tap(screen, R.id.login_update_frag_nopwd_btn);
        assertEquals("设置失败", AccountRun.toast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!screen.isFinishing());
    }
}
