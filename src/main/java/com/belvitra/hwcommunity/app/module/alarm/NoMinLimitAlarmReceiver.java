/*
 * Handles the broadcasts that NoMinLimitAlarm schedules. It reads the minute count, product id and
 * hint kind, then posts a notification. It then drops the product's stored alarm index and asks
 * any open list or detail screen to refresh. isStartHint chooses between a start notice that opens
 * the list screen and a draw notice that opens the product detail screen.
 */
package com.belvitra.hwcommunity.app.module.alarm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.UIHepler;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.ui.NoMinLimitProductDetailActiivty;
import com.belvitra.hwcommunity.app.module.nominlimit.list.NoMinLimitListActivity;

public class NoMinLimitAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(NoMinLimitAlarm.ACTION_ALRAM_SET)){
			Intent _intent = new Intent(context, NoMinLimitListActivity.class);
        	_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	
			// The extras fall back to 0 minutes and false when they are absent, so a missing flag
			// produces the draw-notice branch.
			int minute = intent.getIntExtra("minute", 0);
			String productId = intent.getStringExtra("productId");
			boolean isStart = intent.getBooleanExtra("isStartHint", false);
			
			if (isStart) {
				
				UIHepler.showNormalNotification(context, R.drawable.ic_launcher, "开抢啦", "开抢啦！",
			        	"还有"+minute+"分钟开始砍价，面对好礼请不要客气", _intent, 0);
				
			} else {
				
				// The same intent object is reused and retargeted here, so the draw notice opens
				// the detail screen with the product id instead of the list.
				_intent.setClass(context, NoMinLimitProductDetailActiivty.class);
				_intent.putExtra("productId", productId);
				UIHepler.showNormalNotification(context, R.drawable.ic_launcher, "开奖啦", "开奖啦！", 
			        	minute+"分钟后开奖，考拉君祝你好运", _intent, 0);
			}
			// The alarm has fired, so its mapping is removed, and a later cancelAlarm for this
			// product finds no index.
			AppPref.removeProductAlarmMapping(context, productId);
			notifyDataChanged();
		}
	}
	
	/**
	 * Each screen is refreshed only if AppManager currently holds a live instance of it, so
	 * screens that are closed are skipped.
	 */
	private void notifyDataChanged() {
		AppManager appManager = AppManager.getInstance();
		Activity activity = appManager.getActivityByClass(NoMinLimitListActivity.class);
		if (activity != null && activity instanceof NoMinLimitListActivity) {
			((NoMinLimitListActivity) activity).notifyListDataChange();
		}
		
		activity = appManager.getActivityByClass(NoMinLimitProductDetailActiivty.class);
		if (activity != null && activity instanceof NoMinLimitProductDetailActiivty) {
			((NoMinLimitProductDetailActiivty) activity).notifyTopViewDataChanged();
		}
	}

}
