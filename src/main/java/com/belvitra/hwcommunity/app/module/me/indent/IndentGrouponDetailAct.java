/*
 * Shows the details of one group-buy order, fetched by the order id passed in the launching
 * intent. The server response is written into the views by initData. initFreightType then chooses
 * how the status header is filled: from express tracking, from the order's delivery records, or
 * from a fixed per-status layout in initOrderStatus. An unpaid order asks the server for its
 * remaining payment time and runs a countdown, and it cancels the order when no time is left.
 * orderId, mDetail and timer are shared by these steps, so a detail must be loaded before any
 * status or address helper reads mDetail. The pay button opens the order-making screen for a
 * result, and a RESULT_OK reply reloads the detail.
 */
package com.belvitra.hwcommunity.app.module.me.indent;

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
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.groupon.GrouponDetailAct;
import com.belvitra.hwcommunity.app.module.groupon.GrouponMakeOrderFrag;
import com.belvitra.hwcommunity.app.module.groupon.GrouponManagerAct;
import com.belvitra.hwcommunity.app.module.me.indent.bean.BeanIndentGrouponDetail;
import com.belvitra.hwcommunity.app.module.me.indent.bean.IndentGrouponDeliverItem;
import com.belvitra.hwcommunity.app.module.me.indent.bean.IndentGrouponDetail;
import com.belvitra.hwcommunity.app.module.me.indent.http.HttpIndent;
import com.belvitra.hwcommunity.app.module.me.indent.mail.MailStateInfo;
import com.belvitra.hwcommunity.app.module.me.indent.mail.QueryMailInfoListener;
import com.belvitra.hwcommunity.app.module.me.indent.mail.QueryMailInfoManager;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

import org.apache.http.Header;

import java.math.BigDecimal;

public class IndentGrouponDetailAct extends BaseActivity  implements View.OnClickListener{
	/**
	 * Stays "" until an intent carries a non-empty id, and every HTTP call here sends this value.
	 */
	private String orderId = "";// 订单id
	private TextView orderAmount;//商品金额
	private TextView orderSendEmailPrice;//运费金额
	private TextView orderPayMoney;//实付金额
	private TextView orderNumber;//订单编号
	private TextView orderPayNumber;//支付编号
	private TextView orderCreateTime;//下单时间
	private TextView orderPayTime;//支付时间
	private TextView returnMoneyTime;//退款时间
	/**
	 * Created only in onCreateOptionsMenu, so it is null until the options menu is built; every
	 * use outside that method checks for null first.
	 */
	private TextView cancelOrderButton;
	private TextView servicePhoneView;
	/**
	 * At most one countdown is kept; initData cancels it before a reload, and onDestroy cancels it
	 * too, so no tick writes to a dead screen.
	 */
	private CountDownTimer timer;
	private ImageView goodsIcon;
	private TextView goodsBrand;//商家
	private TextView goodsSellPrice;//商品价格
	private TextView goodsCount;//商品数量
	/**
	 * Set only by initData; the status, address and click handlers read it, so they are only valid
	 * after a successful load.
	 */
	private IndentGrouponDetail mDetail;
	
	
	private LinearLayout ll_indent_detail;
	private View indent_refund_line;
	private TextView tv_indent_surplus_date;
	private TextView tv_product_Reality_prices_hint;
	
	private RelativeLayout rl_groupon;
	
	private LinearLayout userInfoView;
	private TextView userName;
	private TextView userAddress;
	
	private RelativeLayout mZtAddressLin;//自提地址布局
	private TextView mZtAddressTv;//自提地址
	
	private RelativeLayout mStatusRl;
	
	private Button btn_pay;
	
	private TextView tv_indent_status;
	private TextView goodsName,goodsRemark;
	private TextView tv_indent_closeText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_act_groupon_detail);
		setTitle("团购订单详情");
		showLoading();
		// Views must be bound before getIntentData, because the request it starts fills these
		// fields when the response arrives.
		initView();
		getIntentData(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused activity reloads with the new intent's id; if that intent has no id, the error
		// state is shown and the old orderId is kept.
		getIntentData(intent);
	}
	
	private void getIntentData(Intent intent) {
		String id = intent.getStringExtra("orderId");
		// An empty or missing id never reaches the server; the screen goes straight to the error
		// state.
		if(!CommonCheckUtil.isEmpty(id)){
			orderId = id;
			showLoading();
			httpForGetData();
		}else{
			showError();
		}
		
	}

	/**
	 * Builds the launch intent under the "orderId" key that getIntentData reads back.
	 */
	public static Intent getIntent (Context context,String orderId){
		Intent intent = new Intent(context, IndentGrouponDetailAct.class);
		intent.putExtra("orderId", orderId);
		return intent;
	}

	private void initView() {
		tv_indent_status = (TextView) findViewById(R.id.groupon_act_indent_status);
		userName = (TextView)findViewById(R.id.tv_take_name);
		userAddress = (TextView)findViewById(R.id.tv_take_address);
		
		goodsName = (TextView)findViewById(R.id.tv_product_content);
		goodsSellPrice= (TextView) findViewById(R.id.tv_product_price);
		goodsCount= (TextView) findViewById(R.id.tv_product_count);
		orderAmount = (TextView) findViewById(R.id.tv_product_total_prices);
		orderSendEmailPrice = (TextView) findViewById(R.id.tv_product_mail_prices);
		orderPayMoney = (TextView) findViewById(R.id.tv_product_Reality_prices);
		
		goodsBrand = (TextView)findViewById(R.id.tv_product_supplier);
		goodsRemark = (TextView)findViewById(R.id.tv_product_remark);
		
		
		orderNumber = (TextView) findViewById(R.id.tv_indent_number);
		orderPayNumber = (TextView) findViewById(R.id.tv_indent_pay_number);
		orderCreateTime = (TextView) findViewById(R.id.tv_indent_confirm_date);
		orderPayTime = (TextView) findViewById(R.id.tv_indent_pay_date);
		returnMoneyTime = (TextView) findViewById(R.id.tv_indent_refund_date);
		rl_groupon = (RelativeLayout) findViewById(R.id.rl_groupon);
		
		
		goodsIcon = (ImageView) findViewById(R.id.iv_product_head);
		
		ll_indent_detail = (LinearLayout) findViewById(R.id.ll_indent_detail);//订单详情单布局
		indent_refund_line = findViewById(R.id.indent_refund_line);
		
		
		
		tv_indent_surplus_date = (TextView) findViewById(R.id.groupon_act_indent_surplus_date);
		
		tv_product_Reality_prices_hint = (TextView) findViewById(R.id.tv_product_Reality_prices_hint);//实付款/应付款
		
		userInfoView = (LinearLayout)findViewById(R.id.ll_user_info);
		servicePhoneView = (TextView) findViewById(R.id.service_phone);//订单问题咨询电话
		tv_indent_closeText = (TextView) findViewById(R.id.tv_indent_closeText);
		mStatusRl = (RelativeLayout) findViewById(R.id.groupon_act_indent_statusRl);
		
		mZtAddressLin = (RelativeLayout) findViewById(R.id.groupon_act_indent_groupon_ztAddressLin);
		mZtAddressTv = (TextView) findViewById(R.id.groupon_act_indent_groupon_ztAddress);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		rl_groupon.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
	}


	private void initData(IndentGrouponDetail data) {
		this.mDetail = data;
		// A reload (onReload or a pay result) would otherwise leave the old countdown still
		// writing into the remaining-time label.
		if(timer!=null){
			timer.cancel();
		}
		// Hidden on every load; only statusPayment shows it again, so it stays visible only for
		// unpaid orders.
		if (cancelOrderButton != null) {
			cancelOrderButton.setVisibility(View.GONE);
		}
		// Restores the trailing arrow, because statusPayment clears it and initTime swaps in a
		// leading clock icon.
		tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonResourceUtil.getDrawable(R.drawable.arrow_right), null);
		ImageDisplayer.load(goodsIcon, data.getOrderImg());//订单商品头像
		goodsName.setText(data.getGoodsName());
		goodsCount.setText("x"+data.getGoodsCount());
		goodsSellPrice.setText("￥"+data.getGoodsPrice());
		// Going through decimal strings avoids binary rounding: price 19.9 and count 3 give
		// exactly 59.7, while a double product would print 59.699999999999996.
		orderAmount.setText("￥"+new BigDecimal(String.valueOf(data.getGoodsPrice())).multiply(new BigDecimal(String.valueOf(data.getGoodsCount()))).doubleValue());//商品金额=商品数量*商品单价
		
		// Postage of zero or less shows the free-postage label instead of a price.
		if(data.getPostage()>0){
			orderSendEmailPrice.setText("￥"+data.getPostage());//运费
		}else{
			orderSendEmailPrice.setText("免邮");
		}
		
		orderPayMoney.setText("￥"+data.getOrderAmount());//实付款
		goodsBrand.setText(data.getBrand());//品牌专区名称
		goodsRemark.setText(data.getRemark());//商品备注
		orderNumber.setText(data.getOrderCode());//订单编号（显示在订单详情）
		orderPayNumber.setText(data.getPayOrderId());//支付编号
		orderCreateTime.setText(data.getCreateTime());//下单时间
		orderPayTime.setText(data.getPayTime());//支付时间
		// An isChange value of "1" sets the static refresh flag on IndentManagerAct.
		if("1".equals(data.getIsChange())){
			IndentManagerAct.isNeedRefreshData = true;
		}
		// The consultation line is shown only when the service phone is non-empty; otherwise it is
		// hidden so no bare prefix appears.
		if(!CommonCheckUtil.isEmpty(data.getServiceTel())){
			servicePhoneView.setText("订单问题咨询："+data.getServiceTel());
			servicePhoneView.setVisibility(View.VISIBLE);
		}else{
			servicePhoneView.setVisibility(View.GONE);
		}
		// Both helpers read mDetail, which must already be set at the top of this method.
		initFreightType();
		initAddress();
	}
	private void httpForGetData() {
		// There are four outcomes: success with data fills the page, success without data shows
		// the server's detail text as empty, a transport failure shows the error page, and a
		// pre-process failure shows the empty page with its detail.
		HttpIndent.orderDetail1(this,orderId, new JsonHttpResponseListener<BeanIndentGrouponDetail>(BeanIndentGrouponDetail.class) {
					@Override
					protected void onPreProcessSuccess(BeanIndentGrouponDetail jsonObject) {
						if(jsonObject.getData()!=null){
							initData(jsonObject.getData());
							showContent();
						}else{
							showEmpty(jsonObject.getDetail());
						}
					}
					
					@Override
					public void onFailure(String url, int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
						showError();
					}

					@Override
					protected void onPreProcessFailure(BeanIndentGrouponDetail jsonObject) {
						super.onPreProcessFailure(jsonObject);
						showEmpty(jsonObject.getDetail());
					}
				});
	}

	/**
	 * @description: 改变购买人订单状态
	 */
	private void changeBuyUserOrderStatus() {
			// Sends status "8" for this order; both callbacks are empty, so the result is ignored
			// and the page is not reloaded.
			HttpIndent.changeBuyUserOrderStatus(getContext(),orderId, "8", new JsonHttpResponseListener<RespString>(RespString.class) {
				@Override
				protected void onPreProcessSuccess(RespString jsonObject) {
				}

				@Override
				public void onFailure(String url, int statusCode,Header[] headers, byte[] responseBody, Throwable error) {
				}
			});
	}

	private void httpForTimeRemaining(){
		IndentPerform.getBuyOrderCountDownTime(getContext(), orderId, new ResultCallBack<String>() {
			
			@Override
			public void onResult(String data) {
				// A null result starts no countdown, and the remaining-time label keeps its
				// previous text.
				if(data!=null){
					setStatusForWaitPayTimer(data);
				}
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
			// A single action-bar item with id 1 whose custom layout supplies the text view used
			// as the cancel button.
			MenuItem mItemtag = menu.add(0, 1, 0, "");
			MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
			mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			cancelOrderButton = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
			cancelOrderButton.setOnClickListener(this);
			cancelOrderButton.setText("取消订单");
			// It starts hidden; statusPayment makes it visible for unpaid orders once data has
			// loaded.
			cancelOrderButton.setVisibility(View.GONE);
		return true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ab_txt_item_tv:
			// Only onNegativeClick starts the cancel request; onPositiveClick does nothing, so the
			// dialog just closes.
			alert("", "确认要取消该订单吗?", "取消", "确定", new IDialogListener() {
				
				@Override
				public void onPositiveClick() {
					
				}
				
				@Override
				public void onNegativeClick() {
					httpForCancelOrder();
				}
			});
			break;
		case R.id.btn_pay:
			// The request code is matched in onActivityResult to reload the detail after the
			// order-making screen returns RESULT_OK.
			startActivityForResult(GrouponManagerAct.getGrouponManagerIntent(this, GrouponManagerAct.GrouponManagerType.makeOrder,orderId),GrouponMakeOrderFrag.codeSubmit);
			break;
		case R.id.rl_groupon:
			// Reads mDetail, which is set only after the first successful load.
			startActivity(GrouponDetailAct.getIntent(getContext(), mDetail.getGoodsId()));
			break;
		default:
			break;
		}
	}
	private void httpForCancelOrder() {
		IndentPerform.cancelBuyOrder(getContext(), orderId, new ResultCallBack<Boolean>() {
			@Override
			public void onResult(Boolean data) {
				// The Boolean is unboxed, and the screen closes only when the cancel call reports
				// true.
				if(data){
					finish();
				}
			}
		});
	}
	private void setStatusForWaitPayTimer(String data) {
		// A value that cannot be parsed leaves millis at 0, so it is treated like expired time and
		// the order is cancelled.
		long millis = 0;
		try {
			millis = Long.parseLong(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (millis <= 0) {
			//剩余时间已到，取消该订单
			httpForCancelOrder();
		} else {
			// Five seconds are added to the server value before counting down: "60000" runs a
			// 65000 ms countdown ticking every second.
			millis = millis + 5000;
			initTime(millis,1000);
		}
	}
	private void initOrderStatus(){
		initOrderStatusColor();	
		// The status text and layout switch on the order status code; codes outside 0–8 change
		// nothing.
		switch (mDetail.getOrderStatus()) {
		case 0:
			statusPayment();
			break;
		case 1:
			statusSendTheGoods();
			break;
		case 2:
			statusRefund();
			break;
		case 3:
			statusShipped();
			break;
		case 4:
			statusClosed();
			break;
		case 5:
			// Status 5 changes only visibility and the arrow, so the status label keeps its
			// current text and colour.
			indent_refund_line.setVisibility(View.GONE);
			returnMoneyTime.setVisibility(View.GONE);
			btn_pay.setVisibility(View.GONE);
			ll_indent_detail.setVisibility(View.VISIBLE);
			tv_indent_surplus_date.setVisibility(View.VISIBLE);
			tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonResourceUtil.getDrawable(R.drawable.arrow_right), null);
			break;
		case 6:
			// Statuses 6 and 7 set their colour here as well as in initOrderStatusColor, so both
			// switches must match if a colour changes.
			tv_indent_status.setText("待自提");
			tv_indent_status.setTextColor(Color.parseColor("#F5A623"));
			ll_indent_detail.setVisibility(View.VISIBLE);
			btn_pay.setVisibility(View.GONE);
			indent_refund_line.setVisibility(View.GONE);
			returnMoneyTime.setVisibility(View.GONE);
			tv_indent_surplus_date.setVisibility(View.VISIBLE);
			tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonResourceUtil.getDrawable(R.drawable.arrow_right), null);
			break;
		case 7:
			tv_indent_status.setText("已自提");
			tv_indent_status.setTextColor(Color.parseColor("#5EBE21"));
			ll_indent_detail.setVisibility(View.VISIBLE);
			btn_pay.setVisibility(View.GONE);
			indent_refund_line.setVisibility(View.GONE);
			returnMoneyTime.setVisibility(View.GONE);
			tv_indent_surplus_date.setVisibility(View.VISIBLE);
			tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonResourceUtil.getDrawable(R.drawable.arrow_right), null);
			break;
		case 8:
			tv_indent_status.setText("已送达");
			ll_indent_detail.setVisibility(View.VISIBLE);
			indent_refund_line.setVisibility(View.GONE);
			returnMoneyTime.setVisibility(View.GONE);
			tv_indent_surplus_date.setVisibility(View.VISIBLE);
			btn_pay.setVisibility(View.GONE);
			tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonResourceUtil.getDrawable(R.drawable.arrow_right), null);
			break;
		default:
			break;
		}
	}
	private void statusPayment(){
		tv_indent_status.setText("待付款");
		// Unpaid orders hide the order-detail block and show the pay button instead.
		ll_indent_detail.setVisibility(View.GONE);
		btn_pay.setVisibility(View.VISIBLE);
		indent_refund_line.setVisibility(View.GONE);
		returnMoneyTime.setVisibility(View.GONE);
		tv_indent_surplus_date.setVisibility(View.VISIBLE);
		// The trailing arrow is cleared so initTime can place its clock icon in this label.
		tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);	
		// 从服务器获取未支付订单的剩余时间并启动倒计时
		httpForTimeRemaining();
		// The cancel option is shown only if the options menu already exists.
		if (cancelOrderButton != null) {
			cancelOrderButton.setVisibility(View.VISIBLE);
		}
		// The amount caption switches from the paid wording to the payable wording.
		tv_product_Reality_prices_hint.setText("应付金额");
	}
	private void initAddress() {
		// Freight type 2 shows the self-pickup address string, type 3 shows a fixed venue label,
		// and every other type falls back to the buyer's contact block.
		if(mDetail.getFreightType() == 2){
			mZtAddressLin.setVisibility(View.VISIBLE);
			mZtAddressTv.setText(mDetail.getSelfFetchAddressStr());
			userInfoView.setVisibility(View.GONE);
		}else if(mDetail.getFreightType() == 3){
			mZtAddressLin.setVisibility(View.VISIBLE);
			mZtAddressTv.setText("活动现场");
			userInfoView.setVisibility(View.GONE);
		}else{
			mZtAddressLin.setVisibility(View.GONE);
			// The presence check uses getAddress, but the text shown comes from getAddressStr,
			// with name and mobile joined by three spaces and both parsed as HTML.
			if(!CommonCheckUtil.isEmpty(mDetail.getAddress())){
				userName.setText(Html.fromHtml(mDetail.getName()+"   "+mDetail.getMobile()));
				userAddress.setText(Html.fromHtml(mDetail.getAddressStr()));
				userInfoView.setVisibility(View.VISIBLE);
			}else{
				userInfoView.setVisibility(View.GONE);
			}
		}
		
	}

	/**
	 * 初始化订单状态颜色
	 */
	private void initOrderStatusColor() {
		// Only the colour is set here; code 5 and unknown codes keep the current colour.
		switch (mDetail.getOrderStatus()) {
		case 0:
			tv_indent_status.setTextColor(Color.parseColor("#F5A623"));
			break;
		case 1:
			tv_indent_status.setTextColor(Color.parseColor("#20c2ff"));
			break;
		case 2:
			tv_indent_status.setTextColor(Color.parseColor("#999999"));
			break;
		case 3:
			tv_indent_status.setTextColor(Color.parseColor("#3ECEBA"));
			break;
		case 4:
			tv_indent_status.setTextColor(Color.parseColor("#999999"));
			break;
		case 6:
			tv_indent_status.setTextColor(Color.parseColor("#F5A623"));
			break;
		case 7:
			tv_indent_status.setTextColor(Color.parseColor("#5EBE21"));
			break;
		case 8:
			tv_indent_status.setTextColor(Color.parseColor("#5EBE21"));
			break;
		default:
			break;
		}
	}
	
	private void statusSendTheGoods(){
		tv_indent_status.setText("待发货");
		ll_indent_detail.setVisibility(View.VISIBLE);
		btn_pay.setVisibility(View.GONE);
		indent_refund_line.setVisibility(View.GONE);
		returnMoneyTime.setVisibility(View.GONE);
		tv_indent_surplus_date.setVisibility(View.VISIBLE);
		tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonResourceUtil.getDrawable(R.drawable.arrow_right), null);
	}
	
	private void statusRefund(){
		tv_indent_status.setText("已退款");
		ll_indent_detail.setVisibility(View.VISIBLE);
		indent_refund_line.setVisibility(View.VISIBLE);
		// The refund time row and its divider are shown only in the refund status.
		returnMoneyTime.setText(mDetail.getReturnMoneyTime());
		returnMoneyTime.setVisibility(View.VISIBLE);
		btn_pay.setVisibility(View.GONE);
		tv_indent_surplus_date.setVisibility(View.VISIBLE);
		tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonResourceUtil.getDrawable(R.drawable.arrow_right), null);
	}
	
	private void statusShipped(){
		tv_indent_status.setText("已发货");
		indent_refund_line.setVisibility(View.GONE);
		returnMoneyTime.setVisibility(View.GONE);
		btn_pay.setVisibility(View.GONE);
		ll_indent_detail.setVisibility(View.VISIBLE);
		tv_indent_surplus_date.setVisibility(View.VISIBLE);
		tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonResourceUtil.getDrawable(R.drawable.arrow_right), null);
	}
	
	private void statusClosed() {
		tv_indent_status.setText("已关闭");
		// The close reason is shown only when it is present; otherwise the view keeps whatever
		// visibility it already had.
		if(!CommonCheckUtil.isEmpty(mDetail.getCloseReason())){
			tv_indent_closeText.setText(mDetail.getCloseReason());
			tv_indent_closeText.setVisibility(View.VISIBLE);
		}
		ll_indent_detail.setVisibility(View.VISIBLE);
		indent_refund_line.setVisibility(View.GONE);
		returnMoneyTime.setVisibility(View.GONE);
		btn_pay.setVisibility(View.GONE);
		tv_indent_surplus_date.setVisibility(View.VISIBLE);
		tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonResourceUtil.getDrawable(R.drawable.arrow_right), null);
	}
	/**
	 * 根据配送方式显示订单状态，已发货、已送达时显示物流信息
	 */
	private void initFreightType() {
		// Freight type -1 skips all delivery lookups and uses the plain status layout.
		if(mDetail.getFreightType() == -1){
			initOrderStatus();
		}else if(mDetail.getFreightType() == 4){
			//通过物流查询接口查询物流信息
			if(mDetail.getOrderStatus() ==3 || mDetail.getOrderStatus() ==5){
				//如果已发货、已送达
				btn_pay.setVisibility(View.GONE);
				// The query is asynchronous, so the status header is filled later, after this
				// method has returned.
				QueryMailInfoManager.getMailStateInfo(this, mDetail.getExpressNumber(), new QueryMailInfoListener() {
					
					@Override
					public void onQueryStateInfoSucces(final MailStateInfo mailStateInfo) {
						// The newest tracking entry, at index 0, replaces the status text, and
						// tapping the header opens the full tracking list.
						if(mailStateInfo!=null && mailStateInfo.getData()!=null && mailStateInfo.getData().size()!=0 ){
							tv_indent_status.setText(mailStateInfo.getData().get(0).getContext());
							mStatusRl.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									startActivity(IndentDistributionDetailAct.getIntent(getContext(), mailStateInfo));
								}
							});
							// If the newest entry contains "签收", the order status is pushed to the
							// server through changeBuyUserOrderStatus.
							if(mailStateInfo.getData().get(0).getContext().contains("签收")){
								changeBuyUserOrderStatus();
							}
						}else{
							initOrderStatus();
						}
					}
					@Override
					public void onQueryFailure(String errorMsg) {
						//查询失败不做任何操作
					}
				});
			}else{
				initOrderStatus();
			}
		}else{
			if(mDetail.getOrderStatus() ==3 || mDetail.getOrderStatus() ==5){
				//如果已发货、已送达，显示配送记录
				if(mDetail.getDeliverList()!= null && mDetail.getDeliverList().size()>0){
					tv_indent_status.setText(mDetail.getDeliverList().get(0).getMessage());
					mStatusRl.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(IndentDistributionDetailAct.getIntentDeliver(IndentGrouponDetailAct.this,mDetail));
						}
					});
				}else{
					initOrderStatus();
				}
			}else{
				initOrderStatus();
			}
		}
		
		
	}
	
	@Override
	public void onReload() {
		httpForGetData();
	}
	
	/**
	 * 
	 * @description: 启动倒计时
	 */
	private void initTime(long millisInFuture, long countDownInterval) {
		if (tv_indent_surplus_date != null) {
			// A leading clock icon replaces the arrow while the countdown runs.
			tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(CommonResourceUtil.getDrawable(R.drawable.icon_order_time), null, null, null);
		}
		timer = new CountDownTimer(millisInFuture, countDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (tv_indent_surplus_date != null) {
					// Each one-second tick rewrites the label with the remaining time formatted by
					// formatLongToHHMM.
					tv_indent_surplus_date.setText(CommonTimeUtil.formatLongToHHMM(millisUntilFinished));
				}
			}
			@Override
			public void onFinish() {
				// The dialog may fire after the window is gone, so a BadTokenException is logged
				// instead of crashing.
				try{
					showFinish();
				}catch (WindowManager.BadTokenException e) {
					LogUtil.e(TAG, e.getMessage());
				}
			}
		};
		timer.start();}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// super.onDestroy runs first, and the timer is then cancelled so no tick or finish
		// callback runs after the activity is gone.
		if(timer!=null){
			timer.cancel();
		}
	}
	
	private void showFinish(){
		// Only onNegativeClick acts: it sets the manager's refresh flag and closes this screen;
		// onPositiveClick does nothing.
		alert("提示","订单超时，已被关闭","","确定",new IDialogListener() {
			
			@Override
			public void onPositiveClick() {
			}
			
			@Override
			public void onNegativeClick() {
				IndentManagerAct.isNeedRefreshData = true;
				finish();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the order-making screen reloads the detail; any other
		// result leaves the page unchanged.
		if(resultCode == RESULT_OK && requestCode == GrouponMakeOrderFrag.codeSubmit){
			showLoading();
			httpForGetData();
		}
	}
	
}
