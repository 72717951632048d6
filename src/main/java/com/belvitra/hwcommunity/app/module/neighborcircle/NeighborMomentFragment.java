package com.belvitra.hwcommunity.app.module.neighborcircle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborMomentAdapter;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMoment;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborMomentClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.DynamicMessageAct;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.NeighborMomentPublishAct;
import com.belvitra.hwcommunity.app.module.neighborcircle.utils.MomentChangeRecord;
import com.belvitra.hwcommunity.app.module.neighborcircle.widget.NeighborMonmentCache;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListFrag;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 邻里圈（首页第三个tab）：小区动态列表，顶部显示小区名与发布入口，有未读互动消息时列表头部显示"N条新消息"。
 */
public class NeighborMomentFragment extends BaseRefreshListFrag<NeighborMoment> {

	/**
	 * Set when the feed must reload on its next onResume: new content (MainActivity), account or
	 * village change (UserCache), a new post (NeighborMomentPublishAct).
	 */
	public static boolean isNeighborMomentFragmentNeedRefresh = false;

	private static final int REQUEST_PUBLISH = 1;

	private static final String EMPTY_HINT = "还没有邻居发言,快来做第一个发言的人吧!";

	private TextView villageView;
	private View messageHeadView;
	private TextView messageCountView;
	/**
	 * Unread count shown in the header; taken over from MainActivity.sShowRed.
	 */
	private int unreadCount = 0;

	public static NeighborMomentFragment newInstance() {
		return new NeighborMomentFragment();
	}

	@Override
	protected void initView(View contentView) {
		super.initView(contentView);
		View toolbarView = LayoutInflater.from(getActivity()).inflate(R.layout.neighborcircle_frag_moment_toolbar, null);
		villageView = (TextView) toolbarView.findViewById(R.id.tv_village);
		toolbarView.findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UserHelper.checkAccessPermission(getBaseActivity())) {
					NeighborMomentPublishAct.startNeighborMomentPublishActForResult(getActivity(), null, REQUEST_PUBLISH);
				}
			}
		});
		addHeadView(toolbarView);

		View headView = LayoutInflater.from(getActivity()).inflate(R.layout.neighborcircle_view_moment_message_head, null);
		messageHeadView = headView.findViewById(R.id.layout_message_head);
		messageCountView = (TextView) headView.findViewById(R.id.tv_message_count);
		messageHeadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unreadCount = 0;
				messageHeadView.setVisibility(View.GONE);
				startActivity(new Intent(getActivity(), DynamicMessageAct.class).putExtra("isShowDelEmpty", false));
			}
		});
		messageHeadView.setVisibility(View.GONE);
		getmPullToRefreshEndlessListView().getRefreshableView().addHeaderView(headView, null, false);
		showVillageName();
	}

	@Override
	protected void initData() {
		// initData requests page 0 itself, so a pending refresh flag is already served.
		isNeighborMomentFragmentNeedRefresh = false;
		super.initData();
	}

	/**
	 * Shows the cached first page until the first reply arrives.
	 */
	@Override
	protected void initCache() {
		super.initCache();
		String cacheStr = NeighborMonmentCache.getNeighborMonmentCache();
		if (!TextUtils.isEmpty(cacheStr)) {
			try {
				NeighborMomentResp resp = CommonGsonUtil.getGson().fromJson(cacheStr, NeighborMomentResp.class);
				if (resp != null && resp.getData() != null && resp.getData().getContent() != null
						&& !resp.getData().getContent().isEmpty()) {
					getmAdapter().refresh(resp.getData().getContent());
					showContent();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected BelvitraBaseAdapter<NeighborMoment> initAdapter() {
		return new NeighborMomentAdapter(new ArrayList<NeighborMoment>(), getActivity());
	}

	@Override
	protected void getListData(final boolean refresh) {
		if (refresh) {
			listIndex = 0;
		} else {
			listIndex++;
		}
		NeighborMomentClient.getIndexDate(getActivity(), listIndex,
				new JsonHttpResponseListener<NeighborMomentResp>(NeighborMomentResp.class) {

					@Override
					protected void onPreProcessSuccess(NeighborMomentResp jsonObject) {
						displayDataWithFailureNotify(jsonObject, EMPTY_HINT, refresh);
						// Only the first page is cached, so the cache always starts from page 0.
						if (refresh) {
							NeighborMonmentCache.saveNeighborMomentList(CommonGsonUtil.getGson().toJson(jsonObject));
						}
					}

					@Override
					protected void onPreProcessFailure(NeighborMomentResp jsonObject) {
						super.onPreProcessFailure(jsonObject);
						displayDataWithFailureNotify(jsonObject, EMPTY_HINT, refresh);
					}

					@Override
					public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						// A failed page leaves the cached or already shown rows in place.
						if (refresh && getmAdapter() != null && getmAdapter().getCount() > 0) {
							getmPullToRefreshEndlessListView().onRefreshComplete();
						} else {
							displayDataWithFailureNotify(null, EMPTY_HINT, refresh);
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows open the detail through NeighborMomentAdapter's own click listener.
	}

	/**
	 * Called by the lifecycle and directly by MainActivity (also before the view exists and twice
	 * per tab click), so it only acts once the list is there.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (getmPullToRefreshEndlessListView() == null) {
			return;
		}
		showVillageName();
		if (getActivity() instanceof MainActivity) {
			int tabHeight = ((MainActivity) getActivity()).getTabMenuHeight();
			if (tabHeight > 0) {
				getmPullToRefreshEndlessListView().getRefreshableView().setPadding(0, 0, 0, tabHeight);
				getmPullToRefreshEndlessListView().getRefreshableView().setClipToPadding(false);
			}
		}
		if (isNeighborMomentFragmentNeedRefresh) {
			isNeighborMomentFragmentNeedRefresh = false;
			getmPullToRefreshEndlessListView().getRefreshableView().setSelection(0);
			getmPullToRefreshEndlessListView().getRefreshableView().resetAllLoadingComplete();
			mRefresh();
		}
		// 根据动态变更记录更新列表
		MomentChangeRecord.updateUiDependsOnMomentRecord(getmAdapter());
		showHeadView();
	}

	/**
	 * Takes over the unread count from MainActivity and shows "N条新消息" above the list; the
	 * count then belongs to this header, so the tab badge is cleared.
	 */
	public void showHeadView() {
		if (messageHeadView == null) {
			return;
		}
		if (MainActivity.sShowRed > 0) {
			unreadCount = MainActivity.sShowRed;
			MainActivity.sShowRed = 0;
			if (getActivity() instanceof MainActivity) {
				((MainActivity) getActivity()).hideRedDotView();
			}
		}
		if (unreadCount > 0) {
			messageCountView.setText(unreadCount + "条新消息");
			messageHeadView.setVisibility(View.VISIBLE);
		} else {
			messageHeadView.setVisibility(View.GONE);
		}
	}

	private void showVillageName() {
		if (villageView != null) {
			villageView.setText(UserCache.getUser().getVillageName());
		}
	}
}
