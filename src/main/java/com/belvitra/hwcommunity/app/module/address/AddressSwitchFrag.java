/*
 * Form for entering a delivery address while placing an order, filled from the same village
 * address fetch as the modify form. Its check button asks the server which cart goods cannot be
 * delivered to addressStr. If there are any, it lists them in a dialog before deleting them;
 * otherwise it deletes them at once. The delete step stores the returned id collection both in a
 * static field of ShoppingMakeOrderFrag and in the host activity, then returns to the list. The
 * submit button checks the form and calls ShippingManagerAct.addShipping; here the municipality
 * fallback for the province runs only after every check has passed.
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
import com.belvitra.hwcommunity.app.module.shopping.ShoppingMakeOrderFrag;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingPerform;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanShoppingCartList;
import com.belvitra.hwcommunity.app.module.shopping.bean.ShoppingCartInfo;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

import java.util.List;

public class AddressSwitchFrag extends BaseFragment{

	private TextView mAddressTv;
	private EditText mAddressText;
	private EditText mRoomno;
	private EditText mName;
	private EditText mPhone;
	private TextView mCheck;

	/**
	 * Read from the arguments; sent with addressStr to both the delivery check and the delete
	 * call.
	 */
	private String idCollection;
	private String addressStr;
	/**
	 * Null until the fetch callback runs; it supplies province, city and area at submit.
	 */
	private SelfVillageAddress mAddress;
	
	/**
	 * Both values go into the arguments bundle that onCreate reads back.
	 */
	public static AddressSwitchFrag newInstance(String idCollection, String addressStr) {
		AddressSwitchFrag fragment = new AddressSwitchFrag();
		Bundle bundle = new Bundle();
		bundle.putString("idCollection", idCollection);
		bundle.putString("addressStr", addressStr);
    	fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	protected int getContentView() {
		return R.layout.address_switch;
	}

	@Override
	protected void initData() {
		ShippingPerform.getSelfVillageAddress(getBaseActivity(), new ResultCallBack<BeanSelfVillageAddress>() {

			@Override
			public void onResult(BeanSelfVillageAddress data) {
				if(data!=null&&data.getData()!=null){
					mAddress = data.getData();
					mAddressTv.setText(mAddress.getProvinceStr() + mAddress.getCityStr()+ mAddress.getAreaStr());
					mAddressText.setText(mAddress.getAddressStr());
					// Unlike the modify form, an empty fetched name leaves the name field
					// unchanged, with no fallback.
					if(!CommonCheckUtil.isEmpty(mAddress.getName())){
						mName.setText(mAddress.getNameStr());
					}
					if(!CommonCheckUtil.isEmpty(mAddress.getRoomNo())){
						mRoomno.setText(mAddress.getRoomNoStr());
					}
					mPhone.setText(mAddress.getMobile());
				}
			}
		});
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment needs arguments, as newInstance sets them; without them, getArguments
		// returns null.
		idCollection = getArguments().getString("idCollection");
		addressStr = getArguments().getString("addressStr");
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setTitle("填写收货地址");
	}
	
	@Override
	protected void initView(View view) {
		mAddressTv = (TextView) view.findViewById(R.id.address_editselect_all_address);
		mAddressText = (EditText) view.findViewById(R.id.address_editselect_all_addressText);
		mCheck = (TextView) view.findViewById(R.id.address_switch_check);
		mRoomno = (EditText) view.findViewById(R.id.address_editselect_all_roomno);
		mName = (EditText) view.findViewById(R.id.address_editselect_all_name);
		mPhone = (EditText) view.findViewById(R.id.address_editselect_all_phone);
		
		mCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkType();
			}
		});
	}


	/**
	 * The server returns the cart goods it cannot deliver to addressStr for the ids in
	 * idCollection.
	 */
	private void checkType() {
		ShoppingPerform.checkGoodsDeliverType(getBaseActivity(), idCollection, addressStr, new ResultCallBack<BeanShoppingCartList>() {
			@Override
			public void onResult(BeanShoppingCartList data) {
				// If the list is missing or empty, nothing needs confirming and the goods are
				// deleted at once.
				if(data.getData()!=null && data.getData().getContent()!=null && data.getData().getContent().size()!=0){
					String content = "";
					List<ShoppingCartInfo> cartInfos = data.getData().getContent();
					for (int i = 0; i < cartInfos.size(); i++) {
						ShoppingCartInfo cartInfo = cartInfos.get(i);
						// Each item adds a line, so goods A×2 and B×1 give "\n[A]*2\n[B]*1" before
						// the closing notice.
						content = content + "\n" + "[" + cartInfo.getGoodsName() + "]" + "*" + cartInfo.getGoodsCountStr();
					}
					content = content + "\n" + "无法配送到该地址,将被从订单中删除";
					
					getBaseActivity().alert("", content, "取消", "确认", new IDialogListener() {
						@Override
						public void onPositiveClick() {
							
						}

						@Override
						public void onNegativeClick() {
							// Only this dialog path sets the static flag in ShoppingMakeOrderFrag;
							// the direct delete below leaves it untouched.
							ShoppingMakeOrderFrag.isCheckAddress = true;
							delete();
						}
					});
					
				}else {
					delete();
				}
			}
		});
	}

	/**
	 * The server returns the new id collection as a string, which replaces the old one in both
	 * places before the list is shown.
	 */
	private void delete() {
		ShoppingPerform.deleteCanNotDeliverGoods(getBaseActivity(), idCollection, addressStr, new ResultCallBack<String>() {
			@Override
			public void onResult(String data) {
				ShoppingMakeOrderFrag.idCollection = data;
				((ShippingManagerAct)getBaseActivity()).setIdCollection(data);
				((ShippingManagerAct)getBaseActivity()).setCart(true);
				((ShippingManagerAct)getBaseActivity()).showList(AddressSwitchFrag.this, true);
			}
		});
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Removing item 1 first keeps a single submit button each time the menu is prepared again.
		menu.removeItem(1);
		MenuItem mItemtag = menu.add(0, 1, 0, "提交");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		TextView publishbtn = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
		publishbtn.setText("提交");
		publishbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String name = CommonCheckUtil.trim(mName.getText().toString());
				String phone = CommonCheckUtil.trim(mPhone.getText().toString());
				String roomno = CommonCheckUtil.trim(mRoomno.getText().toString());
				String cityAdd = CommonCheckUtil.trim(mAddressText.getText().toString());
				String allAdd = CommonCheckUtil.trim(mAddressTv.getText().toString());
				// allAdd is the region label that initData fills, so it stays empty until the
				// fetch succeeds.
				if (CommonCheckUtil.isEmpty(allAdd)) {
					CommonToastUtil.show("请输入省市区");
					return;
				}
				if (CommonCheckUtil.isEmpty(cityAdd)) {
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
				if (!CommonCheckUtil.isPhoneStyle(phone)) {
					CommonToastUtil.showLong("请输入正确的手机号码格式");
					return;
				}
				// The parts sent come from mAddress rather than from the form; they are empty if
				// no address was fetched.
				String title = "";
				String city = "";
				String area = "";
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
				((ShippingManagerAct) getActivity()).addShipping(phone, name, cityAdd, title,city,area,roomno, true, "1");
			}
		});
	}
	
	@Override
	public void onReload() {
	}
}
