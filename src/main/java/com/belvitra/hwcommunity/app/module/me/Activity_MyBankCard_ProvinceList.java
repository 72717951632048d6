/*
 * Fetches the list of provinces and returns the one the user taps. The reply's "content" is mapped
 * by a Gson helper into Province_Bean objects held in provinceList. Only the names are copied into
 * provinceNames, which the adapter displays. The two lists are rebuilt together, so a tapped
 * position finds the matching bean. onItemClick returns "province_name" and "province_id" with
 * result code 100, as opposed to 10 in the city picker.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvefen.http.RequestParams;
import com.google.gson.reflect.TypeToken;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.bean.Province_Bean;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择开户银行所在省份，点击后返回province_name、province_id(resultCode 100)
 */
public class Activity_MyBankCard_ProvinceList extends BaseActionBarActivity implements AdapterView.OnItemClickListener {

	/**
	 * Holds the parsed beans. The click handler reads name and id from here, while the ListView
	 * shows provinceNames.
	 */
	private ArrayList<Province_Bean> provinceList = new ArrayList<Province_Bean>();
	/**
	 * Display copy derived from provinceList after each reply, in the same order.
	 */
	private ArrayList<String> provinceNames = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("选择省份");
		ListView listView = new ListView(this);
		setContentView(listView);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, provinceNames);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		requestForProvince();
	}

	private void requestForProvince() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("channel", "1");
		KaoLaHttpClient.post(this, HostConstants.BASE_URL + "hoss-society/app5/bank/getProvinceList.do", requestParams, new HttpHandler() {
			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					if (jsonObject.getInt("status") == 1) {
						// "content" is taken as a raw JSON string and handed to the Gson helper,
						// rather than walked element by element as a JSONArray.
						String content = jsonObject.getJSONObject("data").getString("content");
						// The anonymous TypeToken subclass keeps the generic element type at
						// runtime, which Gson needs to build Province_Bean items rather than plain
						// maps.
						Type type = new TypeToken<ArrayList<Province_Bean>>(){}.getType();
						List<Province_Bean> list = CommonGsonUtil.strToList(content, type);
						provinceList.clear();
						provinceNames.clear();
						// If the helper returns null, both lists stay empty and the screen shows
						// no rows instead of failing.
						if (list != null) {
							provinceList.addAll(list);
						}
						// Names are derived only after provinceList is final, so index i in
						// provinceNames always matches index i in provinceList.
						for (Province_Bean province : provinceList) {
							provinceNames.add(province.getProvinceName());
						}
						adapter.notifyDataSetChanged();
					} else {
						// A status other than 1 shows the server's "detail" text; a missing
						// "detail" ends in the catch instead.
						CommonToastUtil.showLong(jsonObject.getString("detail"));
					}
				} catch (JSONException e) {
					CommonToastUtil.showLong("服务器错误");
				}
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				CommonToastUtil.showLong("请求超时");
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("province_name", provinceList.get(position).getProvinceName());
		// The id comes from the bean, not the adapter, since the adapter only knows names.
		intent.putExtra("province_id", provinceList.get(position).getId());
		setResult(100, intent);
		finish();
	}
}
