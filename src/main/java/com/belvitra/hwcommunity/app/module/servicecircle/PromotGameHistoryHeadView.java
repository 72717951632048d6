/*
 * Heads the promotion-record list with two panels: one shows commission totals, the other stands
 * in when there are no records, and setEmptyData switches between them. The host activity supplies
 * the amounts through setMoney and setKaoLaBiMoney. A question icon logs an analytics event and
 * opens the commission detail screen, while the promote button finishes the host activity. Both
 * click handlers use mActivity, which only the Activity constructor sets.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.umeng.analytics.MobclickAgent;

public class PromotGameHistoryHeadView extends RelativeLayout{

	private View hasData;
	private View noData;
	
	private Button btn_promot;
	private TextView tv_money_value;

	private TextView tv_kaola_money_value;
	
	private ImageView iv_question;
	
	private Activity mActivity;

	public PromotGameHistoryHeadView(Context context, Activity activity) {
		super(context);
		this.mActivity = activity;
		
		initViews();
		
	}

	public PromotGameHistoryHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews();
	}

	private void initViews() {
		// The layout is inflated straight into this RelativeLayout, so its views become direct
		// children of the header.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.head_view_promot_game_history, this);	

		hasData = view.findViewById(R.id.view_has_data);
		noData = view.findViewById(R.id.ll_has_no_data);
		
		btn_promot = (Button) view.findViewById(R.id.btn_promot);
		tv_money_value = (TextView) view.findViewById(R.id.tv_money_value);
		tv_kaola_money_value = (TextView) view.findViewById(R.id.tv_kaola_money_value);
		iv_question = (ImageView) view.findViewById(R.id.iv_question);
		
		iv_question.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//佣金详情
                MobclickAgent.onEvent(mActivity, "click_commissiondetail");
				Intent mIntent = new Intent(mActivity, CommissionDetailActivity.class);
				mActivity.startActivity(mIntent);
			}
		});
		
		btn_promot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the hosting record screen instead of opening another one.
				mActivity.finish();
			}
		});
		
	}
	
	public void setMoney(String money) {
		// The text is shown exactly as given, with no formatting.
		tv_money_value.setText(money);
	}
	
	public void setKaoLaBiMoney(String money) {
		tv_kaola_money_value.setText(money);
	}
	
	/**
	 * After each call exactly one of the two panels is visible.
	 */
	public void setEmptyData(boolean isEmpty){
		if(isEmpty){
			noData.setVisibility(View.VISIBLE);
			hasData.setVisibility(View.GONE);
			
		}else{
			noData.setVisibility(View.GONE);
			hasData.setVisibility(View.VISIBLE);
		}
	}
}
