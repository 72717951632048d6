/*
 * Robolectric tests of the group-buy tab in MainActivity and of a special opened from it. After
 * signing in and switching tabs, they check the visible specials and items, and the request
 * parameters recorded by the stub backend. The item-list request carries the special's id "12",
 * and tapping the special opens GrouponSpecialAct, which queries by that same id.
 */
package com.belvitra.hwcommunity.app.module.groupon;

import android.content.Intent;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The second tab: group-buy home with its specials strip and item list, and one special. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class GrouponFragTest {

    @Test
    public void secondTabShowsSpecialsAndItems() {
        GrouponRun.signedIn();
        // Builds MainActivity directly and switches to the group-buy tab, then settles so both
        // lists load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_grouponRl).performClick();
        AppRun.settle();
        List<String> texts = AppRun.texts(main);
        assertTrue(texts.toString(), texts.contains("周末水果节"));
        assertTrue(texts.contains("进口橙子5斤装"));
        assertTrue(texts.contains("东北大米10kg"));
        // The item list is requested for the special shown in the strip, id "12".
        assertEquals("12", AppRun.backend().last(GrouponRun.GOODS + "getGrpBuyGoodsList1.do").params.get("specialIdList"));
    }

    @Test
    public void specialOpensItsOwnList() {
        GrouponRun.signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_grouponRl).performClick();
        AppRun.settle();
        ((android.view.View) GrouponRun.withText(main, "周末水果节").getParent()).performClick();
        Intent intent = AppRun.nextStarted();
        assertEquals(GrouponSpecialAct.class.getName(), intent.getComponent().getClassName());

        GrouponSpecialAct special = AppRun.open(intent);
        AppRun.settle();
        // The special screen loads its own list by specialId.
        assertEquals("12", AppRun.backend().last(GrouponRun.GOODS + "getGrpBuyGoodsListBySpecialId.do").params.get("specialId"));
        List<String> texts = AppRun.texts(special);
        assertTrue(texts.toString(), texts.contains("周末水果节"));
        assertTrue(texts.contains("坚果礼盒1.5kg"));
    }
}
