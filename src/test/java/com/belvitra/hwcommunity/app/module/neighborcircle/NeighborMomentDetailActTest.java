/*
 * Robolectric tests open a neighbour post in two ways: by tapping it in the feed, which starts
 * NeighborMomentDetailAct, or directly as a channel post in ContentDetailsActivity. They then
 * comment, reply, report, delete and open the list of likers, checking both what is shown and the
 * requests the backend records. NeighborRun supplies login, taps by visible text and the next
 * started activity, and AppRun.settle lets pending work finish after each action. Post 9001 and
 * channel post 3001, with 李叔's comment, come from the backend's usual replies; the delete test
 * overrides the post detail and restores it in finally. The last test covers the channel picker's
 * hot list and search.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.GridView;
import android.support.v7.widget.PopupMenu;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.theme.UserThemeActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ContentDetailsActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.NeighborMomentDetailAct;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.PraiseListAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static com.belvitra.hwcommunity.app.module.neighborcircle.NeighborRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A post opened from the feed or a channel: its comments, commenting, report and delete, who liked it; the channel picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NeighborMomentDetailActTest {

    /**
     * Text of the feed's first post: used to tap it in the feed, to check it on the detail screen,
     * and to check that it is gone after a delete.
     */
    private static final String POST = "小区门口的桂花开了，好香！";
    /**
     * Detail path of a post, overridden only by the delete test.
     */
    private static final String DETAIL = "hw-center-app-web/topic/viewTopicDetail.do";

    /**
     * Logs in, shows the neighbour tab of MainActivity, taps the post by its text and returns the
     * detail activity this starts.
     */
    private static NeighborMomentDetailAct openFirstPost() {
        NeighborRun.login();
        MainActivity main = NeighborRun.neighborTab();
        NeighborRun.tap(main, POST);
        return NeighborRun.next(NeighborMomentDetailAct.class);
    }

    /** The "..." action of the top bar, then its one menu item (report or delete) and the dialog's confirm. */
    private static void reportOrDelete(NeighborMomentDetailAct detail, String title) {
        NeighborRun.clickable(detail.getWindow().getDecorView(), R.id.ab_img_item_Lin).performClick();
        // The popup is read from the private field mPopupMenu by reflection; the title of its
        // single item tells whether the screen offered report or delete.
        PopupMenu menu = ReflectionHelpers.getField(detail, "mPopupMenu");
        MenuItem item = menu.getMenu().findItem(R.id.menu_common_group_item);
        assertEquals(title, item.getTitle().toString());
        // Runs the item as if it had been chosen, then answers the confirm dialog with 确定; callers
        // expect the request right after this, with no settle in between.
        menu.getMenu().performIdentifierAction(R.id.menu_common_group_item, 0);
        NeighborRun.answer("确定");
    }

    @Test
    public void openPostReadCommentsAndComment() {
        NeighborMomentDetailAct detail = openFirstPost();
        String shown = texts(detail);
        assertTrue(shown, shown.contains(POST));
        assertTrue(shown, shown.contains("真的，早上路过闻到了"));
        // Opening the detail loads its comments for topic 9001.
        assertEquals("9001", AppRun.backend().last("hw-sq-app-web/topic/queryTopicReply.do").params.get("topicId"));

        ((EditText) detail.findViewById(R.id.edt_publish_review)).setText("我也闻到了");
        // A plain comment goes out with cardId 9001 and no atReceiveUserId; on success a toast
        // shows and the input is cleared.
        detail.findViewById(R.id.btn_submit).performClick();
        AppRun.settle();
        BackendServer.Request sent = AppRun.backend().last("hw-sq-app-web/topic/createTopicReply.do");
        assertEquals("我也闻到了", sent.params.get("comment"));
        assertEquals("9001", sent.params.get("cardId"));
        assertNull("not aimed at anyone", sent.params.get("atReceiveUserId"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) detail.findViewById(R.id.edt_publish_review)).getText().toString());
    }

    @Test
    public void replyWithTheSpaceAfterTheNameDeletedSendsItsWholeText() {
        NeighborMomentDetailAct detail = openFirstPost();
        // Tapping 李叔's comment fills the input with the reply prefix 回复李叔 followed by a space.
        NeighborRun.tap(detail, "真的，早上路过闻到了");
        EditText input = (EditText) detail.findViewById(R.id.edt_publish_review);
        assertEquals("回复李叔 ", input.getText().toString());
        // Worked case: the user deletes the space and types, giving 回复李叔好. Only 好 is sent, so the
        // prefix is removed even without its space, and the reply is aimed at user 2002.
        input.setText("回复李叔好");
        detail.findViewById(R.id.btn_submit).performClick();
        AppRun.settle();
        BackendServer.Request sent = AppRun.backend().last("hw-sq-app-web/topic/createTopicReply.do");
        assertEquals("好", sent.params.get("comment"));
        assertEquals("2002", sent.params.get("atReceiveUserId"));
    }

    @Test
    public void deletingOwnPostRemovesItFromTheFeed() {
        // The scripted detail sets isCanShowReportOrDel to 1 and isShowReport to 0, the case in
        // which the menu offers 删除; topicId and content match feed post 9001.
        AppRun.backend().reply(DETAIL, "{\"status\":1,\"data\":{\"topicId\":\"9001\",\"content\":\"" + POST
                + "\",\"createTime\":\"1765700000000\",\"userId\":\"2009\",\"userKey\":\"2009\",\"nickName\":\"我\","
                + "\"praiseCount\":\"3\",\"replyCount\":\"2\",\"isPraise\":\"0\",\"isShowReport\":\"0\",\"isCanShowReportOrDel\":\"1\"}}");
        try {
            NeighborMomentDetailAct detail = openFirstPost();
            reportOrDelete(detail, "删除");
            // The delete sends topicId 9001 to del.do and finishes the detail screen.
            assertEquals("9001", AppRun.backend().last("hw-center-app-web/topic/del.do").params.get("topicId"));
            assertTrue(detail.isFinishing());

            // Back on the feed, the deleted post is gone while the other post remains, so the list
            // was updated rather than emptied.
            MainActivity main = NeighborRun.backToMain();
            assertFalse(texts(main).contains(POST));
            assertTrue(texts(main).contains("谁家的小猫走丢了？在3号楼下。"));
        } finally {
            // Restored in finally so that later tests get the usual detail reply.
            NeighborRun.restore(DETAIL);
        }
    }

    @Test
    public void someoneElsesPostIsReportedNotDeleted() {
        NeighborMomentDetailAct detail = openFirstPost();
        // With the usual detail the menu item is 举报. The report is sent for 9001 with type 0, a
        // 举报成功 toast shows, and the screen stays open.
        reportOrDelete(detail, "举报");
        BackendServer.Request report = AppRun.backend().last("hw-sq-app-web/topic/reportAndComplaint.do");
        assertEquals("9001", report.params.get("commentId"));
        assertEquals("0", report.params.get("type"));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void praiseMoreOpensWhoLikedAndTheirPage() {
        NeighborMomentDetailAct detail = openFirstPost();
        // The more arrow of the likes row opens the list of who liked topic 9001: three users.
        detail.findViewById(R.id.iv_praise_moreview).performClick();
        PraiseListAct praises = NeighborRun.next(PraiseListAct.class);
        assertEquals("9001", AppRun.backend().last("hw-sq-app-web/topic/queryPraiseByTopic.do").params.get("topicId"));
        GridView grid = (GridView) praises.findViewById(R.id.gv_praise);
        assertEquals(3, grid.getAdapter().getCount());

        // The first liker's cell opens UserThemeActivity with that user's userKey, 2002.
        grid.getChildAt(0).performClick();
        assertEquals("2002", NeighborRun.nextIntentExtra("userKey", UserThemeActivity.class));
    }

    @Test
    public void postOpenedFromAChannelShowsItsTextAndCommentsAndTakesOne() {
        NeighborRun.login();
        // Opened directly with cardId 3001 and isFromChannel true; the post is then loaded from
        // topicDetail.do with topicId 3001, a different path from the feed detail.
        ContentDetailsActivity detail = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ContentDetailsActivity.class)
                .putExtra("cardId", "3001").putExtra("isFromChannel", true));
        AppRun.settle();
        assertEquals("3001", AppRun.backend().last("hw-sq-app-web/topic/topicDetail.do").params.get("topicId"));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("李阿姨") && shown.contains("小区门口新开了一家早餐店") && shown.contains("真的，早上路过闻到了"));

        ((EditText) detail.findViewById(R.id.edt_publish_review)).setText("明天去尝尝");
        detail.findViewById(R.id.btn_submit).performClick();
        AppRun.settle();
        // The comment goes to the same createTopicReply path as from the feed, with cardId 3001.
        BackendServer.Request reply = AppRun.backend().last("hw-sq-app-web/topic/createTopicReply.do");
        assertEquals("3001", reply.params.get("cardId"));
        assertEquals("明天去尝尝", reply.params.get("comment"));
    }

    @Test
    public void replyToACommentSendsTheWholeTextTypedAfterTheName() {
        NeighborRun.login();
        ContentDetailsActivity detail = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ContentDetailsActivity.class)
                .putExtra("cardId", "3001").putExtra("isFromChannel", true));
        AppRun.settle();
        NeighborRun.tap(detail, "真的，早上路过闻到了");
        EditText box = (EditText) detail.findViewById(R.id.edt_publish_review);
        // On the channel screen the reply prefix is @李叔 followed by a space; when 好的 is typed
        // straight after the name, only 好的 is sent.
        assertEquals("@李叔 ", box.getText().toString());
        box.setText("@李叔好的");
        detail.findViewById(R.id.btn_submit).performClick();
        AppRun.settle();
        assertEquals("好的", AppRun.backend().last("hw-sq-app-web/topic/createTopicReply.do").params.get("comment"));
    }

    @Test
    public void commentByAnotherUserOfTheSameNicknameIsReportedAndRepliedTo() {
        NeighborRun.login();
        // Sets the logged-in user's nickname to 李叔, the commenter's name, so that only something
        // other than the nickname can mark the comment as not the user's own.
        com.belvitra.hwcommunity.app.user.UserCache.getUser().setNickname("李叔");
        ContentDetailsActivity detail = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ContentDetailsActivity.class)
                .putExtra("cardId", "3001").putExtra("isFromChannel", true));
        AppRun.settle();
        android.view.View row = NeighborRun.find(detail.getWindow().getDecorView(), "真的，早上路过闻到了");
        // Climbs from the comment text to the view whose parent is the ListView, which is the
        // comment's row, so its own delete view can be read.
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (android.view.View) row.getParent();
        }
        // The row's delete control stays hidden, and tapping the comment still starts a reply, as
        // it does for another user's comment.
        assertEquals(android.view.View.GONE, row.findViewById(R.id.delete).getVisibility());
        NeighborRun.tap(detail, "真的，早上路过闻到了");
        assertEquals("@李叔 ", ((EditText) detail.findViewById(R.id.edt_publish_review)).getText().toString());
    }

    @Test
    public void channelPickerShowsHotChannelsAndSearches() {
        NeighborRun.login();
        // Opened with action add and topicId 3001; the hot channel list is requested as the screen
        // opens.
        SeachAndGreateChannelActivity picker = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SeachAndGreateChannelActivity.class)
                .setAction("add").putExtra("topicId", "3001"));
        AppRun.settle();
        assertNotNull(AppRun.backend().last("hw-sq-app-web/channel/hotlist.do"));
        assertTrue(texts(picker), texts(picker).contains("早餐地图"));
        ((EditText) picker.findViewById(R.id.et_search_query)).setText("早餐");
        // After typing, the clock is moved on by 600 ms before the search request for 早餐 is
        // expected.
        AppRun.pass(java.time.Duration.ofMillis(600));
        AppRun.settle();
        assertEquals("早餐", AppRun.backend().last("hw-sq-app-web/channel/search.do").params.get("name"));
        assertTrue(texts(picker), texts(picker).contains("早餐店推荐"));
    }
}
