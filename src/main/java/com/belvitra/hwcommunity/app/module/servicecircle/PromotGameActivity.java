/*
 * Shows a paged list of promotable games with an optional banner header, loaded through a chain of
 * requests: a start request, then a banner request, then a page of the list. Responses to the
 * first two arrive in onSuccess/onFailure through the shared btrh handler, told apart by URL,
 * while each list page is fetched by httpForGetPromoteGame with its own inline handler.
 * isSuccessFul records whether the start step has succeeded and decides whether refresh and
 * load-more restart the chain or skip ahead. pageNo is shared by the request parameters and
 * freshGameData, which advances it. If a handler request fails before the start step has
 * succeeded, cached banner and list JSON from AppPref are shown instead.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.melvefen.http.RequestParams;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.FullDialogCommon;
import com.belvitra.hwcommunity.app.common.callback.ResultCallListener;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.PromotGameAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromotGameBannerBean;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromotGameBannerListBean;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromotGameListBean;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromoteGameHomePageBean;
import com.belvitra.hwcommunity.app.reqclient.ServiceCircleClient;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotGameActivity extends BaseActionBarActivity implements
		View.OnClickListener, ITextResponseListener {

	private PromotGameAdapter mPromotGameAdapter;
	private ArrayList<PromotGameListBean> mPromotGameListBeans;
	private EndlessListview actualListView;

	/**
	 * Zero-based page index sent as "page"; refresh, load-more restarts and reload set it to 0,
	 * and only freshGameData advances it, after a full page.
	 */
	private int pageNo = 0;
	private PromotGameActivity mContext;
	private BaseTextResponserHandle btrh;
	private PromotGameHeadView mPromotGameHeadView;
	private PullToRefreshEndlessListView ptrel_promot_game;
	/**
	 * Banner data from the latest banner response; it is cleared on refresh, and freshGameData
	 * leaves the header untouched while it is null.
	 */
	private PromotGameBannerBean mPromotGameBannerBean = null;
	/**
	 * Set once a start response reports data "true"; nothing in this class clears it, so
	 * afterwards pull-to-refresh begins at the banner request.
	 */
	private boolean isSuccessFul = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("游戏推广");
		setContentView(R.layout.activity_promote_game);
		mContext = this;
		// One handler serves the start and banner requests; their responses come back to this
		// activity's onSuccess/onFailure.
		btrh = new BaseTextResponserHandle(this);
		
		iniView();
		installViews();
		requestForGameList();
	}

	/**
	 * Begins the chain; it continues in onSuccess once a saveUserInfo.do response reports success,
	 * or falls back to the cache in onFailure.
	 */
	private void requestForGameList() {
		showLoadingView();
		ServiceCircleClient.getStartGameMode(this, btrh, UserCache.getUser()
				.getUserid(), UserCache.getUser().getNickname(), UserCache
				.getUser().getTelephoneNum(), UserCache.getUser().getKey());
	}

	private void installViews() {
		ptrel_promot_game = (PullToRefreshEndlessListView) this
				.findViewById(R.id.ptrel_promot_game);
		actualListView = ptrel_promot_game.getRefreshableView();
		mPromotGameListBeans = new ArrayList<PromotGameListBean>();
		mPromotGameAdapter = new PromotGameAdapter(this, mPromotGameListBeans);
		actualListView.setAdapter(mPromotGameAdapter);

		// The header is added before any banner data exists; freshGameData later keeps or removes
		// it, depending on the banner list that is present when the first page arrives.
		mPromotGameHeadView = new PromotGameHeadView(this, this);

		actualListView.addHeaderView(mPromotGameHeadView);

		ptrel_promot_game
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<EndlessListview> refreshView) {
						String label = DateUtils.formatDateTime(
								PromotGameActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Pull-to-refresh restarts from the first page and drops the old banner,
						// then either re-fetches the banner, which chains on to the list, or
						// retries the start step if it never succeeded.
						pageNo = 0;
						mPromotGameBannerBean = null;
						if (isSuccessFul) {
							ServiceCircleClient.getGameIndexBanner(mContext,
									btrh, UserCache.getUser().getKey());
						} else {
							ServiceCircleClient.getStartGameMode(mContext, btrh, 
									UserCache.getUser().getUserid(), 
									UserCache.getUser().getNickname(),
									UserCache.getUser().getTelephoneNum(), 
									UserCache.getUser().getKey());
						}
						
					}
				});
		actualListView.setLoadingListener(new EndlessListview.PullLoadingListViewListener() {

			@Override
			public void onLoading() {

				// Reaching the list end before the start step has succeeded restarts the whole
				// chain from page 0; otherwise it fetches the page pageNo currently names.
				if (!isSuccessFul) {
					pageNo = 0;
					mPromotGameBannerBean = null;
					ServiceCircleClient.getStartGameMode(mContext, btrh, 
							UserCache.getUser().getUserid(), 
							UserCache.getUser().getNickname(),
							UserCache.getUser().getTelephoneNum(), 
							UserCache.getUser().getKey());
				} else {
					httpForGetPromoteGame();
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuItem mItemtag = menu.add(0, 1, 0, "推广记录  ");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		// The action item uses a custom layout, so the click is set on its button and routed to
		// onClick.
		Button publishbtn = (Button) mItemtag.getActionView().findViewById(
				R.id.txt_btn);
		publishbtn.setText(" 推广记录  ");
		publishbtn.setOnClickListener(this);
		return true;

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.txt_btn:
			// The history screen opens only after UserHelper's access check calls back.
			UserHelper.checkAccessPermission(this, new ResultCallListener() {

				@Override
				public <T> void onResult(T... arg) {
					onPromotHistoryClick();
				}
			});

			break;
		}

	}

	private RequestParams getRequestParams() {
		final RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("uuid", UserCache.getUser().getKey());
		mRequestParams.put("userId", UserCache.getUser().getUserid());
		// pageNo is read when the request is built: after one full first page, freshGameData has
		// made it 1, so the next request asks for page 1.
		mRequestParams.put("page", pageNo + "");
		mRequestParams.put("gameType", "0");
		mRequestParams.put("size", "10");
		return mRequestParams;
	}

	/**
	 * 请求推广游戏列表
	 * 
	 */
	private void httpForGetPromoteGame() {
		KaoLaHttpClient.post(
				this,
				HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/game/queryGameGeneralizeHomePage.do",
				getRequestParams(), new HttpHandler() {
					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onSuccess(String responseString) {
						super.onSuccess(responseString);

						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(responseString);
							final int status = jsonObject.getInt("status");
							switch (status) {
							case 1:
								JSONObject mJsonObject = jsonObject
										.getJSONObject("data");
								final String homePage = mJsonObject
										.getString("homePage");
								PromoteGameHomePageBean mPromoteGameHomePageBean = CommonFastjsonUtil
										.strToBean(homePage,
												PromoteGameHomePageBean.class);

								ArrayList<PromotGameListBean> dataList = mPromoteGameHomePageBean
										.getContent();
								// Only the first page replaces the list and is cached as raw
								// homePage JSON for onFailure's offline fallback; later pages
								// append.
								if (pageNo == 0) {
									AppPref.saveGameList(mContext, homePage);
									mPromotGameListBeans.clear();
								
								}
								freshGameData(dataList);
								break;

							case 0:
							default:

								String detail = jsonObject.getString("detail");
								// An error on a later page only shows a toast and keeps the rows
								// already shown; on the first page the whole screen switches to
								// the reload view.
								if (pageNo != 0) {

									CommonToastUtil.showError(detail);
								} else {

									showReloadView("网络打瞌睡了，稍后再试");
								}
								// Leaves load-more enabled so scrolling to the end can retry.
								setLoadable();

								break;

							}
						} catch (JSONException e) {
							e.printStackTrace();
							showReloadView("请求失败");
						}

					}

					@Override
					public void onFailure(String failStr) {

						super.onFailure(failStr);
						LogUtil.d("test", "请求结束失败");
						showReloadView("请求失败");
						setLoadable();
					}

					@Override
					public void onFinish() {

						super.onFinish();
						// Runs after success and failure alike, stopping both the pull-to-refresh
						// and the load-more indicators.
						ptrel_promot_game.onRefreshComplete();
						actualListView.loadingCompleted();

					}

				});

	}

	/**
	 * Merges one page into mPromotGameListBeans, the list the adapter was built on, and updates
	 * paging state; the final notifyDataSetChanged is what makes the change visible.
	 */
	private void freshGameData(ArrayList<PromotGameListBean> dataList) {
		if (dataList != null && dataList.size() > 0) {
			for (PromotGameListBean mPromotGameListBean : dataList) {
				// An item already present by equals is removed before being appended, so a
				// repeated item moves to the end instead of appearing twice.
				if (mPromotGameListBeans.contains(mPromotGameListBean)) {
					mPromotGameListBeans.remove(mPromotGameListBean);
				}
				mPromotGameListBeans.add(mPromotGameListBean);

			}
			// The header is adjusted only with the first page and only when banner data exists: a
			// non-empty banner list re-adds the header if it is missing and fills it, while an
			// empty list removes it.
			if (pageNo == 0) {
				if (mPromotGameBannerBean != null) {
					ArrayList<PromotGameBannerListBean> bannerList = mPromotGameBannerBean
							.getBannerList();
					if (bannerList != null && bannerList.size() > 0) {
						if (actualListView.getHeaderViewsCount() < 1) {
							actualListView.addHeaderView(mPromotGameHeadView);
						}

						mPromotGameHeadView.setPhoto(bannerList);
					} else {
						if (actualListView.getHeaderViewsCount() >= 1) {
							actualListView
									.removeHeaderView(mPromotGameHeadView);
						}
					}
				}
			}
			// A page shorter than COMMON_LIST_PAGE_SIZE marks the end of the list; a full page
			// advances pageNo and keeps load-more enabled.
			if (dataList.size() < ResponseConstants.COMMON_LIST_PAGE_SIZE) {
				setLoaded();
			} else {
				setLoadable();
				pageNo++;
			}
			showNormalView();
			// This runs for every non-empty page, but the guide's preference flag lets it appear
			// only once.
			onShowInstruct();
		} else {
			// An empty first page shows the no-games view, while an empty later page just marks
			// the end of the list.
			if (pageNo == 0) 
			{
				showEmptyViewNoData("暂无游戏");
				setLoadable();
			} else
			{
				setLoaded();
				showNormalView();
			}
		}
		mPromotGameAdapter.notifyDataSetChanged();
	}

	private void setLoadable() {
		actualListView.resetAllLoadingComplete();
	}

	private void setLoaded() {
		actualListView.allLoadingComplete();
	}

	private void onPromotHistoryClick() {
		MobclickAgent.onEvent(this, "click_spreadrecord");
		Intent mIntent = new Intent(mContext, PromotGameHistoryActivity.class);
		startActivity(mIntent);
	}

	@Override
	public void onSuccess(String url, int statusCode, String content) {
		Integer status = 0;
		if (CommonCheckUtil.isResStrError(content)) {
			return;
		}
		com.alibaba.fastjson.JSONObject res = JSON.parseObject(content);
		if (res == null) {
			return;
		}
		if (url != null) {
			status = res.getInteger("status");
			res.getString("detail");
			
			// Start step: success needs status 1 and a data string equal to "true"; only then is
			// isSuccessFul set and the banner requested.
			if (url.contains(HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/user/saveUserInfo.do")) {
				String data = res.getString("data");
			
				switch (status) {
				case 1:
			
					if (data != null && data.equals("true")) {

						isSuccessFul = true;
						ServiceCircleClient.getGameIndexBanner(mContext, btrh,
								UserCache.getUser().getKey());

					} else {
						showReloadView("请求失败");
					}

					break;
				default:
					showReloadView("请求失败");
					break;
				}

			} else if (url.contains(HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/game/queryGameGeneralizeBanner.do")) {
				// Banner step: a status-1 response is cached and parsed, and the list page is
				// requested whatever the status, so a non-empty page can replace the reload view
				// shown for a failed banner.
				String data = res.getString("data");
				
				switch (status) {
				case 1:
					AppPref.saveGameBanner(mContext, data);
					mPromotGameBannerBean = CommonFastjsonUtil
							.strToBean(data, PromotGameBannerBean.class);
				
					break;
				default:

					showReloadView("请求失败");
					break;
				}
				httpForGetPromoteGame();

			}

		}
	}

	@Override
	public void onFailure(String url, int errorNo, String strMsg) {
		// 未成功初始化时使用本地缓存的数据
		if (!isSuccessFul) {
			// The fallback needs both cached strings to be non-empty; if either is missing, the
			// reload view is shown.
			String gameBannerContent = AppPref.getGameBannerList(mContext);
			String gameListContent = AppPref.getGameList(mContext);
			if (gameBannerContent != null && gameBannerContent.length() != 0
					&& gameListContent != null && gameListContent.length() != 0) {

				PromoteGameHomePageBean mPromoteGameHomePageBean = CommonFastjsonUtil
						.strToBean(gameListContent,
								PromoteGameHomePageBean.class);
				ArrayList<PromotGameListBean> dataList = mPromoteGameHomePageBean
						.getContent();
				mPromotGameBannerBean = CommonFastjsonUtil
						.strToBean(gameBannerContent,
								PromotGameBannerBean.class);

				// Every path that issues the start request sets pageNo to 0 first, so
				// freshGameData handles the cache as a first page, including the banner header.
				mPromotGameListBeans.clear();
				freshGameData(dataList);
				// btrh requests have no onFinish, so the indicators are stopped here.
				ptrel_promot_game.onRefreshComplete();
				actualListView.loadingCompleted();
			} else {
				showReloadView("请求失败");
			}
		} else {			
			// With the start step done, a failure gets no cached fallback.
			ptrel_promot_game.onRefreshComplete();
			actualListView.loadingCompleted();
			showReloadView("请求失败");
		
		}

	}

	/**
	 * The first full-screen guide shows only while its flag is set, and the flag is cleared at
	 * once; the second guide is chained to its dismissal and checks its own flag, so each guide
	 * appears at most once.
	 */
	private void onShowInstruct() {
		boolean isShow = AppPref.getShowGameInstruction1(mContext);
		if (isShow) {
			FullDialogCommon mFullDialogCommon = new FullDialogCommon(this);
			mFullDialogCommon.setXy(R.drawable.instruction_pic02);
			mFullDialogCommon.onShow();
			mFullDialogCommon.setDissmissLister(new FullDialogCommon.Dissmiss() {

				@Override
				public void onDissmiss() {
					onShowInstruct2();
				}
			});
			AppPref.saveShowGameInstruction1(false);
		}

	}

	private void onShowInstruct2() {
		boolean isShow = AppPref.getShowGameInstruction2(mContext);
		if (isShow) {
			FullDialogCommon mFullDialogCommon = new FullDialogCommon(this);
			mFullDialogCommon.setXy(8, R.drawable.instruction_pic03);
			mFullDialogCommon.onShow();
			AppPref.saveShowGameInstruction2(false);
		}

	}

	@Override
	public void reload() {

		super.reload();
		// Reload from the error view restarts at the start request on page 0; unlike
		// pull-to-refresh, it keeps the current banner data and isSuccessFul.
		refreshList();
	}

	// 刷新数据
	public void refreshList() {
		pageNo = 0;
		requestForGameList();
	}
}
