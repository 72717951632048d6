/*
 * Order-confirmation screen that charges an amount, taken from the launching intent, either
 * against the user's in-app balance or through the Alipay SDK; for type 2 it first saves the
 * chosen delivery address. Requests sent through ServiceCircleClient carry btrh, built with this
 * activity as its listener, and their replies are routed by apiName in handleTextResMsg, while the
 * password check and wallet refresh use their own inline HttpHandler callbacks. Fields carry state
 * between steps: isZhifubao picks the route, paymentWay records it for the reply router, password
 * carries the dialog entry into payTheDeal, and orderId decides whether an existing order is paid
 * or a new one created. A completed payment sets RESULT_OK and closes the screen.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.Activity_WithdrawCash_Password_Setting1;
import com.belvitra.hwcommunity.app.module.me.bean.CardValidateBena;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.RechargeBean;
import com.belvitra.hwcommunity.app.reqclient.ServiceCircleClient;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.signature.Md5Encrypt;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.pay.Result;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 订单确认页
 */
public class RechargeUserInterfaceActivity extends BaseActionBarActivity implements View.OnClickListener,ITextResponseListener{
	private static final int PAY_SUCCESS=100001;
	/**
	 * What-code of the message the payment thread posts to mPayHandler, with the SDK result string
	 * as obj.
	 */
	private static final int RQF_PAY = 1;
	private Button btn_commit_price;
	
	/**
	 * Amount as a decimal string; onCreate replaces this default with the moneyNeedPay extra,
	 * which must parse as a double because it is compared with the balance through
	 * Double.parseDouble.
	 */
	private String money = "0.01";
	
	/**
	 * True selects the Alipay route, false the balance route; showPayType mirrors it in the two
	 * checkbox icons, and onCreate and the wallet refresh can force it from the balance
	 * comparison.
	 */
	private boolean isZhifubao=false;
	private TextView tv_balance_monry;
	private TextView tv_need_pay;
	private ImageView iv_balance;
	private ImageView iv_zhifubao;
	/**
	 * Sent with every payment request; onCreate switches it to "1" for type 2 orders.
	 */
	private String orderType="2";
	/**
	 * Set from isZhifubao right before payment requests ("1" balance, "2" Alipay) and read later
	 * by handleTextResMsg to decide how a reply is treated, so it must be assigned before the
	 * request whose reply depends on it.
	 */
	private String paymentWay="1";
	/**
	 * Entry from the password dialog; payTheDeal hashes it with Md5Encrypt before sending.
	 */
	private String password;
	private BaseTextResponserHandle btrh;
	private String moneyNeedPay;
	private String moneyTotalShow;
	private String name;
	private String address;
	private String cell;
	private String address_id;
	private LinearLayout ll_address;
	private RelativeLayout rl_show_address;
	private RelativeLayout rl_add_address;
	private TextView tv_name, tv_address, tv_cell;
	/**
	 * 1 by default; 2 marks an order payment, which adds the address block, uses orderId and shows
	 * different success texts.
	 */
	private int type=1;
	private LinearLayout ll_zhifubao;
	/**
	 * Set only for type 2 launches; when non-empty, payment targets this order instead of creating
	 * a new one through getPayKaolabi.
	 */
	private String orderId=null;
	/**
	 * Becomes true after the first wallet query answered with status 1, which stops onResume from
	 * querying again.
	 */
	private boolean hasFinish=false;
	
	private Dialog moneyNotEnoughShowAlert = null;//账户余额不足弹窗
	private Dialog moneyEnoughShowAlert = null;//账户余额足够弹窗
	private String tag = "RechargeUserInterfaceActivity";
	private Dialog payDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("确认订单");
		setContentView(R.layout.activity_recharge_user_interface);
		Intent mIntent=getIntent();
		money=mIntent.getStringExtra("moneyNeedPay");
		type=mIntent.getIntExtra("type", 1);
		moneyNeedPay = String.format("￥%s", money);
		moneyTotalShow = String.format("￥%s", UserCache.getUser().getMoneyTotal());
		ll_zhifubao=(LinearLayout) findViewById(R.id.ll_zhifubao);
		iv_balance = (ImageView) findViewById(R.id.iv_balance);
		iv_balance.setOnClickListener(this);
		iv_zhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
		iv_zhifubao.setOnClickListener(this);
		
		tv_balance_monry = (TextView) findViewById(R.id.tv_balance_monry);
		tv_need_pay = (TextView) findViewById(R.id.tv_need_pay);
		btn_commit_price = (Button) findViewById(R.id.btn_commit_price);
		ll_address=(LinearLayout) findViewById(R.id.ll_address);
		rl_show_address = (RelativeLayout) findViewById(R.id.rl_show_address);
		rl_add_address = (RelativeLayout) findViewById(R.id.rl_add_address);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_cell = (TextView) findViewById(R.id.tv_cell);
		tv_address = (TextView) findViewById(R.id.tv_address);
		
		btn_commit_price.setOnClickListener(this);
		tv_balance_monry.setText(moneyTotalShow);
		tv_need_pay.setText(moneyNeedPay);
		btrh=new BaseTextResponserHandle(this);
		// The show-address and add-address rows are exclusive, chosen by whether the address extra
		// is non-empty.
		if(type==2){
			orderType="1";
			name = mIntent.getStringExtra("name");
			address = mIntent.getStringExtra("address");
			cell = mIntent.getStringExtra("cell");
			address_id = mIntent.getStringExtra("address_id");
			orderId=mIntent.getStringExtra("orderId");
			ll_address.setVisibility(View.VISIBLE);
			if (address != null && address.length() > 0) {
				rl_show_address.setVisibility(View.VISIBLE);
				rl_add_address.setVisibility(View.GONE);
				tv_name.setText(String.format("收件人：%s", name));
				tv_cell.setText(cell);
				tv_address.setText(String.format("收货地址：%s", address));
				
			} else {
				rl_show_address.setVisibility(View.GONE);
				rl_add_address.setVisibility(View.VISIBLE);
			}
		}
		// isJustExtra hides the Alipay row so only the balance can be chosen, unless the balance
		// check below finds it too small.
		boolean isJustExtra = mIntent.getBooleanExtra("isJustExtra", false);
		if (isJustExtra) {
			ll_zhifubao.setVisibility(View.GONE);
		}
		rl_show_address.setOnClickListener(this);
		rl_add_address.setOnClickListener(this);
		showPayType();
		// Example: money 50 against a cached balance of 30.00 gives 50 > 30, so the Alipay row is
		// made visible again and preselected; an equal or smaller amount keeps the balance route.
		if(Double.parseDouble(money)>Double.parseDouble(UserCache.getUser().getMoneyTotal())){
			if (ll_zhifubao.getVisibility() == View.GONE) {
				ll_zhifubao.setVisibility(View.VISIBLE);
			}
			
			isZhifubao=true;
			showPayType();
		}
	}
	
	/**
	 * 显示dialog
	 * 
	 */
	private void showDialog() {
		// A new loading dialog is created only when none is showing, so repeated calls never stack
		// dialogs; dimissDialog closes whichever one is current.
		if (payDialog == null || !payDialog.isShowing()) {
			payDialog = DialogManager.showLoadingDialog(this);
		}
	}

	/**
	 * dismiss dialog
	 * 
	 */
	private void dimissDialog() {
		if (payDialog != null && payDialog.isShowing()) {
			payDialog.dismiss();
		}
	}
	
	private void showPayType() {
		if (isZhifubao) {
			iv_zhifubao.setImageResource(R.drawable.actived_checkbox_2);
			iv_balance.setImageResource(R.drawable.empty_checkbox_2);
		}else{
			iv_zhifubao.setImageResource(R.drawable.empty_checkbox_2);
			iv_balance.setImageResource(R.drawable.actived_checkbox_2);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_add_address:
			onAddAddressClick();
			break;
		case R.id.rl_show_address:
			onShowAddressClick();
			break;
		case R.id.iv_balance:
			onBalanceClick();
			break;
		case R.id.iv_zhifubao:
			onZhifubaoClick();
			break;
		case R.id.btn_commit_price:
			onCommitPriceClick();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 打开地址列表选择地址
	 */
	private void onAddressClick() {
		// Request code 101; onActivityResult below does not check the code, and this is the only
		// launch started for a result here.
		Intent mIntent=new Intent(this,AddressListActivity.class);
		startActivityForResult(mIntent, 101);
	}
	
	/**
	 * 地址选择后重新赋值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK updates anything; the extras overwrite name, cell, address and
		// address_id, which onCommitPriceClick later sends, and the row visibility follows the
		// same rule as onCreate.
		if(resultCode == RESULT_OK){
			name = data.getStringExtra("name");
			address = data.getStringExtra("address");
			cell = data.getStringExtra("cell");
			address_id = data.getStringExtra("address_id");
			tv_name.setText(String.format("收件人：%s", name));
			tv_cell.setText(cell);
			tv_address.setText(String.format("收货地址：%s", address));
			if (address != null && address.length() > 0) {
				rl_show_address.setVisibility(View.VISIBLE);
				rl_add_address.setVisibility(View.GONE);
			} else {
				rl_show_address.setVisibility(View.GONE);
				rl_add_address.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Both address rows log a different analytics event and open the same picker.
	 */
	private void onAddAddressClick() {
		MobclickAgent.onEvent(RechargeUserInterfaceActivity.this, "click_meiyoudizhi");
		onAddressClick();
	}
	
	private void onShowAddressClick() {
		MobclickAgent.onEvent(RechargeUserInterfaceActivity.this, "click_yiyoudizhi");
		onAddressClick();
	}
	
	private void onBalanceClick() {
		MobclickAgent.onEvent(RechargeUserInterfaceActivity.this, "click_qianbaoyuezhifu");
		// Switching the route only flips the flag and icons; nothing is sent until the commit
		// button is pressed.
		isZhifubao=false;
		showPayType();
	}
	
	private void onZhifubaoClick() {
		MobclickAgent.onEvent(RechargeUserInterfaceActivity.this, "click_alipayzhifu");
		isZhifubao=true;
		showPayType();
	}
	
	/**
	 * 获取连接参数
	 * 
	 */
	private RequestParams getRequestParams() {
		// Base parameters for the password check: the cached user key plus channel "1".
		RequestParams params = new RequestParams();
		String key = UserCache.getUser().getKey();
		params.put("key", key);
		params.put("channel", "1");
		return params;
	}
	
	/**
	 * 验证密码
	 * 
	 */
	private void httpVerifyPassword() {
		RequestParams params = getRequestParams();
		String str = HostConstants.BASE_URL + "hoss-society/app5/bank/addCreditCardValidate.do";
		// onStart shows the loading dialog and onFinish hides it; a failure also hides it and
		// shows a generic error toast.
		KaoLaHttpClient.post(this, str, params, new HttpHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showDialog();
			}

			@Override
			public void onSuccess(String responseString) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					// Only status 1 continues: empty data opens the password dialog directly,
					// otherwise the data is read as CardValidateBena and its state decides.
					switch (status) {
					case 1:
						String dataStr = jsonObject.getString("data");
						if (dataStr == null || dataStr.equals("")) {
							showPayForDialog();
							break;
						}
						CardValidateBena cardValidateBena = CommonFastjsonUtil.strToBean(dataStr, CardValidateBena.class);
						// A missing state stops here without opening any dialog.
						if (cardValidateBena.getState() == null) {
							break;
						}
						// State "101" shows a simple dialog whose positive button opens the
						// password-setting screen through requestExtract; any other state opens
						// the password dialog.
						if (cardValidateBena.getState().trim().equals("101")) {
							DialogManager.showSimpleDialog(RechargeUserInterfaceActivity.this, "提示", "设置支付密码可有效保护您的资产安全,是否现在设置?", "现在设置", "暂不设置", new ISimpleDialogListener() {

								@Override
								public void onPositiveButtonClicked(int requestCode) {
									requestExtract();
								}

								@Override
								public void onNegativeButtonClicked(int requestCode) {
									
								}

								@Override
								public void onNeutralButtonClicked(int requestCode) {
								}
							}, false);
						}else{
							showPayForDialog();
						}
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					// An unreadable reply only hides the loading dialog.
					dimissDialog();
				}
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				dimissDialog();
				CommonToastUtil.showError();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dimissDialog();
			}
		});
	}
	/**
	 * 去设置密码
	 * 
	 */
	private void requestExtract() {
		Intent mIntent = new Intent(this, Activity_WithdrawCash_Password_Setting1.class);
		// The screen is started without expecting a result, so nothing here resumes the payment
		// when it closes.
		mIntent.putExtra("justSetPassword", true);
		startActivity(mIntent);
	}
	
	/**
	 * 提交订单
	 */
	private void onCommitPriceClick() {
		MobclickAgent.onEvent(RechargeUserInterfaceActivity.this, "click_querenzhifu");
		// Type 2 first saves the address through getUpdateDealAddress, and payment continues in
		// handleTextResMsg only when a reply on the confirmPayment.do path carries flag 1; other
		// types go straight to the balance or Alipay route.
		if(type==2){
			if(address!=null&&address.toString().trim().length()!=0){
				String userid=UserCache.getUser().getUserid();
				String cell=UserCache.getUser().getTelephoneNum();
				// Passes this.cell, the contact number chosen with the address, and "1" as the
				// last argument.
				ServiceCircleClient.getUpdateDealAddress(this, btrh, address_id, userid, orderId, address, name, this.cell, UserCache.getUser().getKey(),"1");
			}else{
				CommonToastUtil.showLong("收货地址不能为空");
			}
		}else{
			if (!isZhifubao) {
				// The balance route needs isEnoughMoney on the cached balance; httpVerifyPassword
				// then leads to the password dialog.
				if (UserCache.getUser().isEnoughMoney(money)) {
					httpVerifyPassword();
				}else{
					moneyNotEnoughDialog();
				}
			}else{
				makeTheDeal();
			}
			
		}

	}
	/**
	 * 账户余额不足弹窗提示
	 * 
	 */
	private void moneyNotEnoughDialog() {
		// 账户余额不足弹窗提示
		if (null == moneyNotEnoughShowAlert || !moneyNotEnoughShowAlert.isShowing()) {
			// Built only when no earlier alert is showing; its button just dismisses it, so the
			// user has to pick the other route.
			View contentView = LayoutInflater.from(this)
					.inflate(R.layout.dialog_has_exist, null);
			moneyNotEnoughShowAlert = new Dialog(this, R.style.no_title);
			moneyNotEnoughShowAlert.setContentView(contentView);
			Window dialogWindow = moneyNotEnoughShowAlert.getWindow();
			dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);
			TextView tv_hint = (TextView) contentView.findViewById(R.id.tv_hint);
			tv_hint.setText("账户余额不足，请使用其他方式支付");
			Button btn_sure = (Button) contentView.findViewById(R.id.btn_sure);
			btn_sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					moneyNotEnoughShowAlert.dismiss();
				}
			});
			moneyNotEnoughShowAlert.show();
		}

	}
	
	/**
	 * 弹窗验证密码
	 * 
	 */
	private void showPayForDialog() {
		// Password dialog, rebuilt whenever it is not already showing; it shows the amount and
		// collects the pay password.
		if (null == moneyEnoughShowAlert || !moneyEnoughShowAlert.isShowing()) {
			View contentView = LayoutInflater.from(this)
					.inflate(R.layout.dialog_pay_kaolabi, null);
			moneyEnoughShowAlert = new Dialog(this, R.style.no_title);
			moneyEnoughShowAlert.setContentView(contentView);
			Window dialogWindow = moneyEnoughShowAlert.getWindow();
			dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);
			final TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);
			final Button btn_sure = (Button) contentView.findViewById(R.id.btn_sure);
			Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
			final EditText et_password = (EditText) contentView.findViewById(R.id.et_password);
			tv_money.setText("¥"+money);
			btn_sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog closes before the entry is checked, so an empty password only
					// shows a toast and the user must press commit again.
					moneyEnoughShowAlert.dismiss();
					password = et_password.getText().toString().trim();
					if (password.length() == 0) {
						CommonToastUtil.showLong("输入支付密码");
					}else{
						// With an existing order the balance payment goes straight to payTheDeal;
						// otherwise makeTheDeal creates a coin order and its
						// createKoalaCoinOrder.do reply calls payTheDeal with the new order id.
						if(orderId!=null&&orderId.length()>0){
							showDialog();
							RechargeBean mRechargeBean=new RechargeBean();
							mRechargeBean.setOrderId(orderId);
							payTheDeal(mRechargeBean);
						}else{
							makeTheDeal();
						}
							
					}
				}
			});
			btn_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					moneyEnoughShowAlert.dismiss();
				}
			});
			moneyEnoughShowAlert.show();
		}

	}
	
	/**
	 * 充值
	 */
	private void makeTheDeal() {
		// paymentWay is fixed here so handleTextResMsg can route the replies that follow.
		if(!isZhifubao){
			paymentWay="1";
		}else{
			paymentWay="2";
		}
		// orderId is non-empty here only on the Alipay route, because the password dialog handles
		// an existing order itself, so an existing order always goes to payTheDealUseZhifubao.
		if(orderId!=null&&orderId.length()>0){
			RechargeBean mRechargeBean=new RechargeBean();
			mRechargeBean.setOrderId(orderId);
			payTheDealUseZhifubao(mRechargeBean);
		}else{
			String userid=UserCache.getUser().getUserid();
			String cell=UserCache.getUser().getTelephoneNum();
			String token=UserCache.getUser().getKey();
			// No order yet: getPayKaolabi creates one for money, and the loading dialog stays up
			// until a reply hides it.
			ServiceCircleClient.getPayKaolabi(this, btrh, userid, money, "1", paymentWay, cell, token);
			showDialog();
		}
	}
	
	/**
	 * 付款
	 * @param mRechargeBean
	 */
	private void payTheDeal(RechargeBean mRechargeBean){
		// The cached user key goes in the userid slot, together with the MD5 of the dialog
		// password.
		String userid=UserCache.getUser().getKey();
		String payPassword=Md5Encrypt.MD5(password);
		String orderId=mRechargeBean.getOrderId();
		String subject="账户支付";
		String body="考拉币购买";
		if(type==2){
			body="订单支付";
		}
		if(!isZhifubao){
			paymentWay="1";
		}else{
			paymentWay="2";
		}
		ServiceCircleClient.getPayAccountForKaolabi(this, btrh, userid, payPassword, orderId, orderType, paymentWay, subject, body, money);
	}
	
	private void payTheDealUseZhifubao(RechargeBean mRechargeBean){
		String userid=UserCache.getUser().getUserid();
		String orderId=mRechargeBean.getOrderId();
		String subject="账户支付";
		String body="考拉币购买";
		if(type==2){
			body="订单支付";
		}
		// Unlike payTheDeal it sends no password and uses the user id; paymentWay is the value
		// makeTheDeal set.
		ServiceCircleClient.getPayZhifubaoForKaolabi(this, btrh, userid, orderId, orderType, paymentWay, subject, body, money);
	}

	
	/**
	 * Router for every btrh reply. Status 0 hides the loading dialog and shows detail; status 1 is
	 * dispatched by apiName: the address-confirmation path re-enters the route choice, the
	 * coin-order path pays the new order by paymentWay, and any other path is treated as a payment
	 * reply. Other statuses and JSON errors are ignored, and the result is always -1.
	 */
	private int handleTextResMsg(String apiName,int code,String resStr){
		
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(resStr);
			int status=jsonObject.getInt("status");
			switch (status) {
			case 0:
				String detail=jsonObject.getString("detail");
				dimissDialog();
				CommonToastUtil.showLong(detail);
				break;
			case 1:
				String mData=jsonObject.getString("data");
				LogUtil.e("tag", mData);
				// Only flag 1 continues, into the same balance or Alipay branching as
				// onCommitPriceClick.
				if(apiName.contains(HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutProduct/confirmPayment.do")){
					JSONObject jsonObject1=new JSONObject(mData);
					int flag=jsonObject1.getInt("flag");
					if(flag==1){
						if(!isZhifubao){
							if(UserCache.getUser().isEnoughMoney(money)){
								httpVerifyPassword();
							}else{
								moneyNotEnoughDialog();
							}
						}else{
							makeTheDeal();
						}
						
					}else{
						CommonToastUtil.showLong("订单信息更新失败");
					}
				}else if(apiName.contains(HostConstants.ACCOUNT_HOST + "hw-account-web/koalaCoin/createKoalaCoinOrder.do")){
					RechargeBean mRechargeBean=JSON.parseObject(mData, RechargeBean.class);
					if(paymentWay.equals("2")){
						payTheDealUseZhifubao(mRechargeBean);
					}else{
						payTheDeal(mRechargeBean);
					}
				}else{
					// Payment reply: with paymentWay "2" the data is the order info for Alipay's
					// PayTask, whose pay call blocks, so it runs on a new thread and posts the
					// result to mPayHandler; with "1" the data is JSON whose payStatus 0 shows
					// payDetail and 1 finishes with RESULT_OK.
					dimissDialog();
					if(paymentWay.equals("2")){
						final String pay_url=mData;
						if(pay_url!=null&&pay_url.length()>0){
							final String orderInfo = pay_url;
							try {
								LogUtil.e("tag", orderInfo);
								new Thread(){
									public void run() {
										PayTask payTask=new PayTask(RechargeUserInterfaceActivity.this);
										String result=payTask.pay(orderInfo);
										Message msg=new Message();
										msg.what=RQF_PAY;
										msg.obj=result;
										mPayHandler.sendMessage(msg);
									};
								}.start();
							} catch (Exception ex) {
								ex.printStackTrace();
								CommonToastUtil.showLong("充值失败");
							}
						}
					}else{
						JSONObject mReturnContent=new JSONObject(mData);
						int payStatus=mReturnContent.getInt("payStatus");
						switch (payStatus) {
						case 0:
							dimissDialog();
							CommonToastUtil.showLong(mReturnContent.getString("payDetail"));
							break;
						case 1:
							String hint="充值成功";
							if(type==2){
								hint="支付成功";
							}
							CommonToastUtil.showLong(hint);
							setResult(RESULT_OK);
							this.finish();
							break;
						default:
							break;
						}
						
					}
					
				}
				
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return -1;
	}
	
	/**
	 * Created with the activity on the main thread, so toasts and finish run there after the
	 * background PayTask. For RQF_PAY, results containing 9000 go through parseResult and others
	 * through parseErrorResult; isSignOk then chooses between finishing with RESULT_OK and showing
	 * memo.
	 */
	Handler mPayHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String hint="充值成功";
			if(type==2){
				hint="支付成功";
			}
			switch (msg.what) {
			case RQF_PAY:
				Result mPayResult=new Result((String) msg.obj);
				if(((String) msg.obj).contains("9000")){
					mPayResult.parseResult();
				}else{
					mPayResult.parseErrorResult();
				}
				if(mPayResult.isSignOk){
					CommonToastUtil.showLong(hint);
					RechargeUserInterfaceActivity.this.setResult(RESULT_OK);
					RechargeUserInterfaceActivity.this.finish();
				}else{
					CommonToastUtil.showLong(mPayResult.memo);
				}
				break;
			case PAY_SUCCESS:
					CommonToastUtil.showLong(hint);
					RechargeUserInterfaceActivity.this.setResult(RESULT_OK);
					RechargeUserInterfaceActivity.this.finish();
				break;
			default:
				break;
			}
			
			}
	};
	
	@Override
	public void onSuccess(String apiName, int code, String resStr) {
		// Replies flagged by isResStrError are not routed any further here.
		if(CommonCheckUtil.isResStrError(resStr)){
			return;
		}
		handleTextResMsg(apiName, code, resStr);
	}
	@Override
	public void onFailure(String apiName, int code, String resStr) {
		dimissDialog();
		CommonToastUtil.showError();
	}
	/**
	 * 余额未查询成功时重新查询钱包
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The query repeats on each resume until one succeeds, so coming back from the password or
		// address screens refreshes the balance only until it has loaded once.
		if(!hasFinish){
			requestForQueryWallet();
		}
	}
	
	/**
	 * 查询钱包考拉币
	 */
	private void requestForQueryWallet(){
		RequestParams params = new RequestParams();
		String key = UserCache.getUser().getKey();
		params.put("key", key);
		// Offline means no query and hasFinish stays false, so the next onResume tries again.
		if (CommonCheckUtil.isNetworkAvailable(this, false)) {
			String queryWalletUrl = HostConstants.ACCOUNT_HOST + "/hw-account-web/wallets/balance.do";
			
			KaoLaHttpClient.post(this, queryWalletUrl, params, new HttpHandler() {
				JSONObject jsonObject;

				@Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onSuccess(String responseString) {
					super.onSuccess(responseString);
					try {
						jsonObject = new JSONObject(responseString);
						int status = jsonObject.getInt("status");
						switch (status) {
						case 1:
							// hasFinish is set before the amount is parsed, so a malformed amount
							// still counts as loaded.
							hasFinish = true;
							String amount = "";
							try {
								amount = jsonObject.getJSONObject("data").getString("amount");
								// Example: amount "12.5" is formatted to "12.50"; an empty or
								// unreadable amount becomes "0".
								if (CommonCheckUtil.isEmpty(amount)) {
									amount = "0";
								}else{
									DecimalFormat df = new DecimalFormat("0.00");
									amount = df.format(Double.parseDouble(amount));
								}
							} catch (Exception e) {
								amount = "0";
							}
							// 更新缓存中的考拉币余额
							UserCache.getUser().setMoneyTotal(amount);
							moneyTotalShow = String.format("￥%s", UserCache.getUser().getMoneyTotal());
							tv_balance_monry.setText(moneyTotalShow);
							// The refreshed balance reselects the route, overriding any earlier
							// tap: money above the balance picks Alipay, otherwise the balance.
							if(Double.parseDouble(money)>Double.parseDouble(UserCache.getUser().getMoneyTotal())){
								
								isZhifubao=true;
								showPayType();
							}else{
								
								isZhifubao=false;
								showPayType();
							}
							
							break;
						default:
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();

					}
				}

				@Override
				public void onFailure(String responseString) {
					// Failures change nothing, so hasFinish stays false and the next onResume
					// queries again.
					super.onFailure(responseString);
					
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					
				}
			});
		}
	}
}
