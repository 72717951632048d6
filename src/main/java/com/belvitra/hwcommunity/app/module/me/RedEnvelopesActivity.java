/*
 * Shows a paged list of activity items from the server in an endless list with pull-to-refresh on
 * top and load-more at the bottom. Every request goes through httpForIndexActivity, which builds
 * its parameters from the current pageNo and the cached user. On success it merges the page into
 * houseList, which the adapter reads directly. pageNo is the shared cursor: refresh, reload and a
 * set global flag on resume reset it to 0, and it advances only after a full page arrives.
 * onFinish closes both the footer and the header loading states.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.os.Bundle;
import android.text.format.DateUtils;

import com.melvefen.http.RequestParams;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.adapter.Index_Activity_Adapter;
import com.belvitra.hwcommunity.app.module.me.bean.Index_Activity_List_Bean;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RedEnvelopesActivity extends BaseActionBarActivity{
	private PullToRefreshEndlessListView listview;
	private EndlessListview actualListView;
	private Index_Activity_Adapter adapter;
	/**
	 * Passed to the adapter by reference, so it must be changed in place (clear, add or remove)
	 * and never reassigned.
	 */
	private List<Index_Activity_List_Bean> houseList = new ArrayList<Index_Activity_List_Bean>();	
	/**
	 * Next page to request. 0 means the first page: a successful answer then replaces the list,
	 * and an empty or failed answer picks a full-screen view instead of a toast.
	 */
	int pageNo = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_envelopes);
		setTitle("红包");
		initview();
		initData();
		showLoadingView();
		httpForIndexActivity();
	}
	
	private void initview(){
		super.iniView();
		listview = (PullToRefreshEndlessListView)findViewById(R.id.listview);
		actualListView = listview.getRefreshableView();
		adapter = new Index_Activity_Adapter(this,houseList);
		adapter.setmListView(actualListView);
		actualListView.setAdapter(adapter);
	}


	private void initData() {
		//底部加载，查看更多
		actualListView.setLoadingListener(new EndlessListview.PullLoadingListViewListener() {
			@Override
			public void onLoading() {
				// Sends the current pageNo, which already points at the next page because it is
				// advanced after each full page.
				httpForIndexActivity();
			}
		});
		//顶部刷新
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>() {
			@Override
			public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
				String label = DateUtils.formatDateTime(RedEnvelopesActivity.this,System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Reset to 0 so the answer replaces the list instead of being appended to it.
				pageNo = 0;
				httpForIndexActivity();
			}
		 });
	}
	
	   @Override
	   public void onResume(){
		   super.onResume();
		   
		   boolean isRefresh = MyApplication.isIndexActivityRefresh;
		   if(isRefresh){
				reload();
				// The flag is cleared after the reload starts, so later resumes do not reload
				// again until something sets it once more.
				MyApplication.isIndexActivityRefresh=false;
          	}
		   
	   }
	   
    private RequestParams initRequestParams(){
		RequestParams params = new RequestParams();
    	String key = UserCache.getUser().getKey();
		String locationCityCode = UserCache.getUser().getCityName();
		if (CommonCheckUtil.isEmpty(locationCityCode)) {
			// Fallback city when the cached user has no city name.
			locationCityCode="上海市";
		}
		
		params.put("key", key);
		params.put("page", pageNo+"");
		// Page size 10 must match the `< 10` check in onSuccess that detects the last page.
		params.put("size", "10");
		params.put("cityName", locationCityCode);
		params.put("channel", "1");
		params.put("versionCode", "5.0");//版本号
		// The Android ID and the IMEI are joined into one string.
		params.put("mac", CommonDeviceUtil.getAndroidId(this)+CommonDeviceUtil.getIMEI(this));
		
		return params;
	}
	
	private void httpForIndexActivity(){
		
		KaoLaHttpClient.RedEnvelopesPost(this, HostConstants.BASE_URL + "hoss-society/app5/activity/getActivities.do", initRequestParams(), new HttpHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject jsonObject = new JSONObject(t);
					int status = jsonObject.getInt("status");
					switch (status) {
					case 1:
						String content = jsonObject.getJSONObject("data").getString("content");

						Type type = new TypeToken<ArrayList<Index_Activity_List_Bean>>() {}.getType();
						ArrayList<Index_Activity_List_Bean> dataList = new ArrayList<Index_Activity_List_Bean>();
						try {
							// If the first parse throws ClassCastException, the result is parsed
							// again and copied into a new ArrayList. If that also fails, dataList
							// stays empty and the empty-page branch runs.
							dataList = CommonGsonUtil.strToList(content,type);
						} catch (ClassCastException e) {
							try {
								dataList = new ArrayList<Index_Activity_List_Bean>(CommonGsonUtil.strToList(content,type));
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}

						// The list is cleared only for a first-page answer, which covers both
						// refresh and reload.
						if (pageNo == 0 && adapter!= null) {
							houseList.clear();
						}
						if (dataList.size() > 0) {
							showNormalView();
							for (Index_Activity_List_Bean houseinfromation : dataList) {
								// An item equal to one already in the list is moved to the end.
								// Duplicates across pages then appear once, and equality depends
								// on the bean's equals.
								if (houseList.contains(houseinfromation)) {
									houseList.remove(houseinfromation);
								}
								houseList.add(houseinfromation);
							}
							// 不足一页时视为已全部加载
							if (dataList.size() < 10) {
								actualListView.allLoadingComplete();
							} else {
								actualListView.resetAllLoadingComplete();
								pageNo++;
							}

						} else {
							// An empty first page shows the empty view. An empty later page keeps
							// the rows already loaded.
							if(pageNo==0){
								showEmptyView();
							}else{
								showNormalView();
							}
							actualListView.allLoadingComplete();
						}
						adapter.resetAdapter();
						adapter.notifyDataSetChanged();
						break;
					case 0:
						String detail = jsonObject.getString("detail");
						// With status 0, a first-page error replaces the screen with a reload
						// view, while a later-page error only shows the server's detail text as a
						// toast.
						if(pageNo == 0){
							showReloadView("网络打瞌睡了，稍后再试");
						}else{
							CommonToastUtil.showError(detail);
						}
						break;
					default:
						break;
					}

				} catch (JSONException e) {
					e.printStackTrace();
					showReloadView("网络打瞌睡了，稍后再试");
				}
			}
			
			@Override
			public void onFailure(String t) {
				super.onFailure(t);
				showReloadView("网络打瞌睡了，稍后再试");
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				actualListView.loadingCompleted();
				listview.onRefreshComplete();
			}
		});
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (adapter != null) {
			// Closes any dialog the adapter opened before the activity stops being visible.
			adapter.dismissDialog();
		}
	}
	@Override
	public void reload(){
		super.reload();
		// The reset, the loading view and the request all run on the UI thread because they touch
		// views and the list state.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				pageNo = 0;
				showLoadingView();
				httpForIndexActivity();
			}
		});
		
	}
	
}
