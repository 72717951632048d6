/*
 * Collects a property company name and phone number, validates them, and posts them with the
 * cached user's key, village address and city to the profile submission endpoint. The submit
 * button lives in the action bar and goes through onClick to checkEditTextContent, which calls
 * httpForSubmit only when every check passes. The intent's mark value is sent as-is and decides
 * whether the tenement id is added. One loading dialog is shared between the request callbacks and
 * onDestroy.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.widget.DialogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善物业资料
 */
public class FillInPropertyProfileActivity extends BaseActionBarActivity {

	private TextView tv_villageAdress;
	private EditText et_name, et_number;
	private ImageView remove_name, remove_number;
	/**
	 * Created in the request's onStart and dismissed in onFinish or, if the activity is destroyed
	 * first, in onDestroy.
	 */
	private Dialog dialog = null;
	private String mark = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fillin_property_profile);
		if (ab != null) {
			ab.setTitle("完善物业资料");
		}
		// Replaces the default "0". If the intent has no mark extra this becomes null, and the
		// tenementId branch in httpForSubmit is then skipped.
		mark = getIntent().getStringExtra("mark");
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the loading dialog from outliving the activity window when the
		// activity is destroyed mid-request.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	private void initView() {
		tv_villageAdress = (TextView)findViewById(R.id.tv_villageAdress);
		tv_villageAdress.setText(UserCache.getUser().getVillageAddress());
		et_name = (EditText) findViewById(R.id.et_name);
		et_number = (EditText) findViewById(R.id.et_number);
		remove_name = (ImageView) findViewById(R.id.remove_name);
		remove_number = (ImageView) findViewById(R.id.remove_number);
		CommonCheckUtil.addlistenerForEditTextPinyin(et_name, remove_name, 20, false);
		CommonCheckUtil.addlistenerForEditText(et_number, remove_number, 13, false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mItemtag = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "提交");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		Button txt_btn = (Button) mItemtag.getActionView().findViewById(
				R.id.txt_btn);
		txt_btn.setText("提交");
		// The action view's button reports to this activity's onClick, which is why onClick
		// matches R.id.txt_btn.
		txt_btn.setOnClickListener(this);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.txt_btn:
			checkEditTextContent();
			break;
		}
	}

	/**
	 * Each check that returns true stops the chain, so only the first problem is acted on. After a
	 * name-length or phone-format error, the clear icon of that field is hidden.
	 */
	private void checkEditTextContent() {
		// 首先判断物业公司不能为空，不能小于4个字，电话不能为空，格式正确
		if (CommonCheckUtil.checkEditTextEmpty(this, et_name, "物业公司名称不能为空")) {
		} else if (CommonCheckUtil.checkEditTextLength(this, et_name, 4, "物业公司名称不能小于4个字", true)) {
			remove_name.setVisibility(View.GONE);
		} else if (CommonCheckUtil.checkEditTextEmpty(this, et_number, "物业公司电话不能为空")) {
		} else if (CommonCheckUtil.isTelStyle(et_number.getText().toString()) || CommonCheckUtil.isPhoneStyle(et_number.getText().toString())) {
			httpForSubmit();
		} else {
			CommonCheckUtil.setEditTextError(this, et_number, "请输入正确的电话号码格式");
			remove_number.setVisibility(View.GONE);
		}
	}
	
	private void httpForSubmit() {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("name", et_name.getText().toString());
		params.put("phone", et_number.getText().toString());
		params.put("address", UserCache.getUser().getVillageAddress());
		params.put("cityId", UserCache.getUser().getCityId());
		params.put("mark", mark);
		if ("1".equals(mark)) {
			params.put("tenementId", UserCache.getUser().getTenementId());
		}
		
		KaoLaHttpClient.post(this, AppConstant.SERVICE_SUBMIT_PROPERTY_PROFILE, params,
				new HttpHandler() {

					@Override
					public void onStart() {
						super.onStart();
						dialog = DialogManager.showLoadingDialog(
								FillInPropertyProfileActivity.this, "正在提交...");
					}

					@Override
					public void onSuccess(String responseString) {
						super.onSuccess(responseString);
						try {
							JSONObject jsonObject = new JSONObject(responseString);
							int status = jsonObject.getInt("status");
							// Status 0 shows the server's detail message and keeps the form open;
							// status 1 closes the screen and confirms; other statuses do nothing.
							switch (status) {
							case 0:
								String detail = jsonObject.getString("detail");
								CommonToastUtil.showShort(detail);
								break;
							case 1:
								finish();
								CommonToastUtil.showShort("提交成功");
								break;

							default:
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							CommonToastUtil.showShort("服务器异常");
						}
					}

					@Override
					public void onFailure(String responseString) {
						super.onFailure(responseString);
						CommonToastUtil.showError();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
	}

}
