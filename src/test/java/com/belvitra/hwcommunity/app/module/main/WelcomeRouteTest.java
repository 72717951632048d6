/*
 * Checks where the launcher routes once its delay ends, for users already cached: routeOf() starts
 * WelcomeActivity, moves the clock 3.1 seconds and returns the class of the activity it started.
 * The account state comes from AccountRun before each call and is restored after the test.
 */
package com.belvitra.hwcommunity.app.module.main;

import android.content.Intent;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.login_register.AccountRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;

/** Where the launcher goes after its delay: a known user with a community to the main screen, without one to the community choice. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeRouteTest {

    @After
    public void restore() {
        AccountRun.restore();
    }

    private static String routeOf() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        AppRun.settle();
        AppRun.pass(Duration.ofMillis(3100));
        Intent next = AppRun.nextStarted();
        // If nothing was started, next is null and this line throws, which fails the test.
        return next.getComponent().getClassName();
    }

    @Test
    public void knownUserGoesToTheMainScreenOrTheCommunityChoice() {
        AccountRun.guest();
        assertEquals(MainActivity.class.getName(), routeOf());

        // A user built with these arguments is expected to have no community, so the route changes
        // to the community choice.
        AccountRun.as("guest-key-0002", 3, "");
        assertEquals(LocationAreaActivity.class.getName(), routeOf());
    }
}
