/*
 * Loads and shows the details of one wallet transaction. The record id from the launching intent,
 * the user key and the channel are built once into requestParams. Every request reuses them,
 * including retries started by tapping the status view. Each request first hides the detail panel
 * behind the status view. The response then either shows the panel or switches the status view to
 * a reload message. The displayed amount comes from the intent's "money" extra, not from the
 * response.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.bean.WalletBeanDetails;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;

import org.json.JSONObject;

public class Activity_Wallet_Particulars extends BaseActionBarActivity{
		 private TextView tv_type,tv_ID,tv_status,tv_projectName,tv_money,tv_customer,tv_dealopt,tv_dealtime;
		 private Button ok; 
		 /**
		  * Built once in initView, so any retry sends exactly the same record id and key.
		  */
		 RequestParams requestParams;
		 View detailView;
		 private ViewSwitcher emptySwitcher;
		 private TextView textStatus;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_wallet_particulars);
			setTitle("收入支出详情");
			initView();
		}

		private void initView() {
			detailView = findViewById(R.id.detailView);
			emptySwitcher = (ViewSwitcher)findViewById(R.id.empty_view);
			textStatus = (TextView) emptySwitcher.findViewById(R.id.text_status);
			// Child 0 is shown while a request is pending, and child 1 holds the text_status
			// message.
			emptySwitcher.setDisplayedChild(0);
			
			String recordid = getIntent().getStringExtra("recordid");
			requestParams = getRequestParams(recordid);
			requestForMGuestList();
			tv_type = (TextView) findViewById(R.id.tv_type);
			tv_ID = (TextView) findViewById(R.id.tv_ID);
			tv_status = (TextView) findViewById(R.id.tv_status);
			tv_projectName = (TextView) findViewById(R.id.tv_projectName);
			tv_money = (TextView) findViewById(R.id.tv_money);
			tv_customer = (TextView) findViewById(R.id.tv_customer);
			tv_dealopt = (TextView) findViewById(R.id.tv_dealopt);
			tv_dealtime = (TextView) findViewById(R.id.tv_dealtime);
			ok = (Button) findViewById(R.id.ok);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			// Tapping the status view, for example after an empty or failed result, repeats the
			// same request.
			this.emptySwitcher.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestForMGuestList();
				}
			});
	}
		
		private void requestForMGuestList() {
			KaoLaHttpClient.post(this, HostConstants.ACCOUNT_HOST + "hw-account-web/wallets/dealDetail.do", requestParams, new HttpHandler(){
				@Override
				public void onStart() {
					super.onStart();
					detailView.setVisibility(View.GONE);
					emptySwitcher.setVisibility(View.VISIBLE);
					emptySwitcher.setDisplayedChild(0);
				}
				@Override
				public void onSuccess(String responseString) {
					super.onSuccess(responseString);
					try {
						// The panel is shown before the status is read. Statuses 0 and 2 hide it
						// again, and any other status leaves it visible with its previous
						// contents.
						detailView.setVisibility(View.VISIBLE);
						emptySwitcher.setVisibility(View.GONE);
						JSONObject jsonObject = new JSONObject(responseString);
						int status = jsonObject.getInt("status");
						switch (status){
						case 0:
							detailView.setVisibility(View.GONE);
							emptySwitcher.setVisibility(View.VISIBLE);
							emptySwitcher.setDisplayedChild(1);
							textStatus.setText("暂无数据，点击重新加载");
							break;	
						case 1:
							if(detailView != null){
								detailView.setVisibility(View.VISIBLE);
							}
							String dataStr = jsonObject.getString("data");
							WalletBeanDetails beanDetails = CommonFastjsonUtil.strToBean(dataStr, WalletBeanDetails.class);
							// A body that parses to no bean leaves the panel visible with its
							// earlier contents.
							if (null == beanDetails) {
								break;
							}
							String type_name = beanDetails.getType();
							String id = beanDetails.getId();
							String status2 = beanDetails.getStatus();
							String projectName = beanDetails.getProjectName();
							String customer = beanDetails.getCustomer();
							String dealopt = beanDetails.getDealopt();
							String dealtime = beanDetails.getDealtime();
							// Extracts the text between the first opening bracket and the last
							// closing bracket. For example, "A【B】C" becomes "B". Without a closing
							// bracket after the opening one, the type is shown as it is.
							if ((type_name.indexOf("【") != -1) && (type_name.lastIndexOf("】") > type_name.indexOf("【"))){
								type_name = type_name.substring(type_name.indexOf("【")+1, type_name.lastIndexOf("】"));
							}
							tv_type.setText(type_name);
							tv_ID.setText(id);
							tv_status.setText(status2);
							tv_projectName.setText(projectName);
							// The amount comes from the caller rather than the response, so the
							// sign added by the previous screen is kept.
							String money = getIntent().getStringExtra("money");
							tv_money.setText(money);
							tv_customer.setText(customer);
							tv_dealopt.setText(dealopt);
							tv_dealtime.setText(dealtime);
							break;
						case 2:
							detailView.setVisibility(View.GONE);
							emptySwitcher.setVisibility(View.VISIBLE);
							emptySwitcher.setDisplayedChild(1);
							textStatus.setText("暂无数据，点击重新加载");
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
						detailView.setVisibility(View.GONE);
						emptySwitcher.setVisibility(View.VISIBLE);
						emptySwitcher.setDisplayedChild(1);
						textStatus.setText("暂无数据，点击重新加载");
					}
				}
				@Override
				public void onFailure(String responseString) {
					super.onFailure(responseString);
					detailView.setVisibility(View.GONE);
					emptySwitcher.setVisibility(View.VISIBLE);
					emptySwitcher.setDisplayedChild(1);
					// Network failures use a different message, but tapping still retries the same
					// way.
					textStatus.setText("网络不给力，点击重新加载");
				}
				@Override
				public void onFinish() {
					super.onFinish();
				}
				
			});
		}
		
		/**
		 * Bundles the record id with the cached user key and channel "1".
		 */
		private RequestParams getRequestParams(String recordId) {
			RequestParams params = new RequestParams();
			String key = UserCache.getUser().getKey();
			params.put("recordId", recordId);
			params.put("key", key);
			params.put("channel", "1");
			return params;
		}

		@Override
		protected void onRestart() {
			super.onRestart();
		}
}
