/*
 * First step of the forgot-withdrawal-password flow, which checks a password the user types
 * against the server before opening the next step. The text watcher enables the next button only
 * while the field has text, and the click handler checks for emptiness again before posting to
 * validateLoginPasswd.do. httpForWithdrawCash builds its parameters with getRequestParams, and its
 * HttpHandler callbacks show a loading dialog, read the JSON status, and on status 1 open
 * Activity_WithdrawCash_Password_Forget2 and close this screen.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.widget.DialogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_WithdrawCash_Password_Forget1 extends BaseActionBarActivity implements View.OnClickListener{
	private Button nextBtn;
	private EditText passwd;
	private ImageView remove_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("忘记提现密码");
		setContentView(R.layout.activity_withdrawcash_pwd_forget1);
		initView();
	}
	
	
	private void initView() {
		passwd = (EditText) findViewById(R.id.et_withdrawcash_pwd);
		remove_pwd = (ImageView) findViewById(R.id.remove_pwd);
		// Links the clear icon to the password field through the shared helper, passing 20 and
		// false as its settings.
		CommonCheckUtil.addlistenerForEditText(passwd, remove_pwd, 20, false);
		passwd.addTextChangedListener(new MyTextWatcher());
		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextBtn:
			// When the helper reports the field empty, the clear icon is hidden and no request is
			// sent.
			if (CommonCheckUtil.checkEditTextEmpty(this, passwd, "密码不能为空")) {
				remove_pwd.setVisibility(View.GONE);
				return;
			}
			String url = "";
			url = HostConstants.BASE_URL + "hoss-society/app5/withdraw/validateLoginPasswd.do";
			httpForWithdrawCash(this, url);
		}
	}
	
	private void httpForWithdrawCash(Activity activity,String url) {
		RequestParams requestParams = getRequestParams();
		KaoLaHttpClient.RedEnvelopesPost(this,url, requestParams,
				new HttpHandler() {
			// onStart creates this dialog and onFinish dismisses it, so onFinish depends on
			// onStart having run first.
			Dialog dialog;

			@Override
			public void onStart() {
				super.onStart();
				dialog = DialogManager.showLoadingDialog(
						Activity_WithdrawCash_Password_Forget1.this, "", "验证密码中...", false);
			}

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					// Status 0 shows the server's detail text and leaves the user here to retry;
					// status 1 moves on; any other status returns with no message.
					switch (status) {
					case 0:
						String detail = jsonObject.getString("detail");
						CommonToastUtil.showLong(detail);
						return;
					case 1:
						startActivity(new Intent(Activity_WithdrawCash_Password_Forget1.this,
								Activity_WithdrawCash_Password_Forget2.class));
						// finish removes this step from the back stack, so pressing back in
						// Forget2 does not return to the password entry.
						finish();
						return;
					}
				} catch (JSONException e) {
					CommonToastUtil.showLong("服务器错误");
				}
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				// Every failure is reported to the user as a timeout, whatever the cause.
				CommonToastUtil.showLong("请求超时");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
			}

		});
	}

	private RequestParams getRequestParams() {
		// The key is read from the cached user each time a request is built, so it always matches
		// the current session.
		String key = UserCache.getUser().getKey();
		RequestParams requestParams = new RequestParams();
		requestParams.put("passwd", passwd.getText().toString());
		requestParams.put("key", key);
		// channel "1" and versionCode "5.0" are fixed literals; only passwd and key vary per
		// request.
		requestParams.put("channel", "1");
		requestParams.put("versionCode", "5.0");
		return requestParams;
	}
	
	class MyTextWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Typing one character enables the button in white; deleting back to zero length
			// disables it and dims it to white_60_color.
			if (s.length()>0) {
				nextBtn.setTextColor(getResources().getColor(R.color.white));
				nextBtn.setEnabled(true);
			}else {
				nextBtn.setTextColor(getResources().getColor(
						R.color.white_60_color));
				nextBtn.setEnabled(false);
			}
		}
	}
	
}
