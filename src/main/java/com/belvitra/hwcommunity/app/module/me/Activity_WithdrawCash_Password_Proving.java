/*
 * Asks for the current withdrawal password, checks it with validateWithdrawPasswd.do and, on
 * status 1, calls onProved. onProved picks the next step from whichever extra the starting Intent
 * carries: "delete" first, then "isextrat", then "tixian", otherwise it just closes. The
 * "isextrat" path posts a second request carrying the same typed password plus card id and amount.
 * On success it opens the success page with a computed remaining balance. Subclasses override
 * getTitleStr and onProved to reuse this screen and its check, and getRequestParams supplies the
 * key and channel fields that both requests share.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.DialogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证提现密码，验证通过后按来源继续：
 * tixian 去绑定银行卡再提现；isextrat 提交提现申请；delete 解绑银行卡
 */
public class Activity_WithdrawCash_Password_Proving extends BaseActionBarActivity implements View.OnClickListener {

	/**
	 * Protected so subclasses can reach the typed password.
	 */
	protected EditText passwd;
	private ImageView remove_pwd;
	private Button nextBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle(getTitleStr());
		setContentView(R.layout.activity_withdrawcash_pwd_setting1);
		passwd = (EditText) findViewById(R.id.et_withdrawcash_pwd);
		remove_pwd = (ImageView) findViewById(R.id.remove_pwd);
		// Ties the clear icon remove_pwd to the password field through the shared input helper.
		CommonCheckUtil.addlistenerForEditText(passwd, remove_pwd, 20, false);
		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
	}

	/**
	 * Hook for subclasses. onCreate calls it before the layout is set, so an override must not
	 * touch views.
	 */
	protected String getTitleStr() {
		return "验证提现密码";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextBtn:
			// Blank input stops here: the helper shows the given message, the clear icon is hidden
			// and no request is sent.
			if (CommonCheckUtil.checkEditTextEmpty(this, passwd, "密码不能为空")) {
				remove_pwd.setVisibility(View.GONE);
				return;
			}
			httpForValidate();
			break;
		default:
			break;
		}
	}

	private void httpForValidate() {
		RequestParams requestParams = getRequestParams();
		requestParams.put("passwd", passwd.getText().toString());
		KaoLaHttpClient.post(this, HostConstants.BASE_URL + "hoss-society/app5/withdraw/validateWithdrawPasswd.do", requestParams,
				new HttpHandler() {
			// Each request's handler keeps its own loading dialog, created in onStart and
			// dismissed in onFinish if it is still showing.
			Dialog dialog;

			@Override
			public void onStart() {
				super.onStart();
				dialog = DialogManager.showLoadingDialog(Activity_WithdrawCash_Password_Proving.this, "", "验证密码中...", false);
			}

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					// Only status 1 counts as a passed check. Any other status shows the server's
					// "detail" text and keeps the screen open for another try.
					if (status == 1) {
						onProved();
					} else {
						CommonToastUtil.showLong(jsonObject.getString("detail"));
					}
				} catch (JSONException e) {
					CommonToastUtil.showLong("服务器错误");
				}
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				CommonToastUtil.showLong("请求超时");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * 密码验证通过
	 */
	protected void onProved() {
		Intent mIntent = getIntent();
		// The checks run in order and test only whether an extra is present, not its value. With
		// both "delete" and "isextrat" set, only the card deletion runs.
		if (mIntent.getStringExtra("delete") != null) {
			// 解绑银行卡
			Activity_MyBankCard_detail detail = (Activity_MyBankCard_detail) AppManager.getInstance()
					.getActivityByClass(Activity_MyBankCard_detail.class);
			// The card-detail screen is looked up among running activities. If it is not found,
			// nothing is deleted, but this screen still closes.
			if (detail != null) {
				detail.deleteBankCard();
			}
			finish();
		} else if (mIntent.getStringExtra("isextrat") != null) {
			httpForExtract();
		} else if (mIntent.getStringExtra("tixian") != null) {
			// 还没有银行卡：先绑定，绑定后进入提现
			Intent intent = new Intent(this, Activity_MyBankCard_add.class);
			intent.putExtra("tixian", "tixian");
			// Forwards the "moneyall" amount, which defaults to 0 when the extra is absent.
			intent.putExtra("moneyall", mIntent.getDoubleExtra("moneyall", 0));
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

	/**
	 * 提交提现申请，成功后进入提现成功页
	 */
	private void httpForExtract() {
		final Intent mIntent = getIntent();
		RequestParams requestParams = getRequestParams();
		// Card id and amount are read from the starting Intent as strings. The password is sent
		// again along with the application.
		requestParams.put("brokerBankId", mIntent.getStringExtra("bankcard_id"));
		requestParams.put("amount", mIntent.getStringExtra("amount"));
		requestParams.put("passwd", passwd.getText().toString());
		KaoLaHttpClient.post(this, HostConstants.BASE_URL + "hoss-society/app5/withdraw/apply.do", requestParams,
				new HttpHandler() {
			Dialog dialog;

			@Override
			public void onStart() {
				super.onStart();
				dialog = DialogManager.showLoadingDialog(Activity_WithdrawCash_Password_Proving.this, "", "正在提交...", false);
			}

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					if (status == 1) {
						String recordId = jsonObject.getJSONObject("data").getString("recordId");
						// Remaining balance is the "balance" extra minus the "amount" extra, both
						// parsed as doubles. For example, "500.00" and "120.5" give 379.5, which
						// the %.2f format below shows as "379.50".
						double balance = Double.parseDouble(mIntent.getStringExtra("balance"))
								- Double.parseDouble(mIntent.getStringExtra("amount"));
						String cardNo = mIntent.getStringExtra("bankcard_no");
						// A card number of four or more characters is shown as "尾号" plus its last
						// four, so "1234567890" becomes "尾号7890". Shorter or null numbers pass
						// through unchanged.
						if (cardNo != null && cardNo.length() >= 4) {
							cardNo = "尾号" + cardNo.substring(cardNo.length() - 4);
						}
						Intent intent = new Intent(Activity_WithdrawCash_Password_Proving.this, Activity_Wallet_Extract_Success.class);
						// The "break" extra joins the bank name and the shortened card number with
						// a space.
						intent.putExtra("break", mIntent.getStringExtra("bankcard_name") + " " + cardNo);
						intent.putExtra("amount", mIntent.getStringExtra("amount"));
						intent.putExtra("balance", String.format("%.2f", balance));
						intent.putExtra("recordid", recordId);
						startActivity(intent);
						// Finishes the Activity_Wallet_Extract screen as well as this one, after
						// the success page has been started.
						AppManager.getInstance().finishActivity(Activity_Wallet_Extract.class);
						finish();
					} else {
						CommonToastUtil.showLong(jsonObject.getString("detail"));
					}
				} catch (JSONException e) {
					CommonToastUtil.showLong("服务器错误");
				}
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				CommonToastUtil.showLong("请求超时");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Base fields for every request sent from here: the user key from UserCache and channel "1".
	 * Callers add their own fields to the returned object.
	 */
	protected RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("channel", "1");
		return requestParams;
	}
}
