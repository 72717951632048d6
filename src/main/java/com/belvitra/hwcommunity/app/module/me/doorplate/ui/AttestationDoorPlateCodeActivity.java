/*
 * Confirms a door plate with a code the user types. The button rejects blank input; otherwise it
 * passes the application id from the launching intent and the trimmed code to DoorPlateController.
 * onRequestSuccess marks the cached user as authenticated, stores the user back through
 * UserCache.setUser and closes the screen.
 */
package com.belvitra.hwcommunity.app.module.me.doorplate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.doorplate.controller.DoorPlateController;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

public class AttestationDoorPlateCodeActivity extends BaseActivity {
	private EditText ed_code;
	private Button btn_attesstation;
	private DoorPlateController controller;
	private String buildingNo;
	private String unitNo;
	private String roomNo;
	private Intent intent;
	private String villageName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_act_doorplate_attestation_code);
		setTitle("认证门牌");
		intent=getIntent();
		controller = new DoorPlateController();
		btn_attesstation=(Button) findViewById(R.id.btn_attesstation);
		ed_code=(EditText) findViewById(R.id.et_code);
		btn_attesstation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The code is trimmed before the check, so whitespace alone counts as empty and
				// the request is not sent.
				if(TextUtils.isEmpty(ed_code.getText().toString().trim())){
					CommonToastUtil.show("验证码不能为空");
				}else{
					// applyId is read from the intent at click time and may be null if the
					// launcher did not supply it.
					controller.attestationDoorPlateCode(AttestationDoorPlateCodeActivity.this,intent.getStringExtra("applyId"),ed_code.getText().toString().trim());
				}
			}
		});
	}
	public void onRequestSuccess(){
		CommonToastUtil.show("认证成功");
		User user = UserCache.getUser();
		// The auth flag is a string, and it is set to "true" here.
		user.setIsAuth("true");
		UserCache.setUser(user);
		finish();
	}
	@Override
	public void onReload() {
		
	}

}
