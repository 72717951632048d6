/*
 * Tests ItemClickHelper.onPropertyItemClickHelper, the tag dispatcher, by calling it directly on a
 * settled MainActivity. The tests cover a service tag carrying an id, an unknown or empty tag, and
 * a guest user sent to login. Each test drains the starts left over from opening the home screen
 * first, so AppRun.nextStarted shows only what the dispatch itself started.
 */
package com.belvitra.hwcommunity.app.module.property.commen;

import android.content.Intent;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.property.PropertyRun;
import com.belvitra.hwcommunity.app.module.property.maintainace.MaintainaceIndexAct;
import com.belvitra.hwcommunity.app.module.property.service.DoorServiceIndexAct;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** The tag dispatch every home, banner and more-services tap goes through. */
@RunWith(RobolectricTestRunner.class)
public class ItemClickHelperTest {

    /**
     * Opening MainActivity can queue screen starts of its own. The loop drops all of them so that
     * a later null from nextStarted means the helper opened nothing.
     */
    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        while (AppRun.nextStarted() != null) {
            // drop what the start opened
        }
        return main;
    }

    @Test
    public void serviceTagCarriesTheIdInBracesAndTheCaseDoesNotMatter() {
        PropertyRun.owner();
        MainActivity main = home();
        // The tag is written in upper case with the id in braces. The dispatch is expected to
        // ignore the case and pass 301 on as serviceId.
        ItemClickHelper.onPropertyItemClickHelper(main, "KAOLA:WYSM{301}", "家政保洁");
        Intent next = AppRun.nextStarted();
        assertEquals(DoorServiceIndexAct.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("serviceId"));
        assertEquals("家政保洁", next.getStringExtra("serviceName"));
    }

    @Test
    public void unknownAppTagAsksForAnUpdateAndOpensNothing() {
        PropertyRun.owner();
        MainActivity main = home();
        ItemClickHelper.onPropertyItemClickHelper(main, "kaola:newthing:index", "新功能");
        // Waits up to 2000 ms for the toast, because it may not be posted yet when the call
        // returns.
        AppRun.until(() -> ShadowToast.getLatestToast() != null, 2000);
        assertNull(AppRun.nextStarted());
        assertEquals("该功能正在努力开发中，敬请期待！", ShadowToast.getTextOfLatestToast());
        // An empty tag must open nothing either.
        ItemClickHelper.onPropertyItemClickHelper(main, "", "空");
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void guestIsSentToLoginInsteadOfAGuardedScreen() {
        User guest = PropertyRun.owner();
        // Source 3 marks the user as a guest here. The changed user is stored again because
        // UserCache already holds the earlier object.
        guest.setSource(3);
        UserCache.setUser(guest);
        MainActivity main = home();
        ItemClickHelper.onPropertyItemClickHelper(main, "kaola:wyfw:gongwubaoxiu", "公共报修");
        Intent next = AppRun.nextStarted();
        // A guarded entry must go to the login screen for a guest instead of the repair screen.
        assertNotEquals(MaintainaceIndexAct.class.getName(), next.getComponent().getClassName());
        assertEquals("com.belvitra.hwcommunity.app.module.login_register.login.LoginManagerAct", next.getComponent().getClassName());
    }
}
