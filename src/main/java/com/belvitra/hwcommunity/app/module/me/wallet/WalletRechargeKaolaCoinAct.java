/*
 * Lets the user choose a coin count, shows its price at one hundredth of the count, and creates a
 * coin order before opening WalletRechargePayAct. The edit field holds the count: the watcher and
 * both step buttons read it, rewrite it and refresh the price label. Every price refresh also
 * stores the amount in the money field. Submitting sends that stored amount to the server, and
 * when the pay screen returns RESULT_OK this screen closes with RESULT_OK too.
 */
package com.belvitra.hwcommunity.app.module.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.wallet.bean.BeanKaolaCoin;
import com.belvitra.hwcommunity.app.module.me.wallet.http.HttpWallet;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.apache.http.Header;

public class WalletRechargeKaolaCoinAct extends BaseActivity {
	/**
	 * Last amount computed by getMoneyStr, in yuan; submit reads it, so it matches the count most
	 * recently formatted into the price label.
	 */
	private double money=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_recharge_kaolacoin);
		setTitle("考拉币充值");
		initView();
	}
	
	
	private void initView(){
		final ImageView btn_reduction=(ImageView) findViewById(R.id.iv_reduction);
		final ImageView btn_add=(ImageView) findViewById(R.id.iv_add);
		final Button btn_submit=(Button) findViewById(R.id.btn_submit);
		final TextView tv_money=(TextView)findViewById(R.id.tv_money);
		final EditText et_sum=(EditText) findViewById(R.id.et_sum);
		et_sum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				//检测考拉币数量，不能为0
				if (et_sum.getText().toString().length() != 0) {
					// Integer.parseInt accepts only a whole number within int range, so the
					// field's text must be digits here.
					int sum = Integer.parseInt(et_sum.getText().toString());
					//为0时，按100算
					if(sum == 0){
						sum = 100;
						// Setting the text re-enters afterTextChanged; on that pass sum is 100, so
						// the else branch runs and the recursion stops.
						et_sum.setText(sum+"");
						et_sum.setText(sum+"");
						tv_money.setText("¥" + getMoneyStr(sum));
					}else{
						//金额随考拉币数量变化
						tv_money.setText("¥" + getMoneyStr(sum));
					}
				}
			}
		});
		
		//减
		btn_reduction.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(WalletRechargeKaolaCoinAct.this, "click_shuliangjianshao");
				String sumStr = et_sum.getText().toString();
				if (TextUtils.isEmpty(sumStr)) {
					CommonToastUtil.show("数量不能为空");
				} else {
					int sum = Integer.parseInt(et_sum.getText().toString());
					// Subtracts only when the count exceeds 100, so 350 becomes 250 and 150
					// becomes 50, while 100 stays 100.
					if (sum > 100) {//数量最少为100
						sum -= 100;
						et_sum.setText(sum + "");
						tv_money.setText("¥"+getMoneyStr(sum));
						// setText moves the cursor, so it is put back after the last digit.
						et_sum.setSelection(et_sum.getText().toString().length());
					}
				}
			}
		});
		
		
		//加
		btn_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(WalletRechargeKaolaCoinAct.this, "click_shuliangzengjia");
				String sumStr = et_sum.getText().toString();
				if (TextUtils.isEmpty(sumStr)) {
					CommonToastUtil.show("数量不能为空");
				} else {
					int sum = Integer.parseInt(et_sum.getText().toString());
					sum += 100;
					et_sum.setText(sum + "");
					tv_money.setText("¥"+getMoneyStr(sum));
					et_sum.setSelection(et_sum.getText().toString().length());
				}
			}
		});
		
		// Shows the price for whatever count the field holds when the screen is built; the field
		// must already contain a number here.
		int sum = Integer.parseInt(et_sum.getText().toString());
		tv_money.setText("¥"+getMoneyStr(sum));
		
		//立即买单
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String sumStr = et_sum.getText().toString();
				if (TextUtils.isEmpty(sumStr)) {
					CommonToastUtil.show("数量不能为空");
				} else {
					int sum = Integer.parseInt(et_sum.getText().toString());
					// coinName carries the count as text and money carries the amount as Double
					// text; for example, count 250 gives "250" and "2.5".
					onPayClick(sum + "",money+"");
				}
			}
		});
		et_sum.setSelection(et_sum.getText().toString().length());
		
	}
	
	//支付
	private void onPayClick(final String coinName,final String money){
		Double mon = 0d;
		if (!TextUtils.isEmpty(money)) {
			mon = Double.valueOf(money);
		}
		showLoadingDialog("提交订单");
		// The order amount is sent in hundredths: "2.5" becomes Math.round(250.0), then the string
		// "250.0".
		HttpWallet.createKoalaCoinOrder(this, ((double) Math.round(mon * 100))+"","1", new JsonHttpResponseListener<BeanKaolaCoin>(BeanKaolaCoin.class) {
			@Override
			protected void onPreProcessSuccess(BeanKaolaCoin jsonObject) {
				if(!isDataEmpty(jsonObject)){
					// Request code 101 sends the pay screen's result back to onActivityResult
					// below.
					startActivityForResult(WalletRechargePayAct.getKaolaCoinPay(WalletRechargeKaolaCoinAct.this, coinName, money, jsonObject.getData()),101);
				}
			}
			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				CommonToastUtil.show("提交失败");
			};
			
			@Override
			public void onFinish() {
				super.onFinish();
				dismissDialog();
			}
		});
	}
	
	//金额格式化，保留两位小数
		private String getMoneyStr(int number) {
			// Writes the shared money field as a side step: 250 gives 2.5, formatted as "2.50".
			money = Double.valueOf(number) / Double.valueOf(100);
			DecimalFormat df = new DecimalFormat("0.00");
			return df.format(money);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Any OK result closes this screen and passes RESULT_OK back to its caller; other
			// results leave it open.
			if(resultCode == RESULT_OK){
				setResult(RESULT_OK);
				finish();
			}
		}


		@Override
		public void onReload() {

		}
}
