/*
 * First step of binding a phone number. It checks an 11-digit number and asks the server through
 * UserClient.sendVerifyCode to send a code; when the intent action is "only", a skip button also
 * calls UserClient.skipBind. Each request's returned URL is stored so onSuccess can send the reply
 * to sendVerify or skipBind. A successful send opens WXUserBindMobileTwoActivity with the number
 * and the flow action. Statuses "0", "2" and "3" redirect to OldUserBindMobileOneActivity and
 * close this screen. A successful skip caches the returned User and opens LocationAreaActivity
 * with action "skip".
 */
package com.belvitra.hwcommunity.app.module.login_register.bindMobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.login_register.http.UserClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class WXUserBindMobileOneActivity extends BaseActivity implements View.OnClickListener, ITextResponseListener,View.OnFocusChangeListener {

	private EditText et_number;
	private Button bt_submit;
	/**
	 * Used both as the input limit for the text listener and as the exact length required on
	 * submit.
	 */
	private static final int NUMBERLENGTH = 11;
	private ImageView remove_number;
	private WXUserBindMobileOneActivity instance;
	private BaseTextResponserHandle btrh;
	private String bindUrl;
	/**
	 * Captured when a request is sent, so edits made while it is in flight do not change what is
	 * passed to the next screen.
	 */
	private String number;
	private String skipUrl;
	private TextView tv_skip;
	/**
	 * 绑定微信新用户/手机号绑定——第一個页面（手机号输入页面）
	 * 跳转至第二个页面（验证码验证页面）
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newuser_bind_one);
		setTitle("绑定手机");
		instance = this;
		btrh=new BaseTextResponserHandle(this);
		initView();
		
	}
	
	

	private void initView() {
		et_number =(EditText)findViewById(R.id.et_number);
		remove_number = (ImageView) findViewById(R.id.remove_number);
		bt_submit =(Button)findViewById(R.id.bt_submit);
		tv_skip = (TextView) findViewById(R.id.tv_skip);
		
		bt_submit.setOnClickListener(this);
		tv_skip.setOnClickListener(this);
		et_number.setOnFocusChangeListener(this);
		CommonCheckUtil.addlistenerForEditText(et_number, remove_number, NUMBERLENGTH, false);
		// A number handed over as "OldToNew" is prefilled with the cursor at its end.
		String OTN = getIntent().getStringExtra("OldToNew");
		if(OTN!=null){
			et_number.setText(OTN);
			et_number.setSelection(OTN.length());
		}
		// The skip option is offered only in the "only" flow; in every other flow it keeps its
		// layout visibility.
		if("only".equals(getIntent().getAction())){
			tv_skip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit:
			filterParamAndRequest();
			break;
		case R.id.tv_skip:
			requestForSkip();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 过滤用户输入的数据
	 * 合法后转向下一页面
	 */
	private void filterParamAndRequest() {
		// Logged before validation, so every press is counted, including rejected input.
		MobclickAgent.onEvent(this, "click_wechatlogin_inputphonenumber_sure");
		//非法判断
		if(CommonCheckUtil.checkEditTextEmpty(et_number, "用户名不能为空")){
			remove_number.setVisibility(View.GONE);
			return;
		}
		
		if(CommonCheckUtil.checkEditTextLength(et_number, NUMBERLENGTH, "请输入正确的手机号码", true)){
			remove_number.setVisibility(View.GONE);
			return;
		}
		
		if(!CommonCheckUtil.checkPhoneStyle(et_number, true)){
			remove_number.setVisibility(View.GONE);
			return;
		}
		
		requestForSendValidate();
		
	}

	private void requestForSendValidate() {
		number=et_number.getText().toString();
		showLoadingDialog("正在发送",true);
		// The device identifier is the Android id and the IMEI joined together; the returned URL
		// identifies this request's reply.
		bindUrl=UserClient.sendVerifyCode(instance, btrh, number, CommonDeviceUtil.getAndroidId()+CommonDeviceUtil.getIMEI(), "1");
		
	}
	
	private void requestForSkip() {
		MobclickAgent.onEvent(this, "click_wechatlogin_jump");
		number=et_number.getText().toString();
		showLoadingDialog("正在请求",true);
		skipUrl = UserClient.skipBind(instance, btrh);
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		dismissDialog();
		if(CommonCheckUtil.isResStrError(responseString)){
			return;
		}

	// Two separate checks rather than else-if; each reply matches at most one stored URL.
	if(apiUrl.equals(bindUrl)){
		sendVerify(responseString);
	}
	if(apiUrl.equals(skipUrl)){
		skipBind(responseString);
	}
		
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		dismissDialog();
		LogUtil.d2c(statusCode+"/"+responseString);
		CommonToastUtil.show();
	}
	/**
	 * 跟服务端确认号码是否可用
	 * @param responseString
	 */
	private void sendVerify(String responseString) {
		BaseObj baseObj = JSON.parseObject(responseString, BaseObj.class);
		if(baseObj!=null){
			if(baseObj.isOk()){
				// Optional phone value from the response, forwarded only when present.
				String phone = baseObj.data;
				Intent intent = new Intent(instance, WXUserBindMobileTwoActivity.class);
				// The flow is kept as "only"; any other incoming action is forwarded as "bind".
				if("only".equals(this.getIntent().getAction())){
					intent.setAction("only");
				}else{
					intent.setAction("bind");
				}
					
				if(phone!=null){
					intent.putExtra("phone", phone);	
				}
				intent.putExtra("number1", number);
				startActivity(intent);		
			}else{
				// These status codes send the user to the existing-account bind screen with the
				// number and the server's message; other failures just show the message.
				if("0".equals(baseObj.status)||"2".equals(baseObj.status)||"3".equals(baseObj.status)){//转向绑定老用户界面
					startActivity(new Intent(instance,OldUserBindMobileOneActivity.class).putExtra("NewToOld", number).putExtra("NewToOlddetail", baseObj.getDetail()).setAction("bind"));
					finish();
				}else{
					CommonToastUtil.show(baseObj.getDetail());
				}
			}
		}else{
			// An unparseable body shows the default toast and leaves the user on this screen.
			CommonToastUtil.show(null);
		}
		
	}

	@Override
	public void onReload() {
		
	}
	/**
	 * 跳过绑定
	 * 保存用户信息后转向地区选择界面
	 * @param responseString
	 */
	private void skipBind(String responseString) {
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			int status = jsonObject.getInt("status");
			// Status 0 shows the detail as a long toast, status 1 logs the user in, and other
			// statuses or a JSONException only leave the screen as it is.
			switch (status) {
			case 0:// 错误消息
				CommonToastUtil.showLong(jsonObject.getString("detail"));
				break;
			case 1:// 登录成功 保存信息 转向城区选择界面
				String data = jsonObject.getString("data");
				if (!CommonCheckUtil.isEmpty(data)) {
					User user=CommonGsonUtil.getGson().fromJson(data, User.class);
					if (user != null) {
						UserCache.setUser(user);
						Intent intent = new Intent();
						intent.setClass(instance, LocationAreaActivity.class);
						intent.putExtra("fromActivity", "welcomeActivity");
						intent.setAction("skip");//标记页面为跳过登录
						// This screen is not finished here, so it stays on the back stack behind
						// the area picker.
						startActivity(intent);
					}
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only focus gain is reported; losing focus sends nothing.
		if(hasFocus){
			MobclickAgent.onEvent(this, "get_focus_wechatlogin_inputphonenumber");
		}
	}
	

}
