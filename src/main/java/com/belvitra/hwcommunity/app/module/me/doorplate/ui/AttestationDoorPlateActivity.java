/*
 * Collects the mailing details for postcard certification of a door plate. onCreate reads the
 * building, unit and room numbers and the application id from the launching intent, then asks
 * DoorPlateController for the address. onRequestSuccess joins that address with the door numbers
 * into the address label, and onReload repeats the same request. Submitting checks the recipient
 * name and phone, then sends the address, recipient, door numbers, application id and user key.
 * onSubmitRequestSuccess then opens the waiting screen and closes this one.
 */
package com.belvitra.hwcommunity.app.module.me.doorplate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.doorplate.bean.DoorUmengEvent;
import com.belvitra.hwcommunity.app.module.me.doorplate.controller.DoorPlateController;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 门牌邮寄地址确认
 *
 */
public class AttestationDoorPlateActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_address;
	private EditText et_user_name;
	private EditText et_user_phone;
	private Button btn_submit;
	private DoorPlateController controller;
	/**
	 * 友盟事件统计
	 */
	DoorUmengEvent umengEvent = new DoorUmengEvent();
	/**
	 * Filled from the extras that AddDoorplateActivity puts for the postcard route; used both to
	 * build the displayed address and in the submit body.
	 */
	private String buildingNo;
	private String unitNo;
	private String roomNo;
	private String applyId;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_act_doorplate_attestation);
		setTitle("认证门牌");
		intent = getIntent();
		buildingNo = intent.getStringExtra("buildingNo");
		unitNo = intent.getStringExtra("unitNo");
		roomNo = intent.getStringExtra("roomNo");
		applyId = intent.getStringExtra("applyId");
		btn_submit = (Button) findViewById(R.id.btn_submit);
		tv_address = (TextView) findViewById(R.id.tv_address);
		et_user_name = (EditText) findViewById(R.id.et_user_name);
		et_user_phone = (EditText) findViewById(R.id.et_user_phone);
		btn_submit.setOnClickListener(this);
		controller = new DoorPlateController();
		controller.attestationDoorPlate(this);
		// The listener records an analytics event only when the field already has focus. Returning
		// false lets the EditText handle the touch as usual, so focus and the keyboard still work.
		et_user_name.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(v.hasFocus()){
					MobclickAgent.onEvent(AttestationDoorPlateActivity.this, umengEvent.get_focus_receivername);
				}
				return false;
			}
		});
		
		et_user_phone.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(v.hasFocus()){
					MobclickAgent.onEvent(AttestationDoorPlateActivity.this, umengEvent.get_focus_receivernumber);
				}
				return false;
			}
		});
	}

	@Override
	public void onReload() {
		controller.attestationDoorPlate(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_submit:
			// Input is trimmed, so a field of only spaces counts as empty. Each check returns
			// early, so at most one toast shows per click.
			if(CommonCheckUtil.isEmpty(et_user_name.getText().toString().trim())){
				CommonToastUtil.show("收件人姓名不能为空");
				return;
			}
			if(CommonCheckUtil.isEmpty(et_user_phone.getText().toString().trim())){
				CommonToastUtil.show("收件人手机号码不能为空");
				return;
			}
			MobclickAgent.onEvent(this, umengEvent.submit_confirmbywuye);
			controller.attestationDoorPlateSubmit(this, getRequestParams());
			
			break;
		default:
			break;
		}
	}
	


	private RequestParams getRequestParams(){
			RequestParams params = new RequestParams();
			params.put("applyId", applyId);
			// The address is read back from the label, so it is whatever onRequestSuccess last set
			// there; it stays empty if no address has arrived.
			params.put("addresseeAddress", tv_address.getText().toString().trim());
			params.put("addresseeName", et_user_name.getText().toString().trim());
			params.put("addresseeMobile", et_user_phone.getText().toString().trim());
			params.put("buildingNo", buildingNo);
			params.put("unitNo", unitNo);
			params.put("roomNo", roomNo);
			params.put("key", UserCache.getUser().getKey());
			return params;
	}

	public void onRequestSuccess(String data) {
		showContent();
		// An empty reply blanks the label. Otherwise, address A with building 3, unit 2 and room
		// 501 shows as A3号楼2单元501室.
		tv_address.setText(TextUtils.isEmpty(data) ? "" : (data+buildingNo+"号楼"+unitNo+"单元"+roomNo+"室"));
	}

	public void onSubmitRequestSuccess() {
		// Finishing after the start means going back from the waiting screen does not return to
		// this form.
		startActivity(new Intent().setClass(this,AttestationDoorPlateWaitActivity.class));
		finish();
	}
}
