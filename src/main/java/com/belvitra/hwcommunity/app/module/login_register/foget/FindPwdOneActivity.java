/*
 * First step of password recovery: it shows the masked phone number, lets the user resend the code
 * by SMS or voice call, and checks the entered 6-digit code. TimerUtil runs a 60-second countdown
 * and calls back onTick and onFinish. While it runs, the resend button is disabled and the voice
 * hint is plain text; when it ends, the button is re-enabled and the hint gets a clickable "语音播报"
 * span. A successful send restarts the countdown. A successful check opens FindPwdTwoActivity with
 * the phone number.
 */
package com.belvitra.hwcommunity.app.module.login_register.foget;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.widget.textview.Clickable;
import com.belvitra.hwcommunity.app.common.widget.timer.ITimer.ITimerCallBack;
import com.belvitra.hwcommunity.app.module.login_register.http.HttpLogin;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.TimerUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * 类描述：忘记密码第一步页面 ，获取验证码 、语音播放，输入验证码，下一步
 */
public class FindPwdOneActivity extends BaseActivity implements OnClickListener, ITimerCallBack {
	private EditText et_code;// 验证码输入框
	private Button bt_achieve_code, bt_check_code;
	private TextView tv_send_number, foget_pwd_one_voice;// 提示信息
	private LinearLayout foget_pwd_one_lin;

	private final int SIX = 6;
	/**
	 * Filled from the "phoneNumber" extra; used for masking, both requests and the next screen.
	 */
	private String phoneNumber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foget_pwd_one);
		setTitle("忘记密码");
		initView();
	}

	private void initView() {
		phoneNumber = getIntent().getStringExtra("phoneNumber");

		tv_send_number = (TextView) findViewById(R.id.tv_send_number);
		foget_pwd_one_voice = (TextView) findViewById(R.id.foget_pwd_one_voice);
		foget_pwd_one_lin = (LinearLayout) findViewById(R.id.foget_pwd_one_lin);
		foget_pwd_one_lin.setLayoutTransition(ViewUtil.getLayoutTransition());

		// 给提示号码赋值
		StringBuilder sb = new StringBuilder();
		// The number must have at least 11 characters; for example "13812345678" is shown as
		// "138****5678".
		sb.append(phoneNumber.substring(0, 3));
		sb.append("****");
		sb.append(phoneNumber.substring(7, 11));
		tv_send_number.setText("已将验证码发送至您的手机 " + sb.toString());

		et_code = (EditText) findViewById(R.id.et_code);
		bt_check_code = (Button) findViewById(R.id.foget_pwd_one_btn);
		bt_achieve_code = (Button) findViewById(R.id.foget_pwd_one_btnCode);

		// Logs only when the field gains focus.
		et_code.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					MobclickAgent.onEvent(FindPwdOneActivity.this, "verifycode_get_focus_code");
			}
		});
		setListener();
		// The countdown starts straight away because the screen's text says a code has already
		// been sent.
		startTimer();
	}

	private void startTimer() {
		// 60 000 ms in total with a 1 000 ms tick, so onTick runs about once a second before
		// onFinish.
		TimerUtil.startTimer(60 * 1000, 1000, phoneNumber, this);
	}

	private void setListener() {
		bt_achieve_code.setOnClickListener(this);
		bt_check_code.setOnClickListener(this);
	}

	/*** 操作回退的时候进行统计 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN event is counted, and the key is always passed to super so back
		// still closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			MobclickAgent.onEvent(this, "verifycode_click_back");
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.foget_pwd_one_btnCode:
				MobclickAgent.onEvent(FindPwdOneActivity.this, "click_reget_code");
				// When there is no network, no request is sent.
				if (CommonCheckUtil.isNetworkAvailable(getContext(), true)) {
					MobclickAgent.onEvent(FindPwdOneActivity.this, "verifycode_click_resent");
					sendCode("1");
				} else {
					return;
				}
				break;
			case R.id.foget_pwd_one_btn:
				MobclickAgent.onEvent(FindPwdOneActivity.this, "verifycode_click_next");
				// A true result means the code is not SIX characters long, and no request is made.
				if (CommonCheckUtil.checkEditTextLength(et_code, SIX, "请输入6位验证码", true))
					return;

				String code = et_code.getText().toString().trim();
				checkCode(phoneNumber, code);
				break;
		}
	}

	/*************************************** 接口 **************************************/

	/**
	 * 核对验证码接口
	 * @param phoneNumber
	 * @param code
	 */
	private void checkCode(final String phoneNumber, final String code) {
		showLoadingDialog("正在验证验证码", true);
		// A server-side rejection shows the returned detail and a transport failure shows a
		// generic toast; onFinish closes the loading dialog opened above.
		HttpLogin.loginCheckVerfiyCode(getContext(), phoneNumber, code, new JsonHttpResponseListener<RespString>(RespString.class) {

			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				CommonToastUtil.show();
			}

			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				Intent intent = new Intent(FindPwdOneActivity.this.getContext(), FindPwdTwoActivity.class);
				intent.putExtra("phoneNumber", phoneNumber);
				FindPwdOneActivity.this.startActivity(intent);
			}

			@Override
			protected void onPreProcessFailure(RespString jsonObject) {
				super.onPreProcessFailure(jsonObject);
				CommonToastUtil.show(jsonObject.getDetail());
			}

			@Override
			public void onFinish() {
				super.onFinish();
				FindPwdOneActivity.this.dismissDialog();
			}
		});
	}

	@Override
	public void onReload() {

	}

	/**
	 * 收不到验证码点击事件
	 * @return
	 */
	private SpannableString getVoiceClick() {
		OnClickListener voice = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonCheckUtil.isNetworkAvailable(getContext(), true)) {
					MobclickAgent.onEvent(FindPwdOneActivity.this, "verifycode_click_resent");
					MobclickAgent.onEvent(FindPwdOneActivity.this, "verifycode_click_voicecode");
					sendCode("2");
				}
			}
		};
		String text = "收不到验证码?点我语音播报";

		// The text has 13 characters, so start-4 to start (indices 9 to 13) covers the last four
		// characters, "语音播报", and every span below uses that range.
		int start = text.length();

		SpannableString spanableInfo = new SpannableString(text);
		// The Clickable span only receives taps once onFinish sets a LinkMovementMethod on the
		// TextView.
		spanableInfo.setSpan(new Clickable(voice), start - 4, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new TypefaceSpan("serif"), start - 4, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new AbsoluteSizeSpan(14, true), start - 4, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new ForegroundColorSpan(CommonResourceUtil.getColor(R.color.green_wallet)), start - 4, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new StyleSpan(Typeface.NORMAL), start - 4, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spanableInfo;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division turns remaining milliseconds into whole seconds, for example 59 400
		// gives "59秒".
		bt_achieve_code.setText(millisUntilFinished / 1000 + "" + "秒");
		bt_achieve_code.setEnabled(false);
		foget_pwd_one_voice.setText("收不到验证码?点我语音播报(" + millisUntilFinished / 1000 + "秒)");
		// Replacing the text and clearing the movement method keeps the voice link inactive during
		// the countdown.
		foget_pwd_one_voice.setMovementMethod(null);
	}

	@Override
	public void onFinish() {
		// The voice hint may start hidden, so it is revealed when the first countdown ends.
		if (foget_pwd_one_voice.getVisibility() == View.GONE) {
			foget_pwd_one_voice.setVisibility(View.VISIBLE);
		}
		bt_achieve_code.setText("获取验证码");
		bt_achieve_code.setEnabled(true);

		foget_pwd_one_voice.setText(getVoiceClick());
		foget_pwd_one_voice.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 发送验证码或者语音播报
	 * @param type 类型：1 短信验证码|2 语音播报
	 */
	private void sendCode(final String type) {
		// "2" requests a voice call and any other value is treated as an SMS in the loading and
		// success messages.
		if ("2".equals(type)) {
			showLoadingDialog("正在请求语音播报", true);
		} else {
			showLoadingDialog("正在发送验证码", true);
		}
		HttpLogin.loginSendVerfiyCode(getContext(), phoneNumber, type, new JsonHttpResponseListener<RespString>(RespString.class) {

			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				// A successful send restarts the 60-second countdown, which disables both resend
				// paths again.
				FindPwdOneActivity.this.startTimer();
				if ("1".equals(type)) {// 短信验证码
					CommonToastUtil.showLong("已将验证码发送至您的手机 " + FindPwdOneActivity.this.phoneNumber + ",请注意查收");
				} else {
					CommonToastUtil.show("验证码将以电话 ( 号段为 021 ) 的\n形式通知到请您注意接听");
				}
			}

			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				CommonToastUtil.show();
			}

			@Override
			protected void onPreProcessFailure(RespString jsonObject) {
				super.onPreProcessFailure(jsonObject);
				CommonToastUtil.show(jsonObject.getDetail());
			}

			@Override
			public void onFinish() {
				super.onFinish();
				FindPwdOneActivity.this.dismissDialog();
			}
		});
	}
}
