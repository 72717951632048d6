/*
 * Offers three fixed visit-time choices, highlights the one picked and returns its label under
 * "data" with result code 101. selectTime holds the choice: -1 for none, and 1, 2 or 3 for the
 * night, day and any-time rows. setSelected redraws the icons and copies the chosen row's label
 * into selectContent. initIntent preselects from the caller's "content" extra and must run after
 * initView, because setSelected uses those views.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.umeng.analytics.MobclickAgent;

public class PropertyDoorTimeActivity extends BaseActionBarActivity implements
		View.OnClickListener {
	
	private TextView tv_night_time,tv_day_time,tv_any_time;
	private ImageView iv_night_time,iv_day_time,iv_any_time;
	private ImageView img_check_night,img_check_day,img_any;
	private LinearLayout ll_night_time,ll_day_time,ll_any_time;
	/**
	 * -1 means nothing is chosen, and submit is refused while it holds.
	 */
	private int selectTime = -1;
	private String selectContent = "";
	private Button btn_submit;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_time);
		this.setTitle("预约上门");
		initView();
		initIntent();
	}

	/**
	 * A label matching none of the three literals, such as the "" sent for the placeholder, leaves
	 * selectTime at -1. setSelected then only resets the icons.
	 */
	private void initIntent() {
		selectContent = getIntent().getStringExtra("content");
		if(selectContent == null){
			selectContent = "";
		}else{
			if(selectContent.equals("工作日晚间")){
				selectTime = 1;
			}else if(selectContent.equals("双休日全天")){
				selectTime = 2;
			}else if(selectContent.equals("任何时间")){
				selectTime = 3;
			}
			setSelected();
		}
	}

	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mItemtag = menu.add(Menu.NONE, 0x1, 0, "提交");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		Button btn = (Button) mItemtag.getActionView().findViewById(R.id.txt_btn);
		// The button is enabled only by tapping a row, so a preselected choice still needs a tap
		// before submit works.
		btn.setEnabled(false);
		btn_submit = btn;
		btn.setText("提交");
		btn.setOnClickListener(this);
		return true;
	}

	private void initView() {
		ll_night_time=(LinearLayout)findViewById(R.id.ll_night_time);
		ll_day_time=(LinearLayout)findViewById(R.id.ll_day_time);
		ll_any_time=(LinearLayout)findViewById(R.id.ll_any_time);
		tv_night_time=(TextView)findViewById(R.id.tv_night_time);
		tv_day_time=(TextView)findViewById(R.id.tv_day_time);
		tv_any_time=(TextView)findViewById(R.id.tv_any_time);
		iv_night_time=(ImageView)findViewById(R.id.iv_night_time);
		iv_day_time=(ImageView)findViewById(R.id.iv_day_time);
		iv_any_time=(ImageView)findViewById(R.id.iv_any_time);
		img_check_night=(ImageView)findViewById(R.id.img_check_night);
		img_check_day=(ImageView)findViewById(R.id.img_check_day);
		img_any=(ImageView)findViewById(R.id.img_any);
		setListener();
	}

	private void setListener() {
		ll_night_time.setOnClickListener(this);
		ll_day_time.setOnClickListener(this);
		ll_any_time.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_btn:
			// selectContent was last set by setSelected from the chosen row's label, so it matches
			// what the user saw.
			if(selectTime != -1){
				Intent data = new Intent();
				data.putExtra("data",selectContent);
				setResult(101,data);
				finish();
			}
			
			break;
		case R.id.ll_night_time:
			MobclickAgent.onEvent(PropertyDoorTimeActivity.this, "click_weekdays_night");
			if(btn_submit!=null){
				btn_submit.setEnabled(true);
			}
			selectTime = 1;
			setSelected();
			break;
		case R.id.ll_day_time:
			MobclickAgent.onEvent(PropertyDoorTimeActivity.this, "click_weekends_day");
			btn_submit.setEnabled(true);
			selectTime = 2;
			setSelected();
			break;
		case R.id.ll_any_time:
			MobclickAgent.onEvent(PropertyDoorTimeActivity.this, "click_anytime");
			btn_submit.setEnabled(true);
			selectTime = 3;
			setSelected();
			break;
		default:
			break;
		}
	}

	private void setSelected() {
		// Every icon is first reset to its unselected image, so only the chosen row shows a
		// selected one. With selectTime -1 the check marks keep their layout visibility.
		iv_night_time.setImageResource(R.drawable.night_n);
		iv_day_time.setImageResource(R.drawable.daytime_n);
		iv_any_time.setImageResource(R.drawable.anytime_n);
		if(selectTime == 1){
			img_check_night.setVisibility(View.VISIBLE);
			img_check_day.setVisibility(View.GONE);
			img_any.setVisibility(View.GONE);
			iv_night_time.setImageResource(R.drawable.night_s);
			// The returned label is what initIntent compares against its literals when this screen
			// is opened again with "content".
			selectContent = tv_night_time.getText().toString();
		}else if(selectTime == 2){
			img_check_night.setVisibility(View.GONE);
			img_check_day.setVisibility(View.VISIBLE);
			img_any.setVisibility(View.GONE);
			iv_day_time.setImageResource(R.drawable.daytime_s);
			selectContent = tv_day_time.getText().toString();
		}else if(selectTime == 3){
			img_check_night.setVisibility(View.GONE);
			img_check_day.setVisibility(View.GONE);
			img_any.setVisibility(View.VISIBLE);
			iv_any_time.setImageResource(R.drawable.anytime_s);
			selectContent = tv_any_time.getText().toString();
		}
	}
}
