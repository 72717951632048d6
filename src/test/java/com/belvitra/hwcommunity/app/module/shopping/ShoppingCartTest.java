/*
 * Exercises the group-buy cart against the test backend: adding an item from its detail screen,
 * the badge that shows the cart count, and the cart screen's select-all, quantity, delete and
 * checkout rules. The helpers build state in a fixed order. detail() signs in, opens item 301 and
 * settles. cart() goes through that screen's cart icon to the cart and settles again. row() picks
 * the nth copy of a row view by id. Tests that override the list or create replies rely on
 * restore() to put them back. Most request checks look only at requests sent after a recorded
 * request count.
 */
package com.belvitra.hwcommunity.app.module.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.widget.BadgeView;
import com.belvitra.hwcommunity.app.module.groupon.GrouponDetailAct;
import com.belvitra.hwcommunity.app.module.groupon.GrouponRun;
import com.belvitra.hwcommunity.app.module.shopping.cache.ShoppingCache;
import com.belvitra.hwcommunity.app.module.shopping.view.ShoppingUpdateDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cart: adding from an item, the count badge, and managing the cart list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ShoppingCartTest {

    private static final String LIST = GrouponRun.CART + "queryGrpBuyShoppingCartList.do";

    @After
    public void restore() {
        // Both endpoints that some tests answer differently are reset here, so a cart-full or
        // custom list reply never leaks into the next test.
        GrouponRun.restore(LIST);
        GrouponRun.restore(GrouponRun.CART + "createGrpBuyShoppingCart.do");
    }

    private GrouponDetailAct detail() {
        GrouponRun.signedIn();
        // 301 is the goods id that the add-to-cart test later expects in the create request.
        GrouponDetailAct detail = AppRun.open(GrouponDetailAct.getIntent(RuntimeEnvironment.getApplication(), "301"));
        // Settling lets the detail screen's own requests finish before callers click or read
        // counts.
        AppRun.settle();
        return detail;
    }

    /**
     * Searches the view tree depth-first for the first BadgeView and returns null when none
     * exists. The badge is found from a root view rather than by an id.
     */
    private static BadgeView badge(View root) {
        if (root instanceof BadgeView) {
            return (BadgeView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                BadgeView found = badge(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The cart icon of the item's screen opens the cart with its list loaded. */
    private ShoppingManager cart() {
        GrouponDetailAct detail = detail();
        detail.findViewById(R.id.groupon_frag_detail_cartImg).performClick();
        Intent intent = AppRun.nextStarted();
        assertEquals(ShoppingManager.class.getName(), intent.getComponent().getClassName());
        ShoppingManager cart = AppRun.open(intent);
        AppRun.settle();
        return cart;
    }

    private static View row(ShoppingManager cart, int id, int index) {
        // allById gathers every view with the id under the decor view, so index 0 is the first
        // match and 1 the second.
        return GrouponRun.allById(cart.getWindow().getDecorView(), id).get(index);
    }

    @Test
    public void addToCartSendsItemAndRaisesBadge() {
        GrouponDetailAct detail = detail();
        int before = ShoppingCache.getShoppingCount();
        // The count before the click and the number of requests already logged let the assertions
        // see only what this click caused.
        int from = AppRun.backend().requests().size();
        detail.findViewById(R.id.groupon_frag_detail_addCart).performClick();
        AppRun.settle();
        assertEquals("301", GrouponRun.sent(from, GrouponRun.CART + "createGrpBuyShoppingCart.do").get(0).params.get("goodsId"));
        assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
        // A successful add must trigger exactly one count refresh, and the badge must show the
        // cached count plus one, e.g. 4 when the cache held 3.
        assertEquals(1, GrouponRun.sent(from, GrouponRun.CART + "getGrpBuyShoppingCartAllCount.do").size());
        assertEquals(String.valueOf(before + 1), badge(detail.findViewById(R.id.groupon_frag_detail_cartRl).getRootView()).getText().toString());
    }

    @Test
    public void fullCartSaysSoAndKeepsCount() {
        // A submitResult of 0 makes the create call report a full cart, and the cached count must
        // then stay as it was.
        AppRun.backend().reply(GrouponRun.CART + "createGrpBuyShoppingCart.do",
                "{\"status\":1,\"data\":{\"submitResult\":0,\"submitMsg\":\"\"}}");
        GrouponDetailAct detail = detail();
        int before = ShoppingCache.getShoppingCount();
        detail.findViewById(R.id.groupon_frag_detail_addCart).performClick();
        AppRun.settle();
        assertTrue(GrouponRun.withText(GrouponRun.dialog().getWindow().getDecorView(), "购物车已满") != null);
        assertEquals(before, ShoppingCache.getShoppingCount());
    }

    @Test
    public void cartListsSelectsChangesAndDeletes() {
        ShoppingManager cart = cart();
        List<String> texts = AppRun.texts(cart);
        assertTrue(texts.toString(), texts.contains("进口橙子5斤装"));
        assertTrue(texts.contains("新疆红枣500g"));
        assertTrue(texts.contains("去结算"));

        ((CheckBox) cart.findViewById(R.id.shopping_frag_index_check)).setChecked(true);
        // With select-all checked, the default rows give quantities 2 and 1, so the button reads
        // 3. At 19.9 and 25.0 per unit, the total ends in 2 × 19.9 + 25.0 = 64.8.
        assertEquals("去结算(3)", ((TextView) cart.findViewById(R.id.shopping_frag_index_btn)).getText().toString());
        assertTrue(((TextView) cart.findViewById(R.id.shopping_frag_index_addCartPrice)).getText().toString().endsWith("64.8"));

        row(cart, R.id.shopping_item_index_add, 0).performClick();
        AppRun.settle();
        // The plus button sends the new quantity, not an increment: row 0 goes from 2 to 3, and
        // the checkout count rises from 3 to 4.
        assertEquals("3", AppRun.backend().last(GrouponRun.CART + "updateGrpBuyShoppingCart.do").params.get("goodsCount"));
        assertEquals("3", ((TextView) row(cart, R.id.shopping_item_index_numberTv, 0)).getText().toString());
        assertEquals("去结算(4)", ((TextView) cart.findViewById(R.id.shopping_frag_index_btn)).getText().toString());

        row(cart, R.id.shopping_item_index_contentView, 1).performLongClick();
        // The long click asks for confirmation, and the dialog's confirm button is polled for up
        // to 2000 ms before it is pressed.
        AppRun.until(() -> GrouponRun.withText(GrouponRun.dialog().getWindow().getDecorView(), "确定") != null, 2000);
        GrouponRun.withText(GrouponRun.dialog().getWindow().getDecorView(), "确定").performClick();
        AppRun.settle();
        // The delete request carries the cart row id 9002, not the goods id. Removing that row's
        // quantity of 1 takes the button from 4 back to 3.
        assertEquals("9002", AppRun.backend().last(GrouponRun.CART + "deleteGrpBuyShoppingCartById.do").params.get("id"));
        assertFalse(AppRun.texts(cart).contains("新疆红枣500g"));
        assertEquals("去结算(3)", ((TextView) cart.findViewById(R.id.shopping_frag_index_btn)).getText().toString());
    }

    @Test
    public void quantityStaysWithinLimitAndAboveOne() {
        // Row 9001 sits at its limit (goodsCount 5, limitCount 5), and row 9002 holds 1 with
        // surplusStock 3, which sets up both bounds.
        AppRun.backend().reply(LIST, "{\"status\":1,\"data\":{\"content\":[{\"id\":9001,\"goodsId\":301,\"goodsName\":\"进口橙子5斤装\","
                + "\"goodsPrice\":19.9,\"goodsCount\":5,\"limitCount\":5,\"unit\":\"份\",\"status\":1,\"deliveryRange\":true,\"surplusStock\":120},"
                + "{\"id\":9002,\"goodsId\":302,\"goodsName\":\"新疆红枣500g\",\"goodsPrice\":25.0,\"goodsCount\":1,\"limitCount\":0,"
                + "\"unit\":\"份\",\"status\":1,\"deliveryRange\":true,\"surplusStock\":3}]}}");
        ShoppingManager cart = cart();
        int from = AppRun.backend().requests().size();
        assertFalse("add is off at the limit", row(cart, R.id.shopping_item_index_add, 0).isEnabled());
        assertTrue(row(cart, R.id.shopping_item_index_limitCount, 0).isShown());
        // Clicking the disabled plus here, and the disabled minus on the row of one below, must
        // send no update request.
        row(cart, R.id.shopping_item_index_add, 0).performClick();
        assertFalse("remove is off at one", row(cart, R.id.shopping_item_index_remove, 1).isEnabled());
        row(cart, R.id.shopping_item_index_remove, 1).performClick();
        AppRun.settle();
        assertTrue(GrouponRun.sent(from, GrouponRun.CART + "updateGrpBuyShoppingCart.do").isEmpty());

        // typing more than the stock in the quantity dialog gives the stock
        row(cart, R.id.shopping_item_index_numberTv, 1).performClick();
        ShoppingUpdateDialog dialog = (ShoppingUpdateDialog) GrouponRun.dialog();
        // The dialog's views are polled for up to 2000 ms before the 9 is typed and confirmed.
        AppRun.until(() -> GrouponRun.withText(dialog.getWindow().getDecorView(), "确定") != null, 2000);
        ((EditText) dialog.findViewById(R.id.shopping_dialog_numberEt)).setText("9");
        GrouponRun.withText(dialog.getWindow().getDecorView(), "确定").performClick();
        AppRun.settle();
        // Row 9002 has limitCount 0 and surplusStock 3, so the stock is the cap, and a typed 9 is
        // sent as 3.
        assertEquals("3", AppRun.backend().last(GrouponRun.CART + "updateGrpBuyShoppingCart.do").params.get("goodsCount"));
    }

    @Test
    public void selectAllTakesOnlyBuyableRowsAndCheckoutNeedsOne() {
        // Only row 9001 has status 1 with deliveryRange true. Row 9003 has status 2 and no stock,
        // and row 9004 has deliveryRange false.
        AppRun.backend().reply(LIST, "{\"status\":1,\"data\":{\"content\":[{\"id\":9001,\"goodsId\":301,\"goodsName\":\"进口橙子5斤装\","
                + "\"goodsPrice\":19.9,\"goodsCount\":2,\"limitCount\":5,\"unit\":\"份\",\"status\":1,\"deliveryRange\":true,\"surplusStock\":120},"
                + "{\"id\":9003,\"goodsId\":303,\"goodsName\":\"东北大米10kg\",\"goodsPrice\":59.0,\"goodsCount\":1,\"limitCount\":5,"
                + "\"unit\":\"份\",\"status\":2,\"deliveryRange\":true,\"surplusStock\":0},"
                + "{\"id\":9004,\"goodsId\":304,\"goodsName\":\"坚果礼盒1.5kg\",\"goodsPrice\":88.0,\"goodsCount\":1,\"limitCount\":5,"
                + "\"unit\":\"份\",\"status\":1,\"deliveryRange\":false,\"surplusStock\":9}]}}");
        ShoppingManager cart = cart();
        int from = AppRun.backend().requests().size();
        cart.findViewById(R.id.shopping_frag_index_btn).performClick();
        // Checkout with nothing selected only shows a toast, and the limit-check request must not
        // be sent.
        assertEquals("请选中结算商品", ShadowToast.getTextOfLatestToast());
        AppRun.settle();
        assertTrue(GrouponRun.sent(from, GrouponRun.CART + "getAndCheckLimitCountGrpBuyShoppingCartInfo.do").isEmpty());

        ((CheckBox) cart.findViewById(R.id.shopping_frag_index_check)).setChecked(true);
        // Select-all counts only row 9001's quantity of 2, leaving out the other two rows.
        assertEquals("去结算(2)", ((TextView) cart.findViewById(R.id.shopping_frag_index_btn)).getText().toString());
        // Checking select-all only updates the button and starts no screen.
        assertNull(AppRun.nextStarted());
    }
}
