/*
 * Shows a rating screen for one service order in one of two modes chosen by a boolean extra. In
 * view mode it fetches the saved evaluation by order id and fills the three rating bars and the
 * text box read-only. In input mode, rating listeners store values in three float fields, and the
 * button checks them and posts them with the text. A successful post returns RESULT_OK and closes
 * the screen; the home button returns RESULT_CANCELED.
 */
package com.belvitra.hwcommunity.app.module.property.service.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.service.order.bean.BeanServiceOrderEvaluation;
import com.belvitra.hwcommunity.app.module.property.service.order.bean.ServiceOrderEvaluation;
import com.belvitra.hwcommunity.app.module.property.service.order.http.HttpServiceOrder;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

public class ServiceOrderEvaluationAct extends BaseActivity {
	private String tag = "ServiceOrderEvaluationAct";
	private RatingBar evalluation_fwzl, evalluation_fwtd, evalluation_zscd;
	private EditText evalluation_pj;
	private Button evalluation_btn;
	private String orderId;
	private boolean isFlag;
	/**
	 * Hold the latest rating from each bar in input mode; they start at 0f, so unboxing in the
	 * click handler never meets null and an untouched bar counts as unrated.
	 */
	private Float fwzl=0f, fwtd=0f, fwsd=0f;
	public static int evaluationCode = 709;
 	//评价页的intent，isFlag为true时查看评价
	public static Intent getIntent(Context context, String orderId, boolean isFlag){
		// getIntentData reads both extras back under the same keys; if isFlag is absent it
		// defaults to false, which means input mode.
		Intent intent = new Intent(context, ServiceOrderEvaluationAct.class);
		intent.putExtra("isFlag", isFlag);
		intent.putExtra("orderId", orderId);
		return intent;
	};
	/**
	 * This calls the activity's own no-argument getIntent, not the static builder above. View mode
	 * only starts a request and fills the screen later in its callback, while input mode wires the
	 * listeners at once.
	 */
	private void getIntentData() {
		orderId = getIntent().getStringExtra("orderId");
		isFlag = getIntent().getBooleanExtra("isFlag", false);
		if(isFlag){
			setTitle("查看评价");
			getData(orderId);
		}else{
			setTitle("评价服务");
			initData();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serviceorder_act_evalluation);
		// Views must be bound before getIntentData runs, because both of its branches use the
		// fields that bindViews sets.
		bindViews();
		getIntentData();
	}

	@Override
	public void onReload() {
		
	}
	private void bindViews() {
		evalluation_pj = (EditText) findViewById(R.id.service_act_evalluation_pj);
		evalluation_fwzl = (RatingBar)findViewById(R.id.service_act_evalluation_fwzl);
		evalluation_fwtd = (RatingBar)findViewById(R.id.service_act_evalluation_fwtd);
		evalluation_zscd = (RatingBar)findViewById(R.id.service_act_evalluation_zscd);
		evalluation_btn = (Button) findViewById(R.id.service_act_evalluation_btn);
	}

	/**填评价，发给服务器*/
	private void initData() {
		
		evalluation_fwzl.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				fwzl = rating;
			}
		});
		evalluation_fwtd.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				fwtd = rating;
			}
		});
		evalluation_zscd.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				fwsd = rating;
			}
		});
		
		evalluation_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(ServiceOrderEvaluationAct.this,PropertyUmeng.click_server_detail);
				String content = evalluation_pj.getText().toString();
				// intValue truncates, so a rating of 3.5 is sent as "3", and a rating below 1
				// becomes 0 and is rejected below.
				Integer zl = fwzl.intValue();
				Integer td = fwtd.intValue();
				Integer su = fwsd.intValue();
				// The checks run in bar order and stop at the first zero, so each tap shows at
				// most one prompt; the text is not checked here.
				if(zl==0){
					CommonToastUtil.show("请给服务质量评分");
					return;
				}
				if(td==0){
					CommonToastUtil.show("请给服务态度评分");
					return;
				}
				if(su==0){
					CommonToastUtil.show("请给服务速度评分");
					return;
				}
				sendEvaluation(orderId, content, zl.toString(), td.toString(), su.toString());
			}
		});
		
		evalluation_pj.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The submit button is enabled only while the text box holds at least one
				// character; clearing the text disables it again.
				if(s.length()>0){
					evalluation_btn.setEnabled(true);
				}else{
					evalluation_btn.setEnabled(false);
				}
			}
		});
	}
	
	/**用于查看评价*/
	private void initDetail(ServiceOrderEvaluation  orderEvaluation) {
		// Indicator mode makes the bars read-only, the button is hidden and the text box disabled.
		// Each score is unboxed with floatValue, so the server data must contain all three.
		evalluation_fwzl.setIsIndicator(true);
		evalluation_fwtd.setIsIndicator(true);
		evalluation_zscd.setIsIndicator(true);
		evalluation_btn.setVisibility(View.GONE);
		evalluation_fwzl.setRating(orderEvaluation.getQuality().floatValue());
		evalluation_fwtd.setRating(orderEvaluation.getManner().floatValue());
		evalluation_zscd.setRating(orderEvaluation.getDelay().floatValue());
		evalluation_pj.setEnabled(false);
		evalluation_pj.setText(orderEvaluation.getContent());
	}
	private void getData(String orderId) {
		HttpServiceOrder.queryServeOrderEvaluate(this, orderId, new BeanHttpHandleCallBack<BeanServiceOrderEvaluation>() {
			@Override
			public Class<BeanServiceOrderEvaluation> returnBean() {
				return BeanServiceOrderEvaluation.class;
			}
			@Override
			public void onSuccess(String reqUrl, int statusCode, BeanServiceOrderEvaluation responseBean) {
				// isDataNotEmpty comes from the base activity; when it reports no data, the error
				// view is shown instead of the filled form.
				if(!isDataNotEmpty(responseBean)){
					showError();
				}else{
					initDetail(responseBean.getData());
					showContent();
				}
			}
			@Override
			public void onFailure(String reqUrl, int statusCode, String responseString) {
				showError();
			}
			@Override
			public void onStart() {}
			@Override
			public void onFinish() {}
		});
	}
	
	private void sendEvaluation(String orderId, String content, String quality, String manner, String delayStr) {
		HttpServiceOrder.evaluateServeOrder(this, orderId, content, quality, manner, delayStr, new BeanHttpHandleCallBack<RespString>() {
			@Override
			public Class<RespString> returnBean() {
				return RespString.class;
			}
			@Override
			public void onSuccess(String reqUrl, int statusCode, RespString responseBean) {
				// Only a response that passes the base isSuccess check closes the screen;
				// otherwise a toast is shown and the form stays open for another try.
				if(!isSuccess(responseBean)){
					CommonToastUtil.show("评价失败");
				}else{
					CommonToastUtil.show("评价成功");
					setResult(RESULT_OK);
					finish();
				}
			}
			@Override
			public void onFailure(String reqUrl, int statusCode, String responseString) {
				CommonToastUtil.show("评价失败");
			}
			@Override
			public void onStart() {}
			@Override
			public void onFinish() {}
		});
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button reports RESULT_CANCELED; the event is still passed to the superclass
			// afterwards.
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
