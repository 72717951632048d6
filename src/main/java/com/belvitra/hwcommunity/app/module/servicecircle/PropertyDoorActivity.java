/*
 * Collects a service type, a visit time and an address for a home-visit booking, each picked on
 * its own screen started for a result, then sends them in one request. onClick starts the pickers
 * with request codes 100, 200 and 300. onActivityResult stores each returned "data" string in a
 * field and shows it in its row. onSubmitClick requires all three fields, shows a loading dialog
 * and keeps the request URL in proDoorUrl so that onSuccess can match the response to it.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.reqclient.ServiceCircleClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.widget.DialogManager;

public class PropertyDoorActivity extends BaseActionBarActivity implements
		View.OnClickListener,ITextResponseListener {
	private RelativeLayout rl_service_type,rl_service_time,rl_service_address;
	private Button bt_property_submit;
	private BaseTextResponserHandle btrh;
	private PropertyDoorActivity mActivity;
	private TextView tv_service_type,tv_service_time,tv_service_address;
	private Dialog mDialog;
	private String proDoorUrl;//预约上门请求返回
	/**
	 * Set only in onActivityResult. onSubmitClick checks these fields but sends the trimmed
	 * TextView text.
	 */
	private String service_type,service_time,service_address;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("预约上门");
		mActivity = this;
		// The handler is built with this activity, which implements ITextResponseListener, so
		// request results arrive in onSuccess or onFailure.
		btrh = new BaseTextResponserHandle(this);
		setContentView(R.layout.activity_property_door);
		initView();
	}

	private void initView() {
		bt_property_submit=(Button)findViewById(R.id.bt_property_submit);
		rl_service_address=(RelativeLayout)findViewById(R.id.rl_service_address);
		rl_service_time=(RelativeLayout)findViewById(R.id.rl_service_time);
		rl_service_type=(RelativeLayout)findViewById(R.id.rl_service_type);
		tv_service_type=(TextView)findViewById(R.id.tv_service_type);
		tv_service_time=(TextView)findViewById(R.id.tv_service_time);
		tv_service_address=(TextView)findViewById(R.id.tv_service_address);
		setListener();
	}


	private void setListener() {
		bt_property_submit.setOnClickListener(this);
		rl_service_address.setOnClickListener(this);
		rl_service_time.setOnClickListener(this);
		rl_service_type.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_service_type:
			intent.setClass(mActivity, PropertyDoorTypeActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.rl_service_time:
			// The placeholder becomes "", so the time screen sees no earlier choice: "" matches
			// none of its labels and selectTime stays -1.
			String content = tv_service_time.getText().toString();
			if(content.contains("点击选择上门时间")){
				content = "";
			}
			intent.putExtra("content", content);
			intent.setClass(mActivity, PropertyDoorTimeActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.rl_service_address:
			intent.setClass(mActivity, PropertyDoorAddressActivity.class);
			startActivityForResult(intent, 300);
			break;
		case R.id.bt_property_submit:
			onSubmitClick();
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	// Each request code is accepted only with its own result code: 100 with 102, 200 with 101, 300
	// with 100. A cancelled picker returns RESULT_CANCELED (0), so data is never read for it.
	if(requestCode == 100&&resultCode == 102){
		service_type = data.getStringExtra("data");
		tv_service_type.setText(service_type);
	}else if(requestCode == 200&&resultCode == 101){
		service_time = data.getStringExtra("data");
		tv_service_time.setText(service_time);
	}else if(requestCode == 300&&resultCode == 100){
		service_address = data.getStringExtra("data");
		tv_service_address.setText(service_address);
	}
	}

	private void onSubmitClick() {
		// Checks run in order and only the first missing field is reported. For example, with no
		// type chosen the user sees the type toast even if time and address are also empty.
		if(service_type==null||service_type.length()==0){
			CommonToastUtil.showLong("请选择上门类型");
		}else if(service_time==null||service_time.length()==0){
			CommonToastUtil.showLong("请选择上门时间");
		}else if(service_address==null||service_address.length()==0){
			CommonToastUtil.showLong("请填写地址");
		}else{
			if (CommonCheckUtil.isNetworkAvailable(mActivity, true)) {
				// mDialog is assigned only here, and both response callbacks dismiss it.
				mDialog = DialogManager.showLoadingDialog(mActivity, "正在提交中...");
				User user = UserCache.getUser();
				String key = user.getKey();
				String tenementid = user.getTenementId();
				String residentid = user.getResidentid();
				String type = tv_service_type.getText().toString().trim();
				String time = tv_service_time.getText().toString().trim();
				String address = tv_service_address.getText().toString().trim();
				// Remarks are always sent empty from this screen.
				String remarks = "";
				// The returned string is kept so that onSuccess can ignore responses for other
				// URLs.
				proDoorUrl = ServiceCircleClient.getPropertyDoor(mActivity, btrh, key, type, time, tenementid, residentid, address, remarks);
			}
		}
	}
	
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// The dialog is dismissed before any check, so it closes even when the response is an
		// error string or belongs to another URL.
		mDialog.dismiss();
		if(!CommonCheckUtil.isResStrError(responseString)){
			if(apiUrl.equals(proDoorUrl)){
				BaseObj mObj = JSON.parseObject(responseString, BaseObj.class);
				if(mObj != null) {
					// The screen finishes only on an OK result. Otherwise the server detail is
					// shown and the entered values stay on screen for a retry.
					if(mObj.isOk()) {
						CommonToastUtil.showError("您的预约上门申请已提交");
						finish();
					} else {
						CommonToastUtil.showError(mObj.getDetail());
					}
				} else {
					CommonToastUtil.showError(null);
				}
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		CommonToastUtil.showError();
		mDialog.dismiss();
	}

}
