/*
 * Shows the cities of the province whose id arrives in the "provinceId" extra, and returns the one
 * the user taps. onCreate builds a bare ListView bound to cityNames and sends a single POST. The
 * reply handler refills cityIds and cityNames together, so index i in both lists is the same city.
 * onItemClick reads both lists at the tapped position, then finishes with result code 10 and the
 * extras "city_name" and "city_id".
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
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择开户银行所在城市(按传入的provinceId)，点击后返回city_name、city_id(resultCode 10)
 */
public class Activity_MyBankCard_CityList extends BaseActionBarActivity implements AdapterView.OnItemClickListener {

	/**
	 * Runs parallel to cityNames: the id at index i belongs to the name at index i. Both lists are
	 * cleared and refilled only in the success handler.
	 */
	private ArrayList<String> cityIds = new ArrayList<String>();
	private ArrayList<String> cityNames = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("选择城市");
		ListView listView = new ListView(this);
		setContentView(listView);
		// The adapter wraps the cityNames list itself, so refilling that list and calling
		// notifyDataSetChanged updates the screen without building a new adapter.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cityNames);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The list stays empty until the reply arrives; nothing is cached between visits.
		requestForCity(getIntent().getStringExtra("provinceId"));
	}

	private void requestForCity(String provinceId) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("channel", "1");
		requestParams.put("provinceId", provinceId);
		KaoLaHttpClient.post(this, HostConstants.BASE_URL + "hoss-society/app5/bank/getCityList.do", requestParams, new HttpHandler() {
			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					if (jsonObject.getInt("status") == 1) {
						JSONArray content = jsonObject.getJSONObject("data").getJSONArray("content");
						// Both lists are cleared before the loop, so a repeated reply cannot
						// append duplicates or leave the two lists with different lengths.
						cityIds.clear();
						cityNames.clear();
						for (int i = 0; i < content.length(); i++) {
							JSONObject city = content.getJSONObject(i);
							// getString throws JSONException when a city lacks "id" or "cityName",
							// and the catch below turns that into a generic toast.
							cityIds.add(city.getString("id"));
							cityNames.add(city.getString("cityName"));
						}
						adapter.notifyDataSetChanged();
					} else {
						// Any status other than 1 is a refusal; the server's "detail" text is
						// shown as it is. A missing "detail" falls through to the catch.
						CommonToastUtil.showLong(jsonObject.getString("detail"));
					}
				} catch (JSONException e) {
					// Reached on any parse problem, including a missing "status", "data" or
					// "content".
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
		// The same position indexes both lists. This works because the adapter shows cityNames,
		// which always has the same length as cityIds.
		intent.putExtra("city_name", cityNames.get(position));
		intent.putExtra("city_id", cityIds.get(position));
		setResult(10, intent);
		finish();
	}
}
