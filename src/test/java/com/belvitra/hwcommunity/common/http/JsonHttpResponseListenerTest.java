/*
 * Checks two failure paths for JSON replies. A guest login from GuideActivity that gets an HTML
 * page instead of JSON must toast the network message, leave the cached user with an empty key and
 * start no screen. A plate lookup in AssociationCarActivity that gets status "1" without data must
 * toast "请求失败" and show no plate dialog. Both paths' default replies are restored from
 * stubs/server/data after each test.
 */
package com.belvitra.hwcommunity.common.http;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.main.GuideActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.AssociationCarActivity;
import com.belvitra.hwcommunity.app.user.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Replies parsed into beans by JsonHttpResponseListener: only status "1" counts as success; an
 * unreadable reply reaches the failure branch (the guide's guest login shows the network message).
 */
@RunWith(RobolectricTestRunner.class)
public class JsonHttpResponseListenerTest {

    private static final String GUEST_LOGIN = "hw-sq-app-web/guest/login.do";
    private static final String CAR_INFO = "kaola-parking-web/park/carNoInfo.do";

    @After
    public void restoreReplies() throws Exception {
        // Both replies are restored because each test overwrites one of them.
        for (String path : new String[] {GUEST_LOGIN, CAR_INFO}) {
            AppRun.backend().reply(path, new String(Files.readAllBytes(
                    Paths.get("stubs/server/data", path + ".json")), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void unreadableReplyTakesTheFailureBranch() {
        // The body is not JSON at all, so it cannot be parsed into a bean.
        AppRun.backend().reply(GUEST_LOGIN, "<html>502 Bad Gateway</html>");
        // The user is cleared first so that the empty-key check below reflects only this failed
        // login.
        UserCache.deleteUser();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.tv_login).performClick();
        assertTrue(AppRun.until(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("", UserCache.getUser().getKey());
        // A null next intent means the guide screen did not move on.
        assertNull(AppRun.nextStarted());
    }

    /** ToastJsonRespProcessor (the car plate lookup) also rejects a success that carries no data. */
    @Test
    public void toastProcessorRejectsASuccessWithoutData() {
        // Status is the string "1", and the data field is missing entirely.
        AppRun.backend().reply(CAR_INFO, "{\"status\":\"1\",\"detail\":\"\"}");
        AssociationCarActivity car = AppRun.open(new Intent(RuntimeEnvironment.getApplication(),
                AssociationCarActivity.class));
        ((EditText) car.findViewById(R.id.et_locale)).setText("浙");
        ((EditText) car.findViewById(R.id.et_number)).setText("A12345");
        car.findViewById(R.id.ab_txt_item_tv).performClick();
        assertTrue(AppRun.until(() -> ShadowToast.showedToast("请求失败"), 10000));
        Dialog shown = ShadowDialog.getLatestDialog();
        // A dialog that was never shown and one already dismissed both pass.
        assertTrue("no plate dialog", shown == null || !shown.isShowing());
    }
}
