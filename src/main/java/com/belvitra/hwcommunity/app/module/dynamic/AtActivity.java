/*
 * Lists the items the user was mentioned in, paged and pull-to-refresh, from
 * "/me/atDynamicIndex.do". Requests go out through DynamicClient with btrh, whose replies come
 * back to onSuccess or onFailure. atUrl holds the latest request URL, so only the reply to that
 * request is applied. pageNo is the next page to fetch. A tapped row opens ContentDetailsActivity,
 * whose result either removes the row or refreshes the list.
 */
package com.belvitra.hwcommunity.app.module.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.dynamic.adapter.AtAdapter;
import com.belvitra.hwcommunity.app.module.dynamic.bean.AtObj;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ContentDetailsActivity;
import com.belvitra.hwcommunity.app.reqclient.DynamicClient;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AtActivity extends BaseActionBarActivity implements
		AdapterView.OnItemClickListener, ITextResponseListener{
	
	private AtActivity instance;
	private PullToRefreshEndlessListView pull;
	private EndlessListview listView;
	private AtAdapter adapter;

	/**
	 * Set by the first scroll-load or pull-refresh and never cleared; after that, requestForAtList
	 * no longer shows the full loading view.
	 */
	private boolean isDialog = false;
	private ArrayList<AtObj.AtContentObj> list = new ArrayList<AtObj.AtContentObj>();
	private BaseTextResponserHandle btrh;
	/**
	 * Next page to request: reset to 0 on refresh, and advanced by one only after a page of 10 or
	 * more items.
	 */
	private int pageNo = 0;
	private String atUrl;
	private final int DELETESUCCESS = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("@我的");
		setContentView(R.layout.activity_dynamic_at);
		instance = this;
		btrh = new BaseTextResponserHandle(this);
		initView();
	}

	private void initView() {
		super.iniView();
		pull = (PullToRefreshEndlessListView) findViewById(R.id.pull);
		listView = pull.getRefreshableView();
		adapter = new AtAdapter(instance, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		initData();
	}


	@Override
	protected void onResume() {
		// Turned back on at every resume; onItemClick clears it only for the redraw that shows a
		// row as read.
		adapter.isRefreshHead = true;
		super.onResume();
	}

	private void initData() {
		listView.setLoadingListener(new EndlessListview.PullLoadingListViewListener() {
			@Override
			public void onLoading() {
				isDialog = true;
				requestForAtList();
			}
		});
		pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>() {
			@Override
			public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
				String label = DateUtils.formatDateTime(instance,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				isDialog = true;
				pageNo = 0;
				requestForAtList();
			}
		});
		requestForAtList();
	}

	private void requestForAtList() {
		if (!isDialog) {
			showLoadingView();
		}
		// getDynamicInfo returns the request URL, which is kept so onSuccess can match the reply
		// to it.
		atUrl = DynamicClient.getDynamicInfo(instance, btrh, pageNo,
				"/me/atDynamicIndex.do");
	}

	public void requestForAdapterRefresh() {
		showLoadingView();
		pageNo = 0;
		atUrl = DynamicClient.getDynamicInfo(instance, btrh, pageNo,
				"/me/atDynamicIndex.do");
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		listView.loadingCompleted();
		pull.onRefreshComplete();
		// Checked even on success: without a network the body is ignored and the reload view is
		// shown.
		if (!CommonCheckUtil.isNetworkAvailable(instance, false)) {
			showReloadView("网络异常");
		} else if (CommonCheckUtil.isResStrError(responseString)) {
			showReloadView("数据异常");
		} else if (apiUrl.equals(atUrl)) {
			AtObj obj = JSON.parseObject(responseString, AtObj.class);
			if (obj != null)
				if (obj.isOk()) {
					AtObj.AtDataObj data = obj.getData();
					if (data != null) {
						List<AtObj.AtContentObj> contentList = data.getContentList();
						// Tested before setAtListData, which may advance pageNo, so only a page-0
						// reply clears the old rows. For example, a refresh that returns 3 rows
						// clears the list and then adds those 3.
						if (pageNo == 0 && adapter != null) {
							list.clear();
						}
						if (contentList.size() > 0) {
							setAtListData(contentList);
						} else {
							// An empty first page shows the empty view; an empty later page only
							// shows a toast.
							if (pageNo == 0) {
								showEmptyView();
							} else {
								CommonToastUtil.showShort("没有更多数据");
							}
						}
					}
				} else {
					showReloadView(obj.getDetail());
				}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		listView.loadingCompleted();
		pull.onRefreshComplete();
		showReloadView("网络异常");
	}

	private void setAtListData(List<AtObj.AtContentObj> contentObj) {
		showNormalView();
		if (contentObj != null) {
			// Ten items count as a full page. For example, 10 items on page 0 set pageNo to 1 for
			// the next scroll, while 4 items on page 1 mark loading complete and leave pageNo at
			// 1.
			if (contentObj.size() < 10) {
				listView.allLoadingComplete();
			} else {
				listView.resetAllLoadingComplete();
				pageNo = pageNo + 1;
			}

			list.addAll(contentObj);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void reload() {
		super.reload();
		// Retries the current pageNo, not page 0, so a failed later page is fetched again.
		requestForAtList();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(this, "click_movement_atmecard");
		// Positions count one leading row, so position - 1 is the adapter index; onActivityResult
		// applies the same offset.
		adapter.getItem(position - 1).setIsRead(1); // 设置为已读
		adapter.isRefreshHead = false;
		adapter.notifyDataSetChanged();

		Intent mIntent = new Intent();
		mIntent.setClass(instance, ContentDetailsActivity.class);
		mIntent.putExtra("cardId", id + "");
		mIntent.putExtra("position", position);
		startActivityForResult(mIntent, DELETESUCCESS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == DELETESUCCESS && resultCode == RESULT_OK) {
			if ("delcard".equals(data.getAction())) {
				int position = data.getIntExtra("position", 0);
				adapter.delCard(position - 1);
			} else {
				// Any other result action puts the pull view into its refreshing state, which
				// reloads from page 0 through the refresh listener.
				pull.setState(PullToRefreshBase.State.MANUAL_REFRESHING, true);
			}

		}
	}

}
