/*
 * Stacks a CircularProgressBar and a centred TextView in a FrameLayout and registers itself as the
 * bar's progress listener. Each progress change rewrites the text, reading progress as seconds and
 * formatting it as mm:ss. With reverse on, the text shows the remaining time, max minus progress,
 * so setMax must be called first; otherwise maxValue stays 0.
 */
package com.belvitra.hwcommunity.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RateTextCircularProgressBar extends FrameLayout implements CircularProgressBar.OnProgressChangeListener{
	
	private CircularProgressBar mCircularProgressBar;
	private TextView mRateText;
	private boolean isRerverse = false;
	/**
	 * This copy of the bar's maximum is used only for the reversed countdown. It changes only
	 * through setMax, so setting the maximum directly on getCircularProgressBar() leaves it stale.
	 */
	private int maxValue;
	
	public RateTextCircularProgressBar(Context context) {
		super(context);
		init();
	}
	
	public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
		
	private void init() {
		mCircularProgressBar = new CircularProgressBar(getContext());
		addView(mCircularProgressBar);
		android.widget.FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		mCircularProgressBar.setLayoutParams(lp);
		mRateText = new TextView(getContext());
		// The text is added after the bar, so it draws on top. It shares the same centred,
		// full-size layout params.
		addView(mRateText);
		mRateText.setLayoutParams(lp);
		mRateText.setGravity(Gravity.CENTER);
		mRateText.setTextColor(Color.parseColor("#5B5B5B"));
		mRateText.setTextSize(40);
		mCircularProgressBar.setOnProgressChangeListener(this);
	}
	
	public void setMax(int max){
		mCircularProgressBar.setMax(max);
		maxValue = max;
	}
	
	public void setProgress(int progress) {
		mCircularProgressBar.setProgress(progress);
	}
	
	public CircularProgressBar getCircularProgressBar(){
		return mCircularProgressBar;
	}
	
	public void setTextSize(float size) {
		mRateText.setTextSize(size);
	}
	
	public void setTextColor(int color) {
		mRateText.setTextColor(color);
	}
	
	/**
	 * This only recolours the bar's background and primary colour. The counting direction is
	 * controlled separately by setReverse.
	 */
	public void setColorReverse() {
		mCircularProgressBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
		mCircularProgressBar.setPrimaryColor(Color.parseColor("#27C2A3"));;
	}

	@Override
	public void onChange(int duration, int progress, float rate) {
		// duration and rate are ignored; the text depends only on the progress value.
		mRateText.setText(getTime(progress));
	}
	
	// Formats seconds as mm:ss; counts down from the max when reversed.
	private String getTime(int progress) {
		if(isRerverse) {
			progress = maxValue - progress;
		}
		// Example: max 300, progress 75, reversed gives 225, which is 3 minutes 45 seconds and
		// shows "03:45". Minutes are not capped, so 6000 seconds shows "100:00".
		int minute = progress / 60;
		int second = progress % 60;
		return new StringBuilder(String.valueOf(minute < 10 ? ("0" + minute) : minute)).append(":").append(second <  10 ? ("0" + second) : second).toString();
	}
	
	public void setReverse(boolean isRerverse) {
		this.isRerverse = isRerverse;
	}
}
