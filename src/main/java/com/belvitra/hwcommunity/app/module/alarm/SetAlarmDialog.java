/*
 * A dialog fragment that lets the user choose how many minutes before an event an alarm should
 * fire, using a RangeBar with 31 ticks (0 to 30). Moving the right thumb stores the index,
 * forwards it through minuteChange and rewrites the hint. Tapping the confirm text sends the
 * stored index through onPositiveButtonClick. Both listeners call the callback directly, so
 * setAlarmCallback must run before the view is in use. The title and hint wording come from a
 * static flag that newInstance sets.
 */
package com.belvitra.hwcommunity.app.module.alarm;

import android.support.v4.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.widget.rangebar.RangeBar;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class SetAlarmDialog extends DialogFragment {
	
	private RangeBar rangebar;
	private TextView hintTextView;
	private static SetAlarmDialog dialog;
	private TextView titleTextView;
	private TextView ensureTextView;
	private Resources resources;
	/**
	 * This is static, so every instance shares it, and the most recent newInstance call decides
	 * the wording for all of them.
	 */
	private static boolean isOpenReward = false;
	
	private AlarmSetCallback alarmSetCallback;
	/**
	 * Starts at 0 and only the range-bar listener updates it, so confirm reports 0 unless that
	 * listener has run.
	 */
	private int rightThumbIndex = 0;
	
	private int rightThumbIndexDefaultTag = 15;
	
	public static SetAlarmDialog newInstance(boolean isOpenTag) {
		dialog = new SetAlarmDialog();
		isOpenReward = isOpenTag; 
		return dialog;
	}
	
	/**
	 * Empty or non-numeric text falls back to 15; for example, "10" gives 10 and "abc" gives 15.
	 * Call this before onCreateView, which is where the value is applied.
	 */
	public void setRightThumbIndexDefaultTag(String rightThumbIndexDefaultTag) {
		try {
			if (!CommonCheckUtil.isEmpty(rightThumbIndexDefaultTag)) {
				this.rightThumbIndexDefaultTag = Integer.parseInt(rightThumbIndexDefaultTag);
			} else {
				this.rightThumbIndexDefaultTag = 15;
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.rightThumbIndexDefaultTag = 15;
		}
	}

	public void setAlarmCallback(AlarmSetCallback alarmSetCallback) {
		this.alarmSetCallback = alarmSetCallback;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_set_alarm, null);
		resources = getResources();
		
		titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
		if (isOpenReward) {
			titleTextView.setText("开奖倒计时闹钟");
		} else {
			titleTextView.setText("开始倒计时闹钟");
		}
		
		rangebar = (RangeBar) rootView.findViewById(R.id.rangebar1);
		rangebar.setThumbImageNormal(R.drawable.seekbar_thumb);
		rangebar.setThumbImagePressed(R.drawable.seekbar_thumb);
		// 31 ticks give indices 0 through 30, which are used directly as minutes.
		rangebar.setTickCount(31);
		rangebar.setTickHeight(15);
		rangebar.setBarWeight(5);
		rangebar.setBarColor(Color.parseColor("#ffcc33"));
		rangebar.setConnectingLineWeight(3);
		rangebar.setConnectingLineColor(Color.parseColor("#ffcc33"));
		rangebar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex,int rightThumbIndex) {
				
			SetAlarmDialog.this.rightThumbIndex = rightThumbIndex;
				
			SetAlarmDialog.this.alarmSetCallback.minuteChange(rightThumbIndex);
				
				if (isOpenReward) {
					hintTextView.setText("开奖前"+rightThumbIndex+"分钟，闹钟提醒我");
				} else {
					hintTextView.setText("开始前"+rightThumbIndex+"分钟，闹钟提醒我");
				}
			}
		});
		
		hintTextView = (TextView) rootView.findViewById(R.id.hintTextView);
		
		ensureTextView = (TextView) rootView.findViewById(R.id.ensureTextView);
		ensureTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SetAlarmDialog.this.alarmSetCallback.onPositiveButtonClick(rightThumbIndex);
			}
		});
		
		// Runs last, so every view the listener touches is already bound. The left thumb goes to
		// the default and the right one sits one tick past it; a default of 15 places them at 15
		// and 16.
		rangebar.setThumbIndices(rightThumbIndexDefaultTag, rightThumbIndexDefaultTag+1);
		
		return rootView;
	}
	
	long lastMilli = 0;
}
