/*
 * Drives WeChat login through WXAPIFactory, which records the app's last request and delivers a
 * chosen answer back to the application. The associate helper walks from the login screen's WeChat
 * button, through the answer and WXEntryActivity, to the account choice screen. The tests then
 * take the new-account path (phone, code, password) or the existing-account path (phone and
 * password). Each step opens the next started activity and checks the request sent to the backend.
 * Unbinding starts from a resident already marked as bound.
 */
package com.belvitra.hwcommunity.app.module.login_register;

import android.app.Activity;
import android.content.Intent;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.login_register.bindMobile.AssociateWxActivity;
import com.belvitra.hwcommunity.app.module.login_register.bindMobile.OldUserBindMobileOneActivity;
import com.belvitra.hwcommunity.app.module.login_register.bindMobile.OldUserBindMobileTwoActivity;
import com.belvitra.hwcommunity.app.module.login_register.bindMobile.UnBindWxActivity;
import com.belvitra.hwcommunity.app.module.login_register.bindMobile.RegisterThreeActivity;
import com.belvitra.hwcommunity.app.module.login_register.bindMobile.WXUserBindMobileOneActivity;
import com.belvitra.hwcommunity.app.module.login_register.bindMobile.WXUserBindMobileTwoActivity;
import com.belvitra.hwcommunity.app.module.login_register.login.LoginManagerAct;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.belvitra.hwcommunity.app.module.login_register.AccountRun.tap;
import static com.belvitra.hwcommunity.app.module.login_register.AccountRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** WeChat login: WeChat's answer, the account choice (a new account bound to a phone, or an existing one), and unbinding. */
@RunWith(RobolectricTestRunner.class)
public class WeixinTest {

    @After
    public void restore() {
        // Forgets the user left by the binding steps.
        AccountRun.restore();
    }

    /**
     * Fails unless the next started activity is of the expected class, then opens it. This lets
     * each test chain screens in order.
     */
    private static Activity next(Class<?> expected) {
        Intent intent = AppRun.nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppRun.open(intent);
    }

    /** The login screen's WeChat button, WeChat's answer and the account choice it leads to. */
    private static Activity associate() {
        AccountRun.guest();
        Activity login = AppRun.open(LoginManagerAct.getLoginManagerAct(RuntimeEnvironment.getApplication(),
                LoginManagerAct.LoginManagerType.index, null));
        tap(login, R.id.login_frag_index_weixin_icon);
        // The WeChat button must send an authorization request before any answer is given.
        assertTrue(WXAPIFactory.getLastRequest() instanceof SendAuth.Req);

        // A successful answer carrying code wx-code-1 starts WXEntryActivity. Settle then lets its
        // request finish before the account choice screen is expected.
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.code = "wx-code-1";
        WXAPIFactory.answer(RuntimeEnvironment.getApplication(), answer);
        next(WXEntryActivity.class);
        AppRun.settle();

        Activity associate = next(AssociateWxActivity.class);
        // The choice screen must show 微信用户, taken from the backend's reply for the WeChat code.
        assertTrue(AppRun.texts(associate).contains("微信用户"));
        return associate;
    }

    @Test
    public void weixinLoginMakesANewAccountBoundToAPhone() {
        Activity associate = associate();
        // New-account path: a number, then a code, then a password. bindMobileLogin.do must get
        // isNewUser 1, and the cached user ends with source 2.
        tap(associate, R.id.bt_new);

        Activity one = next(WXUserBindMobileOneActivity.class);
        type(one, R.id.et_number, "13800138005");
        tap(one, R.id.bt_submit);
        assertEquals("13800138005", AppRun.backend().last("hw-center-app-web/reg/sendVerfiyCode1.do").params.get("mobileNumber"));

        Activity two = next(WXUserBindMobileTwoActivity.class);
        type(two, R.id.et_code, "654321");
        tap(two, R.id.bt_check_code);
        assertEquals("654321", AppRun.backend().last("hw-center-app-web/reg/checkVerfiyCode.do").params.get("verifyCode"));

        Activity three = next(RegisterThreeActivity.class);
        type(three, R.id.et_pwd, "Kaola2026w");
        tap(three, R.id.bt_submit);
        assertEquals("1", AppRun.backend().last("hw-sq-app-web/weixin/bindMobileLogin.do").params.get("isNewUser"));
        assertEquals(2, UserCache.getUser().getSource().intValue());
        assertTrue(three.isFinishing());
    }

    @Test
    public void weixinLoginJoinsAnExistingAccount() {
        Activity associate = associate();
        // Existing-account path: number and password in one step. bindMobileLogin.do gets
        // isNewUser 0, the key becomes wx-key-0002 from the reply, and a second bind screen
        // follows.
        tap(associate, R.id.bt_old);
        Activity old = next(OldUserBindMobileOneActivity.class);
        type(old, R.id.et_number, "13800138000");
        type(old, R.id.et_pwd, "kaola2026");
        tap(old, R.id.bt_bind);
        assertEquals("0", AppRun.backend().last("hw-sq-app-web/weixin/bindMobileLogin.do").params.get("isNewUser"));
        assertEquals("wx-key-0002", UserCache.getUser().getKey());
        next(OldUserBindMobileTwoActivity.class);
    }

    @Test
    public void weixinIsUnbound() {
        User user = AccountRun.resident();
        // Marks the resident as bound with openid wx-open-1 and stores the user again. The unbind
        // request must carry that openid.
        user.setIsBindWeixin("1");
        user.setOpenid("wx-open-1");
        UserCache.setUser(user);
        Activity unbind = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), UnBindWxActivity.class));
        // The toolbar's text item asks for confirmation, and 确定 sends the unbind. Afterwards the
        // cached user must read 0 for bound and the screen must finish.
        tap(unbind, R.id.ab_txt_item_tv);
        AccountRun.clickDialog("确定");
        assertEquals("wx-open-1", AppRun.backend().last("hw-sq-app-web/weixin/unbindWeixin.do").params.get("openid"));
        assertEquals("0", UserCache.getUser().getIsBindWeixin());
        assertTrue(unbind.isFinishing());
    }
}
