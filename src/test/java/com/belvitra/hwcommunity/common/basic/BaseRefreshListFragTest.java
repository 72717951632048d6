/*
 * Checks BaseRefreshListFrag through the EventListFragment held by MyEventListAct. After a first
 * page of ten events, a failed reply (status 0) to the page "1" request stops further next-page
 * requests. A pull (REFRESHING) then asks page "0", after which reaching the end asks page "1"
 * again. Replies for LIST are queued on AppRun's backend before each step, and the default JSON
 * file is restored after the test.
 */
package com.belvitra.hwcommunity.common.basic;

import android.content.Intent;
import android.widget.AbsListView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.event.ui.EventListFragment;
import com.belvitra.hwcommunity.app.module.event.ui.MyEventListAct;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The list callbacks of BaseRefreshListFrag (on the "my events" list): a failed next page ends
 * loading, a pull asks page 0 again and loads on.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRefreshListFragTest {

    private static final String LIST = "hw-sq-app-web/activity/queryParticipateActivityPage.do";

    @After
    public void restoreReply() throws Exception {
        AppRun.backend().reply(LIST, new String(Files.readAllBytes(
                Paths.get("stubs/server/data", LIST + ".json")), StandardCharsets.UTF_8));
    }

    /**
     * Builds count events with activityIds from 6000 upward; for example, page(2) gives 6000 and
     * 6001, both with activityStatus and activityFee fixed at 0.
     */
    private static String page(int count) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < count; i++) {
            items.append(i == 0 ? "" : ",").append("{\"activityId\":").append(6000 + i)
                    .append(",\"activityName\":\"活动").append(i).append("\",\"activityStatus\":0,\"activityFee\":0}");
        }
        return "{\"status\":1,\"detail\":\"\",\"data\":{\"content\":[" + items + "]}}";
    }

    /**
     * Scrolls to the end, reports idle, then settles so that any request the idle event starts is
     * counted. It returns the total number of requests sent, so two calls can be compared.
     */
    private static int scrollToEndAndCount(EndlessListview list) {
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(400);
        }
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppRun.settle();
        return AppRun.backend().requests().size();
    }

    @Test
    public void failedNextPageEndsLoadingUntilAPull() {
        AppRun.backend().reply(LIST, page(10));
        MyEventListAct screen = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MyEventListAct.class));
        // The fragment is found by the id of the screen's frame layout; the cast throws
        // ClassCastException if another fragment type sits there.
        EventListFragment events = (EventListFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.commen_framelayout_fl);
        assertTrue(AppRun.until(() -> events.getmAdapter().getCount() == 10, 10000));
        EndlessListview list = events.getmPullToRefreshEndlessListView().getRefreshableView();

        // A status 0 reply with a detail message; the next request to LIST gets it.
        AppRun.backend().reply(LIST, "{\"status\":0,\"detail\":\"系统繁忙\"}");
        int sent = scrollToEndAndCount(list);
        assertEquals("1", AppRun.backend().last(LIST).params.get("page"));
        // The count from the first scroll already includes the failed page-1 request, so an equal
        // count after the second scroll means no request was sent.
        assertEquals("a failed page ends loading", sent, scrollToEndAndCount(list));

        AppRun.backend().reply(LIST, page(10));
        events.getmPullToRefreshEndlessListView().setState(PullToRefreshBase.State.REFRESHING);
        AppRun.settle();
        assertEquals("0", AppRun.backend().last(LIST).params.get("page"));
        // Asking page "1" here shows that the pull cleared the stop the failed page had caused.
        scrollToEndAndCount(list);
        assertEquals("a pull loads on again", "1", AppRun.backend().last(LIST).params.get("page"));
    }
}
