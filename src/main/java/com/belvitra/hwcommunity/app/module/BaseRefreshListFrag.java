/*
 * Fragment version of the pull-to-refresh list template. getContentView picks the default layout
 * or the callback's layout. initView finds the list view in the inflated view and wires pull-down
 * to mRefresh() and end-of-list to mLoad(). initData installs the adapter, shows the loading state
 * and requests the first page. Responses come back through load(J, boolean), which checks data,
 * success and payload inline. It then chooses the error, empty or content state and keeps paging
 * on only while pages fill KaoLaHttpClient.LISTSIZE.
 */
package com.belvitra.hwcommunity.app.module;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;
import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.common.callback.ListViewRefreshCallback;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;

import java.util.List;

/**
 * 列表页面刷新加载更多的模版
 *
 * @param <I> 列表的每条数据，model
 */
public abstract class BaseRefreshListFrag<I> extends BaseFrag implements ListViewRefreshCallback,
        AdapterView.OnItemClickListener {

    /**
     * 当前页处于第几页
     */
    protected int listIndex = 1;
    private BelvitraBaseAdapter<I> mAdapter;
    private PullToRefreshEndlessListView mPullToRefreshEndlessListView;

    @Override
    protected void onReload() {
        getListData(true);
    }

    @Override
    protected void initView(View v) {
        // As in getContentView, initContentViewCallBack() is called again here, so it must keep
        // returning the same callback or null.
        if (initContentViewCallBack() == null) {
            initPullToRefreshEndlessListView(v, R.id.commen_pulltorefresh_listview_list);
        } else {
            initPullToRefreshEndlessListView(v, initContentViewCallBack().getByIdRefreshListView());
            initContentViewCallBack().initView();
        }
    }

    @Override
    protected void initData() {
        // Uses mPullToRefreshEndlessListView, so this must run after initView has assigned it.
        mAdapter = initAdapter();
        if (mAdapter != null) {
            mPullToRefreshEndlessListView.setAdapter(mAdapter);
        }
        showLoading();
        mRefresh();
    }

    @Override
    protected int getContentView() {
        // The chosen layout and the list id in initView must match: the default layout with the
        // default id, or the callback's layout with the callback's id.
        return initContentViewCallBack() == null ? R.layout.common_pulltorefresh_listview
                : initContentViewCallBack().getContentView();
    }

    /**
     * 初始化页面
     *
     * @param v
     * @param id listView的id
     */
    private void initPullToRefreshEndlessListView(View v, int id) {
        // The lookup is done in the fragment's inflated view v, not through the activity.
        mPullToRefreshEndlessListView = (PullToRefreshEndlessListView) v.findViewById(id);
        mPullToRefreshEndlessListView.getRefreshableView().setLoadingListener(
                new EndlessListview.PullLoadingListViewListener() {
                    @Override
                    public void onLoading() {
                        mLoad();
                    }
                });
        mPullToRefreshEndlessListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
                        String label = DateUtils.formatDateTime(getActivity(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_TIME |
                                DateUtils.FORMAT_SHOW_DATE);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        mRefresh();
                    }
                });
        mPullToRefreshEndlessListView.setOnItemClickListener(BaseRefreshListFrag.this);
    }

    protected void setmAdapter(BelvitraBaseAdapter<I> adapter) {
        this.mAdapter = adapter;
        mPullToRefreshEndlessListView.setAdapter(mAdapter);
    }

    public PullToRefreshEndlessListView getmPullToRefreshEndlessListView() {
        return mPullToRefreshEndlessListView;
    }

    /**
     * 加载数据，list大小没有满的时候停止加载更多
     *
     * @param list listView的每条数据
     */
    private void load(List<I> list) {
        if (null != list) {
            if (list.size() < KaoLaHttpClient.LISTSIZE) {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
                mPullToRefreshEndlessListView.getRefreshableView().allLoadingComplete();
            } else {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
            }
            mAdapter.load(list);
            showContent();
        }
    }

    /**
     * 刷新数据，list大小没有满的时候要停止默认加载更多，如果为空显示空页面
     *
     * @param list listView的每条数据
     */
    private void refresh(List<I> list) {
        // A null or empty first page shows the empty state. A short page ends paging, and a full
        // one re-enables it through resetAllLoadingComplete.
        if (list == null || list.size() == 0) {
            showEmpty();
        } else {
            if (list.size() < KaoLaHttpClient.LISTSIZE) {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
                mPullToRefreshEndlessListView.getRefreshableView().allLoadingComplete();
            } else {
                mPullToRefreshEndlessListView.getRefreshableView().resetAllLoadingComplete();
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
            }
            mAdapter.refresh(list);
            showContent();
        }
    }

    protected void setBackgroundColor(int color) {
        mPullToRefreshEndlessListView.getRefreshableView().setBackgroundColor(color);
    }

    protected void setBackgroundResource(int resId) {
        mPullToRefreshEndlessListView.getRefreshableView().setBackgroundResource(resId);
    }

    /**
     * 初始化适配器
     */
    protected abstract BelvitraBaseAdapter<I> initAdapter();

    /**
     * 描述：初始化ContentView的回调接口,不需要时可以返回null.
     */
    protected abstract ContentViewCallback initContentViewCallBack();

    /**
     * 获取页面的适配器
     *
     * @return BelvitraBaseAdapter
     */
    public BelvitraBaseAdapter<I> getmAdapter() {
        return mAdapter;
    }

    /**
     * 获取页面数据
     */
    @Override
    public void mRefresh() {
        getListData(true);
    }

    @Override
    public void mLoad() {
        getListData(false);
    }

    /**
     * 加载数据
     *
     * @param isRefresh true刷新、false加载
     */
    protected abstract void getListData(boolean isRefresh);

    protected <J extends BaseServerResp<? extends BaseServerRespListData<I>>> void load(J data,
            boolean isRefresh) {
        // A null response, a response whose isSuccess is false, or a response with no data body
        // all count as failure. On refresh this shows the error state; on load-more it only stops
        // the spinner.
        if (data == null || !data.isSuccess() || data.getData() == null) {
            if (isRefresh) {
                showError();
            } else {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
            }
        } else {
            // Content that is null, not merely empty, shows the empty state on refresh. On
            // load-more it ends the spinner without touching the adapter.
            if (null == data.getData().getContent()) {
                if (isRefresh) {
                    showEmpty();
                } else {
                    mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
                }
            } else {
                if (isRefresh) {
                    refresh(data.getData().getContent());
                } else {
                    load(data.getData().getContent());
                }
            }
        }
    }


}
