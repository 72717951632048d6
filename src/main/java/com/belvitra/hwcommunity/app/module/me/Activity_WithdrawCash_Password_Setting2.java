/*
 * Takes a new withdrawal password and posts it to setWithdrawPasswd.do. On status 1 it shows a
 * toast; if the starting Intent has "tixian", it also opens Activity_Wallet_Extract and forwards
 * "moneyall". It then sets RESULT_OK and finishes. Other statuses, parse errors and network
 * failures leave the screen open with a toast. Subclasses override getTitleStr to retitle the
 * screen while keeping the same request.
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
 * 设置新的提现密码；从提现流程(tixian)进入时设置成功后继续提现
 */
public class Activity_WithdrawCash_Password_Setting2 extends BaseActionBarActivity implements View.OnClickListener {

	private EditText passwd;
	private ImageView remove_pwd;
	private Button nextBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle(getTitleStr());
		// Shares its layout with the password-check screen; the hint below turns it into a prompt
		// for a new password.
		setContentView(R.layout.activity_withdrawcash_pwd_setting1);
		passwd = (EditText) findViewById(R.id.et_withdrawcash_pwd);
		passwd.setHint("请输入新的提现密码");
		remove_pwd = (ImageView) findViewById(R.id.remove_pwd);
		CommonCheckUtil.addlistenerForEditText(passwd, remove_pwd, 20, false);
		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
	}

	/**
	 * Called from onCreate before setContentView, so an override should only return text.
	 */
	protected String getTitleStr() {
		return "设置提现密码";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextBtn:
			// Blank input stops before any request and hides the clear icon.
			if (CommonCheckUtil.checkEditTextEmpty(this, passwd, "密码不能为空")) {
				remove_pwd.setVisibility(View.GONE);
				return;
			}
			httpForSetPassword();
			break;
		default:
			break;
		}
	}

	private void httpForSetPassword() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("channel", "1");
		// The password is sent exactly as typed; there is no second entry to compare it against.
		requestParams.put("passwd", passwd.getText().toString());
		KaoLaHttpClient.post(this, HostConstants.BASE_URL + "hoss-society/app5/withdraw/setWithdrawPasswd.do", requestParams,
				new HttpHandler() {
			Dialog dialog;

			@Override
			public void onStart() {
				super.onStart();
				dialog = DialogManager.showLoadingDialog(Activity_WithdrawCash_Password_Setting2.this, "", "正在设置...", false);
			}

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					if (status == 1) {
						CommonToastUtil.showLong("设置成功");
						// Only the presence of "tixian" matters here. "moneyall" is forwarded and
						// defaults to 0 when missing.
						if (getIntent().getStringExtra("tixian") != null) {
							Intent intent = new Intent(Activity_WithdrawCash_Password_Setting2.this, Activity_Wallet_Extract.class);
							intent.putExtra("moneyall", getIntent().getDoubleExtra("moneyall", 0));
							startActivity(intent);
						}
						// Set on every success, so a caller that started this screen for a result
						// can tell the password was saved.
						setResult(RESULT_OK);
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
				// Guarded because the dialog is only assigned in onStart and may already be
				// closed.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}
}
