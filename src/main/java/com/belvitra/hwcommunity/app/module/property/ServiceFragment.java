/*
 * Drives the home service screen: a pull-to-refresh list of events that loads more pages as it
 * scrolls, under a header that holds a banner pager and a paged grid of application icons.
 * initView inflates the header and footer, wires the widgets, then onReload sends three
 * independent requests for the banner, the icons (through a PropertyController callback) and the
 * first event page. The banner result picks one of two toolbars: the normal one over the banner,
 * whose background fades in as the banner scrolls away, or a copy embedded in the applications
 * header. Public static flags are read and cleared in onResume, and the first event page is cached
 * as JSON and replayed when the network fails.
 */
package com.belvitra.hwcommunity.app.module.property;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.common.callback.ResultCallListener;
import com.belvitra.hwcommunity.app.common.http.CommonRequest;
import com.belvitra.hwcommunity.app.module.event.bean.Event;
import com.belvitra.hwcommunity.app.module.event.bean.MyEventListResp;
import com.belvitra.hwcommunity.app.module.event.http.EventHttpClient;
import com.belvitra.hwcommunity.app.module.event.ui.EventApplyForHostingAct;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.me.adapter.ViewPagerAdapter;
import com.belvitra.hwcommunity.app.module.me.bean.ActivityBean;
import com.belvitra.hwcommunity.app.module.property.index.adapter.IndexEventAdapter;
import com.belvitra.hwcommunity.app.module.property.index.bean.PropertyIconInfo;
import com.belvitra.hwcommunity.app.module.property.index.bean.PropertyIconListsItem;
import com.belvitra.hwcommunity.app.module.property.index.controller.PropertyController;
import com.belvitra.hwcommunity.app.module.property.index.util.ServiceFragmentEventLitstCache;
import com.belvitra.hwcommunity.app.module.property.more.adapter.ApplicationsViewPagerAdapter;
import com.belvitra.hwcommunity.app.module.property.propertyindex.PropertyNotificationAct;
import com.belvitra.hwcommunity.app.module.scan.ScanActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.view.CustomViewPager;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListFrag;
import com.belvitra.hwcommunity.common.constants.LoginTypeConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.BeanKaolaTag;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;

public class ServiceFragment extends BaseRefreshListFrag<Event> implements PullToRefreshBase.OnRefreshListener<EndlessListview>, View.OnClickListener{	

	/**
	 * Public and static so other code can ask for a reload; onResume consumes it only while this
	 * fragment is MainActivity's current fragment, then resets it to false.
	 */
	public static boolean	isNeedServiceFragmentRefresh		= false;
	/**
	 * onResume applies the show flag before the hide flag, so if both are set the red dot ends up
	 * hidden.
	 */
	public static boolean	isNeddShowNotificationRedTag		= false;		// 是否要显示物业红点
	public static boolean	isNeddHideNotificationRedTag		= false;		// 是否要隐藏物业红点

	private View footView;
	private TextView emptyTxtView;						// 无活动提示
	private LinearLayout footViewLayout;
	private TextView organizationsView;					// 发起活动
	private LayoutInflater inflater;
	private View layoutView;
	
	/**
	 * True only after showNormalTitle (banner visible); it gates both the pull listener and the
	 * scroll listener that restyle toolbarRl.
	 */
	private boolean isToolBarNeedEffects = true;				// Toolbar 是否需要变化
	/**
	 * Set when a pull state hides the toolbar, so RESET restores the toolbar only after a pull
	 * actually hid it.
	 */
	private boolean isRefreshing = false;						// 是否正在刷新动画中
	private RelativeLayout toolbarRl;
	private ImageButton messageView;
	private ImageButton messageRedTag;
	private ImageButton otherMessageView;
	private ImageButton otherMessageRedTag;
	private ImageView scannerView;
	private ImageView otherScannerView;
	private TextView villageView;
	private TextView otherVillageView;
	private View bannerView;
	private FrameLayout bannerLayout;
	private CustomViewPager bannerPager;
	private CirclePageIndicator bannerIndicator;
	
	private PropertyController controller;
	
	private View applicationsView;
	private FrameLayout applicationsLayout;
	private CustomViewPager applicationsPager;
	private CirclePageIndicator applicationsIndicator;
	
	/**
	 * Shared with bannerPagerAdapter and refilled in place with clear/addAll, so the adapter sees
	 * new items once setViews and notifyDataSetChanged run.
	 */
	private List<ActivityBean> bannerDatas = new ArrayList<ActivityBean>();
	private ApplicationsViewPagerAdapter applicationPagerAdapter;
	/**
	 * Pages of at most four icons, built by disPoseViewPageData and shared with
	 * applicationPagerAdapter.
	 */
	private List<PropertyIconListsItem> applicationListItemDatas = new ArrayList<PropertyIconListsItem>();
	
	private ViewPagerAdapter bannerPagerAdapter;
	/**
	 * Height over width for the banner; with a 1080 px screen the banner is (int)573.75 = 573 px
	 * high and the applications pager 573 / 2 = 286 px.
	 */
	private float IMAGE_SCALE = 0.53125f;			//高宽比
	private RelativeLayout otherToolBar;
	
	public static ServiceFragment newInstance() {
		return new ServiceFragment();
	}
	
	/**
	 * 初始化布局
	 */
	@Override
	protected ContentViewCallback initContentView() {
		// Supplies the layout and the list view id that BaseRefreshListFrag uses to build the
		// list; the callback's own initView does nothing.
		return new ContentViewCallback() {
			
			@Override
			public void initView() {
			}
			
			@Override
			public int getContentView() {
				return R.layout.service_act_listview;
			}
			
			@Override
			public int getByIdRefreshListView() {
				return R.id.listview;
			}
		};
	}


	@SuppressLint({"InlinedApi", "NewApi"}) @Override
	protected void initView(View view) {
		super.initView(view);
		// The controller must exist before onReload asks it for icons, and layoutView and footView
		// must be inflated before iniView looks up widgets inside them.
		this.controller	= new PropertyController(getActivity());
		inflater = LayoutInflater.from(getActivity());
		layoutView = inflater.inflate(R.layout.service_frag_index, null);
		footView = inflater.inflate(R.layout.service_view_footview, null);
		iniView(view);
		onReload();
	}

	@Override
	protected BelvitraBaseAdapter<Event> initAdapter() {
		// Starts empty; loadData fills it with events, or showEmptyView replaces the rows with a
		// single placeholder.
		return new IndexEventAdapter(new ArrayList<Event>(), getActivity());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			// The return leaves the whole method, so the flags stay pending and the village name
			// is not refreshed until this fragment is the current one in MainActivity; any
			// exception is only printed and the village refresh still runs.
			if( ! ((getActivity() instanceof MainActivity)
					&& ((MainActivity)getActivity()).getCurrentFragment() instanceof ServiceFragment)){//1.如果属于首页
				return ;
			}
			if (isNeedServiceFragmentRefresh){//首页刷新
				// The loading state shown here ends in getListData's onFinish through showContent.
				showLoading();
				onReload();
				isNeedServiceFragmentRefresh = false;
			}
			if (isNeddShowNotificationRedTag) {
				refreshPropertyNotificationRedTag(true);
				isNeddShowNotificationRedTag = false;
			}
			if (isNeddHideNotificationRedTag) {
				refreshPropertyNotificationRedTag(false);
				isNeddHideNotificationRedTag = false;
			}
			refreshMessageView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		refreshVillageView();
	}

	@Override
	public void onReload(){
		// Also serves as the pull-to-refresh handler; the pull indicator is completed only by the
		// event list's onFinish, not by the banner or icon requests.
		requestForBannerData();
		controller.getListIcons(new requestApplicaitonCallBack(),
				2);				// 获取应用图标
		getListData(true);
	}
	
	private void iniView(View view){
		// Order matters: initTopView reads the second toolbar out of applicationsView, so the
		// applications header must be found first, and initFootView sets emptyTxtView and
		// organizationsView, which the list callbacks later write to.
		initBannerViews();	
		initApplicationViews();
		initTopView(view);
		initListView();
		initFootView();
	}

	/**
	 * 初始化在首页上面的 toolbar
	 * @param view
	 */
	private void initTopView(View view) {
		//普通toolbar
		toolbarRl	= (RelativeLayout) view.findViewById(R.id.tool_bar_rl);
		// Two copies of each toolbar widget exist, one in the fragment root and one inside the
		// applications header; both copies share onClick, which tells them apart by identity.
		villageView = (TextView) view.findViewById(R.id.tv_village);
		messageView = (ImageButton) view.findViewById(R.id.message);
		scannerView = (ImageView) view.findViewById(R.id.scanner);
		messageRedTag = (ImageButton) view.findViewById(R.id.message_red);
		//透明版toolbar
		otherToolBar = (RelativeLayout) applicationsView.findViewById(R.id.tool_bar_rl);
		otherVillageView = (TextView) applicationsView.findViewById(R.id.tv_village);
		otherMessageView = (ImageButton) applicationsView.findViewById(R.id.message);
		otherScannerView = (ImageView) applicationsView.findViewById(R.id.scanner);
		otherMessageRedTag = (ImageButton) applicationsView.findViewById(R.id.message_red);
		
		otherScannerView.setOnClickListener(this);
		otherMessageView.setOnClickListener(this);
		otherVillageView.setOnClickListener(this);
		scannerView.setOnClickListener(this);
		messageView.setOnClickListener(this);
		villageView.setOnClickListener(this);
		
		setAlphaBackground(villageView);
		setAlphaBackground(otherVillageView);
		// On Lollipop and later the status bar height is added as top padding so the toolbar
		// content sits below the status bar.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			toolbarRl.setPadding(toolbarRl.getPaddingLeft(), CommonDeviceUtil.getStatusBarHeight(), toolbarRl.getPaddingRight(), toolbarRl.getPaddingBottom());
		}
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			otherToolBar.setPadding(otherToolBar.getPaddingLeft(), CommonDeviceUtil.getStatusBarHeight(), otherToolBar.getPaddingRight(), otherToolBar.getPaddingBottom());
		}
	}
	
	private void requestForBannerData()
	{
		CommonRequest.getCommonBanner(getActivity(), "-1", new CommonRequest.onGetBannerCallBack() {
			@Override
			public void onGetBannerSuccess(List<ActivityBean> data) {
				// A null list, an empty list and a failed request all give the embedded toolbar
				// with the banner hidden; only a non-empty list shows the banner and refills
				// bannerDatas.
				if (data == null) {
					showOtherTitle();
				}else if (data.size() <= 0) {
					showOtherTitle();
				}else{
					showNormalTitle();
					bannerDatas.clear();
					bannerDatas.addAll(data);
					initBannerPagerAdapter();
				}
			}
			@Override
			public void onGetBannerFailure() {
				showOtherTitle();
			}
		});
	}

	/**
	 * 请求列表数据
	 * @param flag
	 */
	@Override
	protected void getListData(final boolean flag) {
		// flag true means a first-page refresh: listIndex restarts at 0 and is advanced only by
		// loadData when a full page arrives.
		if (flag) {
			listIndex = 0;
		}
		EventHttpClient.getEventList(listIndex, new JsonHttpResponseListener<MyEventListResp>(MyEventListResp.class) {
			@Override
			protected void onPreProcessSuccess(MyEventListResp jsonObject) {
				// Reset on each success because the failure paths overwrite this hint with other
				// text.
				emptyTxtView.setText("没有更多活动啦~");
				// Null data or empty content shows the placeholder only on a refresh; for a later
				// page it just returns, and onFinish still completes the loading indicator.
				if (jsonObject.getData() == null) {
					if (flag) {
						showEmptyView();
					}
					return;
				}
				if (jsonObject.getData() != null) {
					if (jsonObject.getData().getContent() == null || jsonObject.getData().getContent().size() == 0) {
						if (flag) {
								showEmptyView();
						}
						return;
					}
				}
				if (flag) {
					// Only the first page is cached, since onFailure replays the cache only for a
					// refresh.
					ServiceFragmentEventLitstCache.saveEventListCache(CommonGsonUtil.getGson().toJson(jsonObject));
				}
				if (getmAdapter() !=null) {
					((IndexEventAdapter)getmAdapter()).hideEmptyItemView();
				}
				loadData(flag, jsonObject);
			}

			@Override
			protected void onPreProcessFailure(MyEventListResp jsonObject) {
				super.onPreProcessFailure(jsonObject);
				// A failed later page only shows a toast; a failed refresh shows the placeholder
				// with the server's detail text and hides the organize button that showEmptyView
				// had just made visible.
				if (!flag) {
					CommonToastUtil.show("没有更多数据了");
				}else{
					showEmptyView();
					emptyTxtView.setText(jsonObject.getDetail());
					organizationsView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// For a refresh, the cached first page is loaded as if fresh, so loadData may
				// still advance listIndex from 0 when the cached page was full.
				if (!flag) {
					CommonToastUtil.show("请求超时");
				}else {
					String jsonStr = ServiceFragmentEventLitstCache.getEventListCache();
					if (TextUtils.isEmpty(jsonStr)) {
						showEmptyView();
						emptyTxtView.setText("请求超时");
						organizationsView.setVisibility(View.GONE);
					}else {
						MyEventListResp eventListResp = CommonGsonUtil.getGson().fromJson(jsonStr, MyEventListResp.class);
						loadData(true, eventListResp);
					}
				}
			}

			// Runs after both success and failure; it ends whichever indicator matches flag,
			// pull-to-refresh or load-more, then leaves the loading state.
			public void onFinish() {
				super.onFinish();
				if (flag) {
					getmPullToRefreshEndlessListView().onRefreshComplete();
				} else {
					getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
				}
				showContent();
			}
		});	
	}

	/**
	 * 显示消息图标
	 */
	private void refreshMessageView() {
		if (messageView != null) {
			if (isNeedShowMessageView()) {
				messageView.setVisibility(View.VISIBLE);
			} else {
				messageView.setVisibility(View.GONE);
				// The red dot is hidden together with its icon, so a dot never shows without the
				// message button.
				messageRedTag.setVisibility(View.GONE);
			}
		}
		
		if (otherMessageView != null) {
			if (isNeedShowMessageView()) {
				otherMessageView.setVisibility(View.VISIBLE);
			} else {
				otherMessageView.setVisibility(View.GONE);
				otherMessageRedTag.setVisibility(View.GONE);
			}
		}
	}
	
	private boolean isNeedShowMessageView() {
		// True only when the user's co status is "0", the login is not a guest login, and a WeChat
		// login has a bound mobile; a WeChat user without a bound mobile gets false.
		return "0".equals(UserCache.getUser().getCoStatus()) && UserCache.getUser().getLoginType() != LoginTypeConstants.isGuestLogin
				&& (UserCache.getUser().getLoginType() != LoginTypeConstants.isWeixinLogin || UserCache.getUser().getIsBindMobile());
	}

	/**
	 * 显示物业消息的小红点
	 * @param isShowRed
	 */
	public void refreshPropertyNotificationRedTag(boolean isShowRed) {
		// The null checks allow calls before initTopView has found the widgets.
		if (messageRedTag != null) {
			if (isShowRed) {
				messageRedTag.setVisibility(View.VISIBLE);
			} else {
				messageRedTag.setVisibility(View.GONE);
			}
		}
		
		if (otherMessageRedTag != null) {
			if (isShowRed) {
				otherMessageRedTag.setVisibility(View.VISIBLE);
			} else {
				otherMessageRedTag.setVisibility(View.GONE);
			}
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any RESULT_OK clears the red dots, whatever the requestCode.
		if (resultCode == BaseActivity.RESULT_OK) {
			refreshPropertyNotificationRedTag(false);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
		// A pull reloads the banner, the icons and the first event page.
		onReload();
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
	
	@Override
	public void onClick(View v) {
		if (v == villageView || v == otherVillageView) {
			startActivity(new Intent(getActivity(),LocationAreaActivity.class));
		}
		if (v == messageView || v == otherMessageView){
			// The co status is checked again when the permission callback runs, so the
			// notification screen opens only for status "0".
			UserHelper.checkAccessPermission((BaseActivity)getActivity(), new ResultCallListener() {
				@Override
				public <T> void onResult(T... arg) {
					if("0".equals(UserCache.getUser().getCoStatus())){//物业
						startActivity(new Intent(getActivity(),PropertyNotificationAct.class));
					}
				}
			});

		}
		if(v == scannerView || v == otherScannerView){
			// Logs an analytics event before opening the scanner.
			MobclickAgent.onEvent(getActivity(), "click_scan_QRcode");
			startActivity(new Intent(getBaseActivity(),ScanActivity.class));
		}
	}
	
	private void initListView() {
		getmPullToRefreshEndlessListView().setOnRefreshListener(this);
		// The header holds the banner and applications views; the footer holds the hint text and
		// the organize button.
		getmPullToRefreshEndlessListView().getRefreshableView().addHeaderView(layoutView);
		getmPullToRefreshEndlessListView().getRefreshableView().addFooterView(footView);
		getmPullToRefreshEndlessListView().getRefreshableView().setDividerHeight(0);
		getmPullToRefreshEndlessListView().setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<EndlessListview>() {
			@Override
			public void onPullEvent(PullToRefreshBase<EndlessListview> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				if (isToolBarNeedEffects){
					//执行刷新动画需要隐藏Toolbar
					if (state == PullToRefreshBase.State.PULL_TO_REFRESH || state == PullToRefreshBase.State.RELEASE_TO_REFRESH || state == PullToRefreshBase.State.REFRESHING) {
						isRefreshing = true;
						toolbarRl.setVisibility(View.GONE);//设置返回时不闪动
					}
					//刷新动画完毕显示Toolbar
					if (state == PullToRefreshBase.State.RESET && isRefreshing) {
						isRefreshing = false;
						toolbarRl.setBackgroundColor(ViewUtil.getColorWithAlpha(0.0f, Color.parseColor("#ffffff")));
						toolbarRl.setVisibility(View.VISIBLE);
					}
					//刷新动画的时候改变 Toolbar 颜色
					if (state == PullToRefreshBase.State.OVERSCROLLING) {
						toolbarRl.setBackgroundColor(ViewUtil.getColorWithAlpha(0.0f, Color.parseColor("#ffffff")));
					}
				}
			}
		});
		getmPullToRefreshEndlessListView().getRefreshableView().setCustomOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
			@SuppressLint("Override")
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The toolbar is restyled only while the first visible item index is 1 and the
				// banner effects are on.
				if (isToolBarNeedEffects && bannerView != null && firstVisibleItem == 1) {
					int height = bannerView.getHeight();
					Rect rect = new Rect();
					Boolean visible = bannerView.getGlobalVisibleRect(rect);
					if (visible) { 
						// alpha is the hidden fraction of the banner, e.g. 573 px high with 286 px
						// visible gives (573 - 286) / 573 ≈ 0.5; Math.min keeps it at 1.0 or
						// below.
						float alpha = Math.min(1.0f, (float) (height - (rect.bottom - rect.top)) / (float) height);
						toolbarRl.setBackgroundColor(ViewUtil.getColorWithAlpha(alpha, Color.parseColor("#ffffff")));
					} else {
						// A banner with no visible part makes the toolbar fully opaque white.
						toolbarRl.setBackgroundColor(ViewUtil.getColorWithAlpha(1.0f, Color.parseColor("#ffffff")));
					}
				}
			}
		});
	}
	
	private void showEmptyView() {
		if (getmAdapter() != null) {
			// Replaces all rows with one Event flagged as the empty placeholder, shows the footer
			// and organize button, and ends both the pull and load-more states;
			// resetAllLoadingComplete re-enables load-more.
			List<Event> datas = new ArrayList<Event>();
			Event item = new Event();
			item.setShowEmptyView(true);
			datas.add(item);
			getmAdapter().refresh(datas);
			footViewLayout.setVisibility(View.VISIBLE);
			organizationsView.setVisibility(View.VISIBLE);
			((IndexEventAdapter)getmAdapter()).showEmptyItemView();
			getmPullToRefreshEndlessListView().onRefreshComplete();
			getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
			getmPullToRefreshEndlessListView().getRefreshableView().resetAllLoadingComplete();
		}
	}
	
	private void initBannerViews() {
		bannerView = layoutView.findViewById(R.id.layout_banner);
		bannerLayout = (FrameLayout) bannerView.findViewById(R.id.fl_banner);
		bannerPager = (CustomViewPager) bannerView.findViewById(R.id.vp_banner);
		bannerIndicator = (CirclePageIndicator) bannerView.findViewById(R.id.indicator_banner);
		initBannerData();
	}
	
	private void initBannerData() {
		// The pager is sized from the screen width and IMAGE_SCALE before the adapter is attached,
		// and it starts with the still-empty bannerDatas.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerPager.getLayoutParams();
		params.width = CommonDeviceUtil.getScreenWidth();								//图片宽度
		params.height = (int) (IMAGE_SCALE * params.width);							//图片高度
		bannerPager.setLayoutParams(params);												//设置 viewPager 属性
		bannerPagerAdapter = new ViewPagerAdapter(getActivity(), bannerDatas);
		bannerPager.setAdapter(bannerPagerAdapter);
		bannerIndicator.setViewPager(bannerPager);
		
		final float density = getResources().getDisplayMetrics().density;
		bannerIndicator.setBackgroundColor(0x00000000);
		// Indicator dots have a 4 dp radius: translucent grey for other pages, white for the
		// current one, no stroke.
		bannerIndicator.setRadius(4 * density);
		bannerIndicator.setPageColor(0x99D6D6D6);
		bannerIndicator.setFillColor(0xFFFFFFFF);
		bannerIndicator.setStrokeColor(0xFFFFFFFF);
		bannerIndicator.setStrokeWidth(0 * density);
		initBannerPagerAdapter();
	}
	
	private void initBannerPagerAdapter()
	{
		// The adapter rebuilds its page views from bannerDatas, so this pair must run after every
		// change to that list.
		bannerPagerAdapter.setViews();										//获取view
		bannerPagerAdapter.notifyDataSetChanged();							//唤醒数据更新
	}
	
	private void initApplicationViews() {
		applicationsView = layoutView.findViewById(R.id.layout_applications);
		applicationsLayout = (FrameLayout) applicationsView.findViewById(R.id.fl_application);
		applicationsPager = (CustomViewPager) applicationsView.findViewById(R.id.vp_applications);
		applicationsIndicator = (CirclePageIndicator) applicationsView.findViewById(R.id.indicator_applications);
		initApplicationData();
	}
	
	private void initApplicationData() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) applicationsPager.getLayoutParams();
		params.width = CommonDeviceUtil.getScreenWidth();								//图片宽度
		
		// The cast applies before the division, so the height is integer half the banner height.
		params.height = (int) (IMAGE_SCALE * params.width)/2;					//图片高度
		applicationsPager.setLayoutParams(params);										//设置 viewPager 属性

		applicationPagerAdapter = new ApplicationsViewPagerAdapter(getActivity(), applicationListItemDatas);
		applicationsPager.setAdapter(applicationPagerAdapter);
		applicationsIndicator.setViewPager(applicationsPager);
		final float density = getResources().getDisplayMetrics().density;
		applicationsIndicator.setBackgroundColor(0x00000000);
		applicationsIndicator.setRadius(4 * density);
		// Same dot style as the banner, but the current page is green.
		applicationsIndicator.setPageColor(0x99D6D6D6);						// 没选中颜色
		applicationsIndicator.setFillColor(0xFF5EBE21);						// 选中颜色
		applicationsIndicator.setStrokeColor(0xFF5EBE21);
		applicationsIndicator.setStrokeWidth(0 * density);
	}
	
	private void initApplicationPagerAdapter()
	{
		// Rebuilds the icon pages from applicationListItemDatas; disPoseViewPageData calls it
		// after each regrouping.
		applicationPagerAdapter.setViews();										//获取view
		applicationPagerAdapter.notifyDataSetChanged();							//唤醒数据更新
	}
	
	private void initFootView() {
		organizationsView = (TextView) footView.findViewById(R.id.tv_organizations);
		emptyTxtView = (TextView) footView.findViewById(R.id.tv_hint);
		organizationsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logs an analytics event, then opens the activity-hosting screen.
				MobclickAgent.onEvent(getActivity(), "click_organize_activity");
				startActivity(new Intent(getActivity(), EventApplyForHostingAct.class));
			}
		});
		footViewLayout = (LinearLayout) footView.findViewById(R.id.layout_foot);
		// Hidden until loadData reaches the last page or showEmptyView runs.
		footViewLayout.setVisibility(View.GONE);
	}
	
	private void showNormalTitle() {
		// Turns the scroll and pull effects back on with the banner and the floating toolbar
		// visible.
		isToolBarNeedEffects = true;
		bannerLayout.setVisibility(View.VISIBLE);
		toolbarRl.setVisibility(View.VISIBLE);
		otherToolBar.setVisibility(View.GONE);
	}
	
	private void showOtherTitle() {
		// With no banner the embedded toolbar is used and the scroll and pull listeners stop
		// changing toolbarRl.
		isToolBarNeedEffects = false;
		bannerLayout.setVisibility(View.GONE);
		otherToolBar.setVisibility(View.VISIBLE);
		toolbarRl.setVisibility(View.GONE);
	}
	
	/**
	 * 随机切换 banner 当前页
	 */
	public void setCurrentItem() {
		// The count check matters because Random.nextInt(0) throws; the chosen index lies in 0 to
		// count - 1.
		if (bannerPagerAdapter != null && bannerPager != null && bannerPagerAdapter.getCount() >= 1) {
			Random random = new Random();
			int item = random.nextInt(bannerPagerAdapter.getCount());
			bannerPager.setCurrentItem(item);
		}
	}
	
	private void loadData(boolean flag, MyEventListResp jsonObject) {
		// A page shorter than KaoLaHttpClient.LISTSIZE is treated as the last one: the footer
		// shows and load-more stops; a full page advances listIndex so the next getListData(false)
		// asks for the following page.
		if (jsonObject.getData().getContent().size() < KaoLaHttpClient.LISTSIZE) {
			organizationsView.setVisibility(View.VISIBLE);
			footViewLayout.setVisibility(View.VISIBLE);
			getmPullToRefreshEndlessListView().getRefreshableView().allLoadingComplete();
		} else {
			listIndex++;
			footViewLayout.setVisibility(View.GONE);
			getmPullToRefreshEndlessListView().getRefreshableView().resetAllLoadingComplete();
		}
		if (getmAdapter() != null) {
			// A refresh replaces the rows, while a later page is appended.
			if (flag) {
				getmAdapter().refresh(jsonObject.getData().getContent());
			} else {
				getmAdapter().load(jsonObject.getData().getContent());
			}
		}
	}
	
    private void refreshVillageView() {
		if(villageView!=null){
			// Both toolbar copies show the same village name from the cached user.
			villageView.setText(UserCache.getUser().getVillageName());
		}
		if (otherVillageView!=null) {
			otherVillageView.setText(UserCache.getUser().getVillageName());
		}
	}
    
    private void setAlphaBackground(View view){
		// A pill-shaped background of the primary color at 40% alpha, using a corner radius of
		// 360.
		view.setBackgroundDrawable(ViewUtil.cornerDrawable(ViewUtil.getColorWithAlpha(0.4f, CommonResourceUtil.getColor(R.color.primaryColor)), 360.0f));
	}	
    
    /**
     * Receives the icon list from PropertyController.getListIcons and regroups it into four-icon
     * pages for the applications pager.
     */
    public class requestApplicaitonCallBack implements PropertyController.OnOperateServiceCallback {
		@Override
		public void onGetApplicationSuccess(List<PropertyIconInfo> iconInfos, boolean isMoreIconHasRed, boolean isHasMore) {
			if(iconInfos == null){
				iconInfos = new ArrayList<PropertyIconInfo>();
			}
			// Visibility is decided before the "more" icon is appended, so with no icons the
			// section stays hidden even when isHasMore adds one.
			if (iconInfos.size() <= 0) {
				applicationsLayout.setVisibility(View.GONE);
			}else {
				applicationsLayout.setVisibility(View.VISIBLE);
			}
			if (isHasMore) {
				PropertyIconInfo moreIconInfo = new PropertyIconInfo();
				// The "more" entry carries the MORE_APPLICATION tag as its link and gets the red
				// point "1" only when isMoreIconHasRed is set.
				moreIconInfo.setLinkUrl(BeanKaolaTag.MORE_APPLICATION);
				moreIconInfo.setName("更多");
				if (isMoreIconHasRed) {
					moreIconInfo.setIsRedPoint("1");
				}
				iconInfos.add(moreIconInfo);
			}
			disPoseViewPageData(iconInfos);
		}
		/**
		 * Splits the list into pages of four and empties the caller's list as it goes; e.g. 9
		 * icons give 9 / 4 = 2 plus one for the remainder, so pages of 4, 4 and 1, and the
		 * indicator shows because there are more than four icons.
		 */
		private synchronized void disPoseViewPageData(List<PropertyIconInfo> iconInfos) {
			applicationListItemDatas.clear();
			int size = 0;
			if(iconInfos.size() > 4){
				applicationsIndicator.setVisibility(View.VISIBLE);
				size = iconInfos.size()/4;
				if (iconInfos.size() % 4 > 0) {
					size++;
				}
			}else if (iconInfos.size() > 0){
				applicationsIndicator.setVisibility(View.GONE);
				size = 1;
			}else{
				applicationsIndicator.setVisibility(View.GONE);
			}
			for (int i = 0; i < size; i++) {
				PropertyIconListsItem iconListsItem = new PropertyIconListsItem();
				List<PropertyIconInfo> trimLists = new ArrayList<PropertyIconInfo>();
				List<PropertyIconInfo> tagLists = new ArrayList<PropertyIconInfo>();
				// Each pass moves the first four remaining icons into a page, then replaces
				// iconInfos with the rest, so the next pass starts at the following icon.
				for (int j = 0; j < iconInfos.size(); j++) {
					if (j < 4) {
						trimLists.add(iconInfos.get(j));
					}
				}
				iconListsItem.setIconInfos(trimLists);
				for (int j = 4; j < iconInfos.size(); j++) {
					tagLists.add(iconInfos.get(j));
				}
				iconInfos.clear();
				iconInfos.addAll(tagLists);
				applicationListItemDatas.add(iconListsItem);
			}
			initApplicationPagerAdapter();
		}
		@Override
		public void onGetApplicationFailure() {
		}
	}

}
