/*
 * Runs the confirmation screen for paying a property fee, using a PropertyPaymentBean passed in
 * the intent rather than a network load. It shows the home address, owner, community, monthly fee
 * and start date, and offers one grid button per entry of a comma-separated month list. A
 * selection computes the total price and the end date into fields. The pay button creates an order
 * from those fields and passes the returned token to PayUtil. Payment options are limited by
 * setOnlyBaiChuan, and the result comes back through paySuccess or payError.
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
import com.belvitra.hwcommunity.app.module.property.paycost.bean.BeanCreateOrder;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.CreateOrder;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.property.PropertyPaymentBean;
import com.belvitra.hwcommunity.app.module.property.paycost.http.HttpPaycost;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.LogicSuccessActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.view.card.PaymentCard;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.widget.CustomGridView;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.pay.PayUtil;
import com.belvitra.hwcommunity.common.pay.PayView;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

public class PaymentPropertyActivity extends BaseActivity implements PayUtil.PayResultCallBack{

	private TextView floorNumber;
	private TextView userName;
	private TextView villageName;
	private TextView costAvg;
	private TextView costTime;
	private PayView payOptionsView;
	private Button payView;
	private PaymentPropertyBtnAdapter adapter;
	private CustomGridView payOptionsGridView;
	private PropertyPaymentBean data;
	/**
	 * totalPrice and overdate are set only by refreshVariableView and read by sendOrder and
	 * paySuccess.
	 */
	private String totalPrice;
	private PayUtil  mPayUtil;
	private String overdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_act_payment_confirm_property);
		setTitle("确认缴费");
		data = (PropertyPaymentBean)getIntent().getSerializableExtra("data");
		
		// Without the extra, onCreate stops after the error, so no views, adapter or PayUtil are
		// set up; this is why onResume checks mPayUtil for null.
		if(data == null){
			showError("数据异常");
			return;
		}
		initView();
		initAdapter();
		initData();
		initAdapterData();
		initListener();
	}
	
	/**
	 * The bean goes into the intent as a Serializable extra and is read back in onCreate under the
	 * same "data" key.
	 */
	public static Intent getIntent(Context context, PropertyPaymentBean data) {
		Intent intent = new Intent(context, PaymentPropertyActivity.class);
		intent.putExtra("data", data);
		return intent;
	}
	
	private void initView(){
		mPayUtil = new PayUtil(this,this);
		floorNumber = (TextView) findViewById(R.id.floor_number);
		userName = (TextView) findViewById(R.id.user_name);
		villageName = (TextView) findViewById(R.id.village_name);
		costAvg = (TextView) findViewById(R.id.cost_avg);
		costTime = (TextView) findViewById(R.id.payment_act_property_time);
		payOptionsView = (PayView) findViewById(R.id.groupon_act_order_sumbit_payview);
		payView = (Button) findViewById(R.id.btn_pay);
		payOptionsGridView = (CustomGridView) findViewById(R.id.payment_act_property_gv);
		// Limits the payment choices on this screen, since sendOrder always hands off through
		// sendLogin.
		payOptionsView.setOnlyBaiChuan();
	}
	
	private void initAdapter(){
		adapter = new PaymentPropertyBtnAdapter(new ArrayList<String>(), this,(CommonDeviceUtil.getScreenWidth(this) - CommonDeviceUtil.dip2px(this, 40)) / 8,PaymentCard.CARD_PROPERTY);
		payOptionsGridView.setAdapter(adapter);
	}
	
	private void initData(){
		// Building and unit suffixes are added only when present; building "3", unit "2" and room
		// "501" display as "3号楼2单元501".
		String build = CommonCheckUtil.isEmpty(data.getBuilding())? "" : data.getBuilding()+"号楼";
		String unitNo = CommonCheckUtil.isEmpty(data.getUnitNo())? "" : data.getUnitNo()+"单元";
		floorNumber.setText(build+ unitNo + data.getRoom());
		userName.setText(data.getName());
		villageName.setText(UserCache.getUser().getVillageName() + "小区物业费");
		costAvg.setText(data.getProperty()+"元/月");
		costTime.setText(CommonTimeUtil.getFormatTime(data.getsDate(), "yyyy-MM-dd"));
	}
	
	private void initAdapterData(){
		// Each comma-separated entry becomes one button label, in order; "1,3,6" gives three
		// buttons labelled 1, 3 and 6.
		String[] moneys = data.getMonthList().split(",");
		ArrayList<String> monthData = new ArrayList<>();
		if(moneys != null){
			for (int i = 0; i < moneys.length; i++) {
				monthData.add(moneys[i]);
			}
		}
		// The first option is marked as selected before the list is loaded.
		adapter.setBtnIndex(0);
		adapter.refresh(monthData);
		adapter.notifyDataSetChanged();
	}
	
	private void initListener(){
		payOptionsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				MobclickAgent.onEvent(PaymentPropertyActivity.this, PropertyUmeng.click_fees_property_time);
				adapter.setBtnIndex(index);
				adapter.notifyDataSetChanged();
			}

		});

		adapter.setBtnCallBack(new PaymentPropertyBtnAdapter.PropertyBtnCallBack() {

			@Override
			public void onSelect(String data) {
				// The label is parsed as the month count, so a non-numeric entry in the month list
				// throws NumberFormatException here.
				refreshVariableView(Integer.valueOf(data));
			}

		});

		payView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(PaymentPropertyActivity.this, PropertyUmeng.click_fees_property_confirm);
				sendOrder();
			}
		});
	}
	
	/**
	 * 刷新因为选择时间可变的View
	 */
	private void refreshVariableView(int data) {
		
		// The total is the string form of the month count times the monthly fee, sent as-is in the
		// order.
		totalPrice = data * this.data.getProperty()+"";
		// The end date is the start date plus the chosen months, formatted as yyyy-MM-dd and shown
		// in place of the start date.
		overdate = CommonTimeUtil.format(CommonTimeUtil.addMonth(this.data.getsDate()+"", data), "yyyy-MM-dd");
		costTime.setText(overdate);
		payView.setText("去支付 ￥" + totalPrice);
		adapter.notifyDataSetChanged();
	}
	
	private void sendOrder(){
		
		// Sends the fee id, the start date string, the end date with " 00:00:00" appended, the
		// total and the house id.
		HttpPaycost.createOrder(this, data.getWyFeeId(), data.getsDateStrs(), overdate+" 00:00:00", totalPrice, data.getHouseId().toString(), new JsonHttpResponseListener<BeanCreateOrder>(BeanCreateOrder.class) {

			@Override
			protected void onPreProcessSuccess(BeanCreateOrder jsonObject) {
				if(jsonObject.getData() == null){
					dismissDialog();
					CommonToastUtil.show(jsonObject.getDetail());
				}else{
					CreateOrder data  = jsonObject.getData();
					// The order's token, id and actual amount start the payment; its result
					// arrives later through paySuccess or payError.
					mPayUtil.sendLogin(data.getToken(), data.getOrderId(),data.getActualPay());
					dismissDialog();
				}
			}
			
			@Override
			protected void onPreProcessFailure(BeanCreateOrder jsonObject) {
				super.onPreProcessFailure(jsonObject);
				dismissDialog();
				CommonToastUtil.show(jsonObject.getDetail());
			}
			
			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissDialog();
				CommonToastUtil.show("网络异常");
			}
			
			@Override
			public void onStart() {
				showLoadingDialog();
			}
		});
	}
	
	@Override
	public void onReload() {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(null != mPayUtil){
			mPayUtil.onResume();
		}
	}
	@Override
	public void paySuccess() {
		dismissDialog();
		CommonToastUtil.show("支付成功");
		// The hint shows the end date from the last selection after a line break; this activity
		// stays open under the success screen.
		startActivity(new Intent(this, LogicSuccessActivity.class).putExtra("hint", "物业费缴费至\n "+overdate));
	}
	@Override
	public void payError() {
		dismissDialog();
		CommonToastUtil.show("支付失败");
	}
}
