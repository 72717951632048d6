/*
 * Registration screen that gets its phone number from the launching intent. The user asks for a
 * verification code, then enters it with a password and submits. A code request shows a loading
 * dialog. When the server accepts it, a one-second Timer starts and its task posts to mHandler,
 * which runs a 60-second countdown on the send button and switches the button tag from "code" to
 * "voice", so later requests ask for a voice call instead of a text message. A successful
 * registration caches the returned user as logged in, opens MainActivity and closes the login
 * screens. Both requests share the single dialog field, and whichever listener answers closes it.
 */
package com.belvitra.hwcommunity.app.module.login_register.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonDeviceUtil;
import com.belvitra.hwcommunity.app.common.util.CommonFastjsonUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.reqclient.UserClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * register activity
 * 
 *
 */
public class RegisterActivity extends BaseActionBarActivity implements View.OnClickListener {
	
	private EditText et_code;
	private EditText et_password;
	private Button btn_take_code;
	private Button bt_login;
	private ImageView checkPasswordImg;
	/** 重新发送请求到服务器剩余的时间 */
	private int resendSecond = 60;
	private String phoneNumber;
	private Timer timer;
	private TimerTask task;
	
	private boolean checkPassword = false;
	/**
	 * Created during field setup on the main thread, so ticks from the timer thread are handled
	 * where views may be changed. Starting from 60, the first tick shows 59s and the 59th shows
	 * 1s, leaving resendSecond at 1. The 60th tick fails the > 1 test, cancels the task and
	 * re-enables the button about 60 seconds after the start.
	 */
	private final Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Set on every tick and never set back to "code", so once any countdown has run, the
			// next press requests a voice code ("2") instead of a text code ("1").
			btn_take_code.setTag("voice");
			if(resendSecond > 1)
			{
				btn_take_code.setText("语音播报" + "(" + (--resendSecond) + "s)");
				btn_take_code.setEnabled(false);
				btn_take_code.setClickable(false);
			}
			else
			{
				// Only the task is cancelled here; the Timer itself is cancelled in startTimer or
				// onDestroy.
				task.cancel();
				btn_take_code.setText("语音播报");
				btn_take_code.setEnabled(true);
				btn_take_code.setClickable(true);
			}
		}
	};
	
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_act_register);
		setTitle("注册");
		initView();
	}
	
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Cancelling the timer and dropping queued tick messages keeps handleMessage from touching
		// the button after the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void initView() {
		et_code = (EditText) findViewById(R.id.et_code);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_take_code = (Button)findViewById(R.id.btn_take_code);
		bt_login = (Button) findViewById(R.id.bt_login);
		checkPasswordImg = (ImageView) findViewById(R.id.check_pwd_hint);
		
		// Both the code request and the registration request use this number unchanged; the screen
		// has no field for editing it.
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		//记录获取验证码种类，以便根据不同类型进行切换
		btn_take_code.setTag("code");
		
		// Both focus listeners ignore hasFocus, so their analytics events fire both on gaining and
		// on losing focus.
		et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				MobclickAgent.onEvent(RegisterActivity.this, "register_get_focus_code");				
			}
		});
		
		et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				MobclickAgent.onEvent(RegisterActivity.this, "verifycode_click_back");				
			}
		});
		setListener();
	}

	private void setListener() {
		bt_login.setOnClickListener(this);
		checkPasswordImg.setOnClickListener(this);
		btn_take_code.setOnClickListener(this);
	}

	/**
	 * 设置计时器
	 */
	private void startTimer() {
		// Each call restarts the count at 60 and cancels any earlier Timer, so the old one stops
		// scheduling ticks.
		resendSecond = 60;
		if (timer != null) {
			timer.cancel();
		}
		// A daemon Timer whose task only posts a message; mHandler does all the view work on the
		// main thread.
		timer = new Timer(true);
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
			}
		};
		// schedule(task, delay, period)
		timer.schedule(task, 1000, 1000);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.check_pwd_hint:
				checkShowAndHide();
				break;
			case R.id.bt_login:
				// The channel analytics event is sent only when a channel id is found;
				// registration goes ahead either way.
				String channelId = CommonDeviceUtil.getMateDataCHANNEL();//渠道号
				if(channelId != null){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("Umeng_channelId", channelId);
					MobclickAgent.onEvent(this, "click_submit_rg",map);//带参数的数据统计
				}
				// The request is sent only when all three calls return false. The && chain stops
				// at the first call that returns true, in this order: empty password, password
				// shorter than 6, empty code.
				if(!CommonCheckUtil.checkEditTextEmpty(this, et_password, "请输入密码")
						&& !CommonCheckUtil.checkEditTextLength(this, et_password, 6, "密码长度不能小于6", true)
						&& !CommonCheckUtil.checkEditTextEmpty(this, et_code, "请输入验证码")){
					dialog = DialogManager.showLoadingDialog(this, "", "正在注册", true);
					UserClient.register(this, new BaseTextResponserHandle(new registerHttpRespListener()), phoneNumber, et_password.getText().toString().trim(), et_code.getText().toString().trim());
				}
				break;
			case R.id.btn_take_code:
				if("code".equals(btn_take_code.getTag())){
					MobclickAgent.onEvent(RegisterActivity.this, "register_click_resent");
					dialog = DialogManager.showLoadingDialog(this, "", "正在发送验证码", true);
					// The device value is the Android id joined directly to the IMEI. The last
					// argument is "1" for a text code or "2" for a voice call, chosen by the
					// button tag.
					UserClient.sendVerifyCode(this, new BaseTextResponserHandle(new sendVerifyHttpRespListener()), phoneNumber, CommonDeviceUtil.getAndroidId(RegisterActivity.this)+CommonDeviceUtil.getIMEI(RegisterActivity.this), "1");
				}else{
					//语音验证码
					MobclickAgent.onEvent(RegisterActivity.this, "register_click_voicecode");
					dialog = DialogManager.showLoadingDialog(this, "", "正在请求语音播报", true);
					UserClient.sendVerifyCode(this, new BaseTextResponserHandle(new sendVerifyHttpRespListener()), phoneNumber, CommonDeviceUtil.getAndroidId(RegisterActivity.this)+CommonDeviceUtil.getIMEI(RegisterActivity.this), "2");
				}
				break;
			default:
				break;
		}
    }
	
	/**
	 * Parses the reply into BaseObj. On isOk it converts data to a User, marks it logged in and
	 * stores it in UserCache before MainActivity starts. Otherwise it shows the server's detail,
	 * and a null parse result shows the default error.
	 */
	private void getRequestForRegisterResult(String responseString) {
		BaseObj mInfoObj = JSON.parseObject(responseString, BaseObj.class);
		if (mInfoObj != null) {
			if (mInfoObj.isOk()) {
				User user=CommonFastjsonUtil.strToBean(mInfoObj.data, User.class);
				user.setLoginFlag(true);
				UserCache.setUser(user);
				startActivity(new Intent(this,MainActivity.class));
				finishActivity();
				CommonToastUtil.showShort("注册成功");
			} else {
				
				CommonToastUtil.showError(mInfoObj.getDetail());
			}
		} else {
			CommonToastUtil.showError(null);
		}
	}
	/**
	 * Asks AppManager to finish this screen and the two login screens by class.
	 */
	private void finishActivity(){
		AppManager mAppManager = AppManager.getInstance();
		if (mAppManager != null) {
			mAppManager.finishActivity(RegisterActivity.class);
			mAppManager.finishActivity(LoginOrRegisterActivity.class);
			mAppManager.finishActivity(LoginActivity.class);
		}
	}
	private void getRequestForSendVerifyResult(String responseString) {
		BaseObj mInfoObj = JSON.parseObject(responseString, BaseObj.class);
		if(mInfoObj !=  null){
			if (mInfoObj.isOk()) {
				// The countdown starts only after the server accepts the request. The tag checked
				// below is still the one used for the request, because the first tick comes a
				// second later.
				startTimer();
				//1表示按钮获取验证码
				if("code".equals(btn_take_code.getTag())){
					CommonToastUtil.showLong("已将验证码发送至您的手机 "+phoneNumber+",请注意查收");
				}else{
					//2表示按钮是语音播报
					CommonToastUtil.showError("验证码将以电话 ( 号段为 021 ) 的\n形式通知到请您注意接听");
				}
				
			} else {
				CommonToastUtil.showError(mInfoObj.getDetail());
			}
		}else{
			CommonToastUtil.showError(null);
		}
	}
	
	/**
	 * Both listeners close the shared loading dialog before anything else, on success and on
	 * failure; a failed request shows the generic error.
	 */
	private class registerHttpRespListener implements ITextResponseListener{

		@Override
		public void onSuccess(String apiUrl, int statusCode,
				String responseString) {
			if(dialog != null){
				dialog.dismiss();
			}
			getRequestForRegisterResult(responseString);
			
		}

		@Override
		public void onFailure(String apiUrl, int statusCode, String responseString) {
			if(dialog != null){
				dialog.dismiss();
			}
			CommonToastUtil.showError();
		}
		
	}
	
	private class sendVerifyHttpRespListener implements ITextResponseListener{
		@Override
		public void onSuccess(String apiUrl, int statusCode,
				String responseString) {
			if(dialog != null){
				dialog.dismiss();
			}
			getRequestForSendVerifyResult(responseString);
		}

		@Override
		public void onFailure(String apiUrl, int statusCode, String responseString) {
			if(dialog != null){
				dialog.dismiss();
			}
			CommonToastUtil.showError();
		}
	}
	
	
	/**
	 * Toggles between masked and plain password text, and checkPassword is true while the text is
	 * visible. Each branch moves the cursor back to the end of the text after changing the
	 * transformation method.
	 */
	private void checkShowAndHide() {
		if (checkPassword) {
			checkPasswordImg.setImageResource(R.drawable.pwd_showorhide_n);
			et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
			checkPassword = false;
			et_password.setSelection(et_password.getText().toString().length());
		} else {
			checkPasswordImg.setImageResource(R.drawable.pwd_showorhide_s);
			et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			checkPassword = true;
			et_password.setSelection(et_password.getText().toString().length());
		}
	}
}
