/*
 * Shows the signed-in user's orders as a list the server returns in pages of 10, built from two
 * pieces of shared state: pageNo (the next page to ask for) and dataList (the rows the adapter
 * displays). Every resume and every pull-to-refresh sets pageNo to 0 and requests again; reaching
 * the end of the list requests the page pageNo already points to. The success handler clears the
 * rows on page 0, appends the new page, and moves pageNo forward only after a full page, and the
 * finish handler stops both loading indicators. Each resume also fetches the wallet balance and
 * stores it in UserCache.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.melvefen.http.RequestParams;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.adapter.IndentAdapter;
import com.belvitra.hwcommunity.app.module.me.bean.IndentBean;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @decrtption 我的无底线订单列表
 * @className:  MyIndentListActivity
 */
public class MyIndentListActivity  extends BaseActionBarActivity{
	
	/**
	 * Pull-to-refresh wrapper; its inner list is kept in actualListView and also reports when the
	 * user scrolls to the end.
	 */
	private PullToRefreshEndlessListView listview;
	private EndlessListview actualListView;
	
	private IndentAdapter adapter;
	private Context context;
	private IndentBean listBean;
	private RequestParams params;
	
	/**
	 * Zero-based index of the next page to request; it is sent as "page" and read back by the
	 * success handler to decide whether to clear rows.
	 */
	int pageNo =0;
	/**
	 * The adapter holds this same instance, so responses must change it in place and then notify,
	 * never replace it.
	 */
	private List<IndentBean> dataList = new ArrayList<IndentBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_indent_activity);
		setTitle("无底线订单");
		initView();
		initData();
	}
	
	private void initView(){
		super.iniView();
		context = this;
		listview = (PullToRefreshEndlessListView)findViewById(R.id.listview);
		actualListView = listview.getRefreshableView();
		adapter = new IndentAdapter(context, dataList);
		actualListView.setAdapter(adapter);
	}

	private void initData(){
		
		// Load-more sends the current pageNo, which already names the next unread page after a
		// full page arrives.
		actualListView.setLoadingListener(new EndlessListview.PullLoadingListViewListener() {

			@Override
			public void onLoading() {
				requestForMyIndent();
			}
		});
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>() {
			@Override
			public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
				// Update the LastUpdatedLabel
				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Resetting before the request makes the success handler clear the old rows
				// instead of appending to them.
				pageNo = 0 ;
				requestForMyIndent();
			}
		});

		// Only shows the spinner here; the first fetch comes from onResume, which Android runs
		// after onCreate.
		showLoadingView();
	}
	
	private void requestForMyIndent() {
		KaoLaHttpClient.post(context, HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutProduct/showMyCutOrder.do", getRequestParams(), new HttpHandler(){

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					switch (status) {
					case 0:
						String detail = jsonObject.getString("detail");
						// Status 0 means the server refused; its "detail" text is shown on the
						// reload screen.
						showReloadView(detail);
						break;
					case 1:
						String content = jsonObject.getJSONObject("data").getString("content");
						Type type = new TypeToken<ArrayList<IndentBean>>() {}.getType();
						// This local list shadows the field, which is why the field is reached as
						// MyIndentListActivity.this.dataList below.
						List<IndentBean> dataList = new ArrayList<IndentBean>();
						dataList = CommonGsonUtil.strToList(content, type);
						// Page 0 means a fresh load, so previous rows are dropped before the new
						// ones are added.
						if(MyIndentListActivity.this.pageNo ==0 && adapter != null){
							MyIndentListActivity.this.dataList.clear();
						}
						if (dataList.size()>0) {
							showNormalView();
							MyIndentListActivity.this.dataList.addAll(dataList);
							//判断是否完最后一页
							if(dataList.size() < 10){
								actualListView.allLoadingComplete();
							}else{
								actualListView.resetAllLoadingComplete();
								MyIndentListActivity.this.pageNo++;
								
							}
						}else{
							// An empty first page shows the "no orders" view; an empty later page
							// just keeps the rows already shown.
							if(MyIndentListActivity.this.pageNo ==0){
								showEmptyViewNoData("暂无订单");
							}else{
								showNormalView();
							}
						}
						adapter.notifyDataSetChanged();
						break;
					default:
						break;
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				showReloadView("网络打瞌睡了，稍后再试");
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Ends both the load-more footer and the pull-to-refresh header.
				actualListView.loadingCompleted();
				listview.onRefreshComplete();
			}
		});

	}

	private RequestParams getRequestParams() {

		// Built fresh on each call so "page" carries pageNo as it is at the moment of the request.
		params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("source", "1");
		// Must match the 10 used in the last-page check of the success handler.
		params.put("size", "10");
		params.put("page", pageNo+"");
		return params;
	}

	@Override
	public void reload() {
		super.reload();
		showLoadingView();
		requestForMyIndent();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to this screen reloads from the first page, replacing whatever rows were
		// shown.
		pageNo = 0;
		requestForMyIndent();
		requestForQueryWallet();
	}
	
	/**
	 * Asks for the wallet balance and only stores it in UserCache; nothing on this screen shows
	 * it, and nothing is sent without a network connection.
	 */
	private void requestForQueryWallet(){
		final RequestParams params = new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        if (CommonCheckUtil.isNetworkAvailable(this, false)) {
            KaoLaHttpClient.post(this, HostConstants.ACCOUNT_HOST + "/hw-account-web/wallets/balance.do", params, new HttpHandler() {
                JSONObject jsonObject;

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String responseString) {
                    super.onSuccess(responseString);
                    try {
                        jsonObject = new JSONObject(responseString);
                        int status = jsonObject.getInt("status");
                        switch (status) {
                            case 1:
                                String s;
                                try {
                                    s = jsonObject.getJSONObject("data").getString("amount");
                                    if (CommonCheckUtil.isEmpty(s)) {
                                        s = "0";
                                    } else {
                                        // Formats the amount to two decimals, for example "12.5"
                                        // becomes "12.50"; an empty amount or one that fails to
                                        // parse is stored as "0".
                                        DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
                                        s = df.format(Double.parseDouble(s));// 返回的是String类型
                                    }
                                } catch (Exception e) {
                                    s = "0";
                                }
                                UserCache.getUser().setMoneyTotal(s);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String responseString) {
                    super.onFailure(responseString);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
	}
	
}
