/*
 * Settings screen with five tappable rows, all routed to one onClick that switches on the view id.
 * Each row first logs a Umeng event through MobclickAgent. Four rows start activities: location
 * area, notification, feedback and about. The cache row asks for confirmation, clears the cache
 * and refreshes a size label through a Handler.
 */
package com.belvitra.hwcommunity.app.module.me.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.UIHepler;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 系统设置页面
 */
public class SystemSettingActivity extends BaseActivity implements View.OnClickListener
{
	
	private RelativeLayout mSystem_act_setting_ggxq;
	private RelativeLayout mSystem_act_setting_xxtx;
	private RelativeLayout mSystem_act_setting_qchc;
	private RelativeLayout mSystem_act_setting_jyfk;
	private RelativeLayout mSystem_act_setting_gysq;
	/**
	 * This label next to the cache row is only updated from cacheCountHandler.
	 */
	private TextView system_act_setting_qchcTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_act_setting);
		setTitle("系统设置");
		bindViews();
		setListener();
	}
	
	/**
	 * This must run after bindViews, because it calls setOnClickListener on fields that bindViews
	 * fills. In the reverse order they would still be null and throw NullPointerException.
	 */
	private void setListener()
	{
		mSystem_act_setting_ggxq.setOnClickListener(this);
		mSystem_act_setting_qchc.setOnClickListener(this);
		mSystem_act_setting_jyfk.setOnClickListener(this);
		mSystem_act_setting_xxtx.setOnClickListener(this);
		mSystem_act_setting_gysq.setOnClickListener(this);
	}

	private void bindViews()
	{
		mSystem_act_setting_ggxq = (RelativeLayout) findViewById(R.id.system_act_setting_ggxq);
		mSystem_act_setting_xxtx = (RelativeLayout) findViewById(R.id.system_act_setting_xxtx);
		mSystem_act_setting_qchc = (RelativeLayout) findViewById(R.id.system_act_setting_qchc);
		mSystem_act_setting_jyfk = (RelativeLayout) findViewById(R.id.system_act_setting_jyfk);
		mSystem_act_setting_gysq = (RelativeLayout) findViewById(R.id.system_act_setting_gysq);
		system_act_setting_qchcTv = (TextView) findViewById(R.id.system_act_setting_qchcTv);
	}
	
	@Override
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.system_act_setting_ggxq://更改小区
			MobclickAgent.onEvent(this, "click_change_location");
			Intent intent = new Intent();
			intent.setClass(SystemSettingActivity.this, LocationAreaActivity.class);
			// Tags the launch with fromActivity = "mainActivity". The receiving screen decides
			// what that value means.
			intent.putExtra("fromActivity", "mainActivity");
			startActivity(intent);
			break;
		case R.id.system_act_setting_xxtx://消息提醒
			MobclickAgent.onEvent(this, "click_notification");
			startActivity(new Intent(SystemSettingActivity.this,NotificationActivity.class));
			break;
		case R.id.system_act_setting_qchc://清除缓存
			MobclickAgent.onEvent(this, "click_clear_cache");
			showClearCacheAler();
			break;
		case R.id.system_act_setting_jyfk://建议反馈
			MobclickAgent.onEvent(this, "click_change_location");
			Intent intent2 = new Intent();
			intent2.setClass(SystemSettingActivity.this, FeedBackActivity.class);
			intent2.putExtra("fromActivity", "mainActivity");
			startActivity(intent2);
			break;
		case R.id.system_act_setting_gysq://关于考拉管家
			MobclickAgent.onEvent(this, "returnfrom_kaola");
			startActivity(new Intent(SystemSettingActivity.this,AboutMeActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * The Handler is created during activity construction on the main thread, so handleMessage
	 * runs there and may touch the TextView. It expects msg.obj to be a String, and any other type
	 * throws ClassCastException.
	 */
	Handler cacheCountHandler =  new Handler()
	{

		@Override
		public void handleMessage(Message msg) 
		{
			String cahceCountStr = (String) msg.obj;
			system_act_setting_qchcTv.setText(cahceCountStr);
		}
	};
	
	private void showClearCacheAler()
	{
			// The clearing work sits in onNegativeClick while onPositiveClick is empty. Which of
			// the 取消 and 确认 buttons maps to which callback is decided inside alert.
			alert("清除缓存","确定要清除缓存的数据和图片？", "取消", "确认", new IDialogListener() {
				
				@Override
				public void onPositiveClick() {
				}
				
				@Override
				public void onNegativeClick() {
					
					UIHepler.clearCache(SystemSettingActivity.this);

					// This runs after clearCache so the recount reflects the emptied cache.
					// cacheCountHandler expects the result as a String in msg.obj.
					UIHepler.setCacheCount(SystemSettingActivity.this, cacheCountHandler);
				}
			});
	}
	@Override
	public void onReload()
	{
		
	}

}
