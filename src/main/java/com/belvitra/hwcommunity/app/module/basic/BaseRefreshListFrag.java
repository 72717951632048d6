/*
 * Drives a fragment whose view is a pull-to-refresh list that grows page by page, with the same
 * flow as the activity version. initView finds the list in the inflated root, and initData then
 * attaches the adapter, shows loading, runs the initCache hook and requests the first page with
 * getListData(true). The subclass passes each response to displayData or
 * displayDataWithFailureNotify, which end the running animation and route the items to the private
 * refresh or load. A page shorter than KaoLaHttpClient.LISTSIZE, or a failed page load, marks the
 * list fully loaded until the next pull resets it.
 */
package com.belvitra.hwcommunity.app.module.basic;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.app.common.bean.BaseServerRespContent;
import com.belvitra.hwcommunity.app.common.bean.BaseServerRespListData;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.common.callback.ListViewRefreshCallback;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;

import java.util.List;

public abstract class BaseRefreshListFrag<I> extends BaseFrag implements
        ListViewRefreshCallback, AdapterView.OnItemClickListener {

    /**
     * Page counter for subclasses; it starts at 1, and nothing in this class reads or changes it.
     */
    protected int listIndex = 1;

    private PullToRefreshEndlessListView mPullToRefreshEndlessListView;
    private BelvitraBaseAdapter<I> mAdapter;

    @Override
    public void onReload() {
        mRefresh();
    }

    /**
     * A null initContentView selects the default list id; otherwise the subclass's list id is used
     * and its initView runs.
     */
    @Override
    protected void initView(View root) {
        if (initContentView() == null) {
            initPullToRefreshEndlessListView(root, R.id.commen_pulltorefresh_listview_list);
        } else {
            initPullToRefreshEndlessListView(root, initContentView().getByIdRefreshListView());
            initContentView().initView();
        }
    }

    /**
     * Relies on initView having already stored the list view. initCache runs after showLoading and
     * before the first request, so a subclass can fill the list from local data there.
     */
    @Override
    protected void initData() {
        mAdapter = initAdapter();
        if (mAdapter != null)
            mPullToRefreshEndlessListView.setAdapter(mAdapter);
        showLoading();
        initCache();
        mRefresh();
    }

    protected void initCache() {

    }

    /**
     * Must pick the same layout that initView expects: the default layout goes with the default
     * list id, and a subclass callback supplies both.
     */
    @Override
    protected int getContentView() {
        return initContentView() == null ? R.layout.common_pulltorefresh_listview
                : initContentView().getContentView();
    }

    protected ContentViewCallback initContentView() {
        return null;
    }

    /**
     * The pull header clears the "all loaded" flag and asks for the first page, and the endless
     * footer asks for the next page.
     */
    private void initPullToRefreshEndlessListView(View root,int id) {
        mPullToRefreshEndlessListView = (PullToRefreshEndlessListView)root. findViewById(id);
        mPullToRefreshEndlessListView.getRefreshableView().setLoadingListener(
                new EndlessListview.PullLoadingListViewListener() {
                    @Override
                    public void onLoading() {
                        mLoad();
                    }
                });
        mPullToRefreshEndlessListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>() {
            @Override
            public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mPullToRefreshEndlessListView.getRefreshableView().resetAllLoadingComplete();
                mRefresh();
            }
        });
        mPullToRefreshEndlessListView.setOnItemClickListener(this);
    }

    protected abstract BelvitraBaseAdapter<I> initAdapter();

    protected void setmAdapter(BelvitraBaseAdapter<I> mAdapter) {
        this.mAdapter = mAdapter;
        mPullToRefreshEndlessListView.setAdapter(mAdapter);
    }

    public PullToRefreshEndlessListView getmPullToRefreshEndlessListView() {
        return mPullToRefreshEndlessListView;
    }

    /**
     * Unlike the activity version, a null page (a failed load) also marks the list fully loaded,
     * so bottom loading stops until a pull. It always ends the footer spinner and shows the
     * content view.
     */
    private void load(List<I> content) {
        if (content != null) {
            // For example, a page one item short of LISTSIZE is appended, and no further bottom
            // loads follow.
            if (content.size() < KaoLaHttpClient.LISTSIZE) {
                mPullToRefreshEndlessListView.getRefreshableView().allLoadingComplete();
            }
            if (mAdapter != null) {
                mAdapter.load(content);
            }
        } else {
            mPullToRefreshEndlessListView.getRefreshableView().allLoadingComplete();
        }
        mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
        showContent();
    }

    /**
     * Does not end the pull animation; the display methods have already done that. Unlike the
     * activity version, a full page does not clear the "all loaded" flag here; the pull listener
     * clears it before each refresh.
     */
    private void refresh(List<I> content, String emptyStr) {
        if (content != null && content.size() != 0) {
            if (content.size() < KaoLaHttpClient.LISTSIZE) {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
                mPullToRefreshEndlessListView.getRefreshableView().allLoadingComplete();
            } else {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
            }
            if (mAdapter != null) {
                mAdapter.refresh(content);
            }
            showContent();
        } else {
            // A null or empty emptyStr falls back to the default empty view, so displayData's null
            // message is harmless.
            if (CommonCheckUtil.isEmpty(emptyStr)) {
                showEmpty();
            } else {
                showEmpty(emptyStr);
            }
        }
    }

    public BelvitraBaseAdapter<I> getmAdapter() {
        return mAdapter;
    }

    protected abstract void getListData(boolean isRefresh);

    @Override
    public void mRefresh() {
        getListData(true);
    }

    @Override
    public void mLoad() {
        getListData(false);
    }


    /**
     * A null rsp, a failed one or one with no data leaves data null and is treated as an empty
     * first page or a failed next page. Success with null content goes the same way.
     */
    protected <J extends BaseServerRespContent<I>> void displayData(J rsp, boolean refresh) {
        if (refresh) {
            getmPullToRefreshEndlessListView().onRefreshComplete();
        } else {
            getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
        }
        BaseServerRespListData<I> data = null;
        List<I> content = null;

        if (rsp != null && rsp.isSuccess() && (data = rsp.getData()) != null) {
            content = data.getContent();
        }

        if (data == null) {
            if (refresh) {
                refresh(null, null);
            } else {
                load(null);
            }
        } else if (refresh) {
            refresh(content, null);
        } else {
            load(content);
        }

    }

    /**
     * Same as displayData, except that a refresh returning nothing shows emptyStr in the empty
     * view, or the default when emptyStr is empty.
     */
    protected <J extends BaseServerRespContent<I>> void displayDataWithFailureNotify(J rsp, String emptyStr, boolean refresh) {
        if (refresh) {
            getmPullToRefreshEndlessListView().onRefreshComplete();
        } else {
            getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
        }
        BaseServerRespListData<I> data = null;
        List<I> content = null;
        if (rsp != null && rsp.isSuccess() && (data = rsp.getData()) != null) {
            content = data.getContent();
        }
        if (data == null) {
            if (refresh) {
                refresh(null, emptyStr);
            } else {
                load(null);
            }
        } else if (refresh) {
            refresh(content, emptyStr);
        } else {
            load(content);
        }
    }


}
