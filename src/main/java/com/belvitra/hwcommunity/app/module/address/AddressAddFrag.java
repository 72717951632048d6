/*
 * Form for adding a shipping address. The isAddResult flag comes from the arguments, and name,
 * phone, region and community address are pre-filled from the cached user. Province, city and
 * district are picked through SelectProvinceAct. Its result, when present, overrides the cached
 * region on submit. The "创建" action checks the fields in a fixed order and, if all pass, hands
 * them to the host ShippingManagerAct's addShipping with isAddResult and the fixed argument "4".
 */
package com.belvitra.hwcommunity.app.module.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.address.city.SelectProvinceAct;
import com.belvitra.hwcommunity.app.module.address.city.bean.RequestCity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ViewFindUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 文件描述：添加地址
 *
 */
public class AddressAddFrag extends BaseFragment{
	
	/**地址名字*/
	private TextView mAddname;
	/**门牌号*/
	private EditText mRoomno;
	/**收货人*/
	private EditText mName;
	/**手机号*/
	private EditText mPhone;
	/**收货人地址*/
	private TextView mAddnametext;
	/**是否添加成功返回刷新菜单*/
	private boolean isAddResult = false;
	/**省市区信息*/
	private RequestCity mRequestCity;
	
	/**
	 * The flag goes into the arguments Bundle, where onCreate reads it back. Create the fragment
	 * through this method, since onCreate expects getArguments to be non-null.
	 */
	public static AddressAddFrag newInstance(boolean isAddResult){
		AddressAddFrag frag = new AddressAddFrag();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isAddResult", isAddResult);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void onReload() {
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("添加地址");
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isAddResult = getArguments().getBoolean("isAddResult");
		// Without this, onPrepareOptionsMenu is not called and the create button never appears.
		setHasOptionsMenu(true);
	}

	@Override
	protected void initView(View view) {
		mAddname = (TextView) ViewFindUtils.find(view, R.id.address_add_frag_addname);
		mAddnametext = (TextView) ViewFindUtils.find(view, R.id.address_add_frag_address);
		mRoomno = (EditText) ViewFindUtils.find(view, R.id.address_add_frag_roomno);
		mName = (EditText) ViewFindUtils.find(view, R.id.address_add_frag_name);
		mPhone = (EditText) ViewFindUtils.find(view, R.id.address_add_frag_phone);
		mAddname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The request code must match the one onActivityResult checks, or the picked
				// region is ignored.
				startActivityForResult(new Intent(getBaseActivity(),SelectProvinceAct.class), SelectProvinceAct.provinceCode);
			}
		});
	}
	
	@Override
	protected void initData() {
		// Each field shows a hint when the cached value is empty, otherwise it is pre-filled with
		// that value.
		if(CommonCheckUtil.isEmpty(UserCache.getUser().getHouseOwner())){
			mName.setHint("请输入收货人姓名");
		}else{
			mName.setText(UserCache.getUser().getHouseOwner());
		}
		if(CommonCheckUtil.isEmpty(UserCache.getUser().getTelephoneNum())){
			mPhone.setHint("请输入手机号");
		}else{
			mPhone.setText(UserCache.getUser().getTelephoneNum());
		}
		if(!CommonCheckUtil.isEmpty(UserCache.getUser().getProvinceName()) 
				&& !CommonCheckUtil.isEmpty(UserCache.getUser().getCityName())
				&& !CommonCheckUtil.isEmpty(UserCache.getUser().getDistrictName())
				){
			// Cached region is joined with spaces here, while initResult joins picked names with
			// no separator.
			mAddname.setText(UserCache.getUser().getProvinceName()+" "+UserCache.getUser().getCityName()+" "+UserCache.getUser().getDistrictName());
		}else{
			mAddname.setHint("请选择地区");
		}
		if(CommonCheckUtil.isEmpty(UserCache.getUser().getVillageAddress())){
			mAddnametext.setHint("请输入小区地址");
		}else{
			mAddnametext.setText(UserCache.getUser().getVillageAddress());
		}
		mRoomno.setHint("请输入楼号-门牌号");
	}

	@Override
	protected int getContentView() {
		return R.layout.address_add_frag;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// The menu can be prepared many times; removing id 1 first keeps a single create item.
		menu.removeItem(1);
		MenuItem mItemtag = menu.add(Menu.NONE, 1, 0, "创建");
		// Clicks go to the listener on the custom action view's TextView, not through
		// onOptionsItemSelected.
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		TextView publishbtn = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
		publishbtn.setText("创建");
		publishbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(getBaseActivity(), ShippingUmeng.click_finish_add_address);
				String name = CommonCheckUtil.trim(mName.getText().toString());
				String phone = CommonCheckUtil.trim(mPhone.getText().toString());
				String roomno = CommonCheckUtil.trim(mRoomno.getText().toString());
				String detailAddress = CommonCheckUtil.trim(mAddnametext.getText().toString());
				// Despite the Code names, these hold the region names returned by getName.
				String provinceCode;
				String cityCode;
				String districtCode;
				// A region picked in this session wins; otherwise the cached user's region is
				// used.
				if(mRequestCity != null){
					provinceCode = mRequestCity.getProvince().getName();
					cityCode = mRequestCity.getCity().getName();
					districtCode = mRequestCity.getArea().getName();
				}else{
					provinceCode = UserCache.getUser().getProvinceName();
					cityCode = UserCache.getUser().getCityName();
					districtCode = UserCache.getUser().getDistrictName();
				}
				// Checks run in order and the first failure shows its toast and stops. Only when
				// all pass is addShipping called on the host, which must be a ShippingManagerAct
				// for the cast to succeed.
				if(CommonCheckUtil.isEmpty(provinceCode)
						|| CommonCheckUtil.isEmpty(cityCode)
						|| CommonCheckUtil.isEmpty(districtCode)){
					CommonToastUtil.show("请输入省市区");
				}else if(CommonCheckUtil.isEmpty(detailAddress)){
					CommonToastUtil.showLong("请输入详细地址");
				}else if(CommonCheckUtil.isEmpty(roomno)){
					CommonToastUtil.showLong("请输入楼牌号");
				}else if(name.length() == 0){
					CommonToastUtil.showLong("请输入收货人姓名");
				}else if(phone.length() == 0){
					CommonToastUtil.showLong("请输入手机号码");
				}else if(!CommonCheckUtil.isPhoneStyle(phone)){
					CommonToastUtil.showLong("请输入正确的手机号码格式");
				}else{					
					((ShippingManagerAct) getBaseActivity()).addShipping(phone, name,detailAddress, provinceCode,cityCode,districtCode, roomno, isAddResult,"4");
				}
			}
		});
	}
	
	/**
	 * 地市区初始化
	 * @param requestCity
	 */
	private void initResult(RequestCity requestCity){
		// A null result leaves any earlier choice and label unchanged.
		if(requestCity != null){
			mRequestCity = requestCity;
			mAddname.setText(requestCity.getProvince().getName()+requestCity.getCity().getName()+requestCity.getArea().getName());
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and other request codes are ignored.
		if(resultCode == Activity.RESULT_OK && requestCode == SelectProvinceAct.provinceCode){
			RequestCity requestCity = SelectProvinceAct.getResult(data);
			initResult(requestCity);
		}
	}
}
