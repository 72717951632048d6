package com.belvitra.hwcommunity.app.module.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.widget.AsToolbar;
import com.belvitra.hwcommunity.app.common.widget.BadgeView;
import com.belvitra.hwcommunity.app.module.groupon.GrouponFrag;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.main.bean.MainUmengEvent;
import com.belvitra.hwcommunity.app.module.main.bean.NotificationTagResp;
import com.belvitra.hwcommunity.app.module.me.MeFragment;
import com.belvitra.hwcommunity.app.module.neighborcircle.NeighborMomentFragment;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.RedDotResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborMomentClient;
import com.belvitra.hwcommunity.app.module.property.ServiceFragment;
import com.belvitra.hwcommunity.app.module.property.propertyindex.http.HttpPropertyIndex;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingPerform;
import com.belvitra.hwcommunity.app.module.shopping.cache.ShoppingCache;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.LoginTypeConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.push.ALiPushHelper;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import org.apache.http.Header;

/**
 * Four-tab host. Tab fragments stay added and are switched with show and hide. Tabs 0 to 3 use
 * fragment tags "1" to "4".
 */
public class MainActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout activity_main_serviceRl;
	private RelativeLayout activity_main_grouponRl;
	private LinearLayout activity_main_neighborRl;
	private RelativeLayout activity_main_meRl;

	private ImageView activity_main_serviceImg;
	private ImageView activity_main_grouponImg;
	private ImageView activity_main_neighborImg;
	private ImageView activity_main_meImg;
	
	private TextView activity_main_serviceTv;
	private TextView activity_main_grouponTv;
	private TextView activity_main_neighborTv;
	private TextView activity_main_meTv;

	private Fragment lastFragment;
    /**
     * An intent with this action, delivered through onNewIntent, selects tab 1.
     */
    public static String groupTag="group";
	/**
	 * 邻里圈是否需要显示红点（不显示数量）
	 */
	public static boolean isShowRed=false;
	/**
	 * Unread count from the server. Any value above 0 wins over isShowRed when the badge is drawn.
	 */
	public static int sShowRed = 0;
	public static int sShowNotion = 0;
	public static int sEVENTREMIND = 0;
	/**
	 * While true, the next onResume fires all three reminder requests and clears the flag. Being
	 * static, it outlives this activity instance.
	 */
	public static boolean sREFRESHREMIND = true;
	
	private BadgeView redNumber;
	/**
	 * Time of the last reminder request batch. onResume and refresh both set it and it is shared
	 * across instances.
	 */
	private static long lastClick;
	private LinearLayout tabMenuLayout;
	private MainUmengEvent umengBean=new MainUmengEvent();
	boolean isShowNounceIconRedView=false;
	/**
	 * 两次刷新间隔
	 */
	private long intervalClick=10*1000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
		update();
		
	}

	@Override
	protected void initNavigationIcon(AsToolbar toolbar) {
		super.initNavigationIcon(toolbar);
	}
	
	@Override
	protected void initToolbar(){
	    hideToolBar();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the groupTag action changes the tab. Any other action is ignored.
		if(!CommonCheckUtil.isEmpty(intent.getAction())){
			if(groupTag.equals(intent.getAction())){
				switchFragment(1);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitle(UserCache.getUser().getVillageName());
		
		// This flag is consumed once: the menu is rebuilt and the flag is cleared until something
		// sets it again.
		if(MyApplication.isMainActMenuItemNeedFrefresh){
			invalidateMyOptionsMenu();
			MyApplication.isMainActMenuItemNeedFrefresh=false;
		}
		reFreshRed();
		if(ShoppingCache.isRefreshShopping){
			initShoppingNumber();
			ShoppingCache.isRefreshShopping=false;
		}
		if (sREFRESHREMIND) {
			sREFRESHREMIND = false;
			lastClick = System.currentTimeMillis();
			requestNeighorMomentRedDot();
			requestNeighorMomentRedDotCount();
			requestForNotification();
		}
		//初始化阿里推送account
		ALiPushHelper.initAccount();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		activity_main_serviceRl = (RelativeLayout) findViewById(R.id.activity_main_serviceRl);
		activity_main_grouponRl = (RelativeLayout) findViewById(R.id.activity_main_grouponRl);
		activity_main_neighborRl = (LinearLayout) findViewById(R.id.activity_main_neighborRl);
		activity_main_meRl = (RelativeLayout) findViewById(R.id.activity_main_meRl);
		
		activity_main_serviceImg = (ImageView) findViewById(R.id.activity_main_serviceImg);
		activity_main_grouponImg = (ImageView) findViewById(R.id.activity_main_grouponImg);
		activity_main_neighborImg = (ImageView) findViewById(R.id.activity_main_neighborImg);
		activity_main_meImg = (ImageView) findViewById(R.id.activity_main_meImg);
		
		activity_main_serviceTv = (TextView) findViewById(R.id.activity_main_serviceTv);
		activity_main_grouponTv = (TextView) findViewById(R.id.activity_main_grouponTv);
		activity_main_neighborTv = (TextView) findViewById(R.id.activity_main_neighborTv);
		activity_main_meTv = (TextView) findViewById(R.id.activity_main_meTv);
		
		tabMenuLayout=(LinearLayout) findViewById(R.id.tab_menu);
		
		activity_main_serviceRl.setOnClickListener(this);
		activity_main_grouponRl.setOnClickListener(this);
		activity_main_neighborRl.setOnClickListener(this);
		activity_main_meRl.setOnClickListener(this);
		mToolbar.getToolbarTitle().setOnClickListener(this);
		//初始化为首页切换
		switchFragment(0);
		// Tab 0 was already added above, so after a logout it stays added but hidden behind tab 3.
		if("logout".equals(getIntent().getAction())){
			try{
			switchFragment(3);
			}catch(Exception e){
				
				LogUtil.e("switch", e.getMessage());
			}
		}

		// The badge is created after switchFragment. The reFreshRed call made through refresh
		// finds redNumber null, and the null checks skip it.
		initBadge();
	}

	/**
	 * 初始化购物车数量
	 */
	private void initShoppingNumber(){
		// Guests never fetch the cart count. WeChat logins fetch it only when a mobile number is
		// bound.
		if(UserCache.getUser().getLoginType() != LoginTypeConstants.isGuestLogin) {
			if (UserCache.getUser().getLoginType() == LoginTypeConstants.isWeixinLogin) {
				if (UserCache.getUser().getIsBindMobile()) {
					ShoppingPerform.getShoppingNumber(getContext());
				}
			} else {
				ShoppingPerform.getShoppingNumber(getContext());
			}
		}
	}
	/**
	 * position must be 0 to 3, because currentFragment is used without a null check. Reminder
	 * refresh runs first, then every tab is reset before the chosen one is highlighted.
	 */
	private void switchFragment(int position){
		refresh();
		clearChioce();
		Fragment currentFragment = null;
		switch (position) {
		case 0:
			activity_main_serviceImg.setImageResource(R.drawable.tab_service_pressed);
			activity_main_serviceTv.setTextColor(getResources().getColor(R.color.common_green_main));
			currentFragment = generateFragmetWithTag("1", position);
			break;
		case 1:
			activity_main_grouponImg.setImageResource(R.drawable.tab_groupbuy_pressed);
			activity_main_grouponTv.setTextColor(getResources().getColor(R.color.common_green_main));
			currentFragment = generateFragmetWithTag("2", position);
			break;
		case 2:
			activity_main_neighborImg.setImageResource(R.drawable.tab_neighbors_pressed);
			activity_main_neighborTv.setTextColor(getResources().getColor(R.color.common_green_main));
			currentFragment = generateFragmetWithTag("3", position);
			break;
		case 3:
			activity_main_meImg.setImageResource(R.drawable.tab_me_pressed);
			activity_main_meTv.setTextColor(getResources().getColor(R.color.common_green_main));
			currentFragment = generateFragmetWithTag("4", position);
			break;
		default:
			break;
		}
		if(!currentFragment.isAdded()){
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// The tag is position + 1, matching what generateFragmetWithTag looks up. For example,
			// position 2 is stored as "3", so the next switch reuses it.
			transaction.add(R.id.content_frame, currentFragment, position+1+"");
			// State loss is accepted so the switch can also run after the state is saved, for
			// example from onNewIntent.
			transaction.commitAllowingStateLoss();
		}
		if(lastFragment!=null){
			// If lastFragment is the current one, the hide and then show commits leave it visible.
			getSupportFragmentManager().beginTransaction().hide(lastFragment).commitAllowingStateLoss();
		}
		getSupportFragmentManager().beginTransaction().show(currentFragment).commitAllowingStateLoss();
		lastFragment=currentFragment;
		
		if(currentFragment instanceof ServiceFragment){
			((ServiceFragment) currentFragment).setCurrentItem();
		}
	}
	
	public Fragment getCurrentFragment(){
		return lastFragment;
	}
	
	/**
	 * Returns the fragment already registered under tag unless it is detached. Otherwise it
	 * returns a new instance that the caller still has to add.
	 */
	private Fragment generateFragmetWithTag(String tag,int position){
		Fragment fragment=getSupportFragmentManager().findFragmentByTag(tag);
		if(fragment==null||fragment.isDetached()){
			switch (position) {
			case 0:
				fragment=ServiceFragment.newInstance();
				break;
			case 1:
				fragment=GrouponFrag.newInstance();
				break;
			case 2:
				fragment=NeighborMomentFragment.newInstance();
				break;
			case 3:
				fragment=MeFragment.newInstance(position);
				break;
			default:
				break;
			}
		}
		return fragment;
	}
	
	
	/**
	 * 检查是否有新版本
	 */
	private void update(){
		// Once an update has been found, later MainActivity creations in this process skip the
		// check. Status 0 shows the dialog, status 1 clears the flag, and other statuses change
		// nothing.
		if (!MyApplication.hasUpdateFlag) {
			UmengUpdateAgent.setDefault();
			UmengUpdateAgent.setUpdateCheckConfig(false);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(this);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

				@Override
				public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(MainActivity.this, updateInfo);
						MyApplication.hasUpdateFlag=true;
						break;
					case 1: // has no update
						MyApplication.hasUpdateFlag=false;
						break;
					default:
						break;
					}

				}
			});
		}
	}

	@Override
	public void onClick(View v) {
			switch(v.getId()){
			case R.id.activity_main_serviceRl:
				MobclickAgent.onEvent(this, umengBean.click_micro_shop);
				switchFragment(0);
				break;
			case R.id.activity_main_grouponRl:
				MobclickAgent.onEvent(this, umengBean.click_group_tab);
				switchFragment(1);
				break;
			case R.id.activity_main_neighborRl:
				MobclickAgent.onEvent(this, umengBean.click_neighborhoodcircle);
				switchFragment(2);
				// show() does not run the fragment's lifecycle onResume, so it is called directly
				// to reload the neighbor feed.
				if(getCurrentFragment() instanceof NeighborMomentFragment){
					((NeighborMomentFragment)getCurrentFragment()).onResume();
				}
				break;
			case R.id.activity_main_meRl:
				MobclickAgent.onEvent(this, umengBean.click_me);
				switchFragment(3);
				break;
			case R.id.toolbar_title:
				startActivity(new Intent(getContext(),LocationAreaActivity.class));
				break;
			default:
				break;
			}
	}
	/**
	 * Within intervalClick (10 s) of the last request, only the badge is redrawn from cached
	 * values. Otherwise the timer restarts and all three requests are sent. For example, with
	 * lastClick 1000 and now 8000 it redraws; at 12000 it requests. A clock earlier than lastClick
	 * also triggers the requests.
	 */
	private void refresh() {
		
		if(System.currentTimeMillis()>lastClick&&System.currentTimeMillis()-lastClick<=intervalClick){
			reFreshRed();
		}else {
			lastClick=System.currentTimeMillis();
			requestNeighorMomentRedDot();
			requestNeighorMomentRedDotCount();
			requestForNotification();
		}
	}

	/**
	 * Badge rules: a positive count shows the number in white. Otherwise isShowRed shows count 1
	 * in badgecolor and marks the neighbor fragment for refresh. Otherwise the badge is hidden.
	 */
	public void reFreshRed() {
		if (sShowRed > 0) {
			if (null != redNumber) {
				redNumber.setBadgeCount(sShowRed);
				redNumber.setTextColor(CommonResourceUtil
						.getColor(android.R.color.white));
				redNumber.setVisibility(View.VISIBLE);
			}
		}
		// 判断是否进行提醒但不显示数量
		else if (isShowRed) {
			if (null != redNumber) {
				redNumber.setBadgeCount(1);
				redNumber
						.setTextColor(CommonResourceUtil.getColor(R.color.badgecolor));
				redNumber.setVisibility(View.VISIBLE);
			}
			try {
				NeighborMomentFragment.isNeighborMomentFragmentNeedRefresh=true;
				if(lastFragment instanceof NeighborMomentFragment){
					((NeighborMomentFragment) lastFragment).onResume();
				}
			} catch (Exception e) {
				LogUtil.e(TAG, e.getMessage());
			}
			
		}
		else {
			if (null != redNumber) {
				redNumber.setVisibility(View.GONE);
			}
		}
	}
	public void requestNeighorMomentRedDot() {
		NeighborMomentClient.getRedDotResp(this,new JsonHttpResponseListener<RedDotResp>(
				RedDotResp.class) {

			@Override
			protected void onPreProcessSuccess(RedDotResp jsonObject) {
				if (jsonObject.getData() != null) {
					// isShowRed changes only when the response carries data, so a failed request
					// keeps the old value.
					isShowRed=jsonObject.getData().isResult();
					reFreshRed();
				}
			}
			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}
	
	/**
	 * 初始化红点提醒
	 */
	private void initBadge() {
		redNumber = new BadgeView(this);
		redNumber.setTargetView(activity_main_neighborImg);
		redNumber.setBadgePadding(4, 1, 4, 1);
		redNumber.setBadgeMargin(12, 4, 0, 0);
		redNumber.setTextSize(8);
		redNumber.setBackground(9, Color.parseColor("#FE2C53"));
		redNumber.setVisibility(View.GONE);
	}
	
	
	/**
	 * 底部tab恢复默认
	 */
	public void clearChioce(){
		activity_main_serviceImg.setImageResource(R.drawable.tab_service_normal);
		activity_main_grouponImg.setImageResource(R.drawable.tab_groupbuy_normal);
		activity_main_neighborImg.setImageResource(R.drawable.tab_neighbors_normal);
		activity_main_meImg.setImageResource(R.drawable.tab_me_normal);
		
		activity_main_serviceTv.setTextColor(getResources().getColor(R.color.common_text_black_2));
		activity_main_grouponTv.setTextColor(getResources().getColor(R.color.common_text_black_2));
		activity_main_neighborTv.setTextColor(getResources().getColor(R.color.common_text_black_2));
		activity_main_meTv.setTextColor(getResources().getColor(R.color.common_text_black_2));
	}
	/**
	 * 请求通知标签
	 */
	private void requestForNotification(){
		HttpPropertyIndex.requestForNotificationTag(this,new JsonHttpResponseListener<NotificationTagResp>(NotificationTagResp.class) {

			@Override
			protected void onPreProcessSuccess(NotificationTagResp jsonObject) {
				if(jsonObject.getData()!=null){
					sEVENTREMIND = jsonObject.getData().getMyTodayActivity();
					try{
						// The notice count comes as a string. Non-numeric text is logged and the
						// flag is left alone. This code only ever sets the flag to true.
						if(Integer.parseInt(jsonObject.getData().getWyNoticeCount())>0){
							ServiceFragment.isNeddShowNotificationRedTag=true;
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					
					if (lastFragment instanceof MeFragment) {
						((MeFragment) lastFragment).onResume();
					}
				}
			}

			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				
			}
		});
	}
	
	public void requestNeighorMomentRedDotCount() {
		NeighborMomentClient.getRedDotCountResp(this,new JsonHttpResponseListener<RespString>(
				RespString.class) {

			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				if (!CommonCheckUtil.isEmpty(jsonObject.getData()) ) {
					// Only the stored count and the neighbor header are updated here. The badge
					// itself changes on the next reFreshRed.
					sShowRed = Integer.parseInt(jsonObject.getData().toString());
					try{
					if(lastFragment instanceof NeighborMomentFragment){
						((NeighborMomentFragment) lastFragment).showHeadView();
					}
					}catch(Exception e){
						LogUtil.e(TAG, e.getMessage());
					}
				}
			}

			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}
	public void hideRedDotView() {
		redNumber.setVisibility(View.GONE);
	}
	private long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// A second back press within 2000 ms exits the app. Since exitTime starts at 0, the
			// first press always shows the toast. Returning true keeps the default back handling
			// from closing the activity.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				CommonToastUtil.show("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				AppManager am=AppManager.getInstance();
				am.AppExit(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onReload() {
		
	}
	
	/**
	 * Returns 0 until the tab bar has been laid out.
	 */
	public int getTabMenuHeight(){
		return tabMenuLayout.getHeight();
	}
	
}
