/*
 * Collects a name for the property-certification request whose id arrives in the "applyId" extra,
 * sends it to the server, and opens AttestationPropertyCodeActivity on success. onCreate reads the
 * id and wires the views. onClick checks the trimmed name, logs an analytics event, shows a
 * loading dialog and starts the request. The inner listener closes that dialog, then either opens
 * the next screen with the same applyId or shows the server's detail text. applyId is shared by
 * the request and the forwarded intent.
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
import com.belvitra.hwcommunity.app.module.me.doorplate.bean.DoorUmengEvent;
import com.belvitra.hwcommunity.app.module.me.doorplate.controller.AttestationPropertyHttpClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 物业认证申请
 * 
 */
public class AttestationPropertyNameActivity extends BaseActivity implements View.OnClickListener{
	private EditText nameView;
	private ImageView removeTextView;
	private Button applyView;
	private Intent intent;
	private String applyId;
	
	/**
	 * Holds the analytics event identifiers passed to MobclickAgent.onEvent for the focus and
	 * submit events.
	 */
	DoorUmengEvent umengEvent = new DoorUmengEvent();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attestation_property_apply_name);
		setTitle("申请认证");
		intent = getIntent();
		// Null if the launching intent has no such extra; the value is submitted and forwarded to
		// the next screen as read.
		applyId = intent.getStringExtra("applyId");
		
		nameView = (EditText) findViewById(R.id.et_name);
		removeTextView=(ImageView) findViewById(R.id.remove_name);
		applyView=(Button) findViewById(R.id.bt_next);
		applyView.setOnClickListener(this);
		
		CommonCheckUtil.addlistenerForEditText(nameView, removeTextView, 11, false);
		nameView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Logs the focus event only when the field already has focus. Returning false
				// leaves the touch unconsumed, so the EditText still handles it normally.
				if(v.hasFocus()){
					MobclickAgent.onEvent(AttestationPropertyNameActivity.this, umengEvent.get_focus_receivername);
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_next:
			// Trimming makes a name of only spaces count as empty, so no request is sent; the same
			// trimmed text is what gets submitted.
			if(CommonCheckUtil.isEmpty(nameView.getText().toString().trim())){
				CommonToastUtil.show("姓名不能为空");
				break;
			}
			
			MobclickAgent.onEvent(this, umengEvent.submit_realname);
			showLoadingDialog("正在请求...", false);
			AttestationPropertyHttpClient.attestationPropertyName(
					AttestationPropertyNameActivity.this, new BaseTextResponserHandle(new attestationPropertyNameHttpListener()), 
					applyId, nameView.getText().toString().trim());
			
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onReload() {

	}

	
	/**
	 * Receives the result of the name submission; both paths dismiss the loading dialog first so
	 * it does not stay on screen.
	 */
	private class attestationPropertyNameHttpListener implements ITextResponseListener {


		@Override
		public void onSuccess(String url, int statusCode, String responseStr) {
			dismissDialog();
			BaseObj baseObj = CommonFastjsonUtil.strToBean(
					responseStr, BaseObj.class);
			// On success the applyId is forwarded so the code screen continues the same request;
			// this activity is not finished and stays in the back stack.
			if (baseObj.isOk()) {
				startActivity(new Intent().setClass(AttestationPropertyNameActivity.this,AttestationPropertyCodeActivity.class).putExtra("applyId", applyId));
			}else {
				CommonToastUtil.show(baseObj.getDetail());
			}
		}
		@Override
		public void onFailure(String url, int statusCode, String responseStr) {
			dismissDialog();
			CommonToastUtil.show();
		}
		
	}


	
}
