/*
 * Shows one channel's posts as a pull-to-refresh list that loads more pages as the user scrolls,
 * with an optional clickable banner above it. Pulling down and each onRefresh overload reset page
 * to 0 and call refresh(); reaching the list end calls load(); both send the request through
 * ChannelContentListResponseHandler, whose mode decides whether results replace or extend the
 * adapter. That handler also advances page, shows or replaces the banner header, and marks the end
 * of the list when a page comes back short. Returning from the publish or detail screen with the
 * "infoChange" action, or deleting a post, triggers a fresh refresh.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.dynamic.DynamicHelpe;
import com.belvitra.hwcommunity.app.module.neighborcircle.PublishContentActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.Channel;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.ChannelContentListRespData;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.ChannelThemeBean;
import com.belvitra.hwcommunity.app.module.neighborcircle.common.RequestCodeConstant;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.adapter.ChannelThemeAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.WebActivity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.AudioHelper;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.UniversalImageLoader;
import com.belvitra.hwcommunity.common.widget.TopCircleImage;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.tuiguangyuan.sdk.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ChannelThemeActivity extends BaseActionBarActivity {
    /**
     * Request code for the publish screen; its result reaches the else branch of onActivityResult,
     * which refreshes on the "infoChange" action.
     */
    public static final int REQUEST_PUBLISH_CONTENT = 1;

    private ChannelThemeAdapter adapter;
    private PullToRefreshEndlessListView listview;
    /**
     * Next page index for load(); set to 1 after a successful refresh and to the server's page
     * number plus one after each successful load.
     */
    private int page = 0;
    private String channelId = "";
    private String title = "";
    private MenuItem menuItem;
    private View topBannerHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_theme);
        // Both extras come from the launching intent; the channel id is sent with every list
        // request and the title is shown and passed on when publishing.
        channelId = getIntent().getStringExtra("channelId");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        initView();
        initData();
        // Order matters: initView creates the list and adapter and initData attaches the listeners
        // before the first request is sent.
        onRefresh();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a publish item shown as a custom action view; only that view's post button is
        // wired, and it calls postMoment().
        menuItem = menu.add(Menu.NONE, 1, Menu.NONE, "发布");
        MenuItemCompat.setActionView(menuItem, R.layout.neighborhood_menuitem_post_moment);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        View post = menuItem.getActionView().findViewById(R.id.post);
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                postMoment();

            }
        });
        return true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any recorded audio still playing when the screen leaves the foreground.
        AudioHelper audioHelper = AudioHelper
                .newInstance(this);
        audioHelper.stopPlayRecordAudio(true);

    }

    private void initView() {
        super.iniView();

        listview = (PullToRefreshEndlessListView) findViewById(R.id.listview);
        // Blank footer 56 dp tall (one_dp multiplied by 56) so the last row is not flush with the
        // bottom edge.
        View sdasd = new View(this);
        int oneDp = getResources().getDimensionPixelOffset(R.dimen.one_dp);
        sdasd.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, oneDp * 56));

        listview.getRefreshableView().addFooterView(sdasd);


        adapter = new ChannelThemeAdapter(new ArrayList<ChannelThemeBean>(), this, this, false);
        // Wraps the real adapter so rows animate in from the bottom, starting 300 ms after the
        // list first lays out; adapter.refresh and adapter.load still go to the inner adapter.
        SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
        swingBottomInAnimationAdapter.setAbsListView(listview.getRefreshableView());
        assert swingBottomInAnimationAdapter.getViewAnimator() != null;
        swingBottomInAnimationAdapter.getViewAnimator().setInitialDelayMillis(300);
        listview.setAdapter(swingBottomInAnimationAdapter);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void initData() {

        // Reaching the list end asks for the page held in page; loadingCompleted in onFinish
        // re-arms this trigger.
        listview.getRefreshableView().setLoadingListener(new EndlessListview.PullLoadingListViewListener() {
            @Override
            public void onLoading() {
                load();
            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>() {
            @Override
            public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
                // Pull-down sets the last-updated label to the current date and time, then
                // restarts from page 0.
                String label = DateUtils.formatDateTime(
                        ChannelThemeActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                page = 0;
                refresh();
            }
        });
        showLoadingView();

    }

    public void loadNext() {
        load();
    }

    private void refresh() {
        // Always asks for page 0 regardless of the page field, so a refresh never depends on how
        // far the user scrolled.
        NeighborhoodClient.getChannelContentList(channelId, 0, ResponseConstants.COMMON_LIST_PAGE_SIZE, new ChannelContentListResponseHandler(ChannelContentListResponseHandler.REFRESH));
    }

    private void load() {
        NeighborhoodClient.getChannelContentList(channelId, page, ResponseConstants.COMMON_LIST_PAGE_SIZE, new ChannelContentListResponseHandler(ChannelContentListResponseHandler.LOAD));
    }

    /**
     * Parses a channel content list response; mode REFRESH replaces the adapter's rows and LOAD
     * appends to them.
     */
    private class ChannelContentListResponseHandler extends AsyncHttpResponseHandler {
        private int mode = REFRESH;
        public static final int REFRESH = 1;
        public static final int LOAD = 2;

        public ChannelContentListResponseHandler(int mode) {
            this.mode = mode;
        }

        @Override
        public void onSuccess(String reqUrl, int statusCode, Header[] headers,
                              byte[] responseBody) {
            // Each validation stage first shows the reload view, so if a later check fails that is
            // what stays on screen; only a fully parsed response replaces it with the list, an
            // empty view or a toast.
            if (responseBody != null) {
                showReloadView("请求失败");
                BaseObj resp = CommonFastjsonUtil.strToBean(
                        new String(responseBody), BaseObj.class);
                if (resp != null) {
                    showReloadView("请求失败");
                    if (resp.isOk()) {
                        showReloadView("请求失败");
                        if (!TextUtil.isEmpty(resp.data)) {
                            showReloadView("请求失败");
                            ChannelContentListRespData data = CommonFastjsonUtil
                                    .strToBean(resp.data, ChannelContentListRespData.class);
                            if (data != null) {
                                showReloadView("请求失败");
                                // The banner is refreshed on every successful response, including
                                // loads of later pages.
                                showTopBanner(data.getBannerIcon(), data.getBannerUrl());
                                List<ChannelThemeBean> channelContentList = data
                                        .getTopicList().getContent();
                                if (mode == REFRESH) {
                                    // An empty first page shows the no-data view instead of the
                                    // list.
                                    if (channelContentList.size() > 0) {
                                        showNormalView();
                                        adapter.refresh(channelContentList);
                                        page = 1;
                                    } else {
                                        showEmptyViewNoData("暂无数据");
                                    }
                                } else if (mode == LOAD) {

                                    if (channelContentList.size() > 0) {
                                        showNormalView();
                                        adapter.load(channelContentList);
                                        // Takes the page number reported by the server: after a
                                        // refresh page is 1, a load of page 1 that returns number
                                        // 1 sets page to 2.
                                        page = data.getTopicList().getNumber() + 1;
                                    } else {
                                        // An empty extra page ends endless loading and shows a
                                        // no-more-data toast.
                                        listview.getRefreshableView().allLoadingComplete();
                                        CommonToastUtil.showShort("没有更多数据");
                                        showNormalView();
                                    }
                                }
                                // A short page means the end was reached: with a page size of 10,
                                // a response of 7 items stops further loads, while 10 items
                                // re-enable them.
                                if (channelContentList.size() < ResponseConstants.COMMON_LIST_PAGE_SIZE) {
                                    listview.getRefreshableView().allLoadingComplete();
                                } else {
                                    listview.getRefreshableView().resetAllLoadingComplete();
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(String reqUrl, int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            // Network failure replaces the whole screen with the reload view in both modes.
            showReloadView("网络打瞌睡了，稍后再试");

        }

        @Override
        public void onFinish() {
            super.onFinish();
            listview.getRefreshableView().loadingCompleted();
            listview.onRefreshComplete();
        }
    }


    /**
     * The range argument is ignored; this behaves exactly like onRefresh().
     */
    public void onRefresh(int range) {
        page = 0;
        showLoadingView();
        refresh();

    }

    public void onRefresh() {
        page = 0;
        showLoadingView();
        refresh();
    }

    @Override
    public void reload() {
        super.reload();
        showLoadingView();
        refresh();
    }

    private void showTopBanner(String bannerIcon, String bannerUrl) {
        // With an empty icon nothing changes, so an existing banner stays in place.
        if (!TextUtils.isEmpty(bannerIcon)) {
            // Any header present is taken to be the previous banner and is removed before a new
            // one is added, so repeated responses keep a single banner.
            if(listview.getRefreshableView().getHeaderViewsCount()>0){
                listview.getRefreshableView().removeHeaderView(topBannerHeaderView);
            }
            listview.getRefreshableView().addHeaderView(iniFristItemView(bannerIcon, bannerUrl));
        }
    }

    public View iniFristItemView(String bannerIcon, String bannerUrl) {
        // A new header view is inflated on each call, and the field is updated so the next
        // showTopBanner call can remove this one.
        topBannerHeaderView = getLayoutInflater().inflate(R.layout.item_channel_theme_ad, null);
        TopCircleImage iv_img = (TopCircleImage) topBannerHeaderView.findViewById(R.id.pic_view);
        String imgUrl = AppConstant.getFileURL(bannerIcon);
        UniversalImageLoader.load(this, iv_img, imgUrl, ILoader.LOADER_TYPE.GENERAL, ILoader.DRWABLE.BIG_LOADING_GNERAL, ILoader.ROUNDANGLE.TEN);
        // Only a banner with a URL is clickable; it opens WebActivity with that URL and a fixed
        // page name.
        if (!TextUtils.isEmpty(bannerUrl)) {
            topBannerHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChannelThemeActivity.this, WebActivity.class);
                    intent.putExtra("name", "活动");
                    intent.putExtra("url", bannerUrl);
                    startActivity(intent);
                }
            });
        }
        return topBannerHeaderView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code; only RESULT_OK results are acted on.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == RequestCodeConstant.REQ_DETAILS_CODE) {
                    if ("delcard".equals(data.getAction())) {
                        // The detail screen reports the adapter position of the post to delete;
                        // -1, the default when the extra is missing, skips deletion.
                        int position = data.getIntExtra("position", -1);
                        LogUtil.d("shejian","执行删除"+position);
                        if (position != -1) {
                            ChannelThemeBean cb = adapter.getItem(position);
                            DynamicHelpe.delFeedInfoItem(this, cb.getTopicId(), iDelFeedItemListener);
                        }
                    }
                    if ("infoChange".equals(data.getAction())) {
                        onRefresh();
                    }
                } else {
                    // Results from any other request code, including the publish screen, only
                    // refresh when the action is "infoChange".
                    if ("infoChange".equals(data.getAction())) {
                        onRefresh();
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Called when a delete request finishes; the list is reloaded from page 0 only if the delete
     * succeeded.
     */
    DynamicHelpe.IDelFeedItemListener iDelFeedItemListener = new DynamicHelpe.IDelFeedItemListener() {
        @Override
        public void onDelOver(boolean isDelOk) {
            if (isDelOk) {
                onRefresh();

            }
        }
    };

    /**
     * Opens the publish screen preset to this channel, passing its id and title in a Channel
     * object with audio mode off, and waits for a result that may trigger a refresh.
     */
    public void postMoment() {
        Intent publishIntent = new Intent();
        publishIntent.setClass(this, PublishContentActivity.class);
        Channel channelBean = new Channel();
        channelBean.setChannelId(channelId);
        channelBean.setChannelName(title);
        publishIntent.putExtra("channelBean", channelBean);
        publishIntent.putExtra("isAudio", false);
        startActivityForResult(publishIntent, REQUEST_PUBLISH_CONTENT);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}
