/*
 * Checks the main screen and how the app reaches and leaves it, using Robolectric activities and
 * the AccountRun account states. The first test walks the whole start: splash, guide, guest login,
 * community choice, then each of the four tabs through showTab. The other tests build MainActivity
 * directly for a given account and cover the title tap, the reminder badge, the double back press,
 * an intent that selects a tab, and the two logout modes. next() and showTab() hold the shared
 * assertions, and @After restores the account state after every test.
 */
package com.belvitra.hwcommunity.app.module.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.ClearCache;
import com.belvitra.hwcommunity.app.module.groupon.GrouponFrag;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.login_register.AccountRun;
import com.belvitra.hwcommunity.app.module.me.MeFragment;
import com.belvitra.hwcommunity.app.module.neighborcircle.NeighborMomentFragment;
import com.belvitra.hwcommunity.app.module.property.ServiceFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen: reached from the start, its four tabs, title, badge, back and intent actions. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void restore() {
        // Runs even when a test fails, so the guest, resident or reply overrides of one test never
        // leak into the next.
        AccountRun.restore();
    }

    /**
     * Fails unless the next started activity is the expected class, and returns its intent so the
     * caller can open that exact screen with its extras and action.
     */
    private static Intent next(Class<?> expected) {
        Intent intent = AppRun.nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Passing null for text checks only the fragment type and visibility. The failure message
     * lists every text on screen, so a missing label shows what was there instead.
     */
    private static void showTab(MainActivity main, int button, Class<? extends Fragment> tab, String text) {
        main.findViewById(button).performClick();
        AppRun.settle();
        assertTrue(tab.isInstance(main.getCurrentFragment()));
        assertTrue(main.getCurrentFragment().isVisible());
        if (text != null) {
            assertTrue(text + " in " + AppRun.texts(main), AppRun.texts(main).contains(text));
        }
    }

    @Test
    public void startReachesTheMainScreenAndShowsEachTab() {
        AccountRun.nobody();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppRun.settle();
        // Moving the clock 3.1 seconds lets the splash delay run out, the same amount the welcome
        // tests use.
        AppRun.pass(Duration.ofMillis(3100));
        GuideActivity guide = AppRun.open(next(GuideActivity.class));
        guide.findViewById(R.id.tv_login).performClick();
        AppRun.settle();
        LocationAreaActivity area = AppRun.open(next(LocationAreaActivity.class));
        AppRun.settle();
        ListView communities = (ListView) area.findViewById(R.id.detailView);
        // Picks the first community row. This needs the list to have at least one child laid out
        // after settling, or getChildAt(0) returns null.
        communities.performItemClick(communities.getChildAt(0), 0, 0);
        AppRun.settle();
        MainActivity main = AppRun.open(next(MainActivity.class));
        AppRun.settle();

        // Before any tab is tapped, the service tab is the one shown.
        assertTrue(main.getCurrentFragment() instanceof ServiceFragment);
        assertTrue(AppRun.texts(main).contains("访客邀请"));
        showTab(main, R.id.activity_main_grouponRl, GrouponFrag.class, "进口橙子5斤装");
        showTab(main, R.id.activity_main_neighborRl, NeighborMomentFragment.class, "小区门口的桂花开了，好香！");
        showTab(main, R.id.activity_main_meRl, MeFragment.class, "登录/注册");
        showTab(main, R.id.activity_main_serviceRl, ServiceFragment.class, "访客邀请");
    }

    @Test
    public void titleOpensTheCommunityChoiceAndTheBadgeShowsTheCount() {
        AccountRun.guest();
        AccountRun.reply("hw-center-app-web/topic/myRelationCount.do", "{\"status\":1,\"detail\":\"\",\"data\":\"5\"}");
        // The static flag is set before the activity is built, so the new MainActivity already
        // sees it during setup.
        MainActivity.sREFRESHREMIND = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        main.findViewById(R.id.activity_main_grouponRl).performClick();
        AppRun.settle();
        // The count "5" from the overridden reply must appear on screen once a tab other than the
        // first is showing.
        assertTrue("badge: " + AppRun.texts(main), AppRun.texts(main).contains("5"));

        main.findViewById(R.id.toolbar_title).performClick();
        next(LocationAreaActivity.class);
    }

    @Test
    public void backTwiceLeavesTheApp() {
        AccountRun.guest();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        // Both presses come with no clock movement between them. The first only shows the toast
        // and keeps the activity, the second finishes it and kills the process.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", AccountRun.toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void groupActionShowsTheGrouponTab() {
        AccountRun.guest();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle();
        // Delivering the group action to the already running activity, through newIntent rather
        // than a new build, is what switches the tab.
        controller.newIntent(new Intent(MainActivity.groupTag));
        AppRun.settle();
        assertTrue(controller.get().getCurrentFragment() instanceof GrouponFrag);
    }

    @Test
    public void logoutReopensTheMainScreenOnTheMeTab() {
        AccountRun.resident();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        // A custom logout finishes the current main screen and starts a new one with the "logout"
        // action.
        ClearCache.logout(main, ClearCache.CustomLogoutMode);
        assertTrue(main.isFinishing());
        // The account is switched to guest before the new screen is opened, so the reopened main
        // screen starts in the logged-out state.
        AccountRun.guest();
        MainActivity after = AppRun.open(next(MainActivity.class));
        AppRun.settle();
        assertEquals("logout", after.getIntent().getAction());
        // The logout action makes the new screen open on the me tab, showing the sign-in entry.
        assertTrue(after.getCurrentFragment() instanceof MeFragment);
        assertTrue(AppRun.texts(after).contains("登录/注册"));

        // Unlike the custom mode, an automatic logout leads to the guide rather than back to the
        // main screen.
        ClearCache.logout(after, ClearCache.AutoLogoutMode);
        next(GuideActivity.class);
    }
}
