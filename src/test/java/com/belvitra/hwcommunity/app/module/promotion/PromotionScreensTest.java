/*
 * Tests the invite-prize screens by opening the invite screen, checking the invite request and the
 * shown reward, and copying the invite link through the share dialog. It then goes on to the
 * records screen and its daily view. Screens are opened with AppRun.open and backend calls are
 * finished with AppRun.settle before any text is read. Requests are checked through
 * AppRun.backend().last, which returns the latest call to a path with its parameters.
 */
package com.belvitra.hwcommunity.app.module.promotion;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.login_register.AccountRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The invite-prize screens on the game host: invite link and reward, then the promotion totals, records and daily figures. */
@RunWith(RobolectricTestRunner.class)
public class PromotionScreensTest {

    /**
     * Every test starts from the account that AccountRun.resident() puts in place, so the 9001
     * user id expected below depends on this setup.
     */
    @Before
    public void setUp() {
        AccountRun.resident();
    }

    /**
     * Undoes the account setup after each test so that later test classes do not inherit it.
     */
    @After
    public void tearDown() {
        AccountRun.restore();
    }

    @Test
    public void inviteShowsTheRewardAndLinkAndTheRecordsShowTheirFigures() {
        PrizePromotionActivity invite = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PrizePromotionActivity.class));
        AppRun.settle();
        // The invite query must carry the signed-in user's id as popularizeUserId before the
        // reward is even checked.
        assertEquals("9001", AppRun.backend().last("hw-game-app-web/quickmark/queryQuickMarkAndUrl.do").params.get("popularizeUserId"));
        assertTrue(AppRun.texts(invite).contains("￥3.50"));
        invite.findViewById(R.id.bt_promotion_more).performClick();
        // The copy row belongs to the dialog that the more button opens, not to the activity, so
        // it is found through the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy).performClick();
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:18080/download/app?popularizeUserId=9001", clip.getText().toString());

        invite.findViewById(R.id.bt_promotion_records).performClick();
        // The records button only queues an intent; AppRun.open is what actually creates the
        // records screen.
        RecordPromotionActivity records = AppRun.open(AppRun.nextStarted());
        AppRun.settle();
        assertTrue(AppRun.texts(records).containsAll(Arrays.asList("25", "12", "8", "16.50", "Android", "2026-12-01")));
        // Switching to the daily view sends another request, so the screen settles again before
        // the dates and the amount are read.
        records.findViewById(R.id.bt_daily).performClick();
        AppRun.settle();
        assertTrue(AppRun.texts(records).containsAll(Arrays.asList("2026-12-03", "￥2.50", "2026-12-02")));
    }
}
