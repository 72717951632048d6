/*
 * Takes the password for a phone number handed over in the "phoneNumber" intent extra and either
 * logs in or starts the forgotten-password flow. Each button sends one request through UserClient
 * with its own listener: forgetPasswordHttpRespListener passes the reply to
 * requestForFindPwdsendVerify, and loginHttpRespListener passes it to requestForLoginResult. The
 * shared dialog field holds whichever loading dialog is open, and both listeners dismiss it before
 * handling the reply. A successful login saves the user to UserCache and then either asks for a
 * location or closes the login screens. A status of "2" in either reply sends the user to
 * registration instead.
 */
package com.belvitra.hwcommunity.app.module.login_register.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonDeviceUtil;
import com.belvitra.hwcommunity.app.common.util.CommonFastjsonUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.guide_welcome.GuideActivity;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.login_register.foget.FindPwdOneActivity;
import com.belvitra.hwcommunity.app.reqclient.UserClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActionBarActivity implements View.OnClickListener{
	
	private EditText et_phone_password;//密码
	private ImageView remove_number;
	private TextView tv_forget_pwd;//忘记密码
	private Button bt_login;//登录
	private String phoneNumber;//电话号码
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_act_login);
		setTitle("登录");
		// The number is read once here, reused by both requests and passed on to the next screen;
		// this layout has no field for it.
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		initView();
	}

	private void initView(){
		et_phone_password = (EditText)findViewById(R.id.et_phone_password);
		remove_number = (ImageView)findViewById(R.id.remove_number);
		tv_forget_pwd = (TextView)findViewById(R.id.tv_forget_pwd);
		bt_login = (Button)findViewById(R.id.bt_login);
		
		bt_login.setOnClickListener(this);
		tv_forget_pwd.setOnClickListener(this);
		
		CommonCheckUtil.addlistenerForEditText(et_phone_password,
				remove_number, 20, false);
		
		et_phone_password.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only gaining focus is recorded.
				if (hasFocus) {
					MobclickAgent.onEvent(LoginActivity.this, "login_get_focus_password");
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_forget_pwd://忘记密码
			MobclickAgent.onEvent(this, "login_click_forgetpassword");
			
			MobclickAgent.onEvent(this, "verifycode_click_getcode");
			AppPref.setIsAgree(false);
			dialog = DialogManager.showLoadingDialog(this, "", "正在发送验证码", true);
			// The device identifier sent with the code request is the Android ID followed directly
			// by the IMEI.
			UserClient.FindPwdsendVerifyCode(this, new BaseTextResponserHandle(new forgetPasswordHttpRespListener()), phoneNumber, CommonDeviceUtil.getAndroidId(this)
					+CommonDeviceUtil.getIMEI(this), "1");
			break;
		case R.id.bt_login://登录
			
			MobclickAgent.onEvent(this, "login_click_login");
			
			// Login runs only when checkEditTextEmpty returns false and checkEditTextLength
			// returns false for the minimum of 6; a true result from the length check only hides
			// remove_number and sends nothing.
			if(!CommonCheckUtil.checkEditTextEmpty(this,et_phone_password, "密码不能为空")){
			
			if(CommonCheckUtil.checkEditTextLength(this, et_phone_password, 6, "密码长度不能小于6", true)){
				remove_number.setVisibility(View.GONE);
			}else{
			
			// A dialog still open from an earlier request is closed before the field is pointed at
			// the login dialog, so it is not left showing with no reference to it.
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}
			dialog = DialogManager.showLoadingDialog(this, "正在登录中...", true);
			UserClient.loginFromServer(this, new BaseTextResponserHandle(new loginHttpRespListener()), phoneNumber, et_phone_password.getText().toString());
			}}
			break;

		default:
			break;
		}
	}
	
	private class forgetPasswordHttpRespListener implements ITextResponseListener{
		@Override
		public void onSuccess(String requestUrl, int statusCode,
				String responseString) {
			if (dialog != null)
				dialog.dismiss();
			requestForFindPwdsendVerify(responseString);
		}

		@Override
		public void onFailure(String requestUrl, int statusCode,
				String responseString) {
			if (dialog != null)
				dialog.dismiss();
			CommonToastUtil.showError();
		}
		
	}
	
	private void requestForFindPwdsendVerify(String responseString) {
		BaseObj mUserInfoObj = JSON
				.parseObject(responseString, BaseObj.class);
		if (mUserInfoObj != null) {
			if (mUserInfoObj.isOk()) {
				Intent intent = new Intent(this, FindPwdOneActivity.class);
				intent.putExtra("phoneNumber", phoneNumber);
				startActivity(intent);
			} else if("2".equals(mUserInfoObj.getStatus())){
				startActivity(new Intent(this, RegisterActivity.class).putExtra("phoneNumber", phoneNumber));
				finish();
			}else{
				CommonToastUtil.showError(mUserInfoObj.getDetail());
			}
		} else {
			CommonToastUtil.showError(null);
		}
	}
	
	private class loginHttpRespListener implements ITextResponseListener{

		@Override
		public void onSuccess(String requestUrl, int statusCode,
				String responseString) {
			if (dialog != null)
				dialog.dismiss();
			// The flag is set before the reply is parsed, so it is true even when the login itself
			// is rejected.
			MyApplication.isCutServiceFragment = true;
			requestForLoginResult(responseString);
		}

		@Override
		public void onFailure(String requestUrl, int statusCode,
				String responseString) {
			if (dialog != null)
				dialog.dismiss();
			CommonToastUtil.showError();
		}
		
	}
	
	private void requestForLoginResult(String responseString) {
		// Any exception, including a null parse result, is printed and an error message is shown.
		try {
			BaseObj baseObj = CommonFastjsonUtil.strToBean(responseString,
					BaseObj.class);
			if (baseObj.isOk()) {//登录成功
				// A successful status with empty data, or data that parses to a null user, ends
				// here with nothing shown.
				if (!CommonCheckUtil.isEmpty(baseObj.data)) {
					User user = CommonFastjsonUtil.strToBean(baseObj.data,
							User.class);
					if (user != null) {
						saveUserInfo(user);
						// The village id is read back from the cache after saveUserInfo, so it
						// belongs to the user just logged in; when it is empty the location screen
						// opens and this activity is not finished.
						String villageIdString = UserCache.getUser()
								.getVillageId();
						if (CommonCheckUtil.isEmpty(villageIdString)) {
							NoSelectVillage();
						} else {
							CommonToastUtil.showShort("登录成功");
							finishActivity();
							CommonDeviceUtil.hideIme(this);
						}
					}
				}
			} else if("2".equals(baseObj.status)){//没有注册
				NoRegister();
			}else{//密码错误
				// A rejected password clears the field, and the detail text chooses between a
				// guide dialog for the repeated-failure message and a plain error toast.
				et_phone_password.setText("");
				if(!CommonCheckUtil.isEmpty(baseObj.detail)&&baseObj.detail.contains("您今日已经连续5次输入密码错误")){
					DialogManager.showGuideActionDialog(this, R.drawable.pop_icon1, "", baseObj.detail, "",
							"我知道了", null);
				}else{
					CommonToastUtil.showError(baseObj.detail);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			CommonToastUtil.showError(null);
		}
	}

	
	//点击返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			MobclickAgent.onEvent(this, "login_click_back");
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void NoRegister() {
		AppPref.setIsAgree(false);
		startActivity(new Intent(this, RegisterActivity.class).putExtra(
				"phoneNumber", phoneNumber));
		finish();
	}

	private void saveUserInfo(User user) {
		// The user is flagged as logged in before it is cached, so later reads of UserCache see a
		// logged-in user.
		user.setLoginFlag(true);
		UserCache.setUser(user);
		AppPref.setIsAgree(false);
	}

	private void NoSelectVillage() {
		startActivity(new Intent(this, LocationAreaActivity.class));
	}

	/**
	 * Closes the guide and number-entry screens as well as this one; if getInstance returns null,
	 * nothing is finished.
	 */
	private void finishActivity() {
		AppManager manager = AppManager.getInstance();
		if (manager != null) {
			manager.finishActivity(GuideActivity.class);
			manager.finishActivity(LoginOrRegisterActivity.class);
			manager.finishActivity(this);
			
		}
	}
}
