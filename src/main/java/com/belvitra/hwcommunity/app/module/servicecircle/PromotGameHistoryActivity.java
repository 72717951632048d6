/*
 * Lists a user's promotion records under a header that shows commission totals. Loading happens in
 * two steps: a commission-count request goes through btrh to onSuccess(apiUrl, ...), and only when
 * it reports status 1 does httpForGetPromoteGame fetch the first page of records. These steps
 * share pageNo and mPromotGameMoneyBean. A pull-to-refresh resets both and starts again at the
 * commission request, while the endless list's loading callback fetches the next page directly.
 * Records collect in mPromotGameHistoryListBeans, which the adapter reads; a marker row flagged as
 * the end is added once a short page shows nothing is left.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melvefen.http.RequestParams;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.PromotGameHistoryAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromotGameHistoryListBean;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromotGameMoneyBean;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromotGameShareHistoryBean;
import com.belvitra.hwcommunity.app.reqclient.ServiceCircleClient;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotGameHistoryActivity extends BaseActionBarActivity implements View.OnClickListener, ITextResponseListener {

	private PromotGameHistoryActivity mContext;
	private BaseTextResponserHandle btrh;

	private PullToRefreshEndlessListView ptrel_promot_game_history;
	private EndlessListview actualListView;
	private PromotGameHistoryHeadView mPromotGameHistoryHeadView;

	private PromotGameHistoryAdapter mPromotGameHistoryAdapter;

	private PromotGameMoneyBean mPromotGameMoneyBean;

	/**
	 * Backing list for the adapter. It is assigned only in installViews, and after that only its
	 * contents change, so the adapter's reference stays valid.
	 */
	private ArrayList<PromotGameHistoryListBean> mPromotGameHistoryListBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("推广记录");
		setContentView(R.layout.activity_promote_game_history);

		mContext = this;
		btrh = new BaseTextResponserHandle(this);

		iniView();
		installViews();

		showLoadingView();
		// Records are not requested here. They follow from the commission response in
		// onSuccess(apiUrl, ...).
		ServiceCircleClient.getQueryGameCommission(mContext, btrh, UserCache.getUser().getUserid(), UserCache.getUser().getKey());
	}

	private void installViews() {
		ptrel_promot_game_history = (PullToRefreshEndlessListView) findViewById(R.id.ptrel_promot_game_history);
		actualListView = ptrel_promot_game_history.getRefreshableView();

		mPromotGameHistoryListBeans = new ArrayList<PromotGameHistoryListBean>();
		mPromotGameHistoryAdapter = new PromotGameHistoryAdapter(this, mPromotGameHistoryListBeans);
		actualListView.setAdapter(mPromotGameHistoryAdapter);

		mPromotGameHistoryHeadView = new PromotGameHistoryHeadView(this, this);
		actualListView.addHeaderView(mPromotGameHistoryHeadView);

		// ----Listener
		ptrel_promot_game_history.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>() {
			@Override
			public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
				String label = DateUtils.formatDateTime(PromotGameHistoryActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Both are reset so the commission totals are fetched again and the next record
				// response counts as page 0, which clears the list.
				pageNo = 0;
				mPromotGameMoneyBean = null;
				ServiceCircleClient.getQueryGameCommission(mContext, btrh, UserCache.getUser().getUserid(), UserCache.getUser().getKey());

			}
		});

		// Fetches the page at the current pageNo, which moves forward only after the previous page
		// came back full.
		actualListView.setLoadingListener(new EndlessListview.PullLoadingListViewListener() {
			@Override
			public void onLoading() {
				httpForGetPromoteGame();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * Zero-based page index sent with each record request. It goes up only when a full page
	 * arrives and is reset to 0 by pull-to-refresh.
	 */
	private int pageNo = 0;

	private RequestParams getRequestParams() {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("uuid", UserCache.getUser().getKey());
		mRequestParams.put("userId", UserCache.getUser().getUserid());
		mRequestParams.put("page", pageNo + "");
		mRequestParams.put("gameType", "0");
		mRequestParams.put("size", "10");
		return mRequestParams;
	}

	private void httpForGetPromoteGame() {

		// Posts the record query for the current pageNo. The response is handled inline here, not
		// through btrh.
		KaoLaHttpClient.post(this, HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/game/queryGeneralizeRecord.do", getRequestParams(), new HttpHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject json = new JSONObject(content);
					int status = json.getInt("status");

					// Only statuses 0 and 1 are handled. Any other status changes nothing beyond
					// what onFinish does.
					switch (status) {
					case 0:
						String detail = json.getString("detail");
						// A failure on a later page keeps the rows already loaded and shows a
						// toast. On the first page there is nothing to keep, so the reload view is
						// shown instead.
						if (pageNo != 0) {
							CommonToastUtil.showError(detail);
						} else {
							showReloadView("请求失败");
						}
						setLoadable();
						break;

					case 1:
						showNormalView();
						JSONObject jsonObject = json.getJSONObject("data");
						String shareInfo = jsonObject.getString("shareInfoPage");
						PromotGameShareHistoryBean mPromotGameShareHistoryBean = CommonFastjsonUtil.strToBean(shareInfo, PromotGameShareHistoryBean.class);
						ArrayList<PromotGameHistoryListBean> data = mPromotGameShareHistoryBean.getContent();

						// A successful response leaves the empty state and turns pull-to-refresh
						// back on; an earlier empty first page turns it off.
						mPromotGameHistoryHeadView.setEmptyData(false);
						ptrel_promot_game_history.setPullToRefreshEnabled(true);
						// 刷新时，先刷以前的数据，再把新data存入
						if (pageNo == 0) {
							mPromotGameHistoryListBeans.clear();
						}
						// Totals are written only together with the first page. They use the bean
						// parsed by the commission request that comes before it.
						if (pageNo == 0 && mPromotGameMoneyBean != null) {
							mPromotGameHistoryHeadView.setKaoLaBiMoney(mPromotGameMoneyBean.getCommissionCountKLB());
							mPromotGameHistoryHeadView.setMoney(mPromotGameMoneyBean.getCommissionCountRMB());
						}

						if (data.size() > 0) {

							// Rows equal to incoming ones are removed first. Each incoming row is
							// then removed again if still present and appended, so a row the
							// server sends again appears once, at its new place. Equality here is
							// the bean's equals.
							mPromotGameHistoryListBeans.removeAll(data);

							// Activity中list,会出现重复的item
							for (PromotGameHistoryListBean mBean : data) {
								if (mPromotGameHistoryListBeans.contains(mBean)) {
									mPromotGameHistoryListBeans.remove(mBean);
								}
								mPromotGameHistoryListBeans.add(mBean);
							}

							// A page shorter than the list page size means there are no more
							// records. An extra row marked as the end and carrying the total count
							// is added, and loading is switched off. For example, if that size
							// equals the requested 10, a page of 7 rows ends the list, while 10
							// rows move pageNo on for the next load.
							if (data.size() < ResponseConstants.COMMON_LIST_PAGE_SIZE) {
								PromotGameHistoryListBean mPromotGameHistoryListBean = new PromotGameHistoryListBean();
								mPromotGameHistoryListBean.setEnd(true);
								mPromotGameHistoryListBean.setTotalCount(mPromotGameShareHistoryBean.getTotalElements());
								mPromotGameHistoryListBeans.add(mPromotGameHistoryListBean);
								setLoaded();
							} else {
								setLoadable();
								pageNo++;
							}
						} else {
							// 如果数据为空
							if (pageNo == 0) {
								mPromotGameHistoryHeadView.setEmptyData(true);
								ptrel_promot_game_history.setPullToRefreshEnabled(false);
								setLoadable();
							} else {
								setLoaded();
							}
						}
						mPromotGameHistoryAdapter.notifyDataSetChanged();
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed JSON or a missing field ends up here and shows the reload view,
					// whatever the page.
					showReloadView("请求失败");
				}
			}

			// 失败，回调
			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				LogUtil.d("test", "请求结束失败");
				showReloadView("请求失败");
				// Loading is switched back on so the endless list can request this page again,
				// since pageNo was not moved forward.
				setLoadable();
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
				// Runs after either outcome and clears both the footer loading state and the
				// pull-to-refresh indicator.
				super.onFinish();

				actualListView.loadingCompleted();
				ptrel_promot_game_history.onRefreshComplete();
			}
		});
	}

	private void setLoadable() {
		// Lets the endless list call onLoading again.
		actualListView.resetAllLoadingComplete();
	}

	private void setLoaded() {
		// Stops further onLoading calls until setLoadable runs.
		actualListView.allLoadingComplete();
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {

		// An error response, as judged by CommonCheckUtil, stops the chain before any records are
		// requested.
		if (CommonCheckUtil.isResStrError(responseString)) {
			showReloadView("请求失败");
			ptrel_promot_game_history.onRefreshComplete();
			return;
		}

		com.alibaba.fastjson.JSONObject json = JSON.parseObject(responseString);
		if (json != null) {
			Integer status = json.getInteger("status");
			String detail = json.getString("data");

			// Only the commission-count request is handled here. It is matched by substring, so a
			// URL with extra query text still matches.
			if (apiUrl != null && apiUrl.contains(HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/commission/queryGeneralizeCommissionCount.do")) {
				if (status == 1) {
					// The money bean must be set before httpForGetPromoteGame, because the
					// first-page branch reads it to fill the header.
					mPromotGameMoneyBean = CommonFastjsonUtil.strToBean(detail, PromotGameMoneyBean.class);
					httpForGetPromoteGame();
				} else {
					showReloadView("请求失败");
					ptrel_promot_game_history.onRefreshComplete();
				}
			}
		}

	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		showReloadView("请求失败");
		// Stops the pull indicator here, because a failed commission request never starts the
		// record request whose onFinish would otherwise do this.
		ptrel_promot_game_history.onRefreshComplete();
	}

	@Override
	public void reload() {
		super.reload();
		showLoadingView();
		// Starts again from the commission request; pageNo is left as it is.
		ServiceCircleClient.getQueryGameCommission(mContext, btrh, UserCache.getUser().getUserid(), UserCache.getUser().getKey());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When this static flag is set, resuming the screen fetches everything again. The flag is
		// cleared right away so the next resume does not repeat the fetch.
		if (AppConstant.PROMOT_GAME_HISTORY_REFRESH) {
			showLoadingView();
			ServiceCircleClient.getQueryGameCommission(mContext, btrh, UserCache.getUser().getUserid(), UserCache.getUser().getKey());
			AppConstant.PROMOT_GAME_HISTORY_REFRESH = false;
		}
	}

}
