/*
 * Drives KaoLaHttpClient's handling of special reply statuses through the guide screen's guest
 * login. Each test answers that endpoint with a chosen status before clicking tv_login. restore()
 * deletes the cached user and reloads the guest-login reply from its JSON file under
 * stubs/server/data, so each test starts logged out with the normal reply. One test instead uses
 * the HTTP client directly against a local socket. It counts how often a POST reaches the server
 * when no reply comes back.
 */
package com.belvitra.hwcommunity.common.apibase;

import android.content.Intent;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.module.main.GuideActivity;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.melvefen.http.AsyncHttpClient;
import com.melvefen.http.RequestParams;
import com.melvefen.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * KaoLaHttpClient's reply handling acts on the server's status codes; driven by the guide's guest
 * login (tv_login on its last page).
 */
@RunWith(RobolectricTestRunner.class)
public class KaoLaHttpClientTest {

    private static final String GUEST_LOGIN = "hw-sq-app-web/guest/login.do";

    @After
    public void restore() throws Exception {
        UserCache.deleteUser();
        AppRun.backend().reply(GUEST_LOGIN, new String(Files.readAllBytes(
                Paths.get("stubs/server/data", GUEST_LOGIN + ".json")), StandardCharsets.UTF_8));
    }

    private GuideActivity clickGuestLogin() {
        AppRun.backend();
        UserCache.deleteUser();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.tv_login).performClick();
        return guide;
    }

    @Test
    public void blacklistAndExpiredLoginLogOutToGuide() {
        // Each case pairs a status with the toast it must raise. Both cases must finish the guide
        // and start a new guide.
        String[][] cases = {{"-97", "对不起，你已被列入黑名单"}, {"-99", "请重新登录"}};
        for (String[] c : cases) {
            AppRun.backend().reply(GUEST_LOGIN, "{\"status\":" + c[0] + ",\"detail\":\"\"}");
            GuideActivity guide = clickGuestLogin();
            // The reply arrives asynchronously, so the toast is polled for up to 10000 ms.
            assertTrue(c[0], AppRun.until(() -> c[1].equals(ShadowToast.getTextOfLatestToast()), 10000));
            assertTrue(c[0], guide.isFinishing());
            Intent next;
            // Started intents are consumed until a guide one turns up; a null result means the
            // guide was never restarted.
            while ((next = AppRun.nextStarted()) != null
                    && !GuideActivity.class.getName().equals(next.getComponent().getClassName())) {
            }
            assertNotNull(c[0] + " restarts at the guide", next);
        }
    }

    @Test
    public void forcedUpdateRechecksAndRoutesAgain() {
        AppRun.backend().reply(GUEST_LOGIN, "{\"status\":-98,\"detail\":\"\"}");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // A cached user with key, village and source 0 is set, and after status -98 the flow is
        // expected to reach MainActivity.
        User user = new User();
        user.setKey("k-1");
        user.setVillageId("300");
        user.setSource(0);
        UserCache.setUser(user);
        guide.findViewById(R.id.tv_login).performClick();
        assertTrue(AppRun.until(() -> {
            Intent next = AppRun.nextStarted();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        }, 10000));
    }

    /** The server takes the whole POST and drops the line before answering: it is not sent again. */
    @Test
    public void sentPostIsNotSentAgainWhenTheReplyIsLost() throws Exception {
        // Port 0 lets the system pick a free port. The 2000 ms accept timeout ends the counting
        // loop once no further connection arrives.
        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(2000);
            AsyncHttpClient client = new AsyncHttpClient();
            // Retries and timeout are set low, so any resend would arrive well within the 2000 ms
            // window.
            client.setMaxRetriesAndTimeout(2, 10);
            client.post(null, "http://127.0.0.1:" + server.getLocalPort() + "/pay.do", new RequestParams(),
                    new TextHttpResponseHandler() {
                        public void onSuccess(String url, int status, Header[] headers, String body) {
                        }

                        public void onFailure(String url, int status, Header[] headers, String body, Throwable e) {
                        }
                    });
            int received = 0;
            try {
                while (true) {
                    // Each connection is read to the end of its request headers, then closed
                    // without sending any reply.
                    try (Socket s = server.accept()) {
                        InputStream in = s.getInputStream();
                        int last = 0, c;
                        // last holds the last four bytes read, one shifted in per byte, so it
                        // equals 0x0d0a0d0a right after CR LF CR LF. A -1 ends the loop early if
                        // the client closes first.
                        while (last != 0x0d0a0d0a && (c = in.read()) != -1) {
                            last = last << 8 | c;
                        }
                        received++;
                    }
                }
            } catch (SocketTimeoutException done) {
            }
            // Exactly one connection shows the unanswered POST was not sent again.
            assertEquals(1, received);
        }
    }

    @Test
    public void revokedAgreementClearsTheStoredConsent() {
        // Consent is stored first so the test can see status -93 clear it.
        AppPref.setIsAgree(true);
        AppRun.backend().reply(GUEST_LOGIN, "{\"status\":-93,\"detail\":\"\"}");
        clickGuestLogin();
        assertTrue(AppRun.until(() -> !AppPref.getIsAgree(), 10000));
    }
}
