/*
 * Shows the user's orders in a pull-to-refresh list, requesting them ten at a time through
 * LoctionrReqClient.showMyCutOrder with pageNo as the page. Pull-to-refresh resets pageNo to 0,
 * which makes onSuccess clear the list, and a success that leaves at least ten rows advances it.
 * The footer view keeps a load state in its tag, which the scroll listener checks before asking
 * for the next page when the end of the list comes into view. An empty first page or a failed
 * request shows a message in the empty-view switcher, and tapping it retries.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.adapter.OrderListAdapter;
import com.belvitra.hwcommunity.app.reqclient.LoctionrReqClient;
import com.belvitra.hwcommunity.app.reqdatamode.OrderListObj;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;

import java.util.ArrayList;

public class OrderlistActivity extends BaseActionBarActivity implements
		ITextResponseListener {
	private ListView myListView;
	private OrderListAdapter mOrderListAdapter;
	private ArrayList<OrderListObj.OrderListBean> orderlist;
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Set on every scroll callback: true once the list reports at least ten items, the page size,
	 * so short lists never trigger load-more.
	 */
	private boolean over_1_page_flag1;
	// 定义一个切换的view
	private ViewSwitcher emptySwitcher;
	private TextView textStatus;	
	private RelativeLayout loadMoreView1;
	private ProgressBar progressBar1;
	private TextView textView1;
	/**
	 * Load states are stored as the footer's tag; LOADED stops automatic paging until something
	 * sets LOADABLE again.
	 */
	private int LOADABLE = 1;
	private int LOADING = 2;
	private int LOADED = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("杀价订单");
		setContentView(R.layout.activity_orderlist);
		// Created before getData, which hands it to the request; responses come back to this
		// activity's onSuccess and onFailure.
		btrh = new BaseTextResponserHandle(this);
		// init must run before initLoadingMore, which adds the footer to the myListView that init
		// obtains.
		iniView();
		init();
		initLoadingMore();
		getData();
	}

	private void initLoadingMore() {
		LogUtil.d("test", "初始化加载");
		loadMoreView1 = (RelativeLayout) View.inflate(this,
				R.layout.view_load_more, null);
		textView1 = (TextView) loadMoreView1.findViewById(R.id.tabtxtview);
		progressBar1 = (ProgressBar) loadMoreView1
				.findViewById(R.id.progressBar1);
		myListView.addFooterView(loadMoreView1);
	}

	private void init() {
		LogUtil.d("test", "初始化布局");
		emptySwitcher = (ViewSwitcher) findViewById(R.id.empty_view);
		textStatus = (TextView) emptySwitcher.findViewById(R.id.text_status);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_orderlist);
		myListView = mPullToRefreshListView.getRefreshableView();
		myListView.setEmptyView(emptySwitcher);
		orderlist = new ArrayList<OrderListObj.OrderListBean>();
		mOrderListAdapter = new OrderListAdapter(this, orderlist);
		myListView.setAdapter(mOrderListAdapter);
		// Retrying from the empty view requests the current pageNo again.
		emptySwitcher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		mPullToRefreshListView
				.setOnScrollListener(new ListScorllListenerGuest());
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								OrderlistActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Going back to the first page makes onSuccess clear the old rows before
						// adding the new ones.
						pageNo = 0;
						getData();
					}
				});
	}

	private BaseTextResponserHandle btrh;
	private String getDataUrl;
	private int pageNo = 0;

	private void getData() {
		if (emptySwitcher != null) {
			// The first child is shown while loading; results and errors switch to the second
			// child, which holds the status text.
			emptySwitcher.setDisplayedChild(0);
		}
		LogUtil.d("test", "请求订单");
		// The page size "10" matches the thresholds of ten in onSuccess and onScroll.
		getDataUrl = LoctionrReqClient.showMyCutOrder(this, btrh, pageNo + "",
				"10");
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		if (CommonCheckUtil.isResStrError(responseString)) {
			CommonToastUtil.showError(null);
			if (mPullToRefreshListView != null) {
				mPullToRefreshListView.onRefreshComplete();
			}
			setLoadable1();
		} else {
			if (mPullToRefreshListView != null) {
				mPullToRefreshListView.onRefreshComplete();
			}
			LogUtil.d("test", "请求订单成功");
			OrderListObj orderListObj = JSON.parseObject(responseString,
					OrderListObj.class);
			if (orderListObj != null) {
				if (orderListObj.isOk()) {
					ArrayList<OrderListObj.OrderListBean> dataList = orderListObj
							.getOrderData();
					// Page 0 means a fresh load or a refresh, so the previous rows are dropped.
					if (pageNo == 0) {
						orderlist.clear();
						mOrderListAdapter.notifyDataSetChanged();
					}
					if (dataList != null && dataList.size() > 0) {
						orderlist.addAll(dataList);
						mOrderListAdapter.notifyDataSetChanged();
						// This compares the whole list, not the page. For example, pages of 10
						// then 4 give 14 rows, which stays LOADABLE with pageNo 2, and only the
						// empty third reply reaches setLoaded1. A first page of 7 goes straight to
						// LOADED.
						if (orderlist.size() < 10) {
							setLoaded1();
						} else {
							setLoadable1();
							pageNo++;
						}

					} else {
						// An empty first page shows the no-data text; an empty later page means
						// paging is done.
						if (pageNo == 0) {
							setLoadable1();
							if (emptySwitcher != null) {
								emptySwitcher.setDisplayedChild(1);
								textStatus.setText("暂无数据");
							}
						} else {
							setLoaded1();
						}
					}
				} else {
					CommonToastUtil.showError(orderListObj.getDetail());
				}
			} else {
				CommonToastUtil.showError(null);
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		LogUtil.d2c(statusCode + "/" + responseString);
		CommonToastUtil.showError();
		LogUtil.d("test", "请求订单失败");
		if (mPullToRefreshListView != null) {
			mPullToRefreshListView.onRefreshComplete();
		}

		if (mPullToRefreshListView != null) {
			mPullToRefreshListView.onRefreshComplete();
		}
		// LOADABLE lets the next scroll to the end ask for the same page again, since pageNo was
		// not advanced.
		setLoadable1();
		if (emptySwitcher != null) {
			emptySwitcher.setDisplayedChild(1);
			textStatus.setText("点击屏幕 重新加载");
		}		
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	// 分页控制
	class ListScorllListenerGuest implements AbsListView.OnScrollListener {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The first callback finds no tag and seeds the state from the item count. Both
			// branches set a tag, so the Integer casts below always find one.
			over_1_page_flag1 = totalItemCount >= 10;
			if (loadMoreView1.getTag() == null) {
				if (over_1_page_flag1) {
					setLoadable1();
				} else {
					setLoaded1();
				}
			}
			// At the end of a list with at least ten items, a request goes out only from LOADABLE.
			// setLoading1 runs first, so scroll callbacks during the request see LOADING and send
			// no duplicate.
			if (firstVisibleItem + visibleItemCount >= totalItemCount) {		
				if (over_1_page_flag1) {
					if (((Integer) loadMoreView1.getTag()).intValue() != LOADING) {
						if (((Integer) loadMoreView1.getTag()).intValue() != LOADED) {
							setLoading1();
							getData();
						}
					}
				}
			} 
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}

	/**
	 * The footer is visible but idle, with no text and no spinner.
	 */
	private void setLoadable1() {
		if (loadMoreView1 != null) {
			loadMoreView1.setVisibility(View.VISIBLE);
		}
		textView1.setText("");
		progressBar1.setVisibility(View.GONE);
		loadMoreView1.setTag(Integer.valueOf(LOADABLE));
	}

	private void setLoading1() {
		if (loadMoreView1 != null) {
			loadMoreView1.setVisibility(View.VISIBLE);
		}
		textView1.setText("加载更多数据中...");
		progressBar1.setVisibility(View.VISIBLE);
		loadMoreView1.setTag(Integer.valueOf(LOADING));
	}

	/**
	 * Hides the footer once no more pages are expected.
	 */
	private void setLoaded1() {
		if (loadMoreView1 != null) {
			loadMoreView1.setVisibility(View.GONE);
		}
		textView1.setText("");
		progressBar1.setVisibility(View.GONE);
		loadMoreView1.setTag(Integer.valueOf(LOADED));
	}
}
