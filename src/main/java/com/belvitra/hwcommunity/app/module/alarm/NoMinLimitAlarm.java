/*
 * Schedules and cancels one-shot wake-up alarms per product, each delivered as a broadcast to
 * NoMinLimitAlarmReceiver. setAlarm builds an intent identified by action plus product-id
 * category, registers it with AlarmManager under the caller's index as request code, and saves the
 * product-to-index mapping in AppPref. cancelAlarm rebuilds the same intent and reads that index
 * back, so the PendingIntent it creates matches the scheduled one.
 */
package com.belvitra.hwcommunity.app.module.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belvitra.hwcommunity.app.common.AppPref;

import java.util.Calendar;

public class NoMinLimitAlarm {
	
	public static final String ACTION_ALRAM_SET = "android.intent.action.ALARMSET";
	Context mContext;

	public NoMinLimitAlarm(Context context) {
		mContext = context;
	}

	/**
	 * milli is a delay from now, not an absolute time; for example, 600000 fires ten minutes after
	 * the call.
	 */
	public void setAlarm(long milli, String productId, int index, int minute, boolean isOpenHint) {
		
		Intent intent = new Intent(mContext, NoMinLimitAlarmReceiver.class);
		intent.setAction(ACTION_ALRAM_SET);
		// Intent matching ignores extras but compares categories, so the product id keeps alarms
		// for different products distinct and lets cancelAlarm rebuild a matching intent.
		intent.addCategory(productId);
		intent.putExtra("minute", minute);
		intent.putExtra("productId", productId);
		intent.putExtra("isStartHint", isOpenHint);
		PendingIntent sender = PendingIntent.getBroadcast(mContext, index,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis() + milli);
		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);

		AppPref.saveProductAlarmMapping(mContext, productId, index);
    }
	
	public void cancelAlarm(String productId) {
		
		Intent intent = new Intent(mContext,NoMinLimitAlarmReceiver.class);
		intent.setAction(ACTION_ALRAM_SET);
		intent.addCategory(productId);
		int index = AppPref.getProductAlarmMapping(mContext, productId);
		// Only an index above -1 counts as a stored request code; otherwise nothing is cancelled
		// and the mapping is left as it is.
		if (index>-1) {
			PendingIntent sender = PendingIntent.getBroadcast(mContext, index, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
			am.cancel(sender);
			AppPref.removeProductAlarmMapping(mContext, productId);
		}
		
    }
}
