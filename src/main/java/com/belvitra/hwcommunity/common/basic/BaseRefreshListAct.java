/*
 * Base activity for a screen built around one pull-to-refresh list that also loads more pages when
 * scrolled to the end. onCreate picks the layout, wires both gestures to getListData(true or
 * false), and then starts the first refresh. The subclass implements getListData and hands the
 * server reply back through load(resp, refresh), or calls load(list) or refresh(list) directly.
 * Those methods stop the matching spinner, set or clear the list view's "all loaded" flag, pass
 * the rows to the adapter, and switch between the content and empty states.
 */
package com.belvitra.hwcommunity.common.basic;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.common.callback.ListViewRefreshCallback;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;
import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;

import java.util.List;

public abstract class BaseRefreshListAct<I> extends BaseActivity implements ListViewRefreshCallback, AdapterView.OnItemClickListener {
    private PullToRefreshEndlessListView mPullToRefreshEndlessListView;
    private BelvitraBaseAdapter<I> mAdapter;
    /**
     * 页码
     */
    protected int listIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContentViewCallBack() is called again for every use here and is never cached, so it
        // must return the same callback on each call.
        if (initContentViewCallBack() == null) {
            setContentView(R.layout.common_pulltorefresh_listview);
            initPullToRefreshEndlessListView(R.id.commen_pulltorefresh_listview_list);
        } else {
            setContentView(initContentViewCallBack().getContentView());
            initPullToRefreshEndlessListView(initContentViewCallBack().getByIdRefreshListView());
            initContentViewCallBack().initView();
        }
        // If initAdapter() returns null, call setmAdapter before any data arrives, because load
        // and refresh below use mAdapter without a null check.
        mAdapter = initAdapter();
        if (mAdapter != null) {
            mPullToRefreshEndlessListView.setAdapter(mAdapter);
        }
        // The loading state is shown before initData and the first mRefresh, so it stays up until
        // refresh or load switches to content or empty.
        showLoading();
        initData();
        mRefresh();
    }

    protected void initData() {
    }

    /**
     * 初始化上下啦刷新列表组件
     */
    private void initPullToRefreshEndlessListView(int id) {
        mPullToRefreshEndlessListView = (PullToRefreshEndlessListView) findViewById(id);
        // Scrolling to the end of the list fetches the next page through mLoad, which calls
        // getListData(false).
        mPullToRefreshEndlessListView.getRefreshableView().setLoadingListener(new EndlessListview.PullLoadingListViewListener() {
            @Override
            public void onLoading() {
                mLoad();
            }
        });
        mPullToRefreshEndlessListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>() {
            @Override
            public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
                String label = DateUtils.formatDateTime(
                        BaseRefreshListAct.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A pull-down starts again from the first page, so the "all loaded" flag from the
                // previous pass is cleared before refreshing.
                mPullToRefreshEndlessListView.getRefreshableView().resetAllLoadingComplete();
                mRefresh();
            }
        });
        mPullToRefreshEndlessListView
                .setOnItemClickListener(this);
    }

    protected void setmAdapter(BelvitraBaseAdapter<I> mAdapter) {
        this.mAdapter = mAdapter;
        mPullToRefreshEndlessListView.setAdapter(mAdapter);
    }

    public PullToRefreshEndlessListView getmPullToRefreshEndlessListView() {
        return mPullToRefreshEndlessListView;
    }

    protected abstract BelvitraBaseAdapter<I> initAdapter();

    protected abstract ContentViewCallback initContentViewCallBack();

    /**
     * 去掉listview的padding
     */
    public void setPaddingGONE() {
        mPullToRefreshEndlessListView.getRefreshableView().setPadding(0, 0, 0, 0);
    }

    /**
     * 用于加载
     */
    protected void load(List<I> data) {
        // A null batch changes nothing here. The loading spinner is only stopped when load(resp,
        // false) has already done it.
        if (data != null) {
            // A batch shorter than LISTSIZE means the server has no more pages. For example, with
            // LISTSIZE 10, a batch of 7 marks the list as fully loaded, while a batch of 10 leaves
            // paging open.
            if (data.size() < KaoLaHttpClient.LISTSIZE) {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
                mPullToRefreshEndlessListView.getRefreshableView().allLoadingComplete();
            } else {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
            }
            mAdapter.load(data);
        }
    }

    protected void setBackgroundColor(int resId) {
        mPullToRefreshEndlessListView.getRefreshableView().setBackgroundColor(resId);
    }

    protected void setBackgroundResource(int resId) {
        mPullToRefreshEndlessListView.getRefreshableView().setBackgroundResource(resId);
    }

    /**
     * 用于刷新
     */
    protected void refresh(List<I> data) {
        // A null or empty first page counts as "no data". Both branches end the pull-down
        // animation before showing either content or the empty state.
        if (data != null && data.size() != 0) {
            mPullToRefreshEndlessListView.onRefreshComplete();
            if (data.size() < KaoLaHttpClient.LISTSIZE) {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
                mPullToRefreshEndlessListView.getRefreshableView().allLoadingComplete();
            } else {
                // A full first page clears any earlier "all loaded" flag, so scroll loading works
                // again after a refresh.
                mPullToRefreshEndlessListView.getRefreshableView().resetAllLoadingComplete();
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
            }
            mAdapter.refresh(data);
            showContent();
        } else {
            mPullToRefreshEndlessListView.onRefreshComplete();
            showEmpty();
        }
    }

    /**
     * Unlike refresh(List), this version neither ends the pull-down animation nor resets the "all
     * loaded" flag. It relies on load(resp, refresh) having called onRefreshComplete, and on the
     * pull listener having done the reset. Empty data shows failureNotify, which may be null.
     */
    protected void refresh(List<I> data, String failureNotify) {
        if (data != null && data.size() != 0) {
            if (data.size() < KaoLaHttpClient.LISTSIZE) {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
                mPullToRefreshEndlessListView.getRefreshableView().allLoadingComplete();
            } else {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
            }
            mAdapter.refresh(data);
            showContent();
        } else {
            showEmpty(failureNotify);
        }
    }

    public BelvitraBaseAdapter<I> getmAdapter() {
        return mAdapter;
    }

    /**
     * 下拉 的刷新 的实现
     */
    @Override
    public void mRefresh() {
        getListData(true);
    }

    protected abstract void getListData(boolean refresh);

    @Override
    public void mLoad() {
        getListData(false);
    }

    @Override
    public void onReload() {
        getListData(true);
    }

    /**
     * Entry point for a server reply. It stops the spinner for the direction first, then treats a
     * failed reply, a null reply or a null data body the same as an empty list. On a refresh that
     * shows the empty state. On a page load it leaves the list as it is.
     */
    protected <J extends BaseServerListResp<I>> void load(J resp,
                                                          boolean refresh) {
        if (refresh) {
            getmPullToRefreshEndlessListView().onRefreshComplete();
        } else {
            getmPullToRefreshEndlessListView().getRefreshableView()
                    .loadingCompleted();
        }
        if (resp != null && resp.isSuccess()) {
            BaseServerRespListData<I> data = resp.getData();
            if (data == null) {
                if (refresh) {
                    refresh(null, null);
                } else {
                    load(null);
                }
            } else {
                if (refresh) {
                    refresh(data.getContent(), null);
                } else {
                    load(data.getContent());
                }
            }
        } else {
            if (refresh) {
                refresh(null, null);
            } else {
                load(null);
            }
        }
    }

    /**
     * Same flow as load(resp, refresh), except that emptyNotify is passed through as the text for
     * the empty state on the refresh path. Page loads ignore it.
     */
    protected <J extends BaseServerListResp<I>> void load(J resp, String emptyNotify,
                                                          boolean refresh) {
        if (refresh) {
            getmPullToRefreshEndlessListView().onRefreshComplete();
        } else {
            getmPullToRefreshEndlessListView().getRefreshableView()
                    .loadingCompleted();
        }
        if (resp != null && resp.isSuccess()) {
            BaseServerRespListData<I> data = resp.getData();
            if (data == null) {
                if (refresh) {
                    refresh(null, emptyNotify);
                } else {
                    load(null);
                }
            } else {
                if (refresh) {
                    refresh(data.getContent(), emptyNotify);
                } else {
                    load(data.getContent());
                }
            }
        } else {
            if (refresh) {
                refresh(null, emptyNotify);
            } else {
                load(null);
            }
        }
    }
}
