/*
 * Tests the home tab of MainActivity, signed in as PropertyRun's owner. It checks the community
 * name, the icon request, the banner and the event list, then checks that each entry point opens
 * the screen it names. The second test moves on to the more-services screen and a link that opens
 * in WebActivity. Every tap is followed by popping the next started intent, so the order of taps
 * and checks matters.
 */
package com.belvitra.hwcommunity.app.module.property;

import android.content.Intent;
import android.widget.ListView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.property.mailbox.MailBoxIndexAct;
import com.belvitra.hwcommunity.app.module.property.more.PropertyMoreActivity;
import com.belvitra.hwcommunity.app.module.property.propertyindex.PropertyNotificationAct;
import com.belvitra.hwcommunity.app.module.scan.ScanActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the home tab (ServiceFragment in MainActivity) and the more-services screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {

    /**
     * Pops the next started intent, fails if none was queued, and returns the name of its target
     * class.
     */
    private static String started() {
        Intent next = AppRun.nextStarted();
        assertNotNull("a screen was opened", next);
        return next.getComponent().getClassName();
    }

    @Test
    public void homeTabShowsCommunityIconsAndEventsAndOpensWhatTheyName() {
        PropertyRun.owner();
        // setup() takes the activity through create, start and resume, so the home fragment loads
        // as it would on screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        assertTrue(AppRun.texts(main).contains("绿城花园"));
        assertNotNull(AppRun.backend().last("hw-center-app-web/icon/indexIcons.do"));
        assertTrue("banner shown", main.findViewById(com.belvitra.hwcommunity.R.id.vp_banner).isShown());
        // The list sits inside a pull-to-refresh wrapper, so the plain ListView is taken from
        // getRefreshableView.
        ListView events = ((com.handmark.pulltorefresh.library.PullToRefreshEndlessListView)
                main.findViewById(com.belvitra.hwcommunity.R.id.listview)).getRefreshableView();
        java.util.List<String> hot = new java.util.ArrayList<>();
        // Only Event items are collected, so any other adapter entries do not affect the list of
        // event names compared below.
        for (int i = 0; i < events.getAdapter().getCount(); i++) {
            Object item = events.getAdapter().getItem(i);
            if (item instanceof com.belvitra.hwcommunity.app.module.event.bean.Event) {
                hot.add(((com.belvitra.hwcommunity.app.module.event.bean.Event) item).getActivityName());
            }
        }
        assertEquals(java.util.Arrays.asList("邻里亲子运动会", "周末烘焙课"), hot);

        // Each tap is expected to start exactly one screen. An extra start left in the queue would
        // shift every later check by one.
        PropertyRun.tap(main, "快递代收");
        assertEquals(MailBoxIndexAct.class.getName(), started());
        PropertyRun.tap(main, "更多");
        assertEquals(PropertyMoreActivity.class.getName(), started());
        main.findViewById(com.belvitra.hwcommunity.R.id.scanner).performClick();
        assertEquals(ScanActivity.class.getName(), started());
        main.findViewById(com.belvitra.hwcommunity.R.id.message).performClick();
        assertEquals(PropertyNotificationAct.class.getName(), started());
    }

    @Test
    public void moreServicesListsAllIconsAndOpensALinkInTheBrowser() {
        PropertyRun.owner();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        PropertyRun.tap(main, "更多");
        // The more-services screen is started from the intent the tap queued, then settled so that
        // its icon request completes.
        PropertyMoreActivity more = AppRun.open(AppRun.nextStarted());
        AppRun.settle();
        assertNotNull(AppRun.backend().last("hw-center-app-web/icon/moreIcons.do"));
        assertTrue(AppRun.texts(more).containsAll(java.util.Arrays.asList("物业服务", "物业公告", "周边美食")));

        // This icon's link opens in WebActivity, with the URL and the title passed as the extras
        // url and name.
        PropertyRun.tap(more, "社区资讯");
        Intent web = AppRun.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/h5/news.html", web.getStringExtra("url"));
        assertEquals("社区资讯", web.getStringExtra("name"));
    }
}
