/*
 * Shows the parcel-collection list as a pull-to-refresh list that loads further pages at its end,
 * with an action-bar button that opens the history screen. Every load goes through HttpMailBox
 * with the current PAGE_NUMBER and lands in httpHandler. On page 0 the handler replaces the
 * adapter's rows; on later pages it appends them, and it decides whether more pages remain.
 * Refresh and reload reset the page to 0, while end-of-list loading reuses the page that the last
 * full response advanced to.
 */
package com.belvitra.hwcommunity.app.module.property.mailbox;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.http.BeanHttpHandler;
import com.belvitra.hwcommunity.app.module.property.mailbox.adapter.MailBoxIndexAdapter;
import com.belvitra.hwcommunity.app.module.property.mailbox.bean.BeanMailBox;
import com.belvitra.hwcommunity.app.module.property.mailbox.bean.MailBox;
import com.belvitra.hwcommunity.app.module.property.mailbox.bean.MailBoxUmengEvent;
import com.belvitra.hwcommunity.app.module.property.mailbox.http.HttpMailBox;
import com.belvitra.hwcommunity.app.module.property.mailbox.ui.MainBoxHistoryAct;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MailBoxIndexAct extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<EndlessListview>, EndlessListview.PullLoadingListViewListener,
		View.OnClickListener {
	private PullToRefreshEndlessListView listView;
	private MailBoxIndexAdapter adapter;
	private List<MailBox> data = new ArrayList<MailBox>();
	/**
	 * This zero-based page number is sent to the server as a string, and it advances only after a
	 * full page arrives.
	 */
	private int PAGE_NUMBER = 0;
	private MailBoxUmengEvent umengEvent = new MailBoxUmengEvent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_listview);
		// The loading state stays up until httpHandler's onSuccess calls showContent or onFailure
		// calls showError.
		showLoading();

		setTitle("快递代收");
		listView = (PullToRefreshEndlessListView) findViewById(R.id.listview);
		adapter = new MailBoxIndexAdapter(data, this);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		listView.getRefreshableView().setLoadingListener(this);
		listView.getRefreshableView().addFooterView(
				ViewUtil.getListViewDriverSpace(this));
		// The first request always asks for page 0, because PAGE_NUMBER starts there.
		HttpMailBox();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This id belongs to the TextView set up in onCreateOptionsMenu; the tap is logged to
		// analytics before the history screen opens.
		case R.id.ab_txt_item_tv:
			// 快递代收列表 - 点击：快递代收历史记录按钮 -----幂等
			MobclickAgent.onEvent(this,
					umengEvent.click_express_collection_history);
			startActivity(new Intent().setClass(this, MainBoxHistoryAct.class));
			break;
		}
	}

	/**
	 * The callbacks use listView, which onCreate assigns before it sends the first request.
	 */
	public BeanHttpHandler<BeanMailBox> httpHandler = new BeanHttpHandler<BeanMailBox>(
			new BeanHttpHandleCallBack<BeanMailBox>() {

				@Override
				public void onFinish() {
					// Both the pull-to-refresh and the end-of-list spinners are stopped, whatever
					// the outcome.
					listView.onRefreshComplete();
					listView.getRefreshableView().loadingCompleted();
				}

				@Override
				public void onStart() {
				}

				@Override
				public Class<BeanMailBox> returnBean() {
					return BeanMailBox.class;
				}

				@Override
				public void onFailure(String reqUrl, int statusCode,
						String responseString) {
					CommonToastUtil.show();
					// Failure switches to the error state on any page, not only the first;
					// onReload then restarts from page 0.
					showError("网络打瞌睡了，稍后再试");
				}

				@Override
				public void onSuccess(String reqUrl, int statusCode,
						BeanMailBox responseBean) {
					showContent();
					if (responseBean != null && responseBean.getData() != null
							&& responseBean.getData().getContent() != null) {
						// A missing body, data or content list is treated as an empty page.
						data = responseBean.getData().getContent();
					} else {
						data = new ArrayList<MailBox>();
					}
					if (data != null && data.size() > 0) {
						if (PAGE_NUMBER == 0) {
							adapter.refresh(data);
						} else {
							adapter.load(data);
						}
						// Taking a page size of 10 as an example, a page of 10 moves PAGE_NUMBER
						// from 0 to 1 and re-enables loading, while a page of 4 marks the list
						// complete and leaves the number unchanged.
						if (data.size() < ResponseConstants.COMMON_LIST_PAGE_SIZE) {
							listView.getRefreshableView().allLoadingComplete();
						} else {
							PAGE_NUMBER++;
							listView.getRefreshableView()
									.resetAllLoadingComplete();
						}
					} else if (PAGE_NUMBER == 0) {
						showEmpty("暂无数据");
					} else {
						CommonToastUtil.show("没有更多数据了");
						listView.getRefreshableView().allLoadingComplete();
					}
				}
			});

	@Override
	public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
		// Resetting to 0 makes the response replace the rows instead of appending to them.
		PAGE_NUMBER = 0;
		HttpMailBox();
	}

	@Override
	public void onLoading() {
		// Requests the page that the last full response advanced PAGE_NUMBER to.
		HttpMailBox();
	}

	private void HttpMailBox() {
		HttpMailBox.expressList(this, httpHandler, PAGE_NUMBER + "");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The custom action view's TextView sends its taps to onClick, which is why onClick
		// matches ab_txt_item_tv.
		MenuItem mItemtag = menu.add(0, 1, 0, "历史");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		TextView headTxt = (TextView) mItemtag.getActionView().findViewById(
				R.id.ab_txt_item_tv);
		headTxt.setText("历史");
		headTxt.setOnClickListener(this);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of Back is logged, once per press, and the default handling still
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 快递代收列表 - 返回 -----幂等
			MobclickAgent.onEvent(this,
					umengEvent.return_from_experss_collection);
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public void onReload() {
		// Reloading after an error starts over from the first page.
		PAGE_NUMBER=0;
		HttpMailBox();
		
	}
}
