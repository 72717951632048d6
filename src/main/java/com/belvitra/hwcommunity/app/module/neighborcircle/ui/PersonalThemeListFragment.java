/*
 * Shows one user's topics as a paged list with pull-to-refresh and endless loading. newInstance
 * stores the user id in both the field and the arguments, and onCreateView wires the list and
 * calls reload. refresh asks for page 0 and replaces the adapter contents, while load asks for the
 * stored page and appends. Each request gets its own PersonalTopicListHandler, whose mode decides
 * between replacing and appending and between a full reload view and a toast on failure. The page
 * field is shared between requests and set from the server's page number after each success.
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
import com.belvitra.hwcommunity.app.module.BaseFragment;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.TopicList;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.adapter.PersonalTopicListAdapter;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.tuiguangyuan.sdk.util.TextUtil;

import java.util.ArrayList;

import org.apache.http.Header;

public class PersonalThemeListFragment
        extends BaseFragment implements EndlessListview.PullLoadingListViewListener, PullToRefreshBase.OnRefreshListener<EndlessListview>, View.OnClickListener {
    private PersonalTopicListAdapter adapter;
    private PullToRefreshEndlessListView listView;
    /**
     * Starts as "0" and is replaced first by newInstance, then again from the arguments in
     * onCreateView.
     */
    private String userId = "0";


    public static PersonalThemeListFragment newInstance(String userId) {
        PersonalThemeListFragment fragment = new PersonalThemeListFragment();
        // The id is kept in the arguments as well as the field because a fragment the system
        // recreates starts with a fresh field and only gets the id back from its arguments.
        fragment.userId = userId;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When present, the argument value takes precedence over the field.
        if (getArguments() != null && getArguments().containsKey("userId")) {
            userId = getArguments().getString("userId");
        }
        View rootView = inflater.inflate(R.layout.neighborhood_frag_personal_topic_list, null);
        super.iniView(rootView);

        listView = (PullToRefreshEndlessListView) rootView.findViewById(R.id.detailView);

        // The adapter starts empty and is filled by the first refresh response.
        adapter = new PersonalTopicListAdapter(new ArrayList(), getActivity(), getActivity());
        listView.setAdapter(adapter);
        // The endless list's loading callback leads to onLoading and load, and a pull leads to
        // onRefresh and refresh.
        listView.getRefreshableView().setLoadingListener(this);
        listView.setOnRefreshListener(this);
        // A full load runs every time the view is created.
        reload();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is a static field shared with NeighborMomentActivity. Clearing it after the
        // refresh makes one notice trigger only one reload.
        if (NeighborMomentActivity.NOTICE_REFRESH_FLAG) {
            refresh();
            NeighborMomentActivity.NOTICE_REFRESH_FLAG = false;
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
        refresh();
    }

    @Override
    public void onLoading() {
        load();
    }

    /**
     * Index of the next page to request. 0 means the first page.
     * After each success it is set from the server's page number, e.g. number 2 makes the
     * next load ask for page 3.
     */
    private int page = 0;

    private void refresh() {
        // Reset before the request, so later loads start again after the first page.
        page = 0;
        // Page 0 is always requested here, whatever the field holds.
        NeighborhoodClient.getPersonalTopicList(userId, 0, ResponseConstants.COMMON_LIST_PAGE_SIZE, new PersonalTopicListHandler(PersonalTopicListHandler.REFRESH));
    }

    private void load() {
        PersonalTopicListHandler handler = new PersonalTopicListHandler(PersonalTopicListHandler.LOAD);
        // Uses the page set by the last success. If no request has succeeded yet, page is still 0,
        // so the first page is asked for again and appended.
        NeighborhoodClient.getPersonalTopicList(userId, page, ResponseConstants.COMMON_LIST_PAGE_SIZE, handler);
    }

    @Override
    public void reload() {
        // The loading view covers the list until the handler calls showNormalView or
        // showReloadView.
        showLoadingView();
        refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * The mode is fixed at construction: REFRESH replaces the list and LOAD appends to it.
     */
    private class PersonalTopicListHandler extends AsyncHttpResponseHandler {

        public static final int REFRESH = 1;
        public static final int LOAD = 2;

        private int mode = REFRESH;


        public PersonalTopicListHandler(int mode) {
            this.mode = mode;
        }


        @Override
        public void onSuccess(String reqUrl, int statusCode, Header[] headers, byte[] responseBody) {

            // A null body shows the reload view in both modes.
            if (responseBody == null) {
                showReloadView("加载失败");
                return;
            }
            // In refresh mode every failure switches to the reload view; in load mode failures
            // only show a toast and keep the list.
            if (mode == REFRESH) {
                BaseObj resp = CommonFastjsonUtil.strToBean(new String(responseBody),
                        BaseObj.class);
                if (resp == null) {
                    showReloadView("加载失败");
                    return;
                }
                if (!resp.isOk()) {
                    showReloadView("加载失败");
                    return;
                }
                if (TextUtil.isEmpty(resp.data)) {
                    showReloadView("加载失败");
                    return;
                }
                TopicList dataObj = CommonFastjsonUtil.strToBean(resp.data, TopicList.class);
                // Only null content counts as a failure, so an empty list is shown normally and
                // still advances the page.
                if (dataObj.getContent() == null) {
                    showReloadView("加载失败");
                } else {
                    showNormalView();
                    adapter.refresh(dataObj.getContent());
                    // The server number is zero-based: number 0 sets page to 1 for the next load.
                    page = dataObj.getNumber() + 1;
                }
            } else {
                BaseObj resp = CommonFastjsonUtil.strToBean(new String(responseBody),
                        BaseObj.class);
                if (resp == null) {
                    CommonToastUtil.showError();
                    return;
                }
                if (!resp.isOk()) {
                    CommonToastUtil.showError();
                    return;
                }
                // During loading, empty data or null content is reported as the end of the list,
                // not as an error.
                if (TextUtil.isEmpty(resp.data)) {
                    CommonToastUtil.show("没有更多数据了");
                    return;
                }
                TopicList dataObj = CommonFastjsonUtil.strToBean(resp.data, TopicList.class);
                if (dataObj.getContent() == null) {
                    CommonToastUtil.show("没有更多数据了");
                } else {
                    showNormalView();
                    adapter.load(dataObj.getContent());
                    // Advances the page the same way as refresh. For example, number 2 makes the
                    // next load request page 3.
                    page = dataObj.getNumber() + 1;
                }
            }
        }

        @Override
        public void onFailure(String reqUrl, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A request failure shows the reload view in either mode, including a failed load of a
            // later page.
            showReloadView("加载失败");
        }

        @Override
        public void onFinish() {
            super.onFinish();
            listView.onRefreshComplete();
            listView.getRefreshableView().loadingCompleted();
        }
    }

}
