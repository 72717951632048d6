/*
 * Reuses TimePicker but labels every day, today included, with a plain date and no weekday. It
 * also lets callers register a listener typed to this subclass.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.view;

import android.content.Context;
import android.util.AttributeSet;

import com.belvitra.hwcommunity.app.module.property.more.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 临时停车离场时间选择器: 日期列全部显示为 "yyyy年MM月dd日"
 */
public class TemporaryTimePicker extends TimePicker {

	public TemporaryTimePicker(Context context) {
		super(context);
	}

	public TemporaryTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected String getDayLabel(int index, Calendar day) {
		// Ignores index, so index 0 shows today's date instead of 今天. The inherited getCurrentDay
		// therefore returns this date text as well.
		return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(day.getTime());
	}

	/**
	 * This overloads the parent setter rather than overriding it, because the parameter is this
	 * class's own nested interface. The wrapper forwards each change and passes this picker as the
	 * view.
	 */
	public void setOnTimeChangedListener(final OnTimeChangedListener onTimeChangedListener) {
		super.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, String day, int hourOfDay, int minute) {
				onTimeChangedListener.onTimeChanged(TemporaryTimePicker.this, day, hourOfDay, minute);
			}
		});
	}

	public interface OnTimeChangedListener {
		void onTimeChanged(TemporaryTimePicker view, String day, int hourOfDay, int minute);
	}
}
