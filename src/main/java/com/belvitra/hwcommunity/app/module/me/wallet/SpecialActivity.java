/*
 * Shows a paged, pull-to-refresh list of coupons for the current user's city and village.
 * getListData picks the page: 0 on refresh, otherwise the next one. requestForSpecial posts the
 * query with a page size of 10. The response handler replaces or appends rows, turns off load-more
 * once a short page arrives, and steps the page back when a request fails. Other code can set the
 * static flag isMySpecialNeedRefresh to force a reload the next time this screen resumes.
 */
package com.belvitra.hwcommunity.app.module.me.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melvefen.http.RequestParams;
import com.google.gson.reflect.TypeToken;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.module.me.adapter.MyIndexSpecialAdapter;
import com.belvitra.hwcommunity.app.module.me.bean.IndexSpecialBean;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListAct;
import com.belvitra.hwcommunity.common.constants.OldUrlConstants;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialActivity extends BaseRefreshListAct<IndexSpecialBean>{

	/**
	 * Static, so it is shared by every instance and can be set from anywhere. onResume reloads
	 * when it is set and then clears it.
	 */
	public static boolean isMySpecialNeedRefresh = false;
	@Override
	protected ContentViewCallback initContentViewCallBack() {
		return null;
	}

	@Override
	protected BelvitraBaseAdapter<IndexSpecialBean> initAdapter() {
		MyIndexSpecialAdapter adapter = new MyIndexSpecialAdapter(new ArrayList<IndexSpecialBean>(), SpecialActivity.this);
		adapter.setRightListView(getmPullToRefreshEndlessListView().getRefreshableView());
		return adapter;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("优惠券");
	}

	@Override
	protected void getListData(boolean useCache) {
		// true restarts at page 0. Otherwise the page advances; for example, after pages 0 and 1 a
		// load-more asks for page 2.
		if (useCache) {
			listIndex = 0;
		} else {
			listIndex++;
		}
		requestForSpecial();
	}

	/**
	  * 获取请求参数
	  */
	private RequestParams getRequestParams() {
		  RequestParams params = new RequestParams();
		  params.put("key", UserCache.getUser().getKey());
		  params.put("userId", UserCache.getUser().getUserid());
		  // Must match the "< 10" end-of-list check in the response handler; change both together.
		  params.put("size", "10");
		  params.put("page", listIndex + "");
		  params.put("provinceId", "");
		  params.put("cityId", UserCache.getUser().getCityId());
		  params.put("districtId", "");
		  params.put("villageId", UserCache.getUser().getVillageId());
		  return params;
	}


	public void requestForSpecial() {
		KaoLaHttpClient.post(this, OldUrlConstants.MYINDEXSPECIAL, getRequestParams(), new HttpHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String responses) {
				try {
					JSONObject response = new JSONObject(responses);
					int flag = response.getInt("status");
					switch (flag) {
					case 1:
						JSONObject data = response.getJSONObject("data");
						String content = data.getString("content");
						Type type = new TypeToken<ArrayList<IndexSpecialBean>>() {
						}.getType();
						ArrayList<IndexSpecialBean> requestList = new ArrayList<IndexSpecialBean>();
						requestList = CommonGsonUtil.strToList(content, type);
						// Page 0 clears the adapter first, so a refresh replaces rows instead of
						// appending to them.
						if (listIndex == 0) {
							if (getmAdapter() != null) {
								getmAdapter().clearData();
							}
						}
						if (requestList.size() > 0) {
							showContent();
							getmAdapter().load(requestList);
							// A page shorter than 10 ends load-more. A full page keeps it on, so
							// when the total is a multiple of 10 one further request returns empty
							// and reaches the else branch.
							if (requestList.size() < 10) {
								getmPullToRefreshEndlessListView().getRefreshableView().allLoadingComplete();
							} else {
								getmPullToRefreshEndlessListView().getRefreshableView().resetAllLoadingComplete();
							}
						} else {
							// An empty first page shows the empty state; an empty later page keeps
							// the rows already shown.
							if (listIndex == 0) {
								showEmpty();
							} else {
								showContent();
							}
							getmPullToRefreshEndlessListView().getRefreshableView().allLoadingComplete();
						}
						((MyIndexSpecialAdapter) getmAdapter()).resetAdapter();
						((MyIndexSpecialAdapter) getmAdapter()).notifyDataSetChanged();
						break;
					case 0:
						// Steps the page back so the next load-more asks for the same page again.
						// For example, a failure on page 3 returns listIndex to 2.
						if (listIndex > 0) {
							listIndex--;
						}
						showError("网络打瞌睡了，稍后再试");
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showError("网络打瞌睡了，稍后再试");
				}

			}
			@Override
			public void onFinish() {
				// Runs after either outcome and stops both the load-more and the pull-to-refresh
				// indicators.
				getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
				getmPullToRefreshEndlessListView().onRefreshComplete();
			}

			@Override
			public void onFailure(String responses) {
				super.onFailure(responses);
				if (listIndex > 0) {
					listIndex--;
				}
				showError("网络打瞌睡了，稍后再试");
			}

		});
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isMySpecialNeedRefresh){
			onReload();
			isMySpecialNeedRefresh = false;
		}
	}

	@Override
	public void onReload() {
		// mRefresh is posted to the UI thread, so onReload can be called from any thread.
		SpecialActivity.this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mRefresh();
			}
		});
	}
}
