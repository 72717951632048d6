/*
 * Lets a user set a new password after the phone-number step of password recovery. Submitting
 * reads "phoneNumber" from the launching intent, checks the typed password and, when the network
 * is available, sends it with HttpLogin.forgetPwd through btrh, which reports back to onSuccess
 * and onFailure. The URL that call returns is kept in FindPwdsetPwdUrl so onSuccess handles only
 * the matching response. On success it opens the login screen for that number and closes
 * FindPwdOneActivity and this activity through AppManager. Umeng events record focus, back and
 * submit actions.
 */
package com.belvitra.hwcommunity.app.module.login_register.foget;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.module.login_register.http.HttpLogin;
import com.belvitra.hwcommunity.app.module.login_register.login.LoginManagerAct;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置新密码
 */
public class FindPwdTwoActivity  extends BaseActivity implements    View.OnClickListener, 
																	ITextResponseListener,
																	View.OnFocusChangeListener{
	private EditText et_pwd;
	private ImageView remove_pwd;
	private Button bt_submit;
	/**
	 * Holds this activity; used as the Context for the network check and the reset request.
	 */
	private FindPwdTwoActivity mActivity;
	/**
	 * Wraps this activity as the ITextResponseListener, so replies to requests sent through it
	 * arrive in onSuccess and onFailure below.
	 */
	private BaseTextResponserHandle btrh;
	/**
	 * Null until the first submit, so any earlier response fails the equals test in onSuccess and
	 * is ignored.
	 */
	private String FindPwdsetPwdUrl ;
	private String phoneNumber;
	//密码长度
	private final int PWD_LENGTH = 20;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foget_pwd_two);
		setTitle("设置密码");
		mActivity = this;
		btrh = new BaseTextResponserHandle(this);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		remove_pwd = (ImageView) findViewById(R.id.remove_pwd);
		bt_submit = (Button) findViewById(R.id.bt_submit);
		
		// Limits the field to PWD_LENGTH (20) characters and links it to remove_pwd, the clear
		// icon.
		CommonCheckUtil.addlistenerForEditText(et_pwd, remove_pwd, PWD_LENGTH,false);
		
		// 此监听随后在 setListener() 中被替换
		et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
            @Override  
            public void onFocusChange(View v, boolean hasFocus) {  
				MobclickAgent.onEvent(FindPwdTwoActivity.this, "newcode_click_back");
            }  
        });  
		setListener();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       /** 
        * 当用户点击返回键时记录
        */
    	if (keyCode == KeyEvent.KEYCODE_BACK &&event.getAction() == KeyEvent.ACTION_DOWN) {
           // Records the event only on key down and still returns the superclass result, so the
           // back key keeps its normal behaviour.
           MobclickAgent.onEvent(this, "verifycode_click_back");
    	}
    	return super.onKeyDown(keyCode, event);
        
    }

	/**
	 * 为控件设置单机事件
	 */
	private void setListener() {
		bt_submit.setOnClickListener(this);
		et_pwd.setOnFocusChangeListener(this);
	}

	@Override
	public void onReload() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit:
			/**
			 * 当用户点击获取密码时记录
			 */
			MobclickAgent.onEvent(this, "newcode_click_login");
			
			// Read again on every click and kept in the field, because onSuccess passes it to the
			// login screen.
			phoneNumber = getIntent().getStringExtra("phoneNumber");
			String password = CommonCheckUtil.trim(et_pwd.getText().toString());
			// An empty phone number or trimmed password stops the submit without any message.
			if ("".equals(phoneNumber) || "".equals(password)) 
				return;
			
			// A true result from verifyPwdFormat means the password is rejected as too simple.
			if (CommonCheckUtil.verifyPwdFormat(et_pwd.getText().toString().trim())) {
				CommonToastUtil.show("密码过于简单，请重新输入");
				return ;
			}
			// With no network nothing is sent and no loading dialog appears.
			if(CommonCheckUtil.isNetworkAvailable(mActivity, true)){
				showLoadingDialog("正在设置新密码...", true);
				FindPwdsetPwdUrl = HttpLogin.forgetPwd(mActivity, btrh, phoneNumber,password);
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// The dialog is dismissed first, so it closes even when the reply is an error or belongs
		// to another URL.
		dismissDialog();
		LogUtil.d2c(responseString);
		if(CommonCheckUtil.isResStrError(responseString))return;
		if(apiUrl.equals(FindPwdsetPwdUrl)){
			BaseObj mbaseObj = JSON.parseObject(responseString , BaseObj.class);
			if(mbaseObj != null){
				if(mbaseObj.isOk()){
					// The login screen is started before both recovery steps are finished, so the
					// user lands on login rather than on an earlier screen.
					startActivity(LoginManagerAct.getLoginManagerAct(mActivity, LoginManagerAct.LoginManagerType.login, phoneNumber));
					CommonToastUtil.showLong("请用新密码登录");
					AppManager mAppManager = AppManager.getInstance();
					if(mAppManager != null){
						mAppManager.finishActivity(FindPwdOneActivity.class);
						mAppManager.finishActivity(FindPwdTwoActivity.class);
					}
				}else{
					CommonToastUtil.show(mbaseObj.getDetail());
				}
			}else{
				// Reached when the body parses to null; a null message is passed to the toast.
				CommonToastUtil.show(null);
			}
			
		}
		
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		CommonToastUtil.show();
		dismissDialog();

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			/**
			 * 当用户点击密码时记录
			 */
			MobclickAgent.onEvent(this, "get_focus_password");
		}
	}

}
