/*
 * Lets the user pick a delivery type for each group-buy cart row and submit the choices. The
 * caller passes idCollection and a boolean flag through getIntent, onCreate stores them, and
 * getListData sends both to HttpShopping to load the rows once, with pull-to-refresh disabled. The
 * adapter reports an edited row through its callback, which swaps that row into the list by idStr.
 * The submit button posts every row's id and deliveryType and, on a true result, returns -1 to the
 * caller and closes.
 */
package com.belvitra.hwcommunity.app.module.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.shopping.adapter.ShoppingChangeAdapter;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanShoppingCartList;
import com.belvitra.hwcommunity.app.module.shopping.bean.ShoppingCartInfo;
import com.belvitra.hwcommunity.app.module.shopping.http.HttpShopping;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListAct;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingChangeWayAct extends BaseRefreshListAct<ShoppingCartInfo> {

	private TextView mSubmitBtn;
	/**
	 * Arrives as the idCollection extra and is sent unchanged with the delivery-type request.
	 */
	private String idCollection;
	/**
	 * Read from the flag extra, false when the extra is absent, and sent with the same request.
	 */
	private boolean flagStr;
	/**
	 * Builds the intent this activity expects; onCreate reads the two extras back under the same
	 * keys.
	 */
	public static Intent getIntent(Context context, String idCollection,boolean flagStr){
		Intent intent=new Intent(context,ShoppingChangeWayAct.class);
		intent.putExtra("idCollection",idCollection);
		intent.putExtra("flag",flagStr);
		return intent;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		idCollection=getIntent().getStringExtra("idCollection");
		flagStr=getIntent().getBooleanExtra("flag",false);
		// The extras are read before super.onCreate, so both fields are set before any base-class
		// setup runs.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected BelvitraBaseAdapter<ShoppingCartInfo> initAdapter() {
		return new ShoppingChangeAdapter(new ArrayList<>(),getContext(), new ResultCallBack<ShoppingCartInfo>() {
			@Override
			public void onResult(ShoppingCartInfo data) {
				// Puts the edited row at the first position whose idStr matches and stops there;
				// if no row matches, the list is unchanged but is still redrawn.
				for (int i = 0; i < getmAdapter().getCount(); i++) {
					if (data.getIdStr().equals(getmAdapter().getItem(i).getIdStr())) {
						getmAdapter().getData().remove(i);
						getmAdapter().getData().add(i, data);
						break;
					}
				}
				getmAdapter().notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		// With pull mode disabled, the list is loaded once and cannot be refreshed by gesture;
		// rows are separated by an 8dp divider drawn with the content background.
		getmPullToRefreshEndlessListView().setMode(PullToRefreshBase.Mode.DISABLED);
		getmPullToRefreshEndlessListView().getRefreshableView().setDivider(CommonResourceUtil.getDrawable(R.drawable.common_bg_content));
		getmPullToRefreshEndlessListView().getRefreshableView().setDividerHeight(CommonDeviceUtil.dip2px(8));
		getmPullToRefreshEndlessListView().getRefreshableView().setFooterDividersEnabled(false);
		getmPullToRefreshEndlessListView().getRefreshableView().setPadding(0, 0, 0, 0);
	}

	@Override
	protected void getListData(final boolean flag) {
		// The base class's flag is not sent to the server; it is only handed to load together with
		// the result.
		HttpShopping.getGrpBuyShoppingCartDeliveryType(getContext(), idCollection, flagStr,new
				JsonHttpResponseListener<BeanShoppingCartList>(BeanShoppingCartList.class) {
					@Override
					public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// A transport failure passes null to load, while success and
						// server-reported failure both pass the parsed body.
						load(null, flag);
					}

					@Override
					protected void onPreProcessSuccess(BeanShoppingCartList jsonObject) {
						load(jsonObject, flag);
					}

					@Override
					protected void onPreProcessFailure(BeanShoppingCartList jsonObject) {
						load(jsonObject, flag);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	protected ContentViewCallback initContentViewCallBack() {
		return new ContentViewCallback() {
			@Override
			public void initView() {
				setTitle("选择配送方式");
				mSubmitBtn= (TextView) findViewById(R.id.shopping_frag_change_wayBtn);
				mSubmitBtn.setOnClickListener(btnClick);
			}

			@Override
			public int getContentView() {
				return R.layout.shopping_frag_change_way;
			}

			@Override
			public int getByIdRefreshListView() {
				return R.id.shopping_frag_change_way_list;
			}
		};
	}
	/**
	 * 修改配送方式
	 */
	private View.OnClickListener btnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				JSONArray changeList = new JSONArray();
				try {
					// Every row is sent, not only the changed ones, each as an object holding id
					// and deliveryType.
					for (int i = 0; i < getmAdapter().getCount(); i++) {
						JSONObject changeObject = new JSONObject();
						changeObject.put("id", getmAdapter().getItem(i).getIdStr());
						changeObject.put("deliveryType", getmAdapter().getItem(i).getDeliveryType());
						changeList.put(changeObject);
					}
					ShoppingPerform.changeGrpBuyShoppingCartDeliveryType(getContext(), changeList,new ResultCallBack<Boolean>() {
						@Override
						public void onResult(Boolean data) {
							// Only a true result returns -1 (the value of Activity.RESULT_OK) and
							// closes the screen; false leaves it open.
							if (data){
								setResult(-1);
								finish();
							}
						}
					});
				}catch (Exception e){
					// A JSON error while building the array is logged, and the request is then
					// never sent.
					LogUtil.e(TAG,e.getMessage());
				}
		}
	};
}
