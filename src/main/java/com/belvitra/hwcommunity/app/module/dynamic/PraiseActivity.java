/*
 * Lists the posts the user has liked, loaded page by page from "/me/praiseDynamicIndex.do" into a
 * list shared with PraiseAdapter. pageNo selects the page. A first-page response replaces the list
 * and later responses append to it. A page of ten or more advances pageNo, and a shorter page
 * marks the end. Pull-to-refresh, the resume flag in AppConstant and reload all start again from
 * page 0. Tapping a row marks it read and opens the detail screen. The result from that screen
 * deletes a row, updates a row or refreshes the list.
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
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.dynamic.adapter.PraiseAdapter;
import com.belvitra.hwcommunity.app.module.dynamic.bean.PraiseObj;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ContentDetailsActivity;
import com.belvitra.hwcommunity.app.reqclient.DynamicClient;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PraiseActivity extends BaseActionBarActivity implements ITextResponseListener, AdapterView.OnItemClickListener
{
	private PraiseActivity instance;
	private BaseTextResponserHandle btrh;
	private PullToRefreshEndlessListView pull;
	private EndlessListview listView;
	private String praiseUrl;
	private PraiseAdapter adapter;
	/**
	 * Request code used to open the detail screen and match its result, whatever that result turns
	 * out to be.
	 */
	private final int DELETESUCCESS = 200;// 删除成功

	/**
	 * Starts false so the first request shows the full loading view. Pull and footer loads set it
	 * to true, so later requests leave the list on screen.
	 */
	private boolean isDialog = false;
	/**
	 * Index of the page to request next; 0 also tells onSuccess to clear the list before adding
	 * rows.
	 */
	private int pageNo = 0;

	/**
	 * The same list object is handed to the adapter, so changes here must be followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<PraiseObj.PraiseContentObj> list = new ArrayList<PraiseObj.PraiseContentObj>();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("赞");
		setContentView(R.layout.activity_dynamic_praise);
		instance = this;
		btrh = new BaseTextResponserHandle(this);
		initView();
	}

	private void initView() {
		super.iniView();
		pull = (PullToRefreshEndlessListView) findViewById(R.id.pull);
		listView = pull.getRefreshableView();
		adapter = new PraiseAdapter(instance, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		initData();//加载数据
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		adapter.isRefreshHead = true;
		// The flag is cleared after the reload, so each time it is set causes only one reload from
		// page 0.
		if (AppConstant.PRAISE_ACTIVITY)
		{
			pageNo = 0;
			requestForPraiseList();
			AppConstant.PRAISE_ACTIVITY = false;
		}
	}

	private void initData() {
		listView.setLoadingListener(new EndlessListview.PullLoadingListViewListener() {
			@Override
			public void onLoading() {
				// 表示上拉加载中...
				isDialog = true;
				requestForPraiseList();
			}
		});
		pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<EndlessListview> refreshView) {
				// 表示下拉刷新中...
				String label = DateUtils.formatDateTime(instance,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				isDialog = true;
				// A pull always goes back to the first page, which onSuccess then treats as a full
				// replacement.
				pageNo = 0;
				requestForPraiseList();
			}
		});
	    /**
	     * 加载数据
	     * 
	     */
		requestForPraiseList();
	}

	/**
	 * 请求状态列表
	 */
	private void requestForPraiseList() {
		if (!isDialog) {
			showLoadingView();
		}
		// Keeps the returned URL so onSuccess can match the response. A later request overwrites
		// it.
		praiseUrl = DynamicClient.getDynamicInfo(instance, btrh, pageNo, "/me/praiseDynamicIndex.do");
	}

	/**
	 * 我赞过列表点击刷新
	 */
	public void requestForAdapterRefresh() {
		showLoadingView();
		pageNo = 0;
		praiseUrl = DynamicClient.getDynamicInfo(instance, btrh, pageNo, "/me/praiseDynamicIndex.do");
	}

	/**
	 * 加载成功回调
	 */
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Footer and pull states are ended before any checks, so neither spinner stays up after an
		// error.
		listView.loadingCompleted();
		pull.onRefreshComplete();
		if (!CommonCheckUtil.isNetworkAvailable(instance, false)) {
			showReloadView("网络异常");
			return;
		}
		if (CommonCheckUtil.isResStrError(responseString)) {
			showReloadView("数据异常");
			return;
		}
		if (apiUrl.equals(praiseUrl)) {
			PraiseObj obj = JSON
					.parseObject(responseString, PraiseObj.class);
			if (obj != null) {
				if (obj.isOk()) {
					PraiseObj.PraiseDataObj data = obj
							.getData();
					if (data != null) {
						List<PraiseObj.PraiseContentObj> contentList = data
								.getContentList();
						// pageNo still holds the page just loaded here, because setPraiseListData
						// increments it only afterwards.
						if (pageNo == 0 && adapter != null) {
							list.clear();
						}
						if (contentList.size() > 0) {
							setPraiseListData(contentList);
						} else {
							// An empty first page shows the empty view; an empty later page only
							// shows a "no more data" toast and keeps the rows.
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
	}

	/**
	 * 加载失败回调
	 */
	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		listView.loadingCompleted();
		pull.onRefreshComplete();
		showReloadView("网络异常");
	}

	/**
	 * 刷新适配器，显示数据
	 */
	private void setPraiseListData(List<PraiseObj.PraiseContentObj> contentObj) {
		showNormalView();
		if (contentObj != null) {
			// Ten rows are treated as a full page. For example, page 0 with 10 rows moves pageNo
			// to 1 and re-enables the footer. Page 1 with 4 rows marks everything loaded and
			// leaves pageNo at 1.
			if (contentObj.size() < 10) {
				listView.allLoadingComplete();
			} else {
				listView.resetAllLoadingComplete();
				pageNo++;
			}
			list.addAll(contentObj);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void reload() {
		super.reload();
		// Whether the loading view shows again depends on isDialog.
		requestForPraiseList();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/**
		 * 统计
		 */
		MobclickAgent.onEvent(PraiseActivity.this,
				"click_movement_liketcard");
		// List positions are one ahead of adapter indexes here. For example, tapping position 1
		// marks item 0 as read.
		adapter.getItem(position - 1).setIsRead(1);
		// isRefreshHead is turned off before the redraw; onResume turns it back on.
		adapter.isRefreshHead =false;
		adapter.notifyDataSetChanged();
		Intent mIntent = new Intent();
		mIntent.setClass(instance, ContentDetailsActivity.class);
		mIntent.putExtra("cardId", id + "");
		mIntent.putExtra("position", position);
		startActivityForResult(mIntent, DELETESUCCESS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == DELETESUCCESS && resultCode == RESULT_OK) {
			// delcard removes the row, and infoChange passes it to delDisscuss. Both use the
			// returned position minus one, as in onItemClick.
			if ("delcard".equals(data.getAction())) {
				int position = data.getIntExtra("position", 0);
				adapter.delCard(position - 1);
			}else if("infoChange".equals(data.getAction())){
				int position = data.getIntExtra("position", 0);
				adapter.delDisscuss(position - 1);
			} else {
				// Any other OK result forces a manual refresh of the whole list.
				pull.setState(PullToRefreshBase.State.MANUAL_REFRESHING, true);
			}
		}
	}
}
