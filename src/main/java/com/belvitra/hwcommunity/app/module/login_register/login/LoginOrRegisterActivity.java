/*
 * Asks for an 11-digit phone number, checks it locally and asks the server about it, then opens
 * registration or password login with the number in the "phoneNumber" extra. The reply comes back
 * through JudgeNumerHttpRespListener, which closes the loading dialog and passes the text to
 * getJudgeNumberResult. A separate icon starts WeChat login instead. Its row is shown unless the
 * cached user's login type equals StoreConstant.isWeixinLogin.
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
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.StoreConstant;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.reqclient.UserClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.share.WXCommom;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.belvitra.hwcommunity.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

public class LoginOrRegisterActivity extends BaseActionBarActivity implements
		View.OnClickListener {
	private EditText phoneNumberEt;
	private ImageView removeNumberView;
	private Button nextBtn;
	private Dialog dialog;
	private String phoneNumber;// 手机号码
	private ImageView weixinIconView;
	private RelativeLayout weixinLoginView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_act_index);
		setTitle("登录/注册");
		initView();

	}

	private void initView() {
		phoneNumberEt = (EditText) findViewById(R.id.et_phone_number);
		removeNumberView = (ImageView) findViewById(R.id.remove_number);
		weixinIconView = (ImageView) findViewById(R.id.weixin_icon);
		weixinLoginView = (RelativeLayout) findViewById(R.id.rl_weixin_login);
		nextBtn = (Button) findViewById(R.id.bt_next);

		nextBtn.setOnClickListener(this);
		weixinIconView.setOnClickListener(this);

		CommonCheckUtil.addlistenerForEditText(phoneNumberEt, removeNumberView,
				11, false);
		if (UserCache.getUser().getLoginType() != StoreConstant.isWeixinLogin) {
			weixinLoginView.setVisibility(View.VISIBLE);
		} else {
			weixinLoginView.setVisibility(View.GONE);
		}
		
		phoneNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					MobclickAgent.onEvent(LoginOrRegisterActivity.this, "logreg_get_focus_phonenumber");
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_next:
			
			MobclickAgent.onEvent(this, "logreg_click_next");
			
			// The request is sent only when checkEditTextEmpty returns false, checkEditTextLength
			// returns false for 11 and checkPhoneStyle returns true; the other outcomes only hide
			// removeNumberView.
			if(!CommonCheckUtil.checkEditTextEmpty(this,phoneNumberEt, "请输入11位手机号码")){
			
			if(CommonCheckUtil.checkEditTextLength(this, phoneNumberEt, 11, "请输入11位手机号码", true)){
				removeNumberView.setVisibility(View.GONE);
			}else{
			if(CommonCheckUtil.checkPhoneStyle(this, phoneNumberEt, true)){
			dialog = DialogManager.showLoadingDialog(this, "正在请求...", false);
			// phoneNumber is set only when a request is sent, so the reply is paired with the last
			// number sent, with surrounding spaces trimmed.
			phoneNumber = phoneNumberEt.getText().toString().trim();
			UserClient.judgeNumber(this,
					new BaseTextResponserHandle(new JudgeNumerHttpRespListener()),
					phoneNumber);}else{
						removeNumberView.setVisibility(View.GONE);
					}}}
			break;
		case R.id.weixin_icon:
			
			MobclickAgent.onEvent(this, "click_Weichat");
			
			// 微信登录
			WXCommom.wxLoginSendReq(this);
			WXEntryActivity.isWeixinLoginFlag = true;
			break;
		}

	}
	
	private class JudgeNumerHttpRespListener implements ITextResponseListener {

		@Override
		public void onSuccess(String requestUrl, int statusCode,
				String responseString) {
			if (dialog != null)
				dialog.dismiss();
			getJudgeNumberResult(responseString);
		}

		@Override
		public void onFailure(String requestUrl, int statusCode,
				String responseString) {
			if (dialog != null)
				dialog.dismiss();
			CommonToastUtil.showError();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			MobclickAgent.onEvent(this, "logreg_click_back");
		}
		return super.onKeyDown(keyCode, event);
	}
	

	private void getJudgeNumberResult(String responseString) {
		BaseObj obj = JSON.parseObject(responseString, BaseObj.class);
		// The intent and its extra are built before the status is known, so each branch below only
		// has to pick the target class.
		Intent intent = new Intent();
		intent.putExtra("phoneNumber", phoneNumber);
		if (obj != null) {
			// An ok status opens registration; status "2" or the fixed already-registered detail
			// text opens LoginActivity; any other reply shows its detail in a long toast and
			// returns before startActivity.
			if (obj.isOk()) {
				intent.setClass(this, RegisterActivity.class);
			}else{
				if("2".equals(obj.status)){
					intent.setClass(this, LoginActivity.class);
				}else{
					if("该手机号码已注册过".equals(obj.getDetail())){
						intent.setClass(this, LoginActivity.class);
					}else{
						CommonToastUtil.showLong(obj.getDetail());
						return;
					}
				}
			}
			startActivity(intent);
		} else {
			// A reply that does not parse shows a generic error and opens nothing.
			CommonToastUtil.showError(null);
		}
	}
}
