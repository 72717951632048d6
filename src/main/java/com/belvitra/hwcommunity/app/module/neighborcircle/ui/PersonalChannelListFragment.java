/*
 * Lists the channels of one user in a pull-to-refresh list with endless loading. The fragment is
 * itself the pull-down and end-of-list listener: pulling or reload() calls refresh(), which
 * requests page 0, and reaching the end calls load() with the page field.
 * PersonalChannelListHandler handles both replies, replacing or appending adapter contents and
 * setting page from the server's returned page number. reload() runs from onCreateView, so
 * fetching starts as soon as the view exists.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui;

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
import com.belvitra.hwcommunity.common.constants.ResponseConstants;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ListUtils;
import com.belvitra.hwcommunity.app.module.BaseFragment;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.ChannelList;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.adapter.PersonalChannelListAdapter;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.tuiguangyuan.sdk.util.TextUtil;

import java.util.ArrayList;

import org.apache.http.Header;

public class PersonalChannelListFragment extends BaseFragment implements EndlessListview.PullLoadingListViewListener, PullToRefreshBase.OnRefreshListener<EndlessListview> {
    private PullToRefreshEndlessListView listView;
    private PersonalChannelListAdapter adapter;
    /**
     * Empty until newInstance or the arguments set it; sent with every request.
     */
    private String userId = "";
    /**
     * Next page index for load(); written by refresh() and by each successful non-empty response.
     */
    private int page = 0;

    public static PersonalChannelListFragment newInstance(String userId){
        PersonalChannelListFragment fragment = new PersonalChannelListFragment();
        // Kept both in the field and in the arguments; onCreateView reads the arguments back, so
        // the id survives the system recreating the fragment.
        fragment.userId = userId;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().containsKey("userId")) {
            userId = getArguments().getString("userId");
        }
        View rootView =  inflater.inflate(R.layout.neighborhood_frag_personal_channel_list, null);
        super.iniView(rootView);
        listView = (PullToRefreshEndlessListView)rootView.findViewById(R.id.detailView);
        // Starts empty and is filled by the first response.
        adapter = new PersonalChannelListAdapter(new ArrayList<>(), getActivity());
        listView.setAdapter(adapter);
        listView.getRefreshableView().setLoadingListener(this);
        listView.setOnRefreshListener(this);
        // Runs after the adapter and both listeners are set, since the response handler uses
        // listView and adapter.
        reload();
        return rootView;
    }

    @Override
    public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
        refresh();
    }

    @Override
    public void onLoading() {
        load();
    }

    private void refresh(){
        // Reset before the request, so later loads start again after the first page.
        page = 0;
        NeighborhoodClient.getPersonalChannelList(userId, 0, ResponseConstants.COMMON_LIST_PAGE_SIZE, new PersonalChannelListHandler(PersonalChannelListHandler.REFRESH));
    }

    private void load(){
        // Uses page as left by the last successful response; e.g. after a first page numbered 0,
        // this asks for page 1.
        NeighborhoodClient.getPersonalChannelList(userId, page, ResponseConstants.COMMON_LIST_PAGE_SIZE, new PersonalChannelListHandler(PersonalChannelListHandler.LOAD));
    }

    @Override
    public void reload(){
        // Unlike a pull-down, this first covers the screen with the loading view.
        showLoadingView();
        refresh();
    }

    private class PersonalChannelListHandler extends AsyncHttpResponseHandler {
        public final static  int REFRESH =  1;
        public final static  int LOAD =  2;

        private int mode = REFRESH;
        public PersonalChannelListHandler(int mode){
            this.mode = mode;
        }

        @Override
        public void onSuccess(String reqUrl, int statusCode, Header[] headers,
                              byte[] responseBody) {

            // A null body is handled the same in both modes: the reload view replaces the list.
            if(responseBody == null){
                showReloadView("加载失败");
                return;
            }
            // The branch is chosen by mode. First-page errors replace the screen with
            // the reload view. Later-page errors only show a toast and keep the list.
            if(mode == REFRESH){
                BaseObj resp = CommonFastjsonUtil.strToBean(new String(responseBody), BaseObj.class);
                if(resp == null){
                    showReloadView("加载失败");
                    return;
                }
                if(!resp.isOk()){
                    showReloadView("加载失败");
                    return;
                }

                // An ok status with an empty data string is still treated as a failed first page.
                if(TextUtil.isEmpty(resp.data)){
                    showReloadView("加载失败");
                    return;
                }

                ChannelList channelList = CommonFastjsonUtil.strToBean(resp.data, ChannelList.class);
                // An empty first page shows the reload view with a no-topics message instead of an
                // empty list.
                if(ListUtils.isEmpty(channelList.getContent())) {
                    showReloadView("该用户还没有创建任何话题~");
                    return;
                }
                showNormalView();
                adapter.refresh(channelList.getContent());
                //页码记录的不是load后的值，而是请求后台返回的页码值
                page = channelList.getNumber() + 1;
            }else{
                BaseObj resp = CommonFastjsonUtil.strToBean(new String(responseBody), BaseObj.class);
                if(resp == null){
                    CommonToastUtil.showError();
                    return;
                }
                if(!resp.isOk()){
                    CommonToastUtil.showError();
                    return;
                }
                // On later pages an empty data string or empty content means the end; list and
                // page stay unchanged and only a toast is shown.
                if(TextUtil.isEmpty(resp.data)){
                    CommonToastUtil.show("没有更多数据了");
                    return;
                }
                ChannelList channelList = CommonFastjsonUtil.strToBean(resp.data, ChannelList.class);
                if(ListUtils.isEmpty(channelList.getContent())){
                    CommonToastUtil.show("没有更多数据了");
                    return;
                }
                showNormalView();
                // Items are appended, and page follows the server's number, e.g. number 2 sets
                // page to 3.
                adapter.load(channelList.getContent());
                //页码记录的不是load后的值，而是请求后台返回的页码值
                page =  channelList.getNumber() + 1;
            }

        }

        @Override
        public void onFailure(String reqUrl, int statusCode,
                              Header[] headers, byte[] responseBody, Throwable error) {
            // A failure in either mode replaces the list with the reload view, unlike the toasts
            // used for failed later pages in onSuccess.
            showReloadView("加载失败");
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Clears both indicators whatever the mode, since the same handler serves pull-down
            // and end-of-list loading.
            listView.onRefreshComplete();
            listView.getRefreshableView().loadingCompleted();
        }
    }

    @Override
    public void onClick(View v) {
        // Only delegates to BaseFragment; no click handling is added here.
        super.onClick(v);
    }
}
