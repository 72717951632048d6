/*
 * Counts down from 3 on a java.util.Timer thread, sending the remaining seconds to the no-bonus
 * activity's button text and finishing the activity when the count reaches zero.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.cutpriceresult;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 无底线未中奖页面倒计时返回
 * */
public class NoBonusTimerSchedule {
	
	int initInt = 3;
	private NoMinLimitResultNoBonusActivity mActivity;
	private Timer timer;

	public NoBonusTimerSchedule(NoMinLimitResultNoBonusActivity activity) {
		super();
		this.mActivity = activity;
	}

	
	public void startTimer(){
		timer = new Timer();
		// The first run comes after one second and later runs every second.
		timer.schedule(new TimeSechedule(), 1000, 1000);
	}
	public void restTimer(){
		if(timer != null){
			timer.cancel();
		}
	}
	/**
	 * Time定时器
	 * */
	public final class TimeSechedule extends TimerTask {
		public void run() {
			if (mActivity == null) {
				timer.cancel();
			}
			// Because of the pre-decrement, runs one and two show 2 and then 1, and run three
			// reaches 0 and finishes the activity.
			if (--initInt > 0) {
				setTextViewData(initInt);
			}else{
				mActivity.finishCurrent();
			}
		}
	}
	
	private void setTextViewData(int showIn){
		mActivity.setTextViewData(showIn+"秒后返回");
	}
	
}
