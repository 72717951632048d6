/*
 * Shows the channels returned in the joined-channel page of NeighborhoodClient.getChannelHistory
 * as a list that supports pull-to-refresh and endless scrolling. A pull or reload always asks for
 * page 0, and reaching the list end asks for currentPage. Every reply goes to a
 * ChannelHistoryHanlder whose mode decides whether the adapter is replaced or appended to. When a
 * refresh finds no joined channels, the recommended channels fill the same adapter, a header
 * linking to ChannelMoreActivity is shown, and further loading is switched off.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.ListUtils;
import com.belvitra.hwcommunity.app.module.BaseFragment;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.Channel;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.ChannelHistoryRespData;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.adapter.ChannelRecommendedAdapter;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.tuiguangyuan.sdk.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 访问历史记录
 */
public class ChannelVisitedHistoryFragment extends BaseFragment implements View.OnClickListener, EndlessListview.PullLoadingListViewListener, PullToRefreshBase.OnRefreshListener<EndlessListview> {

    /**
     * Sent as the page size on every history request; the end of the list is found only by an
     * empty or missing page, never by comparing against this size.
     */
    public static final int PAGE_SIZE = 20;
    private PullToRefreshEndlessListView listView;
    private ChannelRecommendedAdapter adapter;
    /**
     * Index of the next page for load-more, written only by the response handler: 1 after a
     * refresh that returned channels, or the returned page number plus one after a load-more.
     */
    private int currentPage = 0;
    private View noChannelHisotryHeaderView;
    public static ChannelVisitedHistoryFragment newInstance() {
        return new ChannelVisitedHistoryFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.neighborhood_frag_topic_history, null);
        super.iniView(rootView);
        listView = (PullToRefreshEndlessListView) rootView.findViewById(R.id.detailView);
        //无频道记录布局
        noChannelHisotryHeaderView = inflater.inflate(R.layout.neighborhood_view_no_channel_history_header, null);

        // The empty-history header is inflated once and reused, so its button's listener is set
        // here and handled by this fragment's onClick.
        noChannelHisotryHeaderView.findViewById(R.id.recommended_more).setOnClickListener(this);
        adapter = new ChannelRecommendedAdapter(new ArrayList<Channel>(),getActivity());
        listView.setAdapter(adapter);
        listView.getRefreshableView().setLoadingListener(this);
        listView.setOnRefreshListener(this);
        // Starts the first fetch, with the loading view showing until the handler replaces it.
        reload();
        return rootView;
    }

    @Override
    public void reload() {
        showLoadingView();
        refreshChannelHistroy();
    }



    @Override
    public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
        refreshChannelHistroy();
    }

    @Override
    public void onLoading() {
        loadMoreChannelHistory();
    }

    private void refreshChannelHistroy(){
        // Page 0 is requested no matter what currentPage holds; the REFRESH handler then resets
        // currentPage to 1.
        NeighborhoodClient.getChannelHistory(0,PAGE_SIZE, new ChannelHistoryHanlder(ChannelHistoryHanlder.REFRESH));
    }

    private void loadMoreChannelHistory(){
        // Appends the next page; if the request fails, currentPage stays put, so the next scroll
        // asks for the same page.
        NeighborhoodClient.getChannelHistory(currentPage,PAGE_SIZE, new ChannelHistoryHanlder(ChannelHistoryHanlder.LOADMORE));

    }

    private void showNoChannelHistoryHeader(){
        // Removing first keeps the header from being added a second time when several refreshes in
        // a row come back empty.
        listView.getRefreshableView().removeHeaderView(noChannelHisotryHeaderView);
        listView.getRefreshableView().addHeaderView(noChannelHisotryHeaderView);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        final int id = view.getId();
        switch (id){
            case R.id.recommended_more:{
                Intent intent = new Intent(getActivity(), ChannelMoreActivity.class);
                startActivity(intent);
            }
            break;
        }


    }

    /**
     * One handler is created per request; the mode passed in is fixed for its life and picks
     * replace or append.
     */
    private class ChannelHistoryHanlder extends AsyncHttpResponseHandler{
        public static final int REFRESH = 1;
        public static final int LOADMORE = 2;
        private int mode = REFRESH;

        public ChannelHistoryHanlder(int mode) {
            this.mode = mode;
        }

        /**
         * Each check that fails (no body, unparsable wrapper, not ok, empty data, unparsable data)
         * shows the reload view and returns before the list is touched.
         */
        @Override
        public void onSuccess(String reqUrl, int statusCode, Header[] headers, byte[] responseBody) {
            //1空值比较
            if (responseBody == null) {
                showReloadView("加载失败");
                return;
            }
            String string = new String(responseBody);
            BaseObj resp = CommonFastjsonUtil.strToBean(string,BaseObj.class);
            if (resp == null) {
                showReloadView("加载失败");
                return;
            }
            if (!resp.isOk()) {
                showReloadView("加载失败");
                return;
            }
            if(TextUtil.isEmpty(resp.data)){
                showReloadView("加载失败");
                return;
            }
            ChannelHistoryRespData data = CommonFastjsonUtil.strToBean(resp.data,ChannelHistoryRespData.class);
            if (data == null) {
                showReloadView("加载失败");
                return;
            }

            if(mode == REFRESH){
                // No page or an empty page means the user has no history, so recommended channels
                // take its place and endless loading stops so no history page is requested past
                // them.
                if(data.getJoinChannelPage() == null || ListUtils.isEmpty(data.getJoinChannelPage().getContent())){
                    showRecommendedChannels(data.getRecommendChannelList());
                    listView.getRefreshableView().allLoadingComplete();
                    showNoChannelHistoryHeader();
                } else{
                    listView.getRefreshableView().removeHeaderView(noChannelHisotryHeaderView);
                    adapter.refresh(data.getJoinChannelPage().getContent());
                    // Page 0 was just loaded, so the next load-more must ask for page 1.
                    currentPage = 1;
                    listView.getRefreshableView().resetAllLoadingComplete();
                }
            }else if(mode == LOADMORE){
                if(data.getJoinChannelPage() != null && !ListUtils.isEmpty(data.getJoinChannelPage().getContent())){
                    adapter.load(data.getJoinChannelPage().getContent());
                    // The next page follows from the server's page number: if page 3 comes back,
                    // the next request is for page 4.
                    currentPage = data.getJoinChannelPage().getNumber() + 1;
                    listView.getRefreshableView().resetAllLoadingComplete();

                }else{
                    // An empty or missing page marks the end, so the list stops calling onLoading.
                    listView.getRefreshableView().allLoadingComplete();
                }
            }
            // Reached after both modes, hiding the loading view only when parsing succeeded.
            showNormalView();
        }

        private void showRecommendedChannels(List<Channel> data){
            adapter.refresh(data);
        }

        @Override
        public void onFailure(String reqUrl, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            showReloadView("加载失败");
        }
        @Override
        public void onFinish() {
            super.onFinish();
            // Both the bottom loading indicator and the pull-to-refresh header are cleared here,
            // whether the request succeeded or failed.
            listView.getRefreshableView().loadingCompleted();
            listView.onRefreshComplete();
        }
    }
}
