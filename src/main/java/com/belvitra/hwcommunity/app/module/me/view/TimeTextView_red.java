/*
 * A TextView that counts down hours, minutes and seconds once a second and, at zero, enables a
 * submit button and hides a start-time view. setTimes supplies the three-value array and the two
 * views. Each run then decrements the values and writes them back into the caller's array. It
 * shows them as zero-padded "HH : MM : SS" with red spans and reposts itself after 1000 ms until
 * all three values reach zero.
 */
package com.belvitra.hwcommunity.app.module.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;

public class TimeTextView_red extends TextView implements Runnable {
	private long mhour, mmin, msecond;// 小时，分钟，秒
	private long[] times;
	private Button btn_submit;
	private View rl_start_time;
	Paint mPaint;
	private boolean run = false;
	
	private String status="";

	public TimeTextView_red(Context context) {
		super(context);
	}

	public TimeTextView_red(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.TimeTextView);
		typedArray.recycle();
	}

	public TimeTextView_red(Context context, AttributeSet attrs, int defStyle) {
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
	 * times must hold at least three entries in the order hour, minute, second; the array
	 * reference is stored, so the caller sees every update.
	 */
	public void setTimes(long[] times,Button btn_submit,View rl_start_time) {
		this.times = times;
		this.mhour = times[0];
		this.mmin = times[1];
		this.msecond = times[2];
		this.btn_submit = btn_submit;
		this.rl_start_time = rl_start_time;
	}

	/**
	 * Borrows from minutes and then hours: one tick turns 1:00:00 into 00:59:59.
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
					this.mhour = 59;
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
		// After a tick has shown 00 : 00 : 00, the next run turns the button on with the green
		// background and hides the start-time view, and it does not repost.
		if (mhour == 0 && mmin == 0 && msecond == 0) {

			// btn_submit and rl_start_time must have been set through setTimes before the count
			// reaches zero.
			btn_submit.setEnabled(true);
			btn_submit.setBackgroundResource(R.drawable.selector_btn_green_radiu);
			rl_start_time.setVisibility(View.GONE);
		} else {
			ComputeTime();
			times[0] = mhour;
			times[1] = mmin;
			times[2] = msecond;
			String strTime;
			// Values below 10 get one leading zero, so 5 minutes shows as 05.
			String mmin_str =  mmin < 10?"0"+ mmin:mmin+"";
			String mhour_str = mhour < 10?"0"+ mhour:mhour+"";
			String msecond_str = msecond < 10?"0"+ msecond:msecond+"";
			strTime  = " "+mhour_str + " : " + mmin_str + " : " +msecond_str + " ";
			
			SpannableStringBuilder builder = new SpannableStringBuilder(strTime);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
			ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.RED);
			ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.RED);
			// The three red spans cover the hours before the first colon, the minutes between the
			// colons, and the seconds after the last colon; the colons keep the view's own text
			// colour.
			builder.setSpan(redSpan1, 0, strTime.indexOf(":"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(redSpan2, strTime.indexOf(":")+1, strTime.lastIndexOf(":"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(redSpan, strTime.lastIndexOf(":")+1, strTime.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.setText(builder);
			this.postDelayed(this, 1000);
		}
	}
}
