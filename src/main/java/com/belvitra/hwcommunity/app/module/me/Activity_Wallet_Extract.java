/*
 * Lets the user withdraw wallet balance to a bank card. On start it posts the user key and channel
 * to the withdrawal endpoint. The response sets the last-withdrawal notice and the isextract flag,
 * and stores the default card's id, name and number; if no card exists it asks the user to add
 * one. Choosing another card goes through Activity_MyBankCard with request code 200, and
 * onActivityResult overwrites the same three card fields. Submit checks the flag, the card and the
 * amount against the "moneyall" balance before opening the withdrawal password screen.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.bean.BankCardBean;
import com.belvitra.hwcommunity.app.module.me.bean.ExtractBankBean;
import com.belvitra.hwcommunity.app.module.me.util.WalletScreening;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnFocusChangeListener only so that focusing the amount field can log an analytics
 * event.
 */
public class Activity_Wallet_Extract extends BaseActionBarActivity implements View.OnFocusChangeListener  {
	private EditText et_money;
	private ImageView remove_name;
	private Button submit;
	private LinearLayout bankcard_click;
	private TextView bankId;
	private TextView bankname;
	/**
	 * An empty bankcard_id means no card is chosen yet, and submit refuses to continue until the
	 * server response or the card picker fills it.
	 */
	private String bankcard_id = "";
	private String bankcard_name = "";
	/**
	 * Holds the full card number, unlike the bankId label, which may show only the last four
	 * digits.
	 */
	private String bankcard_no_ = "";
	private TextView tv_extract_time;
	/**
	 * Balance passed in by the launching screen as "moneyall". It defaults to 0, so if that extra
	 * is missing every amount fails the balance check.
	 */
	private double mon =0;
	/**
	 * Set from the last withdrawal time by WalletScreening.isextract. While true, submit only
	 * shows the notice dialog.
	 */
	boolean isextract=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 ActionBar ab = getSupportActionBar();
		 ab.setDisplayHomeAsUpEnabled(true);
		 ab.setTitle("提现");
		setContentView(R.layout.activity_wallet_extract);
		initView();
	}

	private void initView() {
		bankcard_click = (LinearLayout) findViewById(R.id.bankcard_click);
		bankcard_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(Activity_Wallet_Extract.this,"change_card ");
				Intent intent = new Intent(Activity_Wallet_Extract.this,Activity_MyBankCard.class);
				intent.putExtra("true", "true");
				// Request code 200 must match the check in onActivityResult, which also requires
				// result code 200.
				startActivityForResult(intent, 200);
			}
		});
		submit = (Button) findViewById(R.id.submit);
		et_money = (EditText) findViewById(R.id.et_money);
		remove_name = (ImageView) findViewById(R.id.remove_name);
		tv_extract_time = ((TextView) findViewById(R.id.tv_extract_time));
		// This default notice stays visible until a successful response replaces it.
		tv_extract_time.setText(getString(R.string.ts_extr));
		
		et_money.setOnFocusChangeListener(this);
		httpForExtractTime();
		mon =  getIntent().getDoubleExtra("moneyall", 0);
		bankId = (TextView) findViewById(R.id.bankId);
		bankname = (TextView) findViewById(R.id.bankname);
		et_money.addTextChangedListener(new MyTextWatcher());
		CommonCheckUtil.addlistenerForEditText(et_money, remove_name, 12, false);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(Activity_Wallet_Extract.this,"click_next_cash ");
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("moneyCount", et_money.getText().toString());
				// A recent withdrawal blocks the whole flow. The dialog only informs the user, and
				// the return skips every check below.
				if(isextract){
					DialogManager.showSimpleDialog(Activity_Wallet_Extract.this, "提示", getString(R.string.ts_extr), getString(R.string.ok), null, new ISimpleDialogListener() {
						@Override
						public void onPositiveButtonClicked(int requestCode) {
						}
						@Override
						public void onNegativeButtonClicked(int requestCode) {
						}
						@Override
						public void onNeutralButtonClicked(int requestCode) {
						}
					}, true);
					return;
				}else {
					// No card selected: the card label shakes and a toast asks the user to choose
					// one.
					if (bankcard_id.equals("")) {
						Animation shake = AnimationUtils.loadAnimation(Activity_Wallet_Extract.this,R.anim.shake);
						bankId.startAnimation(shake);
						CommonToastUtil.showLong(getString(R.string.choiceBank));
					}else {
						// Continues only when checkEditTextEmpty returns false, which this code
						// treats as a non-empty amount.
						boolean money_state = CommonCheckUtil.checkEditTextEmpty(Activity_Wallet_Extract.this, et_money, getString(R.string.amountNotEmpty));
						if (!money_state) {
							String moneyStr = et_money.getText().toString().trim();
							Double mMoney = Double.parseDouble(moneyStr);
							// only whole multiples of 100 may be withdrawn
							boolean flag;
							// Only whole hundreds pass. For example, 300 % 100 is 0 and passes,
							// while 250 % 100 is 50 and opens the dialog. 0 also passes this check
							// but is stopped by the minimum check below.
							if ((mMoney % 100) == 0) {
								flag = true;
							} else {
								flag = false;
							}
							if(!flag){
								DialogManager.showSimpleDialog(Activity_Wallet_Extract.this, "提示", "请输入100整数倍的金额", "确定", null, new ISimpleDialogListener() {
									@Override
									public void onPositiveButtonClicked(int requestCode) {
									}
									@Override
									public void onNegativeButtonClicked(int requestCode) {
									}
									@Override
									public void onNeutralButtonClicked(int requestCode) {
									}
								}, false);
							}else{
							// Because the value is already a multiple of 100, this branch mainly
							// catches 0.
							if (mMoney < 100) {
								ganimation(getString(R.string.leasthundred));
							} else if (mMoney > mon) {
								ganimation(getString(R.string.balanceLackOf));
							} else {
								// Hands the card fields and amounts to the password screen. The
								// balance is sent as double text, so 250 becomes "250.0".
								Intent intent = new Intent(Activity_Wallet_Extract.this,Activity_WithdrawCash_Password_Proving.class);
								String amount = et_money.getText().toString();
								intent.putExtra("isextrat", "isextrat");
								intent.putExtra("bankcard_id", bankcard_id);
								intent.putExtra("bankcard_name", bankcard_name);
								intent.putExtra("bankcard_no", bankcard_no_);
								intent.putExtra("balance", mon + "");
								intent.putExtra("amount", amount);
								startActivity(intent);
							}
						}
					}
				  }
				}
			}
			// Shared rejection feedback: it shakes the amount field, shows the message and puts
			// the cursor back in the field.
			private void ganimation(String content){
				Animation shake = AnimationUtils.loadAnimation(Activity_Wallet_Extract.this,R.anim.shake);
				et_money.startAnimation(shake);
				CommonToastUtil.showLong(content);
				et_money.requestFocus();
			}
		});
	}

	/**
	 * Status 0 changes nothing, and statuses other than 0 or 1 are ignored. Only status 1 updates
	 * the notice and the card.
	 */
	private void httpForExtractTime() {
		RequestParams params = getRequestParams();
		KaoLaHttpClient.post(this, HostConstants.BASE_URL + "hoss-society/app5/withdraw/getLastApplayTime.do",params, new HttpHandler() {
			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					switch (status) {
					case 0:
						break;
					case 1:
						String dataStr = jsonObject.getString("data");
						// When the data field is null, as the text "null", the screen is left as
						// it is.
						if (dataStr== null || dataStr.equals("null"))
							break;
						ExtractBankBean extractBankBean = CommonFastjsonUtil.strToBean(dataStr, ExtractBankBean.class);
						String time = extractBankBean.getTime();
						// With no recorded time, a generic weekly-limit notice is shown and
						// isextract stays false.
						if (time==null || time.equals("null") || CommonCheckUtil.isEmpty(time)) {
							tv_extract_time.setText("一周仅限提现一次");
						} else {
							isextract = WalletScreening.isextract(time);
							// Keeps only the text before the first space, so any time-of-day part
							// is dropped from the notice.
							if(time.indexOf(" ")>-1){
								time = time.substring(0,time.indexOf(" "));
							}
							tv_extract_time.setText(getString(R.string.withdrawalsTime) + time+getString(R.string.once));
						}
						BankCardBean bankCardBean = extractBankBean.getBankCardBean();
						// A blank bank name counts as having no card. Both dialog buttons close
						// this screen, so it never stays open without a card.
						if (bankCardBean.getBankName()==null || bankCardBean.getBankName().equals("")) {
							DialogManager.showSimpleDialog(Activity_Wallet_Extract.this, "提示", getString(R.string.needaddbank), getString(R.string.ok),getString(R.string.cancel),
									new ISimpleDialogListener() {
										@Override
										public void onPositiveButtonClicked(int requestCode) {
											startActivity(new Intent(Activity_Wallet_Extract.this,Activity_MyBankCard_add.class));
											finish();
										}
										@Override
										public void onNegativeButtonClicked(int requestCode) {
											finish();
										}
										@Override
										public void onNeutralButtonClicked(int requestCode) {
										}
									}, false);
						}else {
							String bankName = bankCardBean.getBankName();
							String cardNo = bankCardBean.getCardNo();
							bankcard_id = bankCardBean.getBankId();
							bankcard_name = bankName;
							bankcard_no_ = cardNo;
							// Numbers of 16 or more characters are shown as a label plus the last
							// four digits. Shorter numbers are shown in full.
							if (cardNo.length()>=16) {
								cardNo = "尾号 " + cardNo.substring(cardNo.length()-4);
							}
							bankname.setText(bankName);
							bankId.setText("("+cardNo+")");
						}
						break;
					}
				} catch (JSONException e) {
					// A malformed response only produces a toast. The card fields keep their empty
					// defaults, so submit stays blocked.
					CommonToastUtil.showLong(getString(R.string.timeFailed));
				}
			}
			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				CommonToastUtil.showLong("请求超时");
			}
		});
	}

 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data)
 {
	 super.onActivityResult(requestCode, resultCode, data);
	 // A cancelled or different result is ignored, and the current card stays selected.
	 if (requestCode == 200 && resultCode == 200) {
		 String bankcard_no = data.getStringExtra("bankcard_no");
		 // Uses the same masking rule as the server response. bankcard_no_ is read again from the
		 // intent so that it keeps the unmasked number.
		 if (bankcard_no.length()>=16) {
			 bankcard_no = "尾号 " + bankcard_no.substring(bankcard_no.length()-4);
		 }
		 bankcard_id = data.getStringExtra("bankcard_id");
		 bankcard_name = data.getStringExtra("bankcard_name");
		 bankcard_no_ = data.getStringExtra("bankcard_no");
		 bankname.setText(data.getStringExtra("bankcard_name"));
		 bankId.setText( "(" + bankcard_no +")");
	 }
 }

	/**
	 * Sends the user key from UserCache with channel "1", the same shape the details screen uses.
	 */
	private RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		String key = UserCache.getUser().getKey();
		params.put("channel", "1");
		params.put("key", key);
		return params;
	}
	
	class MyTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void afterTextChanged(Editable editable) {
			// Submit is enabled for any non-empty text. Whether the amount is valid is checked
			// only on click.
			if (editable.length() > 0) {
				submit.setTextColor(getResources().getColor(R.color.white));
				submit.setEnabled(true);
			} else {
				submit.setTextColor(getResources().getColor(R.color.white_60_color));
				submit.setEnabled(false);
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		// Only et_money registers this listener.
		case R.id.et_money:
			if(hasFocus ){
				MobclickAgent.onEvent(this,"cash_amount ");
			}
			break;
		}
	}
}
