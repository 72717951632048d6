/*
 * Shows a form for creating or editing a shipping address and saves it to the server. onCreate
 * binds the views and then fills them: edit mode copies the passed address, and create mode
 * prefills from the cached user's profile. The region field opens a province picker, and its
 * choice is kept in mRequestCity. On save, sendShipping validates the fields in a fixed order,
 * takes the region from the picker, the edited address or the user cache, and calls the add or
 * edit request. A successful add returns the new address under AddressHelper.shippingKey; a
 * successful edit returns RESULT_OK with no data.
 */
package com.belvitra.hwcommunity.app.module.address;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.bean.RespString;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActivity;
import com.belvitra.hwcommunity.app.module.address.bean.BeanAddShippingAddress;
import com.belvitra.hwcommunity.app.module.address.bean.ShippingAddress;
import com.belvitra.hwcommunity.app.module.address.city.SelectProvinceAct;
import com.belvitra.hwcommunity.app.module.address.city.bean.RequestCity;
import com.belvitra.hwcommunity.app.module.address.http.HttpAddress;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.widget.DialogManager;

/**
 *	
 * @ClassName:ShippingEditAct
 * @Description:(添加、编辑收货地址)
 */
public class ShippingEditAct extends BaseActivity implements View.OnClickListener{
	private EditText mAddress_act_editaddress_name;
	private EditText mAddress_act_editaddress_phone;
	private TextView mAddress_act_editaddress_address;
	private EditText mAddress_act_editaddress_addressdetail;
	private Button mAddress_act_editaddress_btn;
	/**
	 * Loading dialog for the current save; each save creates a new one.
	 */
	private Dialog dialog;
	/**
	 * Set from the launch intent; when true, address is the one being edited and must not be null.
	 */
	private boolean isEdit ;
	private ShippingAddress address;
	/**
	 * Region chosen in the picker during this visit; null until a choice returns, and it takes
	 * priority over any other region source on save.
	 */
	private RequestCity mRequestCity;
	/**
	 * Pass isEdit false and a null address to create a new address; ShippingAddressAct does this
	 * for its add action.
	 */
	public static Intent getIntent(Context context,boolean isEdit,ShippingAddress address){
		Intent intent = new Intent(context, ShippingEditAct.class);
		intent.putExtra("isEdit", isEdit);
		intent.putExtra("address", address);
		return intent;
	}
	/**
	 * Writes into the form views, so it must run after bindViews.
	 */
	private void getIntentData(){
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		address = (ShippingAddress) getIntent().getSerializableExtra("address");
		
		if(isEdit){
			initeditor(address);
		}else{
			setTitle("创建收货地址");
			initAdd();
		}
		// The save button text is the same in both modes.
		mAddress_act_editaddress_btn.setText("保存收货地址");
		
	}
	

	@Override
	protected void onReload() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews looks up its views.
		setContentView(R.layout.address_act_edit_address);
		bindViews();
		getIntentData();
	}

	private void bindViews(){
		mAddress_act_editaddress_name = (EditText) findViewById(R.id.address_act_editaddress_name);
		mAddress_act_editaddress_phone = (EditText) findViewById(R.id.address_act_editaddress_phone);
		mAddress_act_editaddress_address = (TextView) findViewById(R.id.address_act_editaddress_address);
		mAddress_act_editaddress_addressdetail = (EditText) findViewById(R.id.address_act_editaddress_addressdetail);
		mAddress_act_editaddress_btn = (Button) findViewById(R.id.address_act_editaddress_btn);
		
		mAddress_act_editaddress_address.setOnClickListener(this);
		mAddress_act_editaddress_btn.setOnClickListener(this);
	}
	
	/**
	 * 编辑地址
	 * @param shippingAddress
	 */
	private void initeditor(ShippingAddress shippingAddress){
		setTitle("编辑收货地址");
			mAddress_act_editaddress_name.setText(shippingAddress.getName());
			mAddress_act_editaddress_phone.setText(shippingAddress.getMobile());
			// Shows province and city only. On save, the region comes from a new picker choice or,
			// failing that, from this address.
			mAddress_act_editaddress_address.setText(shippingAddress.getProvince() +" "+shippingAddress.getCity());
			mAddress_act_editaddress_addressdetail.setText(shippingAddress.getAddress());
		
	}
	
	/**
	 * 添加地址
	 */
	private void initAdd() {

		// Each field is prefilled from the cached user when a value is present; otherwise only a
		// required hint is shown.
		if(CommonCheckUtil.isEmpty(UserCache.getUser().getHouseOwner())){
			mAddress_act_editaddress_name.setHint("(必填)");
		}else{
			mAddress_act_editaddress_name.setText(UserCache.getUser()
					.getHouseOwner());
		}
		if(CommonCheckUtil.isEmpty(UserCache.getUser().getTelephoneNum())){
			mAddress_act_editaddress_phone.setHint("(必填)");
		}else{
			mAddress_act_editaddress_phone.setText(UserCache.getUser()
					.getTelephoneNum());
		}
		// The hint appears only when all three region parts are empty; if any one is set, the
		// parts are joined with spaces, empty ones included.
		if (CommonCheckUtil
				.isEmpty(UserCache.getUser().getProvinceName())
				&& CommonCheckUtil.isEmpty(UserCache
						.getUser().getCityName())
				&& CommonCheckUtil.isEmpty(UserCache.getUser()
						.getDistrictName())) {
			mAddress_act_editaddress_address.setHint("(必填)");
		} else {
			mAddress_act_editaddress_address.setText(UserCache
					.getUser().getProvinceName()
					+ " "
					+ UserCache.getUser().getCityName()
					+ " "
					+ UserCache.getUser().getDistrictName());
		}
		if (CommonCheckUtil.isEmpty(UserCache.getUser()
				.getVillageAddress())
				&& CommonCheckUtil.isEmpty(UserCache
						.getUser().getVillageName())) {
			mAddress_act_editaddress_addressdetail
					.setHint("(必填)");
		} else {
			// The two parts are joined with no separator between them.
			mAddress_act_editaddress_addressdetail
					.setText(UserCache.getUser()
							.getVillageAddress()
							+ UserCache.getUser()
									.getVillageName());
		}
	}
	
	/**
	 * A null result from the picker leaves the previous choice and the displayed text in place.
	 */
	private void initResult(RequestCity requestCity){
		if(requestCity !=null){
			mRequestCity = requestCity;
			// The three names are joined without spaces, unlike the space-separated text set by
			// initeditor and initAdd.
			mAddress_act_editaddress_address.setText(requestCity.getProvince().getName()+requestCity.getCity().getName()+requestCity.getArea().getName());
		}
	}
	
	/**
	 * Reads and trims the four fields, then stops at the first failed check and shows one toast;
	 * the checks run in the order name, empty phone, phone format, detail, region text.
	 */
	private void sendShipping(){
		String name = CommonCheckUtil.trim(mAddress_act_editaddress_name.getText().toString());
		String phone = CommonCheckUtil.trim(mAddress_act_editaddress_phone.getText().toString());
		String cityAdd = CommonCheckUtil.trim(mAddress_act_editaddress_address.getText().toString());
		String detail = CommonCheckUtil.trim(mAddress_act_editaddress_addressdetail.getText().toString());
		
		if (name.length() == 0) {
			CommonToastUtil.showLong("请填写收货人姓名");

		} else if (phone.length() == 0) {
			CommonToastUtil.showLong("请填写手机号码");
		} else if (!CommonCheckUtil.isPhoneStyle(phone)) {
			CommonToastUtil.showLong("请输入正确的手机号码格式");
		} else if(CommonCheckUtil.isEmpty(detail)){
			CommonToastUtil.showLong("请填写详细地址");
			
		}else if(CommonCheckUtil.isEmpty(cityAdd)){
			CommonToastUtil.show("请填写省市区");
		}else {
			String province = "";
			String city = "";
			String area = "";
			
			// A picker choice made in this session wins. Otherwise an edit keeps the address's own
			// region, and a new address gets the cached user's region.
			if(mRequestCity != null){
				province =mRequestCity.getProvince().getName();
				city =mRequestCity.getCity().getName();
				area =mRequestCity.getArea().getName();
			}else if(isEdit){
				province = address.getProvince();
				city = address.getCity();
				area = address.getArea();
			}else{
				province = UserCache.getUser().getProvinceName();
				city = UserCache.getUser().getCityName();
				area = UserCache.getUser().getDistrictName();
			}
			
			if(isEdit){
				// Every edit sends "1" as the isdefault value.
				editShipping(address.getAddressId().toString(), phone, name, detail, province, city, area, "1");
			}else{
				addShipping(phone, name, detail, province, city, area);
			}
		}
	}
	
	private void addShipping(String phone,String name,String detail,String province,String city,String area){
		dialog = DialogManager.showLoadingDialog(this, "正在保存");
		// Success closes the screen with the saved address; a rejected response or a failed
		// request leaves the form open and shows a toast.
		HttpAddress.addReceiveAddressByUser(this, phone, name, detail, province, city, area, new BeanHttpHandleCallBack<BeanAddShippingAddress>(){

					@Override
					public Class<BeanAddShippingAddress> returnBean() {
						return BeanAddShippingAddress.class;
					}

					@Override
					public void onSuccess(String reqUrl, int statusCode,
							BeanAddShippingAddress responseBean) {
						// A response that isSuccess rejects shows the failure toast and keeps the
						// form open.
						if(isSuccess(responseBean)){
							CommonToastUtil.show("保存成功");
							Intent intent = new Intent();
							// The caller reads this entry with ShippingAddressAct.getResultIntent;
							// the address returned is taken from the server response, not from the
							// form.
							intent.putExtra(AddressHelper.shippingKey, responseBean.getData());
							setResult(RESULT_OK,intent);
							finish();
						}else{
							CommonToastUtil.show("保存失败");			
						}
					}

					@Override
					public void onStart() {
						if(dialog != null){
							dialog.show();
						}
					}

					@Override
					public void onFinish() {
						if(dialog != null){
							dialog.dismiss();
						}
						
					}

					@Override
					public void onFailure(String reqUrl, int statusCode,
							String responseString) {
						CommonToastUtil.show("保存失败");			
					}
					
				
		});
		
	}
	/**
	 * Follows the same flow as addShipping but updates the existing address by its id.
	 */
	private void editShipping(String addressId, String mobile, String name, String detailAddress, String province,String cityName,String locationAreaName,String isdefault){
		dialog = DialogManager.showLoadingDialog(this, "正在保存");
		HttpAddress.editReceiveAddressByUser(this, addressId, mobile, name, detailAddress, province, cityName, locationAreaName, isdefault,new BeanHttpHandleCallBack<RespString>(){

					@Override
					public Class<RespString> returnBean() {
						return RespString.class;
					}

					@Override
					public void onSuccess(String reqUrl, int statusCode,
							RespString responseBean) {
						if(isSuccess(responseBean)){
							CommonToastUtil.show("保存成功");
							// No data is returned, so the caller reloads its list to see the
							// change.
							setResult(RESULT_OK);
							finish();
						}else{
							CommonToastUtil.show("保存失败");			
						}
					}

					@Override
					public void onStart() {
						if(dialog != null){
							dialog.show();
						}
					}

					@Override
					public void onFinish() {
						if(dialog != null){
							dialog.dismiss();
						}
						
					}

					@Override
					public void onFailure(String reqUrl, int statusCode,
							String responseString) {
						CommonToastUtil.show("保存失败");			
					}
					
				
		});
		
	}

	@Override
	public void onClick(View arg0) {
		// Clicks on the region text and on the save button both arrive here, as registered in
		// bindViews.
		switch(arg0.getId()){
		case R.id.address_act_editaddress_address:
			// The chosen region comes back through onActivityResult with
			// SelectProvinceAct.provinceCode.
			startActivityForResult(new Intent(this, SelectProvinceAct.class), SelectProvinceAct.provinceCode);
			break;
		case R.id.address_act_editaddress_btn:
			sendShipping();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed region choice is handled; cancelling keeps the current text and
		// mRequestCity.
		if(resultCode == RESULT_OK){
			if(requestCode == SelectProvinceAct.provinceCode ){
				RequestCity requestCity = SelectProvinceAct.getResult(data);
				initResult(requestCity);
			}
		}
	}

}
