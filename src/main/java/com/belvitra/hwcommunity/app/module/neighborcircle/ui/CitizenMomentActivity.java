/*
 * Shows a paged list of neighborhood moments from NeighborhoodClient.getCitizenMoments, under a
 * title read from the "title" intent extra, with pull-to-refresh and endless scrolling. Every
 * refresh path sets page to 0 and asks for page 0, while scrolling asks for the stored page. A
 * ChannelContentListResponseHandler in REFRESH or LOAD mode then replaces or appends items,
 * advances page, and turns endless loading off or on from the size of the returned page. A list
 * refresh runs on create, on pull, on resume when the static flag is set, after a publish or
 * details screen returns RESULT_OK, and after a successful delete reported to the listener.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.belvitra.hwcommunity.app.module.neighborcircle.common.RequestCodeConstant;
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
import com.tuiguangyuan.sdk.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CitizenMomentActivity extends BaseActionBarActivity {

    private NeighborhoodMomentAdapter adapter;

    public ImageDisplayer imageDisplayer;
    private PullToRefreshEndlessListView listview;
    /**
     * Index of the next page to load; the response handler sets it after each non-empty reply, and
     * every refresh path resets it to 0.
     */
    private int page = 0;
    private View topBannerHeaderView;

    private String title = "";

    /**
     * Static, so the value is shared by every instance of this activity; onResume refreshes once
     * when it is true and then clears it.
     */
    public static boolean NOTICE_REFRESH_FLAG = false;
    private MenuItem menuItem;
    /**
     * Request code for the publish screen; onActivityResult treats it the same as
     * RequestCodeConstant.REQ_DETAILS_CODE.
     */
    public static final int REQUEST_PUBLISH_CONTENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_theme);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        setTitle(title);
        initView();
        initData();
        // Runs after initData so the refresh and loading listeners and the loading view are in
        // place before the first reply arrives.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset right after refreshing so a single set of the flag causes only one reload.
        if(NOTICE_REFRESH_FLAG){
            //刷新
            onRefresh();
            NOTICE_REFRESH_FLAG = false;
        }
    }

    /**
     * 发布
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item uses a custom action view, so the click listener has to go on the inner post
        // view rather than through onOptionsItemSelected.
        menuItem = menu.add(0, 1, 0, "发布");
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
        AudioHelper.newInstance(this).stopPlayRecordAudio(true);
    }

    private void initView() {
        super.iniView();
        imageDisplayer =ImageDisplayer.newInstance();

        listview = (PullToRefreshEndlessListView) this.findViewById(R.id.listview);
        //添加页脚
        View sdasd = new View(this);
        // The blank footer is 56 times the one_dp dimension tall, leaving space below the last
        // item; if one_dp is 3 px, the footer is 168 px.
        int oneDp = getResources().getDimensionPixelOffset(R.dimen.one_dp);
        sdasd.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,56 * oneDp));
        listview.getRefreshableView().addFooterView(sdasd);

        adapter = new NeighborhoodMomentAdapter(new ArrayList<NeighborhoodMoment>(), this,true);
        // The moment adapter is wrapped so rows animate in from the bottom; the list view has to
        // be set on the wrapper before its animator can be used.
        SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
        swingBottomInAnimationAdapter.setAbsListView(listview.getRefreshableView());
        assert swingBottomInAnimationAdapter.getViewAnimator() != null;
        // New rows wait 300 ms before their entrance animation starts.
        swingBottomInAnimationAdapter.getViewAnimator().setInitialDelayMillis(300);
        listview.setAdapter(swingBottomInAnimationAdapter);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void initData() {
        listview.getRefreshableView().setLoadingListener(new EndlessListview.PullLoadingListViewListener() {
            @Override
            public void onLoading() {
                load();
            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>() {
            @Override
            public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
                // The pull header's last-updated label is set to the current date and time before
                // page is reset and page 0 is requested.
                String label = DateUtils.formatDateTime(CitizenMomentActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                page = 0;
                refresh();
            }
        });
        showLoadingView();
    }

    /**
     * Public entry that requests the stored page, the same call endless scrolling makes.
     */
    public void loadNext() {
        load();
    }

    private void refresh() {
        NeighborhoodClient.getCitizenMoments(0, ResponseConstants.COMMON_LIST_PAGE_SIZE, new ChannelContentListResponseHandler(ChannelContentListResponseHandler.REFRESH));
    }

    private void load() {
        NeighborhoodClient.getCitizenMoments(page, ResponseConstants.COMMON_LIST_PAGE_SIZE, new ChannelContentListResponseHandler(ChannelContentListResponseHandler.LOAD));
    }


    /**
     * Follows the same steps as onRefresh(): reset page, show the loading view, request page 0.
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
        // Calls the base reload first, then shows the loading view and asks for page 0 again.
        super.reload();
        showLoadingView();
        refresh();
    }

    /**
     * 初始化第一项 广告位
     * @param bannerIcon 图片
     * @param bannerUrl 地址
     */
    public View iniFristItemView(String bannerIcon, final String bannerUrl) {
        // Builds a banner view for use as a list header and returns it without adding it to the
        // list; it is also kept in topBannerHeaderView.
        topBannerHeaderView = getLayoutInflater().inflate(R.layout.item_channel_theme_ad, null);
        TopCircleImage iv_img = (TopCircleImage) topBannerHeaderView.findViewById(R.id.pic_view);
        String imgUrl = AppConstant.getFileURL(bannerIcon);
            ImageDisplayer.newInstance().load(this,iv_img, imgUrl, ILoader.LOADER_TYPE.GENERAL, ILoader.DRWABLE.BIG_LOADING_GNERAL, ILoader.ROUNDANGLE.TEN);
        // The banner only gets a click listener when bannerUrl is non-empty; a click opens
        // WebActivity with the extras "name" and "url".
        if(!TextUtils.isEmpty(bannerUrl)){
            topBannerHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CitizenMomentActivity.this, WebActivity.class);
                    intent.putExtra("name", "活动");
                    intent.putExtra("url", bannerUrl);
                    startActivity(intent);
                }
            });

        }

        return topBannerHeaderView;
    }



    /**
     * Created fresh for each request; mode REFRESH replaces the adapter contents and LOAD appends
     * to them.
     */
    private class ChannelContentListResponseHandler extends AsyncHttpResponseHandler {
        public static final int REFRESH = 1;
        public static final int LOAD = 2;
        private int mode = REFRESH;

        public ChannelContentListResponseHandler(int mode) {
            this.mode = mode;
        }

        /**
         * The reply is checked in stages (body present, wrapper parsed and ok, data non-empty,
         * data parsed), and each failed stage shows the reload view and returns.
         */
        @Override
        public void onSuccess(String reqUrl, int statusCode, Header[] headers, byte[] responseBody) {
            //1空值比较
            if (responseBody == null) {
                showReloadView("请求失败");
                return;
            }
            String string = new String(responseBody);
            BaseObj resp = CommonFastjsonUtil.strToBean(string,BaseObj.class);
            if (resp == null) {
                showReloadView("请求失败");
                return;
            }
            if (!resp.isOk()) {
                showReloadView("请求失败");
                return;
            }if(TextUtil.isEmpty(resp.data)){
                showReloadView("请求失败");
                return;
            }
            NeighborhoodMomentListRespData data = CommonFastjsonUtil.strToBean(resp.data,NeighborhoodMomentListRespData.class);
            if (data == null) {
                showReloadView("请求失败");
                return;
            }

            // The items come from the topic page inside the parsed data and drive both the mode
            // branch and the end-of-list check below.
            List<NeighborhoodMoment> channelContentList = data.getTopicList().getContent();

            // An empty first page shows the empty view instead of the list; page stays at 0.
            if(mode == REFRESH){
                if (channelContentList.size() > 0 ) {
                    showNormalView();
                    adapter.refresh(channelContentList);

                    page = 1;
                } else {
                    showEmptyViewNoData("暂无数据");
                }
            }else if(mode == LOAD){
                if (channelContentList.size() > 0){
                    showNormalView();
                    adapter.load(channelContentList);
                    // The next page follows the server's page number: after page 2 comes back,
                    // page becomes 3.
                    page = data.getTopicList().getNumber() + 1;
                }else{
                    // An empty load-more stops further loading and shows a short toast, but keeps
                    // the items already in the list visible.
                    listview.getRefreshableView().allLoadingComplete();
                    CommonToastUtil.showShort("没有更多数据");
                    showNormalView();
                }
            }
            //判断是否还有更多数据
            if (channelContentList.size() < ResponseConstants.COMMON_LIST_PAGE_SIZE){
                // A page shorter than COMMON_LIST_PAGE_SIZE is taken as the last one: if that size
                // is 20 and 13 items arrive, endless loading stops; a full page turns it back on.
                listview.getRefreshableView().allLoadingComplete();
            }else{
                listview.getRefreshableView().resetAllLoadingComplete();

            }
        }

        @Override
        public void onFailure(String reqUrl, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Any failed request, refresh or load-more, swaps the list for the reload view.
            showReloadView("网络打瞌睡了，稍后再试");
        }

        @Override
        public void onFinish() {
            // Once the request ends, whether it succeeded or failed, both the load-more footer and
            // the pull-to-refresh header are closed.
            super.onFinish();
            //关闭上拉、下拉
            listview.getRefreshableView().loadingCompleted();
            listview.onRefreshComplete();
        }
    }

    /**
     * Opens the publish screen with a new Channel named "添加话题" and isAudio set to false, fading
     * between screens; the result comes back under REQUEST_PUBLISH_CONTENT.
     */
    public void postMoment(){
            Intent publishIntent = new Intent();
            publishIntent.setClass(this, PublishContentActivity.class);
            Channel channelBean = new Channel();
        channelBean.setChannelName("添加话题");
            publishIntent.putExtra("channelBean",channelBean);
        publishIntent.putExtra("isAudio",false);

        startActivityForResult(publishIntent, REQUEST_PUBLISH_CONTENT);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list refreshes only when the result is RESULT_OK and came from the details screen or
        // the publish screen.
        if(resultCode == Activity.RESULT_OK && (requestCode == RequestCodeConstant.REQ_DETAILS_CODE || requestCode == REQUEST_PUBLISH_CONTENT)){
            onRefresh();
        }
    }

    /**
     * Refreshes the list from page 0 when a delete succeeds; a failed delete leaves the list
     * unchanged.
     */
    DynamicHelpe.IDelFeedItemListener iDelFeedItemListener = new DynamicHelpe.IDelFeedItemListener() {
        @Override
        public void onDelOver(boolean isDelOk) {
            if (isDelOk) {
                //刷新列表
                onRefresh();
            }
        }
    };


}
