/*
 * Opens two Me screens directly as a resident and checks what they request and where they lead.
 * The first is the invite screen's share to a WeChat friend. The second is a new house's detail
 * together with its liked houses.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Intent;
import android.widget.LinearLayout;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.login_register.AccountRun;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Me screens on the community host: inviting friends, a new house's detail, the welfare page. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    @Before
    public void setUp() {
        // Every test starts as the resident AccountRun sets up, and tearDown puts back what that
        // changed.
        AccountRun.resident();
    }

    @After
    public void tearDown() {
        AccountRun.restore();
    }

    @Test
    public void inviteSharesTheLinkTheServerHandsOut() {
        ShareDownloadActivity invite = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ShareDownloadActivity.class));
        AppRun.settle();
        // Opening the invite screen must already have requested the QR-code link before the share
        // is tapped.
        assertNotNull(AppRun.backend().last("hw-sq-app-web/common/getQRcodeUrl.do"));
        invite.findViewById(R.id.ll_weixin_friend).performClick();
        // The share is read from the last request the WeChat API factory recorded; its media must
        // be a webpage whose link matches the expected download page.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastRequest();
        assertEquals("http://127.0.0.1:18080/download/app", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    @Test
    public void newHouseShowsItsDetailAndOpensALikedHouse() {
        Activity_House_Detail_China house = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), Activity_House_Detail_China.class)
                .putExtra("houseId", "52"));
        AppRun.settle();
        // The houseId extra 52 must reach the detail request unchanged.
        assertEquals("52", AppRun.backend().last("hoss-society/app5/activity/getNewHousesDetail.do").params.get("houseId"));
        assertTrue(AppRun.texts(house).containsAll(Arrays.asList("阳光新城", "[徐汇]", "98折", "已有12人被推荐", "滨江花园")));
        ((LinearLayout) house.findViewById(R.id.youmaybelike)).getChildAt(0).performClick();
        Intent liked = AppRun.nextStarted();
        assertEquals(Activity_House_Detail_China.class.getName(), liked.getComponent().getClassName());
        assertEquals("53", liked.getStringExtra("houseId"));
    }
}
