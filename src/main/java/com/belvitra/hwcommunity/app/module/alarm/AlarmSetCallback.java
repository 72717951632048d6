/*
 * Callback through which the alarm dialog reports the minute value chosen on its slider and the
 * minute value confirmed with its button.
 */
package com.belvitra.hwcommunity.app.module.alarm;

public interface AlarmSetCallback {
	void minuteChange(int minute);
	void onPositiveButtonClick(int minute);
}
