/*
 * Robolectric tests of the cut-price history screen. They check that the bargain list's history
 * button opens it, that past rounds load with the signed-in key, and that the my-entries tab lists
 * entries whose rows open a detail screen chosen by each entry's status. The helper tapMyEntry
 * opens the screen, switches tab, builds and clicks a row and returns the next started intent.
 * Other test classes reuse it and the path constants. Each test signs in first and restores the
 * three changed paths afterwards.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Intent;
import android.widget.ListView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.nominlimit.list.NoMinLimitListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Past cut-price rounds and my entries: reached from the bargain list's "历史" button. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    static final String HISTORY = "hw-cut-app-web/cutProduct/showCutFinishHistoryList.do";
    static final String MY_JOIN = "hw-cut-app-web/cutProduct/showJoinCutListByUser.do";
    static final String DETAIL = "hw-cut-app-web/cutProduct/myCutDetail.do";
    /**
     * Only counted here, never given a reply, so it needs no restore.
     */
    static final String END_TIME = "hw-cut-app-web/cutProduct/showCutProductDistanceEndTime.do";

    @Before
    public void setUp() {
        // Signs in the user whose key k1 is later expected as the history request's key parameter.
        ServiceRun.signedIn();
    }

    @After
    public void tearDown() {
        ServiceRun.restore(HISTORY);
        ServiceRun.restore(MY_JOIN);
        ServiceRun.restore(DETAIL);
    }

    /** Opens the history screen, switches to my entries and taps the row: the screen the row opens. */
    static Intent tapMyEntry(int row) {
        HistoryActivity history = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        AppRun.settle();
        // Switches to the my-entries tab, whose rows live in the separate join_pull list.
        history.findViewById(R.id.tv_my_join).performClick();
        AppRun.settle();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshEndlessListView)
                history.findViewById(R.id.join_pull)).getRefreshableView();
        // The adapter position is offset by the header count. The row view is built fresh by
        // getView and is not attached to the list, so only a click listener set on the row itself
        // can react to this click.
        list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).performClick();
        // Null when the tap started nothing, which entryWithoutStateOpensNothing relies on.
        return AppRun.nextStarted();
    }

    @Test
    public void historyButtonShowsPastRoundsThenMyEntriesAndTheirDetail() {
        NoMinLimitListActivity bargains = Robolectric.buildActivity(NoMinLimitListActivity.class).setup().get();
        AppRun.settle();
        // Finds the first shown view with this exact text by a depth-first walk of the window's
        // views.
        ServiceRun.withText(bargains.getWindow().getDecorView(), "历史").performClick();
        Intent next = AppRun.nextStarted();
        assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());

        HistoryActivity history = AppRun.open(next);
        AppRun.settle();
        // The key parameter must equal the key of the user that signedIn stored.
        assertEquals("k1", AppRun.backend().last(HISTORY).params.get("key"));
        assertTrue(AppRun.texts(history).containsAll(Arrays.asList("电动牙刷", "收到了, 很好用")));

        history.findViewById(R.id.tv_my_join).performClick();
        AppRun.settle();
        List<String> texts = AppRun.texts(history);
        // The message is every text on screen, so a failure shows what was actually rendered.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("智能电饭煲", "等待开奖", "蓝牙音箱", "已开奖", "已中奖")));
        // The past-rounds text must be gone once the other tab is shown.
        assertTrue(!texts.contains("收到了, 很好用"));

        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshEndlessListView)
                history.findViewById(R.id.join_pull)).getRefreshableView();
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent wait = AppRun.nextStarted();
        assertEquals(HistoryWaitActivity.class.getName(), wait.getComponent().getClassName());
        HistoryWaitActivity detail = AppRun.open(wait);
        AppRun.settle();
        // The tapped first entry's product id must reach the detail request as productId.
        assertEquals("801", AppRun.backend().last(DETAIL).params.get("productId"));
        assertTrue(AppRun.texts(detail).containsAll(Arrays.asList("智能电饭煲", "最低唯一价", "¥3.27")));
    }

    @Test
    public void waitingEntryWithNoPricesYetIsShownWithItsCountdown() {
        // A successful detail with an empty price list: the screen must still open and ask for the
        // end time.
        AppRun.backend().reply(DETAIL, "{\"status\":1,\"detail\":\"\",\"data\":{\"cutLowGuessPriceAssembleDtoList\":[]}}");
        // Counted before opening, so the detail screen must raise it by exactly one.
        int asked = ServiceRun.sent(END_TIME);
        HistoryWaitActivity detail = AppRun.open(tapMyEntry(0));
        AppRun.settle();
        assertEquals(asked + 1, ServiceRun.sent(END_TIME));
        assertTrue(AppRun.texts(detail).contains("智能电饭煲"));
    }

    @Test
    public void eachEntryOpensTheScreenOfItsState() {
        // Row template filled with productId, a name suffix and productStatus; each row uses the
        // same number for its name and status.
        String row = "{\"productId\":\"%s\",\"productName\":\"p%s\",\"productStatus\":\"%s\",\"guessCount\":\"1\"}";
        AppRun.backend().reply(MY_JOIN, "{\"status\":1,\"detail\":\"\",\"data\":{\"content\":["
                + String.format(row, "", "0", "0") + "," + String.format(row, "812", "2", "2") + ","
                + String.format(row, "813", "3", "3") + "," + String.format(row, "814", "4", "4") + ","
                + String.format(row, "815", "5", "5") + "]}}");
        // Expected screens row by row: status 0, 2 and 4 open the overdue screen, 3 opens the
        // lottery screen and 5 opens the winning screen. Row 0 has an empty productId, yet its
        // intent must carry "-99".
        Class<?>[] expected = {HistoryOverdueActivity.class, HistoryOverdueActivity.class, HistoryLottery.class,
                HistoryOverdueActivity.class, HistoryWiningActivity.class};
        String[] ids = {"-99", "812", "813", "814", "815"};
        for (int i = 0; i < expected.length; i++) {
            // Each pass reopens the history screen, so every tap works on a freshly loaded list.
            Intent next = tapMyEntry(i);
            assertEquals(expected[i].getName(), next.getComponent().getClassName());
            assertEquals(ids[i], next.getStringExtra("id"));
        }
    }

    @Test
    public void entryWithoutStateOpensNothing() {
        AppRun.backend().reply(MY_JOIN, "{\"status\":1,\"detail\":\"\",\"data\":{\"content\":["
                + "{\"productId\":\"816\",\"productName\":\"p6\",\"guessCount\":\"1\"}]}}");
        assertNull(tapMyEntry(0));
    }

    @Test
    public void refusedOrEmptyListsSayWhy() {
        // A refused history reply: its detail text must be shown on screen.
        AppRun.backend().reply(HISTORY, "{\"status\":0,\"detail\":\"活动维护中\"}");
        // A successful but empty entry list must show the empty-data text instead.
        AppRun.backend().reply(MY_JOIN, "{\"status\":1,\"detail\":\"\",\"data\":{\"content\":[]}}");
        HistoryActivity history = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        AppRun.settle();
        assertTrue(AppRun.texts(history).contains("活动维护中"));
        history.findViewById(R.id.tv_my_join).performClick();
        AppRun.settle();
        assertTrue(AppRun.texts(history).contains("暂无数据"));
    }
}
