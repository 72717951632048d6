/*
 * Lists the user's coupons in a pull-to-refresh list that loads further pages as it scrolls.
 * initData wires refresh, which resets pageNo to 0, and load-more, which keeps pageNo, then issues
 * the first request. Every path goes through requestForSpecial, whose response replaces dataList
 * on page 0 or appends to it. The adapter was built on dataList, so notifyDataSetChanged displays
 * those edits directly.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import com.melvefen.http.RequestParams;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.util.CommonGsonUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.adapter.MySpecialAdapter;
import com.belvitra.hwcommunity.app.module.me.bean.MySpecialBean;
import com.belvitra.hwcommunity.app.module.me.bean.MySpecialListBean;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券
 */
public class NewMySpecialActivity extends BaseActionBarActivity implements View.OnClickListener {
	private Context context;
	private EndlessListview actualListView;
	private PullToRefreshEndlessListView listview;
	private MySpecialAdapter adapter;
	/**
	 * Initialised at declaration so the adapter is given a non-null list in initView.
	 */
	private List<MySpecialBean> dataList=new ArrayList<MySpecialBean>();
	/**
	 * Overwritten with a fresh instance on each getRequestParams call.
	 */
	private RequestParams params;
	private MySpecialListBean listBean;
	/**
	 * Advances only after a full page of 10 coupons arrives.
	 */
	int pageNo=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_my_special);
		setTitle("我的优惠券");
		initView();
		
		// Must follow initView, since it uses listview and actualListView. The first request is
		// fired here once, not on every resume.
		initData();
		
	}

	private void initView() {
		super.iniView();
		context = this;
		listview = (PullToRefreshEndlessListView) findViewById(R.id.listview);
		actualListView = listview.getRefreshableView();
		adapter = new MySpecialAdapter(context, dataList);
		actualListView.setAdapter(adapter);
	}
	private void initData() {
		
		actualListView.setLoadingListener(new EndlessListview.PullLoadingListViewListener() {
			@Override
			public void onLoading() {
				requestForSpecial();
			}
		});

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>()
        {

			@Override
			public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {

				String label = DateUtils.formatDateTime(context,
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pageNo = 0;
				requestForSpecial();

			}
		});
	
		showLoadingView();
		requestForSpecial();
		
	}

	public void requestForSpecial()
	{ 
		KaoLaHttpClient.post(this, AppConstant.MYSPECIAL, getRequestParams(), new HttpHandler()
		{

			@Override
			public void onSuccess(String responseString) 
			{
				
				try 
				{
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					String detail = "";
					switch (status)
					{
					
					case 1:
						String content = jsonObject.getJSONObject("data").getString("content");
						Type type = new TypeToken<ArrayList<MySpecialBean>>() {}.getType();
						ArrayList<MySpecialBean> list = new ArrayList<MySpecialBean>();
						list=CommonGsonUtil.strToList(content,type);
						// adapter is always set by initView before any request, so this clears
						// dataList whenever pageNo is 0.
						if(pageNo==0)
						{
							if(adapter != null)
							{
								dataList.clear();
							}
						}
						if(list.size()>0)
						{
							showNormalView();
							dataList.addAll(list);
							// For example, 7 coupons end loading; 10 coupons move pageNo from 0 to
							// 1, so the next load-more asks for page 1.
							if(list.size()<10)
							{
								actualListView.allLoadingComplete();
							}
							else
							{
								actualListView.resetAllLoadingComplete();
								pageNo++;
							}
						}
						else
						{
							if(pageNo==0)
							{
								showEmptyViewNoData("暂无优惠券");
							}
							else
							{
								actualListView.allLoadingComplete();
								CommonToastUtil.showShort("没有更多数据");
								showNormalView();
							}
							
						} 
						adapter.notifyDataSetChanged();
						break;
					case 0:
						detail = jsonObject.getString("detail");
						showReloadView(detail);
						break;
					default:
						break;
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					if(pageNo==0)
					{
						showReloadView("网络打瞌睡了，稍后再试");
					}
				}

			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				// Runs after success and failure, stopping both the load-more and pull-refresh
				// indicators.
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

	private RequestParams getRequestParams()
	{
		params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("userId", UserCache.getUser().getUserid());
		// Size is sent as the string "10", matching the under-10 end check in onSuccess.
		params.put("size", "10");
		params.put("page", pageNo + "");
		return params;
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
	}
	@Override
	public void reload() 
	{
		// pageNo is not reset, so reload repeats the request for the current page.
		super.reload();
		showLoadingView();
		requestForSpecial();
	}

}
