/*
 * Runs the password-free login for one phone number: it sends an SMS code, counts down before a
 * resend is allowed, checks the typed code, and on success caches the returned user and closes the
 * host activity. initData starts the flow. It sends a code only when TimerUtil reports no
 * countdown for this number. A successful send starts a 60-second countdown, which calls back into
 * onTick and onFinish. When the countdown ends, the resend button is enabled again and a tappable
 * prompt appears that asks for the code by voice call instead.
 */
package com.belvitra.hwcommunity.app.module.login_register.login;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.widget.textview.Clickable;
import com.belvitra.hwcommunity.app.common.widget.timer.ITimer;
import com.belvitra.hwcommunity.app.module.groupon.http.HttpGroupon;
import com.belvitra.hwcommunity.app.module.login_register.http.HttpLogin;
import com.belvitra.hwcommunity.app.user.BeanUser;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.constants.LoginTypeConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.TimerUtil;
import com.belvitra.hwcommunity.common.utils.ViewFindUtils;

import org.apache.http.Header;

/**
 * 免密码方式登录
 */
public class LoginNoPwdFrag extends BaseFragment implements View.OnClickListener, ITimer.ITimerCallBack {
	/**
	 * mCodeEd holds the typed code and mCodeBtn sends or resends it. mBtn submits the code, and
	 * mTv gets the voice-call link once a countdown ends.
	 */
	private EditText mCodeEd;
	private Button mCodeBtn;
	private Button mBtn;
	private TextView mTv;

	/**
	 * Read from the arguments in onCreate. Every code request and check in this class targets this
	 * number, and it also keys the countdown.
	 */
	private String phoneNumber;

	/**
	 * Create the fragment only through this method: onCreate reads the number back from this
	 * Bundle under the same key, and a fragment without arguments would fail there.
	 */
	public static LoginNoPwdFrag newInstance(String phoneNumber) {
		LoginNoPwdFrag frag = new LoginNoPwdFrag();
		Bundle bundle = new Bundle();
		bundle.putString("phoneNumber", phoneNumber);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phoneNumber = getArguments().getString("phoneNumber");
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("免密码登录");
	}

	@Override
	public void onReload() {

	}

	@Override
	protected void initView(View view) {
		mCodeEd = ViewFindUtils.find(view, R.id.login_frag_login_pwd_ed);
		mCodeBtn = ViewFindUtils.find(view, R.id.login_frag_login_pwd_codeBtn);
		mBtn = ViewFindUtils.find(view, R.id.login_frag_login_pwd_btn);
		mTv = ViewFindUtils.find(view, R.id.login_frag_login_pwd_tv);

		mCodeBtn.setOnClickListener(this);
		mBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The countdown is looked up by phone number, and this fragment is passed as the
		// tick/finish callback. A code is sent on entry only when no countdown runs for it.
		boolean isTime = TimerUtil.isStart(1000l, phoneNumber, this);
		if (!isTime) {
			// 如果没有启动
			sendCode("1", phoneNumber);
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.login_frag_login_pwd;
	}

	/**
	 * 发送验证码
	 * @param type
	 * @param phoneNumber
	 */
	private void sendCode(final String type, final String phoneNumber) {
		getBaseActivity().showLoadingDialog();
		// In this class, type "1" comes from entry and from the resend button, and the voice link
		// passes "2". Only a successful response starts the countdown, so a failed request leaves
		// no timer running.
		HttpLogin.regSendVerfiyCode(getBaseActivity(), phoneNumber, type, new JsonHttpResponseListener<RespString>(
				RespString.class) {

			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				startTimer(phoneNumber);
				if ("1".equals(type)) {
					CommonToastUtil.showLong("已将验证码发送至您的手机 " + phoneNumber + ",请注意查收");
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
				getBaseActivity().dismissDialog();
			}
		});
	}

	private void startTimer(String phoneNumber) {
		// The length is 60000 ms with 1000 ms ticks. The key and tick interval match the isStart
		// check in initData.
		TimerUtil.startTimer(60000, 1000l, phoneNumber, this);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59500 ms left shows 59. The button stays disabled while
		// ticks arrive.
		mCodeBtn.setText(millisUntilFinished / 1000 + "秒");
		mCodeBtn.setEnabled(false);
	}

	@Override
	public void onFinish() {
		mCodeBtn.setText("获取验证码");
		mCodeBtn.setEnabled(true);
		// The voice link is attached only here, so it first appears after a countdown has ended.
		// LinkMovementMethod is what lets the Clickable span receive taps.
		mTv.setText(getVoiceClick());
		mTv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_frag_login_pwd_codeBtn:
			sendCode("1", phoneNumber);
			break;

		case R.id.login_frag_login_pwd_btn:
			String code = mCodeEd.getText().toString();
			// Rejects empty input and anything shorter than six characters, for example 12345.
			// Longer input is sent as typed, and the server decides whether it matches.
			if (!CommonCheckUtil.isEmpty(code) && code.length() >= 6) {
				checkVerfiyCode(phoneNumber, code);
			} else {
				CommonToastUtil.show("请输入正确的验证码");
			}
			break;
		}
	}

	/**
	 * 核对验证码是否正确
	 * @param mobileNumber
	 * @param verifyCode
	 */
	private void checkVerfiyCode(String mobileNumber, String verifyCode) {
		getBaseActivity().showLoadingDialog(false);
		HttpGroupon.checkVerfiyCode(getBaseActivity(), mobileNumber, verifyCode,
				new JsonHttpResponseListener<BeanUser>(BeanUser.class) {

					@Override
					protected void onPreProcessSuccess(BeanUser jsonObject) {
						// The returned user gets the response key and the code-login source before
						// it is cached. Finishing the activity then ends the whole login flow.
						User user = jsonObject.getData();
						user.setKey(jsonObject.getKey());
						user.setSource(LoginTypeConstants.isCodeLogin);
						UserCache.setUser(user);
						getBaseActivity().finish();
					}

					@Override
					public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						getBaseActivity().dismissDialog();
						CommonToastUtil.show("验证失败");
					}

					@Override
					protected void onPreProcessFailure(BeanUser jsonObject) {
						super.onPreProcessFailure(jsonObject);
						CommonToastUtil.show(jsonObject.getDetail());
					}

					@Override
					public void onFinish() {
						super.onFinish();
						getBaseActivity().dismissDialog();
					}
				});
	}

	/**
	 * 语音验证码提示文字，末尾四字可点击
	 * @return
	 */
	private SpannableString getVoiceClick() {
		// 语音播报
		View.OnClickListener l = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendCode("2", phoneNumber);
			}
		};
		String content = "收不到验证码?点我语音播报";
		int length = content.length();
		SpannableString spanableInfo = new SpannableString(content);
		// content has 13 characters, so length - 4 is 9, and each span covers indices 9 to 12, the
		// last four characters. If the text changes, the link stays four characters long only if
		// the offsets are adjusted to match.
		spanableInfo.setSpan(new Clickable(l), length - 4, length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new TypefaceSpan("serif"), length - 4, length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new AbsoluteSizeSpan(14, true), length - 4,
				length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(
				new ForegroundColorSpan(CommonResourceUtil
						.getColor(R.color.green_wallet)), length - 4, length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new StyleSpan(Typeface.NORMAL), length - 4,
				length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}

}
