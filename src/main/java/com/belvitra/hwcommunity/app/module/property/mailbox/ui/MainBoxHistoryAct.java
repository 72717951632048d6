/*
 * Shows the user's parcel pickup history in a pull-to-refresh list that loads more pages on
 * scroll. The first load, pull refresh, reload and scroll loading all call HttpMailBox.historyList
 * with PAGE_NUMBER. The shared httpHandler then replaces or appends rows, advances PAGE_NUMBER or
 * marks the list finished.
 */
package com.belvitra.hwcommunity.app.module.property.mailbox.ui;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.http.BeanHttpHandler;
import com.belvitra.hwcommunity.app.module.property.mailbox.adapter.MailBoxHistoryAdapter;
import com.belvitra.hwcommunity.app.module.property.mailbox.bean.BeanMailBox;
import com.belvitra.hwcommunity.app.module.property.mailbox.bean.MailBox;
import com.belvitra.hwcommunity.app.module.property.mailbox.http.HttpMailBox;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MainBoxHistoryAct extends BaseActivity implements PullToRefreshBase.OnRefreshListener<EndlessListview>,EndlessListview.PullLoadingListViewListener,View.OnClickListener {
	
	private PullToRefreshEndlessListView listView;
	private MailBoxHistoryAdapter adapter;
	/**
	 * Handed to the adapter at creation; onSuccess rebinds this field to each response's list, so
	 * afterwards it holds only the latest page.
	 */
	private List<MailBox> data = new ArrayList<MailBox>();
	
	/**
	 * Zero-based page to request next; only a full page advances it.
	 */
	private int PAGE_NUMBER = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview);
		setTitle("历史");
		listView = (PullToRefreshEndlessListView)findViewById(R.id.listview);
		adapter = new MailBoxHistoryAdapter(data,this);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		listView.getRefreshableView().setLoadingListener(this);
		listView.getRefreshableView().addFooterView(ViewUtil.getListViewDriverSpace(this));
		
		// The loading state is shown only for the first request; later requests rely on the list's
		// own indicators.
		showLoading();
		HttpMailBox.historyList(this,httpHandler, PAGE_NUMBER+"");
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
		// Resetting to 0 makes the response replace the rows instead of appending.
		PAGE_NUMBER = 0;
		HttpMailBox.historyList(this,httpHandler, PAGE_NUMBER+"");
	}

	@Override
	public void onLoading() {
		// No reset here: PAGE_NUMBER already points past the last full page received.
		HttpMailBox.historyList(this,httpHandler, PAGE_NUMBER+"");
	}
	@Override
	public void onReload() {
		PAGE_NUMBER = 0;
		HttpMailBox.historyList(this,httpHandler, PAGE_NUMBER+"");
	}	
	
	
	public BeanHttpHandler<BeanMailBox> httpHandler = new BeanHttpHandler<BeanMailBox>(new BeanHttpHandleCallBack<BeanMailBox>() {
		@Override
		public Class<BeanMailBox> returnBean() {
			return BeanMailBox.class;
		}

		@Override
		public void onFailure(String reqUrl, int statusCode, String responseString) {
			CommonToastUtil.show();
			showError("网络打瞌睡了，稍后再试");
		}

		@Override
		public void onSuccess(String reqUrl, int statusCode, BeanMailBox responseBean) {
			if (responseBean != null && responseBean.getData() != null && responseBean.getData().getContent() != null) {
				data = responseBean.getData().getContent();
			} else {
				data = new ArrayList<MailBox>();
			}
			showContent();
			if(null != data && data.size() > 0){
				// Page 0 replaces the adapter contents through refresh; any later page goes to
				// load.
				if (0 == PAGE_NUMBER) {
					adapter.refresh(data);
				} else {
					adapter.load(data);
				}
				// a page shorter than the request size is the last one
				if (data.size() < ResponseConstants.COMMON_LIST_PAGE_SIZE){
					listView.getRefreshableView().allLoadingComplete();
				}else{
					// With a page size of 10, a full response on page 0 moves PAGE_NUMBER to 1, so
					// the next scroll asks for "1"; a 4-item page stops paging instead.
					PAGE_NUMBER ++;
					listView.getRefreshableView().resetAllLoadingComplete();
				}
			}else{
				// An empty page 0 means no history at all; an empty later page only means the
				// previous full page was the last.
				if (PAGE_NUMBER == 0) {
					showEmpty("暂无数据");
				}else{
					CommonToastUtil.show("没有更多数据了");
					listView.getRefreshableView().allLoadingComplete();
				}
			}
			listView.getRefreshableView().loadingCompleted();
			listView.onRefreshComplete();
		}
		@Override
		public void onStart() {
			
		}
		@Override
		public void onFinish() {
			// Also ends both indicators after a failure, since onFailure stops neither.
			listView.onRefreshComplete();
			listView.getRefreshableView().loadingCompleted();
		}
	});
}
