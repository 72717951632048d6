/*
 * Lists property notices page by page in a pull-to-refresh endless list; each page is fetched by
 * page number and handed to the base class's load together with the refresh flag. listIndex, kept
 * by the base class, is the page counter that getListData moves before each request and rolls back
 * after a failed next-page load.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex;

import android.view.View;
import android.widget.AdapterView;

import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.module.BaseRefreshListFrag;
import com.belvitra.hwcommunity.app.module.property.propertyindex.adapter.PropertyNotifacationAdapter;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.BeanPropertyNotification;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.PropertyNotificationtItem;
import com.belvitra.hwcommunity.app.module.property.propertyindex.http.HttpPropertyIndex;

import java.util.ArrayList;

/**
 * 物业通知
 * 
 *
 */
public class PropertyNotificationFrag extends
		BaseRefreshListFrag<PropertyNotificationtItem> {

	public static PropertyNotificationFrag newInstance() {
		return new PropertyNotificationFrag();
	}

	@Override
	protected ContentViewCallback initContentViewCallBack() {
		return null;
	}

	@Override
	protected BelvitraBaseAdapter<PropertyNotificationtItem> initAdapter() {
		return new PropertyNotifacationAdapter(new ArrayList<PropertyNotificationtItem>(),
				getActivity());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void getListData(final boolean flag) {
		// A refresh (flag true) restarts at page 0; loading more moves to the next page before the
		// request is sent, e.g. from 0 to 1.
		if (flag) {
			listIndex = 0;
		} else {
			listIndex++;
		}
		HttpPropertyIndex.queryTenementNoticeInfo(getActivity(), listIndex,
				new BeanHttpHandleCallBack<BeanPropertyNotification>() {

					@Override
					public Class<BeanPropertyNotification> returnBean() {
						return BeanPropertyNotification.class;
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String reqUrl, int statusCode,
							BeanPropertyNotification responseBean) {
						load(responseBean, flag);
					}

					@Override
					public void onFinish() {
						// The pull-to-refresh indicator is ended in onFinish, so it stops after
						// both success and failure.
						getmPullToRefreshEndlessListView().onRefreshComplete();
					}

					@Override
					public void onFailure(String reqUrl, int statusCode, String responseString) {
						if (flag) {
							showError();
						} else {
							// A failed next-page load steps listIndex back so the next attempt
							// asks for the same page again, e.g. 2 returns to 1; a failed refresh
							// shows the error view instead.
							listIndex--;
							getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
						}
					}
				});
	}
}
