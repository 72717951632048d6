/*
 * Exercises the screen for choosing a community under Robolectric. Each test sets up a user
 * through AccountRun and opens LocationAreaActivity, either through the main screen's title or
 * directly with an Intent. It then drives lists, the search listener and dialogs, and checks the
 * requests the backend recorded and the activities started. AppRun.settle runs between steps so
 * that requests and screens triggered by a click exist before they are asserted. The cached user
 * and any replies overridden with AccountRun.reply are static and outlive a test, so the @After
 * hook resets both.
 */
package com.belvitra.hwcommunity.app.module.location;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.module.location.bean.CityListStatic;
import com.belvitra.hwcommunity.app.module.login_register.AccountRun;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the community: nearby by location, by name, in another city, and adding one that isn't listed. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @After
    public void restore() {
        // Deletes the cached user and puts back the file reply, or the no-data reply, for every
        // path overridden with AccountRun.reply. Without this, the IP-lookup replies of the guest
        // tests would answer the next test too.
        AccountRun.restore();
    }

    /** The community choice as the main screen's title opens it, after the start's city list and location fix. */
    private static LocationAreaActivity choice() {
        // The main screen expects the static city list in preferences and a location fix in the
        // application. AccountRun.locate waits up to 5000 ms for the fix, so both are ready before
        // MainActivity is built.
        AppPref.saveCityList(CommonFastjsonUtil.jsonToObj(new CityListStatic().getStaticCityList(), BaseObj.class).data);
        AccountRun.locate();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        // Drains the activity the main screen starts on its own. The next nextStarted call then
        // returns the intent fired by the title click.
        AppRun.nextStarted();
        main.findViewById(R.id.toolbar_title).performClick();
        Intent intent = AppRun.nextStarted();
        assertEquals(LocationAreaActivity.class.getName(), intent.getComponent().getClassName());
        // Opens the intent only after the class check, so a wrong target fails here rather than
        // with a cast error.
        LocationAreaActivity area = AppRun.open(intent);
        AppRun.settle();
        return area;
    }

    /**
     * The position serves both as the visible child index and as the adapter position. The two
     * agree only while the list shows its first row at the top.
     */
    private static void tapRow(Activity screen, int list, int position) {
        ListView view = (ListView) screen.findViewById(list);
        view.performItemClick(view.getChildAt(position), position, 0);
        AppRun.settle();
    }

    @Test
    public void nearbyCommunityIsChosenAndTheMainScreenReopens() {
        AccountRun.resident();
        LocationAreaActivity area = choice();
        // The nearby search must carry the longitude from the location fix, and a name from its
        // reply must appear on the screen.
        assertEquals("121.4737", AppRun.backend().last("hw-sq-app-web/village/searchByLngLat.do").params.get("longitude"));
        assertTrue(AppRun.texts(area).contains("枫林苑"));

        // The second row of the nearby reply must map to community 1002 in changeVillage.do. After
        // that, the main screen is started again and the choice screen closes.
        tapRow(area, R.id.detailView, 1);
        assertEquals("1002", AppRun.backend().last("hw-sq-app-web/me/changeVillage.do").params.get("villageId"));
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertTrue(area.isFinishing());
    }

    @Test
    public void communityIsSearchedByNameNearbyOrInThePickedCity() {
        AccountRun.resident();
        LocationAreaActivity area = choice();
        // Calls the query listener directly instead of typing into the search view. The clock then
        // moves 300 ms so a search scheduled after the text change can run before settle.
        area.queryTextListenerCompat.onQueryTextChange("阳光");
        AppRun.pass(Duration.ofMillis(300));
        AppRun.settle();
        // With no city picked, a name search goes to searchByLngLatAndName.do with the text as
        // keywords.
        assertEquals("阳光", AppRun.backend().last("hw-sq-app-web/village/searchByLngLatAndName.do").params.get("keywords"));

        TextView city = (TextView) area.findViewById(R.id.ab_txt_item_tv);
        // The toolbar's text item shows the user's city, 上海市, as AccountRun.as stores it. Clicking
        // it opens the city list for a result.
        assertEquals("上海市", city.getText().toString());
        city.performClick();
        Intent pick = shadowOf(area).getNextStartedActivityForResult().intent;
        LocationCityActivity cities = AppRun.open(pick);
        // The city list fills after the screen opens, so this waits up to 5000 ms for more than
        // two rows to be laid out.
        AppRun.until(() -> ((ListView) cities.findViewById(R.id.section_list_view)).getChildCount() > 2, 5000);
        ListView list = (ListView) cities.findViewById(R.id.section_list_view);
        int row = -1;
        // Only RelativeLayout children are compared, so rows of other layouts never match. The
        // loop stops at the first match because the condition also checks row < 0.
        for (int i = 0; i < list.getChildCount() && row < 0; i++) {
            if (list.getChildAt(i) instanceof android.widget.RelativeLayout && textOf(list.getChildAt(i)).equals("北京市")) {
                row = i;
            }
        }
        assertTrue("北京市 row", row >= 0);
        list.performItemClick(list.getChildAt(row), row, 0);
        assertTrue(cities.isFinishing());
        // Robolectric does not deliver a finished activity's result by itself. The city screen's
        // code and intent are handed back to the choice screen here, and only then does the button
        // show 北京市.
        shadowOf(area).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("北京市", city.getText().toString());

        area.queryTextListenerCompat.onQueryTextChange("花园");
        AppRun.pass(Duration.ofMillis(300));
        AppRun.settle();
        // Once a city is picked, name searches switch to searchByCityIdAndVillageName.do with that
        // city's id, 110100 for 北京市.
        assertEquals("110100", AppRun.backend().last("hw-sq-app-web/village/searchByCityIdAndVillageName.do").params.get("cityId"));
    }

    /**
     * Assumes the row is a ViewGroup; returns "" when its first child isn't a TextView.
     */
    private static String textOf(View row) {
        View first = ((android.view.ViewGroup) row).getChildAt(0);
        return first instanceof TextView ? ((TextView) first).getText().toString() : "";
    }

    @Test
    public void failedLocationOffersTheCityChoice() {
        AccountRun.as("guest-key-0002", 3, "");
        // A guest with no community, whose IP lookup answers status 0. No location fix is asked
        // for, so the application holds no location info. The dialog's 确定 must then open the city
        // list for a result.
        AccountRun.reply("hw-center-app-web/reg/queryVillageInfoByIp.do", "{\"status\":\"0\",\"detail\":\"\"}");
        LocationAreaActivity area = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LocationAreaActivity.class));
        AppRun.settle();
        assertEquals(null, MyApplication.getInstance().getmLocationInfo());
        AccountRun.clickDialog("确定");
        assertEquals(LocationCityActivity.class.getName(),
                shadowOf(area).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void unlistedCommunityIsAddedWithAPlaceFromTheMap() {
        AccountRun.resident();
        LocationAreaActivity area = choice();
        area.findViewById(R.id.create_area_text).performClick();
        // Chains three screens: choice, create and map. Only the map's result is handed back by
        // hand, because the create screen needs the place before it can submit.
        Intent createIntent = shadowOf(area).getNextStartedActivityForResult().intent;
        CreateAreaActivity create = AppRun.open(createIntent);
        create.findViewById(R.id.location_bt).performClick();
        Intent mapIntent = shadowOf(create).getNextStartedActivityForResult().intent;
        GaodeMapActivity map = AppRun.open(mapIntent);
        AppRun.settle();
        map.findViewById(R.id.gaode_map_confirm).performClick();
        assertTrue(map.isFinishing());
        shadowOf(create).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        AccountRun.type(create, R.id.name_edit, "梧桐新苑");
        create.findViewById(R.id.bt_submit).performClick();
        AccountRun.clickDialog("确定提交");
        java.util.Map<String, String> sent = AppRun.backend().last("hw-sq-app-web/village/create.do").params;
        assertEquals("梧桐新苑", sent.get("villageName"));
        // Latitude 31.2304 comes from the place the map returned. The create screen must finish
        // with result code 400 once create.do is sent.
        assertEquals("31.2304", sent.get("latitude"));
        assertNotNull(sent.get("address"));
        assertEquals(400, shadowOf(create).getResultCode());
        assertTrue(create.isFinishing());
    }

    @Test
    public void communityKnownFromTheAddressIsTakenWithoutALocationFix() {
        AccountRun.as("guest-key-0002", 3, "");
        // With action "guide" and an IP lookup answering data 1003, the community is changed
        // straight away. This test never calls AccountRun.locate.
        AccountRun.reply("hw-center-app-web/reg/queryVillageInfoByIp.do", "{\"status\":\"1\",\"detail\":\"\",\"data\":\"1003\"}");
        LocationAreaActivity area = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LocationAreaActivity.class).setAction("guide"));
        AppRun.settle();
        assertEquals("1003", AppRun.backend().last("hw-sq-app-web/me/changeVillage.do").params.get("villageId"));
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void communityKnownFromTheAddressIsTakenWithoutAsking() {
        AccountRun.as("guest-key-0002", 3, "");
        AccountRun.locate();
        // Same start as above, but with a fix and the city list present. changeVillage.do then
        // also carries cityId 310100 and the screen finishes.
        AppPref.saveCityList(CommonFastjsonUtil.jsonToObj(new CityListStatic().getStaticCityList(), BaseObj.class).data);
        AccountRun.reply("hw-center-app-web/reg/queryVillageInfoByIp.do", "{\"status\":\"1\",\"detail\":\"\",\"data\":\"1003\"}");
        LocationAreaActivity area = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LocationAreaActivity.class).setAction("guide"));
        AppRun.settle();
        java.util.Map<String, String> sent = AppRun.backend().last("hw-sq-app-web/me/changeVillage.do").params;
        assertEquals("1003", sent.get("villageId"));
        assertEquals("310100", sent.get("cityId"));
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertTrue(area.isFinishing());
    }
}
