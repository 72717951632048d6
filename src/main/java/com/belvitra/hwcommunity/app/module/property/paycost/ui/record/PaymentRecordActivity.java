/*
 * Shows a paged list of payment records on top of BaseRefreshListAct. getListData takes flag true
 * to reload from the first page and false to fetch the next page, moving the shared listIndex
 * before each request. On the first page, empty or failed results replace the screen with an empty
 * or error state. On later pages, failures keep the loaded list and only undo the page step or
 * show a toast. onReload sets reTryConnectCount to 2, which lets a failed first-page request be
 * repeated automatically up to two times before the error view appears.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.ui.record;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.module.property.paycost.adapter.PaymentRecordAdapter;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.record.PaymentRecordBean;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.record.PaymentRecordBeanResp;
import com.belvitra.hwcommunity.app.module.property.paycost.http.HttpPaycost;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListAct;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 缴费记录
 */
public class PaymentRecordActivity extends BaseRefreshListAct<PaymentRecordBean> {

	/**
	 * While this is 0, a failed first-page request shows the error at once; each automatic retry
	 * uses up one unit.
	 */
	private int reTryConnectCount = 0;	//列表请求重试次数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("记录");
	}

	@Override
	protected ContentViewCallback initContentViewCallBack() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//不进入详情
	}

	@Override
	protected BelvitraBaseAdapter<PaymentRecordBean> initAdapter() {
		// The adapter starts with an empty list; rows arrive only through the responses handled in
		// getListData.
		return new PaymentRecordAdapter(new ArrayList<PaymentRecordBean>(), this);
	}

	@Override
	protected void getListData(final boolean flag) {
		// A refresh resets to page 0, while a next-page load advances first, for example from page
		// 2 to 3, before the request is sent.
		if (flag) {
			listIndex = 0;			
		} else {
			listIndex++;
		}
		
		HttpPaycost.queryChargeList(this, listIndex, new JsonHttpResponseListener<PaymentRecordBeanResp>(PaymentRecordBeanResp.class) {
			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (flag) {
					// Only first-page requests retry or show the error. A failed next-page request
					// steps listIndex back and ends the refresh in onFinish. A retry passes flag true again, so
					// listIndex goes back to 0.
					if (reTryConnectCount > 0) {
						reTryConnectCount--;
						getListData(flag);
					} else {
						showError();
					}
				} else {
					listIndex--;
					// Ends the list's load-more state so the user can trigger the same page again,
					// now that listIndex points back at it.
					getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
				}
			}
			
			@Override
			protected void onPreProcessSuccess(PaymentRecordBeanResp jsonObject) {
				// The three checks run in order so that getContent and size are never called on
				// null; only a first page can turn into the empty screen, and a next page goes to
				// load unchecked.
				if (flag) {
					if (jsonObject.getData() == null) {
						showEmpty("暂时没有缴费记录");
						return;
					}
					
					if (jsonObject.getData().getContent() == null) {
						showEmpty("暂时没有缴费记录");
						return;
					}

					if (jsonObject.getData().getContent().size() == 0) {
						showEmpty("暂时没有缴费记录");
						return;
					}
				}
				load(jsonObject, flag);
			}
			
			@Override
			public void onFinish() {
				// Ends the pull-to-refresh animation when the request has finished.
				getmPullToRefreshEndlessListView().onRefreshComplete();
			}
			
			@Override
			protected void onPreProcessFailure(PaymentRecordBeanResp jsonObject) {
				super.onPreProcessFailure(jsonObject);
				// A first page swaps the screen for the empty state, while a later page keeps the
				// rows already shown and only shows a toast; listIndex is not stepped back on this
				// path.
				if (flag) {
					showEmpty("暂时没有缴费记录");
				} else {
					CommonToastUtil.show("暂时没有缴费记录");
				}
			}
		});
	}
	
	@Override
	public void onReload() {
		super.onReload();
		// Gives a reload two automatic retries of the first-page request before showing the error
		// view.
		reTryConnectCount = 2;
	}

}
