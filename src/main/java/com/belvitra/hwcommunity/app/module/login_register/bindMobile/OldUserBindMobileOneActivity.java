/*
 * Binds the current WeChat login to an existing community account by phone number and password. A
 * tap on bt_bind validates both fields, sends the request through UserClient and keeps the
 * returned URL so onSuccess can tell which request answered. On a status-1 reply the returned user
 * is cached and the screen moves on to village selection, the second binding step or the main
 * screen; status 4 offers to register the number instead. Every reply, good or bad, first
 * dismisses the loading dialog.
 */
package com.belvitra.hwcommunity.app.module.login_register.bindMobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.login_register.http.UserClient;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class OldUserBindMobileOneActivity extends BaseActivity implements View.OnClickListener,ITextResponseListener,View.OnFocusChangeListener {

	private EditText et_number,et_pwd;
	private String number,pwd;
	private Button bt_bind;
	private OldUserBindMobileOneActivity instance;
	private ImageView remove_number,remove_pwd;
	/**
	 * NUMBER_LENGTH and PWD_LENGTH are passed with the two fields to addlistenerForEditText;
	 * NUMBER_LENGTH and SIX are also the lengths checked on submit.
	 */
	private final int NUMBER_LENGTH = 11,PWD_LENGTH = 20,SIX = 6;
	private BaseTextResponserHandle btrh;
	/**
	 * Holds the URL returned by UserClient.setWxPassword; onSuccess compares each response's
	 * apiUrl against it to route the reply.
	 */
	private String bindUrl;
	private String guestBindUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_olduser_bind_one);
		setTitle("绑定考拉账号");
		instance = this;
		btrh = new BaseTextResponserHandle(this);
		initView();
	}

	private void initView() {
		et_number = (EditText) findViewById(R.id.et_number);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		remove_number = (ImageView) findViewById(R.id.remove_number);
		remove_pwd = (ImageView) findViewById(R.id.remove_pwd);
		bt_bind = (Button) findViewById(R.id.bt_bind);
		bt_bind.setOnClickListener(this);
		et_number.setOnFocusChangeListener(this);
		CommonCheckUtil.addlistenerForEditText(et_number, remove_number, NUMBER_LENGTH ,false);
		CommonCheckUtil.addlistenerForEditText(et_pwd, remove_pwd, PWD_LENGTH ,false);
		
		//获取新用户转老用户跳转过来的手机号码信息
		String newToOld = getIntent().getStringExtra("NewToOld");
		String newToOldDetail = getIntent().getStringExtra("NewToOlddetail");
		if (newToOld!=null) {
			CommonToastUtil.showLong(newToOldDetail);
			et_number.setText(newToOld);
			et_number.setSelection(newToOld.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_bind:filterParamAndRequest();
			break;

		default:
			break;
		}
	}
	
	
		/**
		 * Runs the checks in order: empty phone, phone length, empty password, password length,
		 * phone format. The first that fails hides that field's clear icon and stops. Only when
		 * all pass are the trimmed values stored in number and pwd, which showToRegisterDialog
		 * later reads.
		 */
		private void filterParamAndRequest() {
			MobclickAgent.onEvent(this, "click_wechatlogin_inputpassword_notify");
	        if (CommonCheckUtil.checkEditTextEmpty(et_number, "用户名不能为空")) {
	        	remove_number.setVisibility(View.GONE);
	            return;
	        }
	        
	        if (CommonCheckUtil.checkEditTextLength(et_number, NUMBER_LENGTH, "请输入正确的手机号码", true)) {
	            remove_number.setVisibility(View.GONE);
	            return;
	        }
	        
	        if (CommonCheckUtil.checkEditTextEmpty(et_pwd, "密码不能为空")) {
	        	remove_pwd.setVisibility(View.GONE);
	            return;
	        }
	        
	        if (CommonCheckUtil.checkEditTextLength(et_pwd, SIX, "密码长度为6~20位字母，数字或字符", true)) {
	        	remove_pwd.setVisibility(View.GONE);
	            return;
	        }
	        if(!CommonCheckUtil.checkPhoneStyle(et_number,true)){
				remove_number.setVisibility(View.GONE);
				return;
			}
	        
	        number =  CommonCheckUtil.trim(et_number.getText().toString());
	        pwd = CommonCheckUtil.trim(et_pwd.getText().toString());
	        
	        // The dialog stays up until onSuccess or onFailure dismisses it.
	        showLoadingDialog("正在绑定手机", true);
	        
	        bindUrl =  UserClient.setWxPassword(instance, btrh, number, pwd, 0);
			
	    }
		
	
		
		@Override
		public void onSuccess(String apiUrl, int statusCode, String responseString) {
			dismissDialog();
			//如果返回结果不正确或者网络不可用，则不执行操作
			if(CommonCheckUtil.isResStrError(responseString) || !CommonCheckUtil.isNetworkAvailable(instance,true)){
				return;
			}
			//如果是绑定至老用户的请求响应
			if(apiUrl.equals(bindUrl)){
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					// Statuses 0, 2, 3, 5 and 6 only toast the server's detail text, 1 means
					// bound, 4 means the phone is unregistered and any other status is ignored.
					switch (status) {
					case 0:
					case 2:
					case 3:
					case 5:
					case 6:
						CommonToastUtil.show(jsonObject.getString("detail"));
						break;
					case 1:
						//绑定成功后返回一个用户，缓存该用户，并做下一步跳转
						String data = jsonObject.getString("data");
						if(!CommonCheckUtil.isEmpty(data)){
							User user = CommonGsonUtil.getGson().fromJson(data, User.class);
							if(user!=null){
								// The user is cached before navigating because
								// OldUserBindMobileTwoActivity reads names and the avatar from
								// UserCache.getUser().
								UserCache.setUser(user);
								String villageIdString  =  user.getVillageId();
								// An empty village id sends the user to LocationAreaActivity
								// flagged as coming from "welcomeActivity"; otherwise the second
								// binding step opens. This screen finishes on both paths.
								if(CommonCheckUtil.isEmpty(villageIdString)){
									Intent intent = new Intent();
									intent.setClass(instance, LocationAreaActivity.class);
									intent.putExtra("fromActivity", "welcomeActivity");
									startActivity(intent);
									finish();
								}else{
									startActivity(new Intent(instance, OldUserBindMobileTwoActivity.class));
								}
								finish();
							}
						}
						break;
					case 4:
						//手机号码未注册
						showToRegisterDialog();
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			//如果是绑定至游客的请求响应
			}else if(guestBindUrl.equals(apiUrl)){
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					switch (status) {
					case 0:
						CommonToastUtil.show(jsonObject.getString("detail"));
						break;
					case 1:
						//绑定成功后返回一个用户，缓存该用户，并做下一步跳转
						String data = jsonObject.getString("data");
						if(!CommonCheckUtil.isEmpty(data)){
							User user = CommonGsonUtil.getGson().fromJson(data, User.class);
							if(user!=null){
								UserCache.setUser(user);
								checkIsSetNickNameAndVillage(user);
								finish();
							}
						}
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		@Override
		public void onFailure(String apiUrl, int statusCode, String responseString) {
			dismissDialog();
			LogUtil.d2c(statusCode+"/"+responseString);
			CommonToastUtil.show();
		}
		
		/**
		 * 显示输入的手机号码在考拉社区还未注册时跳转到注册的对话框
		 */
		private void showToRegisterDialog() {
			alert("",number+"还没有注册考拉社区，是否注册并绑定？", "不了", "好的", new IDialogListener() {
				@Override
				public void onPositiveClick() {
				}
				@Override
				public void onNegativeClick() {
					// The negative callback opens the new-user binding screen with the typed
					// number as the "OldToNew" extra; the positive callback does nothing.
					Intent intent = new Intent();
					intent.setClass(instance, WXUserBindMobileOneActivity.class);
					intent.putExtra("OldToNew",number);
					startActivity(intent);
			}
		});

	}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				// Records an analytics event each time the phone field gains focus.
				MobclickAgent.onEvent(this, "get_focus_wechatlogin_inputpassword");
			}
		}
	
	@Override
	public void onReload() {
	}
	/**
	 * 检查用户是否设置小区，跳转到选择小区界面或主界面
	 */
	private void checkIsSetNickNameAndVillage(User user) {
		String villageIdString =  user.getVillageId();
		user.getTelephoneNum();
		// Without a village id the user must pick one in LocationAreaActivity. With one, the agree
		// flag is cleared, MainActivity opens and a success toast is shown.
		if(CommonCheckUtil.isEmpty(villageIdString)){
			Intent intent = new Intent();
			intent.setClass(instance, LocationAreaActivity.class);
			intent.putExtra("fromActivity", "welcomeActivity");
			startActivity(intent);
			finish();
		}else{
			User u= UserCache.getUser();
			UserCache.setUser(u);
			AppPref.setIsAgree(false);
			startActivity(new Intent(instance, MainActivity.class));
			CommonToastUtil.show("绑定成功");
		}
	
	}
	
}
