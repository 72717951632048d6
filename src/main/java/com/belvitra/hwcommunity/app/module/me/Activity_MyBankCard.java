/*
 * Bank card list screen built in code, with a ListView over card labels and an add button. refresh
 * posts the user key to the card-list endpoint, parses data.content into BankCardBean items and
 * rebuilds two parallel lists, the beans and their labels, so a row position indexes both. A row
 * click either returns the card to the caller or opens the detail screen, depending on whether the
 * launching intent carries the extra keyed "true".
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melvefen.http.RequestParams;
import com.google.gson.reflect.TypeToken;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.bean.BankCardBean;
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
 * 我的银行卡：列出已绑定的银行卡，点击查看详情；带"true"参数进入时为选择银行卡，点击后把卡返回(resultCode 200)
 */
public class Activity_MyBankCard extends BaseActionBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView bankcard_listview;
	private Button add_bankcard;
	/**
	 * Kept index-aligned with cardNames: row i of the list view is cardList.get(i).
	 */
	private ArrayList<BankCardBean> cardList = new ArrayList<BankCardBean>();
	/**
	 * Backing list of the ArrayAdapter; it is only changed in place and followed by
	 * notifyDataSetChanged, never replaced.
	 */
	private ArrayList<String> cardNames = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("我的银行卡");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		bankcard_listview = new ListView(this);
		root.addView(bankcard_listview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		add_bankcard = new Button(this);
		add_bankcard.setText("添加银行卡");
		root.addView(add_bankcard, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cardNames);
		bankcard_listview.setAdapter(adapter);
		bankcard_listview.setOnItemClickListener(this);
		add_bankcard.setOnClickListener(this);
		refresh();
	}

	/**
	 * 重新加载银行卡列表(添加、解绑、设默认后调用)
	 */
	public void refresh() {
		RequestParams requestParams = new RequestParams();
		// UserCache.getUser() must be non-null here, or this line throws before any request is
		// sent.
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("channel", "1");
		KaoLaHttpClient.post(this, HostConstants.BASE_URL + "hoss-society/app5/bank/getCreditCardList.do", requestParams, new HttpHandler() {
			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					if (status == 1) {
						String content = jsonObject.getJSONObject("data").getString("content");
						// The anonymous TypeToken subclass keeps the element type BankCardBean
						// available at runtime despite erasure.
						Type type = new TypeToken<ArrayList<BankCardBean>>(){}.getType();
						List<BankCardBean> list = CommonGsonUtil.strToList(content, type);
						// Both lists are cleared together even when the parsed list is null, so a
						// null result shows an empty list.
						cardList.clear();
						cardNames.clear();
						if (list != null) {
							cardList.addAll(list);
						}
						for (BankCardBean card : cardList) {
							String cardNo = card.getCardNo();
							// Example: "12345678" becomes "尾号 5678"; a number shorter than four
							// characters is shown as is, and null prints as "null".
							if (cardNo != null && cardNo.length() >= 4) {
								cardNo = "尾号 " + cardNo.substring(cardNo.length() - 4);
							}
							// A card is marked default only when isDefault equals "on".
							cardNames.add(card.getBankName() + " (" + cardNo + ")" + ("on".equals(card.getIsDefault()) ? " 默认" : ""));
						}
						// Only this branch refreshes the adapter; on an error status or bad JSON
						// the previous rows stay on screen.
						adapter.notifyDataSetChanged();
					} else {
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
		BankCardBean card = cardList.get(position);
		// Only the presence of the extra matters: any non-null string value selects picking mode.
		if (getIntent().getStringExtra("true") != null) {
			Intent intent = new Intent();
			intent.putExtra("bankcard_id", card.getBankId());
			intent.putExtra("bankcard_name", card.getBankName());
			intent.putExtra("bankcard_no", card.getCardNo());
			// 200 is a custom result code, not RESULT_OK, so the caller must test for 200.
			setResult(200, intent);
			finish();
		} else {
			Intent intent = new Intent(this, Activity_MyBankCard_detail.class);
			intent.putExtra("User_name", card.getName());
			intent.putExtra("BankName", card.getBankName());
			intent.putExtra("BankCardNo", card.getCardNo());
			intent.putExtra("BankUrl", card.getBankUrl());
			intent.putExtra("BankDefault", card.getIsDefault());
			intent.putExtra("BankId", card.getBankId());
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == add_bankcard) {
			startActivity(new Intent(this, Activity_MyBankCard_add.class));
		} else {
			super.onClick(v);
		}
	}
}
