/*
 * Template activity for a pull-to-refresh list that loads more at the end. onCreate builds the
 * layout, either the default one or one supplied by a ContentViewCallback, and wires pull-down to
 * mRefresh() and reaching the end to mLoad(). It then shows the loading state and starts the first
 * refresh. Both hooks call the subclass's getListData(isRefresh). The subclass hands each server
 * response back through load(J, boolean). That method chooses an error, empty or content state,
 * and decides whether further paging stays enabled by comparing page size with
 * KaoLaHttpClient.LISTSIZE.
 */
package com.belvitra.hwcommunity.app.module;

import android.os.Bundle;
import android.text.format.DateUtils;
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
 * 有刷新的 列表页面
 * 
 * @param <I>
 *            listView每一条的item对象
 */
public abstract class BaseRefreshListAct<I> extends BaseActivity implements ListViewRefreshCallback,
        AdapterView.OnItemClickListener {

    /**
     * 当前页处于第几页
     */
    protected int listIndex = 1;
    /**
     * PulltoRefresh版listView的适配器
     */
    private BelvitraBaseAdapter<I> mAdapter;
    /**
     * 刷新控件
     */
    private PullToRefreshEndlessListView mPullToRefreshEndlessListView;

    /** 初始化界面 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initContentViewCallBack() is called up to four times here, so it must return the same
        // answer each time; a null on any call after the first would throw.
        super.onCreate(savedInstanceState);
        if (initContentViewCallBack() == null) {
            setContentView(R.layout.common_pulltorefresh_listview);
            initPullToRefreshEndlessListView(R.id.commen_pulltorefresh_listview_list);
        } else {
            setContentView(initContentViewCallBack().getContentView());
            initPullToRefreshEndlessListView(initContentViewCallBack().getByIdRefreshListView());
            initContentViewCallBack().initView();
        }
        // initAdapter may return null. The list then has no adapter until setmAdapter is called,
        // and load or refresh before that would throw on mAdapter.
        mAdapter = initAdapter();
        if (mAdapter != null) {
            mPullToRefreshEndlessListView.setAdapter(mAdapter);
        }
        // Shows the loading state first, then issues the first page request through
        // getListData(true).
        showLoading();
        mRefresh();
    }

    /**
     * 初始化Pulltorefresh
     *
     * @param id listView的Id
     */
    private void initPullToRefreshEndlessListView(int id) {
        // The id must belong to a PullToRefreshEndlessListView in the current content view;
        // otherwise the cast or the following calls fail.
        mPullToRefreshEndlessListView = (PullToRefreshEndlessListView) findViewById(id);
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
                        // Before refetching, the pull-down header's "last updated" label is set to
                        // the current date and time, in abbreviated form.
                        String label = DateUtils.formatDateTime(BaseRefreshListAct.this,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_TIME |
                                DateUtils.FORMAT_SHOW_DATE);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        mRefresh();
                    }
                });
        mPullToRefreshEndlessListView.setOnItemClickListener(BaseRefreshListAct.this);
    }

    /**
     * Needs the list view already found, so it is valid only after onCreate has run.
     */
    protected void setmAdapter(BelvitraBaseAdapter<I> adapter) {
        this.mAdapter = adapter;
        mPullToRefreshEndlessListView.setAdapter(mAdapter);
    }

    public PullToRefreshEndlessListView getmPullToRefreshEndlessListView() {
        return mPullToRefreshEndlessListView;
    }

    /**
     * Removes all padding from the inner list view.
     */
    public void setPaddingGONE() {
        mPullToRefreshEndlessListView.getRefreshableView().setPadding(0, 0, 0, 0);
    }

    /**
     * 加载数据，list大小没有满的时候停止加载更多
     *
     * @param list listView的每条数据
     */
    protected void load(List<I> list) {
        // Used for load-more pages. A null list changes nothing, and the footer keeps its loading
        // state. Unlike refresh, it does not call showContent.
        if (null != list) {
            // A page shorter than LISTSIZE is taken as the last one, so the end-of-list listener
            // is switched off. A full page leaves paging on.
            if (list.size() < KaoLaHttpClient.LISTSIZE) {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
                mPullToRefreshEndlessListView.getRefreshableView().allLoadingComplete();
            } else {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
            }
            // Appends to the adapter's current items, whereas refresh replaces them.
            mAdapter.load(list);
        }
    }

    /**
     * 刷新数据，list大小没有满的时候要停止默认加载更多，如果为空显示空页面
     * 
     * @param list listView的每条数据
     */
    protected void refresh(List<I> list) {
        // An empty or null first page shows the empty state and leaves the adapter's existing
        // items untouched.
        if (list == null || list.size() == 0) {
            showEmpty();
        } else {
            if (list.size() < KaoLaHttpClient.LISTSIZE) {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
                mPullToRefreshEndlessListView.getRefreshableView().allLoadingComplete();
            } else {
                // A full first page clears any earlier all-loaded flag, so load-more works again
                // after a previous refresh had ended paging.
                mPullToRefreshEndlessListView.getRefreshableView().resetAllLoadingComplete();
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
            }
            mAdapter.refresh(list);
            showContent();
        }
    }

    /**
     * Same as refresh(List), but passes the caller's text to showEmpty when the page is empty.
     */
    protected void refresh(List<I> list, String empty) {
        if (list == null || list.size() == 0) {
            showEmpty(empty);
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
     * 初始化ContentView的回调接口,不需要时可以返回null
     * 
     * @return ContentViewCallback
     */
    protected abstract ContentViewCallback initContentViewCallBack();

    /**
     * 获取页面的适配器
     */
    public BelvitraBaseAdapter<I> getmAdapter() {
        return mAdapter;
    }

    /**
     * 获取页面数据
     */
    @Override
    public void mRefresh() {
        // Pull-down and the initial load both arrive here; getListData(true) means the result
        // should replace the list.
        getListData(true);
    }

    /**
     * 获取更多数据
     */
    @Override
    public void mLoad() {
        // Reaching the end of the list arrives here; getListData(false) means the result should be
        // appended.
        getListData(false);
    }

    /**
     * 加载数据
     * 
     * @param isRefresh true刷新、false加载
     */
    protected abstract void getListData(boolean isRefresh);

    @Override
    protected void onReload() {
        // The reload hook re-requests the first page, not the next one.
        getListData(true);
    }

    /**
     * Routes a response by two flags. When isDataNotEmpty rejects it, a refresh shows the error
     * state, while a load-more only stops the footer spinner.
     */
    protected <J extends BaseServerResp<? extends BaseServerRespListData<I>>> void load(J data,
            boolean isRe) {
        if (!isDataNotEmpty(data)) {
            if (isRe) {
                showError();
            } else {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
            }
        } else {
            // A response that passes the check but has null content is treated like an empty
            // refresh. On load-more, it just ends the spinner.
            if (null == data.getData().getContent()) {
                if (isRe)
                    showEmpty();
                else
                    mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
            } else {
                if (isRe) {
                    refresh(data.getData().getContent());
                } else {
                    load(data.getData().getContent());
                }
            }
        }
    }

    /**
     * Same routing as load(J, boolean), but the caller's text goes to showError, to showEmpty, and
     * through refresh to its empty case.
     */
    protected <J extends BaseServerResp<? extends BaseServerRespListData<I>>> void load(J data,
            boolean isRe, String emptyString) {

        if (!isDataNotEmpty(data)) {
            if (isRe) {
                showError(emptyString);
            } else {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
            }
        } else {
            if (null == data.getData().getContent()) {
                if (isRe)
                    showEmpty(emptyString);
                else
                    mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
            } else {
                if (isRe) {
                    refresh(data.getData().getContent(), emptyString);
                } else {
                    load(data.getData().getContent());
                }
            }
        }
    }

}
