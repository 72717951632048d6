/*
 * Robolectric tests drive the wallet screens by tapping views, then check both what the screens
 * show and the requests that AppRun.backend() records. Most tests log in with MeRun.login and open
 * an activity with AppRun.open. They call AppRun.settle after each action so pending work finishes
 * before any assertion, and MeRun.next picks up the activity started by the last tap. Tests that
 * script a backend reply undo it with MeRun.restore in a finally block, so later tests get the
 * usual replies again. Parameters are read back from the last request to a path, or requests are
 * counted before and after an action to prove whether one was sent.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.module.address.ShippingManagerAct;
import com.belvitra.hwcommunity.app.module.address.bean.ShippingAddress;
import com.belvitra.hwcommunity.common.share.ShareDialog;
import com.belvitra.hwcommunity.app.module.me.wallet.FavorableDetailActivity;
import com.belvitra.hwcommunity.app.module.me.wallet.SpecialActivity;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletIndexAct;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletKaoLaCoinDetailAct;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletKaolaCoinAct;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletMyAct;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletRechargeKaolaCoinAct;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletRechargePayAct;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletSpecialAct;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the wallet, koala coins and their top-up, paying a bargain order, and coupons. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Shared start for the tests that begin on the wallet index: it logs in first, then opens the
     * index and settles, so its figures are on screen before any assertion or click.
     */
    private static WalletIndexAct wallet() {
        MeRun.login();
        WalletIndexAct index = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), WalletIndexAct.class));
        AppRun.settle();
        return index;
    }

    @Test
    public void walletShowsBalancesAndCoinHistoryWithDetail() {
        WalletIndexAct index = wallet();
        // The index must show all of 300, 128.50 and 2; containsAll checks only that each one
        // appears somewhere on screen, not which view holds it.
        assertTrue(AppRun.texts(index).containsAll(Arrays.asList("300", "128.50", "2")));
        index.findViewById(R.id.relativeLayout2).performClick();
        WalletKaolaCoinAct coins = MeRun.next(WalletKaolaCoinAct.class);
        View row = MeRun.withText(coins.getWindow().getDecorView(), "+200");
        // Climbs from the "+200" text through its parents to the first view that has a click
        // listener, so the click lands on the view that handles the list entry.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        WalletKaoLaCoinDetailAct detail = MeRun.next(WalletKaoLaCoinDetailAct.class);
        // The detail screen asks for the clicked entry by accountFlowId, here 9001.
        assertEquals("9001", AppRun.backend().last("hw-account-web/koalaCoin/queryKoalaAccountFlowDetail.do").params.get("accountFlowId"));
        // The detail must show the entry's kind, its amount and its status text.
        assertTrue(AppRun.texts(detail).containsAll(Arrays.asList("考拉币充值", "+200", "已完成")));
    }

    @Test
    public void myWalletShowsTheBalanceAndOffersTheDownloadWhenTheAppIsMissing() {
        WalletIndexAct index = wallet();
        // The balance is read off the index, so the second screen is compared with whatever the
        // index showed rather than with a fixed figure.
        String balance = ((TextView) index.findViewById(R.id.wallet_act_index_qianbao)).getText().toString();
        index.findViewById(R.id.relativeLayout1).performClick();
        WalletMyAct mine = MeRun.next(WalletMyAct.class);
        assertEquals(balance, ((TextView) mine.findViewById(R.id.moneyall)).getText().toString());
        // The main button must start an activity whose url extra is the fixed download page
        // address.
        mine.findViewById(R.id.activity_wallet_main_btn).performClick();
        Intent web = AppRun.nextStarted();
        assertEquals("http://app.qq.com/#id=detail&appid=100819286", web.getStringExtra("url"));
    }

    @Test
    public void withdrawWithNoCardAsksTheExistingPasswordBeforeBindingOne() {
        MeRun.login();
        // Scripts the card-binding check to answer with state 103 for this test only; the finally
        // block restores the usual reply even when an assertion fails.
        AppRun.backend().reply("hoss-society/app5/bank/bindCreditCardValidate.do", "{\"status\":1,\"detail\":\"\",\"data\":{\"state\":\"103\"}}");
        try {
            // The money extra gives the withdrawal screen its amount as text.
            NewWalletDetailActivity detail = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), NewWalletDetailActivity.class).putExtra("money", "128.50"));
            detail.findViewById(R.id.btn_extract).performClick();
            AppRun.settle();
            // The extract click leads to a dialog; choosing its now_binding button must start the
            // password proving screen, which is checked by the class name of the next started
            // activity.
            MeRun.clickDialog(detail.getString(R.string.now_binding));
            assertEquals(Activity_WithdrawCash_Password_Proving.class.getName(), MeRun.nextName());
        } finally {
            MeRun.restore("hoss-society/app5/bank/bindCreditCardValidate.do");
        }
    }

    @Test
    public void coinTopUpCreatesAnOrderAndOpensItsPayScreen() {
        MeRun.login();
        WalletRechargeKaolaCoinAct recharge = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), WalletRechargeKaolaCoinAct.class));
        // Submitting without typing an amount still creates an order, sent with orderAmount 1.0,
        // and then the pay screen opens.
        recharge.findViewById(R.id.btn_submit).performClick();
        AppRun.settle();
        assertEquals("1.0", AppRun.backend().last("hw-account-web/koalaCoin/createKoalaCoinOrder.do").params.get("orderAmount"));
        assertEquals(WalletRechargePayAct.class.getName(), MeRun.nextName());

        // The amount goes out in whole cents: 29 coins is 29.0, not 28.999999999999996.
        ((EditText) recharge.findViewById(R.id.et_sum)).setText("29");
        recharge.findViewById(R.id.btn_submit).performClick();
        AppRun.settle();
        assertEquals("29.0", AppRun.backend().last("hw-account-web/koalaCoin/createKoalaCoinOrder.do").params.get("orderAmount"));
    }

    @Test
    public void bargainOrderPaysWithThePickedAddressAfterReturningFromThePicker() {
        MeRun.login();
        // Built through a controller rather than with AppRun.open, so the test can pause and
        // resume the activity around the result; getKaolaCoinPay gives the item name, price 99.0
        // and order id 5004.
        ActivityController<WalletRechargePayAct> screen = Robolectric.buildActivity(WalletRechargePayAct.class,
                WalletRechargePayAct.getKaolaCoinPay(RuntimeEnvironment.getApplication(), "无底线电饭煲", "99.0", "5004")).setup();
        AppRun.settle();
        WalletRechargePayAct pay = screen.get();
        pay.findViewById(R.id.wallet_kaolacoin_pay_addressLin).performClick();
        // The address row starts the picker; its intent is kept so the result can be delivered
        // back against it.
        Intent picker = AppRun.nextStarted();
        // The picked address is made from JSON, so only addressId 302, the name and the address
        // are set.
        ShippingAddress picked = new Gson().fromJson("{\"addressId\":302,\"name\":\"李四\",\"address\":\"天钥桥路1号\"}", ShippingAddress.class);
        // Pausing, delivering the result and then resuming follows the order an activity goes
        // through when it returns from the picker.
        screen.pause();
        shadowOf(pay).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(ShippingManagerAct.SHIPPINGKEY, picked));
        screen.resume();
        AppRun.settle();
        pay.findViewById(R.id.wallet_kaolacoin_submit).performClick();
        AppRun.settle();
        // The picked address replaces the default one, so confirmPay carries cutAddressId 302.
        assertEquals("302", AppRun.backend().last("hw-cut-app-web/cutProduct/confirmPay.do").params.get("cutAddressId"));
    }

    @Test
    public void bargainOrderPaysWithTheDefaultAddressAndNotWithout() {
        MeRun.login();
        WalletRechargePayAct pay = AppRun.open(WalletRechargePayAct.getKaolaCoinPay(RuntimeEnvironment.getApplication(), "无底线电饭煲", "99.0", "5004"));
        AppRun.settle();
        // With the usual replies, the default receiver 张三 is filled in as soon as the screen
        // opens.
        assertTrue(AppRun.texts(pay).contains("收件人：张三"));
        pay.findViewById(R.id.wallet_kaolacoin_submit).performClick();
        AppRun.settle();
        assertEquals("5004", AppRun.backend().last("hw-cut-app-web/cutProduct/confirmPay.do").params.get("orderId"));
        // The pay request goes out for order 5004, and the reply it gets leads to the 支付失败 toast.
        assertEquals("支付失败", MeRun.toast());

        // Scripts the default-address reply with null data, so the second screen opens with no
        // address.
        AppRun.backend().reply("hw-center-app-web/user/queryDefaultReceiveAddress.do", "{\"status\":1,\"detail\":\"\",\"data\":null}");
        try {
            // Counting confirmPay requests before and after the click proves that the
            // empty-address case sends none: the count must stay the same.
            int sent = MeRun.count("hw-cut-app-web/cutProduct/confirmPay.do");
            WalletRechargePayAct noAddress = AppRun.open(WalletRechargePayAct.getKaolaCoinPay(RuntimeEnvironment.getApplication(), "无底线电饭煲", "99.0", "5004"));
            AppRun.settle();
            noAddress.findViewById(R.id.wallet_kaolacoin_submit).performClick();
            AppRun.settle();
            assertEquals("收货地址不能为空", MeRun.toast());
            assertEquals(sent, MeRun.count("hw-cut-app-web/cutProduct/confirmPay.do"));
        } finally {
            MeRun.restore("hw-center-app-web/user/queryDefaultReceiveAddress.do");
        }
    }

    @Test
    public void myCouponsAreListed() {
        WalletIndexAct index = wallet();
        // The third row of the index opens the user's own coupons, which must list codes CP0001
        // and CP0002.
        index.findViewById(R.id.relativeLayout3).performClick();
        WalletSpecialAct mine = MeRun.next(WalletSpecialAct.class);
        assertTrue(AppRun.texts(mine).containsAll(Arrays.asList("CP0001", "CP0002")));
    }

    @Test
    public void communityCouponOpensItsDetailAndIsClaimedBySharing() {
        MeRun.login();
        SpecialActivity list = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SpecialActivity.class));
        AppRun.settle();
        // The rows live in the ListView wrapped by the pull-to-refresh view; row 0 is the first
        // community coupon.
        ListView rows = list.getmPullToRefreshEndlessListView().getRefreshableView();
        MeRun.row(rows, 0).performClick();
        FavorableDetailActivity detail = MeRun.next(FavorableDetailActivity.class);
        // The detail asks for coupon 101 and shows its rule, its shop and the share-to-claim
        // button.
        assertEquals("101", AppRun.backend().last("hw-sq-app-web/coupon/detail.do").params.get("couponId"));
        assertTrue(AppRun.texts(detail).containsAll(Arrays.asList("满50减10", "示例超市", "分享领券")));
        // The submit button opens the share dialog; picking 朋友圈 must close it.
        detail.findViewById(R.id.btn_submit).performClick();
        AppRun.settle();
        MeRun.clickDialog("朋友圈");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Claims are counted before the share result, so the test can show that exactly one obtain
        // request, for coupon 101, follows it.
        int claims = MeRun.count("hw-sq-app-web/coupon/obtain.do");
        MyApplication.mWeiXinShareCallListener.onResult(ShareDialog.SHARE_METHOD.weixin_circle); // WeChat reports the share done
        AppRun.settle();
        assertEquals(claims + 1, MeRun.count("hw-sq-app-web/coupon/obtain.do"));
        assertEquals("101", AppRun.backend().last("hw-sq-app-web/coupon/obtain.do").params.get("couponId"));
        // After the claim, the 前往查看 dialog button leads to the wallet index.
        MeRun.clickDialog("前往查看");
        assertEquals(WalletIndexAct.class.getName(), MeRun.nextName());
    }
}
