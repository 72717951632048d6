/*
 * Lists the user's delivery addresses and opens the form to add one. Loading runs in onResume and
 * on reload: getData builds the key and source parameters, getAddressListData posts them and fills
 * a Message, and the Handler parses the content value of the response data into AddressListBean
 * objects. The Handler then binds a new AddressListAdapter and switches among the loading, reload,
 * empty and normal views of the base activity. Coming back from AddAddressActivity fires onResume,
 * so a new address shows without any result callback.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.melvefen.http.RequestParams;
import com.google.gson.reflect.TypeToken;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.AddressListAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.AddressListBean;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressListActivity extends BaseActionBarActivity implements View.OnClickListener {

	private ListView listView;
	private ArrayList<AddressListBean> addressListBeans;
	private AddressListAdapter listAdapter;
	private Button btn_add_address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		setTitle("选择收货地址");
		initView();

	}

	private void initView() {
		// Base view setup runs before this screen's own views are looked up.
		super.iniView();
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			}
		});
		btn_add_address = (Button) findViewById(R.id.btn_add_address);
		btn_add_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(AddressListActivity.this, "click_xinzengdizhi");
				Intent intent = new Intent(AddressListActivity.this, AddAddressActivity.class);
				// Started without a result; the list refreshes through onResume when this screen
				// returns to the front.
				startActivity(intent);
			}
		});
	}

	private void getData() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("source", "1");
		getAddressListData(AddressListActivity.this, requestParams, addAdressCallbackHandler);
	}

	/**
	 * 获取地址列表方法（传参）
	 * @param requestParams 为请求时所需参数
	 * @param addAdressCallbackHandler 为Handler回调方法
	 */
	private void getAddressListData(Context mContext, RequestParams requestParams, final Handler addAdressCallbackHandler) {
		// Same Message protocol as AddAddressHelper: 0 for no network or refusal, 1 for success,
		// -1 for HTTP failure, sent from onFinish; instead of a dialog the base loading view is
		// shown.
		final Message message = addAdressCallbackHandler.obtainMessage();
		if (!CommonCheckUtil.isNetworkAvailable(mContext, true)) {
			message.what = 0;
			message.sendToTarget();
			return;
		}
		KaoLaHttpClient.post(mContext, HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutProduct/showReceiveAddressByUser.do", requestParams, new HttpHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}
			@Override
			public void onSuccess(String responseString) {
				BaseObj baseObj = CommonFastjsonUtil.strToBean(responseString, BaseObj.class);
				if (baseObj.isOk()) {
					message.what = 1;
				} else {
					message.what = 0;
				}
				message.obj = baseObj;
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				message.what = -1;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				message.sendToTarget();
			}
		});
		
	}

	/**
	 * 获取地址列表Handler回调
	 */
	Handler addAdressCallbackHandler = new Handler() {

		public void handleMessage(Message msg) {
			BaseObj baseObj = (BaseObj) msg.obj;
			switch (msg.what) {
			case 0:
				// A non-null obj is a server refusal whose detail is shown as a toast and on the
				// reload view; a null obj is the no-network case.
				if (baseObj != null) {
					CommonToastUtil.showLong(baseObj.getDetail());
					showReloadView(baseObj.getDetail());
				} else {
					showReloadView("网络异常");
				}
				break;
			case 1:
				// content stays empty when data is null or has no content key, since both
				// exceptions are caught and only logged before strToList runs.
				String content = "";
				try {
					// getString returns the content value as text, so a JSON array there comes
					// back as its JSON source for Gson to parse.
					JSONObject jsonObject = new JSONObject(baseObj.data);
					content = jsonObject.getString("content");
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				
				// The anonymous TypeToken subclass keeps the generic ArrayList<AddressListBean>
				// type available to Gson at runtime.
				Type type = new TypeToken<ArrayList<AddressListBean>>() {
				}.getType();
				addressListBeans = CommonGsonUtil.strToList(content, type);
				
				// Each load builds a new adapter over the new list, replacing the previous one.
				listAdapter = new AddressListAdapter(AddressListActivity.this, addressListBeans);
				
				listView.setAdapter(listAdapter);
				
				// An empty list shows the empty view instead of the list.
				if(addressListBeans.isEmpty()){
					showEmptyView();
				}else{
					showNormalView();
				}
				break;
			case -1:
				CommonToastUtil.showError();
				showReloadView("网络异常");
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void reload() {
		// Overrides the base reload so retrying from the reload view fetches the list again.
		super.reload();
		getData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here loads the list on first show and again after returning from
		// AddAddressActivity.
		getData();
	}

}
