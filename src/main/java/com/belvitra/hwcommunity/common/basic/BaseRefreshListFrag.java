/*
 * Fragment counterpart of the pull-to-refresh list base. The layout comes from getContentView,
 * initView finds the list in the inflated view and wires pull-down and scroll-to-end to
 * getListData, and initData attaches the adapter and starts the first refresh. initData depends on
 * initView having run, because it uses the list view found there. Server replies come back through
 * displayData or displayDataWithFailureNotify. These stop the spinner and route the rows to load
 * for later pages or to the private refresh for the first page.
 */
package com.belvitra.hwcommunity.common.basic;

import android.text.format.DateUtils;
import android.view.View;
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
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.util.List;

public abstract class BaseRefreshListFrag<I> extends BaseFragment implements ListViewRefreshCallback,AdapterView.OnItemClickListener {
	/**
	 * 页码
	 */
	protected int listIndex = 1;

	private PullToRefreshEndlessListView mPullToRefreshEndlessListView;
	private BelvitraBaseAdapter<I> mAdapter;

	/**
	 * A reload from the empty or error state runs the same path as a pull-down, which is
	 * getListData(true).
	 */
	public void onReload(){mRefresh();};

	@Override
	protected void initView(View contentView) {
		
		// initContentView() is called again for each use, so an override should return the same
		// callback on each call.
		if(null==initContentView()){
			initPullToRefreshEndlessListView(contentView,R.id.commen_pulltorefresh_listview_list);
		}else{
			initPullToRefreshEndlessListView(contentView,initContentView().getByIdRefreshListView());
			initContentView().initView();
		}
		
	}

	@Override
	protected void initData() {
		mAdapter = initAdapter();
		if(null!=mAdapter){
			mPullToRefreshEndlessListView.setAdapter(mAdapter);
		}
		showLoading();
		// initCache runs after the loading state is shown and before the first network refresh, so
		// a subclass can fill the list from cached data first.
		initCache();
		mRefresh();
	};
	protected void initCache(){};
	@Override
	protected int getContentView() {
		if(null==initContentView()){
			return R.layout.common_pulltorefresh_listview;
		}else{
			return initContentView().getContentView();
		}
	}
	protected ContentViewCallback initContentView(){
		return null;
	}
	/**
	 * 初始化上下啦刷新列表组件
	 */
	private void initPullToRefreshEndlessListView(View contentView,int R_id) {
		mPullToRefreshEndlessListView = (PullToRefreshEndlessListView) contentView
				.findViewById(R_id);
	        mPullToRefreshEndlessListView.getRefreshableView().setLoadingListener(new EndlessListview.PullLoadingListViewListener() {
			@Override
			public void onLoading() {
				mLoad();
			}
		});
		
		mPullToRefreshEndlessListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>() {
			@Override
			public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
				 String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
			                DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
			        // Update the LastUpdatedLabel
			        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			        mPullToRefreshEndlessListView.getRefreshableView().resetAllLoadingComplete();
				mRefresh();
			}
		});
		mPullToRefreshEndlessListView
				.setOnItemClickListener(this);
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
	 * 用于加载
	 */
	public void load(List<I> data) {
		// Unlike the activity version, a null batch is treated as the end of the list. The spinner
		// is always stopped and content is always shown, even when the batch is empty.
		if (data != null) {
			if (data.size() < KaoLaHttpClient.LISTSIZE) {
				mPullToRefreshEndlessListView.getRefreshableView().allLoadingComplete();
			}
			if(null!=mAdapter){
			mAdapter.load(data);
			}
		} else {
			// For example, a failed page load reaches here through load(null): paging is closed
			// and the rows already shown stay visible.
			mPullToRefreshEndlessListView.getRefreshableView().allLoadingComplete();
		}
		mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();// 结束加载中的动画
		showContent();
	}

	/**
	 * 用于刷新
	 */
	private void refresh(List<I> data, String failureNotify) {
		// Called only from the display methods, which have already ended the pull-down animation.
		// This method does not reset the "all loaded" flag, so a full page after onReload leaves
		// any earlier end-of-list flag in place.
		if (data != null && data.size() != 0) {
			if (data.size() < KaoLaHttpClient.LISTSIZE) {
				mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
				mPullToRefreshEndlessListView.getRefreshableView().allLoadingComplete();
			} else {
			        mPullToRefreshEndlessListView.getRefreshableView().loadingCompleted();
			}
			if(null!=mAdapter){
				mAdapter.refresh(data);
			}
			showContent();
		} else {
			// A null or empty notice, as decided by CommonCheckUtil.isEmpty, falls back to the
			// default empty view. Any other text is shown as the empty message.
			if(CommonCheckUtil.isEmpty(failureNotify)){
			showEmpty();}else{
			    showEmpty(failureNotify);
			}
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
	@Override
	public void mLoad() {
		getListData(false);
	}
	/**
	 * 获取列表数据
	 * @param refresh
	 */
	protected abstract void getListData(boolean refresh);
	/**
	 * 列表数据加载
	 * @param resp
	 * @param refresh
	 */
	protected <J extends BaseServerListResp<I>> void displayData(J resp,
                                                                 boolean refresh) {
		// The spinner for the direction is stopped first. Then a failed reply, a null reply or a
		// null data body is handled like an empty list: on a refresh the empty state is shown, and
		// on a page load paging is closed.
		if(refresh){
			 getmPullToRefreshEndlessListView().onRefreshComplete();	
		}else {
		      getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();  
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
	 * 列表数据加载（带失败提醒）
	 * @param resp
	 * @param refresh
	 */
	protected <J extends BaseServerListResp<I>> void displayDataWithFailureNotify(J resp,
                                                                                  String failureNotify, boolean refresh) {
		// Same flow as displayData, but failureNotify becomes the empty-state text on the refresh
		// path. Page loads never use it.
		if(refresh){
			 getmPullToRefreshEndlessListView().onRefreshComplete();	
		}else {
		      getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();  
		}
		if (resp != null && resp.isSuccess()) {
			BaseServerRespListData<I> data = resp.getData();
			if (data == null) {
				if (refresh) {
					refresh(null, failureNotify);
				} else {
					load(null);
				}
			} else {
				if (refresh) {
					refresh(data.getContent(), failureNotify);
				} else {
					load(data.getContent());
				}
			}
		} else {
			if (refresh) {
				refresh(null, failureNotify);
			} else {
				load(null);
			}
		}
	}

}
