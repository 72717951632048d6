/*
 * Checks UserHelper's gates by swapping the cached user between steps. A guest, a user with
 * isBindMobile "0" and a resident each go through checkAccessPermission to see which screen
 * starts. getUserAttestation is driven first with the profile reply reporting authStatus "3", then
 * with the default reply. main() drains the screens MainActivity starts on its own, so nextName()
 * sees only what the helper started.
 */
package com.belvitra.hwcommunity.app.user;

import android.content.Intent;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.app.module.login_register.AccountRun;
import com.belvitra.hwcommunity.app.module.login_register.bindMobile.WXUserBindMobileOneActivity;
import com.belvitra.hwcommunity.app.module.login_register.login.LoginManagerAct;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AddDoorplateActivity;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletIndexAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The members-only gate (guest, unbound WeChat user, member) and the resident-verification prompt. */
@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {

    @After
    public void restore() {
        AccountRun.restore();
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        // The empty loop just consumes pending started intents until none is left.
        while (AppRun.nextStarted() != null) {
            // screens the main screen asked for on its own
        }
        return main;
    }

    private static String nextName() {
        Intent next = AppRun.nextStarted();
        // Returns null when nothing was started, which the tests use to show that a dialog came
        // first.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void membersOnlyActionAsksGuestsToLogInAndWeixinUsersToBindAPhone() {
        AccountRun.guest();
        MainActivity main = main();
        Intent wallet = new Intent(main, WalletIndexAct.class);
        UserHelper.checkAccessPermission(main, wallet);
        assertEquals(LoginManagerAct.class.getName(), nextName());

        User weixin = AccountRun.as("wx-key-0001", 2, "1001");
        weixin.setIsBindMobile("0");
        UserCache.setUser(weixin);
        UserHelper.checkAccessPermission(main, wallet);
        // For this user the gate shows a dialog first, so nothing starts until its confirm button
        // is clicked.
        assertNull(nextName());
        AccountRun.clickDialog("确定");
        assertEquals(WXUserBindMobileOneActivity.class.getName(), nextName());

        AccountRun.resident();
        UserHelper.checkAccessPermission(main, wallet);
        assertEquals(WalletIndexAct.class.getName(), nextName());
    }

    @Test
    public void unverifiedResidentIsOfferedTheVerification() {
        User resident = AccountRun.resident();
        resident.setIsAuth("3");
        UserCache.setUser(resident);
        AccountRun.reply("hw-center-app-web/me/index.do",
                "{\"status\":\"1\",\"detail\":\"\",\"data\":{\"applyId\":\"\",\"authStatus\":\"3\",\"villageName\":\"阳光花园\"}}");
        MainActivity main = main();
        // The one-element array lets the lambda store the callback's answer; null means no answer
        // has come yet.
        final Boolean[] result = {null};
        UserHelper.getUserAttestation(main, data -> result[0] = data);
        AppRun.settle();
        assertNull("no answer while the prompt shows", result[0]);
        AccountRun.clickDialog("认证");
        assertEquals(AddDoorplateActivity.class.getName(), nextName());

        // After restore, the cached user again has isAuth "3", but the default profile reply is
        // used. The callback must answer true and the cache must now read verified.
        AccountRun.restore();
        AccountRun.resident().setIsAuth("3");
        UserHelper.getUserAttestation(main, data -> result[0] = data);
        AppRun.settle();
        assertTrue("verified on the server: cached and allowed", result[0]);
        assertTrue(UserCache.getUser().getIsAuth());
    }
}
