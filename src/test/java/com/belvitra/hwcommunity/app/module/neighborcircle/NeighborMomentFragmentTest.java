/*
 * Robolectric tests on the neighbour tab of MainActivity cover the feed's first page, its
 * unread-messages header, the guest path to login, and likes, both sent online and queued offline.
 * Requests are read back from the list that AppRun.backend() records. praises counts the likes of
 * post 9001 made after a given index, so only likes from a chosen point in a test are counted. The
 * offline test switches the network off through the shadow ConnectivityManager and taps likes. It
 * then puts the saved network info back and sends a connectivity broadcast so the queued tasks are
 * replayed.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.module.login_register.login.LoginManagerAct;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.DynamicMessageAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import server.BackendServer;

import static com.belvitra.hwcommunity.app.module.neighborcircle.NeighborRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The third tab: the neighbour feed, its unread header, and likes (also while offline). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NeighborMomentFragmentTest {

    private static final String INDEX = "hw-center-app-web/topic/v200/index.do";
    private static final String PRAISE = "hw-sq-app-web/topic/praise.do";

    /** Likes of post 9001 the backend got since the request with this index. */
    private static int praises(int since) {
        // Scans the recorded requests from index since to the end; when since equals the list size
        // the range is empty and the result is 0. Example: since 10 with two matching likes after
        // it gives 2.
        int n = 0;
        List<BackendServer.Request> all = AppRun.backend().requests();
        for (BackendServer.Request r : all.subList(since, all.size())) {
            if (r.path.equals(PRAISE) && "9001".equals(r.params.get("topicId"))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void feedShowsPostsAndOpensUnreadMessages() {
        NeighborRun.login();
        MainActivity main = NeighborRun.neighborTab();

        String shown = texts(main);
        assertTrue(shown, shown.contains("小区门口的桂花开了，好香！"));
        assertTrue(shown, shown.contains("谁家的小猫走丢了？在3号楼下。"));
        assertTrue(shown, shown.contains("翠苑一区"));
        // The feed is loaded from page 0.
        assertEquals("0", AppRun.backend().last(INDEX).params.get("page"));
        assertTrue("unread count goes to the header", shown.contains("2条新消息"));

        // Tapping the header opens the unread messages, requested with isRead 0, and afterwards
        // the header is gone from the feed.
        NeighborRun.tap(main, "2条新消息");
        DynamicMessageAct messages = NeighborRun.next(DynamicMessageAct.class);
        assertTrue(texts(messages).contains("真的，早上路过闻到了"));
        assertEquals("unread ones", "0", AppRun.backend().last("hw-center-app-web/topic/myRelationList1.do").params.get("isRead"));
        assertFalse(texts(main).contains("2条新消息"));
    }

    @Test
    public void guestIsSentToLoginInsteadOfPublishing() {
        // Logged in with argument 3 instead of the default; in this session 发布 starts the login
        // screen, not the publish screen.
        NeighborRun.login(3);
        MainActivity main = NeighborRun.neighborTab();
        NeighborRun.tap(main, "发布");
        Intent next = AppRun.nextStarted();
        assertEquals(LoginManagerAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void likeIsSentAndWhileOfflineQueuedUntilTheNetworkReturns() {
        NeighborRun.login();
        MainActivity main = NeighborRun.neighborTab();

        NeighborRun.tap(main, "3");   // the first post's like, 3 likes
        // The like goes to praise.do with topicId 9001 and type 1, and the count then reads 4.
        BackendServer.Request like = AppRun.backend().last(PRAISE);
        assertNotNull(like);
        assertEquals("9001", like.params.get("topicId"));
        assertEquals("1", like.params.get("type"));
        assertTrue(texts(main).contains(" 4"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline part.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Index of the first request made while offline, passed to praises.
        int sent = AppRun.backend().requests().size();
        NeighborRun.tap(main, "4");   // unlike, offline
        NeighborRun.tap(main, "3");   // like again, offline
        NeighborRun.tap(main, "4");   // unlike again: the same task as the first, kept once
        assertEquals("nothing sent offline", 0, praises(sent));
        // getPraiseValueInSharedPreferences holds the queue: two entries after three offline taps.
        assertEquals(2, MyApplication.getPraiseValueInSharedPreferences().size());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The connectivity broadcast after the network is restored is what replays the queue: both
        // tasks are sent, and the stored praiseTask list is left empty.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.settle();
        assertEquals("both queued tasks replayed", 2, praises(sent));
        assertEquals("[]", AppPref.getValueInSharedPreferences(MyApplication.getInstance(), "PRAISE", "praiseTask"));
    }
}
