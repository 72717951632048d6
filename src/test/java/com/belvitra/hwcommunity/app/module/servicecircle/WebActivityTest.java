/*
 * Drives the web page screen from two entry points under Robolectric. The first is a home-screen
 * icon whose icons reply, set in the test, carries a link. The second is the item-click helper
 * given a link with no scheme. Each test takes the started intent and opens WebActivity from it.
 * It then checks the URL the shadowed WebView loaded last, so the assertions cover the load
 * request rather than any page content.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.property.commen.ItemClickHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen: a home-tab icon with a plain link opens it on that link. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String ICONS = "hw-center-app-web/icon/indexIcons.do";

    @After
    public void tearDown() {
        // The test replaces the icons reply, so the endpoint is reset after each test and later
        // tests get the usual reply.
        ServiceRun.restore(ICONS);
    }

    @Test
    public void homeIconWithLinkShowsThePage() {
        ServiceRun.signedIn();
        AppRun.backend().reply(ICONS, "{\"status\":1,\"detail\":\"\",\"data\":{\"isHasMore\":\"0\",\"userIconDtoList\":["
                + "{\"iconId\":\"120\",\"name\":\"社区报\",\"linkUrl\":\"http://127.0.0.1:18080/h5/news.html\",\"isNew\":\"0\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        main.findViewById(R.id.iv_icon_1).performClick();
        Intent next = AppRun.nextStarted();
        // While it loads, the main screen can start other screens, so started intents are skipped
        // until one targets WebActivity.
        while (!WebActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = AppRun.nextStarted();
        }
        WebActivity web = AppRun.open(next);
        assertTrue(AppRun.texts(web).contains("社区报"));
        WebView view = (WebView) web.findViewById(R.id.webviewview);
        assertEquals("http://127.0.0.1:18080/h5/news.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void linkWithoutSchemeGetsHttp() {
        ItemClickHelper.onPropertyItemClickHelper(Robolectric.buildActivity(Activity.class).setup().get(), "www.example.com/a", "页");
        WebActivity web = AppRun.open(AppRun.nextStarted());
        WebView view = (WebView) web.findViewById(R.id.webviewview);
        assertEquals("http://www.example.com/a", shadowOf(view).getLastLoadedUrl());
    }
}
