/*
 * Second step of binding a phone number after a WeChat login, where the user enters the SMS code
 * for the number passed from the first step. A daemon Timer posts a message every second to
 * mHandler, which counts resendSecond down on the main thread and enables the voice-broadcast
 * resend button when it runs out. Both server calls go through UserClient with the shared btrh
 * handler, and the URLs they return are stored so onSuccess can route each response. A successful
 * code check opens RegisterThreeActivity with the same intent action and the number. The "no code"
 * link opens a dialog that can hand off to the messaging app for SMS registration.
 */
package com.belvitra.hwcommunity.app.module.login_register.bindMobile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.module.login_register.http.UserClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 类描述：绑定手机 第二步:验证短信
 * 
 */

public class WXUserBindMobileTwoActivity extends BaseActivity implements OnClickListener, ITextResponseListener, OnFocusChangeListener {
	/**
	 * Each URL is returned by UserClient when its request is sent, and onSuccess compares the
	 * callback's apiUrl against them to pick the handler.
	 */
	private String sendVerifyUrl;
	private String checkVerifyUrl;
	private WXUserBindMobileTwoActivity instance;
	private TextView tv_send_number, tv_no_code; // 手机号码
	private EditText et_code;
	private String number;// 绑定手机传递手机号码
	private Button bt_check_code, bt_achieve_code;// 提交验证按钮、获取验证码按钮
	private ImageView remove_code;
	private BaseTextResponserHandle btrh;
	/**
	 * Expected code length, used by both the input listener and the length check before
	 * submitting.
	 */
	private final int SIX = 6;
	private String smsPhone;// 获取短信注册的电话号
	/**
	 * Intent action of the previous step, forwarded unchanged to RegisterThreeActivity.
	 */
	private String bind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newuser_bind_two);
		setTitle("绑定手机");
		instance = this;
		// Responses for both requests come back to this activity's onSuccess and onFailure through
		// this single handler.
		btrh = new BaseTextResponserHandle(this);
		number = getIntent().getStringExtra("number1");
		smsPhone = getIntent().getStringExtra("phone");
		bind = getIntent().getAction();
		initView();
	}

	private void initView() {
		tv_send_number = (TextView) findViewById(R.id.tv_send_number);
		tv_send_number.setText(number);// 给提示号码赋值

		tv_no_code = (TextView) findViewById(R.id.tv_no_code);
		et_code = (EditText) findViewById(R.id.et_code);
		remove_code = (ImageView) findViewById(R.id.remove_code);
		bt_check_code = (Button) findViewById(R.id.bt_check_code);
		bt_achieve_code = (Button) findViewById(R.id.bt_achieve_code);
		// The button stays disabled until mHandler's countdown reaches its end branch.
		bt_achieve_code.setEnabled(false);
		CommonCheckUtil.addlistenerForEditText(et_code, remove_code, SIX, false);
		setListener();
		// The timer thread must not touch views, so the task only posts a what=1 message and
		// mHandler does the UI work on the main looper it was created on.
		timer = new Timer(true);
		task = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
			}
		};
		timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次

	}

	private void setListener() {
		bt_achieve_code.setOnClickListener(this);
		bt_check_code.setOnClickListener(this);
		tv_no_code.setOnClickListener(this);
		et_code.setOnFocusChangeListener(this);
	}

	/**
	 * Each tick pre-decrements before display, so 60 shows "59s" first; once the value is 1 the
	 * next tick takes the end branch, about 60 ticks in total.
	 */
	private int resendSecond = 60; // 验证码重发间隔时间
	private Timer timer;
	private TimerTask task;
	private final Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (resendSecond > 1) {
				bt_achieve_code.setText("语音播报(" + (--resendSecond) + "s)");
				bt_achieve_code.setEnabled(false);
				bt_achieve_code.setBackgroundResource(R.drawable.shape_btn_redius_gray);
			}else{
				// 倒计时结束则取消定时器任务
				task.cancel();
				bt_achieve_code.setEnabled(true);
				bt_achieve_code.setText("语音播报");
				bt_achieve_code.setBackgroundResource(R.drawable.btn_yellow);
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_achieve_code:// 获取验证码
				MobclickAgent.onEvent(WXUserBindMobileTwoActivity.this, "click_wechatlogin_resendnotifycode");
				requestForSendValidate();
				break;
			case R.id.bt_check_code:// 验证按钮
				MobclickAgent.onEvent(WXUserBindMobileTwoActivity.this, "click_wechatlogin_notifycode_submit");
				filterParamAndRequest();
				break;
			case R.id.tv_no_code:// 显示Dialog
				MobclickAgent.onEvent(WXUserBindMobileTwoActivity.this, "click_wechatlogin_cannotgetnotifycode");
				showDialog();
				break;
		}
	}

	/**
	 * 第一次验证获取验证码 客户端状态为：2
	 * **/
	private void requestForSendValidate() {
		showLoadingDialog("正在请求语音播报", true);
		// The device identifier is the Android ID followed by the IMEI, and "2" is the client
		// state sent with this request.
		sendVerifyUrl = UserClient.sendVerifyCode(instance, btrh, number, String.valueOf(CommonDeviceUtil.getAndroidId()) + CommonDeviceUtil.getIMEI(), "2");
	}

	private void filterParamAndRequest() {
		// A true result means the field failed the check, so the request is skipped and the clear
		// icon is hidden.
		if (CommonCheckUtil.checkEditTextEmpty(et_code, "验证码不能为空")) {
			remove_code.setVisibility(View.GONE);
			return;
		}
		// Same handling when the code is not SIX characters long.
		if (CommonCheckUtil.checkEditTextLength(et_code, SIX, "请输入6位验证码", true)) {
			remove_code.setVisibility(View.GONE);
			return;
		}
		String code = et_code.getText().toString().trim();
		showLoadingDialog("正在验证验证码", true);
		checkVerifyUrl = UserClient.judgeVerifyCode(instance, btrh, number, code);
	}

	private void showDialog() {
		alert("温馨提示", "zcsq#6位数字字母密码到" + smsPhone + "直接注册 示例：zcsq#123456", "取消", "短信注册", new IDialogListener() {

			@Override
			public void onPositiveClick() {
				MobclickAgent.onEvent(WXUserBindMobileTwoActivity.this, "click_wechatlogin_cancelSMSregister");
			}

			@Override
			public void onNegativeClick() {
				MobclickAgent.onEvent(WXUserBindMobileTwoActivity.this, "click_wechatlogin_SMSregister");
				// Six digits, each 0–9, for example "483920", which gives a body of "zcsq#483920"
				// in the format the dialog describes.
				SecureRandom random = new SecureRandom();
				String nn = "";
				for (int i = 0; i < 6; i++) {
					String str = String.valueOf(random.nextInt(10));
					nn += str;
				}
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SENDTO); // 发送短信方式
				String phone = getIntent().getStringExtra("phone");
				// ACTION_SENDTO with an "mms:" URI opens a messaging app addressed to the "phone"
				// extra, the same value shown as smsPhone.
				intent.setData(Uri.parse("mms:" + phone));// 接收信息号码
				intent.putExtra("sms_body", "zcsq#"+nn);
				startActivityForResult(intent, 200); // 建立一个请求码为200的意向
				AppManager manager = AppManager.getInstance();
				// Once the messaging app is launched, this screen is closed through AppManager if
				// an instance exists.
				if (manager != null) {
					manager.finishActivity(WXUserBindMobileTwoActivity.class);
				}
			}
		});
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// The loading dialog is dismissed first so it closes even when a check below returns
		// early.
		dismissDialog();
		LogUtil.d2c(responseString);
		if (CommonCheckUtil.isResStrError(responseString)) {// 判断返回的是json数据 并返回信息
			return;
		}
		if (!CommonCheckUtil.isNetworkAvailable(instance, true)) {
			return;
		}
		// Both URLs are checked independently, and each matches only the request that produced it.
		if (apiUrl.equals(sendVerifyUrl)) {
			getRequestSendVerify(responseString);

		}
		if (apiUrl.equals(checkVerifyUrl)) {
			getRequestCheckVerify(responseString);

		}

	}

	/***** 处理服务器发送验证码返回值 **/
	private void getRequestSendVerify(String responseString) {
		BaseObj obj = JSON.parseObject(responseString, BaseObj.class);
		if (obj != null) {
			if (obj.isOk()) {// 成功 重新开始倒计时
				CommonToastUtil.show("验证码将以电话 ( 号段为 021 ) 的\n形式通知到请您注意接听");
				// On success the countdown restarts: reset to 60, disable the button and schedule
				// a new task, because a cancelled TimerTask cannot be scheduled again.
				resendSecond = 60;
				bt_achieve_code.setBackgroundResource(R.drawable.shape_btn_redius_gray);
				bt_achieve_code.setEnabled(false);
				task = new TimerTask() {
					public void run() {
						Message message = new Message();
						message.what = 1;
						mHandler.sendMessage(message);
					}
				};
				timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次

			} else {
				CommonToastUtil.show(obj.getDetail());
			}
		} else {
			CommonToastUtil.show(null);
		}
	}

	/**** 处理服务器验证验证码返回值 **/
	private void getRequestCheckVerify(String responseString) {
		BaseObj obj = JSON.parseObject(responseString, BaseObj.class);
		if (obj != null) {
			if (obj.isOk()) {// 成功 跳转到信息录入页面
				// The number is passed on under a different extra key, "number2".
				Intent intent=new Intent(instance, RegisterThreeActivity.class);
				intent.setAction(bind);
				intent.putExtra("number2", number);
				startActivity(intent);

			} else {// 失败 提示错误信息
				CommonToastUtil.show(obj.getDetail());
			}
		} else {
			CommonToastUtil.show(null);
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// A failure of either request shows the same generic toast.
		CommonToastUtil.show();
		dismissDialog();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops its thread, and removing queued what=1 messages keeps
		// mHandler from updating views after destruction.
		timer.cancel();
		mHandler.removeMessages(1);
		super.onDestroy();
	}

	@Override
	public void onReload() {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus)
		MobclickAgent.onEvent(WXUserBindMobileTwoActivity.this, "get_focus_wechatlogin_inputnotifycode");
	}

}
