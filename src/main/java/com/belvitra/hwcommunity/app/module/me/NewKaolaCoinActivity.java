/*
 * Shows the user's coin balance and a paged, pull-to-refresh list of account flow entries, with a
 * recharge button in the action bar. onResume and pull-down refresh reset pageNo to 0 before
 * requesting, while the endless list's load-more callback requests with the current pageNo. Each
 * successful response writes the whole-number part of the balance into moneyall and replaces or
 * extends allList, which the adapter shares. Returning from the recharge screen with RESULT_OK
 * fetches the wallet balance into UserCache.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonGsonUtil;
import com.belvitra.hwcommunity.app.common.util.CommonTimeUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.adapter.KaoLaCoinAdapter;
import com.belvitra.hwcommunity.app.module.me.bean.KaoLaCoinBean;
import com.belvitra.hwcommunity.app.module.servicecircle.RechargeActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 
 * Functions :  考拉币明细
 */

public class NewKaolaCoinActivity extends BaseActionBarActivity implements View.OnClickListener
{

	private EndlessListview actualListView;
	private PullToRefreshEndlessListView listview;
	private KaoLaCoinAdapter adapter;
	/**
	 * Zero-based page sent with the next request; it advances only after a full page of 10 entries
	 * arrives.
	 */
	private int pageNo=0;
	private Context context;
	private TextView moneyall;
	private TextView tv_wallst_time;
	/**
	 * Same list instance handed to the adapter, so clearing or appending here changes what the
	 * list shows once notifyDataSetChanged runs.
	 */
	ArrayList<KaoLaCoinBean> allList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kaola_money);
		setTitle("我的考拉币");
	    initView();
	    // Must follow initView, because it uses listview and actualListView, which initView
	    // assigns.
	    initRightData();
	}
	

	private void initView() {
		super.iniView();
		context = this;
		moneyall = (TextView) findViewById(R.id.moneyall);
		tv_wallst_time=(TextView) findViewById(R.id.tv_wallst_time);
		moneyall.setText("");
		allList=new ArrayList<KaoLaCoinBean>();
		listview = (PullToRefreshEndlessListView) findViewById(R.id.listview);
		actualListView = listview.getRefreshableView();
		adapter = new KaoLaCoinAdapter(context, allList);
		actualListView.setAdapter(adapter);
		// Keeps tv_wallst_time showing the paymentTime of the topmost visible entry, formatted by
		// CommonTimeUtil.getStrTime_yyyy; an index past the end of allList throws and is swallowed
		// by the catch.
		actualListView.setCustomOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				try 
				{
					if(allList.isEmpty()==false)
					{
						KaoLaCoinBean kaoLaCoinBean		=allList.get(firstVisibleItem);
						if(kaoLaCoinBean!=null)
						{
							String s=kaoLaCoinBean.getPaymentTime();

							String strTime_yyyy= CommonTimeUtil.getStrTime_yyyy(s);
							tv_wallst_time.setText(strTime_yyyy);
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		 // The item uses a custom action view, so taps arrive through the button's listener (this
		 // activity's onClick) rather than onOptionsItemSelected.
		 MenuItem mItemtag=menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "充值");
		 MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		 mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		 Button publishbtn=(Button) mItemtag.getActionView().findViewById(R.id.txt_btn);
		 publishbtn.setText("充值");
		 publishbtn.setOnClickListener(this);
	return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and on every return to the screen, so the list always
		// reloads from page 0 at those times.
		pageNo=0;
		showLoadingView();
		requestForGetKaolaInfo();
	}

	private void initRightData() {

		actualListView.setLoadingListener(new EndlessListview.PullLoadingListViewListener() {
			@Override
			public void onLoading() {
				// Load-more keeps the current pageNo, which the last full page already advanced.
				requestForGetKaolaInfo();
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
				pageNo=0;
				requestForGetKaolaInfo();

			}
		});
	}
	private void requestForGetKaolaInfo()
	{
		// Shared by first load, refresh, load-more and reload; pageNo decides whether the response
		// replaces allList (0) or extends it.
		KaoLaHttpClient.post(context, HostConstants.ACCOUNT_HOST + "hw-account-web/koalaCoin/V121/queryKoalaAccountFlowList.do", getRequestParams(), new HttpHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
			}
			@Override
			public void onSuccess(String responseString)
			{
				super.onSuccess(responseString);
				try
				{
			
					JSONObject jsonObject = new  JSONObject(responseString);
					int status = jsonObject.getInt("status");
					switch (status) {
					case 1:
					String  content  =  jsonObject.getJSONObject("data").getString("content");
					// The balance is read from the top-level object, not from inside data.
					String  balance=jsonObject.getString("balance");
					if(CommonCheckUtil.isEmpty(balance)){
						moneyall.setText("0");
					}else{
					// Rounds to two decimals, then drops everything from the dot: "99.999" becomes
					// "100.00" and shows "100", so rounding can raise the integer shown.
					DecimalFormat df=new DecimalFormat("0.00");
				    balance=df.format(Double.parseDouble(balance));
				    if(balance.contains("."))
				    {
				    moneyall.setText(balance.substring(0, balance.indexOf('.')));
				    }else
				    {
				    	moneyall.setText(balance);
				    }
					}
					
					
					 Type  type=new TypeToken<ArrayList<KaoLaCoinBean>>() {}.getType();
                    ArrayList<KaoLaCoinBean> Klist = new ArrayList<KaoLaCoinBean>();
                    Klist=CommonGsonUtil.strToList(content,type);
                    // Clearing only after parsing means a response that fails to parse leaves the
                    // old entries on screen.
                    if(pageNo==0){allList.clear();}
					if(Klist.size()>0)
					{
                    	showNormalView();
						// A short page (under the 10 requested) marks the end. An exact 10
						// advances pageNo, so a last page of exactly 10 costs one more request,
						// which comes back empty and shows the "no more" toast.
						if(Klist.size() < 10){
                        	actualListView.allLoadingComplete();
						}else{
							actualListView.resetAllLoadingComplete();
							pageNo += 1;
						}
                           allList.addAll(Klist);
                           
					}else{
						if(pageNo == 0){//第一次加载为空数据时展示空的view
							showEmptyViewNoData("暂无数据");
						}else{
							actualListView.allLoadingComplete();
							CommonToastUtil.showShort("没有更多数据");
							showNormalView();
						}
					}
					
					adapter.refresh(allList);
					adapter.notifyDataSetChanged();
               
	                break;
					// Status 0 shows the server's detail text in the reload view; any other status
					// changes nothing on screen.
					case 0:
						String detail = jsonObject.getString("detail");
						showReloadView(detail);
						moneyall.setText("0");

						break;
					default:
						break;
					}
				} catch (Exception e)
				{
				 e.printStackTrace();
				 showReloadView("网络打瞌睡了，稍后再试");
				 moneyall.setText("0");
				}
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				showReloadView("网络打瞌睡了，稍后再试");
				moneyall.setText("0");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and failure, stopping the pull-refresh and load-more
				// indicators either way.
				listview.onRefreshComplete();
				actualListView.loadingCompleted();
			}
		});
	
	}
	private RequestParams getRequestParams() {
		RequestParams mParams = new RequestParams();
		// Page goes as a string and size as the int 10; that 10 matches the end-of-list check in
		// onSuccess.
		mParams.put("key", UserCache.getUser().getKey());
		mParams.put("userId", UserCache.getUser().getUserid());
		mParams.put("page", pageNo+"");
		mParams.put("size", 10);
		return mParams;
	}

	@Override
	public void onClick(View v) 
	{
        super.onClick(v);
	    switch (v.getId())
	    {
           case R.id.txt_btn:
        	  MobclickAgent.onEvent(this, "click_chongzhikaolabi");  
              onRightClick();
        	  break;
	     } 
	}
	private void onRightClick()
	{
		Intent  mIntent=new Intent(this, RechargeActivity.class);
		// The request code is not checked in onActivityResult; any RESULT_OK result triggers the
		// wallet query.
		startActivityForResult(mIntent, 101);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK)
		{//充值成功，更新余额
			requestForQueryWallet();
		}
	};
	private void requestForQueryWallet()
	{
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("key", UserCache.getUser().getKey());
		// Without a network, nothing is sent and the cached balance stays as it was.
		boolean netstate= CommonCheckUtil.isNetworkAvailable(this, false);
		if(netstate)
		{
			KaoLaHttpClient.post(this, HostConstants.ACCOUNT_HOST + "/hw-account-web/wallets/balance.do",mRequestParams, new HttpHandler() {
				JSONObject jsonObject;
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(String responseString) {
					super.onSuccess(responseString);
					try{
					 jsonObject = new JSONObject(responseString);
					 String detail="";
					int status=jsonObject.getInt("status");
					switch (status) {
					case 1:
						String amount;
						try
                        {
                            // Stores the amount with two decimals in UserCache; a missing or
                            // unparsable amount stores "0". moneyall is not touched here.
                            amount = jsonObject.getJSONObject("data").getString("amount");
                            if(CommonCheckUtil.isEmpty(amount))
                            {
                                amount = "0";
                            }
                            else
							{
								DecimalFormat df = new DecimalFormat("0.00");
								amount = df.format(Double.parseDouble(amount));
							}
                        }catch(Exception e)
                        {
						amount = "0";
                        }
						UserCache.getUser().setMoneyTotal(amount);
	                break;
					case 0:
						detail = jsonObject.getString("detail");
					break;
					default:
						break;
					}
					
					 
					}catch(Exception e){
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
	};
	
	@Override
	public void reload()
	{
		// pageNo is not reset, so a retry after a failed load-more asks for the same page again.
		super.reload();
		showLoadingView();
		requestForGetKaolaInfo();
	}
}
