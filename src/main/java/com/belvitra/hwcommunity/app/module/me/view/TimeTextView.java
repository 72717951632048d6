/*
 * A TextView that counts down a span of days, hours, minutes and seconds by posting itself as a
 * Runnable once a second. A caller fills the span with one of the setTimes overloads and then runs
 * the view. Each run decrements the fields, writes them back into the caller's times array, shows
 * them, and reschedules itself after 1000 ms. Once all four fields are zero it stops rescheduling,
 * sets status to "-1" and shows the expired label in the supplied text view. When they were given,
 * it also updates the two hint views and the Appointment.
 */
package com.belvitra.hwcommunity.app.module.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.bean.Appointment;

public class TimeTextView extends TextView implements Runnable {
	private TextView tv_concul_hint_1,tv_concul_hint_2;
	private long mday,mhour, mmin, msecond;// 天，小时，分钟，秒
	/**
	 * The caller's own array: run writes the remaining time back into it on every tick, so the
	 * caller can read the current countdown.
	 */
	private long[] times;
	Paint mPaint;
	private boolean run = false;
	private TextView tv_effectiveTimeMillslTextView;
	private boolean isshowmm = true;//表示是否始终显示秒
	private String status="";
	private Appointment appointment;

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.TimeTextView);
		typedArray.recycle();
	}

	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint();
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.TimeTextView);
		typedArray.recycle();
	}

	public long[] getTimes() {
		return times;
	}

	/**
	 * times must hold at least four entries in the order day, hour, minute, second; the array
	 * reference is stored, not copied.
	 */
	public void setTimes(long[] times, boolean isshowmm, TextView tv_effectiveTimeMill) {
		this.times = times;
		this.mday = times[0];
		this.mhour = times[1];
		this.mmin = times[2];
		this.msecond = times[3];
		this.isshowmm=isshowmm;
		this.tv_effectiveTimeMillslTextView=tv_effectiveTimeMill;

	}
	
	public void setTimes(long[] times, boolean isshowmm, TextView tv_effectiveTimeMill, Appointment appointment) {
		this.times = times;
		this.mday = times[0];
		this.mhour = times[1];
		this.mmin = times[2];
		this.msecond = times[3];
		this.isshowmm=isshowmm;
		this.tv_effectiveTimeMillslTextView=tv_effectiveTimeMill;
		this.appointment = appointment;

	}
	public void setTimes(long[] times, boolean isshowmm,
			TextView tv_effectiveTimeMill, TextView tv_concul_hint_1,
			TextView tv_concul_hint_2) {
		this.times = times;
		this.mday = times[0];
		this.mhour = times[1];
		this.mmin = times[2];
		this.msecond = times[3];
		this.isshowmm=isshowmm;
		this.tv_effectiveTimeMillslTextView=tv_effectiveTimeMill;
		this.tv_concul_hint_1=tv_concul_hint_1;
		this.tv_concul_hint_2=tv_concul_hint_2;
	}

	/**
	 * Borrows like subtraction: one tick from 0d 1h 0m 0s gives 0d 0h 59m 59s, and the day only
	 * drops when the hours go below zero.
	 */
	private void ComputeTime() {
		this.msecond--;
		if (msecond < 0) {
			this.mmin--;
			this.msecond = 59;
			if (mmin<0) {
				this.mmin = 59;
				this.mhour--;
				if (mhour<0) {
					this.mhour = 23;
					this.mday--;
				}
			}
		}
	}

	public boolean isRun() {
		return run;
	}

	public void setRun(boolean run) {
		this.run = run;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public void run() {
		run = true;
		// The check comes before the decrement, so 0天0小时0分钟0秒 stays visible for one tick before
		// the expired text replaces it.
		if ((mday) == 0 && mhour == 0 && mmin == 0 && msecond == 0) {

			// 文字提示已过期
			tv_effectiveTimeMillslTextView.setText("已过期");
			status="-1";
			if (tv_concul_hint_1!=null && tv_concul_hint_2!=null) {
				tv_concul_hint_1.setText("该红包已过期");
				tv_concul_hint_2.setVisibility(View.GONE);
			}
			if(appointment != null) {
				appointment.setStatus("-1");
			}
		} else {
			ComputeTime();
			times[0] = mday;
			times[1] = mhour;
			times[2] = mmin;
			times[3] = msecond;
			String strTime;
			// Seconds are shown when isshowmm is true or less than one day remains; otherwise the
			// text stops at minutes, for example 2天3小时4分钟.
			if (isshowmm ) {
				strTime  = mday + "天" + mhour + "小时" + mmin + "分钟" + msecond + "秒";
			} else if (mday==0){
				strTime  = mday + "天" + mhour + "小时" + mmin + "分钟" + msecond + "秒";
			}else{
				strTime  = mday + "天" + mhour + "小时" + mmin + "分钟";
			}
			this.setText(strTime);
			// Only this branch reposts, so the countdown ends when it reaches the expired branch.
			this.postDelayed(this, 1000);
		}
	}
}
