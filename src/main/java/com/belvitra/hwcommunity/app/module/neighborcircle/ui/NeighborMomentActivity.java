/*
 * Shows a paged feed of neighborhood moments in a pull-to-refresh list with endless loading,
 * taking neighborhood ids and a title from the launching intent. Pull-down, onRefresh(), reload(),
 * a RESULT_OK from a started screen and a successful delete all request page 0 through refresh().
 * Reaching the end of the list calls load() for the page held in the page field. Both paths share
 * ChannelContentListResponseHandler, whose mode decides whether results replace or extend the
 * adapter, how page advances, and whether the invite-neighbor header is shown. Other screens can
 * set the static NOTICE_REFRESH_FLAG to have the feed refreshed on the next resume.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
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
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.dynamic.DynamicHelpe;
import com.belvitra.hwcommunity.app.module.neighborcircle.PublishContentActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.Channel;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborhoodMoment;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborhoodMomentListRespData;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.adapter.NeighborhoodMomentAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.WebActivity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.AudioHelper;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.widget.TopCircleImage;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 邻里动态
 */

public class NeighborMomentActivity extends BaseActionBarActivity {

    private PullToRefreshEndlessListView listview;
    private NeighborhoodMomentAdapter adapter;
    /**
     * Next page index for load(); set to 1 after a refresh that returns items, and from the
     * server's page number after each non-empty load.
     */
    private int page = 0;
    private String title = "";
    /**
     * Taken from the launching intent and only passed on to WatchAroundActivity; the feed request
     * does not use it.
     */
    private String[] neighborhoodIds;
    /**
     * Set only by iniFristItemView, which returns it to the caller.
     */
    private View topBannerHeaderView;
    /**
     * Inflated once in initView; the response handler attaches or removes it as a list header on
     * refreshes.
     */
    private View inviteNeighborHeaderView;

    /**
     * Serves both as the menu item id and as the request code for the publish screen.
     */
    public final static int REQUEST_PUBLISH_CONTENT = 1;
    /**
     * Static, so any screen can set it; onResume refreshes once and clears it.
     */
    public static boolean NOTICE_REFRESH_FLAG = false;
    private MenuItem menuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_theme);
        neighborhoodIds = getIntent().getStringArrayExtra("neighborhood_ids");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        initView();
        initData();
        // initView and initData must run first, because the first request's handler uses the
        // adapter, list view and invite header they set up.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(NOTICE_REFRESH_FLAG){
            onRefresh();
            // Cleared so later resumes do not refetch unless the flag is set again.
            NOTICE_REFRESH_FLAG = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menuItem = menu.add(0, REQUEST_PUBLISH_CONTENT, 0, "发布");
        MenuItemCompat.setActionView(menuItem,R.layout.neighborhood_menuitem_post_moment );
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // The custom action view receives the taps itself, so the post button gets its own
        // listener instead of going through onOptionsItemSelected.
        View view =  menuItem.getActionView().findViewById(R.id.post);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                postMoment();
            }
        });

        return true;
    }

    /**
     * On a successful delete the feed is reloaded from page 0; on failure the list is left as it
     * is.
     */
    DynamicHelpe.IDelFeedItemListener iDelFeedItemListener = new DynamicHelpe.IDelFeedItemListener(){
        @Override
        public void onDelOver(boolean isDelOk) {
            if (isDelOk){
                onRefresh();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Stops recorded audio playback through AudioHelper when the screen is paused.
        AudioHelper.newInstance(this).stopPlayRecordAudio(true);
    }

    private void initView() {
        super.iniView();
        listview = (PullToRefreshEndlessListView)findViewById(R.id.listview);
        // Empty footer 56 one_dp units tall, leaving blank space below the last item.
        View sdasd = new View(this);
        int oneDp = getResources().getDimensionPixelOffset(R.dimen.one_dp);
        sdasd.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,oneDp*56));
        listview.getRefreshableView().addFooterView(sdasd);
        adapter = new NeighborhoodMomentAdapter(new ArrayList<NeighborhoodMoment>(), this, true);
        // Rows slide in from the bottom; the wrapper is given the list view through setAbsListView
        // before its animator is read and set to a 300 ms initial delay.
        SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
        swingBottomInAnimationAdapter.setAbsListView(listview.getRefreshableView());
        assert swingBottomInAnimationAdapter.getViewAnimator() != null;
        swingBottomInAnimationAdapter.getViewAnimator().setInitialDelayMillis(300);
        listview.setAdapter(swingBottomInAnimationAdapter);
        // Inflated with no parent and not added here; its watch_around button is routed to this
        // activity's onClick.
        inviteNeighborHeaderView = LayoutInflater.from(this).inflate(R.layout.neighborhood_view_invite_neighbor_header, null);
        inviteNeighborHeaderView.findViewById(R.id.watch_around).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id){
            case R.id.watch_around://观望邻居
                Intent intent = new Intent(this, WatchAroundActivity.class);
                // The ids from the launching intent are forwarded unchanged.
                intent.putExtra("neighborhood_ids", neighborhoodIds);
                startActivity(intent);
                break;
        }
    }

    private void initData() {
        // Reaching the end of the list loads the next page; pulling down resets page and requests
        // page 0 without showing the full-screen loading view.
        listview.getRefreshableView().setLoadingListener(new EndlessListview.PullLoadingListViewListener() {
            @Override
            public void onLoading() {
                loadNext();
            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>() {

            @Override
            public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
                // The moment of this pull, with date and time in abbreviated form, becomes the
                // last-updated label.
                String label = DateUtils.formatDateTime(NeighborMomentActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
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

    private void refresh(){
        // Always asks for page 0, whatever page holds; the REFRESH handler then sets page to 1 if
        // items came back.
        NeighborhoodClient.getNeighborMoments(0, ResponseConstants.COMMON_LIST_PAGE_SIZE, new ChannelContentListResponseHandler(ChannelContentListResponseHandler.REFRESH));
    }

    private void load(){
        // Requests the page stored in page; the LOAD handler advances it from the server's
        // returned page number.
        NeighborhoodClient.getNeighborMoments(page, ResponseConstants.COMMON_LIST_PAGE_SIZE, new ChannelContentListResponseHandler(ChannelContentListResponseHandler.LOAD));
    }

    /**
     * range is not read; this behaves exactly like onRefresh().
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
        // Unlike onRefresh, page is not reset here, but refresh() requests page 0 regardless and a
        // non-empty reply sets page to 1.
        super.reload();
        showLoadingView();
        refresh();
    }

    private class ChannelContentListResponseHandler extends AsyncHttpResponseHandler {
        public final static  int REFRESH =  1;
        public final static  int LOAD =  2;

        /**
         * REFRESH replaces the adapter contents and updates the invite header; LOAD appends and
         * leaves the header alone.
         */
        private int mode = REFRESH;
        public ChannelContentListResponseHandler(int mode){
            this.mode = mode;
        }

        @Override
        public void onSuccess(String reqUrl, int statusCode, Header[] headers,
                              byte[] responseBody) {
            // A missing body, an unparsable envelope or a non-ok status each replace the list with
            // the reload view.
            if(responseBody == null){
                showReloadView("请求失败");
                return;
            }
            BaseObj resp = CommonFastjsonUtil.strToBean(new String(responseBody), BaseObj.class);
            if(resp == null){
                showReloadView("请求失败");
                return;
            }
            if(!resp.isOk()){
                showReloadView("请求失败");
                return;
            }
            NeighborhoodMomentListRespData data = CommonFastjsonUtil.strToBean(resp.data, NeighborhoodMomentListRespData.class);
            // If the payload or its topic list is missing, the existing list stays as it was and
            // only the normal view is shown.
            if(data == null){
                showNormalView();
                return;
            }
            if(data.getTopicList() == null){
                showNormalView();
                return;
            }
            List<NeighborhoodMoment> channelContentList = data.getTopicList().getContent();
            // A refresh replaces the list even with an empty result; page becomes 1 only when
            // items came back, otherwise it keeps its earlier value.
            if(mode == REFRESH){
                if(channelContentList.size() > 0) {
                    showNormalView();
                    adapter.refresh(channelContentList);
                    page = 1;
                }else{
                    showNormalView();
                    adapter.refresh(channelContentList);
                }
            }else if(mode == LOAD){
                // A non-empty page is appended, e.g. a reply numbered 2 sets page to 3 for the
                // next load; an empty one leaves page unchanged and only shows a toast.
                if(channelContentList.size() > 0) {
                    showNormalView();
                    adapter.load(channelContentList);
                    //页码记录的不是load后的值，而是请求后台返回的页码值
                    page =  data.getTopicList().getNumber() + 1;

                }else{
                    CommonToastUtil.showShort("没有更多数据");
                    showNormalView();
                }
            }

            // Only refreshes touch the invite header: with 50 or more total items it is removed,
            // otherwise it is removed and added again so it is never attached twice.
            if(data.getTopicList().getTotalElements() >= 50 && mode == REFRESH) {
                if (listview.getRefreshableView().getHeaderViewsCount() > 0) {
                    listview.getRefreshableView().removeHeaderView(inviteNeighborHeaderView);
                }
            }else if(mode == REFRESH){
                if (listview.getRefreshableView().getHeaderViewsCount() > 0) {
                    listview.getRefreshableView().removeHeaderView(inviteNeighborHeaderView);
                }
                listview.getRefreshableView().addHeaderView(inviteNeighborHeaderView);
            }

            // A page shorter than COMMON_LIST_PAGE_SIZE stops further end-of-list loading; a full
            // page turns it back on, so paging can resume after an earlier end was reached.
            if(channelContentList.size() < ResponseConstants.COMMON_LIST_PAGE_SIZE){
                listview.getRefreshableView().allLoadingComplete();
            }else {
                listview.getRefreshableView().resetAllLoadingComplete();
            }


            // The server's village name replaces the title taken from the intent when it is not
            // empty.
            if(!TextUtils.isEmpty(data.getVillageName())){
                getSupportActionBar().setTitle(data.getVillageName());
            }
        }

        @Override
        public void onFailure(String reqUrl, int statusCode,
                              Header[] headers, byte[] responseBody, Throwable error) {
            // Any failure, refresh or load, replaces the list with the reload view.
            showReloadView("网络打瞌睡了，稍后再试");
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Ends both the end-of-list loading state and the pull-down indicator, since the same
            // handler serves both gestures.
            listview.getRefreshableView().loadingCompleted();
            listview.onRefreshComplete();
        }
    }


    /**
     * Builds a banner whose image comes from AppConstant.getFileURL(bannerIcon) and whose tap
     * opens WebActivity at bannerUrl; with an empty bannerUrl it gets no click listener. Each call
     * inflates a new view and overwrites topBannerHeaderView, and placing it is left to the
     * caller.
     */
    public View iniFristItemView(String bannerIcon, final String bannerUrl){
        topBannerHeaderView = getLayoutInflater().inflate(
                R.layout.item_channel_theme_ad, null);
        TopCircleImage iv_img = (TopCircleImage) topBannerHeaderView.findViewById(R.id.pic_view);
        String imgUrl = AppConstant.getFileURL(bannerIcon);
        ImageDisplayer.newInstance().load(this, iv_img, imgUrl,ILoader.LOADER_TYPE.GENERAL, ILoader.DRWABLE.BIG_LOADING_GNERAL, ILoader.ROUNDANGLE.TEN);

        if(!TextUtils.isEmpty(bannerUrl)) {
            topBannerHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NeighborMomentActivity.this, WebActivity.class);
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
        // The request code is not checked, so RESULT_OK from any activity started for a result
        // reloads from page 0.
        if(resultCode == RESULT_OK){
            onRefresh();
        }
    }

    public void postMoment(){
        Intent publishIntent = new Intent();
        publishIntent.setClass(NeighborMomentActivity.this, PublishContentActivity.class);
        // The publish screen gets a Channel carrying only a display name, with isAudio set to
        // false.
        Channel channelBean = new Channel();
        channelBean.setChannelName("添加话题");
        publishIntent.putExtra("channelBean", channelBean);
        publishIntent.putExtra("isAudio", false);
        startActivityForResult(publishIntent,REQUEST_PUBLISH_CONTENT);
        // Replaces the default transition with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
