/*
 * Drives an activity whose main view is a pull-to-refresh list that grows page by page. onCreate
 * builds the list, shows a loading state and asks the subclass for the first page through
 * getListData(true). Pulling down asks again with true, and reaching the bottom asks for the next
 * page with false. The subclass passes the server response to load(rsp, refresh), which ends the
 * running animation and sends the items to refresh or load. A page shorter than
 * KaoLaHttpClient.LISTSIZE marks the list as fully loaded, which stops further bottom loads until
 * the next pull resets it.
 */
package com.belvitra.hwcommunity.app.module.basic;

import android.os.Bundle;
import android.text.format.DateUtils;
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
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;

import java.util.List;

public abstract class BaseRefreshListAct<I> extends BaseActivity implements
        ListViewRefreshCallback, AdapterView.OnItemClickListener {

    /**
     * Page counter for subclasses; it starts at 1, and nothing in this class reads or changes it.
     */
    protected int listIndex = 1;

    private PullToRefreshEndlessListView mPullToRefreshEndlessListView;
    private BelvitraBaseAdapter<I> mAdapter;


    /**
     * Order matters: the list view must exist before the adapter is attached, and showLoading runs
     * before mRefresh so the loading state shows while the first page is fetched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null callback selects the shared default layout and list id; otherwise the subclass's
        // layout and list id are used and its own initView runs once the content view is set.
        if (initContentViewCallBack() == null) {
            setContentView(R.layout.common_pulltorefresh_listview);
            initPullToRefreshEndlessListView(R.id.commen_pulltorefresh_listview_list);
        } else {
            setContentView(initContentViewCallBack().getContentView());
            initPullToRefreshEndlessListView(initContentViewCallBack()
                    .getByIdRefreshListView());
            initContentViewCallBack().initView();
        }

        // A null adapter is allowed here, but load and refresh call mAdapter directly, so a
        // subclass that returns null must call setmAdapter before any data arrives.
        mAdapter = initAdapter();
        if (mAdapter != null)
            mPullToRefreshEndlessListView.setAdapter(mAdapter);
        showLoading();
        initData();
        mRefresh();
    }


    protected void initData() {
    }

    /**
     * Connects both gestures to the same data path: the endless footer leads to mLoad (next page),
     * and the pull header leads to mRefresh (first page).
     */
    private void initPullToRefreshEndlessListView(int id) {
        mPullToRefreshEndlessListView = (PullToRefreshEndlessListView) findViewById(id);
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
                // Stamps the header with the current date and time as the "last updated" label
                // before the new request starts.
                String label = DateUtils.formatDateTime(BaseRefreshListAct.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Clears the "all loaded" flag that an earlier short page set, so bottom loading
                // works again after a pull.
                mPullToRefreshEndlessListView.getRefreshableView().resetAllLoadingComplete();
                mRefresh();
            }
        });
        mPullToRefreshEndlessListView.setOnItemClickListener(this);
    }

    protected abstract BelvitraBaseAdapter<I> initAdapter();

    /**
     * Swaps the adapter at runtime; the list view must already be set up, so this is only usable
     * after onCreate has built it.
     */
    protected void setmAdapter(BelvitraBaseAdapter<I> mAdapter) {
        this.mAdapter = mAdapter;
        mPullToRefreshEndlessListView.setAdapter(mAdapter);
    }

    protected abstract ContentViewCallback initContentViewCallBack();

    public PullToRefreshEndlessListView getmPullToRefreshEndlessListView() {
        return mPullToRefreshEndlessListView;
    }

    public void setPaddingGONE() {
        mPullToRefreshEndlessListView.getRefreshableView().setPadding(0, 0, 0, 0);

    }

    /**
     * Appends a next page. A null list changes nothing, because the caller has already stopped the
     * footer spinner.
     */
    protected void load(List<I> content) {
        if (content != null) {
            // Short page means the server has no more: a page one item short of LISTSIZE stops the
            // spinner and also marks the list fully loaded, so reaching the bottom no longer calls
            // mLoad.
            if (content.size() < KaoLaHttpClient.LISTSIZE) {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
                mPullToRefreshEndlessListView.getRefreshableView().allLoadingComplete();
            } else {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
            }
            mAdapter.load(content);
        }
    }

    /**
     * Replaces the whole list with a first page and ends the pull animation itself, so it also
     * works when called directly rather than through load(rsp, refresh).
     */
    protected void refresh(List<I> content) {
        if (content != null && content.size() != 0) {
            mPullToRefreshEndlessListView.onRefreshComplete();
            if (content.size() < KaoLaHttpClient.LISTSIZE) {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
                mPullToRefreshEndlessListView.getRefreshableView().allLoadingComplete();
            } else {
                // A full page clears any "all loaded" flag left from an earlier short page, so the
                // user can page further.
                mPullToRefreshEndlessListView.getRefreshableView().resetAllLoadingComplete();
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
            }
            mAdapter.refresh(content);
            showContent();
        } else {
            // A null or zero-size page still ends the pull animation before the empty view is
            // shown.
            mPullToRefreshEndlessListView.onRefreshComplete();
            showEmpty();
        }
    }

    /**
     * Does not call onRefreshComplete; load(rsp, refresh) has already ended the pull animation
     * before routing here, so other callers must end it themselves.
     */
    protected void refresh(List<I> content, String emptyStr) {
        if (content != null && content.size() != 0) {
            if (content.size() < KaoLaHttpClient.LISTSIZE) {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
                mPullToRefreshEndlessListView.getRefreshableView().allLoadingComplete();
            } else {
                mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
            }
            mAdapter.refresh(content);
            showContent();
        } else {
            showEmpty(emptyStr);
        }
    }

    protected void setBackgroundColor(int color) {
        mPullToRefreshEndlessListView.getRefreshableView().setBackgroundColor(
                color);
    }

    protected void setBackgroundResource(int resId) {
        mPullToRefreshEndlessListView.getRefreshableView().setBackgroundResource(resId);
    }

    public BelvitraBaseAdapter<I> getmAdapter() {
        return mAdapter;
    }

    /**
     * Subclass fetches data: isRefresh is true for the first page, a pull or a reload, and false
     * for the next page at the bottom.
     */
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
     * The retry action re-requests the first page, the same as a pull.
     */
    @Override
    public void onReload() {
        getListData(true);
    }

    /**
     * First ends whichever animation is running, then unwraps rsp. A null rsp, a failed one
     * (isSuccess false) or one with no data leaves data null: a refresh then shows the empty view,
     * and a page load shows nothing new.
     */
    protected <J extends BaseServerRespContent<I>> void load(J rsp, boolean refresh) {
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

        // Success with data but null content still goes to refresh(null, ...), so it also ends on
        // the empty view.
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
     * Same routing as load(rsp, refresh), except that emptyStr reaches showEmpty when a refresh
     * returns nothing; page loads ignore it.
     */
    protected <J extends BaseServerRespContent<I>> void load(J rsp, String emptyStr, boolean refresh) {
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
