/*
 * Lets the user add a shop under the category passed in the "type" extra (used in the name hint)
 * and the "code" extra (sent with the request). The submit button lives in an action view added in
 * onCreateOptionsMenu and is routed to onClick. onClick checks the three fields, shows a loading
 * dialog and sends the insert request, keeping the returned URL so onSuccess can match the
 * response. When the status is 1, it closes both this screen and the category list through
 * PhoneNumActivity.phonenum. The focus listeners only record analytics events.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.reqclient.ContentDetailsClient;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

public class PhonenumberActivity extends BaseActionBarActivity implements View.OnClickListener,ITextResponseListener{
	private EditText name;
	private EditText phoneNumber;
	private EditText shopsite;
	private BaseTextResponserHandle btrh;
	/**
	 * Replaced in onCreate by the "code" extra, which is null if that extra was not supplied.
	 */
	private String shoptype="";
	private String insertShopInfo; 
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("添加商店");
		btrh=new BaseTextResponserHandle(this);
		setContentView(R.layout.post_phonenum);
		name = (EditText) findViewById(R.id.editext_name);
		phoneNumber = (EditText) findViewById(R.id.editext_phonenum);
		shopsite = (EditText) findViewById(R.id.editext_site);
		String type = getIntent().getStringExtra("type");
		shoptype=getIntent().getStringExtra("code");
		name.setHint("请输入"+type+"店名");
		
		name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// hasFocus is not checked, so the event is logged both when the field gains focus
				// and when it loses it.
				MobclickAgent.onEvent(PhonenumberActivity.this, "get_focus_dianpumingcheng");				
			}
		});
		
		phoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				MobclickAgent.onEvent(PhonenumberActivity.this, "get_focus_dianpuhaoma");				
			}
		});
		
		shopsite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				MobclickAgent.onEvent(PhonenumberActivity.this, "get_focus_dianpudizhi");				
			}
		});
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Uses a custom action view so the clickable element is the inner button with id txt_btn,
		// which is what onClick switches on.
		MenuItem mItemtag = menu.add(0, 1, 0, "提交");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		Button morebtn = (Button) mItemtag.getActionView().findViewById(
				R.id.txt_btn);
		morebtn.setText("提交");
		morebtn.setOnClickListener(this);
		return true;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.txt_btn:
			MobclickAgent.onEvent(this, "click_submit_chuangjiandianpuhaoma");
			String name_str = name.getText().toString();
			String phone_str = phoneNumber.getText().toString();
			String address_str = shopsite.getText().toString();

			// The checks run in order: name, phone, address. Only the first empty field gets a
			// toast, and nothing is sent.
			if (CommonCheckUtil.isEmpty(name_str)) {
				CommonToastUtil.showLong("请输入店名");
			} else if (CommonCheckUtil.isEmpty(phone_str)) {
				CommonToastUtil.showLong("请输入电话");
			} else if (CommonCheckUtil.isEmpty(shopsite.getText().toString())) {
				CommonToastUtil.showLong("请输入商家地址");
			} else {
				boolean checkPhoneStyle=CommonCheckUtil.checkPhoneStyle(this, phone_str);
				// The number passes if either check accepts it, so a value that only one of the
				// two styles allows is still submitted.
				if (CommonCheckUtil.isTelStyle(phoneNumber.getText()
						.toString()) || checkPhoneStyle) {
					// The dialog is dismissed at the start of both onSuccess and onFailure,
					// whichever arrives.
					dialog = DialogManager.showLoadingDialog(this, "", "正在处理，请稍等...", false);
					insertShopInfo = ContentDetailsClient.InsertShopInfo(AppConstant.INSERTSHOPINFO, this ,btrh, shoptype, name_str, phone_str, address_str);
				}else {
					CommonToastUtil.showLong("服务电话格式错误");
				}
			}
			break;
		}
	}
	
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Dismissed before the URL check, so any response delivered to this handler closes the
		// dialog.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if(apiUrl.equals(insertShopInfo)){
			// An error response ends here silently, after the dialog has already been closed.
			if(CommonCheckUtil.isResStrError(responseString)){
				return;
			}
			JSONObject jo = JSON.parseObject(responseString);
			Integer status = jo.getInteger("status");
			switch(status){
			case 1:
				CommonToastUtil.showLong("添加成功!");
				// Closing the category list too means Back after a successful add does not return
				// to it.
				if (PhoneNumActivity.phonenum!= null) {
					PhoneNumActivity.phonenum.finish();
				}
				PhonenumberActivity.this.finish();
				break;
			}
			// Runs after the switch for every status, so after a success the server's detail text
			// shows as a second toast; for other statuses it is the only feedback.
			String showMessage = jo.getString("detail");
			CommonToastUtil.showLong(showMessage);
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
			// Only a generic error toast is shown; the form stays filled so the user can tap
			// submit again.
			CommonToastUtil.showError();
	}
	
	
}
