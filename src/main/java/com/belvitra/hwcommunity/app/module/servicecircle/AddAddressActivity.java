/*
 * Form screen for creating or editing a delivery address: the isedit extra picks the mode, and in
 * edit mode the dataBean extra prefills the name, phone and detail fields and supplies the address
 * id. The region row opens SelectProvinceAct for a result whose province, city and area names fill
 * the region label. Submitting validates the fields, builds request parameters and hands them to
 * AddAddressHelper with one of two Handlers, which toast the outcome and on success set RESULT_OK
 * and finish. Focus and click events record Umeng analytics events whose names differ by mode.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.address.city.SelectProvinceAct;
import com.belvitra.hwcommunity.app.module.address.city.bean.RequestCity;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.AddressListBean;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.umeng.analytics.MobclickAgent;

public class AddAddressActivity extends BaseActionBarActivity implements View.OnClickListener, View.OnFocusChangeListener {

	private EditText et_name;
	private EditText et_phone;
	private LinearLayout ll_address_small;
	private TextView tv_address;
	private EditText et_address_detail;
	private Button btn_add_address;
	private boolean isEdit;
	private AddressListBean listBean;
	private AddAddressHelper mhelper ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are read before the views are set up; the edit branch below dereferences
		// listBean, so edit mode needs a dataBean extra.
		isEdit = getIntent().getBooleanExtra("isedit", false);
		listBean = (AddressListBean) getIntent().getSerializableExtra("dataBean");
		setContentView(R.layout.activity_add_address);
		
		// The helper keeps this activity as its context for the network check, the HTTP post and
		// the loading dialog.
		mhelper=new AddAddressHelper(AddAddressActivity.this);
		
		
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		ll_address_small = (LinearLayout) findViewById(R.id.ll_address_small);
		tv_address = (TextView) findViewById(R.id.tv_address);
		et_address_detail = (EditText) findViewById(R.id.et_address_detail);
		btn_add_address = (Button) findViewById(R.id.btn_add_address);
		
		ll_address_small.setOnClickListener(this);
		btn_add_address.setOnClickListener(this);
		
		// Only edit mode prefills fields; the region label is not set here in either mode and
		// changes only after a region is picked.
		if (!isEdit) {
			setTitle("创建收货地址");
		} else {
			setTitle("编辑收货地址");
			et_name.setText(listBean.getName());
			et_phone.setText(listBean.getMobile());
			btn_add_address.setText("保存");
			et_address_detail.setText(listBean.getAddress());
		}
		et_name.setOnFocusChangeListener(this);
		et_phone.setOnFocusChangeListener(this);
		et_address_detail.setOnFocusChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base activity sees every click first; only the region row and the submit button are
		// handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_address_small:
			onLlAddressClick();
			break;
		case R.id.btn_add_address:
			onAddAddressClick();
			break;
		default:
			break;
		}
	}

	private void onLlAddressClick() {
		if (isEdit) {
			MobclickAgent.onEvent(AddAddressActivity.this, "click_bianjishengshiqu");
		} else {
			MobclickAgent.onEvent(AddAddressActivity.this, "click_shengshiqu");
		}
		Intent intent = new Intent(this,SelectProvinceAct.class);
		// provinceCode serves as the request code and is matched again in onActivityResult.
		startActivityForResult(intent, SelectProvinceAct.provinceCode);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match, so a cancelled pick leaves the previous region and mRequestCity
		// in place.
		if(resultCode == RESULT_OK && requestCode == SelectProvinceAct.provinceCode)  {
			RequestCity requestCity = SelectProvinceAct.getResult(data);
			 initResult(requestCity);
		}
	}
	private RequestCity mRequestCity;
	/**
	 * A null result is ignored; otherwise the province, city and area names are joined with no
	 * separator into the region label, which submission later reads back.
	 */
	private void initResult(RequestCity requestCity){
		if(requestCity != null) {
			mRequestCity = requestCity;
			tv_address.setText(requestCity.getProvince().getName()+requestCity.getCity().getName()+requestCity.getArea().getName());
		}
	}

	private void onAddAddressClick() {
		if (isEdit) {
			MobclickAgent.onEvent(AddAddressActivity.this, "click_baocundizhi");
		} else {
			MobclickAgent.onEvent(AddAddressActivity.this, "click_chaungjiandizhi");
		}
		String strName = CommonCheckUtil.trim(et_name.getText().toString());
		String strPhone = CommonCheckUtil.trim(et_phone.getText().toString());
		String strAddress = CommonCheckUtil.trim(tv_address.getText().toString());
		String strAddressDetail = CommonCheckUtil.trim(et_address_detail.getText().toString());

		// Checks run in order and stop at the first failure with a single toast: name non-empty,
		// phone non-empty, phone passing isPhoneStyle, detail non-empty; the region label itself
		// is not checked.
		if (strName.length() == 0) {
			CommonToastUtil.showLong("请输入收货人姓名");

		} else if (strPhone.length() == 0) {
			CommonToastUtil.showLong("请输入手机号码");

		} else if (!CommonCheckUtil.isPhoneStyle(strPhone)) {
			CommonToastUtil.showLong("请输入正确的手机号码格式");
		} else if (strAddressDetail.length() == 0) {
			CommonToastUtil.showLong("请输入详细地址");

		} else {
			RequestParams requestParams = new RequestParams();
			// The user's key and source 1 go with the request, the same pair AddressListActivity
			// sends when loading the list.
			requestParams.put("key", UserCache.getUser().getKey());
			requestParams.put("source", "1");
			requestParams.put("mobile", strPhone);
			// The region is put in front of the detail unless the detail already starts with it,
			// so region XY with detail 12 sends XY12 and detail XY12 also sends XY12, which keeps
			// a saved address loaded in edit mode from getting the region twice.
			requestParams.put("address", strAddressDetail.startsWith(strAddress) ? strAddressDetail : strAddress + strAddressDetail);
			requestParams.put("name", strName);
			if (!isEdit) {
				mhelper.httpForCreateAddress(requestParams, addAdressCallbackHandler);
			} else {
				// Edit mode adds the existing address id and calls the edit endpoint with its own
				// handler.
				requestParams.put("id", listBean.getAddressId());
				mhelper.httpForEditAddress(requestParams, editAdressCallbackHandler);
			}
		}
	}

	/**
	 * 创建地址回调
	 */
	Handler addAdressCallbackHandler = new Handler() {

		// Codes come from AddAddressHelper: 0 is a server refusal carrying a BaseObj, or no
		// network with no obj, so only a non-null obj is toasted; 1 is success; -1 is an HTTP
		// failure.
		public void handleMessage(Message msg) {
			BaseObj baseObj = (BaseObj) msg.obj;
			switch (msg.what) {
			case 0:
				if (baseObj != null) {
					CommonToastUtil.showLong(baseObj.getDetail());
				}
				break;
			case 1:
				CommonToastUtil.showShort("添加成功");
				// RESULT_OK is set before finish so a caller that started this screen for a result
				// sees success; AddressListActivity starts it without one and instead refreshes in
				// onResume.
				setResult(RESULT_OK);
				finish();
				break;
			case -1:
				CommonToastUtil.showError();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 编辑地址回调
	 */
	Handler editAdressCallbackHandler = new Handler() {

		// Same codes and handling as the create handler; only the success toast differs.
		public void handleMessage(Message msg) {
			BaseObj baseObj = (BaseObj) msg.obj;
			switch (msg.what) {
			case 0:
				if (baseObj != null) {
					CommonToastUtil.showLong(baseObj.getDetail());
				}
				break;
			case 1:
				CommonToastUtil.showShort("保存成功");
				setResult(RESULT_OK);
				finish();
				break;
			case -1:
				CommonToastUtil.showError();
				break;
			default:
				break;
			}
		};
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Only gaining focus is tracked; the event name depends on the field and on edit versus
		// create mode.
		if (hasFocus) {
			switch (view.getId()) {
			case R.id.et_name:
				if (isEdit) {
					MobclickAgent.onEvent(AddAddressActivity.this, "click_bianjishouhuorenxingming");
				} else {
					MobclickAgent.onEvent(AddAddressActivity.this, "click_shouhuorenxingming");
				}
				break;
			case R.id.et_phone:
				if (isEdit) {
					MobclickAgent.onEvent(AddAddressActivity.this, "click_bianjishoujihaoma");
				} else {
					MobclickAgent.onEvent(AddAddressActivity.this, "click_shoujihaoma");
				}
				break;
			case R.id.et_address_detail:
				if (isEdit) {
					MobclickAgent.onEvent(AddAddressActivity.this, "click_bianjixiangxidizhi");
				} else {
					MobclickAgent.onEvent(AddAddressActivity.this, "click_xiangxidizhi");
				}
				break;

			default:
				break;
			}

		}

	}
}
