/*
 * Shows a pageable list of neighborhood moments for one neighborhood at a time, stepping through
 * the ids passed in the intent. onCreate sets up the list and adapter, then reload asks for the
 * first page of the id at curPos. A pull-to-refresh, reaching the end of the list or tapping the
 * action-bar switch item each start a request through NeighborhoodClient. Each request gets its
 * own WatchAroundHttpRespHandler, which parses the reply, replaces or appends rows, updates
 * currentPage and tells the endless list whether more pages may follow. listGeneration is shared
 * by the activity and its handlers so that load-more answers from before a refresh are dropped.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.ArrayUtils;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborhoodMoment;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborhoodMomentListRespData;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.adapter.NeighborhoodMomentAdapter;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.tuiguangyuan.sdk.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 
 * 转一转Activity
 */
public class WatchAroundActivity extends BaseActionBarActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<EndlessListview>, EndlessListview.PullLoadingListViewListener {

	/**
	 * Number of moments asked for in every request, for both refresh and load-more.
	 */
	public static final int PAGE_SIZE = 20;
	/**
	 * Index into watchAroundNeighborIds of the neighborhood now shown; kept between 0 and
	 * totalCount - 1 by onClick.
	 */
	private int curPos = 0;// 当前位置
	private int totalCount = 0;// 总数
	private String[] watchAroundNeighborIds;
	private PullToRefreshEndlessListView listView;
	private NeighborhoodMomentAdapter adapter;
	/**
	 * Page the next load-more asks for: 1 after a refresh, which fetched page 0, and afterwards
	 * the server's page number plus one.
	 */
	private int currentPage = 0;
	/**
	 * Counts refresh requests, so a load-more answer that began before the latest refresh can be
	 * told apart.
	 */
	private int listGeneration = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.neighborhood_act_watch_around);
		super.iniView();
		
		listView = (PullToRefreshEndlessListView) findViewById(R.id.detailView);
        adapter = new NeighborhoodMomentAdapter(new ArrayList<NeighborhoodMoment>(), this, false);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setLoadingListener(this);
        listView.setOnRefreshListener(this);
		// With no ids there is nothing to index, so the activity closes before any request is
		// sent.
		watchAroundNeighborIds = getIntent().getStringArrayExtra("neighborhood_ids");
		if(ArrayUtils.isEmpty(watchAroundNeighborIds)){
			finish();
			return;
		}
		totalCount = watchAroundNeighborIds.length;
		
		reload();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mItemChanneltag = menu.add(
				Menu.NONE, 1, Menu.NONE, "换一个");
		MenuItemCompat.setActionView(mItemChanneltag, R.layout.neighborhood_menuitem_switch_watch_around);
		mItemChanneltag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		mItemChanneltag.getActionView().findViewById(R.id.change).setOnClickListener(this);
		return true;
	}
	
	/**
	 * Shows the loading view, then fetches the first page for the current neighborhood; a
	 * pull-to-refresh calls refreshChannels directly instead, so the list stays visible.
	 */
	@Override
	public void reload() {
		showLoadingView();
		refreshChannels(watchAroundNeighborIds[curPos]);
	}

	@Override
	public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
		refreshChannels(watchAroundNeighborIds[curPos]);
	}

	@Override
	public void onLoading() {
		loadMoreChannelHistory(watchAroundNeighborIds[curPos]);
	}

	private void refreshChannels(String neiborhoodId) {
		// Bumped before the handler is built, so the new handler stores the new value and any
		// load-more handler made earlier no longer matches.
		listGeneration++;
		NeighborhoodClient.watchAroundList(0, PAGE_SIZE,
				neiborhoodId, new WatchAroundHttpRespHandler(
						WatchAroundHttpRespHandler.REFRESH));

	}

	private void loadMoreChannelHistory(String neiboohoodId) {
		// Asks for page currentPage, for example page 1 right after a refresh.
		NeighborhoodClient.watchAroundList(currentPage, PAGE_SIZE,
				neiboohoodId, new WatchAroundHttpRespHandler(
						WatchAroundHttpRespHandler.LOADMORE));
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		final int id = view.getId();
		switch (id) {
		// Advances curPos and wraps around: with three ids, taps go 0, 1, 2, 0.
		case R.id.change:
			if(curPos < totalCount - 1)
				curPos ++;
			else 
				curPos = 0;
			reload();
			break;
		default:
			break;
		}
	}

	/**
	 * Handles one list request; mode decides whether the results replace the list or are appended
	 * to it.
	 */
	private class WatchAroundHttpRespHandler extends AsyncHttpResponseHandler {

		public static final int REFRESH = 1;
		public static final int LOADMORE = 2;
		private int mode = REFRESH;
		/**
		 * Read from the activity when the handler is built, which fixes the refresh this request
		 * belongs to.
		 */
		private final int generation = listGeneration;

		public WatchAroundHttpRespHandler(int mode) {
			this.mode = mode;
		}

		@Override
		public void onSuccess(String reqUrl, int statusCode, Header[] headers,
				byte[] responseBody) {
			// A load-more that began before a later refresh is ignored, so an old page is never
			// appended to the new list.
			if (mode == LOADMORE && generation != listGeneration) {
				return;
			}
			// Each failed step below (no body, unparseable wrapper, status not ok, empty data,
			// unparseable data) ends on the reload view with the same message.
			if (responseBody == null) {
				showReloadView("请求失败");
				return;
			}
			String responseStr = new String(responseBody);
			BaseObj resp = CommonFastjsonUtil.strToBean(responseStr,
					BaseObj.class);
			if (resp == null) {
				showReloadView("请求失败");
				return;
			}
			if (!resp.isOk()) {
				showReloadView("请求失败");
				return;
			}
			if (TextUtil.isEmpty(resp.data)) {
				showReloadView("请求失败");
				return;
			}
			NeighborhoodMomentListRespData data = CommonFastjsonUtil.strToBean(
					resp.data, NeighborhoodMomentListRespData.class);
			if (data == null) {
				showReloadView("请求失败");
				return;
			}
			List<NeighborhoodMoment> channelContentList = data
					.getTopicList().getContent();
			// A refresh replaces every row and resets paging; an empty first page shows the
			// no-data view instead.
			if (mode == REFRESH) {
				if (channelContentList.size() > 0) {
					showNormalView();
					adapter.refresh(channelContentList);
					currentPage = 1;
				} else {
					showReloadView("暂无数据");
				}
			} else if (mode == LOADMORE) {
				if (channelContentList.size() > 0) {
					showNormalView();
					adapter.load(channelContentList);
					// Paging follows the page number the server reports, so a reply numbered 1
					// makes the next request ask for page 2.
					currentPage = data.getTopicList().getNumber() + 1;
				} else {
					// An empty extra page ends endless loading and tells the user, while the rows
					// already shown stay.
					listView.getRefreshableView().allLoadingComplete();
					CommonToastUtil.showShort("没有更多数据");
					showNormalView();
				}
			}
			// Fewer than 10 items, such as 7, marks the list complete; otherwise loading at the
			// end is switched back on, which lets a refresh reopen a list that was complete.
			if (channelContentList.size() < 10) {
				listView.getRefreshableView().allLoadingComplete();
			} else {
				listView.getRefreshableView().resetAllLoadingComplete();
			}
			// The title changes only when the reply names the village.
			if(!TextUtil.isEmpty(data.getVillageName())){
				getSupportActionBar().setTitle(data.getVillageName());
			}
		}
		
		@Override
		public void onFailure(String reqUrl, int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			showReloadView("请求失败");
		}

		@Override
		public void onFinish() {
			super.onFinish();
			listView.getRefreshableView().loadingCompleted();
			listView.onRefreshComplete();
		}

	}
	
}
