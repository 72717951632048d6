package com.belvitra.hwcommunity.app.module.main;

import android.content.Intent;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.login_register.AccountRun;
import com.belvitra.hwcommunity.app.user.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The guide's guest login: on to the community choice, or to the main screen when the guest has one. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private static final String GUEST_LOGIN = "hw-sq-app-web/guest/login.do";

    @After
    public void restore() {
        AccountRun.restore();
    }

    private static GuideActivity guestLogin() {
        GuideActivity guide = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        guide.findViewById(R.id.tv_login).performClick();
        AppRun.settle();
        return guide;
    }

    @Test
    public void guestWithoutCommunityGoesOnToTheCommunityChoice() {
        AccountRun.nobody();
        GuideActivity guide = guestLogin();
        assertTrue(UserCache.getUser().getIsGuestLogin());
        assertEquals("guest-key-0001", UserCache.getUser().getKey());
        Intent next = AppRun.nextStarted();
        assertEquals(LocationAreaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("guide", next.getAction());
        assertFalse(guide.isFinishing());
    }

    @Test
    public void guestWithCommunityGoesToTheMainScreenAndAFailureStaysOnTheGuide() {
        AccountRun.nobody();
        AccountRun.reply(GUEST_LOGIN, "{\"status\":\"1\",\"detail\":\"\",\"data\":{\"key\":\"guest-key-0003\","
                + "\"source\":3,\"villageId\":\"1001\",\"villageName\":\"阳光花园\",\"cityId\":\"310100\"}}");
        GuideActivity guide = guestLogin();
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        AccountRun.nobody();
        AccountRun.reply(GUEST_LOGIN, "{\"status\":\"0\",\"detail\":\"设备异常\"}");
        guide = guestLogin();
        assertEquals("设备异常", AccountRun.toast());
        assertNull(AppRun.nextStarted());
        assertFalse(guide.isFinishing());
    }
}
