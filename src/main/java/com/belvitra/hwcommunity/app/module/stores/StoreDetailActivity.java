/*
 * Shows one store's detail screen: a list whose header is a StoreDetailTopView and whose rows come
 * from a StoreDynamicAdapter wrapped in a StoreDynamicEndlessAdapter, loaded for the store id
 * passed in the launching intent. The adapter calls back into initHeaderView with the fetched
 * store data. That fills the header, and through claimStore it decides whether a "more" menu item
 * offering the claim action appears. Picking that action opens ShopEditActivity for a result, and
 * any result with that request code reloads the page. A scroll listener shows a back-to-top button
 * while the first visible row moves forward and hides it when it moves back.
 */
package com.belvitra.hwcommunity.app.module.stores;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.common.utils.ApplicationUtils;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.ShopEditActivity;
import com.belvitra.hwcommunity.app.module.stores.adapter.StoreDynamicAdapter;
import com.belvitra.hwcommunity.app.module.stores.adapter.StoreDynamicEndlessAdapter;
import com.belvitra.hwcommunity.app.reqdatamode.StoreDetailObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.umeng.analytics.MobclickAgent;

public class StoreDetailActivity extends BaseActionBarActivity implements StoreDynamicAdapter.IStoreDynamicAdapetrAction{
	private final static String TAG = "StoreDetailActivity";
	/**
	 * Set only by claimStore: true when the store has no resident id and the current user has no
	 * shop id; it decides whether the menu item exists and is passed on to ShopEditActivity.
	 */
	boolean isStoreHaveClaim = false;
	private ListView endlessListview;
	private StoreDetailTopView storeDetailTopView;
	private String storeId;
	private View topBtn;
	boolean mIsUp = true;
	/**
	 * First visible position seen by the previous onScroll call, compared against the current one
	 * to tell scroll direction.
	 */
	private int mLastFirstVisibleItem = 0;
	private StoreDynamicAdapter dynamicAdapter;
	/**
	 * Null until the adapter first calls initHeaderView; read when the claim button is tapped.
	 */
	private StoreDetailObj.StoreDetailData storeInfoData;
	private PopupWindow mUndoPopup;
	boolean isShowRefresh = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_detail);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("商店详情");
		// Must be read before initView, because the dynamic adapter is built with this id.
		storeId = getIntent().getStringExtra("storeId");
		iniView();
		initView();
	}

	@Override
	public void reload() {
		// Shows the loading state and restarts paging from the adapter before the base class
		// reload runs.
		showLoadingView();
		dynamicAdapter.reloadPage();
		super.reload();
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // This item is built only for a claimable store; claimStore calls invalidateMyOptionsMenu
        // so the menu is rebuilt once the data arrives, and the action view's morebtn routes taps
        // to onClick.
        if(isStoreHaveClaim){
			MenuItem mItemtag = menu.add(0, 1, 0, "更多");
			MenuItemCompat.setActionView(mItemtag, R.layout.ab_more_item);
			mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			final View morebtn = mItemtag.getActionView().findViewById(R.id.morebtn);
			morebtn.setOnClickListener(this);
		}
        return true;
    }
	

	private void showMenuPopup(View v){
		int eightDp = getResources().getDimensionPixelOffset(R.dimen.eight_dp);
		View popview = View.inflate(this, R.layout.menu_store, null);
		View rlbutton = popview.findViewById(R.id.rlbutton);
		rlbutton.setOnClickListener(this);
		// Width is 23 eight-dp units (with eight_dp at 16px, 368px), shown one unit above the
		// anchor's bottom; a background drawable is set so that outside-touch dismissal takes
		// effect.
		mUndoPopup = new PopupWindow(popview, eightDp*23, ViewGroup.LayoutParams.WRAP_CONTENT);
		mUndoPopup.setFocusable(true);
		mUndoPopup.setOutsideTouchable(true);
		mUndoPopup.setBackgroundDrawable(new BitmapDrawable());
		mUndoPopup.showAsDropDown(v, 0, -eightDp);
	}

	/**
	 * A user who already has a shop id never gets the claim item, whatever is passed: an empty
	 * resident id gives true, but a non-empty user shop id forces it back to false.
	 */
	public void claimStore(Boolean isStoreHaveClaim){
		this.isStoreHaveClaim = isStoreHaveClaim;
		if (!CommonCheckUtil.isEmpty(UserCache.getUser().getShopId())) {
			this.isStoreHaveClaim=false;
		}
		invalidateMyOptionsMenu();
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return false;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

	private void initView() {
		endlessListview = (ListView) findViewById(R.id.root_endlesslist);
		storeDetailTopView = new StoreDetailTopView(this); // 设置头部视图
		topBtn = findViewById(R.id.totop_btn);
		topBtn.setOnClickListener(this);
		topBtn.setVisibility(View.GONE);
		// The header is added before setAdapter, as ListView requires on older platforms.
		endlessListview.addHeaderView(storeDetailTopView);
		dynamicAdapter = new StoreDynamicAdapter(this,storeId);
		StoreDynamicEndlessAdapter endlessAdapter = new StoreDynamicEndlessAdapter(this, dynamicAdapter);
		// Links both ways: the dynamic adapter drives the endless wrapper and reports back to this
		// activity through initHeaderView and reqEnd.
		dynamicAdapter.setEndLessListener(endlessAdapter);
		dynamicAdapter.setAAdapterAction(this);
		endlessListview.setAdapter(endlessAdapter);
		endlessListview.setClickable(true);
		endlessListview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				final int currentFirstVisibleItem = endlessListview.getFirstVisiblePosition();
				// A larger first position means the list moved forward, so the button slides in; a
				// smaller one hides it; equal positions change nothing.
				if (currentFirstVisibleItem > mLastFirstVisibleItem) {
					mIsUp = true;
					LogUtil.d(TAG, "向上滚动了");
					if (topBtn.getVisibility() != View.VISIBLE) {
						topBtn.setVisibility(View.VISIBLE);
						TranslateAnimation mAnimation = new TranslateAnimation(0.0F, 0.0F, 1.0F, 0.0F);
						mAnimation.setDuration(200L);
						Animation amAnimation = AnimationUtils.loadAnimation(StoreDetailActivity.this, R.anim.translate_activity_in);
						topBtn.startAnimation(amAnimation);
					}
				} else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
					mIsUp = false;
					// 按钮隐藏
					if (topBtn.getVisibility() == View.VISIBLE) {
						topBtn.setVisibility(View.GONE);
						Animation amAnimation = AnimationUtils
								.loadAnimation(StoreDetailActivity.this,
										R.anim.translate_activity_out_anti);
						topBtn.startAnimation(amAnimation);
					}
					LogUtil.d(TAG, "向下滚动了");
				}
				// Remembered for the next onScroll call.
				mLastFirstVisibleItem = currentFirstVisibleItem;
			}
		});
		showLoadingView();
		dynamicAdapter.reloadPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.morebtn:
			showMenuPopup(v);
			break;
		case R.id.totop_btn:
			// Position 0 is the header, so this jumps to the very top.
			endlessListview.setSelection(0);
            topBtn.setVisibility(View.GONE);
            break;
		case R.id.rlbutton:
			if(mUndoPopup!=null){
				mUndoPopup.dismiss();
			}
			MobclickAgent.onEvent(this, "click_claim_shop ");
			Intent mIntent = new Intent(this, ShopEditActivity.class);
			// The popup is reachable only from the menu item, which exists only after
			// initHeaderView has set storeInfoData.
			mIntent.putExtra("residentId", storeInfoData.getResidentId());
			mIntent.putExtra("isStoreHaveClaim", isStoreHaveClaim);
			mIntent.putExtra("storeId", storeId);
			// Request code 101 is the one onActivityResult checks to trigger a reload.
			startActivityForResult(mIntent, 101);
			break;
		default:
			break;
		}
		// The base class still sees every click after the cases above.
		super.onClick(v);
	}


	@Override
	public void initHeaderView(StoreDetailObj.StoreDetailData storeInfoData, Boolean isShowDynamicTop) {
		storeDetailTopView.initView(storeInfoData);
		this.storeInfoData = storeInfoData;
		storeDetailTopView.setShowDynamicTopView(isShowDynamicTop);
		// An empty resident id marks the store as unclaimed.
		claimStore(TextUtils.isEmpty(storeInfoData.getResidentId()));
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Reloads for this request whatever the result code, so any edit made is shown.
		if(arg0==101){
			reload();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Set by StoreDetailTopView after a recorded call; cleared here so the notification is
		// shown once.
		if(MyApplication.showDialNotification){
			ApplicationUtils.showDialCountNotification(this);
			MyApplication.showDialNotification = false;
		}
	}


	@Override
	public void reqEnd(boolean isSuccess) {
		
	}
	
	void isShowRefresh(boolean isShow) {
		isShowRefresh = isShow;
		invalidateMyOptionsMenu();
	}
}
