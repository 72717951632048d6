/*
 * Confirms and starts payment for an order that arrives in one of two modes, chosen by the "type"
 * extra. Type 1 carries a serialized KaolaCoin whose order id is paid, and it hides the address
 * section. Type 2 carries an order id and needs a shipping address, loaded from the default
 * address or picked in ShippingManagerAct. Submit posts the order with the code chosen in PayView,
 * then hands the returned data to PayUtil, which reports back through paySuccess or payError.
 * onCreate must run initView before getIntentData, because getIntentData writes to the views and
 * calls initServerData.
 */
package com.belvitra.hwcommunity.app.module.me.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.address.ShippingManagerAct;
import com.belvitra.hwcommunity.app.module.address.bean.BeanShippingAddress;
import com.belvitra.hwcommunity.app.module.address.bean.ShippingAddress;
import com.belvitra.hwcommunity.app.module.address.http.HttpAddress;
import com.belvitra.hwcommunity.app.module.me.indent.IndentManagerAct;
import com.belvitra.hwcommunity.app.module.me.wallet.bean.KaolaCoin;
import com.belvitra.hwcommunity.app.module.me.wallet.http.HttpWallet;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.CreateOrder;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.pay.PayUtil;
import com.belvitra.hwcommunity.common.pay.PayView;
import com.belvitra.hwcommunity.common.pay.PayWxEntity;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * 功能描述:充值支付页
 * 	订单来源：
 * 		1.考拉币充值界面跳转
 * 		2.优惠券支付跳转
 */
public class WalletRechargePayAct extends BaseActivity implements View.OnClickListener,PayUtil.PayResultCallBack{
	
	/**
	 * Shown when a shipping address is known; rl_add_address is shown instead when none is.
	 */
	private RelativeLayout rl_show_address;
	
	/**收件人姓名*/
	private TextView tv_name;
	
	/**收件人电话*/
	private TextView tv_cell;
	
	/**收货地址*/
	private TextView tv_address;
	
	/**没有收货地址*/
	private RelativeLayout rl_add_address;
	
	/**确认支付**/
	private Button wallet_kaolacoin_submit;
	
	/**
	 * Replaced in getIntentData by the "moneyNeedPay" extra, which is null if the caller did not
	 * set it.
	 */
	private String money="0.01"; //订单金额默认为0.01
	
	private TextView wallet_kaolacoin_danwei;  //支付单位
	
	private TextView wallet_kaolacoin_yingfu; //应付款
	
	/**
	 * getCurrentCode picks the payment path, 2 going to sendWxPay and 3 to sendLogin; the code is
	 * also sent to the server as text.
	 */
	private PayView wallet_kaolacoin_payview;
	
	/**
	 * Created last in onCreate and used in onResume, which the lifecycle runs after onCreate.
	 */
	private PayUtil mPayUtil;
	
	private LinearLayout ll_address;
	
	
	/**选择收货地址*/
	private ShippingAddress mShippingAddress;
	
	/**
	 * 作用:考拉币充值支付的最后一步用。 
	 * 内容:保留充值订单相关的信息，用于确认支付
	 */
	private KaolaCoin mKaolaCoin;
	private String coinName;
	/**
	 * 1 for coin recharge and 2 for the coupon order; 1 is also the value used when the extra is
	 * missing.
	 */
	private int type = 1;
	/**
	 * Set only in type 2 mode and sent to confirmPayment.
	 */
	private String orderId = null;
	
	private void initView(){
		ll_address = (LinearLayout) findViewById(R.id.wallet_kaolacoin_pay_addressLin);
		rl_show_address = (RelativeLayout) findViewById(R.id.rl_show_address);
		rl_add_address = (RelativeLayout) findViewById(R.id.rl_add_address);
		tv_name = (TextView) findViewById(R.id.wallet_kaolacoin_pay_addressName);
		tv_cell = (TextView) findViewById(R.id.wallet_kaolacoin_pay_cell);
		tv_address = (TextView) findViewById(R.id.wallet_kaolacoin_pay_address);
		wallet_kaolacoin_danwei = (TextView) findViewById(R.id.wallet_kaolacoin_danwei);
		wallet_kaolacoin_yingfu = (TextView) findViewById(R.id.wallet_kaolacoin_yingfu);
		wallet_kaolacoin_payview = (PayView) findViewById(R.id.wallet_kaolacoin_payview);
		wallet_kaolacoin_submit = (Button) findViewById(R.id.wallet_kaolacoin_submit);
	}
	
	/**
	 * 功能描述：考拉币支付 
	 */
	
	public static Intent getKaolaCoinPay(Context context,String coinName,String money,KaolaCoin coin ){
		// Type 1 intent: the KaolaCoin travels as a Serializable extra and is read back in
		// initKaoLaOrder.
		Intent i = new Intent(context,WalletRechargePayAct.class);
		i.putExtra("coinName", coinName);
		i.putExtra("coin", coin);
		i.putExtra("type", 1);
		i.putExtra("moneyNeedPay", money);
		return i;
	}
	
	/**
	 * 功能描述：优惠券充值跳转界面
	 */
	public static Intent getKaolaCoinPay(Context context,String coinName,String moneyNeedPay,String orderId ){
		// Type 2 intent: only an order id is passed, so initOrder fetches the address before
		// payment can go ahead.
		Intent i = new Intent(context,WalletRechargePayAct.class);
		i.putExtra("coinName", coinName);
		i.putExtra("moneyNeedPay", moneyNeedPay);
		i.putExtra("type", 2);
		i.putExtra("orderId", orderId);
		return i;
	}
	
	private void initKaoLaOrder(){
		mKaolaCoin = (KaolaCoin) getIntent().getSerializableExtra("coin");
		// Coin recharge needs no address, so the section is hidden and content is shown at once
		// without a request.
		ll_address.setVisibility(View.GONE);
		showContent();
	}
	
	
	/**
	 * 功能描述：初始化优惠券支付界面
	 */
	private void initOrder(){
		orderId = getIntent().getStringExtra("orderId");
		//优惠券支付需要选择收货地址
		ll_address.setVisibility(View.VISIBLE);
		// The page stays in loading state until this request finishes.
		queryAddress();
	}
	
	/**
	 * 作用:获取页面数据
	 */
	private void getIntentData(){
		Intent mIntent=getIntent();
		money=mIntent.getStringExtra("moneyNeedPay");
		coinName = mIntent.getStringExtra("coinName");
		// The unit label is cleared, and the amount is shown in green inside an HTML font tag.
		wallet_kaolacoin_danwei.setText("");
		wallet_kaolacoin_yingfu.setText(Html.fromHtml("应付金额:<font color='#5EBE21'>"+money+"</font>元"));
		type = mIntent.getIntExtra("type", 1);
		showLoading();
		initServerData();
	}
	
	
	/**
	 * Runs on first start from both getIntentData and onResume, and again on every later resume,
	 * so each mode's setup repeats.
	 */
	private void initServerData(){
		if (type == 2) {//来自优惠券支付
			initOrder();
		}else{//来自考拉币充值成功支付
			initKaoLaOrder();
		}
	}
	
	private void queryAddress(){
		HttpAddress.queryDefaultReceiveAddress(this, new JsonHttpResponseListener<BeanShippingAddress>(BeanShippingAddress.class){
			@Override
			protected void onPreProcessSuccess(BeanShippingAddress jsonObject) {
				// The default address is taken only while none is set, so an address the user
				// picked survives the reload that onResume triggers.
				if(!isDataEmpty(jsonObject) && mShippingAddress == null){
					mShippingAddress = jsonObject.getData();
				}
			}
			
			@Override
			public void onFailure(String url, int statusCode,Header[] headers, byte[] responseBody, Throwable error) {
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs on success and on failure, so the page always leaves loading state and
				// shows either the address or the add-address prompt.
				showContent();
				checkAddress();
			}
			
		});
	}
	
	private void checkAddress(){
		if (mShippingAddress != null) {
			rl_show_address.setVisibility(View.VISIBLE);
			rl_add_address.setVisibility(View.GONE);
			tv_name.setText(String.format("收件人：%s", mShippingAddress.getName()));
			tv_cell.setText(mShippingAddress.getMobile());
			tv_address.setText(String.format("收货地址：%s", mShippingAddress.getAddressStr()));
		} else {
			rl_show_address.setVisibility(View.GONE);
			rl_add_address.setVisibility(View.VISIBLE);
		}
	}
	
	private void initListener(){
		wallet_kaolacoin_submit.setOnClickListener(this);
		ll_address.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_kaolacoin_pay);
		setTitle("确认订单");
		initView();
		getIntentData();
		initListener();
		mPayUtil = new PayUtil(this, this);
	}
	
	private void showDialog() {
		showLoadingDialog();
	}
	
	private void dimissDialog() {
		dismissDialog();
	}
	
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.wallet_kaolacoin_pay_addressLin://地址选择
			// Opens the address list in pick mode; the choice comes back in onActivityResult.
			startActivityForResult(ShippingManagerAct.getShippingList(getContext(),true),ShippingManagerAct.shippingAddressCode);
			break;
		case R.id.wallet_kaolacoin_submit://点击确认支付
			onCommitPriceClick();
			break;
		}
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful address pick is handled; on a null intent or a null address the
		// previous address stays and a toast reports failure.
		if(resultCode== RESULT_OK&& requestCode == ShippingManagerAct.shippingAddressCode){
			if(data!=null){
				ShippingAddress addressBean = ShippingManagerAct.getResultIntent(data);
				if(addressBean!=null){
					mShippingAddress = addressBean;
					checkAddress();
				}else {
					CommonToastUtil.show("选择地址失败");
				}
			}else {
				CommonToastUtil.show("选择地址失败");
			}
		}
	}


	@Override
	public void onReload() {
		
	}
	
	/**提交支付*/
	private void onCommitPriceClick() {
		MobclickAgent.onEvent(this, "click_querenzhifu");
		// Each payment request dismisses this dialog in its onFinish.
		showDialog();
		if (type == 2) {//来自优惠券界面的充值
			orderConfirmPayment();
		}else{//来自考拉币充值支付
			kaoLaCoinPay();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPayUtil.onResume();
		// Re-reads the order from the intent and, in type 2, re-queries the default address each
		// time the screen returns.
		initServerData();
	}

	@Override
	public void paySuccess() {
		CommonToastUtil.showLong("支付成功");
		// Sets the static refresh flag, then returns RESULT_OK, which WalletRechargeKaolaCoinAct
		// turns into its own RESULT_OK close.
		IndentManagerAct.isNeedRefreshData = true;
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void payError() {
		CommonToastUtil.showLong("支付失败");
	}
	
	
	/**
	 * 功能描述：完成考拉币支付 
	 */
	private void kaoLaCoinPay(){
		// Pays the order id from the KaolaCoin extra; the response data is a JSON string, parsed
		// according to the pay code.
		HttpWallet.confirmPay(this, mKaolaCoin.getOrderId(),wallet_kaolacoin_payview.getCurrentCode()+"", new JsonHttpResponseListener<RespString>(RespString.class){
			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				if(isDataNotEmpty(jsonObject)){
					// Codes other than 2 or 3 take neither branch, so only the dialog is
					// dismissed.
					if(2 == wallet_kaolacoin_payview.getCurrentCode()){
						PayWxEntity wxEntity = CommonGsonUtil.toBean(jsonObject.getData(), PayWxEntity.class);
						mPayUtil.sendWxPay(wxEntity);
					}else if(3 == wallet_kaolacoin_payview.getCurrentCode()){
						CreateOrder createOrder = CommonGsonUtil.toBean(jsonObject.getData(), CreateOrder.class);
						mPayUtil.sendLogin(createOrder.getToken(), createOrder.getOrderId(), createOrder.getActualPay());
					}
				}else {
					CommonToastUtil.show("支付失败");
				}
			}
			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				CommonToastUtil.show("支付失败");
			}
			@Override
			public void onFinish() {
				super.onFinish();
				dimissDialog();
			};
		});
	}
	
	
	/**
	 * 功能描述：优惠券支付 
	 */
	private void orderConfirmPayment() {
		// Type 2 payment needs an address; without one, no request is made.
		if (mShippingAddress == null) {
			CommonToastUtil.showLong("收货地址不能为空");
		}else {
			// Sends the address id, order id, address text, recipient name, a fixed "1" and the
			// pay code, all as strings.
			HttpWallet.confirmPayment(this, mShippingAddress.getAddressId().toString(), orderId, mShippingAddress.getAddressStr(), mShippingAddress.getName(), "1", wallet_kaolacoin_payview.getCurrentCode() + "",
				new JsonHttpResponseListener<RespString>(RespString.class) {
					@Override
					protected void onPreProcessSuccess(RespString jsonObject) {

						if (isDataNotEmpty(jsonObject)) {
							if(2 == wallet_kaolacoin_payview.getCurrentCode()){
								PayWxEntity wxEntity = CommonGsonUtil.toBean(jsonObject.getData(), PayWxEntity.class);
								mPayUtil.sendWxPay(wxEntity);
							}else if(3 == wallet_kaolacoin_payview.getCurrentCode()){
								CreateOrder createOrder = CommonGsonUtil.toBean(jsonObject.getData(), CreateOrder.class);
								mPayUtil.sendLogin(createOrder.getToken(), createOrder.getOrderId(), createOrder.getActualPay());
							}
						}else {
							CommonToastUtil.show("支付失败");
						}
					}

					@Override
					public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						CommonToastUtil.show("支付失败");
					}

					// A server-side rejection shows the detail text that the response carries.
					@Override
					protected void onPreProcessFailure(RespString jsonObject) {
						super.onPreProcessFailure(jsonObject);
						CommonToastUtil.show(jsonObject.getDetail());
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dimissDialog();
					}

				});
		}
	}
	
}
