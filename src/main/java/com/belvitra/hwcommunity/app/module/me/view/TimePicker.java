/*
 * Picks an hour and a minute with two NumberPicker wheels that start at the device's current time
 * in 24-hour mode. One shared listener reports after either wheel changes, always through
 * getCurrentHour, so the reported hour is 0–23 in both modes. In 12-hour mode the wheel shows
 * 1–12, and the AM/PM half comes from mIsPm, which setCurrentHour records.
 */
package com.belvitra.hwcommunity.app.module.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 时间选择：小时和分钟两个滚轮，滚动后通知OnTimeChangedListener(day为空串，本控件不选日期)
 */
public class TimePicker extends LinearLayout {

	private NumberPicker mHourPicker;
	private NumberPicker mMinutePicker;
	private boolean mIs24HourView = true;
	/**
	 * This is set only by setCurrentHour. No control here changes it, so in 12-hour mode scrolling
	 * the hour wheel keeps the current half of the day.
	 */
	private boolean mIsPm;
	private OnTimeChangedListener mOnTimeChangedListener;

	public interface OnTimeChangedListener {
		void onTimeChanged(TimePicker view, String day, int hourOfDay, int minute);
	}

	public TimePicker(Context context) {
		this(context, null);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		Calendar calendar = Calendar.getInstance();
		mHourPicker = new NumberPicker(context);
		mHourPicker.setMinValue(0);
		mHourPicker.setMaxValue(23);
		mHourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
		mMinutePicker = new NumberPicker(context);
		mMinutePicker.setMinValue(0);
		mMinutePicker.setMaxValue(59);
		mMinutePicker.setValue(calendar.get(Calendar.MINUTE));
		NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (mOnTimeChangedListener != null) {
					// The day argument is always empty here.
					mOnTimeChangedListener.onTimeChanged(TimePicker.this, "", getCurrentHour(), getCurrentMinute());
				}
			}
		};
		mHourPicker.setOnValueChangedListener(listener);
		mMinutePicker.setOnValueChangedListener(listener);
		addView(mHourPicker);
		addView(mMinutePicker);
	}

	/**
	 * 24小时制时小时为0~23，否则为1~12
	 */
	public void setIs24HourView(boolean is24HourView) {
		// The hour is read before the mode changes, so it is converted under the old mode. For
		// example, 15 in 24-hour mode becomes a wheel value of 3 with mIsPm true.
		int hour = getCurrentHour();
		mIs24HourView = is24HourView;
		if (is24HourView) {
			mHourPicker.setMinValue(0);
			mHourPicker.setMaxValue(23);
		} else {
			mHourPicker.setMinValue(1);
			mHourPicker.setMaxValue(12);
		}
		setCurrentHour(hour);
	}

	public Integer getCurrentHour() {
		int hour = mHourPicker.getValue();
		if (!mIs24HourView) {
			// In 12-hour mode the wheel maps back to a 0–23 hour: wheel 12 in AM gives 0, wheel 12
			// in PM gives 12, and wheel 3 in PM gives 15.
			return hour % 12 + (mIsPm ? 12 : 0);
		}
		return hour;
	}

	public void setCurrentHour(Integer hour) {
		mIsPm = hour >= 12;
		if (!mIs24HourView) {
			// In 12-hour mode the hour maps to a wheel value: 0 becomes 12, 12 stays 12, and 13
			// becomes 1.
			hour = hour % 12 == 0 ? 12 : hour % 12;
		}
		// Setting the value from code does not call the change listener. Only user scrolling does.
		mHourPicker.setValue(hour);
	}

	public Integer getCurrentMinute() {
		return mMinutePicker.getValue();
	}

	public void setCurrentMinute(Integer minute) {
		mMinutePicker.setValue(minute);
	}

	public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
		mOnTimeChangedListener = onTimeChangedListener;
	}
}
