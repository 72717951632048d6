/*
 * Shows the result of a bargain bid carried in the launching intent. onCreate loads two header
 * colors and the MyCheapProductHistoryObj extra, then initView fills the texts and picks one of
 * three layouts from the object's same-price and lower-unique counts. The extra must be set before
 * initView runs, because every branch reads it. The button only closes the screen.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;

/**
 * 服务圈 砍价成功页面
 */
public class BargainActivity extends BaseActionBarActivity {
	
	private TextView tv_money,tv_hint1,tv_hint2,tv_hint3,tv_sum,tv_commtent;
	private RelativeLayout rl_hint,rl_hander;
	private Button btn_commint;
	/**
	 * Set from the intent extra in onCreate and read by every branch in initView.
	 */
	private MyCheapProductHistoryObj mMyCheapProductHistoryObj;
	private int green,orange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("支付成功");
		setContentView(R.layout.activity_payment_success);
		green= getResources().getColor(R.color.btn_green_light_color_normal);
		orange = getResources().getColor(R.color.bargain_orange);
		mMyCheapProductHistoryObj = (MyCheapProductHistoryObj) getIntent().getSerializableExtra("mMyCheapProductHistoryObj");
		initView();
	}

	private void initView() {
		rl_hint = (RelativeLayout) findViewById(R.id.rl_hint);
		rl_hander = (RelativeLayout) findViewById(R.id.rl_hander);
		tv_money =  (TextView) findViewById(R.id.tv_money);
		tv_hint1 =  (TextView) findViewById(R.id.tv_hint1);
		tv_hint2 =  (TextView) findViewById(R.id.tv_hint2);
		tv_hint3 =  (TextView) findViewById(R.id.tv_hint3);
		tv_sum = (TextView) findViewById(R.id.tv_sum);
		tv_commtent = (TextView) findViewById(R.id.tv_commtent);
		btn_commint = (Button) findViewById(R.id.btn_commint);
		
		tv_money.setText(String.format("%s元", mMyCheapProductHistoryObj.getCutPrice()));
		// The price is held by at most one bidder ("0" or "1") and there is no lower unique price,
		// e.g. samePriceTimes "1" with uniqueLowerTimes "0" lands here, so the count row rl_hint
		// is hidden.
		if(mMyCheapProductHistoryObj.getSamePriceTimesValueIsSmallOne() && mMyCheapProductHistoryObj.getUniqueLowerTimesIsEqualZero()){
			rl_hander.setBackgroundColor(green);
			tv_commtent.setText("对于集人品、技术、长相于一身的人，挑战更低价才是最终目的。");
			rl_hint.setVisibility(View.GONE);
			tv_hint1.setText("暂时是唯一的！");
		}else if(mMyCheapProductHistoryObj.getSamePriceTimesValueIsSmallOne()){
			rl_hander.setBackgroundColor(green);
			tv_commtent.setText("对于集人品、技术、长相于一身的人，挑战更低价才是最终目的。");
			rl_hint.setVisibility(View.VISIBLE);
			tv_hint1.setText("暂时是唯一的！");
			tv_hint2.setText("有");
			tv_sum.setTextColor(getResources().getColor(R.color.bargin_color_common));
			tv_sum.setText(mMyCheapProductHistoryObj.getUniqueLowerTimes());
			tv_hint3.setText("个更低唯一价");
		}else if(!mMyCheapProductHistoryObj.getSamePriceTimesValueIsSmallOne()){
			rl_hander.setBackgroundColor(orange);
			tv_commtent.setText("对于土豪来说，用次数打败对手是最直接、有效的方式。");
			rl_hint.setVisibility(View.VISIBLE);
			tv_hint1.setText("这个价格太热了！");
			tv_hint2.setText("已经有");
			tv_sum.setTextColor(getResources().getColor(R.color.bargin_color_hot));
			tv_sum.setText(mMyCheapProductHistoryObj.getSamePriceTimes());
			tv_hint3.setText("个家伙出这个价");
		}
		btn_commint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
