/*
 * Shows a picker of bank card types fetched from the server and returns the one the user taps to
 * the screen that opened it. initView loads the layout views, starts the request and attaches the
 * row click listener. The request posts the cached user key with channel "1". While it runs, the
 * ViewSwitcher shows child 0; a status-1 reply hides the switcher and fills the list, and other
 * outcomes show child 1 with a message. A row tap sends that row's name and id back with result
 * code 200 and closes the page, which is what Activity_MyBankCard_add expects for its request code
 * 200.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.melvefen.http.RequestParams;
import com.google.gson.reflect.TypeToken;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.adapter.My_BankCard_Type_Adapter;
import com.belvitra.hwcommunity.app.module.me.bean.BankCard_Type_Bean;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包的二级银行卡类型的activity
 * 
 */
public class Activity_MyBankCard_Type extends BaseActionBarActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

	private ListView bankcard_type_listview;
	/**
	 * Filled only by a successful response; onItemClick indexes it by row position, so it must
	 * stay the same list the adapter was given.
	 */
	private ArrayList<BankCard_Type_Bean> arrayList;


	/**
	 * Child 0 is shown while the request is in flight, and child 1 is shown with textStatus set to
	 * the error text.
	 */
	private ViewSwitcher emptySwitcher;
	private TextView textStatus;
	private My_BankCard_Type_Adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("银行卡类型");

		// The layout must be set before initView, because every findViewById there would otherwise
		// return null.
		setContentView(R.layout.activity_my_bank_card_type);

		initView();

	}

	private void initView() {
		emptySwitcher = (ViewSwitcher) findViewById(R.id.empty_view);
		textStatus = (TextView) emptySwitcher.findViewById(R.id.text_status);

		bankcard_type_listview = (ListView) findViewById(R.id.bankcard_type_listview);
		
		requestForBankCardType(HostConstants.BASE_URL + "hoss-society/app5/bank/getBankList.do");

		setListener();
	}

	private void setListener() {
		bankcard_type_listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position indexes arrayList directly, which matches the adapter because both use
		// the same list object.
		String bankcard_name = arrayList.get(position).getName();
		String bankcard_id = arrayList.get(position).getBankId();
		
		Intent intent=new Intent();
		intent.putExtra("bankcard_name", bankcard_name);
		intent.putExtra("bankcard_id", bankcard_id);
		// Result code 200 is the value Activity_MyBankCard_add checks together with its request
		// code 200; any other code would be ignored there.
		setResult(200,intent);
		finish();
	}
	
	/**
	 * 获取银行卡类型列表
	 */
	private void requestForBankCardType(String url) {
		RequestParams requestParams=getRequestParams();
		KaoLaHttpClient.post(this, url, requestParams, new HttpHandler(){

			@Override
			public void onStart() {
				super.onStart();
				emptySwitcher.setDisplayedChild(0);
			}

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					switch (status) {
					case 1:
						// The whole switcher is hidden on success, so neither the loading child
						// nor the status child stays over the list.
						emptySwitcher.setVisibility(View.GONE);
						
						// data.content is read as a string and parsed by Gson into the bean list
						// using the TypeToken below.
						String dataStr = jsonObject.getJSONObject("data").getString("content");

						Type type = new TypeToken<ArrayList<BankCard_Type_Bean>>(){}.getType();
						arrayList = CommonGsonUtil.strToList(dataStr, type);
						adapter =new My_BankCard_Type_Adapter(arrayList, Activity_MyBankCard_Type.this);
						bankcard_type_listview.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						
						break;
					case 0:
						String detail = jsonObject.getString("detail");
						CommonToastUtil.showLong(detail);

						// Status 0 carries a server message in "detail", shown both as a toast and
						// in the status view; a status other than 0 or 1 matches no case and
						// leaves child 0 displayed.
						emptySwitcher.setDisplayedChild(1);
						textStatus.setText(detail);
						break;
					}
				} catch (JSONException e) {
					// A malformed reply or a missing status, data, content or detail field lands
					// here, and the page shows the same text as a timeout.
					CommonToastUtil.showLong("请求超时");
					emptySwitcher.setDisplayedChild(1);
					textStatus.setText("请求超时");
				}
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				CommonToastUtil.showLong("服务器错误");
				emptySwitcher.setDisplayedChild(1);
				textStatus.setText("服务器错误");
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
			
		});
	}

	private RequestParams getRequestParams() {
		
		// The request is tied to the logged-in user through the key held in UserCache.
		String key = UserCache.getUser().getKey();

		RequestParams requestParams = new RequestParams();

		requestParams.put("key", key);
		requestParams.put("channel", "1");

		return requestParams;
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		default:
			break;
		}
	}
}
