/*
 * Shows the signed-in user's own posts in a pull-to-refresh list that pages endlessly, with an
 * empty view offering a button to publish a new post. MyDynamicAdapter does the loading: the
 * footer asks it for the next page, and it reports back through the IEndlessAdapterAction
 * callbacks, which are passed straight to the list footer. Tapping a row opens the post's detail
 * screen. The result of that screen either removes the row or forces a refresh. onSuccess handles
 * only the response whose URL matches dynamicCountUrl and writes the post count into the header.
 */
package com.belvitra.hwcommunity.app.module.dynamic;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.ApplicationUtils;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.dynamic.adapter.MyDynamicAdapter;
import com.belvitra.hwcommunity.app.module.neighborcircle.PublishContentActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ContentDetailsActivity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.MyDynamicObj_new;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的动态主页面
 */
public class MyDynamicActivity extends BaseActionBarActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<EndlessListview>, AdapterView.OnItemClickListener,
		MyDynamicAdapter.IEndlessAdapterAction, PullToRefreshBase.OnLastItemVisibleListener,ITextResponseListener {
	/**
	 * Log tag passed to LogUtil when a deleted post is reported back from the detail screen.
	 */
	private static final String TAG = "MyDynamicActivity";
	private PullToRefreshEndlessListView indexMainList;
	private EndlessListview mainListView;
	private MyDynamicAdapter myDynamicAdapter;
	private ViewSwitcher emptySwitcher;
	TextView allcountview;
	private TextView mylocationtxtview;
	/**
	 * Response handler created with this activity as its listener, so results arrive in onSuccess
	 * and onFailure.
	 */
	private BaseTextResponserHandle btrh;
	private String dynamicCountUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("我的动态");
		setContentView(R.layout.activity_mydynamic);
		// Created before iniView and the list setup, so anything that fires a request during setup
		// already has a handler.
		btrh = new BaseTextResponserHandle(this);
		iniView();
		emptySwitcher = (ViewSwitcher) findViewById(R.id.empty_view);
		// The loading image inside the empty view animates through its AnimationDrawable
		// background, which is started once here.
		ImageView iv_loading = (ImageView) emptySwitcher
				.findViewById(R.id.iv_loading);
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading
				.getBackground();
		animationDrawable.start();
		allcountview = (TextView) findViewById(R.id.allcountview);
		View createinfoBtn = emptySwitcher.findViewById(R.id.createinfo_btn);
		mylocationtxtview=(TextView) findViewById(R.id.mylocationtxtview);
		// A long press on the title text is handled by ApplicationUtils.HideTestLogListener.
		mylocationtxtview.setOnLongClickListener(new ApplicationUtils.HideTestLogListener(this));
		createinfoBtn.setOnClickListener(this);
		indexMainList = (PullToRefreshEndlessListView) findViewById(R.id.listview);
		// The ViewSwitcher is given to both the list and the adapter, so each can switch it
		// between its loading and empty faces.
		indexMainList.setEmptyView(emptySwitcher);
		indexMainList.setOnRefreshListener(this);
		indexMainList.setOnLastItemVisibleListener(this);
		mainListView = indexMainList.getRefreshableView();
		mainListView.setOnItemClickListener(this);
		myDynamicAdapter = new MyDynamicAdapter(this);
		indexMainList.setAdapter(myDynamicAdapter);
		myDynamicAdapter.setEmptyView(emptySwitcher);
		myDynamicAdapter.setAAdapterAction(this);// 添加滚动事件
		mainListView
				.setLoadingListener(new EndlessListview.PullLoadingListViewListener() {
					@Override
					public void onLoading() {
						// Reaching the footer hands paging to the adapter, which calls back
						// loadingCompleted or allLoadingComplete when it is done.
						myDynamicAdapter.loadNextPage();
					}
				});
		showLoadingView();
	}
	
	/**
	 * Called with header data. With at least one row it shows the fixed title and no icon; with no
	 * rows it shows the village name with a location icon. The count view ends up hidden in both
	 * cases.
	 */
	public void setLocationTxt(MyDynamicObj_new.MyDynamicTop myDynamicTop){
		if (myDynamicTop != null || myDynamicAdapter == null) {
			if (myDynamicAdapter.getCount() > 0) {
				mylocationtxtview.setText("我的动态");
				mylocationtxtview.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				allcountview.setText(myDynamicTop.getDynamicCount()+ "条动态");
				allcountview.setVisibility(View.GONE);
			} else {
				allcountview.setVisibility(View.GONE);
				mylocationtxtview.setText(myDynamicTop.getVillageName());
				mylocationtxtview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.house_detail_location, 0, 0, 0);
			}
		}

	}

	@Override
	public void onLastItemVisible() {
	}

	@Override
	protected void onResume() {
		// The unread check is skipped while the adapter is empty, so it only runs after at least
		// one page has loaded.
		if (myDynamicAdapter != null && myDynamicAdapter.getCount() != 0) {
			myDynamicAdapter.getIsUnRead();
		}
		super.onResume();
	}

	@Override
	public void reload() {
		// Shows the loading view before the base reload, so the user sees progress and not the old
		// reload prompt.
		showLoadingView();
		super.reload();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only reachable from the empty view, so publishing is offered only when the list has
			// no posts.
			case R.id.createinfo_btn :
				/**
				 * 统计
				 */
				MobclickAgent.onEvent(MyDynamicActivity.this,
						"click_movement_card ");
				Intent myIntent = new Intent(this, PublishContentActivity.class);
				startActivity(myIntent);
				break;
		}
		// Runs for every click, including createinfo_btn, so the base class still gets its own
		// view ids.
		super.onClick(v);
	}

	/**
	 * Request code shared by onItemClick and onActivityResult to recognise results coming back
	 * from the detail screen.
	 */
	static final int REQUEST_DETAIL_CODE = 107;

	/**
	 * 条目的点击事件，用于弹出对应详情详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, ContentDetailsActivity.class);
		// The row id is sent as a string card id, and the list position is sent back unchanged by
		// the detail screen.
		mIntent.putExtra("cardId", id + "");
		mIntent.putExtra("position", position);
		startActivityForResult(mIntent, REQUEST_DETAIL_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_DETAIL_CODE && resultCode == RESULT_OK) {
			// Any OK result without a delcard action puts the list into manual refresh instead.
			if ("delcard".equals(data.getAction())) {
				int position = data.getIntExtra("position", 0);
				LogUtil.d(TAG, "执行删除" + position);
				// The returned position is reduced by one before it reaches the adapter. For
				// example, list position 3 removes adapter item 2.
				myDynamicAdapter.delCard(position - 1);
			} else {
				indexMainList.setState(PullToRefreshBase.State.MANUAL_REFRESHING, true);
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {

		// Update the LastUpdatedLabel
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The adapter is given the refresh view here so it can end the pull-to-refresh state when
		// it finishes.
		myDynamicAdapter.setPullRefreshListView(indexMainList);
		// Clears the "all loaded" footer state, so paging can start again after a refresh.
		resetAllLoadingComplete();
	}

	@Override
	public void loadingCompleted() {
		mainListView.loadingCompleted();
	}

	@Override
	public void allLoadingComplete() {
		mainListView.allLoadingComplete();
	}

	@Override
	public void resetAllLoadingComplete() {
		mainListView.resetAllLoadingComplete();
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		LogUtil.d("数量L:"+apiUrl);
		if(CommonCheckUtil.isResStrError(responseString)){
			return;
		}
		// Responses for any other URL are ignored here.
		if(apiUrl.equals(dynamicCountUrl)){
			BaseObj baseObj = JSON.parseObject(responseString, BaseObj.class);
			if(baseObj.isOk()){
				allcountview.setText(baseObj.data+"条动态");
				mylocationtxtview.setText("我的动态");
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		
	}

}
