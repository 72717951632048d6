/*
 * Keeps at most one countdown timer per tag in a static map. startTimer first asks isStart whether
 * that tag already has a timer. If so, the old timer is cancelled and replaced by one running only
 * the time it had left, with the new interval and callback. If not, a full-length timer is started
 * and stored. Entries stay until removeTimeTag drops them.
 */
package com.belvitra.hwcommunity.common.utils;

import com.belvitra.hwcommunity.app.common.widget.timer.ITimer;

import java.util.HashMap;

public class TimerUtil {
	private static 	HashMap<String,ITimer> countDownTimers = new HashMap<String, ITimer>();
	
	/**
	 *定时启动一个定时器 
	 * @param timeInFuture 定时时间
	 * @see TimerUtil startTimer(2*60*1000,1*1000,"tag",callBack)
	 * @param countDownInterval 间隔时间 
	 * @param tag 定时器的唯一标示(请在发布回调前调用removeTimeTag(tag)删除掉标志)
	 * @param callBack 定时回调
	 */
	public static void startTimer(long timeInFuture,long countDownInterval,String tag,ITimer.ITimerCallBack callBack){
		if(!isStart(countDownInterval,tag, callBack)){
			  ITimer countDownTimer = new ITimer(tag,timeInFuture, countDownInterval, callBack);
		      countDownTimer.start();
		      countDownTimers.put(tag, countDownTimer);
		}
	}
	
	// 已有该TAG的计时器时，用剩余时间和新的回调重新启动它并返回true
	public static boolean isStart(long countDownInterval,String tag,ITimer.ITimerCallBack callBack){
		boolean isStart = false;
		ITimer comedCountDownTimer = countDownTimers.get(tag);
		if (comedCountDownTimer != null) {
			// Reading the remaining time before cancelling lets a two-minute timer with 45 s left
			// resume at 45 s.
			final long millisUntilFinished = comedCountDownTimer.getMillisUntilFinished();
			comedCountDownTimer.cancel();
			ITimer cacheCountDownTimer = new ITimer(tag,millisUntilFinished, countDownInterval, callBack);
			cacheCountDownTimer.start();
			countDownTimers.put(tag, cacheCountDownTimer);
			isStart = true;
		}
		return isStart;
	}
	
	/**
	 * 删除这个TAG对应的计时器记录
	 * @param tag
	 */
	public static void removeTimeTag(String tag){
		countDownTimers.remove(tag);
	}
	
	
}
