/*
 * Shows the signed-in user's coupons as a paged pull-to-refresh list. getListData moves listIndex
 * to the wanted page, then requestForSpecial posts the cached user's key and id with a page size
 * of 10. On success the page is added to the adapter and the end-of-list state is updated. On
 * failure the page index is rolled back, and onFinish stops both loading indicators.
 */
package com.belvitra.hwcommunity.app.module.me.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melvefen.http.RequestParams;
import com.google.gson.reflect.TypeToken;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.module.me.adapter.MySpecialAdapter;
import com.belvitra.hwcommunity.app.module.me.bean.MySpecialBean;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListAct;
import com.belvitra.hwcommunity.common.constants.OldUrlConstants;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletSpecialAct extends BaseRefreshListAct<MySpecialBean> implements
		View.OnClickListener {
	/**
	 * Rebuilt by getRequestParams on every request, so it only ever holds the parameters of the
	 * latest call.
	 */
	private RequestParams params;

	@Override
	protected ContentViewCallback initContentViewCallBack() {
		// Supplies no content-view callback to the base class.
		return null;
	}

	@Override
	protected BelvitraBaseAdapter<MySpecialBean> initAdapter() {
		ArrayList<MySpecialBean> broker = new ArrayList<MySpecialBean>();
		return new MySpecialAdapter(this, broker);
	}

	@Override
	protected void getListData(boolean reRefresh) {
		// A refresh restarts at page 0, while load-more asks for the next page; onFailure undoes
		// the increment so a retry requests the same page again.
		if (reRefresh) {
			listIndex = 0;
		} else {
			listIndex++;
		}
		requestForSpecial();
	}

	@Override
	public void onReload() {
		mRefresh();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setTitle("我的优惠券");
	}

	public void requestForSpecial() {
		KaoLaHttpClient.post(this, OldUrlConstants.MYSPECIAL,
				getRequestParams(), new HttpHandler() {

					@Override
					public void onSuccess(String resp) {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(resp);
							int status = jsonObject.getInt("status");
							String detail;
							switch (status) {
							case 1:
								String content = jsonObject
										.getJSONObject("data").getString(
												"content");
								Type type = new TypeToken<ArrayList<MySpecialBean>>() {
								}.getType();
								ArrayList<MySpecialBean> list = new ArrayList<MySpecialBean>();
								list = CommonGsonUtil
										.strToList(content, type);
								// The adapter is cleared only for page 0, so a refresh replaces
								// the rows while later pages append to them.
								if (listIndex == 0
										&& getmAdapter() != null) {
									getmAdapter().clearData();
								}
								if (list.size() > 0) {
									showContent();
									getmAdapter().load(list);
									// Pages hold 10 items, as set by the size parameter; a short
									// page such as 7 items marks the last page and stops
									// load-more, while a full page of 10 re-enables it.
									if (list.size() < 10) {
										getmPullToRefreshEndlessListView()
												.getRefreshableView()
												.allLoadingComplete();
									} else {
										getmPullToRefreshEndlessListView()
												.getRefreshableView()
												.resetAllLoadingComplete();
									}
								} else {
									// An empty first page shows the empty view; an empty later
									// page keeps the loaded rows, stops load-more and shows a
									// toast instead.
									if (listIndex == 0) {
										showEmpty("暂无优惠券");
									} else {
										getmPullToRefreshEndlessListView()
												.getRefreshableView()
												.allLoadingComplete();
										CommonToastUtil
												.show("没有更多数据");
										showContent();
									}

								}
								getmAdapter().notifyDataSetChanged();
								break;
							// Status 0 shows the server's detail text as the error; any other
							// status is ignored.
							case 0:
								detail = jsonObject.getString("detail");
								showError(detail);
							default:
								break;
							}

						} catch (JSONException e) {

							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						// Ends both the load-more footer and the pull-to-refresh header, so
						// neither spinner is left running after a request.
						getmPullToRefreshEndlessListView()
								.getRefreshableView().loadingCompleted();
						getmPullToRefreshEndlessListView().onRefreshComplete();
					}

					@Override
					public void onFailure(String resp) {
						super.onFailure(resp);
						// The guard keeps the index from going below 0; if page 3 fails it drops
						// back to 2, so the next load-more asks for 3 again.
						if (listIndex > 0) {
							listIndex--;
						}
						showError("网络打瞌睡了，稍后再试");
					}
				});
	}

	private RequestParams getRequestParams() {
		params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("userId", UserCache.getUser().getUserid());
		params.put("size", "10");
		// Pages are zero-based and sent as a string, so the first request sends "0".
		params.put("page", listIndex + "");
		return params;
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
}
