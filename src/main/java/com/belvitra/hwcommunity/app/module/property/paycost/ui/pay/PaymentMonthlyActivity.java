/*
 * Runs the confirmation screen for buying a monthly parking card, for the card id passed in the
 * launching intent. onReload fetches that card's month options, shows car, owner, community and
 * expiry, and offers one grid button per option. When the adapter reports a selection,
 * refreshVariableView stores the total, month count and new date range in fields and shows them.
 * The pay button sends those fields as an order, then asks for payment parameters for the chosen
 * channel and hands them to PayUtil. PayUtil reports the outcome through paySuccess or payError.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.paycost.adapter.PaymentPropertyBtnAdapter;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.CreateOrder;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.ParkMonthConfigBean;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.ParkMonthConfigResp;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.ParkMonthlyCardBean;
import com.belvitra.hwcommunity.app.module.property.paycost.http.HttpPaycost;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.LogicSuccessActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.view.card.PaymentCard;
import com.belvitra.hwcommunity.app.widget.CustomGridView;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.pay.PayUtil;
import com.belvitra.hwcommunity.common.pay.PayView;
import com.belvitra.hwcommunity.common.pay.PayWxEntity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class PaymentMonthlyActivity extends BaseActivity implements PayUtil.PayResultCallBack{

	private TextView carNumberView;// 车牌
	private TextView userNameView;// 车主
	private TextView villageNameView;// 小区
	private TextView monthAvgPriceView;// 月均费用

	private TextView overDateView;// 有效期
	private PayView payOptionsView;
	private Button payView;

	private PaymentPropertyBtnAdapter adapter;
	private CustomGridView payOptionsGridView;
	
	private ParkMonthConfigBean configBean;


	/**
	 * Created in initViews with this activity as its result callback, and told about every
	 * onResume afterwards.
	 */
	private PayUtil  mPayUtil;
	
	/**
	 * Retry budget for loading the month options: onReload sets it to 2, and each network failure
	 * in getData uses one, so one load makes at most three requests.
	 */
	public int reTryConnectCount = 0;
	
	// 提交订单所需参数
	private BigDecimal money = null;
	/**
	 * These four order values are set only by refreshVariableView from the selected option;
	 * submitOrder sends them and paySuccess puts endDate in its hint.
	 */
	private String endDate = "";
	private String beginDate = "";
	private String month = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_act_payment_confirm_monthly);
		setTitle("确认缴费");
		initViews();
		// Loading starts here rather than in a separate step, so first display and a
		// user-triggered reload take the same path.
		onReload();
	}

	private void initViews() {
		carNumberView = (TextView) findViewById(R.id.car_number);
		userNameView = (TextView) findViewById(R.id.user_name);
		villageNameView = (TextView) findViewById(R.id.village_name);
		monthAvgPriceView = (TextView) findViewById(R.id.monthly_cost);
		overDateView = (TextView) findViewById(R.id.payment_act_property_time);
		payOptionsView = (PayView) findViewById(R.id.groupon_act_order_sumbit_payview);
		payView = (Button) findViewById(R.id.btn_pay);
		payOptionsGridView = (CustomGridView) findViewById(R.id.payment_act_property_gv);
		
		// Each cell gets a width of screen width minus dip2px(40), divided by 8 with integer
		// division; for example 1080 and 120 give 120.
		adapter = new PaymentPropertyBtnAdapter(new ArrayList<String>(), this, (CommonDeviceUtil.getScreenWidth(this) - CommonDeviceUtil.dip2px(this, 40)) / 8,PaymentCard.CARD_MONTHLY);
		payOptionsGridView.setAdapter(adapter);
		
		mPayUtil = new PayUtil(this,this);
	}

	/**
	 * The parkCardId extra is read again by getData and by submitOrder, so every request is for
	 * this card.
	 */
	public static Intent getIntent(Context context,String parkCardId) {
		Intent intent = new Intent(context, PaymentMonthlyActivity.class);
		intent.putExtra("parkCardId", parkCardId);
		return intent;
	}

	/**
	 * Needs configBean to be set; button labels are each option's month string, in the order the
	 * server sent them.
	 */
	private void setData() {
		carNumberView.setText(configBean.getCarNo());
		userNameView.setText(configBean.getCarOwner());
		villageNameView.setText(configBean.getVillageName());
		overDateView.setText(CommonTimeUtil.getFormatTime(configBean.getExpireDate(), "yyyy-MM-dd"));

		List<ParkMonthlyCardBean> configs = configBean.getConfigs();
		
		List<String> months = new ArrayList<String>();
		if(configs!= null){
			for (int i = 0; i < configs.size(); i++) {
				months.add(configs.get(i).getMonth());
			}
			
			// The selection is reset to the first option before the list is replaced, so after a
			// reload the first button is the one marked.
			adapter.setBtnIndex(0);
			adapter.refresh(months);
			adapter.notifyDataSetChanged();
			
			showContent();
		}else{
			// A null option list shows the error state instead of the content, even though the
			// header fields above are already filled.
			showError("服务器异常");
		}
		
	}

	/**
	 * Requests the month options; only a response with non-null data goes on to setData.
	 */
	private void getData() {
		HttpPaycost.parkMonthConfig(this, getIntent().getStringExtra("parkCardId"), new JsonHttpResponseListener<ParkMonthConfigResp>(ParkMonthConfigResp.class) {

			@Override
			protected void onPreProcessSuccess(ParkMonthConfigResp jsonObject) {
				if (jsonObject.getData() != null) {
					configBean = jsonObject.getData();
					// Listeners are attached only once options are loaded, so taps on the grid or
					// the pay button do nothing before that; setOnItemClickListener and
					// setOnClickListener replace earlier listeners on a later reload.
					initListener();
					setData();
				} else {
					showError("服务器异常");
				}
			}
			
			@Override
			protected void onPreProcessFailure(ParkMonthConfigResp jsonObject) {
				super.onPreProcessFailure(jsonObject);
				showError(jsonObject.getDetail());
			}
			
			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// While budget remains, a new request starts; showError still runs on every
				// failure, including ones followed by a retry.
				if (reTryConnectCount > 0) {
					reTryConnectCount--;
					getData();
				}
				
				showError("请求超时");
			}
			
		});
	}

	
	private void initListener() {
		payOptionsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				MobclickAgent.onEvent(PaymentMonthlyActivity.this, PropertyUmeng.click_fees_monthlypark_time);

				// A tap only moves the selection; amounts and dates change through the adapter's
				// onSelect callback below.
				adapter.setBtnIndex(index);
				adapter.notifyDataSetChanged();
			}

		});

		adapter.setBtnCallBack(new PaymentPropertyBtnAdapter.PropertyBtnCallBack() {

			@Override
			public void onSelect(String data) {
				// The recalculation always uses the adapter's current index, not the label string
				// passed to the callback.
				refreshVariableView(adapter.getBtnIndex());
			}

		});

		payView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(PaymentMonthlyActivity.this, PropertyUmeng.click_fees_monthlypark_confirm);


				submitOrder();
				
			}
		});

	}


	/**
	 * Sends the card id, a fixed type "2", the date range, a null argument, the total as text and
	 * the month count. A non-empty data value is taken as the order id.
	 */
	private void submitOrder(){
		HttpPaycost.submitOrder(this, getIntent().getStringExtra("parkCardId"), "2", beginDate, endDate,null, money+"", month, new JsonHttpResponseListener<RespString>(RespString.class) {
			
			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog stays up through confirmPay and is dismissed in every branch
				// of both requests.
				showLoadingDialog("获取支付信息");
			}
			
			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				if(CommonCheckUtil.isEmpty(jsonObject.getData())){
					dismissDialog();
					CommonToastUtil.show("提交订单发生异常");
				}else{
					confirmPay(jsonObject.getData());
				}
			}
			
			@Override
			protected void onPreProcessFailure(RespString jsonObject) {
				super.onPreProcessFailure(jsonObject);
				dismissDialog();
				CommonToastUtil.show(jsonObject.getDetail());
			}
			
			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissDialog();
				CommonToastUtil.show("请求超时");
			}
			
		});
	}
	
	/**
	 * Sends the selected pay code and order id; how the returned data string is read depends on
	 * that same code.
	 */
	private void confirmPay(String orderId){
		HttpPaycost.confirmPay(this, payOptionsView.getCurrentCode() + "", orderId, new JsonHttpResponseListener<RespString>(RespString.class) {
			
			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				if (jsonObject == null) {
					dismissDialog();
					CommonToastUtil.show("支付失败");
				} else {
					if (jsonObject.getData() == null) {
						dismissDialog();
						CommonToastUtil.show("支付失败");
					} else {
						try {
							// 2: 微信, 3: 百川, 其他: 支付宝
							if (PayView.WXCODE == payOptionsView.getCurrentCode()) {
								PayWxEntity wxEntity = CommonGsonUtil.toBean(jsonObject.getData(), PayWxEntity.class);
								mPayUtil.sendWxPay(wxEntity);
							} else if(PayView.BCCODE == payOptionsView.getCurrentCode()){
								CreateOrder order = CommonGsonUtil.toBean(jsonObject.getData(), CreateOrder.class);
								mPayUtil.sendLogin(order.getToken(), order.getOrderId(),order.getActualPay());
							}else{
								mPayUtil.pay(jsonObject.getData());
							}
							// The dialog closes once the request is handed to PayUtil; the final
							// result comes later through paySuccess or payError.
							dismissDialog();
						}catch(Exception ex) {
							// Any exception from parsing the data or from the PayUtil calls is
							// reported as a failed payment.
							dismissDialog();
							CommonToastUtil.show("支付失败");
						}
					}
				}
			}
			
			@Override
			protected void onPreProcessFailure(RespString jsonObject) {
				super.onPreProcessFailure(jsonObject);
				dismissDialog();
				CommonToastUtil.show(jsonObject.getDetail());
			}
			
			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissDialog();
				CommonToastUtil.show("支付失败");
			}
			
		});
	}
	
	/**
	 * 刷新因为选择时间可变的View
	 */
	private void refreshVariableView(int index) {
		
		ParkMonthlyCardBean monthCard = configBean.getConfigs().get(adapter.getBtnIndex());
		
		// intValue drops any fraction of the month count; a count of 0 makes the divide below
		// throw ArithmeticException.
		BigDecimal totalMonth = new BigDecimal(monthCard.getMean().intValue());//总月数
		// The result has two decimals and is rounded half up, so 350.00 over 3 months gives
		// 116.67. After doubleValue, 300.00 over 3 months prints as 100.0.
		Double monthAvgPrice = monthCard.getMoney().divide(totalMonth, 2, BigDecimal.ROUND_HALF_UP).doubleValue();//月均费用
		
		// The total keeps the BigDecimal's own scale, so 350.00 is sent and shown as "350.00".
		money = monthCard.getMoney();//总价
		month = monthCard.getMean()+"";//月数
		// The end date is the current expiry plus the chosen number of months; the begin date
		// comes from getExpireDateMoreDay, both formatted as yyyy-MM-dd.
		endDate = CommonTimeUtil.format(CommonTimeUtil.addMonth(configBean.getExpireDate(), monthCard.getMean().intValue()), "yyyy-MM-dd");//结束日期
		beginDate = CommonTimeUtil.format(configBean.getExpireDateMoreDay(), "yyyy-MM-dd");//起始日期

		monthAvgPriceView.setText("￥" + monthAvgPrice);
		payView.setText("去支付 ￥" + money);
		// Replaces the expiry date shown by setData with the end date the purchase would give.
		overDateView.setText(endDate);
		adapter.notifyDataSetChanged();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if(null != mPayUtil){
			// mPayUtil is null only before initViews, which onCreate runs before any onResume.
			mPayUtil.onResume();
		}
	}

	@Override
	public void onReload() {
		// Each reload gets a fresh retry budget of two, whatever earlier loads used.
		reTryConnectCount = 2;
		showLoading();
		getData();
	}
	@Override
	public void paySuccess() {
		CommonToastUtil.show("支付成功");
		dismissDialog();
		// The hint names the end date saved at the last selection; this activity stays open under
		// the success screen.
		startActivity(new Intent(this,LogicSuccessActivity.class).putExtra("hint", "您可在 "+ endDate +" 前免费离场"));
	}
	@Override
	public void payError() {
		CommonToastUtil.show("支付失败");
		dismissDialog();
	}

}
