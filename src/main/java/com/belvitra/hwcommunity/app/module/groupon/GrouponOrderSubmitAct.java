/*
 * Shows a group-buy order for confirmation, lets the user choose a shipping address and add a
 * note, counts down the time left to pay, and starts payment. onCreate reads the order id from the
 * launching Intent and queries the order; the response fills mGrouponOrder, and initData then
 * draws the goods, the amount and the address and starts the countdown. Address choices come back
 * through onActivityResult and change mGrouponOrder in place. The submit button sends that address
 * and the note through confirmPay into the inherited pay flow. paySuccess opens the end screen,
 * and this activity finishes with its result once that screen returns OK.
 */
package com.belvitra.hwcommunity.app.module.groupon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.MenuItemCompat;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.bean.RespString;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonTimeUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.LogUtil;
import com.belvitra.hwcommunity.app.module.BasePayAct;
import com.belvitra.hwcommunity.app.module.address.AddressHelper;
import com.belvitra.hwcommunity.app.module.address.ShippingAddressAct;
import com.belvitra.hwcommunity.app.module.address.ShippingEditAct;
import com.belvitra.hwcommunity.app.module.address.bean.ShippingAddress;
import com.belvitra.hwcommunity.app.module.groupon.bean.BeanGrouponOrder;
import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponOrder;
import com.belvitra.hwcommunity.app.module.groupon.http.HttpGroupon;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

public class GrouponOrderSubmitAct extends BasePayAct implements View.OnClickListener {

	private EditText mGroupon_act_order_sumbit_note;
	private CheckBox mGroupon_act_order_sumbit_ck;
	private Button mGroupon_act_order_sumbit_btn;
	
	/**
	 * The order loaded by queryOrder; it stays null until the first successful response. Address
	 * picks and onResume overwrite its name, mobile and address fields.
	 */
	private GrouponOrder mGrouponOrder;
	
	private String orderId;
	
	public static int codeSubmit = 807;
	
	private CountDownTimer countDownTimer;
	
	private TextView abTv;
	
	private Dialog dialog;
	
	private TextView groupon_act_order_sumbit_goodName;
	
	private RelativeLayout mGroupon_act_order_sumbit_addressRl,groupon_act_order_sumbit_addressNrl;
	
	private LinearLayout groupon_act_order_sumbit_addresslin;
	
	private TextView mGroupon_act_order_sumbit_name,mGroupon_act_order_sumbit_phone,mGroupon_act_order_sumbit_address,
	mGroupon_act_order_sumbit_moneyCount;

	/**
	 * Request code for the end screen opened by paySuccess; onActivityResult matches it to forward
	 * the result and finish.
	 */
	private int CodePaySuccess = 806;
	
	/**
	 * Set by getIntentData so that the first onResume after onCreate does not query the order a
	 * second time; every onResume clears it.
	 */
	private boolean isLast = false;
	
	/**
	 * Set only by the countdown's onFinish and cleared by startTime; while true, checking the box
	 * cannot enable the submit button.
	 */
	private boolean isExpired = false;
	
	/**
	 * The local clock value taken when the order response arrived; initTime uses it as the base
	 * for the time spent since then.
	 */
	private Long timeDifference;
	
	/**
	 * Builds the launch Intent; getIntentData reads the id back under the same "orderId" key.
	 */
	public static Intent getIntent(Context context, String orderId) {
		Intent intent = new Intent(context, GrouponOrderSubmitAct.class);
		intent.putExtra("orderId", orderId);
		return intent;
	}

	private void getIntentData() {
		orderId = getIntent().getStringExtra("orderId");
		isLast = true;
		// With no order id there is nothing to load, so the error view is shown and no request is
		// made.
		if (!CommonCheckUtil.isEmpty(orderId)) {
			queryOrder(orderId);
		} else {
			showError();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupon_act_order_subimt);
		setTitle("确认订单");
		bindViews();
		initListener();
		showLoading();
		getIntentData();
	}

	@Override
	protected void onReload() {
		
	}

	private void bindViews() {
		
		groupon_act_order_sumbit_addresslin = (LinearLayout) findViewById(R.id.groupon_act_order_sumbit_addresslin);
		
		mGroupon_act_order_sumbit_addressRl = (RelativeLayout) findViewById(R.id.groupon_act_order_sumbit_addressRl);
		
		mGroupon_act_order_sumbit_name = (TextView) findViewById(R.id.groupon_act_order_sumbit_name);
		mGroupon_act_order_sumbit_phone = (TextView)findViewById(R.id.groupon_act_order_sumbit_Phone);
		mGroupon_act_order_sumbit_address = (TextView)findViewById(R.id.groupon_act_order_sumbit_address);
		mGroupon_act_order_sumbit_moneyCount = (TextView)findViewById(R.id.groupon_act_order_sumbit_moneyCount);
		
		mGroupon_act_order_sumbit_ck = (CheckBox) findViewById(R.id.groupon_act_order_sumbit_ck);
		mGroupon_act_order_sumbit_note = (EditText) findViewById(R.id.groupon_act_order_sumbit_note);
		mGroupon_act_order_sumbit_btn = (Button) findViewById(R.id.groupon_act_order_sumbit_btn);
		
		groupon_act_order_sumbit_goodName = (TextView) findViewById(R.id.groupon_act_order_sumbit_goodName);
		
		groupon_act_order_sumbit_addressNrl = (RelativeLayout) findViewById(R.id.groupon_act_order_sumbit_addressNrl);
		
		mGroupon_act_order_sumbit_note.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(GrouponOrderSubmitAct.this, "get_focus_group_remark");
			}
		});
	}

	private void initListener() {
		groupon_act_order_sumbit_addresslin.setOnClickListener(this);
		mGroupon_act_order_sumbit_btn.setOnClickListener(this);
		mGroupon_act_order_sumbit_ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				MobclickAgent.onEvent(GrouponOrderSubmitAct.this, "click_alipay_group");
				// The submit button is enabled only while the box is checked and the countdown has
				// not ended, so unchecking it or expiry both block payment.
				if (arg1 && !isExpired) {
					mGroupon_act_order_sumbit_btn.setEnabled(true);
				}else{
					mGroupon_act_order_sumbit_btn.setEnabled(false);
				}
				
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// AddressHelper flags are static and set elsewhere; when the address is no longer
		// available, the copied fields are blanked so submit will demand a new one.
		if (AddressHelper.isAddressNot){
			if (mGrouponOrder != null){
				mGrouponOrder.setName("");
				mGrouponOrder.setAddress("");
				mGrouponOrder.setMobile("");
				refreshAddress();
				LogUtil.e("submit isAddressNot", AddressHelper.isAddressNot + "");
			}
		}  
		
		if (AddressHelper.isAddressRefresh) { 
			// Skipped on the first resume after onCreate, because getIntentData has already
			// started the query.
			if (!isLast) {
				queryOrder(orderId);
			}
			LogUtil.e("submit isAddressRefresh", AddressHelper.isAddressRefresh + "");
		}
		isLast = false;

	}

	private void initData() {
		// initTime runs before setChecked(true) because startTime resets isExpired to false; the
		// check listener then sees a live order and can enable the button.
		initTime();
		initAddress();
		mGroupon_act_order_sumbit_ck.setChecked(true);
		groupon_act_order_sumbit_goodName.setText(mGrouponOrder.getGoodsName() + "x" + mGrouponOrder.getGoodsCount());
		mGroupon_act_order_sumbit_moneyCount.setText(Html.fromHtml("应付金额:<font color='#8acf1c'>"+mGrouponOrder.getOrderAmount().toString()+"</font>元"));
	}
	
	private void initAddress(){
		if (CommonCheckUtil.isEmpty(mGrouponOrder.getName()) ||
				CommonCheckUtil.isEmpty(mGrouponOrder.getAddress()) ||
				CommonCheckUtil.isEmpty(mGrouponOrder.getMobile())){
			mGroupon_act_order_sumbit_addressRl.setVisibility(View.GONE);
			groupon_act_order_sumbit_addressNrl.setVisibility(View.VISIBLE);
		}else{
			mGroupon_act_order_sumbit_name.setText(mGrouponOrder.getName());
			mGroupon_act_order_sumbit_phone.setText(mGrouponOrder.getMobile());
			// Only this first draw joins province, city and area in front of the street address;
			// refreshAddress shows the address field alone.
			mGroupon_act_order_sumbit_address.setText(mGrouponOrder.getProvince()+mGrouponOrder.getCity()+
					mGrouponOrder.getArea()+mGrouponOrder.getAddress());
			groupon_act_order_sumbit_addressNrl.setVisibility(View.GONE);
			mGroupon_act_order_sumbit_addressRl.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Used after onResume blanking and after an address pick, where the address field already
	 * holds the full string from ShippingAddress.getAddressStr().
	 */
	private void refreshAddress(){
		if (CommonCheckUtil.isEmpty(mGrouponOrder.getName()) ||
				CommonCheckUtil.isEmpty(mGrouponOrder.getAddress()) ||
				CommonCheckUtil.isEmpty(mGrouponOrder.getMobile())){
			mGroupon_act_order_sumbit_addressRl.setVisibility(View.GONE);
			groupon_act_order_sumbit_addressNrl.setVisibility(View.VISIBLE);
		}else{
			mGroupon_act_order_sumbit_name.setText(mGrouponOrder.getName());
			mGroupon_act_order_sumbit_phone.setText(mGrouponOrder.getMobile());
			mGroupon_act_order_sumbit_address.setText(mGrouponOrder.getAddress());
			groupon_act_order_sumbit_addressNrl.setVisibility(View.GONE);
			mGroupon_act_order_sumbit_addressRl.setVisibility(View.VISIBLE);
		}
	}

	private void initTime() {
		// Local milliseconds since the response arrived; adding them to the server time estimates
		// the server's current time without trusting the device clock.
		Long deff = System.currentTimeMillis() - timeDifference;
		Long remainTime = mGrouponOrder.getServerTime() + deff;
		long hous = 60*1000L*mGrouponOrder.getReleaseWarehouseTime();
		long endTime = mGrouponOrder.getOrderCreateTime() + hous;
		// Example: with a 30-minute release time, an order created at T, server time T+10 min and
		// 2 s since the response, diff = 1,800,000 − 602,000 = 1,198,000 ms.
		long diff = endTime - remainTime;
		startTime(diff);
	}
	
	private void startTime(Long diffTime) {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		isExpired = false;
		long defaultTime = 60*1000*30;
		// The countdown is capped at 30 minutes (1,800,000 ms); a diff of 40 minutes still shows
		// 30.
		Long l = diffTime > defaultTime ? defaultTime : diffTime;
		countDownTimer = new CountDownTimer(l, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				// Splits the remaining milliseconds with the CommonTimeUtil divisors; day and hour
				// parts are printed only when non-zero, while minutes and seconds always appear.
				long day = millisUntilFinished / CommonTimeUtil.nd;
				long hour = (millisUntilFinished % CommonTimeUtil.nd ) / CommonTimeUtil.nh;
				long min = (millisUntilFinished % CommonTimeUtil.nd % CommonTimeUtil.nh) / CommonTimeUtil.nm;
				long sec = (millisUntilFinished % CommonTimeUtil.nd % CommonTimeUtil.nh % CommonTimeUtil.nm)/ CommonTimeUtil.ns;
				String str = "剩余";
				if(day != 0){
					str = str +day+"天";
				}
				if(hour != 0){
					str = str+hour+"小时";
				}
				str = str+min+"分"+sec+"秒";
				// abTv stays null until onCreateOptionsMenu runs, so ticks that come before the
				// menu exists change no text.
				if (abTv != null) {
					abTv.setText(str);
				}
			}
			
			@Override
			public void onFinish() {
				if (abTv != null) {
					abTv.setText("00小时00分00秒");
				}
				isExpired = true;
				// Disables the button directly; the check listener would not run again on its own.
				mGroupon_act_order_sumbit_btn.setEnabled(false);
			}
		}.start();
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the timer so its callbacks do not run on views of a destroyed activity.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		if (arg1 == Activity.RESULT_OK) {
			if (arg0 == ShippingAddressAct.ShippingAddressCode) {
				LogUtil.e("sumbit", "address");
				if (arg2 != null) {
					ShippingAddress address = ShippingAddressAct.getResultIntent(arg2);
					if (address != null) {
						// The chosen address is copied into mGrouponOrder, and its id is kept so
						// the address list can open on it next time.
						mGrouponOrder.setMobile(address.getMobile());
						mGrouponOrder.setName(address.getName());
						mGrouponOrder.setAddress(address.getAddressStr());
						mGrouponOrder.setAddressId(address.getAddressId().toString());
						refreshAddress();
					}else{
						CommonToastUtil.show("选择地址失败");
					}
				}else{
					CommonToastUtil.show("选择地址失败");
				}
			}else if (arg0 == CodePaySuccess) {
				// Passes the end screen's data back to this activity's caller and closes the
				// confirmation screen.
				setResult(Activity.RESULT_OK, arg2);
				finish();
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mItemtag = menu.add(Menu.NONE, 1, Menu.NONE, "时间");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_image_and_text);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Stores the action-bar TextView that the countdown writes into.
		abTv = (TextView)mItemtag.getActionView().findViewById(R.id.ab_image_and_text_tv);
		return true;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.groupon_act_order_sumbit_btn:
			// Submitting needs name, address and mobile; any blank one stops payment with a
			// prompt.
			if (CommonCheckUtil.isEmpty(mGrouponOrder.getName()) 
					|| CommonCheckUtil.isEmpty(mGrouponOrder.getAddress())
					|| CommonCheckUtil.isEmpty(mGrouponOrder.getMobile()) ) {
				CommonToastUtil.show("请填写收货地址");
				return;
			}
			MobclickAgent.onEvent(this, "click_finish_pay_group");
			confirmPay();
			break;
		case R.id.groupon_act_order_sumbit_addresslin:
			MobclickAgent.onEvent(this, "click_group_logistics");
			if (CommonCheckUtil.isEmpty(mGrouponOrder.getName()) 
					|| CommonCheckUtil.isEmpty(mGrouponOrder.getMobile())
					|| CommonCheckUtil.isEmpty(mGrouponOrder.getAddress()) ) {
				// With an incomplete address the edit screen opens to create one; otherwise the
				// list opens on the current address id. Both use ShippingAddressCode, so
				// onActivityResult handles either reply.
				startActivityForResult(ShippingEditAct.getIntent(this,false,null), ShippingAddressAct.ShippingAddressCode);
			}else{
				startActivityForResult(ShippingAddressAct.getIntent(this,mGrouponOrder.getAddressId()), ShippingAddressAct.ShippingAddressCode);
			}
			break;
		}
	}

	@Override
	protected void paySuccess() {
		// Called by BasePayAct after a successful payment; the end screen's OK result is caught
		// under CodePaySuccess.
		startActivityForResult(GrouponOrderEndAct.getIntent(this, true, orderId), CodePaySuccess);
	}

	@Override
	protected void payError() {
		
	}
	
	
	private void queryOrder(String orderId){
		HttpGroupon.queryOrder(this, orderId, new BeanHttpHandleCallBack<BeanGrouponOrder>() {

			@Override
			public Class<BeanGrouponOrder> returnBean() {
				return BeanGrouponOrder.class;
			}

			@Override
			public void onSuccess(String reqUrl, int statusCode,BeanGrouponOrder responseBean) {
				// Taken before the data check so initTime measures elapsed time from the moment
				// the response arrived.
				timeDifference = System.currentTimeMillis();
				if (isDataNotEmpty(responseBean)) {
					mGrouponOrder = responseBean.getData();
					initData();
					showContent();
				} else {
					showError();
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(String reqUrl, int statusCode,String responseString) {
				showError();
			}
		});
		
		
	}
	
	/**
	 * 确认支付
	 */
	private void confirmPay(){
		// The free-text note goes to the server with the address currently held in mGrouponOrder,
		// including any address picked since loading.
		String node = mGroupon_act_order_sumbit_note.getText().toString();
		dialog = DialogManager.showLoadingDialog(this, "获取支付信息");
		HttpGroupon.confirmPay(this, orderId, mGrouponOrder.getName(), mGrouponOrder.getMobile(), mGrouponOrder.getAddress(), node, new BeanHttpHandleCallBack<RespString>() {

			@Override
			public Class<RespString> returnBean() {
				return RespString.class;
			}

			@Override
			public void onSuccess(String reqUrl, int statusCode,RespString responseBean) {
				if (isDataNotEmpty(responseBean)) {
					// The returned string is handed to the inherited pay method, which drives the
					// payment and later calls paySuccess or payError.
					pay(responseBean.getData());
				}else{
					CommonToastUtil.show("支付失败");
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(String reqUrl, int statusCode,String responseString) {
				// The dialog is dismissed here as well as in onFinish, so a failed request does
				// not leave it open.
				if (dialog != null) {
					dialog.dismiss();
				}
				CommonToastUtil.show("支付失败");
			}
		});
	}
}
