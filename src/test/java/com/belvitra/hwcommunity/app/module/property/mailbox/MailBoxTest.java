/*
 * Tests the parcel screens, where waiting parcels show their number and pickup code and the
 * history lists parcels already taken. The second test checks that a next page without content
 * leaves the row count unchanged. The waiting-list reply is replaced in that test, and the After
 * method reloads it from the fixture file after every test.
 */
package com.belvitra.hwcommunity.app.module.property.mailbox;

import android.content.Intent;
import android.widget.AbsListView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.PropertyRun;
import com.belvitra.hwcommunity.app.module.property.mailbox.ui.MainBoxHistoryAct;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 11: parcels waiting at the office, and the parcels already taken. */
@RunWith(RobolectricTestRunner.class)
public class MailBoxTest {

    /**
     * Path of the waiting-parcel request, used for setting replies, restoring them and checking
     * requests.
     */
    private static final String WAITING = "hw-center-app-web/express/expressList.do";

    /**
     * Reloads the fixture reply after each test, because aNextPageWithoutContentAddsNoRows
     * replaces it.
     */
    @After
    public void restoreReply() throws Exception {
        AppRun.backend().reply(WAITING, new String(Files.readAllBytes(
                Paths.get("stubs/server/data", WAITING + ".json")), StandardCharsets.UTF_8));
    }

    @Test
    public void waitingParcelsShowTheirPickupCodeAndHistoryListsTakenOnes() {
        PropertyRun.owner();
        MailBoxIndexAct box = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MailBoxIndexAct.class));
        AppRun.settle();
        List<String> texts = AppRun.texts(box);
        // Checks the joined text, so the code only has to appear somewhere inside a longer row
        // text.
        assertTrue(texts.toString(), texts.toString().contains("SF1234567890"));
        assertTrue(texts.toString().contains("6621"));

        // On the parcel screen, the action-bar text button opens the history.
        box.findViewById(R.id.ab_txt_item_tv).performClick();
        Intent open = AppRun.nextStarted();
        assertEquals(MainBoxHistoryAct.class.getName(), open.getComponent().getClassName());
        MainBoxHistoryAct history = AppRun.open(open);
        AppRun.settle();
        assertTrue(AppRun.texts(history).toString().contains("ZT5550001111"));
    }

    @Test
    public void aNextPageWithoutContentAddsNoRows() {
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"expressNum\":\"SF10").append(i)
                    .append("\",\"recipientPassword\":\"66").append(i).append("\",\"expressName\":\"顺丰速运\"}");
        }
        // Set before the screen opens, so the first load already gets ten parcels, SF100 to SF109,
        // and counts as a page that may have more.
        AppRun.backend().reply(WAITING, "{\"status\":1,\"detail\":\"\",\"data\":{\"content\":[" + page + "]}}");
        PropertyRun.owner();
        MailBoxIndexAct box = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MailBoxIndexAct.class));
        AppRun.settle();
        EndlessListview list = ((PullToRefreshEndlessListView) box.findViewById(R.id.listview)).getRefreshableView();
        int rows = list.getCount();

        // The next page answers status 1 but has no content field at all.
        AppRun.backend().reply(WAITING, "{\"status\":1,\"detail\":\"\",\"data\":{}}");
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(400);
        }
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppRun.settle();
        // Page 1 being requested shows that the next-page load did run, so the unchanged count is
        // not simply the result of no request being sent.
        assertEquals("1", AppRun.backend().last(WAITING).params.get("page"));
        assertEquals(rows, list.getCount());
    }
}
