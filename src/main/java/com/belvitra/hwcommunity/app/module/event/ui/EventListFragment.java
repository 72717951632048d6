/*
 * Shows a paged, pull-to-refresh list of events for the user id passed in. The query type chooses
 * between the "mine" and "others" lists and goes both to the request and to the adapter.
 * newInstance stores the type and user in the arguments, and onCreate reads them back. getListData
 * resets or advances the page index and hands every outcome to displayDataWithFailureNotify, and
 * tapping a row opens EventDetailsActivity.
 */
package com.belvitra.hwcommunity.app.module.event.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.event.adapter.EventListAdapter;
import com.belvitra.hwcommunity.app.module.event.bean.Event;
import com.belvitra.hwcommunity.app.module.event.bean.MyEventListResp;
import com.belvitra.hwcommunity.app.module.event.http.EventHttpClient;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListFrag;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;

import java.util.ArrayList;

import org.apache.http.Header;

public class EventListFragment extends BaseRefreshListFrag<Event> {
	/**
	 * MYEVENTLIST is also the default when the arguments carry no query type.
	 */
	public static int MYEVENTLIST = 1;// 我的活动
	public static int OTHERSEVENTLIST = 2;// 其他的活动
	private int queryType;
	private String emptyHintString;
	private String userId;

	public static EventListFragment newInstance(int queryType,String userId) {
		EventListFragment frag = new EventListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("queryType", queryType);
		bundle.putString("userId", userId);
		frag.setArguments(bundle);
		return frag;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows with no Event item are ignored.
		Event event = (Event) parent.getItemAtPosition(position);
		if (event != null) {
			EventDetailsActivity.startEventDetailActivity(getBaseActivity(),
					event.getActivityIdStr(), event.getActivityName());
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		queryType = getArguments().getInt(
				"queryType", MYEVENTLIST);
		userId = getArguments().getString("userId");
		// userId must be non-null, since equals is called on it. Comparing it with the cached user
		// picks the "you" or "this person" empty hint.
		emptyHintString = userId.equals(UserCache.getUser().getUserid())?"还没参与过活动":"这个人没参与过活动";
	}

	@Override
	public void onReload() {
		super.onReload();
		getListData(true);
	}

	@Override
	protected void initData() {
		super.initData();
		// Gives the list an 8dp top padding and a 1dp divider drawn with the content background.
		setEmptyImageSource(getResources()
				.getDrawable(R.drawable.ic_ad_nothing));
		getmPullToRefreshEndlessListView().getRefreshableView().setPadding(0,
				CommonDeviceUtil.dip2px(8), 0, 0);
		getmPullToRefreshEndlessListView()
				.getRefreshableView()
				.setDivider(
						CommonResourceUtil
								.getDrawable(R.drawable.common_bg_content));
		getmPullToRefreshEndlessListView().getRefreshableView()
				.setDividerHeight(CommonDeviceUtil.dip2px(1));
	}

	@Override
	protected BelvitraBaseAdapter<Event> initAdapter() {
		return new EventListAdapter(new ArrayList<Event>(), getBaseActivity(),queryType);
	}

	@Override
	protected void getListData(final boolean flag) {
		// true refreshes from page 0; false requests the next page, e.g. after pages 0 and 1 the
		// next call asks for 2.
		if (flag) {
			listIndex = 0;
		} else {
			listIndex++;
		}
		EventHttpClient.getMyEventList(listIndex, userId, queryType,
				new JsonHttpResponseListener<MyEventListResp>(
						MyEventListResp.class) {
					@Override
					public void onFailure(String url, int statusCode,
							Header[] headers, byte[] responseBody,
							Throwable error) {
						// Network failures, server failures and successes all go through the same
						// method with the same hint and flag. A network failure passes a null
						// response.
						displayDataWithFailureNotify(null, emptyHintString,
								flag);
					}

					@Override
					protected void onPreProcessSuccess(MyEventListResp jsonObject) {
						displayDataWithFailureNotify(jsonObject,
								emptyHintString, flag);
					}

					@Override
					protected void onPreProcessFailure(MyEventListResp jsonObject) {
						super.onPreProcessFailure(jsonObject);
						displayDataWithFailureNotify(jsonObject,
								emptyHintString, flag);
					}

				});

	}
}
