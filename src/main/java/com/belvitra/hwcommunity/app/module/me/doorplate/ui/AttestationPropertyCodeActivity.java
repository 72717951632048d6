/*
 * Submits the code for property certification straight through AttestationPropertyHttpClient
 * rather than DoorPlateController. The next button checks the trimmed code, shows a loading dialog
 * and sends the code with the application id from the intent. The inner listener closes the dialog
 * on every reply and parses the response into a BaseObj. When that object reports ok, it marks the
 * cached user as authenticated, asks AppManager to finish AttestationPropertyNameActivity and
 * closes this screen. Otherwise it shows the server's detail message.
 */
package com.belvitra.hwcommunity.app.module.me.doorplate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.module.me.doorplate.bean.DoorUmengEvent;
import com.belvitra.hwcommunity.app.module.me.doorplate.controller.AttestationPropertyHttpClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 物业认证填写验证码页面
 */
public class AttestationPropertyCodeActivity extends BaseActivity implements View.OnClickListener {
	private EditText codeView;
	private Button applyView;
	/**
	 * 友盟事件统计
	 */
	DoorUmengEvent umengEvent = new DoorUmengEvent();
	private String applyId;
	private Intent intent;
	private ImageView removeTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attestation_property_apply_code);
		setTitle("申请认证");
		intent = getIntent();
		applyId = intent.getStringExtra("applyId");
		codeView = (EditText) findViewById(R.id.et_code);
		removeTextView = (ImageView) findViewById(R.id.remove_code);
		applyView = (Button) findViewById(R.id.bt_next);
		applyView.setOnClickListener(this);
		
		CommonCheckUtil.addlistenerForEditText(codeView, removeTextView,11,false);
		
		// Returning false keeps normal EditText touch handling; the analytics event fires only
		// when the field already has focus.
		codeView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.hasFocus()) {
					MobclickAgent.onEvent(AttestationPropertyCodeActivity.this, umengEvent.get_focus_receivername);
				}
				return false;
			}
		});
		
	}

	@Override
	public void onReload() {

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.bt_next:
			if (CommonCheckUtil.isEmpty(codeView.getText().toString().trim())) {
				CommonToastUtil.show("验证码不能为空");
				return;
			}
			MobclickAgent.onEvent(this, umengEvent.submit_verification_code);
			// The dialog opened here is dismissed in both onSuccess and onFailure, so every reply
			// path must call dismissDialog.
			showLoadingDialog("正在申请认证...", false);
			AttestationPropertyHttpClient.attestationPropertyCode(this, new BaseTextResponserHandle(new attestationPropertyCodeHttpListener()), applyId,
					codeView.getText().toString().trim());
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 提交验证码的请求回调
	 *
	 */
	private class attestationPropertyCodeHttpListener implements ITextResponseListener {

		@Override
		public void onSuccess(String apiUrl, int statusCode, String responseString) {
			dismissDialog();
			BaseObj baseObj = CommonFastjsonUtil.strToBean(responseString, BaseObj.class);
			// A reply can reach onSuccess yet still be refused by the server. isOk decides between
			// the two outcomes, and getDetail supplies the message shown on refusal.
			if (baseObj.isOk()) {
				CommonToastUtil.show("申请成功");
				User user = UserCache.getUser();
				user.setIsAuth("true");
				UserCache.setUser(user);
				// Wrapped so that an exception while closing the name screen is only printed. The
				// auth flag is already saved and this screen still finishes.
				try {
					AppManager am = AppManager.getInstance();
					am.finishActivity(AttestationPropertyNameActivity.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			} else {
				CommonToastUtil.show(baseObj.getDetail());
			}
		}

		@Override
		public void onFailure(String apiUrl, int statusCode, String responseString) {
			// Dismissing before the toast keeps the loading dialog from staying up after a failed
			// request.
			dismissDialog();
			CommonToastUtil.show();
		}
	}
	
}
