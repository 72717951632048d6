/*
 * Shows the result of a no-limit bid that won no bonus. The bean from the intent or from saved
 * state chooses an icon and three hint texts. After that, a NoBonusTimerSchedule counts down on
 * the confirm button and closes the screen through AppManager. Tapping the button closes it at
 * once.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.cutpriceresult;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.bean.DetailCutPriceResponseBean;

public class NoMinLimitResultNoBonusActivity extends BaseActionBarActivity {
	
	private TextView hintTextView01;
	private TextView hintTextView02;
	private TextView hintTextView03;
	private ImageView iconImageView;
	private Button sureBtn;
	private DetailCutPriceResponseBean responseBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nominlimit_result_no_bonus);
		ab.setTitle("无底线");
		
		if (savedInstanceState != null) {
			responseBean = (DetailCutPriceResponseBean)savedInstanceState.getSerializable("response");
		} else {
			responseBean = (DetailCutPriceResponseBean)getIntent().getSerializableExtra("response");
		}
		
		initView();
		setData();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("response",responseBean);
	}
	
	/**
	 * Called from the Timer thread of NoBonusTimerSchedule, so the text change is posted to the UI
	 * thread. showText is final so the Runnable can capture it.
	 */
	public void setTextViewData(final String showText){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				sureBtn.setText(showText);
			}
		});
	}
	
	public void finishCurrent(){
		AppManager appManager = AppManager.getInstance();
		// Asks AppManager's shared instance to finish this activity rather than calling finish
		// directly. Both the countdown and the button use this path.
		appManager.finishActivity(NoMinLimitResultNoBonusActivity.this);
	}
	
	private void initView(){
		iconImageView = (ImageView)findViewById(R.id.iconImageView);
		hintTextView01 = (TextView)findViewById(R.id.hintTextView01);
		hintTextView02 = (TextView)findViewById(R.id.hintTextView02);
		hintTextView03 = (TextView)findViewById(R.id.hintTextView03);
		sureBtn = (Button)findViewById(R.id.sureBtn);
		// The activity itself is the listener, so taps arrive at onClick below after the base
		// class has handled them.
		sureBtn.setOnClickListener(this);
	}
	
	private void setData(){
		// The first true flag wins. If no flag is set, the layout's own texts stay, and the
		// countdown still starts.
		if (responseBean.isLowestUnique()) {// 是最低唯一
			iconImageView.setBackgroundResource(R.drawable.nominlimit_right);
			hintTextView01.setText("恭喜，你是");
			hintTextView02.setText(responseBean.getCutPrice());
			hintTextView03.setText("元最低唯一出价者");
		} else if (responseBean.isUniqueNotLowest()) {// 唯一不是最低
			iconImageView.setBackgroundResource(R.drawable.nominlimit_right);
			hintTextView01.setText("恭喜，你是");
			hintTextView02.setText(responseBean.getCutPrice());
			hintTextView03.setText("元唯一出价者");
		} else if (responseBean.isNotUnique()) {// 不是唯一
			iconImageView.setBackgroundResource(R.drawable.nominlimit_out);
			// For example, a same-price count of "3" shows "哎呀，还有3个人也出了".
			hintTextView01.setText("哎呀，还有"+responseBean.getSamePriceTimes()+"个人也出了");
			hintTextView02.setText(responseBean.getCutPrice());
			hintTextView03.setText("元");
		}
		// A new countdown is created and started on each setData call, which happens once per
		// onCreate.
		NoBonusTimerSchedule timerSchedule = new NoBonusTimerSchedule(this);
		timerSchedule.startTimer();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.sureBtn:
			finishCurrent();
			break;

		default:
			break;
		}
	}
}
