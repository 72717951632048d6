/*
 * Collects a password for the number passed in the "number2" extra, validates it and sends it
 * through UserClient: bindMobile when the intent action is "bind", setWxPassword when it is
 * "only". Each request returns a URL string that is stored in a field, and onSuccess compares the
 * reply's URL with it before handing the body to Seting. On status 1, Seting parses the data into
 * a User, caches it, resets the "isChange" preference and calls disPose. disPose opens
 * LocationAreaActivity when the user has no village id, then closes this screen through
 * AppManager, plus the two earlier bind screens for "bind".
 */
package com.belvitra.hwcommunity.app.module.login_register.bindMobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.login_register.http.UserClient;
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

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterThreeActivity extends BaseActivity implements View.OnClickListener, ITextResponseListener,View.OnFocusChangeListener {
	
	private RegisterThreeActivity mActivity;
	private EditText et_pwd;
	private Button bt_submit;
	/**
	 * Upper bound handed to addlistenerForEditText; the minimum of six is the separate SIX
	 * constant, used by checkEditTextLength on submit.
	 */
	private final int PWDLENGTH=20;
	
	private String setPwdUrl;
	private BaseTextResponserHandle btrh;
	private String number;
	/**
	 * Holds the intent action. "bind" and "only" choose the request, the analytics event names and
	 * which screens are closed; any other value lets validation run but sends no request.
	 */
	private String bind;
	
	private ImageView check_pwd_hint;
	/**
	 * True while the password is shown as plain text; checkShowAndHide flips it and the icon
	 * together.
	 */
	private boolean checkpwd=false;
	private ImageView remove_pwd;
	private String setWxPwdUrl;
	private String setBindMobileUrl;
	
	private final int SIX=6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_three);
		setTitle("设置密码");
		mActivity = this;
		btrh=new BaseTextResponserHandle(this);
		// Read once at creation, so the flow for this screen is fixed for its lifetime.
		bind = getIntent().getAction();
		number=getIntent().getStringExtra("number2");
		initView();
	}
	
	/**
	 * 控件的初始化
	 * 控件的监听事件
	 * eidtText的控制类关联
	 */
	private void initView() {	
		et_pwd = (EditText)findViewById(R.id.et_pwd);
		remove_pwd = (ImageView)findViewById(R.id.remove_pwd);
		bt_submit = (Button)findViewById(R.id.bt_submit);
		check_pwd_hint =(ImageView)findViewById(R.id.check_pwd_hint);
		
		CommonCheckUtil.addlistenerForEditText(et_pwd, remove_pwd, PWDLENGTH, false);
		setListener();
	}
	
	/**
	 * 控件监听事件
	 */
	private void setListener() {
		bt_submit.setOnClickListener(this);
		check_pwd_hint.setOnClickListener(this);
		et_pwd.setOnFocusChangeListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit://提交
			// Same button, different event name per flow, so the "bind" flow is counted apart from
			// plain registration.
			if ("bind".equals(bind)) {
				MobclickAgent.onEvent(this, "click_wechatlogin_inputpassword_sure");
			} else {
				MobclickAgent.onEvent(this, "click_submit");
			}
			filterParamAndRequest();
			break;
		case R.id.check_pwd_hint://显示隐藏密码
			checkShowAndHide();
			break;
		default:
			break;
		}
	}

	/**
	 * 过滤参数，符合条件则请求服务器
	 */
	private void filterParamAndRequest() {
		//校验用户密码：不为空，长度符合条件，格式
		if(CommonCheckUtil.checkEditTextEmpty(et_pwd, "密码不能为空")){
				remove_pwd.setVisibility(View.GONE);
				return;
		}
		
		// Rejects input shorter than SIX (6) characters; removing the clear icon after a failed
		// check mirrors the empty-input branch.
		if(CommonCheckUtil.checkEditTextLength(et_pwd, SIX, "请输入6~20位密码", true)){
			remove_pwd.setVisibility(View.GONE);
			return;
		}
		// Trimmed, so surrounding spaces are neither checked nor sent: "  abc123  " is submitted
		// as "abc123".
		String pwd=et_pwd.getText().toString().trim();
		// Only an empty string stops here; a null number passes this check, because
		// "".equals(null) is false.
		if("".equals(number)||"".equals(pwd)){
			return;
		}
		
		if(CommonCheckUtil.verifyPwdFormat(pwd)){//返回值为true 提示密码过于简单 请重新输入
			CommonToastUtil.show("密码过于简单，请重新输入");
			return;
		}
		if(CommonCheckUtil.isNetworkAvailable(mActivity,true)){
			showLoadingDialog("正在提交", true);
			if("bind".equals(bind)){
				// The returned URL is kept so onSuccess can tell this reply apart from others
				// using the same handler.
				setBindMobileUrl = UserClient.bindMobile(mActivity, btrh, number,pwd);
			}else if("only".equals(bind)){
				setWxPwdUrl=UserClient.setWxPassword(mActivity, btrh, number, pwd, 1);
			}
		}
	}
	/**
	 * 明文 密文转换
	 */
	private void checkShowAndHide() {
		if(checkpwd){//密码显示
			check_pwd_hint.setImageResource(R.drawable.pwd_showorhide_n);
			
			et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			checkpwd=false;
			// Changing the transformation method resets the cursor, so it is moved back to the end
			// of the text.
			et_pwd.setSelection(et_pwd.getText().toString().length());
		}
		else{//密码隐藏
			check_pwd_hint.setImageResource(R.drawable.pwd_showorhide_s);
			et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			checkpwd=true;
			et_pwd.setSelection(et_pwd.getText().toString().length());
		}
	}
	
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		LogUtil.d2c(responseString);
		// The dialog is dismissed before the error check, so a bad response still closes the
		// loading indicator.
		dismissDialog();
		if(CommonCheckUtil.isResStrError(responseString)){
			return;
		}
		
		if(apiUrl.equals(setPwdUrl)||apiUrl.equals(setWxPwdUrl)||apiUrl.equals(setBindMobileUrl)){
			Seting(responseString);
		}
		
	}

	/**
	 * 对服务端返回的数据进行解析
	 * 成功  获取user保存信息  并且跳转到区域选择
	 * 失败 ，则提示失败原因
	 * 之后进行activity管理关闭 前面的activity， 设置用户信息为非修改状态
	 * @param responseString
	 */
	private void Seting(String responseString) {
		if(CommonCheckUtil.isResStrError(responseString)){
			return;
		}
		// Parsing runs only while the network is available; otherwise the reply is dropped without
		// a message.
		if(CommonCheckUtil.isNetworkAvailable(mActivity,true)){
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				int status  = jsonObject.getInt("status");
				// Status 0 shows the server's detail text, status 1 is success, and any other
				// status is ignored.
				switch (status) {
				case 0:		
					CommonToastUtil.show(jsonObject.getString("detail"));
					break;
				case 1:
					//友盟 - 点击提交按钮事件(新用户)
					String mateString = CommonDeviceUtil.getMateDataCHANNEL();
					// The channel event is sent only when the channel metadata can be read;
					// registration continues either way.
					if(mateString!=null){
						HashMap<String, String> cHashMap = new HashMap<String, String>();
						cHashMap.put("Umeng_channelId", mateString);
						MobclickAgent.onEvent(this, "click_submit_rg", cHashMap);
					}
					
					String data = jsonObject.getString("data");
					if(!CommonCheckUtil.isEmpty(data)){						
						User user = CommonGsonUtil.getGson().fromJson(data, User.class);
						if(user!=null){
							UserCache.setUser(user);
							//保存用户修改信息的状态（是否修改过）
							AppPref.setValueInSharedPreferences(this, "isChanger", "isChange", "false");
							disPose(user);//处理页面跳转
						}
					}
					
					
					break;
				default:
					break;
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		}
		
	}
	
	/**
	 * 如果没有添加小区   跳至小区所在地区  进行添加   ———修改小区	
	 * @param user
	 */
	private void disPose(User user) {
		Intent intent=new Intent();
		// Reads from UserCache, which Seting has just updated. Only an empty-string village id
		// opens the area picker, so a null id skips it.
		if("".equals(UserCache.getUser().getVillageId())){//用户没有小区
			intent.setClass(mActivity, LocationAreaActivity.class);
			intent.putExtra("fromActivity", "welcomeActivity");
			if("bind".equals(bind)){//微信登录自然也没有小区
				intent.setAction("bind");
			}
			startActivity(intent);
		}
		
			
		// Screens are closed whether or not the area picker was started; in the "bind" flow both
		// bind-step screens close along with this one.
		AppManager manager = AppManager.getInstance();
		if(manager!=null){
			if("bind".equals(bind)){
				User user2 = UserCache.getUser();
				UserCache.setUser(user2);
				manager.finishActivity(RegisterThreeActivity.class);
				manager.finishActivity(WXUserBindMobileOneActivity.class);
				manager.finishActivity(WXUserBindMobileTwoActivity.class);
			}else{
				manager.finishActivity(RegisterThreeActivity.class);
			}
		}
	}

	@Override
	public void onFailure(String api, int statusCode, String responseString) {
		// Network failure shows the default toast and clears the loading dialog; nothing is
		// retried.
		CommonToastUtil.show();
		dismissDialog();
	}

	@Override
	public void onReload() {
		
	}
	
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Logged only when the field gains focus, with the event name chosen by flow as in
		// onClick.
		if(hasFocus){
			if ("bind".equals(bind)) {
				MobclickAgent.onEvent(this, "get_focus_wechatlogin_setinputpassword");
			} else {
				MobclickAgent.onEvent(this, "get_focus_password");
			}
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	
}
