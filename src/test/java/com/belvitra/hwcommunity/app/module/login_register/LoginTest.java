/*
 * Drives LoginManagerAct from a guest start: the phone number is entered, and the reply of
 * validateMobile1.do picks the next form. The file reply leads to the password form, status 3 to
 * the SMS code form and status 1 to registering. Tests override single replies with
 * AccountRun.reply before the step that sends them, and @After puts the file replies back and
 * forgets the user. Each test then checks the parameters the backend recorded, the cached user's
 * key and login type, toasts, and which screen is started or finishing.
 */
package com.belvitra.hwcommunity.app.module.login_register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.login_register.foget.FindPwdOneActivity;
import com.belvitra.hwcommunity.app.module.login_register.foget.FindPwdTwoActivity;
import com.belvitra.hwcommunity.app.module.login_register.login.LoginManagerAct;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.constants.LoginTypeConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

import static com.belvitra.hwcommunity.app.module.login_register.AccountRun.tap;
import static com.belvitra.hwcommunity.app.module.login_register.AccountRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging in by phone (password or SMS code), registering and resetting a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The first request after the number step; its status decides which form follows.
     */
    private static final String VALIDATE = "hw-center-app-web/reg/validateMobile1.do";

    @After
    public void restore() {
        // Restores every overridden reply, so a status set by one test, such as 3 or 2, never
        // answers another.
        AccountRun.restore();
    }

    /**
     * Asserts that the number reached validateMobile1.do. Callers can then rely on the follow-up
     * form having been chosen before they type into it.
     */
    private static Activity loginScreen(String mobile) {
        Activity login = AppRun.open(LoginManagerAct.getLoginManagerAct(RuntimeEnvironment.getApplication(),
                LoginManagerAct.LoginManagerType.index, null));
        type(login, R.id.login_frag_index_number, mobile);
        tap(login, R.id.login_frag_index_next);
        assertEquals(mobile, AppRun.backend().last(VALIDATE).params.get("mobileNumber"));
        return login;
    }

    /**
     * isShown needs the view and all its ancestors visible, so a form hidden inside a switched-out
     * container counts as not shown.
     */
    private static boolean shown(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view != null && view.isShown();
    }

    @Test
    public void passwordLoginTurnsTheGuestIntoTheResident() {
        AccountRun.guest();
        // Uses the file replies throughout: the key from enter.do becomes the cached user's key,
        // and the login type moves from guest to real login.
        Activity login = loginScreen("13800138000");
        type(login, R.id.login_frag_login_password, "kaola2026");
        tap(login, R.id.login_frag_login_btn);

        BackendServer.Request sent = AppRun.backend().last("hw-sq-app-web/login/enter.do");
        assertEquals("13800138000", sent.params.get("mobileNumber"));
        assertEquals("user-key-13800138000", UserCache.getUser().getKey());
        assertEquals(LoginTypeConstants.isRealLogin, UserCache.getUser().getLoginType());
        assertTrue(login.isFinishing());
    }

    @Test
    public void accountWithoutCommunityIsNotLeftBehindTheLoadingDialog() {
        AccountRun.guest();
        // An enter.do reply with a key and source but no community. The app must offer 切换, open
        // the community choice and close every dialog it showed, the loading dialog included.
        AccountRun.reply("hw-sq-app-web/login/enter.do", "{\"status\":\"1\",\"data\":{\"key\":\"user-key-13800138005\",\"source\":1}}");
        Activity login = loginScreen("13800138005");
        type(login, R.id.login_frag_login_password, "kaola2026");
        tap(login, R.id.login_frag_login_btn);
        AccountRun.clickDialog("切换");
        assertEquals("user-key-13800138005", UserCache.getUser().getKey());
        assertEquals(LocationAreaActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void smsCodeLoginForAnAccountWithoutPassword() {
        AccountRun.guest();
        // Status 3 makes the app request a code by itself. The code is then checked at
        // grpBuyOrder/checkVerfiyCode.do and leaves a code login.
        AccountRun.reply(VALIDATE, "{\"status\":\"3\",\"detail\":\"未设置密码\"}");
        Activity login = loginScreen("13800138001");
        assertEquals("13800138001", AppRun.backend().last("hw-center-app-web/reg/sendVerfiyCode1.do").params.get("mobileNumber"));
        type(login, R.id.login_frag_login_pwd_ed, "246810");
        tap(login, R.id.login_frag_login_pwd_btn);

        assertEquals("246810", AppRun.backend().last("hw-center-app-web/grpBuyOrder/checkVerfiyCode.do").params.get("verifyCode"));
        assertEquals("user-key-13800138000", UserCache.getUser().getKey());
        assertEquals(LoginTypeConstants.isCodeLogin, UserCache.getUser().getLoginType());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerWithCodeThenPassword() {
        AccountRun.guest();
        // Status 1 leads to registering: the code is checked first, then the password goes to
        // commit3.do with the number, and the result is a code login.
        AccountRun.reply(VALIDATE, "{\"status\":\"1\",\"detail\":\"\"}");
        Activity login = loginScreen("13800138002");
        assertNotNull(AppRun.backend().last("hw-center-app-web/reg/sendVerfiyCode1.do"));
        type(login, R.id.login_item_register_header_ed, "135790");
        tap(login, R.id.login_frag_register_btn);
        assertEquals("135790", AppRun.backend().last("hw-center-app-web/reg/checkVerfiyCode.do").params.get("verifyCode"));

        type(login, R.id.login_frag_register_pwd, "Kaola2026x");
        tap(login, R.id.login_frag_registerpwd_btn);
        assertEquals("13800138002", AppRun.backend().last("hw-center-app-web/reg/commit3.do").params.get("mobileNumber"));
        assertEquals(LoginTypeConstants.isCodeLogin, UserCache.getUser().getLoginType());
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithACode() {
        AccountRun.guest();
        Activity login = loginScreen("13800138003");
        // The forgot link sends a code and starts FindPwdOneActivity. After the check comes
        // FindPwdTwoActivity, and the reset returns to the login screen with type "login".
        tap(login, R.id.login_frag_login_forget_pwd);
        assertNotNull(AppRun.backend().last("hw-center-app-web/login/sendVerfiyCode.do"));
        Intent one = AppRun.nextStarted();
        assertEquals(FindPwdOneActivity.class.getName(), one.getComponent().getClassName());

        Activity first = AppRun.open(one);
        type(first, R.id.et_code, "112233");
        tap(first, R.id.foget_pwd_one_btn);
        assertEquals("112233", AppRun.backend().last("hw-center-app-web/login/checkVerfiyCode.do").params.get("verifyCode"));
        Intent two = AppRun.nextStarted();
        assertEquals(FindPwdTwoActivity.class.getName(), two.getComponent().getClassName());

        Activity second = AppRun.open(two);
        type(second, R.id.et_pwd, "Kaola2026y");
        tap(second, R.id.bt_submit);
        assertEquals("13800138003", AppRun.backend().last("hw-center-app-web/login/forgetPwd.do").params.get("mobileNumber"));
        Intent back = AppRun.nextStarted();
        assertEquals(LoginManagerAct.class.getName(), back.getComponent().getClassName());
        assertEquals("login", back.getStringExtra("type"));
    }

    @Test
    public void numberAndPasswordAreCheckedBeforeAndAfterTheServer() {
        AccountRun.guest();
        Activity login = AppRun.open(LoginManagerAct.getLoginManagerAct(RuntimeEnvironment.getApplication(),
                LoginManagerAct.LoginManagerType.index, null));
        // The request count is taken first, so the equal count afterwards proves the 7-digit
        // number was refused locally without any request.
        int before = AppRun.backend().requests().size();
        type(login, R.id.login_frag_index_number, "1380013");
        tap(login, R.id.login_frag_index_next);
        assertEquals("请输入11位手机号码", AccountRun.toast());
        assertEquals(before, AppRun.backend().requests().size());

        type(login, R.id.login_frag_index_number, "13800138004");
        tap(login, R.id.login_frag_index_next);
        // The override is placed after the number step, so only enter.do answers status 0. The
        // password field is cleared and the user stays a guest.
        AccountRun.reply("hw-sq-app-web/login/enter.do", "{\"status\":\"0\",\"detail\":\"密码错误\"}");
        type(login, R.id.login_frag_login_password, "wrong-pass");
        tap(login, R.id.login_frag_login_btn);
        assertEquals("密码错误", AccountRun.toast());
        assertEquals("", ((EditText) login.findViewById(R.id.login_frag_login_password)).getText().toString());
        assertEquals(LoginTypeConstants.isGuestLogin, UserCache.getUser().getLoginType());

        // Status 2 must switch the same screen to the register form instead of finishing it.
        AccountRun.reply("hw-sq-app-web/login/enter.do", "{\"status\":\"2\",\"detail\":\"未注册\"}");
        type(login, R.id.login_frag_login_password, "kaola2026");
        tap(login, R.id.login_frag_login_btn);
        assertTrue("not registered: on to registering", shown(login, R.id.login_frag_register_btn));
        assertFalse(login.isFinishing());
    }
}
