/*
 * Shows a paged, pull-to-refresh list of recommended channels plus a search action. onCreate wires
 * the list and sends the first request. Pulling down or reload() restarts from page 1, and
 * reaching the end of the list asks for currentPage. Each request gets its own
 * ChannelHistoryHanlder, which parses the reply, replaces or appends adapter rows, and moves
 * currentPage on only when rows arrive. A refresh bumps requestGeneration, so load-more replies
 * sent before it are dropped instead of being appended to the new list.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.ListUtils;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.SeachAndGreateChannelActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.ChannelList;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.adapter.ChannelMoreAdapter;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.tuiguangyuan.sdk.util.TextUtil;

import java.util.ArrayList;

import org.apache.http.Header;

public class ChannelMoreActivity extends BaseActionBarActivity implements View.OnClickListener, EndlessListview.PullLoadingListViewListener, PullToRefreshBase.OnRefreshListener<EndlessListview> {
    private PullToRefreshEndlessListView listView;
    private ChannelMoreAdapter adapter;

    /**
     * Next page to request. Each refresh resets it to 1, and it goes up only after a page that has
     * rows: once a refresh returns page 1 it is 2, so the next load-more asks for page 2.
     */
    private int currentPage = 1;
    public static final int PAGE_SIZE = 20;
    /**
     * Every refresh increments this. Handlers copy it when they are created, and a load-more
     * handler whose copy no longer matches throws its result away.
     */
    private int requestGeneration = 0;

    public static ChannelVisitedHistoryFragment newInstance() {
        return new ChannelVisitedHistoryFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neighborhood_frag_channel_more);
        super.iniView();

        listView = (PullToRefreshEndlessListView) findViewById(R.id.detailView);
        setTitle("更多推荐");
        adapter = new ChannelMoreAdapter(new ArrayList<>(), this);
        listView.setAdapter(adapter);

        listView.getRefreshableView().setLoadingListener(this);
        listView.setOnRefreshListener(this);
        reload();
    }

    /**
     * Adds one always-shown action item with a custom layout. The click listener is set on the
     * search_view inside that layout, so taps are handled by onClick below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem mItemChanneltag = menu.add(Menu.NONE, 1, 0, "话题");
        MenuItemCompat.setActionView(mItemChanneltag, R.layout.ab_channel_item);
        mItemChanneltag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        View clickView = mItemChanneltag.getActionView().findViewById(R.id.search_view);
        clickView.setOnClickListener(this);
        return true;
    }

    /**
     * Full reload: shows the loading view first, then sends the same first-page request a
     * pull-to-refresh sends.
     */
    @Override
    public void reload() {
        showLoadingView();
        refreshChannels();
    }

    @Override
    public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
        refreshChannels();
    }

    /**
     * Called by the endless list when it reaches its end; asks for currentPage as the last
     * successful reply left it.
     */
    @Override
    public void onLoading() {
        loadMoreChannelHistory();

    }

    /**
     * The generation is bumped before the handler is built, so this refresh's handler holds the
     * new value and older load-more handlers become stale.
     */
    private void refreshChannels() {
        requestGeneration++;
        currentPage = 1;
        NeighborhoodClient.getMoreChannels(currentPage, PAGE_SIZE, new ChannelHistoryHanlder(ChannelHistoryHanlder.REFRESH));
    }

    private void loadMoreChannelHistory() {
        NeighborhoodClient.getMoreChannels(currentPage, PAGE_SIZE, new ChannelHistoryHanlder(ChannelHistoryHanlder.LOADMORE));
    }

    /**
     * search_view opens SeachAndGreateChannelActivity with the action "seach"; other ids get only
     * the base class handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
        case R.id.search_view:
            Intent intent = new Intent(ChannelMoreActivity.this, SeachAndGreateChannelActivity.class);
            intent.setAction("seach");
            startActivity(intent);
            break;

        default:
            break;
        }
    }

    /**
     * Mode decides how a page is applied. REFRESH replaces the rows and shows the empty view when
     * none come back; LOADMORE appends rows and marks the list fully loaded when a page is empty.
     */
    private class ChannelHistoryHanlder extends AsyncHttpResponseHandler {
        public static final int REFRESH = 1;
        public static final int LOADMORE = 2;
        private int mode = REFRESH;
        /**
         * Set from the outer requestGeneration when the handler is constructed, that is, when its
         * request is sent.
         */
        private final int generation = requestGeneration;

        public ChannelHistoryHanlder(int mode) {
            super();
            this.mode = mode;
        }

        @Override
        public void onSuccess(String reqUrl, int statusCode, Header[] headers, byte[] responseBody) {
            // Only load-more replies are checked for staleness; refresh replies are always
            // applied.
            if (mode == LOADMORE && generation != requestGeneration) {
                return;
            }
            // A missing body, an unparsable envelope, a non-ok status, empty data or an unparsable
            // ChannelList all lead to the same reload view.
            if (responseBody == null) {
                showReloadView("加载失败");
            } else {
                String result = new String(responseBody);
                BaseObj resp = CommonFastjsonUtil.strToBean(result, BaseObj.class);
                if (resp == null) {
                    showReloadView("加载失败");
                } else {
                    if (!resp.isOk()) {
                        showReloadView("加载失败");
                    } else {
                        if (TextUtil.isEmpty(resp.data)) {
                            showReloadView("加载失败");
                        } else {
                            ChannelList list = CommonFastjsonUtil.strToBean(resp.data, ChannelList.class);
                            if (list == null) {
                                showReloadView("加载失败");
                            } else {
                                if (ListUtils.isEmpty(list.getContent())) {
                                    if (mode == REFRESH) {
                                        showEmptyView();
                                    } else {
                                        listView.getRefreshableView().allLoadingComplete();
                                    }
                                } else {
                                    // Moves past the page just received. resetAllLoadingComplete
                                    // turns loading back on after an earlier empty page had ended
                                    // it.
                                    currentPage++;
                                    showNormalView();
                                    listView.getRefreshableView().resetAllLoadingComplete();
                                    if (mode == REFRESH) {
                                        adapter.refresh(list.getContent());
                                    } else {
                                        adapter.load(list.getContent());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(String reqUrl, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            showReloadView("加载失败");

        }

        /**
         * Stops both the list footer's loading state and the pull-to-refresh header when the
         * request ends. This also runs for stale load-more replies that onSuccess dropped.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            listView.getRefreshableView().loadingCompleted();
            listView.onRefreshComplete();
        }

    }

}
