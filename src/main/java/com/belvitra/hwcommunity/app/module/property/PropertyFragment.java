/*
 * Shows the property tab: a toolbar with the village name and a message button, a banner pager,
 * and a draggable grid of service icons inside a pull-to-refresh scroll view. initView finds the
 * views, builds the toolbar, wires the banner and grid adapters, creates the controller and starts
 * loading. Pull-to-refresh, reload and a flagged resume all run the same two requests. Icon
 * results replace the grid list, may append a trailing "more" entry, and end the loading or
 * refresh state, while banner results only show or hide the banner. Reordering or deleting icons
 * sends the grid's current id order back through the controller.
 */
package com.belvitra.hwcommunity.app.module.property;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshVelocityScrollView;
import com.handmark.pulltorefresh.library.VelocityScrollView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.LoginTypeConstant;
import com.belvitra.hwcommunity.app.common.bean.BeanKaolaTag;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.common.callback.ResultCallListener;
import com.belvitra.hwcommunity.app.common.http.CommonRequest;
import com.belvitra.hwcommunity.app.common.http.CommonRequest.onGetBannerCallBack;
import com.belvitra.hwcommunity.app.common.util.CommonDeviceUtil;
import com.belvitra.hwcommunity.app.common.widget.AsToolbar;
import com.belvitra.hwcommunity.app.module.basic.BaseActivity;
import com.belvitra.hwcommunity.app.module.basic.BaseFrag;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.main.bean.MainUmengEvent;
import com.belvitra.hwcommunity.app.module.me.adapter.ViewPagerAdapter;
import com.belvitra.hwcommunity.app.module.me.bean.ActivityBean;
import com.belvitra.hwcommunity.app.module.property.commen.ItemClickHelper;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.index.bean.PropertyIconInfo;
import com.belvitra.hwcommunity.app.module.property.index.controller.PropertyController;
import com.belvitra.hwcommunity.app.module.property.index.controller.PropertyController.OnOperateServiceCallback;
import com.belvitra.hwcommunity.app.module.property.index.controller.PropertyController.OnUpdateServiceCallback;
import com.belvitra.hwcommunity.app.module.property.more.adapter.DragableGridViewAdapter;
import com.belvitra.hwcommunity.app.module.property.more.widget.DraggableGridViewPager;
import com.belvitra.hwcommunity.app.module.property.more.widget.DraggableGridViewPager.OnDelListener;
import com.belvitra.hwcommunity.app.module.property.more.widget.DraggableGridViewPager.OnDraggingHasBeenEdgeListener;
import com.belvitra.hwcommunity.app.module.property.more.widget.DraggableGridViewPager.OnRearrangeListener;
import com.belvitra.hwcommunity.app.module.property.propertyindex.PropertyNotificationAct;
import com.belvitra.hwcommunity.app.module.servicecircle.view.CustomViewPager;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class PropertyFragment extends BaseFrag implements OnItemLongClickListener, OnItemClickListener, OnRearrangeListener, OnDelListener, OnRefreshListener<VelocityScrollView>, OnOperateServiceCallback, onGetBannerCallBack, OnTouchListener, OnDraggingHasBeenEdgeListener {
    private PropertyController controller; 
    private PullToRefreshVelocityScrollView pulltorefreshscrollview; 
    private VelocityScrollView scrollview;
    private FrameLayout topBannerContainer;
    private CustomViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private CirclePageIndicator indicator;
    private DraggableGridViewPager dragableGridView;
    private ImageView topIconMsg;
    private ImageButton topIcon;
    /**
     * Static flag set outside this class; onResume reads it once, reloads, and clears it, so one
     * request to refresh yields one reload.
     */
    public static boolean isNeedPropertyFragmentRefresh = false;
    /**
     * The null check makes this a no-op until initBar has inflated the message item, so it can be
     * called before the view exists.
     */
    public void refreshPropertyNotificationRedTag(boolean isShowRed)
    {
        if (topIconMsg != null)
        {
            if (isShowRed)
            {
                topIconMsg.setVisibility(View.VISIBLE); 
            } else
            {
                topIconMsg.setVisibility(View.GONE); 
            }
        }
    }
    
    private AsToolbar mAsToolbar;
    private List<ActivityBean> bannerDatas = new ArrayList<ActivityBean>();
    private List<PropertyIconInfo> iconInfos = new ArrayList<PropertyIconInfo>();
    /**
     * Banner height divided by width; disPoseViewPager multiplies the screen width by it.
     */
    private float IMAGE_SCALE =  0.53125f; // 顶部图片 宽高比例
	private DragableGridViewAdapter adapter;
	/**
	 * True while the last entry in iconInfos is the synthetic "more" item; disPoseData and onDel
	 * rely on it to skip or reload.
	 */
	private boolean isHasMoreIcon = true;
	public static PropertyFragment newInstance() {
        PropertyFragment fragment = new PropertyFragment(); 
        return fragment;
    }

	@Override
	public void onResume() {
		super.onResume();
		if(mAsToolbar != null){  
			mAsToolbar.setTitle(UserCache.getUser().getVillageName());
		}
        // Only refreshes when MainActivity is the host and this fragment is its current tab, so
        // hidden tabs do no network work; any exception here is printed and swallowed.
        try
        {
            if (getActivity() instanceof MainActivity)
            {
                MainActivity activity = (MainActivity) getActivity(); 
                if (activity.getCurrentFragment() instanceof PropertyFragment) {
        			if (isNeedPropertyFragmentRefresh) {
        				showLoading();
        				httpForBannerAndApplication(); 
        				isNeedPropertyFragmentRefresh = false;
        			}
        			initNoti();
        		}
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }  
	}
	
	
	/**
	 * Guests never see the message button; WeChat users need a bound mobile first; everyone else
	 * sees it only when coStatus is "0".
	 */
	private void initNoti() { // 按登录方式和业主状态显示消息入口
		if(topIcon != null) { 
			if (UserCache.getUser().getLoginType() == LoginTypeConstant.isGuestLogin) {
				topIcon.setVisibility(View.GONE);
			}
			else if(UserCache.getUser().getLoginType() == LoginTypeConstant.isWeixinLogin){
				if(!UserCache.getUser().getIsBindMobile()){
					topIcon.setVisibility(View.GONE);
				}
				else {
					if("0".equals(UserCache.getUser().getCoStatus())){
						topIcon.setVisibility(View.VISIBLE);
					}
					else{
						topIcon.setVisibility(View.GONE);
					}
				}
			}
			else{
				if("0".equals(UserCache.getUser().getCoStatus())){
					topIcon.setVisibility(View.VISIBLE);
				}
				else{
					topIcon.setVisibility(View.GONE);
				}
			}
		}
	}
	
	@Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden); 
        // Showing the tab again runs the same logic as a resume, including the one-shot refresh
        // flag and the button visibility check.
        if (!hidden)
        {
            onResume();
        }
    }
	private void setGridViewListener() {
		dragableGridView.setOnItemClickListener(this); 
		dragableGridView.setOnItemLongClickListener(this); 
		dragableGridView.setOnRearrangeListener(this);
		dragableGridView.setOndelListener(this); 
		dragableGridView.setOnDraggingHasBeenEdgeListener(this); 
		pulltorefreshscrollview.setOnRefreshListener(this);
	}

    /**
     * 初始化 banner
     */
    private void disPoseViewPager() {
        LayoutParams params = (LayoutParams) viewPager
                .getLayoutParams();
        params.width = CommonDeviceUtil.getScreenWidth();
        // Example: a 1080 px wide screen gives 0.53125 × 1080 = 573.75, truncated to 573 px high.
        params.height = (int) (IMAGE_SCALE * params.width);
        viewPager.setLayoutParams(params); 
        viewPagerAdapter = new ViewPagerAdapter(getActivity(),  bannerDatas);
        viewPager.setAdapter(viewPagerAdapter); 
        indicator.setViewPager(viewPager); 
        float density = getResources().getDisplayMetrics().density;
        indicator.setBackgroundColor(Color.TRANSPARENT);
        indicator.setRadius(4 * density);
        indicator.setPageColor(0x99d6d6d6);
        indicator.setFillColor(0xffffffff);
        indicator.setStrokeColor(0xffffffff);
        indicator.setStrokeWidth(0);
        
        // Touching the banner hides the grid's delete overlay through onTouch.
        viewPager.setOnTouchListener(this); 
        initViewPagerAdapter();
    }


    private void initViewPagerAdapter() {
    	 // Rebuilds the adapter's pages from bannerDatas, which is updated in place, so the
    	 // adapter keeps pointing at the same list.
    	 viewPagerAdapter.setViews();
    	 viewPagerAdapter.notifyDataSetChanged();
	}

	/**
     * 初始化 拖动控件
     */
    private void disPoseDragableGridView() {
        disPoseViewPager();
        // The controller must exist before httpForBannerAndApplication runs, which initView calls
        // right after this.
        controller = new PropertyController(getActivity());
        adapter = new DragableGridViewAdapter(iconInfos, getActivity());
        dragableGridView .setAdapter(adapter); 
    }

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning true consumes the long press so no click follows it.
		return true;
	} 
    
    @Override
    public void onRearrange(int oldIndex, int newIndex) {
        StringBuffer ids = new StringBuffer();
        if (oldIndex != newIndex) {
            // Ids are built only when the position really changed; otherwise the update is sent
            // with an empty string.
            disPoseData(ids);
        }
        controller.updateIcon(ids.toString(), null);
    }

	@Override
    public void onDel(int position, final boolean isNeedRefresh) {
        StringBuffer ids = new StringBuffer();
        // The order is read from the grid's child views, which reflects the state after the
        // deletion.
        disPoseData(ids);
        controller.updateIcon(ids.toString(), new OnUpdateServiceCallback(){

			@Override
			public void onSuccess() {
				// With no "more" item, or when the caller asks for it, the list is reloaded from
				// the server so the grid stays in step.
				if (!isHasMoreIcon || isNeedRefresh) { // 这两种情况需要调接口 刷新
					onReload();
				}
				
			}

			@Override
			public void onFailure() {
				
			} 
    	});
        // Runs right after the request is sent, without waiting for the callback, so the height
        // follows the current child count.
        setGridViewHeight(dragableGridView.getChildCount());
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {  
			// Each grid cell's tag holds its PropertyIconInfo; a missing or wrong tag throws, and
			// the catch below swallows it.
			final PropertyIconInfo iconInfo = (PropertyIconInfo) view.getTag();
			if (iconInfo.isNew()) {
				// The new marker is cleared locally only when the server callback returns;
				// navigation and the usage log below run at once either way.
				controller.removeNewTag(iconInfo.getIconId(), 3, new ResultCallBack<Boolean>() {

					@Override
					public void onResult(Boolean data) {
						iconInfo.setIsNew("0");
						adapter.notifyDataSetChanged();
					} 
				});
			} 
			ItemClickHelper.onPropertyItemClickHelper(getActivity(), iconInfo.getLinkUrl(), iconInfo.getName());
			controller.addAppLog(iconInfo.getIconId());  
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	@Override
    public void onRefresh(PullToRefreshBase<VelocityScrollView> refreshView) {
		httpForBannerAndApplication();
    } 

	/**
	 * Builds the icon ids in on-screen grid order. When a "more" entry is present, the last grid
	 * child is left out. A comma follows each id except the last one.
	 */
	private void disPoseData(StringBuffer ids) {  
		// countSize is set in both branches but the loop is bounded by count, the number of grid
		// children to read.
		int count, countSize;
		if (isHasMoreIcon) { // 看是否有更多icon 
			count =  dragableGridView.getChildCount() - 1;
			countSize = iconInfos.size() - 1;
		}
		else {
			count =  dragableGridView.getChildCount() ;
			countSize = iconInfos.size() ;
		}
        // Example: with four children and a "more" item, count is 3 and the result is "a,b,c"; the
        // comma is left off after the last id.
        for (int i = 0;i < count; i++) {
        	 PropertyIconInfo iconInfo = (PropertyIconInfo) dragableGridView.getChildAt(i).getTag();
			if( i < count - 1 ){
        		ids.append(iconInfo.getIconId() + ",");
			} else{
				ids.append(iconInfo.getIconId());
			}
		} 
    }
	
	
	private void httpForBannerAndApplication() {
		// The two requests are independent: only the icon callbacks end the loading or refresh
		// state, while the banner callbacks just toggle the banner.
		controller.getListIcons(this, 2); 
    	CommonRequest.getCommonBanner(getActivity(), "-1", this);
	}


	private void setGridViewHeight(int size) { 
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dragableGridView.getLayoutParams();
		// Rows are size divided by three, rounded up; zero items give zero rows and a zero height.
		int count = 1;
		if (size % 3 > 0) { 
			count = size / 3 + 1;
		}
		else if(size % 3 == 0){
			count = size / 3 ;
		}
		// Example: 7 icons on a 1080 px screen give 3 rows of (360 − 80) px, so 840 px.
		layoutParams.height = (CommonDeviceUtil.getScreenWidth() / 3 - 80) * count ;
		dragableGridView.setLayoutParams(layoutParams); 
	}

	@Override
	public void onGetApplicationSuccess(List<PropertyIconInfo> iconInfos, boolean isMoreIconHasRed, boolean isHasMore) {
		// A null list becomes an empty one; a non-null list is kept as given, so the "more" item
		// is added to the caller's own list.
		this.iconInfos = iconInfos;
		if (iconInfos == null) {
			this.iconInfos = new ArrayList<PropertyIconInfo>();
		}
		if (isHasMore) {
			PropertyIconInfo moreIconInfo = new PropertyIconInfo();
			// The synthetic entry has no icon id; its link opens the full application list, and it
			// is given a red point when the server marks one.
			moreIconInfo.setLinkUrl(BeanKaolaTag.MORE_APPLICATION);
			moreIconInfo.setName("更多");
			if (isMoreIconHasRed) {
				moreIconInfo.setIsRedPoint("1");
			}
			this.iconInfos.add(moreIconInfo);
			isHasMoreIcon = true;
		} else {
			isHasMoreIcon = false;
		}
		// The height is set from the list size, including any "more" item, before the adapter is
		// refreshed.
		setGridViewHeight(this.iconInfos.size()); 
		adapter.refresh(this.iconInfos);
		pulltorefreshscrollview.onRefreshComplete();
		showContent();
	}

	@Override
	public void onGetApplicationFailure() {
		pulltorefreshscrollview.onRefreshComplete();
		// A failure of the icon request alone switches to the error view; a banner failure only
		// hides the banner.
		showError("网络打瞌睡了，稍后再试");
	}

	@Override
	public void onGetBannerSuccess(List<ActivityBean> data) {
		// An empty or null banner list hides the whole container and leaves the old bannerDatas in
		// place.
		if (data == null) {
			topBannerContainer.setVisibility(View.GONE);
		} else if (data.size() <= 0) {
			topBannerContainer.setVisibility(View.GONE);
		} else {
			topBannerContainer.setVisibility(View.VISIBLE);
			bannerDatas.clear();
			bannerDatas.addAll(data); 
			initViewPagerAdapter();
		}
	}

	@Override
	public void onGetBannerFailure() {
		topBannerContainer.setVisibility(View.GONE);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen closes any open delete overlay so the grid is not left in delete
		// mode.
		if (dragableGridView.isShowingDelView) {
			dragableGridView.hideDelView();
		} 
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (dragableGridView.isShowingDelView) {
			dragableGridView.hideDelView();
		}
		// Returning false lets the pager still handle the touch after the overlay is hidden.
		return false; 
	}
	
	@Override
	public void onReload() { 
		httpForBannerAndApplication();
	 }

	@Override
	protected void initView(View view) {
		// Views must be bound before initBar and disPoseDragableGridView, which use them.
		pulltorefreshscrollview = (PullToRefreshVelocityScrollView) view.findViewById(R.id.pulltorefreshscrollview);
		scrollview = pulltorefreshscrollview.getRefreshableView();
		topBannerContainer = (FrameLayout) view.findViewById(R.id.top_banner_container);
		viewPager = (CustomViewPager) view.findViewById(R.id.viewpager);
		indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		dragableGridView = (DraggableGridViewPager) view.findViewById(R.id.draggable_gridview);
		
		initBar();
        disPoseDragableGridView();
        showLoading();
        httpForBannerAndApplication();
	}
	  
	  private void initBar() {
		// 头 toolbar
			mAsToolbar = new AsToolbar(getActivity());
			mAsToolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			mAsToolbar.setTitle(UserCache.getUser().getVillageName());
			mAsToolbar.setBackgroundResource(R.drawable.common_toolbar_bg);
			mAsToolbar.paddingStatusBar();
			mAsToolbar.visibilityLine();
			addHeadView(mAsToolbar); 
			// 物业消息中心 
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.ab_message_item, null);
	        // The message item is fixed at 48 dp square, converted to pixels for this screen.
	        view.setLayoutParams(new LinearLayout.LayoutParams(CommonDeviceUtil.dip2px(48f), CommonDeviceUtil.dip2px(48f)));
			topIcon = (ImageButton) view.findViewById(R.id.messagetf);
			topIconMsg = (ImageView) view.findViewById(R.id.msgnum_view); 
			topIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) { 
					// The handler runs only after checkAccessPermission calls back, and the
					// notification screen opens only for coStatus "0".
					UserHelper.checkAccessPermission((BaseActivity)getActivity(), new ResultCallListener() {
						
						@Override
						public <T> void onResult(T... arg) {
							MobclickAgent.onEvent(getActivity(), MainUmengEvent.click_information);
							if("0".equals(UserCache.getUser().getCoStatus())){
								MobclickAgent.onEvent(getActivity(), PropertyUmeng.click_news_parknews);
								startActivity(new Intent(getActivity(), PropertyNotificationAct.class));
							}
						}
					});
					
				}
			});
			// Index 0 puts the message button first among the toolbar's right-side views.
			mAsToolbar.getToolbarRightLin().addView(view, 0);
		
			mAsToolbar.getToolbarTitle().setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(),LocationAreaActivity.class));
				}
			});
	}

	@Override
	protected void initData() {
		setGridViewListener();
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_property;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child activity finishing with RESULT_OK hides the red dot; the request code is not
		// checked.
		if(resultCode==Activity.RESULT_OK) {
			refreshPropertyNotificationRedTag(false);
		}
	}

	@Override
	public void onDraggingHasBeenEdge(final boolean isEdgeBottom, float viewAddTopHeight, float currentXy) {
		// Ignored while an earlier auto-scroll is still running, so repeated edge events do not
		// pile up.
		if (!scrollview.isFinished()) {
			return;
		}
		final int scrollY = scrollview.getScrollY();
		int height = scrollview.getHeight();
		int scrollViewMeasuredHeight = scrollview.getChildAt(0).getMeasuredHeight();
		// Nothing to do when the drag points at the top and the view is already at the top, or at
		// the bottom and it is already at the bottom.
		if ((scrollY == 0 && !isEdgeBottom) || scrollY + height == scrollViewMeasuredHeight && isEdgeBottom) {
			return;
		}
		final int distance = scrollViewMeasuredHeight - (scrollY + height);
		// Five per pixel to travel. Example: content 2000, view 1200, scrollY 300 gives a downward
		// distance of 500 and a duration of 2500, or an upward scroll of −300 with a duration of
		// 1500.
		final int duration =  (isEdgeBottom? distance: scrollY) * 5;
		// Posting runs the scroll on the view's message queue after the current drag event has
		// been handled.
		scrollview.post(new Runnable() { 
			@Override
			public void run() {
				scrollview.startScroll(scrollview.getScrollX(), scrollY, 0, isEdgeBottom?distance:-scrollY, duration);
			}
		});
	}

	@Override
	public void forceFinished() {
		// Stops any auto-scroll started by onDraggingHasBeenEdge.
		scrollview.forceFinished();
	}
}
