/*
 * Offers nine fixed recharge packs; each button opens a bottom dialog where a count stepper
 * computes total = count × unit price into mStringMoney. On submit, the three lowest prices go
 * through onPayClick, which checks the cached user balance and either opens
 * RechargeUserInterfaceActivity with isJustExtra or shows a not-enough-balance dialog; the other
 * prices open that screen directly. Both paths use request code 101, and RESULT_OK from it closes
 * this screen with RESULT_OK. Every onResume posts to the wallet balance endpoint and stores the
 * amount in UserCache, which isEnoughMoney later reads.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 考拉币充值
 *
 */
public class RechargeActivity extends BaseActionBarActivity implements  View.OnClickListener {
    private Button btn_klb_copper80;
    private Button btn_klb_copper200;
    private Button btn_klb_copper500;
    private Button btn_klb_sliver1000;
    private Button btn_klb_sliver2000;
    private Button btn_klb_sliver5000;
    private Button btn_klb_gold10000;
    private Button btn_klb_gold20000;
    private Button btn_klb_gold50000;
    /**
     * Latest total as text; the dialog listeners write it and the payment screen receives it, so
     * only the most recent dialog's value counts.
     */
    private String mStringMoney="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("考拉币充值");
		setContentView(R.layout.activity_klb_recharge);
		initView();
	    setListener();

	}
	
	private void initView() {
		//前三个为铜币充值按钮
		btn_klb_copper80=(Button) findViewById(R.id.btn_klb_copper80);
		btn_klb_copper200=(Button) findViewById(R.id.btn_klb_copper200);
		btn_klb_copper500=(Button) findViewById(R.id.btn_klb_copper500);
		
		//中间三个银币充值按钮
		btn_klb_sliver1000=(Button) findViewById(R.id.btn_klb_sliver1000);
		btn_klb_sliver2000=(Button) findViewById(R.id.btn_klb_sliver2000);
		btn_klb_sliver5000=(Button) findViewById(R.id.btn_klb_sliver5000);
		
		//后三个金币充值按钮
		btn_klb_gold10000=(Button) findViewById(R.id.btn_klb_gold10000);
		btn_klb_gold20000=(Button) findViewById(R.id.btn_klb_gold20000);
		btn_klb_gold50000=(Button) findViewById(R.id.btn_klb_gold50000);

		}

	private void setListener() {
		btn_klb_copper80.setOnClickListener(this);
		btn_klb_copper200.setOnClickListener(this);
		btn_klb_copper500.setOnClickListener(this);
		btn_klb_sliver1000.setOnClickListener(this);
		btn_klb_sliver2000.setOnClickListener(this);
		btn_klb_sliver5000.setOnClickListener(this);
		btn_klb_gold10000.setOnClickListener(this);
		btn_klb_gold20000.setOnClickListener(this);
		btn_klb_gold50000.setOnClickListener(this);
	}
@Override
public void onClick(View v) {
	super.onClick(v);
	switch (v.getId()) {
	//铜币点击事件
	case R.id.btn_klb_copper80:
		MobclickAgent.onEvent(this, "click_0.8yuan");
		showDialog(getResources().getDrawable(R.drawable.klb_copper80),(float) 0.8);
		break;
	case R.id.btn_klb_copper200:
		MobclickAgent.onEvent(this, "click_2.0yuan");
		showDialog(getResources().getDrawable(R.drawable.klb_copper200),(float) 2.0);
		break;
	case R.id.btn_klb_copper500:
		MobclickAgent.onEvent(this, "click_5.0yuan");
		showDialog(getResources().getDrawable(R.drawable.klb_copper500),(float) 5.0);
		break;
    //银币点击事件
	case R.id.btn_klb_sliver1000:
		MobclickAgent.onEvent(this, "click_10.0yuan");
		showDialog(getResources().getDrawable(R.drawable.klb_sliver1000),(float) 10.0);
		break;
	case R.id.btn_klb_sliver2000:
		MobclickAgent.onEvent(this, "click_20.0yuan");
		showDialog(getResources().getDrawable(R.drawable.klb_sliver2000),(float) 20.0);
		break;
	case R.id.btn_klb_sliver5000:
		MobclickAgent.onEvent(this, "click_50.0yuan");
		showDialog(getResources().getDrawable(R.drawable.klb_sliver5000),(float) 50.0);
		break;
	  //金币点击事件
	case R.id.btn_klb_gold10000:
		MobclickAgent.onEvent(this, "click_100.0yuan");
		showDialog(getResources().getDrawable(R.drawable.klb_gold10000),(float) 100.0);
		break;
	case R.id.btn_klb_gold20000:
		MobclickAgent.onEvent(this, "click_200.0yuan");
		showDialog(getResources().getDrawable(R.drawable.klb_gold20000),(float) 200.0);
		break;
	case R.id.btn_klb_gold50000:
		MobclickAgent.onEvent(this, "click_500.0yuan");
		showDialog(getResources().getDrawable(R.drawable.klb_gold50000),(float) 500.0);
		break;	
	default:
		break;
	}
}
	/**
	 * 余额不足提醒
	 */
	private void moneyNotEnoughDialog() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_has_exist, null);
		final Dialog showAlert = new Dialog(this, R.style.no_title);
		showAlert.setContentView(contentView);
		Window dialogWindow = showAlert.getWindow();
		dialogWindow
		.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, height fitted to
		// content.
		lp.width = -1;
		lp.height = -2;
		dialogWindow.setAttributes(lp);
		
		final TextView textHint = (TextView) contentView.findViewById(R.id.tv_hint);
		textHint.setText("账户余额不足，请选择快捷支付购买考拉币");
		Button btn_sure = (Button) contentView.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAlert.dismiss();
				
			}
		});
		showAlert.show();
	}
	/**
	 *弹出自定义的EdittextDialog
	 */
	@SuppressWarnings("deprecation")
	private void showDialog(Drawable img_id,final float money) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_klb, null);
		final Dialog showAlert = DialogManager.showAlert(this, contentView);
		Window dialogWindow = showAlert.getWindow();
		dialogWindow
		.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Anchored to the bottom at full width.
		dialogWindow.setGravity(Gravity.BOTTOM);
		lp.width = -1;
		dialogWindow.setAttributes(lp);
		// 初始化控件
		ImageView img_title = (ImageView) contentView.findViewById(R.id.img_title);
		img_title.setBackgroundDrawable(img_id);
		final ImageView btn_reduction = (ImageView) contentView.findViewById(R.id.iv_reduction);
		final ImageView btn_add = (ImageView) contentView.findViewById(R.id.iv_add);
		final Button btn_submit = (Button) contentView.findViewById(R.id.btn_submit);
		final TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);
		final EditText et_sum = (EditText) contentView.findViewById(R.id.et_sum);
		et_sum.setFocusable(false);
		//输入框输入变化操作
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text is ignored, so the total keeps its last value.
				if(et_sum.getText().toString().length()==0){
					return;
				}
				int i= Integer.parseInt(et_sum.getText().toString());
				// Zero is raised to 1; setText calls this watcher again with "1", which then takes
				// the else branch.
				if(i==0){
					i=1;
					et_sum.setText(""+i);
					et_sum.setText(""+i);
					mStringMoney=""+i*money;
					// The float product may carry extra digits; formatting to one decimal gives
					// e.g. 3 × 0.8 as "2.4".
					mStringMoney=String.format("%.1f",Float.parseFloat(mStringMoney));
					tv_money.setText("¥"+mStringMoney);
				}else{
				mStringMoney=""+i*money;
				mStringMoney=String.format("%.1f",Float.parseFloat(mStringMoney));
				tv_money.setText("¥"+mStringMoney);
				}
			}
		};
		et_sum.addTextChangedListener(watcher);
		//减少号码的点击事件
		btn_reduction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(RechargeActivity.this, "click_shuliangjianshao");
				int i= Integer.parseInt(et_sum.getText().toString());
				// The count never drops below 1; at 1 the tap only logs the event.
				if(i>1){
					i--;
					et_sum.setText(""+i);
					mStringMoney=""+i*money;
					mStringMoney=String.format("%.1f",Float.parseFloat(mStringMoney));
					tv_money.setText("¥"+mStringMoney);
					et_sum.setSelection(et_sum.getText().toString().length());
				}
				
				
			}
		});
		//增加号码的点击事件
		btn_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(RechargeActivity.this, "click_shuliangzengjia");
				int i= Integer.parseInt(et_sum.getText().toString());
				i++;
				// setText also fires the watcher, which computes the same total; the cursor is
				// then moved to the end of the text.
				et_sum.setText(""+i);
				mStringMoney=""+i*money;
				mStringMoney=String.format("%.1f",Float.parseFloat(mStringMoney));
				tv_money.setText("¥"+mStringMoney);
				et_sum.setSelection(et_sum.getText().toString().length());
				
			}
		});
		// The starting count comes from the layout's text, which must parse as an integer; this
		// first total is not rounded, e.g. 1 × 0.8 shows "¥0.8".
		int i= Integer.parseInt(et_sum.getText().toString());
		mStringMoney=""+i*money;
		tv_money.setText("¥"+mStringMoney);
		//确定支付的点击事件
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAlert.dismiss();
				// The three copper prices pass the unit price text, e.g. "0.8", to onPayClick,
				// while mStringMoney carries the count total to the payment screen.
				if(money==0.8f ||money==2.0f||money==5.0) {
					MobclickAgent.onEvent(RechargeActivity.this, "click_quedingqianbaozhifu");
					onPayClick(money+"");
				}else {
					MobclickAgent.onEvent(RechargeActivity.this, "click_quedingdaezhifu");
				// Larger packs go straight to the payment screen with the total, using request 101
				// like onPayClick.
				Intent mIntent=new Intent(RechargeActivity.this,RechargeUserInterfaceActivity.class);
				mIntent.putExtra("moneyNeedPay",mStringMoney);
				startActivityForResult(mIntent, 101);		
			
			}
			}
		});
		et_sum.setSelection(et_sum.getText().toString().length());

	}

/**
 * 验证考拉币个数是否够支付
 */
	private void onPayClick(String money){
		if(UserCache.getUser().isEnoughMoney(money)){
			Intent mIntent=new Intent(RechargeActivity.this,RechargeUserInterfaceActivity.class);
		    mIntent.putExtra("moneyNeedPay", mStringMoney);
		    mIntent.putExtra("isJustExtra", true);
		    startActivityForResult(mIntent, 101);
		    
		}else{
		  moneyNotEnoughDialog();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK from the payment screen, reached by either path, is passed up and this screen
		// closes; any other result leaves it open.
		if(resultCode==RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//点击考拉币充值界面请求账户是否有考拉币
		requestForQueryWallet();
	}

	private void requestForQueryWallet() {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// Without a network connection no request is sent and the cached balance stays as it was.
		if (CommonCheckUtil.isNetworkAvailable(RechargeActivity.this, false)) {
			// 查询钱包接口
			KaoLaHttpClient.post(this, HostConstants.ACCOUNT_HOST + "/hw-account-web/wallets/balance.do",
								params, new HttpHandler() {

				private JSONObject jsonObject;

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
						// Status 1 stores the balance; status 0 reads detail without using it; any
						// other status is ignored.
						switch (status) {
						case 0:
							jsonObject.getString("detail");
							break;
						case 1:
							// 保存资金余额
							String amount;
							try {
								amount = jsonObject.getJSONObject("data").getString(
										"amount");
								// An empty amount becomes "0", otherwise it is formatted to two
								// decimals, e.g. "12.5" becomes "12.50"; a missing field or a
								// value that is not a number also gives "0", which then replaces
								// the cached balance.
								if (CommonCheckUtil.isEmpty(amount)) {
									amount = "0";
								}else {
									DecimalFormat df = new DecimalFormat("0.00");
									amount= df.format(Double.parseDouble(amount));
								}
							}catch (Exception e) {
								amount = "0";
							}
							UserCache.getUser().setMoneyTotal(amount);
							break;
						default:
							break;
						}
					} catch (Exception e) {
						// If the body is not valid JSON or has no status, the stack trace is
						// printed and the cache is left unchanged.
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String responseString) {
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
