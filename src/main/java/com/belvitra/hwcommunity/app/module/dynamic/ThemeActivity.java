/*
 * Shows a paged, pull-to-refresh list of theme posts and opens a post's detail screen when a row
 * is tapped. Every load goes through requestForThemeList, which requests page pageNo and keeps the
 * returned request URL. onSuccess handles only the response whose URL matches: it clears the
 * shared list for page 0, appends the page, and advances pageNo when the page is full. Pulling
 * down resets pageNo to 0, and reaching the end of the list fetches the next page. A result from
 * the detail screen either deletes a card through the adapter or starts a refresh.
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
import com.belvitra.hwcommunity.app.module.dynamic.adapter.ThemeAdapter;
import com.belvitra.hwcommunity.app.module.dynamic.bean.ThemeObj;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ContentDetailsActivity;
import com.belvitra.hwcommunity.app.reqclient.DynamicClient;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends BaseActionBarActivity implements ITextResponseListener, AdapterView.OnItemClickListener{

	//上下拉列表
	private PullToRefreshEndlessListView pull;
	private EndlessListview listView;
	/**
	 * Same object as this, kept as a field so the anonymous listeners below can pass it as the
	 * context.
	 */
	private ThemeActivity instance;
	
	/**
	 * URL of the latest list request; onSuccess drops any response whose URL differs.
	 */
	private String themeUrl;
	private BaseTextResponserHandle btrh;
	private ThemeAdapter adapter;
	/**
	 * Request code for the detail screen; onActivityResult acts only on results that carry it.
	 */
	private final int DELETESUCCESS = 200;
	/**
	 * False only until the first pull or end-of-list load; once it is true, requests no longer
	 * show the full-screen loading view.
	 */
	private boolean isDialog = false;
	/**
	 * Page to request next: it starts at 0, is reset to 0 on pull-down, and is raised only after a
	 * full page arrives.
	 */
	private int pageNo = 0;
	/**
	 * Backing list shared by reference with the adapter, so clearing or appending here and then
	 * calling notifyDataSetChanged updates the rows.
	 */
	private ArrayList<ThemeObj.ThemeContentObj> list = new ArrayList<ThemeObj.ThemeContentObj>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("主题");
		setContentView(R.layout.activity_dynamic_theme);
		instance = this;
		btrh = new BaseTextResponserHandle(this);
		initView();
	}

	private void initView() {
		super.iniView();
		pull = (PullToRefreshEndlessListView) findViewById(R.id.pull);
		listView = pull.getRefreshableView();
		adapter = new ThemeAdapter(instance,list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		initData();
	}

	private void initData() {
		listView.setLoadingListener(new EndlessListview.PullLoadingListViewListener() {
			@Override
			public void onLoading() {
				isDialog = true;
				requestForThemeList();
			}
		});
		pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>() {
			@Override
			public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
				// The refresh header shows the current date and time as its last-updated label.
				String label = DateUtils.formatDateTime(instance, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				isDialog = true;
				pageNo = 0;
				requestForThemeList();
			}
		});
		// The first load runs with isDialog false and pageNo 0, so it shows the loading view.
		requestForThemeList();
	}
	
	private void requestForThemeList(){
		if(!isDialog){showLoadingView();}
		themeUrl = DynamicClient.getDynamicInfo(instance,btrh, pageNo, "/me/topicDynamicIndex.do");
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Both spinners are stopped before any check, so every outcome, errors included, ends the
		// loading state.
		listView.loadingCompleted();
		pull.onRefreshComplete();
		if(!CommonCheckUtil.isNetworkAvailable(instance, false)){showReloadView("网络异常");return;}
		if(CommonCheckUtil.isResStrError(responseString)){showReloadView("数据异常");return;}
		// A response to an older request URL is ignored.
		if (apiUrl.equals(themeUrl)) {
			ThemeObj obj = JSON.parseObject(responseString, ThemeObj.class);
			if(obj!=null){
				if(obj.isOk()){
					ThemeObj.ThemeDataObj data = obj.getData();
					if(data!=null){
						List<ThemeObj.ThemeContentObj> contentList = data.getContentList();
						// Page 0 means a fresh or refreshed load, so the old rows are dropped
						// before the new page is added.
						if(pageNo == 0&&adapter!=null){
							list.clear();
						}
						if(contentList.size()>0){
							setThemeListData(contentList);
						}else{
							// An empty page 0 shows the empty view; an empty later page only shows
							// a short toast and keeps the current rows.
							if(pageNo == 0){
								showEmptyView();
							}else{
								CommonToastUtil.showShort("没有更多数据");
							}
						}
					}
				}else{
					showReloadView(obj.getDetail());
				}
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		listView.loadingCompleted();
		pull.onRefreshComplete();
		showReloadView("网络异常");
	}
	
	private void setThemeListData(List<ThemeObj.ThemeContentObj> contentObj){
		showNormalView();
		if(contentObj!=null){
			// a page shorter than 10 items means there is nothing more to load
			if(contentObj.size()<10){
				listView.allLoadingComplete();
			}else{
				// Example: 10 rows on page 0 raise pageNo to 1, so the next end-of-list load asks
				// for page 1. 7 rows leave pageNo unchanged and mark the list fully loaded.
				listView.resetAllLoadingComplete();
				pageNo +=1;
			}
			list.addAll(contentObj);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Repeats the request with the current pageNo after the reload view was shown.
	 */
	@Override
	public void reload() {
		super.reload();
		requestForThemeList();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * Logs an analytics event, then opens the detail screen with the row's adapter id as the
	 * string extra cardId and the tapped position; the result comes back under DELETESUCCESS.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		MobclickAgent.onEvent(this, "click_movement_feedtcard");
		Intent mIntent  = new Intent();
		mIntent.setClass(instance,ContentDetailsActivity.class);
		mIntent.putExtra("cardId", id+"");
		mIntent.putExtra("position",position);
		startActivityForResult(mIntent, DELETESUCCESS);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == DELETESUCCESS && resultCode == RESULT_OK){
			// A "delcard" action asks the adapter to delete the card at the returned position
			// minus one; any other OK result puts the list into its manual-refreshing state.
			if("delcard".equals(data.getAction())){
				int position = data.getIntExtra("position",0);
				adapter.delCard(position-1);
			}else{
				pull.setState(PullToRefreshBase.State.MANUAL_REFRESHING, true);
			}
		}
	}
}
