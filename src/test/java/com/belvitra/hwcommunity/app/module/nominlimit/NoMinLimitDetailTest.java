/*
 * Runs the cut-price item detail screen against the stub backend. Each test signs in, opens the
 * list, taps the item's row and builds the detail from the intent that tap started. The bid tests
 * type an amount and submit, then inspect only the requests made after a remembered count, so
 * calls from the screen's own load don't match. A test that changes a stub reply relies on the
 * After method to load the guess reply back from its data file. The share test drives the WeChat
 * request and response through WXAPIFactory and the app's WXEntryActivity before it resumes the
 * detail.
 */
package com.belvitra.hwcommunity.app.module.nominlimit;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.groupon.GrouponRun;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletRechargeKaolaCoinAct;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.ui.NoMinLimitProductDetailActiivty;
import com.belvitra.hwcommunity.app.module.nominlimit.list.NoMinLimitListActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.CargainAuctionProtocolActivity;
import com.belvitra.hwcommunity.common.share.ShareDialog;
import com.belvitra.hwcommunity.common.share.widget.ShareItemView;
import com.belvitra.hwcommunity.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** One cut-price item: bidding with coins, sharing for more tries, and its rules page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class NoMinLimitDetailTest {

    /**
     * Path prefix of the cut-price service, shared by every endpoint checked here.
     */
    private static final String CUT = "hw-cut-app-web/";

    @After
    public void restore() {
        // Runs after every test, so the failing guess reply set in shortOfCoinsOffersRecharge does
        // not reach the next test.
        GrouponRun.restore(CUT + "cutLow/guess.do");
    }

    /** The started item of the list, opened by tapping its row. */
    private ActivityController<NoMinLimitProductDetailActiivty> detail() {
        GrouponRun.signedIn();
        NoMinLimitListActivity list = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), NoMinLimitListActivity.class));
        AppRun.settle();
        ((View) GrouponRun.withText(list, "智能电饭煲").getParent()).performClick();
        Intent intent = AppRun.nextStarted();
        assertEquals(NoMinLimitProductDetailActiivty.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume; returning the controller lets
        // the share test pause and resume it later.
        ActivityController<NoMinLimitProductDetailActiivty> detail = Robolectric.buildActivity(NoMinLimitProductDetailActiivty.class, intent).setup();
        AppRun.settle();
        return detail;
    }

    private static void confirm(String text) {
        // The dialog can appear after posted work, so the button is polled for up to 2000 ms. It
        // is looked up again for the click because the condition yields only a boolean.
        AppRun.until(() -> GrouponRun.withText(GrouponRun.dialog().getWindow().getDecorView(), text) != null, 2000);
        GrouponRun.withText(GrouponRun.dialog().getWindow().getDecorView(), text).performClick();
    }

    private static void bid(NoMinLimitProductDetailActiivty detail, String amount) {
        ((EditText) detail.findViewById(R.id.priceEditText)).setText(amount);
        detail.findViewById(R.id.submitLL).performClick();
        AppRun.settle();
    }

    @Test
    public void bidPaysItsFeeAndReloadsTries() {
        NoMinLimitProductDetailActiivty detail = detail().get();
        // The product id reaches the screen from the row's intent, and the detail request must
        // carry it.
        assertEquals("801", AppRun.backend().last(CUT + "cutProduct/productDetail.do").params.get("productId"));
        List<String> texts = AppRun.texts(detail);
        assertTrue(texts.toString(), texts.contains("智能电饭煲"));
        // "(3次)" is the tries count as the screen formats it for this item.
        assertTrue(texts.contains("(3次)"));

        // Requests below this index come from loading the screen; sent(from, path) looks only at
        // the ones after it.
        int from = AppRun.backend().requests().size();
        // A bid of 128.5 first goes to countFee as cutPrice. It is then sent to guess as amt, with
        // fee 1, and one remainTimes call reloads the tries.
        bid(detail, "128.5");
        assertEquals("128.5", GrouponRun.sent(from, CUT + "cutLow/countFee.do").get(0).params.get("cutPrice"));
        assertEquals("1", GrouponRun.sent(from, CUT + "cutLow/guess.do").get(0).params.get("fee"));
        assertEquals("128.5", GrouponRun.sent(from, CUT + "cutLow/guess.do").get(0).params.get("amt"));
        assertEquals(1, GrouponRun.sent(from, CUT + "cutProduct/remainTimes.do").size());
    }

    @Test
    public void bidBelowLowestPriceIsRefused() {
        NoMinLimitProductDetailActiivty detail = detail().get();
        int from = AppRun.backend().requests().size();
        // 0.001 is refused before any request: no countFee call goes out and a toast appears,
        // whose wording is not checked.
        bid(detail, "0.001");
        assertTrue(GrouponRun.sent(from, CUT + "cutLow/countFee.do").isEmpty());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortOfCoinsOffersRecharge() {
        // The guess reply becomes a failure whose detail reports too few coins; confirming the
        // dialog it raises must start the recharge screen.
        AppRun.backend().reply(CUT + "cutLow/guess.do", "{\"status\":\"-1\",\"detail\":\"考拉币不足\",\"data\":\"\"}");
        NoMinLimitProductDetailActiivty detail = detail().get();
        bid(detail, "128.5");
        confirm("确定");
        assertEquals(WalletRechargeKaolaCoinAct.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void firstShareToMomentsAddsTries() {
        ActivityController<NoMinLimitProductDetailActiivty> controller = detail();
        NoMinLimitProductDetailActiivty detail = controller.get();
        // Sharing first asks for confirmation, then shows the share dialog. The loop clicks each
        // item without an id whose tag entity is the moments method.
        detail.findViewById(R.id.shareImageView).performClick();
        confirm("确定");
        ShareDialog share = (ShareDialog) GrouponRun.dialog();
        for (View item : GrouponRun.allById(share.getWindow().getDecorView(), View.NO_ID)) {
            if (item.getTag() instanceof ShareItemView.ShareItemEntity
                    && ((ShareItemView.ShareItemEntity) item.getTag()).getMethod() == ShareDialog.SHARE_METHOD.weixin_circle) {
                item.performClick();
            }
        }
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastRequest();
        // The request must target the timeline scene and share the item's page with way=1.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("http://127.0.0.1:18080/koala/h5/cut?productId=801&way=1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        // The detail is paused as the share leaves the app. The success response is routed through
        // WXEntryActivity, and the share is reported only once the detail resumes.
        controller.pause();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        WXAPIFactory.answer(detail, resp);
        Robolectric.buildActivity(WXEntryActivity.class, AppRun.nextStarted()).setup();
        int from = AppRun.backend().requests().size();
        controller.resume();
        AppRun.settle();
        // A moments share is reported as channel 1; a dialog is then confirmed, and the tries are
        // reloaded exactly once.
        assertEquals("1", GrouponRun.sent(from, CUT + "cutProduct/cutShare.do").get(0).params.get("channel"));
        confirm("确定");
        AppRun.settle();
        assertEquals(1, GrouponRun.sent(from, CUT + "cutProduct/remainTimes.do").size());
    }

    @Test
    public void rulesOpenFromTheItem() {
        NoMinLimitProductDetailActiivty detail = detail().get();
        // The rules link opens the protocol screen, and its text must contain the rules title.
        detail.findViewById(R.id.nominlimit_product_detail_head_xieYi).performClick();
        Intent rules = AppRun.nextStarted();
        assertEquals(CargainAuctionProtocolActivity.class.getName(), rules.getComponent().getClassName());
        assertTrue(AppRun.texts(AppRun.open(rules)).contains("无底线用户协议"));
    }
}
