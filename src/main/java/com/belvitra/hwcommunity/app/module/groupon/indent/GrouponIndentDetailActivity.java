/*
 * Shows one group-buy order, chosen by the "orderId" extra, and lets the user pay for it or cancel
 * it. onCreate binds the views, then reads the id, which starts the detail request, and also
 * fetches the service phone. A detail response goes to initData, which switches on the order
 * status to show or hide whole sections. For an unpaid order it also asks for the remaining time
 * and runs a CountDownTimer; when the timer ends, a dialog closes the screen. Cancelling, timing
 * out, or a detail flagged as changed all set the static
 * GrouponIndentListActivity.isNeedRefreshData, so the list reloads when it resumes.
 */
package com.belvitra.hwcommunity.app.module.groupon.indent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.MenuItemCompat;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.bean.RespString;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonTimeUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActivity;
import com.belvitra.hwcommunity.app.module.groupon.GrouponDetailAct;
import com.belvitra.hwcommunity.app.module.groupon.GrouponOrderSubmitAct;
import com.belvitra.hwcommunity.app.module.groupon.indent.bean.BaseGrouponIndentDetailBean;
import com.belvitra.hwcommunity.app.module.groupon.indent.bean.BaseGrouponIndentServicePhoneBean;
import com.belvitra.hwcommunity.app.module.groupon.indent.bean.GrouponIndentIndexItem;
import com.belvitra.hwcommunity.app.module.groupon.indent.http.HttpGrouponIndent;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.belvitra.hwcommunity.common.widget.IDialogClickCallback;

/**
 * 团购订单详情
 */
public class GrouponIndentDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_indent_status;//状态
	
	private TextView userName; //收货人
	private TextView userAddress;//收货人地址
	private TextView goodsName;//商品名
	private TextView goodsSellPrice;//商品售价
	private TextView goodsCount;//数量
	private TextView orderAmount;//商品小计
	private TextView orderSendEmailPrice;//邮费
	private TextView orderPayMoney;//总计
	private TextView goodsBrand;//品牌
	private TextView goodsRemark;//备注
	private TextView orderNumber;//订单号
	private TextView orderPayNumber;//支付号
	private TextView orderCreateTime;//创建时间
	private TextView orderPayTime;//支付时间
	private TextView returnMoneyTime;//退款时间
	private RelativeLayout rl_groupon;
	private ImageView goodsIcon;
	private LinearLayout ll_indent_detail;
	
	private View indent_refund_line;
	private TextView tv_indent_surplus_date;
	
	private TextView tv_product_Reality_prices_hint;
	
	private LinearLayout userInfoView;
	private TextView servicePhoneView;//订单问题咨询电话
	
	private TextView tv_indent_closeText;
	private Dialog dialog;
	private Button cancelOrderButton;
	/**
	 * Set from each loaded detail; clicking the goods row opens that goods id.
	 */
	private String goodsId = "";
	
	/**
	 * Starts empty, so the first non-empty id read from an intent always counts as new and
	 * triggers a request.
	 */
	private String orderId = "";
	
	private Button btn_pay;
	/**
	 * Only created for unpaid orders; cancelled before each redisplay and in onDestroy, so no more
	 * than one countdown is live.
	 */
	private CountDownTimer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupon_act_indent_groupon);
		setTitle("原产递订单详情");
		showLoading();

		// Must come before getIntentData, because the request callbacks and the status handlers
		// write into these views.
		initView();
		
		getIntentData(getIntent());
		
		httpForGetServicePhone();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused instance only refetches when the new intent carries a different order id.
		getIntentData(intent);
	}
	
	private void getIntentData(Intent intent){
		String id=intent.getStringExtra("orderId");
		// An empty id shows the error state; a repeated id does nothing, which avoids a second
		// request for the order already on screen.
		if(!CommonCheckUtil.isEmpty(id)){
			if(!id.equals(this.orderId)){
				this.orderId=id;
				showLoading();
				httpForGetData();
			}
		}else{
			showError();
		}
	} 
	
	// ---------------------------------install--------------------------------//
	public static Intent getIntent(Context context, String orderId,int position){
		Intent intent = new Intent(context, GrouponIndentDetailActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("position", position);
		return intent;
	}
	
	// ------------------------------------find-----------------------------------//
	
	private void initView() {
		// @formatter:off
		tv_indent_status = (TextView) findViewById(R.id.tv_indent_status);
		
		userName = (TextView) findViewById(R.id.tv_take_name);
		userAddress = (TextView) findViewById(R.id.tv_take_address);
		goodsName=(TextView) findViewById(R.id.tv_product_content);
		goodsSellPrice = (TextView) findViewById(R.id.tv_product_price);
		goodsCount = (TextView) findViewById(R.id.tv_product_count);
		orderAmount = (TextView) findViewById(R.id.tv_product_total_prices);
		orderSendEmailPrice = (TextView) findViewById(R.id.tv_product_mail_prices);
		orderPayMoney = (TextView) findViewById(R.id.tv_product_Reality_prices);
		goodsBrand = (TextView) findViewById(R.id.tv_product_supplier);
		goodsRemark = (TextView) findViewById(R.id.tv_product_remark);
		
		orderNumber = (TextView) findViewById(R.id.tv_indent_number);
		orderPayNumber = (TextView) findViewById(R.id.tv_indent_pay_number);
		orderCreateTime = (TextView) findViewById(R.id.tv_indent_confirm_date);
		orderPayTime = (TextView) findViewById(R.id.tv_indent_pay_date);
		returnMoneyTime = (TextView) findViewById(R.id.tv_indent_refund_date);
		rl_groupon=(RelativeLayout) findViewById(R.id.rl_groupon);
		goodsIcon=(ImageView) findViewById(R.id.iv_product_head);
		ll_indent_detail=(LinearLayout) findViewById(R.id.ll_indent_detail);
		indent_refund_line=findViewById(R.id.indent_refund_line);
		
		tv_indent_surplus_date=(TextView)findViewById(R.id.tv_indent_surplus_date);
		tv_product_Reality_prices_hint=(TextView) findViewById(R.id.tv_product_Reality_prices_hint);
		userInfoView=(LinearLayout) findViewById(R.id.ll_user_info);
		servicePhoneView=(TextView) findViewById(R.id.service_phone);
		
		tv_indent_closeText=(TextView) findViewById(R.id.tv_indent_closeText);
		
		btn_pay=(Button) findViewById(R.id.btn_pay);
		 
		rl_groupon.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		// @formatter:on
	}
	
	/**
	 * Both resets come first so that a reload starts clean: the old countdown stops, and the
	 * cancel button stays visible only when the status turns out to be 0.
	 */
	private void initData(GrouponIndentIndexItem data) {
		if(timer!=null){
			timer.cancel();
		}
		if(cancelOrderButton!=null){
			cancelOrderButton.setVisibility(View.GONE);
		}
		switch (data.getOrderStatus()) {
		
		case 0:
			//未支付
			httpForTimeRemaining();
			statusForWaitPay(data);
			
			// The button exists only after onCreateOptionsMenu has built the action-bar item.
			cancelOrderButton.setVisibility(View.VISIBLE);
			
			tv_product_Reality_prices_hint.setText("应付金额");
			
			break;
		case 1:
			//待发货
			statusForWaitSend(data);
			break;
		case 2:
			//已退款
			statusForRefund(data);
			break;
		case 3:
			//已发货
			statusForAlreadySend(data);
			break;
		case 4:
			//已关闭
			statusForPadlock(data);
			break;
			// Any other status leaves the status views as they were.
			default :
				break;
		}
		
		goodsId=data.getGoodsId();
		
		ImageDisplayer.load(goodsIcon, data.getOrderImg());
		userName.setText(Html.fromHtml(data.getName() + "   " + data.getMobile()));
		userAddress.setText(Html.fromHtml(data.getAddress()));
		goodsName.setText(data.getGoodsName());
		goodsCount.setText(("x" + data.getGoodsCount()));
		goodsSellPrice.setText("￥" + data.getGoodsPrice());
		// The subtotal is computed here as price times count, so a price of 10 and a count of 3
		// show 30. The total below comes from the server's order amount, not from adding postage.
		orderAmount.setText("￥" + (data.getGoodsPrice() * data.getGoodsCount()));
		// Postage of zero or less shows the free-shipping text instead of a price.
		if(data.getPostage()>0){
			orderSendEmailPrice.setText("￥" + data.getPostage());
		}else{
			orderSendEmailPrice.setText("免邮");
		}
		orderPayMoney.setText("￥" + data.getOrderAmount());
		goodsBrand.setText(data.getBrand());
		goodsRemark.setText(data.getRemark());
		orderNumber.setText(data.getOrderCode());
		orderPayNumber.setText(data.getPayOrderId());
		orderCreateTime.setText(data.getCreateTime());
		orderPayTime.setText(data.getPayTime());
		
		// Only the string "1" counts as changed; any other value, including null, leaves the list
		// flag untouched.
		if("1".equals(data.getIsChange())){
			GrouponIndentListActivity.isNeedRefreshData=true;
		}
	}
	
	
	
	// //////////////////////////////////////// http //////////////////////////////////
	
	private void httpForGetData() {
		HttpGrouponIndent.getBuyOrderDetail(this,orderId,new BeanHttpHandleCallBack<BaseGrouponIndentDetailBean>() {
			@Override
			public Class<BaseGrouponIndentDetailBean> returnBean() {
				return BaseGrouponIndentDetailBean.class;
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String reqUrl, int statusCode,
					BaseGrouponIndentDetailBean responseBean) {
				// A response with no data goes to the base class's error handling, and the content
				// view stays hidden.
				if (isDataNotEmpty(responseBean)) {
					initData(responseBean.getData());
					showContent();
				} else {
					error(responseBean);
				}

			}

			@Override
			public void onFailure(String reqUrl, int statusCode,
					String responseString) {
				showError();
			}

			@Override
			public void onFinish() {
			}
		});
	}
	
	private void httpForTimeRemaining(){
		HttpGrouponIndent.getBuyOrderCountDownTime(this,orderId,new BeanHttpHandleCallBack<RespString>() {
			@Override
			public Class<RespString> returnBean() {
				return RespString.class;
			}
			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(String reqUrl, int statusCode,RespString responseBean) {
				// Only a successful response starts the timer; a failure shows a toast, and the
				// screen keeps its wait-pay layout with no countdown.
				if (isSuccess(responseBean)) {
					setStatusForWaitPayTimer(responseBean.getData());
				}
			}
			@Override
			public void onFailure(String reqUrl, int statusCode,String responseString) {
				CommonToastUtil.showError();
			}
			@Override
			public void onFinish() {
			}
		});
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item uses a custom action view, and onClick matches its inner button through
		// R.id.txt_btn.
		MenuItem mItemtag = menu.add(0, 1, 0, "");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		cancelOrderButton = (Button) mItemtag.getActionView().findViewById(R.id.txt_btn);
		cancelOrderButton.setOnClickListener(this);
		cancelOrderButton.setText("取消订单");
		// Stays hidden until initData meets an unpaid order.
		cancelOrderButton.setVisibility(View.GONE);
		return true;
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_btn:
			httpForCancelOrder();
			break;
		case R.id.rl_groupon:
			startActivity(GrouponDetailAct.getIntent(this, goodsId));
			break;
		case R.id.btn_pay:
			// The request code lets onActivityResult reload this order after a successful payment.
			startActivityForResult(GrouponOrderSubmitAct.getIntent(this, orderId), GrouponOrderSubmitAct.codeSubmit);

			break;
		default:
			break;
		}
	} 



	private void httpForCancelOrder() {
		HttpGrouponIndent.cancelBuyOrder(this,orderId,new BeanHttpHandleCallBack<RespString>() {
			@Override
			public Class<RespString> returnBean() {
				return RespString.class;
			}

			@Override
			public void onStart() {
				// The loading dialog is dismissed both in onSuccess and again in onFinish, where
				// the null check guards the second call.
				dialog = DialogManager.showLoadingDialog(GrouponIndentDetailActivity.this, "正在请求...", true);
			}

			@Override
			public void onSuccess(String reqUrl, int statusCode, RespString responseBean) {
				dialog.dismiss();
				if (isSuccess(responseBean)) {
					CommonToastUtil.show("取消订单成功");
					//设置进入列表后自动刷新
					GrouponIndentListActivity.isNeedRefreshData=true;
					// The cancelled order is not redrawn; the screen closes, and the list reloads
					// on resume because of the flag.
					finish();
				}else{
					CommonToastUtil.show(responseBean.getDetail());
				}
			}

			@Override
			public void onFailure(String reqUrl, int statusCode,String responseString) {
				CommonToastUtil.showError();
			}

			@Override
			public void onFinish() {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}	
	
	
	
	
	 
	/**
	 * The server value is parsed as milliseconds. Text that is not a number leaves time at 0,
	 * which counts as expired and sends a cancel request, as "0" or a negative value does. For
	 * "90000", 5000 is added and a 95000 ms countdown runs with one-second ticks.
	 */
	private void setStatusForWaitPayTimer(String data) {
		long time = 0;
		try {
			time = Long.parseLong(data);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		if (time <= 0) {
			httpForCancelOrder();
		} else {
			time=time+5000;
			tv_indent_surplus_date.setVisibility(View.VISIBLE);
			initTime(time, 1000);
		}
	}
	
	
	/**
	 * The remaining-time label is not shown here; setStatusForWaitPayTimer shows it once a
	 * positive time arrives.
	 */
	private void statusForWaitPay(GrouponIndentIndexItem data) {
		tv_indent_status.setText("等待付款");
		tv_indent_status.setTextColor(Color.parseColor("#E45A5A"));
		userInfoView.setVisibility(View.GONE);
		ll_indent_detail.setVisibility(View.GONE);
		btn_pay.setVisibility(View.VISIBLE);
		indent_refund_line.setVisibility(View.GONE);
		returnMoneyTime.setVisibility(View.GONE);
		
	}
	/**
	 * Each status handler sets the same group of views, so switching from one status to another
	 * does not leave stale sections behind.
	 */
	private void statusForWaitSend(GrouponIndentIndexItem data) {
		tv_indent_status.setText("等待发货");
		tv_indent_status.setTextColor(Color.parseColor("#EF9C3C"));
		userInfoView.setVisibility(View.VISIBLE);
		ll_indent_detail.setVisibility(View.VISIBLE);
		btn_pay.setVisibility(View.GONE);
		indent_refund_line.setVisibility(View.GONE);
		returnMoneyTime.setVisibility(View.GONE);
		
		tv_indent_surplus_date.setVisibility(View.GONE);
	}
	/**
	 * Only this status fills and shows the refund time and its divider line.
	 */
	private void statusForRefund(GrouponIndentIndexItem data) {
		tv_indent_status.setText("已退款");
		tv_indent_status.setTextColor(Color.parseColor("#8ACF1C"));
		userInfoView.setVisibility(View.VISIBLE);
		ll_indent_detail.setVisibility(View.VISIBLE);
		indent_refund_line.setVisibility(View.VISIBLE);
		returnMoneyTime.setText(data.getReturnMoneyTime());
		returnMoneyTime.setVisibility(View.VISIBLE);
		
		btn_pay.setVisibility(View.GONE);
		
		tv_indent_surplus_date.setVisibility(View.GONE);
		
	}
	private void statusForPadlock(GrouponIndentIndexItem data) {
		
		// The close reason is shown only when the server sends a non-empty one.
		if(!CommonCheckUtil.isEmpty(data.getCloseReason())){
			tv_indent_closeText.setText(data.getCloseReason());
			tv_indent_closeText.setVisibility(View.VISIBLE);
		}
		
		tv_indent_status.setText("已关闭");
		tv_indent_status.setTextColor(Color.parseColor("#02B1AC"));
		userInfoView.setVisibility(View.GONE);
		ll_indent_detail.setVisibility(View.GONE);
		indent_refund_line.setVisibility(View.GONE);
		returnMoneyTime.setVisibility(View.GONE);
		
		btn_pay.setVisibility(View.GONE);
		
		tv_indent_surplus_date.setVisibility(View.GONE);
		
	}
	private void statusForAlreadySend(GrouponIndentIndexItem data) {
		tv_indent_status.setText("已发货");
		tv_indent_status.setTextColor(Color.parseColor("#62B0D6"));
		userInfoView.setVisibility(View.VISIBLE);
		indent_refund_line.setVisibility(View.GONE);
		returnMoneyTime.setVisibility(View.GONE);
		
		btn_pay.setVisibility(View.GONE);
		ll_indent_detail.setVisibility(View.VISIBLE);
		
		tv_indent_surplus_date.setVisibility(View.GONE);
	}


	@Override
	protected void onReload() {
		httpForGetData();
	}
	
	/**
	 * res is the total duration in milliseconds and count is the tick interval. Each tick formats
	 * the remaining milliseconds with CommonTimeUtil.formatLongToHHMM.
	 */
	private void initTime(long res, long count) {
		timer = new CountDownTimer(res, count) {

			@Override
			public void onTick(long res) {
				tv_indent_surplus_date.setText(CommonTimeUtil.
						formatLongToHHMM(res));
			}

			@Override
			public void onFinish() {
				// The timer can finish after the window has gone; showing a dialog then throws
				// BadTokenException, which is caught so that it does not crash.
				try {
					showFinish();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
		};
		timer.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops ticks from writing to views of a destroyed activity.
		if(timer!=null){
			timer.cancel();
		}
	}
	
	private void showFinish() {
		// 弹出提示框
		DialogManager.getCommonDialogCenter(GrouponIndentDetailActivity.this,"提示", "订单超时，已被关闭","确定", null,
				new IDialogClickCallback() {
					@Override
					public void onPositiveClick(Dialog dialog) {
						// The order has expired, so the list is marked for reload before this
						// screen closes.
						GrouponIndentListActivity.isNeedRefreshData=true;
						finish();
					}

					@Override
					public void onNegativeClick(Dialog dialog) {
						 
					}
				}).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the payment screen reloads the detail, which then shows
		// the new status.
		if ((Activity.RESULT_OK == resultCode) && (requestCode == GrouponOrderSubmitAct.codeSubmit)) {
			showLoading();
			httpForGetData();
		}
	}
	
	private void httpForGetServicePhone(){
		HttpGrouponIndent.findCommonDictByDictId(this,new BeanHttpHandleCallBack<BaseGrouponIndentServicePhoneBean>(){
			 
			@Override
			public Class<BaseGrouponIndentServicePhoneBean> returnBean() {
				return BaseGrouponIndentServicePhoneBean.class;
			}
 
			@Override
			public void onSuccess(String reqUrl, int statusCode, BaseGrouponIndentServicePhoneBean responseBean) {
				// The phone line appears only when both the data and its text are non-empty. Every
				// other case, including a failed request, hides it.
				if(isDataNotEmpty(responseBean) && responseBean.getData()!=null){
					final String codeText=responseBean.getData().getDictCodeText();
					if(!CommonCheckUtil.isEmpty(codeText)){
						servicePhoneView.setText("订单问题咨询："+codeText);
						servicePhoneView.setVisibility(View.VISIBLE);
						return;
					}
				}
				servicePhoneView.setVisibility(View.GONE);
			}
			@Override
			public void onStart() {
			}
			@Override
			public void onFailure(String reqUrl, int statusCode,String responseString) {
				servicePhoneView.setVisibility(View.GONE);
			}

			@Override
			public void onFinish() {
				 
			}
			
		});
	}

}
