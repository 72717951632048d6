/*
 * Shows one promotable game in two tabs: a detail tab with commission terms, description and
 * screenshots, and a commission tab with running totals and a paged, expandable list of daily
 * commissions. Each request goes through ServiceCircleClient, which returns a URL string. That
 * string is kept in detailUrl, commissionUrl or mainCommissionUrl, and onSuccess and onFailure
 * route each response by matching apiUrl against those fields. The page number, the loaded daily
 * list, the saved group-expansion map and the single summary header view are shared between the
 * request, refresh and paging callbacks. initView must run after setContentView, and it sets
 * fromHistory before it may switch to the commission tab.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.AnimatedExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshAnimExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonStringUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.DailyCommissionAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromotGameListBean;
import com.belvitra.hwcommunity.app.reqclient.ServiceCircleClient;
import com.belvitra.hwcommunity.app.reqdatamode.DailyCommissionObj;
import com.belvitra.hwcommunity.app.reqdatamode.DailyCommissionObj.DailyCommissionBean;
import com.belvitra.hwcommunity.app.reqdatamode.GameDetailObj;
import com.belvitra.hwcommunity.app.reqdatamode.GameDetailObj.Commission;
import com.belvitra.hwcommunity.app.reqdatamode.GameDetailObj.GameDetailBean;
import com.belvitra.hwcommunity.app.reqdatamode.GameDetailObj.PicBean;
import com.belvitra.hwcommunity.app.reqdatamode.MainCommissionObj;
import com.belvitra.hwcommunity.app.reqdatamode.MainCommissionObj.MainCommissionBean;
import com.belvitra.hwcommunity.app.widget.EndLessTools.CommonEndlessExpAdapter;
import com.belvitra.hwcommunity.app.widget.EndLessTools.CommonEndlessExpAdapter.ILoadNextListener;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ILoader.LOADER_TYPE;
import com.belvitra.hwcommunity.common.imageloader.ILoader.ROUNDANGLE;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class PromotGameDetailActivity extends BaseActionBarActivity
		implements ITextResponseListener, OnClickListener, OnRefreshListener<AnimatedExpandableListView>,
		ILoadNextListener {
	private ActionBar ab;
	private LinearLayout ll_gallery;
	/**
	 * Attachment keys for the gallery, rebuilt from scratch on every successful detail response.
	 */
	private ArrayList<String> picList = new ArrayList<String>();
	private LayoutInflater mInflater;
	private TextView tv_gold;
	private TextView tv_commission;
	private TextView tv_time;
	private TextView tv_description;
	private ImageView iv_game;
	private PromotGameListBean mPromotGameListBean = new PromotGameListBean();
	private BaseTextResponserHandle btrh;
	private Button bt_detail;
	private Button bt_commission;
	private Button bt_promotion;
	/**
	 * The URL returned by the last detail request. onSuccess and onFailure compare apiUrl with it
	 * to pick the detail branch, so it must be replaced whenever a new detail request is sent.
	 */
	private String detailUrl = "";
	private String gameId = "";
	private View rl_gamedetail;
	private ProgressDialog dialog;
	private View rl_commision;
	private PullToRefreshAnimExpandableListView pRfAExpView;
	private String commissionUrl = "";
	ArrayList<DailyCommissionBean> dailyCommissionBeanList = new ArrayList<DailyCommissionBean>();
	public DailyCommissionAdapter dailyCommissionAdapter;
	private boolean isget = true;
	private AnimatedExpandableListView pSListView;
	private CommonEndlessExpAdapter commonEndlessAdapter;
	private String mainCommissionUrl = "";
	private TextView tv_toatal_rmb;
	private TextView tv_toatal_gold;
	private TextView tv_total_activation;
	/**
	 * A single summary header inflated once. It lives either as a list header or inside ll_detail,
	 * and getmTopView decides where it may go.
	 */
	private View topview;
	private TextView tv_total_consumption;
	private LinearLayout ll_detail;
	/**
	 * Read from the incoming bean. When true, the screen opens on the commission tab and falls
	 * back to the detail tab if the totals request fails.
	 */
	private boolean fromHistory = false;
	/**
	 * Set by intEmpty so that the next successful detail response makes rl_gamedetail visible
	 * again and then clears the flag.
	 */
	private boolean showDetailOnLoad = false;
	private View rl_need_empty;
	private ViewSwitcher empty_commission_view;
	private ViewSwitcher emptyView;
	/**
	 * Expanded state of each daily group, keyed by the group index as a string. It is filled
	 * before a refresh and read after page 0 reloads.
	 */
	HashMap<String, Boolean> groupExpandedState = new HashMap<String, Boolean>();
	/**
	 * Zero-based page of the last daily-commission request. onSuccess uses 0 to tell a reload from
	 * an appended page.
	 */
	int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_game_detail);
		initView();
	}

	private void initView() {
		btrh = new BaseTextResponserHandle(this);
		// The "gameInfo" extra may be absent. The default empty bean and the empty gameId are then
		// kept, and the title is left unchanged.
		PromotGameListBean gameInfo = (PromotGameListBean) getIntent().getSerializableExtra("gameInfo");
		if (gameInfo != null) {
			mPromotGameListBean = gameInfo;
			gameId = mPromotGameListBean.getGameId();
			ab.setTitle(mPromotGameListBean.getGameName());
			fromHistory = mPromotGameListBean.isFromHistory();
		}
		mInflater = LayoutInflater.from(this);
		ll_gallery = (LinearLayout) findViewById(R.id.ll_gallery);
		tv_gold = (TextView) findViewById(R.id.tv_gold);
		tv_commission = (TextView) findViewById(R.id.tv_commission);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_description = (TextView) findViewById(R.id.tv_description);
		iv_game = (ImageView) findViewById(R.id.iv_game);
		bt_detail = (Button) findViewById(R.id.bt_detail);
		bt_detail.setOnClickListener(this);
		bt_commission = (Button) findViewById(R.id.bt_commission);
		bt_commission.setOnClickListener(this);
		rl_commision = findViewById(R.id.rl_daily_commission);
		bt_promotion = (Button) findViewById(R.id.bt_promotion);
		bt_promotion.setOnClickListener(this);
		bt_promotion.setEnabled(false);
		rl_gamedetail = findViewById(R.id.rl_gamedetail);
		ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
		pRfAExpView = (PullToRefreshAnimExpandableListView) findViewById(R.id.pinnedSectionListView);
		pSListView = pRfAExpView.getRefreshableView();
		// Returning true consumes the click, so the list's own expand and collapse does not also
		// run; the animated variants do the toggling instead.
		pSListView.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				if (pSListView.isGroupExpanded(groupPosition)) {
					pSListView.collapseGroupWithAnimation(groupPosition);
				} else {
					pSListView.expandGroupWithAnimation(groupPosition);
				}
				return true;
			}
		});
		// 设置下拉刷新的listener
		pRfAExpView.setOnRefreshListener(this);
		// 用于封装分页的adapter
		dailyCommissionAdapter = new DailyCommissionAdapter(this, dailyCommissionBeanList);
		commonEndlessAdapter = new CommonEndlessExpAdapter(this, dailyCommissionAdapter, this);
		// Inflated with a null parent so that it has no parent until getmTopView or
		// addTopViewToDetail places it.
		topview = mInflater.inflate(R.layout.daily_commition_topview, null);
		tv_toatal_rmb = (TextView) topview.findViewById(R.id.tv_toatal_rmb);
		tv_toatal_gold = (TextView) topview.findViewById(R.id.tv_toatal_gold);
		tv_total_activation = (TextView) topview.findViewById(R.id.tv_total_activation);
		tv_total_consumption = (TextView) topview.findViewById(R.id.tv_total_consumption);
		rl_need_empty = topview.findViewById(R.id.rl_need_empty);
		emptyView = (ViewSwitcher) findViewById(R.id.empty_view);
		emptyView.setOnClickListener(this);
		ImageView iv_loading = (ImageView) (emptyView.findViewById(R.id.iv_loading));
		// Both empty views show a looping loading drawable as child 0. Child 1 is the error state,
		// which onSuccess and onFailure select and which retries getDetail when tapped.
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
		animationDrawable.start();
		empty_commission_view = (ViewSwitcher) findViewById(R.id.empty_commission_view);
		empty_commission_view.setOnClickListener(this);
		ImageView iv_loading_commission = (ImageView) (empty_commission_view.findViewById(R.id.iv_loading));
		AnimationDrawable animationDrawable_commission = (AnimationDrawable) iv_loading_commission.getBackground();
		animationDrawable_commission.start();
		// Clicking the commission tab here sends the totals request and the page-0 daily request,
		// because the list is still empty. getDetail below then loads the detail tab data as well.
		if (fromHistory) {
			bt_commission.performClick();
		}
		getDetail();
	}

	private void setImage() {
		// Each attachment key becomes one inflated item whose image is loaded through
		// AppConstant.getFileURL. Callers must clear ll_gallery first, or the images repeat.
		for (String item : picList) {
			View view = mInflater.inflate(R.layout.item_game_image, null);
			ImageView iamgeView = (ImageView) view.findViewById(R.id.iv);
			ImageDisplayer mDisplayer = ImageDisplayer.newInstance();
			mDisplayer.load(this, iamgeView, AppConstant.getFileURL(item), LOADER_TYPE.VIEWPAGER,
					ILoader.DRWABLE.SMALL_LOADING_ROUND, ROUNDANGLE.ZERO, R.drawable.loading05);
			ll_gallery.addView(view);
		}
	}

	/**
	 * When the header has no parent, it is returned as is. When its parent is ll_detail, it is
	 * detached and returned so it can move into the list. When it already sits elsewhere, such as
	 * the list header, null is returned so nobody adds it twice. Assigning null only changes the
	 * parameter, not the field.
	 */
	public View getmTopView(View topview) {
		if (topview.getParent() != null) {
			ViewGroup vg = (ViewGroup) topview.getParent();
			if (vg.getId() == R.id.ll_detail) {
				vg.removeView(topview);
			} else {
				topview = null;
			}
		}
		return topview;
	}

	/**
	 * Places the summary header in the detail layout when the daily list has nothing to show. A
	 * header already attached to the list stays where it is.
	 */
	private void addTopViewToDetail() {
		View view = getmTopView(topview);
		if (view != null) {
			ll_detail.addView(view);
		}
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// An erroneous response string ends the handling here, before any branch runs, so the
		// refresh spinner and the loading views stay as they were.
		if (CommonCheckUtil.isResStrError(responseString)) {
			return;
		}
		if (apiUrl.equals(commissionUrl)) {
			pRfAExpView.onRefreshComplete();
			DailyCommissionObj cObj = JSONObject.parseObject(responseString, DailyCommissionObj.class);
			if (cObj != null) {
				if (cObj.isOk()) {
					ArrayList<DailyCommissionBean> tempDailyCommissionBeanList = cObj.getDailyCommissionBeanList();
					if (tempDailyCommissionBeanList != null && tempDailyCommissionBeanList.size() > 0) {
						// Page 0 replaces the list and moves the header into the list. The adapter
						// is set only on the first load; later reloads only notify.
						if (pageIndex == 0) {
							dailyCommissionBeanList.clear();
							dailyCommissionBeanList.addAll(tempDailyCommissionBeanList);
							View asdView = getmTopView(topview);
							if (asdView != null) {
								pSListView.addHeaderView(asdView);
							}
							if (pSListView.getAdapter() == null) {
								pSListView.setAdapter(commonEndlessAdapter);
							} else {
								dailyCommissionAdapter.notifyDataSetChanged();
							}
							// Restores the expansion state that checkGroupExpanded saved before
							// the refresh.
							showExpandGroup();
						} else {
							dailyCommissionBeanList.addAll(tempDailyCommissionBeanList);
							int size = dailyCommissionBeanList.size();
							LogUtil.d("test", "目前的list数据时" + size);
							dailyCommissionAdapter.notifyDataSetChanged();
						}
						// A page shorter than the page size marks the end of the data, so the
						// endless adapter stops asking for more. A full page keeps paging enabled.
						// Both paths return here, which skips the appendDataEnd(false) below.
						if (tempDailyCommissionBeanList.size() < ResponseConstants.COMMON_LIST_PAGE_SIZE) {

							commonEndlessAdapter.appendDataEnd(false);
							return;
						} else {
							commonEndlessAdapter.appendDataEnd(true);
							return;
						}
					} else {
						// An empty first page hides the part of the header that needs rows and
						// shows the header in the detail layout instead. An empty later page only
						// falls through to disable paging.
						if (pageIndex == 0) {
							rl_need_empty.setVisibility(View.GONE);
							addTopViewToDetail();
						}
					}
				} else {
					rl_need_empty.setVisibility(View.GONE);
					addTopViewToDetail();
					CommonToastUtil.showError(cObj.detail);
				}
			} else {
				// 解析返回为空
				rl_need_empty.setVisibility(View.GONE);
				addTopViewToDetail();
			}
			// Reached on an empty page, a failed status or an unparsable response, so paging stops
			// in each of these cases.
			commonEndlessAdapter.appendDataEnd(false);
		} else if (apiUrl.equals(mainCommissionUrl)) {
			MainCommissionObj mainCommissionObj = JSONObject.parseObject(responseString, MainCommissionObj.class);
			if (mainCommissionObj != null) {
				if (mainCommissionObj.isOk()) {
					MainCommissionBean mainCommissionBean = mainCommissionObj.getMainCommissionBean();
					if (mainCommissionBean != null) {
						tv_toatal_rmb.setText("￥" + mainCommissionBean.getCommissionCountRMB());
						tv_toatal_gold.setText(mainCommissionBean.getCommissionCountKLB());
						tv_total_activation.setText(mainCommissionBean.getActivateCount() + "人");
						tv_total_consumption.setText("￥" + mainCommissionBean.getConsumeAmount());
					} else {
						CommonToastUtil.showError(mainCommissionObj.detail);
						// A failed totals load for a screen opened from history falls back to the
						// detail tab through intEmpty.
						if (apiUrl.equals(mainCommissionUrl)) {
							if (fromHistory) {
								intEmpty();
							}
						}
					}
					// Runs whenever the status is ok, even when the bean is missing, and reveals
					// the commission tab content.
					empty_commission_view.setVisibility(View.GONE);
					rl_commision.setVisibility(View.VISIBLE);
				} else {
					CommonToastUtil.showError(mainCommissionObj.detail);
					if (apiUrl.equals(mainCommissionUrl)) {
						if (fromHistory) {
							intEmpty();
						}
					}
				}
			} else {
				if (apiUrl.equals(mainCommissionUrl)) {
					if (fromHistory) {
						intEmpty();
					}
				}
			}
		} else if (apiUrl.equals(detailUrl)) {
			LogUtil.d("test", "获取到的游戏的详细信息" + responseString);
			GameDetailObj gameDetailObj = JSONObject.parseObject(responseString, GameDetailObj.class);
			if (gameDetailObj != null) {
				if (gameDetailObj.isOk()) {
					emptyView.setVisibility(View.GONE);
					// rl_gamedetail is shown only when intEmpty hid it first. Otherwise its
					// visibility stays with the tab buttons.
					if (showDetailOnLoad) {
						rl_gamedetail.setVisibility(View.VISIBLE);
						showDetailOnLoad = false;
					}
					ArrayList<Commission> gameCommissionList = gameDetailObj.getGameCommissionList();
					if (gameCommissionList != null && gameCommissionList.size() > 0) {
						for (Commission commission : gameCommissionList) {
							// Type "0" is a fixed amount per action, with currency "1" choosing
							// the first unit label. Any other type is a proportion formatted by
							// CommonStringUtil.getPercent. When several entries match, the last
							// one written to each text view wins.
							if ("0".equals(commission.getCommissionType())) {
								if ("1".equals(commission.getCommissionCurrency())) {
									tv_gold.setText(commission.getCommissionAmount() + "人民币/次");
								} else {
									tv_gold.setText(commission.getCommissionAmount() + "考拉币/次");
								}
							} else {
								String percentum = commission.getProportion();
								tv_commission.setText(CommonStringUtil.getPercent(percentum));
							}
						}
					}
					GameDetailBean gameDetailBean = gameDetailObj.getGameDetailBean();
					if (gameDetailBean != null) {
						String time = gameDetailBean.getPopularizeEnd();
						if (!TextUtils.isEmpty(time)) {
							// The end time arrives as a numeric string and is parsed as a long
							// before formatting. An empty value leaves the previous text.
							tv_time.setText("结束时间" + CommonTimeUtil.getFullTime(Long.parseLong(time)));
						}
						String status = gameDetailBean.getStatus();
						// Status "2" or "0" keeps the promote button disabled, as it was set in
						// initView. Any other status, including null, enables it.
						if ("2".equals(status) || "0".equals(status)) {
							bt_promotion.setEnabled(false);
						} else {
							bt_promotion.setEnabled(true);
						}
						tv_description.setText(gameDetailBean.getDetailDescription());
						ImageDisplayer mDisplayer = ImageDisplayer.newInstance();
						// The icon key is copied into the bean passed to the promotion screen, so
						// that screen gets the fresh icon.
						mPromotGameListBean.setIconMongodbKey(gameDetailBean.getIconMongodbKey());
						mDisplayer.load(this, iv_game, AppConstant.getFileURL(gameDetailBean.getIconMongodbKey()),
								LOADER_TYPE.GENERAL, ILoader.DRWABLE.SMALL_LOADING_ROUND, ROUNDANGLE.TEN,
								R.drawable.loading04);
					} else {
						CommonToastUtil.showError("获取游戏详情失败");
					}
					// The gallery is cleared before it is refilled, so a retried detail load does
					// not stack duplicate images.
					picList.clear();
					ll_gallery.removeAllViews();
					ArrayList<PicBean> gameAttachmentList = gameDetailObj.getGameAttachmentList();
					if (gameAttachmentList != null && gameAttachmentList.size() > 0) {
						for (PicBean picBean : gameAttachmentList) {
							picList.add(picBean.getAttMongodbKey());
						}
					}
					setImage();
				} else {
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setDisplayedChild(1);
					CommonToastUtil.showError(gameDetailObj.getDetail());
				}
			} else {
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setDisplayedChild(1);
				CommonToastUtil.showError(null);
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Each URL is checked on its own, so a failed response is routed like in onSuccess. The
		// generic error toast below is shown in every case.
		if (apiUrl.equals(commissionUrl)) {
			pRfAExpView.onRefreshComplete();
			commonEndlessAdapter.appendDataEnd(false);
			rl_need_empty.setVisibility(View.GONE);
			addTopViewToDetail();
		}
		if (apiUrl.equals(mainCommissionUrl)) {
			if (fromHistory) {
				intEmpty();
			}
		}
		if (apiUrl.equals(detailUrl)) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setDisplayedChild(1);
		}

		CommonToastUtil.showError();
	}

	/**
	 * Switches to the detail tab, hides its content and sets showDetailOnLoad so the content
	 * reappears only once getDetail succeeds.
	 */
	private void intEmpty() {
		bt_detail.performClick();
		rl_gamedetail.setVisibility(View.GONE);
		empty_commission_view.setVisibility(View.VISIBLE);
		empty_commission_view.setDisplayedChild(1);
		showDetailOnLoad = true;
		getDetail();
	}

	/**
	 * Shows the loading child of emptyView and keeps the returned URL, which identifies the detail
	 * response in onSuccess and onFailure.
	 */
	private void getDetail() {
		empty_commission_view.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setDisplayedChild(0);
		detailUrl = ServiceCircleClient.getGameDetail(this, btrh, gameId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_view:
			getDetail();
			break;
		case R.id.bt_detail:
			MobclickAgent.onEvent(this, "click_gameintroduction");
			bt_detail.setTextColor(getResources().getColor(R.color.storage_text_select_color));
			bt_commission.setTextColor(getResources().getColor(R.color.btn_green_light_color_normal));
			bt_detail.setBackgroundResource(R.drawable.title_left_checked);
			bt_commission.setBackgroundResource(R.drawable.title_right_unchecked);
			rl_commision.setVisibility(View.GONE);
			rl_gamedetail.setVisibility(View.VISIBLE);
			bt_promotion.setVisibility(View.VISIBLE);
			break;
		case R.id.bt_commission:
			MobclickAgent.onEvent(this, "click_commission");
			bt_detail.setTextColor(getResources().getColor(R.color.btn_green_light_color_normal));
			bt_commission.setTextColor(getResources().getColor(R.color.storage_text_select_color));
			bt_commission.setBackgroundResource(R.drawable.title_right_checked);
			bt_detail.setBackgroundResource(R.drawable.title_left_unchecked);
			rl_commision.setVisibility(View.VISIBLE);
			rl_gamedetail.setVisibility(View.GONE);
			bt_promotion.setVisibility(View.GONE);
			// Data is fetched only on the first visit to the tab. Once the list holds rows,
			// switching back shows them without a new request.
			if (dailyCommissionBeanList.size() == 0) {
				getMianCommission();
				reloadCommissionPage(true);
			}

			break;
		case R.id.bt_promotion:
			MobclickAgent.onEvent(this, "click_spreadgame");
			Intent mIntent = new Intent(this, PromotGameThroughChannelsActivity.class);
			mIntent.putExtra("gameInfo", mPromotGameListBean);
			startActivity(mIntent);
			break;
		case R.id.empty_commission_view:
			getDetail();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<AnimatedExpandableListView> refreshView) {
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The expansion state is saved before reloading, because a page-0 response replaces the
		// data, and showExpandGroup reads the saved state afterwards.
		checkGroupExpanded();
		reloadCommissionPage(true);
		getMianCommission();
	}

	private void checkGroupExpanded() {
		if (dailyCommissionAdapter != null) {
			int groupCount = dailyCommissionAdapter.getGroupCount();
			LogUtil.d("test", "groupCount=" + groupCount);
			// Every group index gets an entry holding its current expanded flag, overwriting
			// earlier values. Indexes past the current count keep their old entries.
			for (int i = 0; i < groupCount; i++) {
				boolean isPut = pSListView.isGroupExpanded(i);
				if (isPut || !isPut) {
					groupExpandedState.put(i + "", pSListView.isGroupExpanded(i));
				}
			}
		}
	}

	/**
	 * The first group is always expanded, plus every group recorded as expanded. Missing or false
	 * entries leave a group collapsed.
	 */
	private void showExpandGroup() {
		int groupCount = dailyCommissionAdapter.getGroupCount();
		pSListView.expandGroup(0);
		for (int i = 0; i < groupCount; i++) {
			if (groupExpandedState.get(i + "") != null && groupExpandedState.get(i + "")) {
				pSListView.expandGroup(i);
			}
		}

	}

	private void reloadCommissionPage(boolean isReload) {
		if (isReload) {
			pageIndex = 0;
		} else {
			// The next page is the number of groups already loaded divided by the page size. With
			// a page size of 10 and 20 groups loaded, pageIndex becomes 2, the third zero-based
			// page.
			pageIndex = (int) Math.ceil(dailyCommissionAdapter.getGroupCount() / ResponseConstants.COMMON_LIST_PAGE_SIZE);
		}
		LogUtil.d("devuser", "确定的page是" + pageIndex);
		// Overwriting commissionUrl means onSuccess matches only the newest daily request.
		commissionUrl = ServiceCircleClient.getdailyCommission(this, btrh, gameId, pageIndex);
	}

	private void getMianCommission() {
		mainCommissionUrl = ServiceCircleClient.getMainCommission(this, btrh, gameId);
	}

	@Override
	public void endlessLoadNextPage() {
		LogUtil.d("test", "上拉分页");
		reloadCommissionPage(false);
	}
}
