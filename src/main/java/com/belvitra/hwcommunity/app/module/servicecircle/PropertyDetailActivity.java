/*
 * Shows the detail screen for one property, selected by the "tenementId" intent extra.
 * PropertDetailsAdapter loads the pages into an EndlessListview whose header is a
 * PropertyDetailsTopView, and it calls back through ActivityAdapetrAction to fill that header and
 * to report loading state. A scroll listener shows or hides the back-to-top button. Dialing picks
 * a number, asks for confirmation, starts the call, then posts BEFORE_DIAL. The result, delivered
 * through a Handler, sets MyApplication.showDialNotification, which onResume reads. The static
 * isNeedRefresh flag makes the next onResume reload, and setIsShowEdit adds or removes the edit
 * menu.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.melvefen.http.RequestParams;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.common.utils.ApplicationUtils;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.PropertDetailsAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.view.PropertyDetailsTopView;
import com.belvitra.hwcommunity.app.reqdatamode.BaseEntity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseResponseObj;
import com.belvitra.hwcommunity.app.reqdatamode.PropertyDetailsObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.AudioHelper;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

/**
 * 功能描述：服务圈-物业详情
 * 
 */

public class PropertyDetailActivity extends BaseActionBarActivity implements View.OnClickListener,
		PropertDetailsAdapter.ActivityAdapetrAction {

	private static final String TAG = "StoreDetailActivity";
	/**
	 * Assigned at the end of initView and never cleared here.
	 */
	public static PropertyDetailActivity instance = null;
	/**
	 * onResume reloads when this is true and then resets it; onCreate also resets it, so a fresh
	 * screen does not reload twice.
	 */
	public static boolean isNeedRefresh = false;
	private PropertyDetailsTopView propertyDetailsTopView;
	private String tenementId;
	private EndlessListview endlessListview;
	private PropertDetailsAdapter propertDetailsAdapter;
	private PopupWindow mUndoPopup;

	/**
	 * Read only in onCreateOptionsMenu; change it through setIsShowEdit so the menu is rebuilt.
	 */
	public boolean isSupportEdit = false;

	//悬浮button
	private ImageView totop_iv;
	boolean mIsScrollingUp;
	boolean mIsUp = true;//是否是向上滚动
	/**
	 * Position of the first visible row at the previous scroll event; onScroll compares against it
	 * to tell the scroll direction.
	 */
	int mLastFirstVisibleItem = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property_detail);
		setTitle("物业详情");
		
		tenementId = getIntent().getStringExtra("tenementId");
		// 初始化
		initView();
		isNeedRefresh = false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item uses a custom action view, so its clicks arrive through morebtn and this
		// activity's onClick, which opens the popup menu.
		if(isSupportEdit){
			MenuItem mItemtag = menu.add(0, 1, 0, "编辑资料");
            MenuItemCompat.setActionView(mItemtag, R.layout.ab_more_item);
            mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			View morebtn = mItemtag.getActionView().findViewById(R.id.morebtn);
	        morebtn.setOnClickListener(this);
		}
		return super.onCreateOptionsMenu(menu);
    }

	public void setIsShowEdit(boolean isSupportEdit){
		this.isSupportEdit = isSupportEdit;
		// Invalidating makes the system call onCreateOptionsMenu again, so the edit item appears
		// or disappears at once.
		supportInvalidateOptionsMenu();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The dial handler sets this flag after a successful pre-dial request, so the notification
		// shows once when the user returns from the call.
		if (MyApplication.showDialNotification) {
			ApplicationUtils.showDialCountNotification(this);
			MyApplication.showDialNotification = false;
		}
		if(isNeedRefresh){
			reload();
			isNeedRefresh = false;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stops any playing recording when the screen leaves the foreground.
		AudioHelper.newInstance(this).stopPlayRecordAudio(true);
	}
	
	private void initView(){
		super.iniView();

		propertDetailsAdapter = new PropertDetailsAdapter(this, tenementId);
		endlessListview = (EndlessListview) findViewById(R.id.root_endlesslist);
		propertyDetailsTopView = new PropertyDetailsTopView(this);
		totop_iv = (ImageView) findViewById(R.id.totop_iv);
		totop_iv.setOnClickListener(this);
		totop_iv.setVisibility(View.GONE);
		endlessListview.setAdapter(propertDetailsAdapter);
		propertDetailsAdapter.setAdapterAction(this);
		endlessListview.addHeaderView(propertyDetailsTopView);

		endlessListview.setLoadingListener(new EndlessListview.PullLoadingListViewListener() {
			@Override
			public void onLoading() {
				// Called when the list reaches its end; the adapter reports back through
				// loadingCompleted or allLoadingComplete.
				propertDetailsAdapter.loadPage();
			}

		});
		endlessListview.setClickable(true);
		endlessListview.setCustomOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Position 0 is the header view. For example, moving from 3 to 5 shows the button
				// with its enter animation, and moving from 5 to 2 hides it; an equal position
				// changes nothing.
				int currentFirstVisibleItem = endlessListview.getFirstVisiblePosition();
				if (currentFirstVisibleItem > mLastFirstVisibleItem) {
	                // 上滑
	                mIsUp=true;
	                LogUtil.d(TAG, "向上滚动了");
	                if(totop_iv.getVisibility() != View.VISIBLE){
	                	totop_iv.setVisibility(View.VISIBLE);
	                	Animation amAnimation = AnimationUtils.loadAnimation(PropertyDetailActivity.this,R.anim.translate_activity_in);
	                	totop_iv.startAnimation(amAnimation);
					}
	                
	            } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
	                // 下滑
	            	mIsUp=false;
	            	if(totop_iv.getVisibility() == View.VISIBLE){
	            		totop_iv.setVisibility(View.GONE);
	            		Animation amAnimation = AnimationUtils.loadAnimation(PropertyDetailActivity.this,R.anim.translate_activity_out_anti);
	            		totop_iv.startAnimation(amAnimation);
					}
	            	LogUtil.d(TAG, "向下滚动了");
	            }
	            // Updated on every event, so the direction always comes from the two most recent
	            // positions.
	            mLastFirstVisibleItem = currentFirstVisibleItem;
			}
		});
		instance = this;
	}
	

	@Override
	public void initHeaderView(final PropertyDetailsObj.PropertyDetailsBean propertyDetailsBean, boolean noDyncmic) {
		propertyDetailsTopView.initView(propertyDetailsBean, noDyncmic);
		propertyDetailsTopView.setOnPhoneDialClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(PropertyDetailActivity.this, "click_call_commerce ");
				RequestParams params = new RequestParams();
				params.put("key", UserCache.getUser().getKey());
				params.put("type", "1");
				String number = "";
				// With several numbers, the first one that passes isTelStyle is used; if none
				// passes, or there is only one, the first entry is used. For example, ["x",
				// "12345678"] dials the second entry if it passes the check.
				if(propertyDetailsBean.getTenementTel() != null && propertyDetailsBean.getTenementTel().size()>0){
					if(propertyDetailsBean.getTenementTel().size()>1){
						for (String numberTmp : propertyDetailsBean.getTenementTel()) {
							if(CommonCheckUtil.isTelStyle(numberTmp)){
								number = numberTmp;
								break;
							}
						}
						if(CommonCheckUtil.isEmpty(number)){
							number = propertyDetailsBean.getTenementTel().get(0);
						}
					}else{
						number = propertyDetailsBean.getTenementTel().get(0);
					}
					// phoneCalled is only sent when the property has at least one number.
					params.put("phoneCalled", number);
				}
				
				params.put("toId", propertyDetailsBean.getTenementId()+"");
				params.put("residentId", UserCache.getUser().getResidentid());
				if(propertyDetailsBean.getTenementTel() != null && propertyDetailsBean.getTenementTel().size()>0){
					final String dialNumber = number;
					FragmentActivity fragmentActivity = PropertyDetailActivity.this;
					// The confirmation appears only when the SIM check passes; otherwise the click
					// does nothing.
					if(CommonDeviceUtil.getSimState(fragmentActivity)){
						String s = "拨打物业电话"+dialNumber;
						final FragmentActivity activity = PropertyDetailActivity.this;
						DialogManager.showSimpleDialog(fragmentActivity, "提示", s, "确定", "取消", new ISimpleDialogListener() {
							@Override
							public void onPositiveButtonClicked(int requestCode) {
								// The call starts before BEFORE_DIAL is posted, so a failed
								// request does not stop the call.
								Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dialNumber));
								activity.startActivity(intent2);
								httpBeforeDial(params, new PropertyDetailDialCallbackHandler());
							}
							
							@Override
							public void onNeutralButtonClicked(int requestCode) {
								
							}
							
							@Override
							public void onNegativeButtonClicked(int requestCode) {
								
							}

						}, true);
					}
				}else{
					CommonToastUtil.showShort("这个物业还没有电话哦~");
				}
			}
		});
	}

	@Override
	public void loadingCompleted() {
		endlessListview.loadingCompleted();
	}

	@Override
	public void allLoadingComplete() {
		endlessListview.allLoadingComplete();
	}

	@Override
	public void resetAllLoadingComplete() {
		endlessListview.resetAllLoadingComplete();
	}

	@Override
	public void reload() {
		super.reload();
		endlessListview.resetAllLoadingComplete();
		propertDetailsAdapter.reload();
	}
	/**
	 * 打电话前的网络请求
	 */
	public void httpBeforeDial(RequestParams params, final Handler callbackHandler) {
		// The message is sent exactly once: immediately with what 0 when offline, or otherwise in
		// onFinish after onSuccess or onFailure has set what.
		final Message message = callbackHandler.obtainMessage();
		if (!CommonCheckUtil.isNetworkAvailable(this, false)) {
			message.what = 0;
			message.sendToTarget();
			return;
		}
		KaoLaHttpClient.post(this, AppConstant.BEFORE_DIAL, params, new HttpHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				BaseResponseObj<BaseEntity> baseResponseObj = CommonFastjsonUtil.jsonToObj(responseString,
						BaseResponseObj.class);
				// Any HTTP success sets what to 1 whatever the body holds; the handler never reads
				// obj.
				message.obj = baseResponseObj;
				message.what = 1;
			}
			
			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				CommonToastUtil.showError();
				message.what = 0;
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				message.sendToTarget();
			}
		});
	}
	
	/**
	 * 拨打物业电话返回
	 * */
	public class PropertyDetailDialCallbackHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A failed or offline request makes sure no dial notification shows on resume.
				MyApplication.showDialNotification = false;
				break;

			case 1:
				MyApplication.showDialNotification = true;
				// Raises the stored hint count by one, e.g. 2 becomes 3, and enables the
				// notification that onResume shows.
				int dialConutRecord = AppPref.getDialHintCount();
				AppPref.setDialHintCount(dialConutRecord + 1);
				break;

			default:
				break;
			}
		}
	}
	
	private void showMenuPopup(View v) {
		// The popup is 23 eight_dp units wide, e.g. 8 px gives 184 px, and is lifted by one unit
		// so it overlaps its anchor.
		int eightDp = getResources().getDimensionPixelOffset(R.dimen.eight_dp);
		View popview = View.inflate(this, R.layout.menu_store, null);
		Button rlbutton = (Button) popview.findViewById(R.id.rlbutton);
		rlbutton.setText("编辑资料");
		rlbutton.setOnClickListener(this);
		mUndoPopup = new PopupWindow(popview, eightDp * 23, ViewGroup.LayoutParams.WRAP_CONTENT);
		mUndoPopup.setFocusable(true);
		mUndoPopup.setOutsideTouchable(true);
		// With focusable and outside-touchable set, a background drawable lets touches outside and
		// the back key dismiss the popup.
		mUndoPopup.setBackgroundDrawable(new BitmapDrawable());
		mUndoPopup.showAsDropDown(v, 0, -eightDp);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.morebtn:
			MobclickAgent.onEvent(this, "click_more");
			showMenuPopup(v);
			break;
		case R.id.totop_iv:
			// The smooth scroll and the immediate selection both target the top row, and the
			// button is hidden without an animation.
			endlessListview.smoothScrollToPosition(0);
			endlessListview.setSelection(0);
			totop_iv.setVisibility(View.GONE);
			break;
		case R.id.rlbutton:
			MobclickAgent.onEvent(this, "click_change_property");
			// The edit button exists only inside the popup, so dismissing it before opening the
			// form keeps it from lingering.
			if (mUndoPopup != null) {
				mUndoPopup.dismiss();
			}
			intent = new Intent(this, FillInPropertyProfileActivity.class);
			// FillInPropertyProfileActivity receives "mark" set to "1".
			intent.putExtra("mark", "1");
			startActivity(intent);
			break;
		}
	}
}
