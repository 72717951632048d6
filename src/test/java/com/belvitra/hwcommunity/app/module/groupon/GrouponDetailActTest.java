/*
 * Robolectric tests of item 301's detail screen: its texts and load request, sharing its link to a
 * WeChat chat, the back-in-stock reminder of a sold-out item, and an item that sells out when its
 * countdown ends. Each test signs in and opens the detail through open(). Tests that swap the
 * detail reply rely on the @After restore to put the default back.
 */
package com.belvitra.hwcommunity.app.module.groupon;

import android.app.Dialog;
import android.view.View;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.share.ShareDialog;
import com.belvitra.hwcommunity.common.share.widget.ShareItemView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** One item: its detail, sharing it to WeChat, and the back-in-stock reminder of a sold-out item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class GrouponDetailActTest {

    /**
     * The detail endpoint whose reply several tests replace and that restore() puts back.
     */
    private static final String DETAIL = GrouponRun.GOODS + "getGrpBuyGoodDetail1.do";

    @After
    public void restore() {
        GrouponRun.restore(DETAIL);
    }

    private GrouponDetailAct open() {
        // Signs in before opening, then settles so the detail has loaded before any view is looked
        // up.
        GrouponRun.signedIn();
        GrouponDetailAct detail = AppRun.open(GrouponDetailAct.getIntent(RuntimeEnvironment.getApplication(), "301"));
        AppRun.settle();
        return detail;
    }

    @Test
    public void showsItemAndSharesItsLinkToWeixin() {
        GrouponDetailAct detail = open();
        List<String> texts = AppRun.texts(detail);
        assertTrue(texts.toString(), texts.contains("进口橙子5斤装"));
        assertTrue(texts.contains("立即购买"));
        assertEquals("301", AppRun.backend().last(DETAIL).params.get("goodsId"));

        // Several views share this id, so each one that has a click listener is clicked to open
        // the share dialog.
        for (View rl : GrouponRun.allById(detail.getWindow().getDecorView(), R.id.ab_imagebg_item_rl)) {
            if (rl.hasOnClickListeners()) {
                rl.performClick();
            }
        }
        Dialog dialog = GrouponRun.dialog();
        assertTrue(dialog instanceof ShareDialog);
        View weixin = null;
        // Scans the dialog for the item whose tag entity has the weixin method; if several match,
        // the last one found is used.
        for (View item : GrouponRun.allById(dialog.getWindow().getDecorView(), View.NO_ID)) {
            if (item.getTag() instanceof ShareItemView.ShareItemEntity
                    && ((ShareItemView.ShareItemEntity) item.getTag()).getMethod() == ShareDialog.SHARE_METHOD.weixin) {
                weixin = item;
            }
        }
        weixin.performClick();
        // The WeChat request is sent after the click, so this polls for up to 2000 ms.
        AppRun.until(() -> WXAPIFactory.getLastRequest() instanceof SendMessageToWX.Req, 2000);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The shared webpage URL must end with the group-buy page path for goodsId 301.
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("koala/h5/tuangou?goodsId=301"));
    }

    @Test
    public void soldOutItemAsksForStockReminder() {
        // A reply with status 4, no stock left and the reminder flag set should show the reminder
        // button in place of add-to-cart.
        AppRun.backend().reply(DETAIL, "{\"status\":1,\"data\":{\"goodsId\":301,\"goodsName\":\"进口橙子5斤装\",\"sellPrice\":19.9,"
                + "\"marketPrice\":39.0,\"startTime\":1765706400000,\"endTime\":1766052000000,\"currentTime\":1765792800000,"
                + "\"status\":4,\"surplusStock\":0,\"allRange\":true,\"haveStockRemindFlag\":true,\"productExplanation\":[]}}");
        GrouponDetailAct detail = open();
        View remind = GrouponRun.withText(detail, "有货提醒");
        assertFalse(detail.findViewById(R.id.groupon_frag_detail_addCart).isShown());
        remind.performClick();
        // Waits up to 2000 ms for the dialog's confirm button before clicking it.
        AppRun.until(() -> GrouponRun.withText(GrouponRun.dialog().getWindow().getDecorView(), "确定") != null, 2000);
        GrouponRun.withText(GrouponRun.dialog().getWindow().getDecorView(), "确定").performClick();
        AppRun.settle();
        assertEquals("301", AppRun.backend().last(GrouponRun.GOODS + "haveStockRemind.do").params.get("goodsId"));
        assertEquals("设置提醒成功", ShadowToast.getTextOfLatestToast());
        // After the reminder succeeds, the page shows new text.
        assertTrue(AppRun.texts(detail).contains("还有机会"));
    }

    @Test
    public void itemSoldOutWhenTheCountdownEndsCannotBeBought() {
        // The prefix ends at "status": so each reply appends its own status. endTime is 3000 ms
        // after currentTime with the countdown shown, so passing 4 seconds ends it.
        String item = "{\"status\":1,\"data\":{\"goodsId\":301,\"goodsName\":\"进口橙子5斤装\",\"sellPrice\":19.9,\"marketPrice\":39.0,"
                + "\"endTime\":1765792803000,\"currentTime\":1765792800000,\"showDistanceEndTime\":1,\"allRange\":true,\"status\":";
        AppRun.backend().reply(DETAIL, item + "1}}");
        GrouponDetailAct detail = open();
        // Switches the reply to status 2 before time passes, so anything loaded after the
        // countdown sees the item as sold out.
        AppRun.backend().reply(DETAIL, item + "2}}");
        AppRun.pass(Duration.ofSeconds(4));
        AppRun.settle();
        // Discards every start queued so far, so the final check covers only the tap on the
        // sold-out label.
        while (AppRun.nextStarted() != null) {
        }
        GrouponRun.withText(detail, "已售完").performClick();
        assertNull(AppRun.nextStarted());
    }
}
