/*
 * Shows the signed-in user's profile tab, or a login prompt for guests. The view is rebuilt from
 * the cached user on every onResume and after any activity result of RESULT_OK. initView sizes the
 * top banner, moves the settings button below the status bar on Lollipop and later, and makes this
 * fragment the click listener for the tappable views. onClick opens the settings, profile editor
 * or login screens. The theme, event, order and wallet entries open only when
 * UserHelper.checkAccessPermission returns false. The avatar image view's tag remembers the last
 * loaded URL, so the picture is reloaded only when the cached avatar URL changes.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.widget.image.CircleImageView;
import com.belvitra.hwcommunity.app.module.event.ui.MyEventListAct;
import com.belvitra.hwcommunity.app.module.login_register.login.LoginManagerAct;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.me.edit.EditorHomePageActivity;
import com.belvitra.hwcommunity.app.module.me.indent.IndentManagerAct;
import com.belvitra.hwcommunity.app.module.me.indent.IndentUment;
import com.belvitra.hwcommunity.app.module.me.setting.SystemSettingActivity;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletIndexAct;
import com.belvitra.hwcommunity.app.module.neighborcircle.theme.UserThemeActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.constants.LoginTypeConstants;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

public class MeFragment extends BaseFragment implements View.OnClickListener {
	//变量
	public static int sEditInfo=1019;
	//店铺、昵称修改后置为true(本页每次onResume都从UserCache重新显示)
	public static boolean isOnRefreshMeFramentUserName=false;
	//控件
	private ImageView mMe_frag_topImg;
	private RelativeLayout mMe_frag_head_y;
	private CircleImageView mMe_frag_headImg;
	private TextView mMe_frag_headName;
	private RelativeLayout mMe_frag_setting;
	private View me_frag_setting_bg;
	private LinearLayout mMe_frag_head_n;
	private TextView mMe_frag_theme;
	private TextView mMe_frag_order;
	private TextView mMe_frag_money;
	private TextView me_frag_vipTv;
	private RelativeLayout mMe_frag_event;
	private TextView mMe_frag_eventRemind;
	private TextView mMe_frag_address;
	public MeFragment() {
	}
	public static MeFragment newInstance(int position) {
		return new MeFragment();
	}
	/**
	 * Re-reading the user here lets edits made on other screens, such as a new nickname or avatar,
	 * appear as soon as this tab is shown again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initData();
	}
	@Override
	protected int getContentView() {
		return R.layout.fragment_me;
	}
	
	@Override
	protected void initView(View v) {
		mMe_frag_topImg = (ImageView) v.findViewById(R.id.me_frag_topImg);
		mMe_frag_head_y = (RelativeLayout) v.findViewById(R.id.me_frag_head_y);
		mMe_frag_headImg = (CircleImageView) v.findViewById(R.id.me_frag_headImg);
		mMe_frag_headName = (TextView) v.findViewById(R.id.me_frag_headName);
		mMe_frag_setting = (RelativeLayout) v.findViewById(R.id.me_frag_setting);
		me_frag_setting_bg=v.findViewById(R.id.me_frag_setting_bg);
		mMe_frag_head_n = (LinearLayout) v.findViewById(R.id.me_frag_head_n);
		mMe_frag_theme = (TextView) v.findViewById(R.id.me_frag_theme);
		mMe_frag_order = (TextView) v.findViewById(R.id.me_frag_order);
		mMe_frag_money = (TextView) v.findViewById(R.id.me_frag_money);
		mMe_frag_event = (RelativeLayout) v.findViewById(R.id.me_frag_event_rl);
		mMe_frag_eventRemind = (TextView) v.findViewById(R.id.me_frag_event_remind);
		mMe_frag_address = (TextView) v.findViewById(R.id.me_frag_address);
		me_frag_vipTv = (TextView) v.findViewById(R.id.me_frag_auth);
		// The banner keeps a 720:608 aspect ratio at full screen width. The multiplication happens
		// before the integer division, so a 1080 px screen gives 1080*608 = 656640, and 656640/720
		// = 912 px of height.
		RelativeLayout.LayoutParams fLayoutParams=new RelativeLayout.LayoutParams(CommonDeviceUtil.getScreenWidth(), CommonDeviceUtil.getScreenWidth()*608/720);
		mMe_frag_topImg.setLayoutParams(fLayoutParams);
		
		// On Lollipop and later the settings button gets a fixed 48dp square, right-aligned, with
		// a top margin equal to the status bar height so it is not covered.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(CommonDeviceUtil.dip2px(48), CommonDeviceUtil.dip2px(48));
			layoutParams.topMargin =CommonDeviceUtil.getStatusBarHeight();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mMe_frag_setting.setLayoutParams(layoutParams);
		}
		
		// The settings button background is the primary colour at 0.3 alpha, passed to
		// cornerDrawable with a corner value of 360.
		me_frag_setting_bg.setBackgroundDrawable(ViewUtil.cornerDrawable(ViewUtil.getColorWithAlpha(0.3f, CommonResourceUtil.getColor(R.color.primaryColor)),360));
		
		initListener();
	}
	private void initListener() {
		mMe_frag_setting.setOnClickListener(this);
		mMe_frag_head_y.setOnClickListener(this);
		mMe_frag_head_n.setOnClickListener(this);
		mMe_frag_theme.setOnClickListener(this);
		mMe_frag_order.setOnClickListener(this);
		mMe_frag_money.setOnClickListener(this);
		mMe_frag_event.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_frag_setting://点击系统管理
			MobclickAgent.onEvent(getActivity(), "click_system_management ");
			startActivity(new Intent(getActivity(), SystemSettingActivity.class));
			break;
		case R.id.me_frag_head_y://点击头像
		// The banner's listener is attached only in initHead and is cleared for guests in
		// initData, so this branch fires only for signed-in users.
		case R.id.me_frag_topImg:
			MobclickAgent.onEvent(getActivity(), "click_headportrait");
			startActivity(new Intent(getActivity(), EditorHomePageActivity.class));
			break;
		case R.id.me_frag_head_n:
			startActivity(new Intent(getActivity(), LoginManagerAct.class));
			// overridePendingTransition must follow startActivity to apply to that transition,
			// here a slide-up entry for the login screen.
			getActivity().overridePendingTransition(
					R.anim.push_up_in, R.anim.activity_close_enter_to_right);
			break;
		// Each guarded branch casts the host to MainActivity, so this fragment must live inside
		// MainActivity or the cast throws. A false result from checkAccessPermission is what lets
		// the tap go through.
		case R.id.me_frag_theme://进入主题列表
			// 如果是已登录得用户就跳转到主题首页
			if(!UserHelper.checkAccessPermission((MainActivity)getActivity()))
				startActivity(new Intent(getActivity(), UserThemeActivity.class).putExtra("userKey", UserCache.getUser().getUserid()));
			break;
		case R.id.me_frag_event_rl://跳转到我的活动
			if(!UserHelper.checkAccessPermission((MainActivity)getActivity())){
				startActivity(new Intent(getActivity(),MyEventListAct.class));
			}
			break;
		case R.id.me_frag_order://进入订单页面
			if(!UserHelper.checkAccessPermission((MainActivity)getActivity())){
				MobclickAgent.onEvent(getActivity(),IndentUment.click_filt_order);
				startActivity(new Intent(getActivity(), IndentManagerAct.class));
			}
			break;
		case R.id.me_frag_money://进入钱包页面
			if(!UserHelper.checkAccessPermission((MainActivity)getActivity())){
				MobclickAgent.onEvent(getActivity(),"click_mypocket");
				startActivity(new Intent(getActivity(), WalletIndexAct.class));
			}
			break;
		}
	}
	@Override
	protected void initData() {
		//判断登录类型是否是游客登录
		if(UserCache.getUser().getLoginType()==LoginTypeConstants.isGuestLogin){
			//设置游客状态
			mMe_frag_head_y.setVisibility(View.GONE);
			mMe_frag_head_n.setVisibility(View.VISIBLE);
			// Guests lose the banner click, so tapping it no longer opens the profile editor.
			// initHead re-attaches the listener once the user is no longer a guest.
			mMe_frag_topImg.setOnClickListener(null);
		}else {
			//设置非游客状态
			mMe_frag_head_y.setVisibility(View.VISIBLE);
			mMe_frag_head_n.setVisibility(View.GONE);
			initHead();
			// MainActivity.sEVENTREMIND is a shared static count. Any positive value shows "today
			// has an event", and zero or less clears the text so a reminder from an earlier resume
			// disappears.
			if (MainActivity.sEVENTREMIND>0) {
				mMe_frag_eventRemind.setText("今天有活动");
			}else {
				mMe_frag_eventRemind.setText("");
			}
		}
	}
	//设置头像以及名字
		private void initHead() {
			mMe_frag_address.setText(UserCache.getUser().getVillageName());
			if (UserCache.getUser().getIsAuth()) {
				me_frag_vipTv.setVisibility(View.VISIBLE);
			}else {
				me_frag_vipTv.setVisibility(View.GONE);
			}
			// The tag holds the URL loaded last time. A load happens when the tag is null, empty
			// or different from the cached URL. For example, a tag of "a.jpg" with a cache of
			// "a.jpg" skips the load, while a cache of "b.jpg" triggers it.
			if (mMe_frag_headImg.getTag() != null) {
				String imgUrl = (String) mMe_frag_headImg.getTag();
				if (!TextUtils.isEmpty(imgUrl)) {
					if (!imgUrl.equals(UserCache.getUser().getAvatarUrl())) {
						initImg();
					}
				} else {
					initImg();
				}
			} else {
				initImg();
			}
			// This is set on each signed-in refresh because guest mode cleared it.
			mMe_frag_topImg.setOnClickListener(this);
			mMe_frag_headName.setText(UserCache.getUser().getNickname());
			
		}
		//使用图片缓存加载器，填充图片
		private void initImg() {
			ImageDisplayer.load(mMe_frag_headImg, UserCache.getUser().getAvatarUrl(), R.drawable.unhide_head_icon);
			// Recording the URL after the load is what makes the comparison in initHead work on
			// the next resume.
			mMe_frag_headImg.setTag(UserCache.getUser().getAvatarUrl());
		}
		
	@Override
	public void onReload() {

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK triggers a refresh here; cancelled screens rely on the onResume refresh.
		if (resultCode == Activity.RESULT_OK) {
			initData();
		}

	}
}
