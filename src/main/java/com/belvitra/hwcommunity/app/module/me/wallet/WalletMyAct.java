/*
 * Shows a wallet amount passed in by the caller and one button that either launches an installed
 * app or opens a download page. During creation, openAppQiangqianbao scans the device's launcher
 * activities for a package name containing "com.belvitra.app". It records the first match in pkg
 * and name and sets isStart. Both the button label and its click action follow isStart.
 */
package com.belvitra.hwcommunity.app.module.me.wallet;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.widget.AsToolbar;
import com.belvitra.hwcommunity.app.module.me.MeUmeng;
import com.belvitra.hwcommunity.app.module.servicecircle.WebActivity;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.List;

/**
 * 我的钱包：进入或下载抢钱宝
 * 
 */
public class WalletMyAct extends BaseActivity {
	private TextView moneyall;
	private Button mMain_btn;
	/**
	 * Set only by openAppQiangqianbao. When it is true, pkg and name identify the launcher
	 * activity to start.
	 */
	private boolean isStart = false;
	private List<ResolveInfo> mAllApps;
	private String pkg ;
	private String name ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_main);
		// The loading state covers the screen until the app scan finishes and calls showContent.
		showLoading();
		initView();
		openAppQiangqianbao();
	}
	
	@Override
	protected void initToolbar() {
		hideToolBar();
	}

	private void initView() {
		mToolbar = (AsToolbar) findViewById(R.id.activity_wallet_main_toolbar);
		mToolbar.setBackgroundResource(android.R.color.transparent);
		mToolbar.getToolbarTitle().setText("我的钱包");
		mToolbar.getToolbarTitle().setTextColor(CommonResourceUtil.getColor(android.R.color.white));
		mToolbar.paddingStatusBar();
		initNavigationIcon(mToolbar);
		mArrow.setImageResource(R.drawable.navibar_return_white);
		
		moneyall = (TextView) findViewById(R.id.moneyall);
		// The text comes straight from the "moneyValue" extra; getStringExtra returns null if the
		// caller left it out.
		moneyall.setText(getIntent().getStringExtra("moneyValue"));
		mMain_btn = (Button) findViewById(R.id.activity_wallet_main_btn);
		mMain_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(WalletMyAct.this, MeUmeng.click_downloadrobmoney);
				if(isStart){
					// Starts the matched launcher activity by explicit component.
					// FLAG_ACTIVITY_NEW_TASK opens it in its own task.
					ComponentName componet = new ComponentName(pkg, name);
					Intent intent = new Intent();
					intent.setComponent(componet);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}else{
					// Without a match, an in-app web page titled for downloading is opened with a
					// fixed address.
					startActivity(new Intent(WalletMyAct.this, WebActivity.class).putExtra("name", "下载抢钱宝").putExtra("url", "http://app.qq.com/#id=detail&appid=100819286"));
				}
			}
		});
	}
	
	@Override
	public void onReload() {
	}
	
	public void openAppQiangqianbao(){
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mAllApps = getPackageManager().queryIntentActivities(mainIntent, 0);
		// Sorting by display label fixes the scan order, so when several packages match, the first
		// one by label wins.
		Collections.sort(mAllApps, new ResolveInfo.DisplayNameComparator(getPackageManager()));
		for (ResolveInfo res : mAllApps) {
			pkg = res.activityInfo.packageName;
			name = res.activityInfo.name;
			// This is a substring match, so any package name containing "com.belvitra.app" counts. If
			// nothing matches, pkg and name hold the last app scanned, but isStart stays false and
			// they are never used.
			if (pkg.contains("com.belvitra.app")) {
				isStart = true;
				break;
			}
		}
		if(isStart){
			mMain_btn.setText("进入抢钱宝");
		}else{
			mMain_btn.setText("下载抢钱宝");
		}
		showContent();
	}
}
