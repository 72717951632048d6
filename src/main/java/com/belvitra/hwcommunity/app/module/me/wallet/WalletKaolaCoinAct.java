/*
 * Shows the user's coin balance and a paged list of coin transactions fetched from the server.
 * onCreate builds the views and wires the listeners. After that, onResume, pull-to-refresh, the
 * end-of-list loader and onReload all call requestForGetKaolaInfo, which posts the current pageNo.
 * On success it updates the balance text, replaces or extends allList, and switches between the
 * content, empty and error views. The adapter shares allList, and a RESULT_OK from the recharge
 * screen triggers a separate wallet query whose amount is stored in UserCache.
 */
package com.belvitra.hwcommunity.app.module.me.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.widget.AsToolbar;
import com.belvitra.hwcommunity.app.module.me.bean.KaoLaCoinBean;
import com.belvitra.hwcommunity.app.module.me.wallet.adapter.WalletKaoLaCoinAdapter;
import com.belvitra.hwcommunity.app.module.me.wallet.http.HttpWallet;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.OldUrlConstants;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 考拉币明细
 * 
 */
public class WalletKaolaCoinAct extends BaseActivity {
	private Context context;
	private TextView moneyall,tv_wallst_time;;
	private EndlessListview actualListView;
	/**
	 * Backing list handed to the adapter at creation. It is cleared by every page-0 response and
	 * extended by later pages, and the scroll listener reads from it by position.
	 */
	ArrayList<KaoLaCoinBean> allList;
	private WalletKaoLaCoinAdapter adapter;
	/**
	 * Index of the next page to request. 0 means the list is rebuilt from scratch, and the index
	 * only advances after a full page arrives.
	 */
	private int pageNo = 0;
	private PullToRefreshEndlessListView listview;
	/**
	 * Each show* method below makes exactly one of these four sibling views visible and hides the
	 * other three.
	 */
	private View loadingView,failView,emptyView,detailView;
	private TextView tv_no_data, tv_fail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kaola_money);
		// initView must run first, because initRightData attaches listeners to actualListView and
		// listview, which initView looks up.
		initView();
		initRightData();
	}
	
	@Override
	protected void initToolbar() {
		hideToolBar();
	}
	
	@Override
	public void showContent() {
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		detailView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void showError() {
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		detailView.setVisibility(View.GONE);
	}
	
	@Override
	public void showError(String errorStr) {
		tv_fail.setText(errorStr);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		detailView.setVisibility(View.GONE);
	}
	
	@Override
	public void showEmpty() {
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.GONE);
	}
	
	@Override
	public void showEmpty(String emptyStr) {
		tv_no_data.setText(emptyStr);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.GONE);
	}
	
	@Override
	public void showLoading() {
		// The loading image's background must be an AnimationDrawable or the cast fails; starting
		// it keeps the spinner moving while the loading view is shown.
		ImageView iv_loading = (ImageView) loadingView.findViewById(R.id.common_loadingview_iv);
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
		animationDrawable.start();
		loadingView.setVisibility(View.VISIBLE);
		failView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		detailView.setVisibility(View.GONE);
	}

	private void initView() {
		context = this;
		moneyall = (TextView) findViewById(R.id.moneyall);
		
		loadingView = findViewById(R.id.activity_kaola_money_loadingView);
		emptyView = findViewById(R.id.activity_kaola_money_emptyView);
		failView = findViewById(R.id.activity_kaola_money_failView);
		detailView = findViewById(R.id.activity_kaola_money_detailView);
		
		tv_fail = (TextView) failView.findViewById(R.id.common_errorview_fail);
		tv_no_data = (TextView) emptyView.findViewById(R.id.common_emptyview_tv);
		
		mToolbar = (AsToolbar)findViewById(R.id.activity_kaola_money_toolbar);
		mToolbar.setBackgroundResource(android.R.color.transparent);
		mToolbar.getToolbarTitle().setText("我的考拉币");
		mToolbar.paddingStatusBar();
		initNavigationIcon(mToolbar);
		mToolbar.getToolbarTitle().setTextColor(CommonResourceUtil.getColor(android.R.color.white));
		mArrow.setImageResource(R.drawable.navibar_return_white);
		// The recharge label is inflated on its own and inserted at index 0 of the toolbar's
		// right-side container, so it sits before anything already there.
		View abView = LayoutInflater.from(getContext()).inflate(R.layout.ab_txt_item, null);
		TextView abTv = (TextView) abView.findViewById(R.id.ab_txt_item_tv);
		abTv.setText("充值");
		abTv.setTextColor(CommonResourceUtil.getColor(android.R.color.white));
		abTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(getContext(), "click_chongzhikaolabi");
				onRightClick();
			}
		});
		mToolbar.getToolbarRightLin().addView(abView, 0);
		tv_wallst_time = (TextView) findViewById(R.id.tv_wallst_time);
		moneyall.setText("");
		allList = new ArrayList<KaoLaCoinBean>();
		

		listview = (PullToRefreshEndlessListView) findViewById(R.id.listview);
		actualListView = listview.getRefreshableView();
		// The adapter receives allList itself, so later changes to allList are what the list
		// displays once the adapter is refreshed.
		adapter = new WalletKaoLaCoinAdapter(context, allList);
		actualListView.setAdapter(adapter);
		actualListView.setCustomOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				try {
				// Shows the year of the first visible entry's payment time in the header text
				// while scrolling. Any exception thrown while reading or formatting is caught and
				// only printed, so scrolling carries on.
				if (!allList.isEmpty()) {
					KaoLaCoinBean kaoLaCoinBean = allList.get(firstVisibleItem);
					if (kaoLaCoinBean != null) {
						String paymentTime = kaoLaCoinBean.getPaymentTime();
						String strTime_yyyy_mm_dd = CommonTimeUtil.getStrTime_yyyy(paymentTime);
						tv_wallst_time.setText(strTime_yyyy_mm_dd);
					}
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resetting to page 0 on every resume means that returning to this screen, including after
		// the recharge screen closes, reloads the first page and replaces the list.
		pageNo = 0;
		requestForGetKaolaInfo();//得到列表数据
	}
	

	private void initRightData() {
		// Reaching the end of the list requests pageNo as it stands, which the last full response
		// has already advanced.
		actualListView.setLoadingListener(new EndlessListview.PullLoadingListViewListener() {
			@Override
			public void onLoading() {
				requestForGetKaolaInfo();
			}
		});
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>() {

			@Override
			public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
				// Do work to refresh the list here.
				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 从第一页重新请求
				pageNo = 0;
				requestForGetKaolaInfo();
			}
		});
	}
	
	
	/**
	 * 请求并解析数据
	 */
	private void requestForGetKaolaInfo() {
		// Posts the key, user id, current page and page size. The handler below uses pageNo to
		// decide whether to replace or extend allList.
		KaoLaHttpClient.post(context, OldUrlConstants.KAOLACOIN, getRequestParams(), new HttpHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					// Only status 1 and status 0 are handled. Any other status leaves the views as
					// they are, apart from what onFinish resets.
					switch (status) {
					case 1:
						String content = jsonObject.getJSONObject("data").getString("content");
						// balance is read from the top level of the response, not from data.
						String balance = jsonObject.getString("balance");
						
						if (!CommonCheckUtil.isEmpty(balance)) {
							DecimalFormat df = new DecimalFormat("0.00");
							balance = df.format(Double.parseDouble(balance));
							// Only the integer part of the balance is shown: "12.5" formats to
							// "12.50" and is cut at the dot to "12". An empty balance shows "0",
							// and an unparseable one throws and lands in the catch below.
							if (balance.contains(".")) {
								moneyall.setText(balance.substring(0, balance.indexOf('.')));
							}else {
								moneyall.setText(balance);
							}
						}else {
							moneyall.setText("0");
						}
						
						
						Type type = new TypeToken<ArrayList<KaoLaCoinBean>>(){}.getType();
						ArrayList<KaoLaCoinBean> Klist = new ArrayList<KaoLaCoinBean>();
						Klist = CommonGsonUtil.strToList(content, type);
						// A first-page response replaces the whole list, whether it came from
						// resume, pull-to-refresh or reload.
						if (pageNo == 0) {
							allList.clear();
						}
						if (Klist.size()>0) {//有数据显示内容
							showContent();
							// A page shorter than COMMON_LIST_PAGE_SIZE marks the end of the data
							// and stops further loading. A full page re-enables loading and
							// advances pageNo: with a page size of 10, receiving 10 rows for page
							// 0 makes the next request ask for page 1.
							if (Klist.size() < ResponseConstants.COMMON_LIST_PAGE_SIZE) {
								actualListView.allLoadingComplete();
							} else {
								actualListView.resetAllLoadingComplete();
								pageNo++;
							}
							allList.addAll(Klist);
						}else {
							// An empty first page shows the empty view. An empty later page keeps
							// the existing rows, stops loading and tells the user with a toast.
							if (pageNo == 0) {
								showEmpty("暂无数据");
							}else {
								actualListView.allLoadingComplete();
								CommonToastUtil.show("没有更多数据");
								showContent();
							}
						}
						// Runs for both empty and non-empty results, so the adapter also reflects
						// any clear done above.
						adapter.refresh(allList);
						adapter.notifyDataSetChanged();
						break;
					case 0:
						// The server's detail message is shown in the error view, and the balance
						// falls back to "0".
						String detail = jsonObject.getString("detail");
						showError(detail);
						moneyall.setText("0");
						break;
					}
				} catch (Exception e) {
					// Malformed JSON, missing fields and an unparseable balance all end here, with
					// the same generic message as a network failure.
					e.printStackTrace();
					showError("网络打瞌睡了，稍后再试");
					moneyall.setText("0");
				}
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				showError("网络打瞌睡了，稍后再试");
				moneyall.setText("0");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Stops both the pull-to-refresh header and the end-of-list loader, whichever one
				// started this request, so neither stays spinning.
				listview.onRefreshComplete();
				actualListView.loadingCompleted();
			}
		});
	}

	
	/**
	 * 封装参数
	 */
	private RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("userId", UserCache.getUser().getUserid());
		// pageNo is sent as a string. size uses the shared page-size constant, which also decides
		// the end of the data in onSuccess.
		params.put("page", pageNo + "");
		params.put("size", ResponseConstants.COMMON_LIST_PAGE_SIZE);
		return params;
	}
	
	private void onRightClick(){
		Intent mIntent = new Intent(this, WalletRechargeKaolaCoinAct.class);
		// Request code 101 is not checked on return; onActivityResult reacts to any RESULT_OK.
		startActivityForResult(mIntent, 101);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only the cached wallet total is refreshed here. The coin list reloads in onResume,
			// which runs after onActivityResult when this activity comes back.
			requestForQueryWallet();
		}
	}
	
	private void requestForQueryWallet(){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// With no network the query is skipped without any message, and the cached amount stays as
		// it was.
		if(!CommonCheckUtil.isNetworkAvailable(this, false))
			return;
		
		KaoLaHttpClient.post(this, HttpWallet.QUERTWALLET, params, new HttpHandler() {
			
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
						String amount;
						try {
							amount = jsonObject.getJSONObject("data").getString("amount");
							// An empty amount or a value that fails to parse is stored as
							// "0". Otherwise two decimals are kept, so "5" becomes
							// "5.00".
							if(CommonCheckUtil.isEmpty(amount)){
								amount = "0";
							} else {
								DecimalFormat df = new DecimalFormat("0.00");
								amount = df.format(Double.parseDouble(amount));
							}
						} catch (Exception e) {
							amount = "0";
						} 
						// The formatted amount goes to the shared user cache, not to any view on
						// this screen.
						UserCache.getUser().setMoneyTotal(amount);
						break;
					case 0:
						jsonObject.getString("detail");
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

	@Override
	public void onReload() {
		// Retries from the current pageNo, which is still 0 after a failed first load because
		// pageNo only advances on a full page.
		requestForGetKaolaInfo();
	}
}
