/*
 * Builds a horizontal picker with three NumberPicker columns: day, hour and minute. The day column
 * offers today and the next DAY_COUNT - 1 days as text labels. firstDay is captured once at
 * construction and every day index is an offset from it, so the labels and getTimePickerNextTime
 * agree even if the widget stays open past midnight. Any column change reports the current day
 * label, hour and minute to the one registered listener.
 */
package com.belvitra.hwcommunity.app.module.property.more.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择器: 日期(今天起 DAY_COUNT 天)、小时、分钟三列
 */
public class TimePicker extends LinearLayout {

	/**
	 * Number of day entries. Index 0 is today, so 30 covers today plus the 29 following days.
	 */
	private static final int DAY_COUNT = 30;
	/** 第一天(今天) */
	private final Calendar firstDay = Calendar.getInstance();
	private NumberPicker dayPicker;
	private NumberPicker hourPicker;
	private NumberPicker minutePicker;
	private OnTimeChangedListener onTimeChangedListener;

	public TimePicker(Context context) {
		this(context, null);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		String[] days = new String[DAY_COUNT];
		for (int i = 0; i < DAY_COUNT; i++) {
			days[i] = getDayLabel(i, getDay(i));
		}
		// The labels are built first so setDisplayedValues gets exactly DAY_COUNT entries for the
		// 0..DAY_COUNT-1 range. NumberPicker rejects a displayed-values array shorter than its
		// range.
		dayPicker = addPicker(0, DAY_COUNT - 1, 2);
		dayPicker.setDisplayedValues(days);
		hourPicker = addPicker(0, 23, 1);
		// Hour and minute start at the time firstDay was taken. For example, a view built at 14:05
		// opens on 14 and 5.
		hourPicker.setValue(firstDay.get(Calendar.HOUR_OF_DAY));
		minutePicker = addPicker(0, 59, 1);
		minutePicker.setValue(firstDay.get(Calendar.MINUTE));
	}

	/**
	 * The day column gets weight 2 and the others weight 1, so with all three visible it takes
	 * half the width. A column hidden with GONE gives its share to the rest.
	 */
	private NumberPicker addPicker(int min, int max, float weight) {
		NumberPicker picker = new NumberPicker(getContext());
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// The callback reads all three pickers, not only the one that changed, so the
				// listener always gets a full day/hour/minute triple.
				if (onTimeChangedListener != null) {
					onTimeChangedListener.onTimeChanged(TimePicker.this, getCurrentDay(), getCurrentHour(), getCurrentMinute());
				}
			}
		});
		addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
		return picker;
	}

	/**
	 * Clones firstDay before adding, so the shared first day is never shifted. Calendar.add rolls
	 * the month: index 3 from January 30 gives February 2.
	 */
	private Calendar getDay(int index) {
		Calendar day = (Calendar) firstDay.clone();
		day.add(Calendar.DAY_OF_MONTH, index);
		return day;
	}

	/**
	 * 日期列的文字: 今天, 之后是 "yyyy年MM月dd日 星期X"
	 */
	protected String getDayLabel(int index, Calendar day) {
		if (index == 0) {
			return "今天";
		}
		// EEEE with Locale.CHINA gives the full Chinese weekday name. Subclasses override this
		// method to change every label, including today's.
		return new SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.CHINA).format(day.getTime());
	}

	public String getCurrentDay() {
		// Returns the label, not a date, so index 0 gives 今天. Use getTimePickerNextTime for a
		// parseable date.
		return getDayLabel(dayPicker.getValue(), getDay(dayPicker.getValue()));
	}

	public Integer getCurrentHour() {
		return hourPicker.getValue();
	}

	public Integer getCurrentMinute() {
		return minutePicker.getValue();
	}

	/**
	 * 选中的日期, "yyyy-MM-dd"
	 */
	public String getTimePickerNextTime() {
		// Unlike getCurrentDay, this always formats the real date, so index 0 gives today's date.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(getDay(dayPicker.getValue()).getTime());
	}

	/** 隐藏小时列 */
	public void hideLine1() {
		hourPicker.setVisibility(View.GONE);
	}

	/** 隐藏分钟列 */
	public void hideLine2() {
		minutePicker.setVisibility(View.GONE);
	}

	public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
		this.onTimeChangedListener = onTimeChangedListener;
	}

	public interface OnTimeChangedListener {
		void onTimeChanged(TimePicker view, String day, int hourOfDay, int minute);
	}
}
