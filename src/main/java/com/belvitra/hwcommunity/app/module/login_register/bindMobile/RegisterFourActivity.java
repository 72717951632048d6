/*
 * Lets the user set a nickname and send it to the server, either as a plain nickname update or,
 * when the launching intent's action is "guest", as a guest mobile binding that also carries the
 * number and pwd extras. Every request goes through the single handler btrh, which reports back to
 * this activity. Each request method returns a URL that is kept in a field, and onSuccess tells
 * the replies apart by comparing requestUrl with those fields. A successful reply caches the
 * updated or bound user, then opens the location screen and/or closes the registration screens.
 */
package com.belvitra.hwcommunity.app.module.login_register.bindMobile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonFastjsonUtil;
import com.belvitra.hwcommunity.app.common.util.CommonStringUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.reqclient.UserClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

public class RegisterFourActivity extends BaseActionBarActivity implements
		View.OnClickListener, ITextResponseListener, View.OnFocusChangeListener {
	private EditText et_nick;
	private ImageView remove_nick;
	private Button bt_submit;
	private Dialog mDialog;

	/**
	 * Each holds the URL returned when its request was sent; until then it is null, so
	 * requestUrl.equals on it is false and no reply can match it in onSuccess.
	 */
	private String setNameUrl;
	private String setGuestBindMobileUrl;
	private RegisterFourActivity mActivity;
	private BaseTextResponserHandle btrh;
	private String nick;
	/**
	 * URL of the generated-nickname request, compared in onSuccess in the same way as the two URL
	 * fields above.
	 */
	private String nickName;
	private ImageView bt_nick_name;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("设置昵称");
		setContentView(R.layout.activity_register_four);
		mActivity = this;
		btrh = new BaseTextResponserHandle(this);
		initView();
	}

	private void initView() {
		et_nick = (EditText) findViewById(R.id.et_nick);
		remove_nick = (ImageView) findViewById(R.id.remove_nick);
		bt_submit = (Button) findViewById(R.id.bt_submit);
		bt_nick_name = (ImageView) findViewById(R.id.bt_nick_name);
		setListener();
	}

	private void setListener() {
		bt_submit.setOnClickListener(this);
		et_nick.setOnFocusChangeListener(this);
		bt_nick_name.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit:
			MobclickAgent.onEvent(this, "click_submit");
			
			// The nickname path runs only when checkEditTextEmpty returns false; otherwise the
			// else branch below hides remove_nick and nothing is sent.
			if(!CommonCheckUtil.checkEditTextEmpty(mActivity, et_nick,
					"昵称不能为空")){
			if (CommonCheckUtil
					.isNetworkAvailable(mActivity, true)) {
				String mobileNumber = getIntent().getStringExtra("number3");
				nick = CommonCheckUtil.trim(et_nick.getText()
						.toString());
				// A nickname whose getCount exceeds 8 stops here: break leaves the switch, so no
				// request is sent and no loading dialog is opened.
				if(CommonStringUtil.getCount(nick)>8){
					CommonToastUtil.showShort("昵称长度不得大于8个汉字");
					break;
				}
								// The intent action picks the request: "guest" binds a mobile with
								// the number and pwd extras, and anything else updates the
								// nickname using the cached user's key and the number3 extra.
								if ("guest".equals(getIntent().getAction())){
									String number = getIntent().getStringExtra("number");
									String pwd = getIntent().getStringExtra("pwd");
									setGuestBindMobileUrl=UserClient.GuestNewBindMobile(mActivity, btrh, number, pwd, nick);
								}else{
									setNameUrl=UserClient.setNick(mActivity, btrh,
											UserCache.getUser()
													.getKey(), nick,mobileNumber);
								}
								// The dialog is opened after the request call and is dismissed at
								// the start of onSuccess or onFailure.
								mDialog = DialogManager.showLoadingDialog(
										mActivity, "", "正在设置昵称...", true);

			}
			}else{
				remove_nick.setVisibility(View.GONE);
			}

			break;
		case R.id.bt_nick_name:
			nickName=UserClient.getCreateNickName(mActivity, btrh);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(String requestUrl, int statusCode,
			String responseString) {
		// Dismissing first closes the dialog for every reply, including ones that fail the
		// isResStrError check or match no stored URL.
		if (mDialog != null&& mDialog.isShowing()) {
			mDialog.dismiss();
		}
		LogUtil.d2c(responseString);
		if(!CommonCheckUtil.isResStrError(responseString)){
			if(requestUrl.equals(setNameUrl)){
				BaseObj obj = JSON.parseObject(responseString,BaseObj.class);
				if(obj!=null){
					if(obj.isOk()){
						CommonToastUtil.showShort("设置成功");
						// The cached user is changed with the same trimmed nick that was sent and
						// then stored again, so the cache holds the new name.
						User user = UserCache.getUser();
						user.setNickname(nick);
						UserCache.setUser(user);
						Intent intent = new Intent(mActivity,
	    						LocationAreaActivity.class);
	    				intent.putExtra("fromActivity", "welcomeActivity");
	    				// Passing the action on lets the next screen see how this flow was
	    				// started.
	    				intent.setAction(getIntent().getAction());
	    				startActivity(intent);
	    				finish();
					}else{
						CommonToastUtil.showError(obj.getDetail());
					}
				}else{
					CommonToastUtil.showError(null);
				}
			}else if(requestUrl.equals(nickName)){
				BaseObj obj = JSON.parseObject(responseString,BaseObj.class);
				if(obj!=null){
					obj.isOk();
				}
			}else if (requestUrl.equals(setGuestBindMobileUrl)){//游客登录绑定手机号码
				BaseObj   obj =JSON.parseObject(responseString,BaseObj.class);
				if(obj !=null){
					if(obj.isOk()){
						CommonToastUtil.showShort("设置成功");
						// The bound user comes from the reply's data field; if it does not parse,
						// nothing more runs and this screen stays open with its dialog already
						// closed.
						User mUser = CommonFastjsonUtil.strToBean(obj.data, User.class);
						if(mUser!=null){
							AppPref.setValueInSharedPreferences(this,"isChanger","isChange","false");
							Intent intent=new Intent();
							// This reads the bound user. Only an empty string leads to the
							// location screen; this activity is finished below either way.
							if("".equals(mUser.getVillageId())){
								intent.setClass(mActivity, LocationAreaActivity.class);
								intent.putExtra("fromActivity",
										"welcomeActivity");
								if("guest".equals(getIntent().getAction())){
									intent.setAction("bind");
								}
								startActivity(intent);
							}
							// The user is marked logged in and cached whether or not the location
							// screen was started.
							mUser.setLoginFlag(true);
							UserCache.setUser(mUser);
							// The earlier registration and binding screens are closed through
							// AppManager; an exception there is only printed, so finish() still
							// runs.
							try{
								AppManager manager = AppManager.getInstance();
								manager.finishActivity(RegisterThreeActivity.class);//关闭此Activity
								manager.finishActivity(WXUserBindMobileOneActivity.class);
								manager.finishActivity(WXUserBindMobileTwoActivity.class);
							}catch(Exception e){
								e.printStackTrace();
							}
							finish();
						}
					}else{
						CommonToastUtil.showError(obj.getDetail());
					}
				}else{
					CommonToastUtil.showError(null);
				}
			}
		}
	}

	@Override
	public void onFailure(String requestUrl, int statusCode,
			String responseString) {
		CommonToastUtil.showError();
		if (mDialog != null&& mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			MobclickAgent.onEvent(this, "get_focus_nickname");
		}
	}
}
