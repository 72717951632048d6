/*
 * Shows the settings screen: each row opens another activity, clears the cache after confirmation,
 * or runs a manual update check. The cache-size label is filled in asynchronously through
 * cacheCountHandler, both at start and after clearing. The update label is set once from
 * MyApplication.hasUpdateFlag when the view is built.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.UIHepler;
import com.belvitra.hwcommunity.app.common.util.CommonDeviceUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

/**
 * 设置界面
 */
public class SystemSettingActivity extends BaseActionBarActivity implements View.OnClickListener {
	private RelativeLayout message_alert, clear_cache, version,
			user_protocol, privacy, about_me;
	/**
	 * Set to this activity and used for the intents, dialogs and helper calls below.
	 */
	private Context mContext;
	private TextView tv_cache,tv_version,tv_version_update;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_system_setting);
		setTitle("系统设置");
		initView();
		// Must run after initView, because the rows are looked up there and would still be null
		// before.
		setListener();
	}

	private void setListener() {
		version.setOnClickListener(this);
		message_alert.setOnClickListener(this);
		clear_cache.setOnClickListener(this);
		user_protocol.setOnClickListener(this);
		privacy.setOnClickListener(this);
		about_me.setOnClickListener(this);

	}

	private void initView() {
		message_alert = (RelativeLayout) findViewById(R.id.message_alert);
		clear_cache = (RelativeLayout) findViewById(R.id.clear_cache);
		version = (RelativeLayout) findViewById(R.id.version);
		user_protocol = (RelativeLayout) findViewById(R.id.user_protocol);
		privacy = (RelativeLayout) findViewById(R.id.privacy);
		about_me = (RelativeLayout) findViewById(R.id.about_me);
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version.setText("当前版本  "+CommonDeviceUtil.getVersionName());
		tv_cache = (TextView) findViewById(R.id.tv_cache);
		tv_version_update = (TextView) findViewById(R.id.tv_version_update);
		
		// The label is set only here, so a manual update check does not change it.
		if(MyApplication.hasUpdateFlag){
			tv_version_update.setText("有新版本,点击更新");
			tv_version_update.setTextColor(getResources().getColor(R.color.btn_orange_color_normal));
		}else{
			tv_version_update.setText("已是最新版本");
			tv_version_update.setTextColor(getResources().getColor(R.color.gray));
		}
		
		// The cache size comes back later as a String in a message to cacheCountHandler.
		UIHepler.setCacheCount(mContext, cacheCountHandler);

	}
	
	/**
	 * Created while the activity is being constructed on the main thread, so handleMessage runs
	 * there and may set the TextView. msg.obj must be a String.
	 */
	Handler cacheCountHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String cahceCountStr = (String) msg.obj;
			tv_cache.setText(cahceCountStr);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_alert:
			/** UMeng监控: 消息提示 */
			MobclickAgent.onEvent(this, "click_notification");
			startActivity(new Intent(mContext, NotificationActivity.class));
			break;
		case R.id.clear_cache:
			/** UMeng监控: 清楚缓存 */
			MobclickAgent.onEvent(this, "click_clear_cache");
			showClearCacheAler();
			break;
		case R.id.version:
			MobclickAgent.onEvent(this, "click_check_");
			// Resets the update settings, then forces an immediate check; the result arrives in
			// the listener set below.
			UmengUpdateAgent.setDefault();
			UmengUpdateAgent.setUpdateCheckConfig(false);
			UmengUpdateAgent.forceUpdate(mContext);
			final Dialog dialog = DialogManager.showLoadingDialog(mContext, "正在检测...", false);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
					// The progress dialog closes for every status, but only an available update or
					// a timeout gives the user feedback.
					dialog.dismiss();
					switch (updateStatus) {
					case UpdateStatus.Yes:
						// 有更新
						UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
						break;
					case UpdateStatus.Timeout:
						CommonToastUtil.showShort("检测新版超时!");
						break;
					}
				}
			});
			break;
		case R.id.user_protocol:
			/** UMeng监控: 用户协议 */
			MobclickAgent.onEvent(this, "click_useragreement");
			startActivity(new Intent(mContext, ProtocolActivity.class));
			break;
		case R.id.privacy:
			/**UMeng监控: 隐私权条约 */
			MobclickAgent.onEvent(this, "click_privacy_policy");
			startActivity(new Intent(mContext, PrivacyProtocolActivity.class));
			break;
		case R.id.about_me:
			startActivity(new Intent(mContext, AboutMeActivity.class));
			break;
		}

	}
	

	private void showClearCacheAler() {
		DialogManager.showSimpleDialog(SystemSettingActivity.this,
				"清除缓存", "确定要清除缓存的数据和图片？", "确认", "取消", new ISimpleDialogListener() {
					@Override
					public void onPositiveButtonClicked(int requestCode) {
						// Clears first and then recounts, so the label shows the size left after
						// clearing.
						UIHepler.clearCache(mContext);
						UIHepler.setCacheCount(mContext, cacheCountHandler);
					}

					@Override
					public void onNegativeButtonClicked(int requestCode) {
					}

					@Override
					public void onNeutralButtonClicked(int requestCode) {
					}
				}, false);

	}

}
