/*
 * Shows one group-buy order's details by order ID and lets the user pay for it or cancel it.
 * onCreate binds the views, reads the ID from the intent, and starts both the detail request and
 * the service-phone request. A successful detail response goes through initData, which fills in
 * the price and ID fields. initFreightType then picks how the status is shown: through
 * initOrderStatus, or from tracking or delivery text. initAddress picks the pickup or shipping
 * block. Unpaid orders fetch their remaining time and run a CountDownTimer. orderId, mDetail,
 * timer and cancelOrderButton are shared between the request callbacks and the click handlers.
 */
package com.belvitra.hwcommunity.app.module.me.indent;

import android.app.Activity;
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
import com.belvitra.hwcommunity.app.common.util.CommonResourceUtil;
import com.belvitra.hwcommunity.app.common.util.CommonTimeUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.basic.BaseActivity;
import com.belvitra.hwcommunity.app.module.groupon.GrouponMakeOrderFrag;
import com.belvitra.hwcommunity.app.module.groupon.GrouponManagerAct;
import com.belvitra.hwcommunity.app.module.me.indent.bean.BaseGrouponIndentDetailBean;
import com.belvitra.hwcommunity.app.module.me.indent.bean.BaseGrouponIndentServicePhoneBean;
import com.belvitra.hwcommunity.app.module.me.indent.bean.IndentGrouponDetail;
import com.belvitra.hwcommunity.app.module.me.indent.http.HttpIndent;
import com.belvitra.hwcommunity.app.module.me.indent.mail.MailStateInfo;
import com.belvitra.hwcommunity.app.module.me.indent.mail.QueryMailInfoListener;
import com.belvitra.hwcommunity.app.module.me.indent.mail.QueryMailInfoManager;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

import org.apache.http.Header;

import java.math.BigDecimal;

/** 
 * 类说明   团购订单详情
 */

public class IndentGrouponDetailActivity extends BaseActivity implements View.OnClickListener{
    
    /**
     * Empty until getIntentData accepts a non-empty ID; every request in this screen sends this
     * value.
     */
    private String orderId="";//订单ID
    private TextView tv_indent_status;//订单状态
    private TextView userName;//用户名称
    private TextView userAddress;//用户地址
    private TextView goodsName;//商品名称
    private TextView goodsSellPrice;//售价
    private TextView goodsCount;//数量
    private TextView orderAmount;//订单总金额
    private TextView orderSendEmailPrice;//运费
    private TextView orderPayMoney;//实付款
    private TextView goodsBrand;//供应商
    private TextView goodsRemark;//备注
    private TextView orderNumber;//订单号
    private TextView orderPayNumber;//支付单号
    private TextView orderCreateTime;//创建时间
    private TextView orderPayTime;//支付时间
    private TextView returnMoneyTime;//退款时间
    /**
     * Created in onCreateOptionsMenu, not in initView, because it is the action view of a menu
     * item; it stays null until the menu is built.
     */
    private TextView cancelOrderButton;//取消订单按钮
    private RelativeLayout rl_groupon;//团购列表
    private ImageView goodsIcon;//商品图标
    private LinearLayout ll_indent_detail;//查看物流详情
    private View indent_refund_line;//退款信息分割线
    private TextView tv_indent_surplus_date;//剩余时间
    private TextView tv_product_Reality_prices_hint;//应付款提示
    private LinearLayout userInfoView;//用户信息，背景阴影
    private Button btn_pay;//支付按钮
    /**
     * Set by initData before any status or address method runs; those methods and the product-row
     * click read it.
     */
    private IndentGrouponDetail mDetail;//订单详情
    private TextView servicePhoneView;//联系客服
    /**
     * Holds at most one countdown: initTime and initData cancel the previous one, and onDestroy
     * cancels the last.
     */
    private CountDownTimer timer;//定时器
    private RelativeLayout mStatusRl;
    private TextView tv_indent_closeText;//不同订单类型，提示文字
    private RelativeLayout mZtAddressLin;//自提信息
    private TextView mZtAddressTv;//自提的时间地点信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before the requests start so that their callbacks write into bound
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupon_act_indent_groupon);
        setTitle("团购订单详情");
        showLoading();
        initView();
        // Calls the Activity's own getIntent(), not the two-argument static factory below.
        getIntentData( getIntent());
        httpForGetServicePhone();
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reuses this instance for the new order ID and reloads the detail; the service phone is
		// not fetched again.
		getIntentData(intent);
	}

	/**
	 * An empty ID shows the error state and sends no request; otherwise it stores the ID and loads
	 * the detail.
	 */
	private void getIntentData(Intent intent) {
		String id = intent.getStringExtra("orderId");
		if (!CommonCheckUtil.isEmpty(id)) {
			orderId = id;
			showLoading();
			httpForGetData();
		}else{
			showError();
		}
	}

	public static Intent getIntent(Context context , String orderId) {
		// Puts the ID under the same "orderId" key that getIntentData reads.
		Intent intent = new Intent(context, IndentGrouponDetailActivity.class) ;
		intent.putExtra("orderId", orderId) ;
		return intent;
	}
	
	private void initView() {
		tv_indent_status = (TextView) findViewById(R.id.groupon_act_indent_status);
		userName = (TextView) findViewById(R.id.tv_take_name);
		userAddress = (TextView) findViewById(R.id.tv_take_address);
		goodsName = (TextView) findViewById(R.id.tv_product_content);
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
		rl_groupon = (RelativeLayout) findViewById(R.id.rl_groupon);
		goodsIcon = (ImageView) findViewById(R.id.iv_product_head);
		ll_indent_detail = (LinearLayout) findViewById(R.id.ll_indent_detail);
		indent_refund_line = (View) findViewById(R.id.indent_refund_line);
		tv_indent_surplus_date = (TextView) findViewById(R.id.groupon_act_indent_surplus_date);
		tv_product_Reality_prices_hint = (TextView) findViewById(R.id.tv_product_Reality_prices_hint);
		userInfoView = (LinearLayout) findViewById(R.id.ll_user_info);
		servicePhoneView = (TextView) findViewById(R.id.service_phone);
		tv_indent_closeText = (TextView) findViewById(R.id.tv_indent_closeText);
		mStatusRl = (RelativeLayout) findViewById(R.id.groupon_act_indent_statusRl);
		mZtAddressLin = (RelativeLayout) findViewById(R.id.groupon_act_indent_groupon_ztAddressLin);
		mZtAddressTv = (TextView) findViewById(R.id.groupon_act_indent_groupon_ztAddress);
		
		btn_pay = (Button) findViewById(R.id.btn_pay);
		
		// The cancel button gets this listener in onCreateOptionsMenu instead, so onClick serves
		// three view IDs.
		rl_groupon.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
	}
	
	/** 
	 * 显示订单详情数据
	 */
	private void initData( IndentGrouponDetail data) {
		// Stored first because initFreightType and initAddress read mDetail rather than the
		// parameter.
		mDetail = data;
		// Restores the right arrow; statusPayment clears it and initTime replaces it with a clock
		// icon on the left.
		tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonResourceUtil.getDrawable(R.drawable.arrow_right), null);

		ImageDisplayer.load(goodsIcon, data.getOrderImg()) ;
		goodsName.setText(data.getGoodsName());
		goodsCount.setText("x" + data.getGoodsCount());
		goodsSellPrice.setText("￥" + data.getGoodsPrice());
		// Goods subtotal is price times count in BigDecimal, built from strings so that double
		// rounding does not show; for example, 0.1 × 3 prints 0.3 instead of 0.30000000000000004.
		orderAmount.setText("￥" + new BigDecimal(String.valueOf(data.getGoodsPrice())).multiply(new BigDecimal(String.valueOf(data.getGoodsCount()))).doubleValue());
		
		// Zero or negative postage shows the free-shipping text instead of an amount.
		if(data.getPostage()>0.00) {
			orderSendEmailPrice.setText("￥" + data.getPostage());
		}else {
			orderSendEmailPrice.setText("免邮");
		}
		// The paid amount is the server's order amount as is, not recomputed from the subtotal and
		// postage.
		orderPayMoney.setText("￥" + data.getOrderAmount());
		goodsBrand.setText(data.getBrand());
		goodsRemark.setText(data.getRemark());
		orderNumber.setText(data.getOrderCode());
		orderPayNumber.setText(data.getPayOrderId());
		orderCreateTime.setText(data.getCreateTime());
		orderPayTime.setText(data.getPayTime());
		
		// A "1" change flag tells the order list to reload when it is next shown.
		if("1".equals(data.getIsChange()))
			IndentManagerAct.isNeedRefreshData = true ;
		
		// Hides the cancel button and stops any countdown left from an earlier load, for example
		// after returning from payment; statusPayment turns both on again if the order is still
		// unpaid.
		if (cancelOrderButton != null)
			cancelOrderButton.setVisibility(View.GONE);
		if (timer != null)
			timer.cancel();
		// Runs before initAddress; both read mDetail, and neither depends on the other's output.
		initFreightType();
		
		initAddress() ;
	}
	
	/** 
     * 获取订单详情
     * */
    private void httpForGetData() {
        // A non-empty response fills the screen and then reveals it; an empty one goes to error(),
        // and a transport failure shows the error state. onStart and onFinish do nothing because
        // callers have already called showLoading.
        HttpIndent.getBuyOrderDetail(this, orderId, new BeanHttpHandleCallBack<BaseGrouponIndentDetailBean>() {
			@Override
			public Class<BaseGrouponIndentDetailBean> returnBean() {
				return BaseGrouponIndentDetailBean.class ;
			}

			@Override
			public void onStart() {
	
			}

			@Override
            public void onSuccess(String reqUrl , int statusCode, BaseGrouponIndentDetailBean responseBean) {
                if ( isDataNotEmpty(responseBean) ) {
                	initData( responseBean.getData() ) ;
                	showContent() ;
				} else {
					error(responseBean);
				}
            }

			@Override
			public void onFailure(String reqUrl , int statusCode, String responseString) {
				showError();
			}

			@Override
			public void onFinish() {
	
			}
        }) ;
    }

    /** 将订单修改为已送达状态
     */
    private void changeBuyUserOrderStatus(){
    	// Reports status "8", the value initOrderStatus shows as delivered. Both outcomes are
    	// ignored, and the screen is not reloaded afterwards.
    	HttpIndent.changeBuyUserOrderStatus(getContext(),orderId,"8", new JsonHttpResponseListener<RespString>(RespString.class) {
			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {

			}

			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {

			}

		});
	}
	/**
	 * 获取待付款剩余时间
	 * */
	private void httpForTimeRemaining(){
		// The response data is the remaining time as a string and is passed on only when isSuccess
		// passes. A failure shows a generic toast and starts no countdown.
		HttpIndent.getBuyOrderCountDownTime(this, orderId, new BeanHttpHandleCallBack<RespString>() {
			@Override
			public Class<RespString> returnBean() {
				return RespString.class ;
			}

			@Override
			public void onSuccess(String reqUrl , int statusCode, RespString responseBean) {
				if (isSuccess(responseBean)) {
					setStatusForWaitPayTimer(responseBean.getData());
				}
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
				
			}

			@Override
			public void onFailure(String reqUrl , int statusCode, String responseString) {
				CommonToastUtil.show();
			}
		}) ;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item's title is empty; the visible text comes from the TextView inside the custom
		// action view.
		MenuItem mItemtag = menu.add(Menu.NONE ,Menu.FIRST, 0, "");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		cancelOrderButton = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
		cancelOrderButton.setOnClickListener(this);
		cancelOrderButton.setText("取消订单") ;
		// Starts hidden; statusPayment is the only place that shows it.
		cancelOrderButton.setVisibility(View.GONE);
		return true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ab_txt_item_tv:/**取消订单*/
			// The cancel request is wired to onNegativeClick; onPositiveClick does nothing, so
			// that choice only closes the dialog.
			alert("", "确认要取消该订单吗?","取消","确定", new IDialogListener() {
				
				@Override
				public void onPositiveClick() {
					
				}
				
				@Override
				public void onNegativeClick() {
					httpForCancelOrder() ;
				}
			});
		
			break;
		case R.id.btn_pay:/**立即支付*/
			// Opens the order-submit flow for result; onActivityResult reloads the detail when it
			// comes back with RESULT_OK under this request code.
			startActivityForResult(GrouponManagerAct.getGrouponManagerIntent(this, GrouponManagerAct.GrouponManagerType.makeOrder, orderId), GrouponMakeOrderFrag.codeSubmit);
			break;
		case R.id.rl_groupon:/**跳转团购详情*/
			// Opens the product page for this order's goods ID, taken from the loaded detail.
			startActivity(GrouponManagerAct.getGrouponManagerIntent(this, GrouponManagerAct.GrouponManagerType.detail,mDetail.getGoodsId().toString()));
			break;
		default:
			break;
		}
	}
	
    /** 取消订单
	 * */
	private void httpForCancelOrder() {
		// Used both by the cancel button and by setStatusForWaitPayTimer when no time remains. On
		// success it shows a toast, flags the list for reload and closes the screen. A business
		// failure shows the server's detail text, and a loading dialog covers the request from
		// onStart to onFinish.
		HttpIndent.cancelBuyOrder(this, orderId, new BeanHttpHandleCallBack<RespString>() {
			@Override
			public Class<RespString> returnBean() {
				return RespString.class ;
			}
				
			@Override
			public void onSuccess(String reqUrl , int statusCode, RespString responseBean) {
				if (isSuccess(responseBean)) {
					CommonToastUtil.show("取消订单成功");
					IndentManagerAct.isNeedRefreshData = true ;
					finish();
				} else {
					CommonToastUtil.show(responseBean.getDetail());
				}
			}
			
			@Override
			public void onStart() {
				showLoadingDialog("正在请求...", true) ;
			}
			
			@Override
			public void onFinish() {
				dismissDialog() ;
			}
			
			@Override
			public void onFailure(String reqUrl , int statusCode, String responseString) {
                CommonToastUtil.show();
			}
		}) ;
	}
	
	/**
	 * An unparsable string leaves time at 0, so it is treated like an expired order and cancelled;
	 * for example, "abc" or "0" cancels, while "60000" starts a 65000 ms countdown.
	 */
	private void setStatusForWaitPayTimer(String data) {
		long time = 0;
		try {
			time = Long.parseLong(data) ;
		} catch (Exception e) {
			e.printStackTrace() ;
		}
		if ( time <= 0) {
			httpForCancelOrder();
		} else {
			// Adds 5000 ms of padding to the server's remaining time before counting down.
			time += 1000*5 ;
			initTime(time,1000) ;
		}
	}
	
	/**
	 * Color is applied first so that the status cases can override it; a status outside 0 to 8
	 * leaves the text and visibility as they were.
	 */
	private void initOrderStatus() {
		initOrderStatusColor();
		// 0 待付款 1 待发货 2 已退款 3 已发货 4 已结束(交易关闭) 5 已收货
		switch (mDetail.getOrderStatus()) {
		case 0:/**待付款*/
			statusPayment();
			break;
		case 1:/**待发货*/
			statusSendTheGoods();
			break;
		case 2:/**已退款*/
			statusRefund();
			break;
		case 3:/**已发货*/
			statusShipped();
			break;
		case 4:/**已关闭*/
			statusClosed();
			break;
		case 5:/**已收货*/
			tv_indent_status.setText("已收货");
			// Delivered goods show logistics but no refund line or pay button.
			indent_refund_line.setVisibility(View.GONE);
			returnMoneyTime.setVisibility(View.GONE);
			btn_pay.setVisibility(View.GONE);
			ll_indent_detail.setVisibility(View.VISIBLE);
			tv_indent_surplus_date.setVisibility(View.VISIBLE);
			tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonResourceUtil.getDrawable(R.drawable.arrow_right), null);
			break;
		case 6:/**待自提*/
			tv_indent_status.setText("待自提");
			// Repeats the color already set by initOrderStatusColor for status 6.
			tv_indent_status.setTextColor(Color.parseColor("#F5A623"));
			ll_indent_detail.setVisibility(View.VISIBLE);
			btn_pay.setVisibility(View.GONE);
			indent_refund_line.setVisibility(View.GONE);
			returnMoneyTime.setVisibility(View.GONE);

			tv_indent_surplus_date.setVisibility(View.VISIBLE);
			tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonResourceUtil.getDrawable(R.drawable.arrow_right), null);
			break;
		case 7:/**已自提*/
			tv_indent_status.setText("已自提");
			tv_indent_status.setTextColor(Color.parseColor("#5EBE21"));
			ll_indent_detail.setVisibility(View.VISIBLE);
			btn_pay.setVisibility(View.GONE);
			indent_refund_line.setVisibility(View.GONE);
			returnMoneyTime.setVisibility(View.GONE);
			tv_indent_surplus_date.setVisibility(View.VISIBLE);
				tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonResourceUtil.getDrawable(R.drawable.arrow_right), null);
			break;
			case 8:/**已送达*/
				tv_indent_status.setText("已送达");
				ll_indent_detail.setVisibility(View.VISIBLE);
				indent_refund_line.setVisibility(View.GONE);
				returnMoneyTime.setVisibility(View.GONE);
				tv_indent_surplus_date.setVisibility(View.VISIBLE);
				btn_pay.setVisibility(View.GONE);
				tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonResourceUtil.getDrawable(R.drawable.arrow_right), null);
				break;
		}
		
		
	}
	
	/**
	 * The only status that shows the pay and cancel buttons. It clears the arrow because the
	 * countdown text takes that place, and initTime later adds a clock icon.
	 */
	private void statusPayment() {
		tv_indent_status.setText("待付款");
		ll_indent_detail.setVisibility(View.GONE);
		btn_pay.setVisibility(View.VISIBLE);
		indent_refund_line.setVisibility(View.GONE);
		returnMoneyTime.setVisibility(View.GONE);
		tv_indent_surplus_date.setVisibility(View.VISIBLE);
		tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		// The countdown starts only after the remaining-time response arrives.
		httpForTimeRemaining(); /** 待付款特殊处理*/
		cancelOrderButton.setVisibility(View.VISIBLE) ;
		// Relabels the total as the amount still due rather than the amount paid.
		tv_product_Reality_prices_hint.setText("应付金额");
		
	}
	private void initAddress() {
		// Freight type 2 shows the pickup address and 3 shows the event site; any other type uses
		// the shipping name, mobile and address block.
		if (mDetail.getFreightType()==2) {
			//自提
			mZtAddressLin.setVisibility(View.VISIBLE);
			mZtAddressTv.setText(mDetail.getSelfFetchAddressStr());
			userInfoView.setVisibility(View.GONE);
		}else if(mDetail.getFreightType()==3){
			//活动现场见面交付
			mZtAddressLin.setVisibility(View.VISIBLE);
			mZtAddressTv.setText("活动现场");
			userInfoView.setVisibility(View.GONE);
		}else{
			//快递
			mZtAddressLin.setVisibility(View.GONE);
			// Name and mobile are joined with three spaces and parsed as HTML, as is the address
			// below.
			userName.setText(Html.fromHtml(mDetail.getName()+ "   " + mDetail.getMobile())) ;
			userAddress.setText(Html.fromHtml(mDetail.getAddressStr())) ;

			// For shipped orders the user block is visible only for statuses 1, 2, 3 and 5; every
			// other status hides it.
			switch (mDetail.getOrderStatus()) {
				case 0:/**待付款*/
					userInfoView.setVisibility(View.GONE);
					break;
				case 1:/**待发货*/
					userInfoView.setVisibility(View.VISIBLE);
					break;
				case 2:/**已退款*/
					userInfoView.setVisibility(View.VISIBLE);
					break;
				case 3:/**已发货*/
					userInfoView.setVisibility(View.VISIBLE);
					break;
				case 4:/**已关闭*/
					userInfoView.setVisibility(View.GONE);
					break;
				case 5:/**已收货*/
					userInfoView.setVisibility(View.VISIBLE);					break;
				case 6:/**待自提*/
					userInfoView.setVisibility(View.GONE);
					break;
				case 7:/**已自提*/
					userInfoView.setVisibility(View.GONE);
					break;
				case 8:/**已送达*/
					userInfoView.setVisibility(View.GONE);					break;
				default:
					userInfoView.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Status 5 has no color of its own and keeps whatever color the view already had.
	 */
	private void initOrderStatusColor(){
		switch (mDetail.getOrderStatus()) {
			case 0:/**待付款*/
				tv_indent_status.setTextColor(Color.parseColor("#F5A623"));
				break;
			case 1:/**待发货*/
				tv_indent_status.setTextColor(Color.parseColor("#20c2ff"));
				break;
			case 2:/**已退款*/
				tv_indent_status.setTextColor(Color.parseColor("#999999"));
				break;
			case 3:/**已发货*/
				tv_indent_status.setTextColor(Color.parseColor("#3ECEBA"));
				break;
			case 4:/**已关闭*/
				tv_indent_status.setTextColor(Color.parseColor("#999999"));
				break;
			case 5:/**已收货*/
				break;
			case 6:/**待自提*/
				tv_indent_status.setTextColor(Color.parseColor("#F5A623"));
				break;
			case 7:/**已自提*/
				tv_indent_status.setTextColor(Color.parseColor("#5EBE21"));
				break;
			case 8:/**已送达*/
				tv_indent_status.setTextColor(Color.parseColor("#5EBE21"));
				break;
		}
	}
	/**
	 * Awaiting shipment shows logistics with an arrow; the pay button and refund fields are
	 * hidden.
	 */
	private void statusSendTheGoods() {
		tv_indent_status.setText("待发货");
		ll_indent_detail.setVisibility(View.VISIBLE);
		btn_pay.setVisibility(View.GONE);
		indent_refund_line.setVisibility(View.GONE);
		returnMoneyTime.setVisibility(View.GONE);
		tv_indent_surplus_date.setVisibility(View.VISIBLE);
		tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonResourceUtil.getDrawable(R.drawable.arrow_right), null);
	
	}
	
	/**
	 * The only status that shows the refund line and the refund time.
	 */
	private void statusRefund() {
		tv_indent_status.setText("已退款");
		ll_indent_detail.setVisibility(View.VISIBLE);
		indent_refund_line.setVisibility(View.VISIBLE);
		returnMoneyTime.setText(mDetail.getReturnMoneyTime()) ;
		returnMoneyTime.setVisibility(View.VISIBLE);
		btn_pay.setVisibility(View.GONE);
		tv_indent_surplus_date.setVisibility(View.VISIBLE);
		tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonResourceUtil.getDrawable(R.drawable.arrow_right), null);
	}
	
	/**
	 * Shipped orders reach this only when no tracking or delivery text replaced the status.
	 */
	private void statusShipped() {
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
		// The close reason is shown only when non-empty; nothing here hides it again on a later
		// load.
		if (!CommonCheckUtil.isEmpty(mDetail.getCloseReason())) {
			tv_indent_closeText.setText(mDetail.getCloseReason());
			tv_indent_closeText.setVisibility(View.VISIBLE);
		}
		// Closed orders hide the logistics section, unlike the other non-pending statuses.
		ll_indent_detail.setVisibility(View.GONE);
		indent_refund_line.setVisibility(View.GONE);
		returnMoneyTime.setVisibility(View.GONE);
		btn_pay.setVisibility(View.GONE);
		tv_indent_surplus_date.setVisibility(View.VISIBLE);
		tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonResourceUtil.getDrawable(R.drawable.arrow_right), null);
	}
	
	/**
	 * Type -1 goes straight to initOrderStatus. Type 4 with status 3 or 5 queries tracking by
	 * express number. Other types with status 3 or 5 use the first entry of the delivery list.
	 * When tracking or delivery text replaces the status, initOrderStatus is not called, so color
	 * and section visibility keep their earlier values.
	 */
	private void initFreightType() {
		if (mDetail.getFreightType() == -1) {
			initOrderStatus();
		}
		else if(mDetail.getFreightType() == 4) {
			 if(mDetail.getOrderStatus() ==3||mDetail.getOrderStatus() == 5){
				// Hidden here because the tracking branch may skip initOrderStatus.
				btn_pay.setVisibility(View.GONE);
				QueryMailInfoManager.getMailStateInfo(this, mDetail.getExpressNumber(), new QueryMailInfoListener() {

					@Override
					public void onQueryStateInfoSucces(final MailStateInfo mailStateInfo) {
						if (mailStateInfo == null
								|| mailStateInfo.getData() == null
								|| mailStateInfo.getData().size() == 0) {
							// A null or empty tracking result falls back to the plain status
							// display.
							initOrderStatus();
						} else  {
							// Shows the first tracking entry as the status, and tapping the status
							// row opens the full tracking detail.
							tv_indent_status.setText(mailStateInfo.getData().get(0).getContext());
							mStatusRl.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									startActivity(IndentDistributionDetailAct.getIntent(getContext(), mailStateInfo));
								}
							});

							// A first entry mentioning 签收 reports the order as delivered to the
							// server.
							if(mailStateInfo.getData().get(0).getContext().contains("签收")){
								changeBuyUserOrderStatus();
							}
						}
					}

					// On failure nothing is updated, so the status text keeps what the layout or
					// an earlier load set.
					@Override
					public void onQueryFailure(String errorMsg) {
					}

				});
			}else {
				initOrderStatus();
			}
		}else {
			if(mDetail.getOrderStatus()==3 || mDetail.getOrderStatus()==5) {
				// A null or empty delivery list falls back to the plain status display.
				if (mDetail.getDeliverList() != null && mDetail.getDeliverList().size() > 0) {
					tv_indent_status.setText(mDetail.getDeliverList().get(0).getMessage());
					mStatusRl.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							startActivity(IndentDistributionDetailAct.getIntentDeliver(IndentGrouponDetailActivity.this, mDetail));
						}
					});
				} else {
					initOrderStatus();
				}
			}else{
				initOrderStatus();
			}
		}
	}
	
	/**
	 * Reloads only the detail; the service phone is not requested again.
	 */
	@Override
	public void onReload() {
		//点击重新加载按钮时 只执行订单详情查询
	    httpForGetData();
	}
	
    private void initTime(long time , long internval) {
    	// Moves the icon to the left as a clock; the arrow set in initData is replaced.
    	tv_indent_surplus_date.setCompoundDrawablesWithIntrinsicBounds(CommonResourceUtil.getDrawable(R.drawable.icon_order_time), null, null, null);
    	if (timer != null)
    		timer.cancel();
    	// Counts down the full padded time, updating once per interval; ticks show the remaining
    	// milliseconds through formatLongToHHMM.
    	timer = new CountDownTimer(time, internval) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				tv_indent_surplus_date.setText(CommonTimeUtil.formatLongToHHMM(millisUntilFinished));
			}
			
			@Override
			public void onFinish() {
				try {
					// BadTokenException is caught because the dialog can be requested after the
					// window has gone.
					showFinish() ;
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
		};
		timer.start() ;
	}
    
    @Override
	protected void onDestroy() {
		// Cancelling stops ticks from writing to views of a destroyed screen.
		super.onDestroy();
		if(timer != null)
			timer.cancel();
	}
    
    /**
     * Sends no request; it flags the list for reload and closes the screen from the dialog's
     * negative callback.
     */
    private void showFinish() {
		alert("提示", "订单超时，已被关闭", "", "确定", new IDialogListener() {
			
			@Override
			public void onPositiveClick() {
				
			}
			
			@Override
			public void onNegativeClick() {
				IndentManagerAct.isNeedRefreshData = true ;
				finish();
			}
		});
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Both checks are needed, because other results or request codes must not trigger a
    	// reload.
    	if (resultCode == Activity.RESULT_OK && requestCode == GrouponMakeOrderFrag.codeSubmit) {
    		showLoading() ;
    		httpForGetData();
    	}
    }
    
    /**联系客服
     * */
    private void httpForGetServicePhone() {
		// The phone line is shown only when the dictionary text is non-empty, with a consultation
		// prefix. An empty response, an empty text or a failure hides it.
		HttpIndent.findCommonDictByDictId(this, new BeanHttpHandleCallBack<BaseGrouponIndentServicePhoneBean>() {
			@Override
			public Class<BaseGrouponIndentServicePhoneBean> returnBean() {
				return BaseGrouponIndentServicePhoneBean.class ;
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(String reqUrl , int statusCode, BaseGrouponIndentServicePhoneBean responseBean) {
				if (isDataNotEmpty(responseBean) && responseBean.getData() != null) {
					String phone = responseBean.getData().getDictCodeText() ;
					if (!CommonCheckUtil.isEmpty(phone)) {
						servicePhoneView.setText("订单问题咨询：" + phone);
						servicePhoneView.setVisibility(View.VISIBLE);
					}else {
						servicePhoneView.setVisibility(View.GONE);
					}
				} else {
					servicePhoneView.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(String reqUrl , int statusCode, String responseString) {
				servicePhoneView.setVisibility(View.GONE);
			}
			
		}) ;
    }
}
