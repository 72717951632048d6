/*
 * Checks the launcher screen and the app start. The first test confirms the Application instance
 * and the splash layout, that the update check is sent, and that routing to the guide waits for
 * the splash delay. The second test holds the update check back with a ProxySelector gated on a
 * latch, and shows the splash stays until that answer arrives even after the delay has passed.
 */
package com.belvitra.hwcommunity.app.module.main;

import android.content.Intent;
import android.view.View;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.user.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The start: the Application, the launcher's layout, and its route to the guide on a first start. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstStartShowsSplashThenGuide() {
        AppRun.backend();
        // Removing the cached user makes this a first start, which is what routes to the guide.
        UserCache.deleteUser();
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The last child of the container is the splash content, added after any container chrome.
        View content = welcome.getContainer().getChildAt(welcome.getContainer().getChildCount() - 1);
        assertTrue(content.isShown());
        assertEquals("the splash hides the toolbar", View.GONE, welcome.findViewById(R.id.common_multiStateView_toolbar).getVisibility());
        AppRun.settle();
        assertNotNull(AppRun.backend().last("hw-sq-app-web/me/updateVersion.do"));
        // Once settled, the update request has gone out but nothing has been started, because
        // routing waits for the splash delay.
        assertNull("waits its delay before routing", AppRun.nextStarted());

        // 3.1 seconds moves the clock past the splash delay, after which exactly one route should
        // have been started.
        AppRun.pass(Duration.ofMillis(3100));
        Intent next = AppRun.nextStarted();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    /** A slow network holds the update check past the delay: the splash waits for its answer. */
    @Test
    public void lateUpdateAnswerIsAwaitedBeforeLeaving() {
        AppRun.backend();
        UserCache.deleteUser();
        CountDownLatch slow = new CountDownLatch(1);
        // The previous default is kept so the finally block can put it back for the tests that
        // follow.
        ProxySelector net = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                try {
                    // Every connection asks this selector first. Only the update-check path
                    // blocks, for up to 10 seconds or until the latch opens; any other path waits
                    // 0 seconds and passes straight through.
                    slow.await(uri.getPath().endsWith("updateVersion.do") ? 10 : 0, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
                // A direct connection is returned, so the hook delays requests without rerouting
                // them.
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            AppRun.pass(Duration.ofMillis(3100));
            // The delay has passed but the update answer is still held, so no route may have
            // started yet.
            assertNull(AppRun.nextStarted());
            slow.countDown();
            // Opening the latch lets the answer through; the route must then start within 10000
            // ms.
            assertTrue(AppRun.until(() -> AppRun.nextStarted() != null, 10000));
        } finally {
            // Counting down again is harmless if already open, and it frees a blocked connection
            // thread if an assertion failed first.
            slow.countDown();
            ProxySelector.setDefault(net);
        }
    }
}
