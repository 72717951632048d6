/*
 * Checks the guide screen from opening to leaving it, driving a real GuideActivity under
 * Robolectric. Every test fixes the account state through AccountRun first, and @After puts it
 * back. The two guest-login tests share guestLogin(): it opens the guide, taps the login word,
 * then inspects the recorded backend request, the cached user and the next started activity.
 * digestOf recomputes the request signature independently, so a change to the signing rule on
 * either side fails the first test. The paging test lays the window out itself, so the sizes it
 * checks are real pixels.
 */
package com.belvitra.hwcommunity.app.module.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeSet;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The guide pages through to its sign-in word; its guest login (sent signed by KaoLaHttpClient):
 * on to the community choice, or to the main screen when the guest has one.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * Backend path the guest login posts to; tests look up the recorded request and override its
     * reply under this same key.
     */
    private static final String GUEST_LOGIN = "hw-sq-app-web/guest/login.do";

    @After
    public void restore() {
        // Runs after every test, including failed ones, so the account state and reply overrides
        // set through AccountRun do not carry into the next test.
        AccountRun.restore();
    }

    /**
     * The guide is opened fresh on each call, so a test can log in twice against different replies
     * without stale state from the first screen.
     */
    private static GuideActivity guestLogin() {
        GuideActivity guide = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        guide.findViewById(R.id.tv_login).performClick();
        // Settles after the click so the login request has been recorded and its answer handled
        // before the caller reads the backend, UserCache or the next started activity.
        AppRun.settle();
        return guide;
    }

    /** The digest rule: the key+value pairs sorted and joined, MD5 in upper case, Base64. */
    private static String digestOf(Map<String, String> params) throws Exception {
        // The set sorts the concatenated key+value strings, not the keys, and keeps equal strings
        // only once. For keys "a" = "z" and "ab" = "1", the sorted strings are "ab1" then "az",
        // although "a" sorts before "ab".
        TreeSet<String> pairs = new TreeSet<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The digest parameter is left out because it is the signature itself and cannot be
            // part of its own input.
            if (!e.getKey().equals("digest")) {
                pairs.add(e.getKey() + e.getValue());
            }
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(String.join("", pairs).getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, …) reads the 16 bytes as a non-negative number, and %032x pads with
        // leading zeros, so the hex is always 32 characters. Its Base64 is therefore always 44
        // characters.
        String hex = String.format("%032x", new BigInteger(1, md5)).toUpperCase();
        return Base64.getEncoder().encodeToString(hex.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void guestWithoutCommunityGoesOnToTheCommunityChoice() throws Exception {
        AccountRun.nobody();
        GuideActivity guide = guestLogin();
        BackendServer.Request sent = AppRun.backend().last(GUEST_LOGIN);
        assertEquals("Android", sent.params.get("osName"));
        assertFalse(sent.params.get("appUrlVersion").isEmpty());
        // Comparing against a digest recomputed from the sent parameters checks both the signing
        // rule and that nothing was added after signing.
        assertEquals(digestOf(sent.params), sent.params.get("digest"));
        assertTrue(UserCache.getUser().getIsGuestLogin());
        assertEquals("guest-key-0001", UserCache.getUser().getKey());
        Intent next = AppRun.nextStarted();
        assertEquals(LocationAreaActivity.class.getName(), next.getComponent().getClassName());
        // The action tells the community choice it was reached from the guide.
        assertEquals("guide", next.getAction());
        // Without a community the guide stays open, so returning from the community choice lands
        // back on it.
        assertFalse(guide.isFinishing());
    }

    @Test
    public void guestWithCommunityGoesToTheMainScreenAndAFailureStaysOnTheGuide() {
        AccountRun.nobody();
        // This reply carries a village, which is what sends the guest straight to the main screen
        // instead of the community choice.
        AccountRun.reply(GUEST_LOGIN, "{\"status\":\"1\",\"detail\":\"\",\"data\":{\"key\":\"guest-key-0003\","
                + "\"source\":3,\"villageId\":\"1001\",\"villageName\":\"阳光花园\",\"cityId\":\"310100\"}}");
        GuideActivity guide = guestLogin();
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // The account is reset before the second login so the failing reply is tested from the
        // same starting state as the first.
        AccountRun.nobody();
        AccountRun.reply(GUEST_LOGIN, "{\"status\":\"0\",\"detail\":\"设备异常\"}");
        guide = guestLogin();
        assertEquals("设备异常", AccountRun.toast());
        // A refused login starts nothing and keeps the guide open, and the reply's detail text
        // reaches the user as a toast.
        assertNull(AppRun.nextStarted());
        assertFalse(guide.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void pagingToTheLastPageShowsTheSignInWord() {
        GuideActivity guide = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        // Moves through each page in turn, starting from 1 because the pager opens on page 0. It
        // ends on the last index, which the assertion below fixes at 2.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
        }
        View decor = guide.getWindow().getDecorView();
        // Robolectric does not lay out the window on its own, so width and height would stay 0.
        // The 1080×1920 size matches the config: 360dp and 640dp at xxhdpi (3 px per dp).
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        TextView login = (TextView) guide.findViewById(R.id.tv_login);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(login.isShown());
        assertEquals("立即体验", login.getText().toString());
        assertTrue(login.getWidth() > 0 && login.getHeight() > 0);
        assertTrue(pager.getHeight() > 0);
    }
}
