/*
 * Drives PropertyAnnouncementAct's list through AppRun's scripted backend to check paging. Opening
 * the screen asks page "0". Scrolling to the end and reporting the list idle asks the next page.
 * After a full page of ten rows, a short page of three stops further requests. Setting the pull
 * view to REFRESHING asks page "0" again and replaces the rows. Each step first queues the reply
 * for LIST with page(), and restoreReply puts the default reply back after every test. A second
 * test hands an empty list straight to refresh and checks that the pull view leaves its refreshing
 * state.
 */
package com.belvitra.hwcommunity.common.basic;

import android.content.Intent;
import android.widget.AbsListView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.app.module.property.propertyindex.PropertyAnnouncementAct;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The list callbacks of BaseRefreshListAct (on the property announcement list): opening and a pull
 * ask page 0, reaching the end asks the next page, a short page ends loading.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRefreshListActTest {

    /**
     * LIST serves both as the key for queued replies and as the path whose last request is read;
     * the default reply's file is this path plus ".json" under stubs/server/data.
     */
    private static final String LIST = "hw-center-app-web/wy/queryTenementList.do";

    @After
    public void restoreReply() throws Exception {
        // The tests replace the reply for LIST with generated pages, so the reply read from the
        // JSON file is set again here.
        AppRun.backend().reply(LIST, new String(Files.readAllBytes(
                Paths.get("stubs/server/data", LIST + ".json")), StandardCharsets.UTF_8));
    }

    /**
     * Builds a success reply (status 1) whose data.content holds count items numbered from first;
     * for example, page(11, 3) gives topicIds "11", "12" and "13". The comma is written before
     * every item except the first, so the array stays valid JSON.
     */
    private static String page(int first, int count) {
        StringBuilder items = new StringBuilder();
        for (int i = first; i < first + count; i++) {
            items.append(i == first ? "" : ",").append("{\"topicId\":\"").append(i)
                    .append("\",\"content\":\"公告").append(i).append("\",\"createTime\":\"1765800000000\"}");
        }
        return "{\"status\":1,\"detail\":\"\",\"data\":{\"content\":[" + items + "]}}";
    }

    /** The user stops scrolling with the last row in view. */
    private static void scrollToEnd(EndlessListview list) {
        // Scrolls 400 pixels at a time until the last row is visible, at most 20 times, so a list
        // that cannot scroll further cannot loop forever.
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(400);
        }
        // The scrolling alone is not what the test relies on: this idle report, made with the last
        // row in view, is the event expected to start the next-page request.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Settling first lets pending requests go out before the "page" parameter of the latest LIST
     * request is read.
     */
    private static String lastPageAsked() {
        AppRun.settle();
        return AppRun.backend().last(LIST).params.get("page");
    }

    @Test
    public void refreshAsksFirstPageLoadMoreTheNextUntilAShortPage() {
        // A full page of ten rows, so reaching the end must ask for more.
        AppRun.backend().reply(LIST, page(1, 10));
        PropertyAnnouncementAct screen = AppRun.open(new Intent(RuntimeEnvironment.getApplication(),
                PropertyAnnouncementAct.class));
        assertEquals("0", lastPageAsked());
        assertTrue(AppRun.until(() -> screen.getmAdapter().getCount() == 10, 5000));
        EndlessListview list = screen.getmPullToRefreshEndlessListView().getRefreshableView();

        // Only three rows, giving 13 in all; this short page is what must end loading below.
        AppRun.backend().reply(LIST, page(11, 3));
        scrollToEnd(list);
        assertEquals("1", lastPageAsked());
        assertTrue(AppRun.until(() -> screen.getmAdapter().getCount() == 13, 5000));

        // The request count is taken before scrolling again; an equal count afterwards shows that
        // no further page was asked.
        int sent = AppRun.backend().requests().size();
        scrollToEnd(list);
        AppRun.settle();
        assertEquals("a short page ends loading", sent, AppRun.backend().requests().size());

        AppRun.backend().reply(LIST, page(1, 10));
        // Setting REFRESHING directly plays the pull: the list must drop back to the 10 rows of
        // page(1, 10) rather than grow past 13.
        screen.getmPullToRefreshEndlessListView().setState(PullToRefreshBase.State.REFRESHING);
        assertTrue(AppRun.until(() -> screen.getmAdapter().getCount() == 10, 5000));
        assertEquals("0", lastPageAsked());
    }

    @Test
    public void anEmptyPageHandedToRefreshEndsThePull() {
        PropertyAnnouncementAct screen = AppRun.open(new Intent(RuntimeEnvironment.getApplication(),
                PropertyAnnouncementAct.class));
        AppRun.settle();
        screen.getmPullToRefreshEndlessListView().setState(PullToRefreshBase.State.REFRESHING);
        // Even with nothing to show, refresh must end the pull.
        screen.refresh(new ArrayList<>());
        assertFalse(screen.getmPullToRefreshEndlessListView().isRefreshing());
    }
}
