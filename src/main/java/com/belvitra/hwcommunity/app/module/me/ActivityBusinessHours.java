/*
 * Lets the user pick business opening and closing times with a 24-hour picker and hands both back
 * to the caller. Tapping the start or end row sets ponstoin to choose which label the picker
 * writes into, and highlights that row. Each picker change formats the current hour and minute as
 * HH:mm into the chosen label. The submit button in the action bar returns both label texts as the
 * "stateTime" and "endTime" extras with RESULT_OK and closes the screen.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.view.TimePicker;

/**
 * 
 * @类名称: ActivityBusinessHours
 * @类描述: 营业时间页面
 */
public class ActivityBusinessHours extends BaseActionBarActivity implements
		View.OnClickListener {

	private TimePicker tp_set;
	private RelativeLayout rl_state, rl_end;
	private TextView tv_stateTime, tv_endTime,textView2,textView3;
	/**
	 * Chooses the label the picker edits: 0 means the start time and 1 means the end time. It
	 * starts at 0, so picker changes made before any row is tapped go to the start label.
	 */
	private int ponstoin = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_businesshouse);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("营业时间");
		initView();
		setOnclickListener();
	}

	private void initView() {
		tp_set = (TimePicker) findViewById(R.id.tp_set);
		tv_stateTime = (TextView) findViewById(R.id.tv_stateTime);
		tv_endTime = (TextView) findViewById(R.id.tv_endTime);
		rl_state = (RelativeLayout) findViewById(R.id.rl_state);
		rl_end = (RelativeLayout) findViewById(R.id.rl_end);
		// In 24-hour mode the hour runs 0–23, so getnexttime only pads digits and never adds an
		// AM/PM suffix.
		tp_set.setIs24HourView(true);
		textView2=(TextView) findViewById(R.id.textView2);
		textView3=(TextView)findViewById(R.id.textView3);
	}

	private void setOnclickListener() {

		rl_state.setOnClickListener(this);
		rl_end.setOnClickListener(this);

		// 实时获取时间 注册监听
		tp_set.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, String day,
					int hourOfDay, int minute) {
				if (ponstoin == 0) {
					// 获取时间值
					getnexttime(tv_stateTime);
				} else if (ponstoin == 1) {
					getnexttime(tv_endTime);
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu item's action view is a custom button. Its clicks reach this activity's onClick
		// under the id txt_btn, not onOptionsItemSelected.
		MenuItem mItemtag = menu.add(0, Menu.FIRST, 0, "提交");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		Button morebtn = (Button) mItemtag.getActionView().findViewById(
				R.id.txt_btn);
		morebtn.setText("提交");
		morebtn.setOnClickListener(this);
		return true;
	}

	/**
	 * Zero-pads a single-digit hour or minute. For example, hour 9 and minute 5 give "09:05",
	 * while 14 and 30 give "14:30".
	 */
	public void getnexttime(TextView view) {

		String timeHour = tp_set.getCurrentHour().toString();
		String timeMinute = tp_set.getCurrentMinute().toString();
		if (timeHour.length() == 1) {

			timeHour = "0" + timeHour;

		}
		if (timeMinute.length() == 1) {

			timeMinute = "0" + timeMinute;

		}

		String time = timeHour + ":" + timeMinute;
		view.setText(time);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_btn:
			Intent intent = new Intent();
			// These are the labels' current texts. If the picker never changed while a row was
			// selected, that row still shows the layout's initial text.
			intent.putExtra("stateTime", tv_stateTime.getText().toString());
			intent.putExtra("endTime", tv_endTime.getText().toString());

			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.rl_state:
			ponstoin = 0;
			// The selected pair (time and caption) gets the time_text colour and the other pair
			// gets the hint colour, which marks the row the picker now edits.
			tv_stateTime.setTextColor(getResources().getColor(R.color.time_text));
			textView2.setTextColor(getResources().getColor(R.color.time_text));
			tv_endTime.setTextColor(getResources().getColor(R.color.text_edittext_hint));
			textView3.setTextColor(getResources().getColor(R.color.text_edittext_hint));
			break;
		case R.id.rl_end:
			tv_stateTime.setTextColor(getResources().getColor(R.color.text_edittext_hint));
			textView2.setTextColor(getResources().getColor(R.color.text_edittext_hint));
			tv_endTime.setTextColor(getResources().getColor(R.color.time_text));
			textView3.setTextColor(getResources().getColor(R.color.time_text));
			ponstoin = 1;
			break;
		default:
			break;
		}
	}
}
