/*
 * Loads the user's village address from the server into an edit form and submits the edited form
 * through the host activity. initData fetches the address with
 * ShippingPerform.getSelfVillageAddress, fills the region label, detailed address and contact
 * fields, and sets mModify. On a failed fetch it shows a toast and calls the host's onBack.
 * onPrepareOptionsMenu installs one action-bar text button; its click checks the fields in a fixed
 * order and passes them to ShippingManagerAct.addShipping, so the host activity must be a
 * ShippingManagerAct.
 */
package com.belvitra.hwcommunity.app.module.address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.address.bean.BeanSelfVillageAddress;
import com.belvitra.hwcommunity.app.module.address.bean.SelfVillageAddress;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ViewFindUtils;

public class AddressModifyFrag extends BaseFragment{

	private TextView mAddname;
	private TextView mAddnametext;
	private EditText mRoomno;
	private EditText mName;
	private EditText mPhone;
	
	private TextView publishbtn;
	/**
	 * Set only by the fetch callback and null before it; province, city and area for the submit
	 * come from here, not from the form.
	 */
	private SelfVillageAddress mAddress;
	private String name;
	private boolean mModify;
	/**
	 * The arguments bundle is empty; all data comes from the server fetch.
	 */
	public static AddressModifyFrag newInstance() {
		AddressModifyFrag fragment = new AddressModifyFrag();
		Bundle bundle = new Bundle();
    	fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setTitle("添加地址");
		// publishbtn stays null until onPrepareOptionsMenu has run; once it exists, the label
		// follows mModify, which is set by the fetch.
		if(publishbtn!=null){
			if(mModify){
				publishbtn.setText("修改");
			}else{
				publishbtn.setText("创建");
			}
		}
	}
	
	@Override
	protected int getContentView() {
		return R.layout.address_addmodify_frag;
	}

	@Override
	protected void initData() {
		ShippingPerform.getSelfVillageAddress(getBaseActivity(), new ResultCallBack<BeanSelfVillageAddress>() {

			@Override
			public void onResult(BeanSelfVillageAddress data) {
				if(data!=null&&data.getData()!=null){
					mAddress = data.getData();
					// The three region parts are joined with no separator, so "A", "B" and "C"
					// show as "ABC".
					mAddname.setText(mAddress.getProvinceStr() + mAddress.getCityStr()+ mAddress.getAreaStr());
					mAddnametext.setText(mAddress.getAddressStr());
					// When the fetched name is empty, the form falls back to the name field.
					if(CommonCheckUtil.isEmpty(mAddress.getName())){
						mName.setText(name);
					}else{
						mName.setText(mAddress.getNameStr());
					}
					if(!CommonCheckUtil.isEmpty(mAddress.getRoomNo())){
						mRoomno.setText(mAddress.getRoomNoStr());
					}
					mPhone.setText(mAddress.getMobile());
					// mModify, which picks the button label in onResume, is false only when name,
					// room number and mobile are all empty.
					if(CommonCheckUtil.isEmpty(mAddress.getName())&&CommonCheckUtil.isEmpty(mAddress.getRoomNo())
							&&CommonCheckUtil.isEmpty(mAddress.getMobile())){
						mModify = false;
					}else{
						mModify = true;
					}
				}else{
					CommonToastUtil.show("获取地址失败");
					((ShippingManagerAct)getBaseActivity()).onBack();
				}
			}
		});
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override
	protected void initView(View view) {
		mAddname = ViewFindUtils.find(view, R.id.address_modify_frag_addname);
		mAddnametext = ViewFindUtils.find(view, R.id.address_modify_frag_addnametext);
		mRoomno = ViewFindUtils.find(view, R.id.address_modify_frag_roomno);
		mName = ViewFindUtils.find(view, R.id.address_modify_frag_name);
		mPhone = ViewFindUtils.find(view, R.id.address_modify_frag_phone);
		
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Removing item 1 before adding it keeps a single button each time the menu is prepared
		// again.
		menu.removeItem(1);
		MenuItem mItemtag = menu.add(0, 1, 0, "创建");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Kept in a field so onResume can change the label after the menu exists.
		publishbtn = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
		publishbtn.setText("创建");
		publishbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This local name shadows the field of the same name.
				String name = CommonCheckUtil.trim(mName.getText().toString());
				String phone = CommonCheckUtil.trim(mPhone.getText().toString());
				String roomno = CommonCheckUtil.trim(mRoomno.getText().toString());
				String address = CommonCheckUtil.trim(mAddnametext.getText().toString());
				String title = "";
				String city = "";
				String area = "";
				// Before the fetch returns, all three stay empty, so the click stops at the region
				// check.
				if(mAddress!=null){
					title = mAddress.getProvinceStr();
					city = mAddress.getCityStr();
					area = mAddress.getAreaStr();
				}
				// Municipalities come without a province; derive it from the city
				if(CommonCheckUtil.isEmpty(title)){
					if(city.equals("上海市")){
						title = "上海";
					}
					if(city.equals("天津市")){
						title = "天津";
					}
					if(city.equals("北京市")){
						title = "北京";
					}if(city.equals("重庆市")){
						title = "重庆";
					}
				}
				// Checks run in order and return at the first failure, so only one toast is shown
				// per click.
				if(CommonCheckUtil.isEmpty(title)||CommonCheckUtil.isEmpty(city)||CommonCheckUtil.isEmpty(area)){
					CommonToastUtil.show("请输入省市区");
					return;
				}
				if (CommonCheckUtil.isEmpty(address)) {
					CommonToastUtil.showLong("请输入详细地址");
					return;
				}
				if (CommonCheckUtil.isEmpty(roomno)) {
					CommonToastUtil.showLong("请输入楼牌号");
					return;
				}
				if (name.length() == 0) {
					CommonToastUtil.showLong("请输入收货人姓名");
					return;
				}
				if (phone.length() == 0) {
					CommonToastUtil.showLong("请输入手机号码");
					return;
				}
				// The format check runs only after the empty check, so an empty phone gets the
				// more specific message.
				if (!CommonCheckUtil.isPhoneStyle(phone)) {
					CommonToastUtil.showLong("请输入正确的手机号码格式");
					return;
				}
				((ShippingManagerAct) getActivity()).addShipping(phone, name, address, title,city,area,roomno, true, "1");
			}
		});
	}
	
	@Override
	public void onReload() {
	}
}
