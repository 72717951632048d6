/*
 * Shows a paged list of property notifications fetched through queryTenementNoticeInfo, with
 * listIndex as the page number. Success and server-failure responses both go to the base class's
 * load, with a fixed message for an empty list. Taps on rows are handled inside the adapter's
 * rows, not here.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.module.property.ServiceFragment;
import com.belvitra.hwcommunity.app.module.property.propertyindex.adapter.PropertyNotifacationAdapter;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.BeanPropertyNotification;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.PropertyNotificationtItem;
import com.belvitra.hwcommunity.app.module.property.propertyindex.http.HttpPropertyIndex;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListAct;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 物业通知
 */
public class PropertyNotificationAct extends BaseRefreshListAct<PropertyNotificationtItem> {

	@Override
	protected ContentViewCallback initContentViewCallBack() {
		return null;
	}

	@Override
	protected BelvitraBaseAdapter<PropertyNotificationtItem> initAdapter() {
		return new PropertyNotifacationAdapter(new ArrayList<PropertyNotificationtItem>(),this);
	}

	@Override
	protected void getListData(final boolean flag) {
		// flag true restarts paging at 0; false asks for the page after listIndex.
		if(flag){
			listIndex = 0;
		}else{
			listIndex++;
		}
		HttpPropertyIndex.queryTenementNoticeInfo(this, listIndex, new JsonHttpResponseListener<BeanPropertyNotification>(BeanPropertyNotification.class) {
			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// On a failed next page, listIndex is rolled back so that the same page is
				// retried, and the list's loading state ends.
				if (flag)
					showError();
				else {
					listIndex--;
					getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
				}
			}
			
			@Override
			protected void onPreProcessSuccess(BeanPropertyNotification jsonObject) {
				// Tells ServiceFragment to hide its notification marker and reports RESULT_OK,
				// because the notifications have now been shown.
				ServiceFragment.isNeddHideNotificationRedTag = true;
				setResult(RESULT_OK);
				load(jsonObject, "暂无消息",flag);
			}

			@Override
			protected void onPreProcessFailure(BeanPropertyNotification jsonObject) {
				super.onPreProcessFailure(jsonObject);
				load(jsonObject, "暂无消息",flag);
			}
			
			@Override
			public void onFinish() {
				// Stops the pull-to-refresh indicator after success or failure.
				getmPullToRefreshEndlessListView().onRefreshComplete();
			}
		 });
		
	}


	/**
	 * Left empty because each row sets its own click listener in the adapter.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("物业消息");
	}
}
