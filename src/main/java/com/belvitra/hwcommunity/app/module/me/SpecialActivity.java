/*
 * Shows a paged coupon list that fetches ten items per request. pageNo is the shared cursor:
 * pull-to-refresh, reload and the first load reset it to zero, while reaching the list end asks
 * for the current page again. The success handler clears the list for page zero, appends new
 * items, and advances pageNo only after a full page. dataList is shared with the adapter, which is
 * reset and notified after each successful parse.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.os.Bundle;
import android.text.format.DateUtils;

import com.melvefen.http.RequestParams;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.EndlessListview.PullLoadingListViewListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.util.CommonGsonUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.adapter.MyIndexSpecialAdapter;
import com.belvitra.hwcommunity.app.module.me.bean.IndexSpecialBean;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialActivity extends BaseActionBarActivity {

	private EndlessListview actualListView;
	/** 我的特权 */
	private PullToRefreshEndlessListView listview;
	/** 我的特权适配器 */
	private MyIndexSpecialAdapter adapter;
	/**
	 * The adapter holds this same list, so it is cleared and filled in place rather than replaced.
	 */
	private List<IndexSpecialBean> dataList = new ArrayList<IndexSpecialBean>();
	/** 当前页数 */
	int pageNo = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special);
		setTitle("优惠券");
		initView();
		initData();
	}

	private void initView() {
		super.iniView();
		listview = (PullToRefreshEndlessListView) findViewById(R.id.listview);
		actualListView = listview.getRefreshableView();
		adapter = new MyIndexSpecialAdapter(this, dataList);
		adapter.setRightListView(actualListView);
		actualListView.setAdapter(adapter);
	}

	private void initData() {
		// 设置上下拉刷新的事件
		actualListView.setLoadingListener(new PullLoadingListViewListener() {
			// Fires at the list end and reuses pageNo, which was already advanced after the last
			// full page.
			@Override
			public void onLoading() {
				requestForSpecial();
			}
		});
		listview.setOnRefreshListener(new OnRefreshListener<EndlessListview>() {
			@Override
			public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
				// 下拉刷新,更新页面上方的"上次刷新数据时间"
				String label = DateUtils.formatDateTime(SpecialActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL); // 设置更新时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Going back to zero makes the success handler clear the old items before adding
				// the fresh first page.
				pageNo = 0;
				requestForSpecial();
			}
		});
		showLoadingView();
		requestForSpecial();
	}

	// 初始化请求的参数
	private RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("userId", UserCache.getUser().getUserid());
		// The page size here must match the threshold of 10 in the success handler, or the end of
		// the data is misjudged.
		params.put("size", "10");
		// Pages are zero-based: the first request sends "0".
		params.put("page", pageNo + "");
		params.put("provinceId", "");
		params.put("cityId", UserCache.getUser().getCityId());
		params.put("districtId", "");
		params.put("villageId", UserCache.getUser().getVillageId());
		return params;
	}

	// 我的特权
	public void requestForSpecial() {
		KaoLaHttpClient.post(SpecialActivity.this, AppConstant.MYINDEXSPECIAL, getRequestParams(), new HttpHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String responseString) {

				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseString);
					// A missing "status" or "data" throws JSONException, which is logged and shows
					// the reload view. Status values other than 0 and 1 change nothing.
					int status = jsonObject.getInt("status");
					switch (status) {
						case 0:// 失败
							showReloadView("网络打瞌睡了，稍后再试");
							break;
						case 1:// 成功
							String content = jsonObject.getJSONObject("data").getString("content");
							Type type = new TypeToken<ArrayList<IndexSpecialBean>>() {
							}.getType();
							ArrayList<IndexSpecialBean> temp = new ArrayList<IndexSpecialBean>();
							// The list built on the line above is discarded and replaced by the
							// parsed result.
							temp = CommonGsonUtil.strToList(content, type);
							// Clearing only on page zero makes a refresh replace the list, while
							// later pages append to it.
							if (pageNo == 0) {// 第一页
								if (adapter != null) {
									dataList.clear();
								}
							}
							if (temp.size() > 0) {
								showNormalView();
								dataList.addAll(temp);
								// For example, page 0 returning 10 items moves pageNo to 1 and
								// keeps end loading on; page 1 returning 4 marks loading complete
								// and pageNo stays at 1.
								if (temp.size() < 10) {
									actualListView.allLoadingComplete();
								} else {
									actualListView.resetAllLoadingComplete();
									pageNo++;
								}
							} else {
								// An empty later page keeps the items already shown and only stops
								// further loading.
								if (pageNo == 0) { // 无数据
									showEmptyView();
								} else {
									showNormalView();
								}
								actualListView.allLoadingComplete();
							}
							adapter.resetAdapter();
							adapter.notifyDataSetChanged();
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showReloadView("网络打瞌睡了，稍后再试");
				}

			}

			@Override
			public void onFinish() {
				// Stops both the footer loader and the pull-down indicator once the request ends.
				actualListView.loadingCompleted();
				listview.onRefreshComplete();
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				showReloadView("网络打瞌睡了，稍后再试");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared after reload starts, so one external request causes exactly one
		// refresh.
		if (MyApplication.isMySpecialNeedRefresh) {
			reload();
			MyApplication.isMySpecialNeedRefresh = false;
		}
	}

	@Override
	public void reload() {
		super.reload();
		// Runs on the UI thread because it changes views and pageNo; resetting pageNo makes the
		// list be replaced rather than appended.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pageNo = 0;
				showLoadingView();
				requestForSpecial();
			}
		});
	}
}
