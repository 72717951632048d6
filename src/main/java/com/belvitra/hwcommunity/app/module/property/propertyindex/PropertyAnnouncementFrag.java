/*
 * Loads property announcements page by page into the pull-to-refresh list supplied by
 * BaseRefreshListFrag, with rows rendered by PropertyAnnouncementAdapter. getListData picks the
 * page and calls HttpPropertyIndex.queryTenementList. It then hands the parsed
 * BeanPropertyAnnouncement to the inherited load method together with the refresh flag.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.module.BaseRefreshListFrag;
import com.belvitra.hwcommunity.app.module.property.propertyindex.adapter.PropertyAnnouncementAdapter;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.BeanPropertyAnnouncement;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.PropertyAnnouncementItem;
import com.belvitra.hwcommunity.app.module.property.propertyindex.http.HttpPropertyIndex;

import java.util.ArrayList;

public class PropertyAnnouncementFrag extends BaseRefreshListFrag<PropertyAnnouncementItem> {
	
	public static PropertyAnnouncementFrag newInstance() {
		return new PropertyAnnouncementFrag();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	@Override
	protected ContentViewCallback initContentViewCallBack() {
		return null;
	}

	@Override
	protected BelvitraBaseAdapter<PropertyAnnouncementItem> initAdapter() {
		return new PropertyAnnouncementAdapter(new ArrayList<PropertyAnnouncementItem>(), getActivity());
	}

	@Override
	protected void getListData(final boolean flag) {
		// A refresh (flag true) restarts at page 0. A load-more asks for the page after the
		// inherited listIndex, so a listIndex of 2 becomes 3.
		if (flag) {
			listIndex = 0;
		} else {
			listIndex++;
		}
		HttpPropertyIndex.queryTenementList(getActivity(), listIndex,
				new BeanHttpHandleCallBack<BeanPropertyAnnouncement>() {
					@Override
					public Class<BeanPropertyAnnouncement> returnBean() {
						return BeanPropertyAnnouncement.class;
					}
					@Override
					public void onSuccess(String reqUrl, int statusCode,BeanPropertyAnnouncement responseBean) {
						// Once data arrives, the hosting activity's result is set to OK before the
						// rows are loaded.
						getActivity().setResult(Activity.RESULT_OK);
						load(responseBean, flag);
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {
						// Stops the pull-to-refresh indicator when the request ends.
						getmPullToRefreshEndlessListView().onRefreshComplete();
					}

					@Override
					public void onFailure(String reqUrl, int statusCode,String responseString) {
						// A failed refresh shows the error view. A failed load-more undoes the
						// page increment, so listIndex drops from 3 back to 2 and the next attempt
						// requests page 3 again; it also ends the list's loading state.
						if(flag) showError(); else { listIndex--; getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted(); }
					}
				});
	}


}
