/*
 * CountDownTimer that stores the remaining time on each tick and forwards ticks and the finish to
 * an ITimerCallBack. On finish it also removes its tag through TimerUtil.
 */
package com.belvitra.hwcommunity.app.common.widget.timer;

import android.os.CountDownTimer;

import com.belvitra.hwcommunity.common.utils.TimerUtil;

public class ITimer extends CountDownTimer {

	/**总时间*/
	private long millisInFuture;
	
	/**间隔时间*/
	private long countDownInterval;
	
	/**剩余时间*/
	private long millisUntilFinished;
	/**
	 * 回调
	 */
	private ITimerCallBack callBack;
	//倒计时Tag
	private String tag;
	
	public ITimer(String tag, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
		this.tag = tag;
	}
	
	public ITimer(String tag, long millisInFuture,long countDownInterval,ITimerCallBack callBack) {
		super(millisInFuture, countDownInterval);
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
		this.callBack = callBack;
		this.tag = tag;
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		this.millisUntilFinished = millisUntilFinished;
		// A callback must be set, through the four-argument constructor or setCallBack, before the
		// timer runs, or this call throws NullPointerException.
		callBack.onTick(millisUntilFinished);
	}

	@Override
	public void onFinish() {
		callBack.onFinish();
		// The callback runs before the tag is removed.
		TimerUtil.removeTimeTag(tag);
	}
	
	/**
	 * TimerListener对象，通知调用者
	 */
	public interface ITimerCallBack{
		public void onFinish();

		public void onTick(long millisUntilFinished);
	}

	public long getMillisInFuture() {
		return millisInFuture;
	}

	/**
	 * These setters change only the fields here; the values handed to super at construction stay
	 * as they were.
	 */
	public void setMillisInFuture(long millisInFuture) {
		this.millisInFuture = millisInFuture;
	}

	public long getCountDownInterval() {
		return countDownInterval;
	}

	public void setCountDownInterval(long countDownInterval) {
		this.countDownInterval = countDownInterval;
	}

	public long getMillisUntilFinished() {
		return millisUntilFinished;
	}

	public void setMillisUntilFinished(long millisUntilFinished) {
		this.millisUntilFinished = millisUntilFinished;
	}

	public ITimerCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(ITimerCallBack callBack) {
		this.callBack = callBack;
	}
}
