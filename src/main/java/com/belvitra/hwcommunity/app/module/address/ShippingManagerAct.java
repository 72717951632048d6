/*
 * Hosts the shipping-address screens in one activity and picks the first fragment from the
 * launching Intent's "type" extra. Other fragments for adding, editing, modifying or listing
 * addresses are swapped in on request. Static builders create the launch Intents, and fragments
 * call addShipping or addRessModify to save an address. Results go back to the caller through
 * resultData, which finishes the activity. When an "idCollection" extra is present the activity is
 * in switch mode, so back returns a null address with the id collection instead of popping
 * fragments; for cart launches a saved address is first checked against the cart's goods before
 * returning.
 */
package com.belvitra.hwcommunity.app.module.address;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.address.bean.BeanShippingAddress;
import com.belvitra.hwcommunity.app.module.address.bean.ShippingAddress;
import com.belvitra.hwcommunity.app.module.address.http.HttpAddress;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingMakeOrderFrag;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingPerform;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanShoppingCartList;
import com.belvitra.hwcommunity.app.module.shopping.bean.ShoppingCartInfo;
import com.belvitra.hwcommunity.common.basic.BaseFragManagerAct;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

import java.util.List;

import org.apache.http.Header;

public class ShippingManagerAct extends BaseFragManagerAct {
	// 跳转的类型
	public enum ShippingManagerType {
		ADD_NATIONAL, ADD_SINCETHELIFT, ADD_SINCETHELIFT_CHECK, ADD_ALL, EDIT_NATIONAL
	}

	public static boolean isAddressRefresh = false;// 是否刷新地址

	public static boolean isAddressNot = false;// 地址是否跳退

	// 地址刷新
	public static boolean isAddressListRefresh = false;

	public static int shippingAddressCode = 0x2dc;

	public static int shippingModifyCode = 0x45d;

	/**
	 * These strings equal the enum constant names and are matched against the "type" extra in
	 * getIntentFrag; SHIPPING_ALL is not an enum name, so it falls through to the list like any
	 * unmatched type.
	 */
	public static final String SHIPPING_ADD_NATIONAL = ShippingManagerType.ADD_NATIONAL.name();

	public static final String SHIPPING_ADD_SINCETHELIFT = ShippingManagerType.ADD_SINCETHELIFT.name();

	public static final String SHIPPING_ADD_SINCETHELIFT_CHECK = ShippingManagerType.ADD_SINCETHELIFT_CHECK.name();

	public static final String SHIPPING_ALL = "ALL";
	public static final String SHIPPING_EDIT_NATIONAL = ShippingManagerType.EDIT_NATIONAL.name();

	/**
	 * Sent back with every result and passed to the cart delivery checks; it is set only through
	 * setIdCollection, which also turns on switch mode.
	 */
	private String idCollection;
	// 通过开关方式自营 过去后返回 要在内存中保存选中的ID
	
	private boolean isSwitch = false;
	
	/**
	 * Read from the "isCart" extra in getIntentFrag, so it is known only after the first fragment
	 * is built; it decides whether addShipping checks delivery before returning.
	 */
	private boolean isCart;

	// 获取传过来的数据
	public static String SHIPPINGKEY = "shipping";

	public final static int SINCETHELIFT = 1; // 自营
	public final static int PROPRIETARY = 2; // 专属
	public final static int ACTIVITY = 3;// 社区活动
	public final static int NATIONAL = 4;

	/**
	 * Reads the address that resultData stores under SHIPPINGKEY; it is null when back was pressed
	 * in switch mode.
	 */
	public static ShippingAddress getResultIntent(Intent data) {
		return (ShippingAddress) data.getSerializableExtra(SHIPPINGKEY);
	}

	/**
	 * 根据Intent返回当前显示的Frag
	 */
	@Override
	public BaseFragment getCurrentFrag() {
		// Builds a new fragment from the Intent extras on each call, and as a side effect sets
		// isCart and possibly switch mode.
		return getIntentFrag();
	}

	public void showAddEditNational(BaseFragment fromFrag, ShippingAddress data) {
		AddressEditFrag frag = AddressEditFrag.newInstance(data);
		addFragment(fromFrag, frag);
	}

	/**
	 * 显示添加地址
	 * 
	 * @param fromFrag
	 */
	public void showAddNational(BaseFragment fromFrag, boolean isAddResult) {
		AddressAddFrag frag = AddressAddFrag.newInstance(isAddResult);
		addFragment(fromFrag, frag);
	}

	/**
	 * 显示优尚专供
	 * 
	 * @param fromFrag
	 *            当前的Frag
	 */
	public void showSincethelift(BaseFragment fromFrag) {
		AddressModifyFrag frag = AddressModifyFrag.newInstance();
		addFragment(fromFrag, frag);
	}

	/**
	 * 显示地址列表
	 */
	public void showList(BaseFragment fromFrag, boolean isResult) {
		AddressListFrag frag = AddressListFrag.newInstance(isResult);
		addFragment(fromFrag, frag);
	}

	// 用于在末端判断选择的Frag
	private BaseFragment getIntentFrag() {
		// 判断跳转的type
		String type = getIntent().getStringExtra("type");
		ShippingAddress bean = (ShippingAddress) getIntent().getSerializableExtra("address");
		// Both flags default to true, so a launch without them returns its result to the caller
		// instead of only going back.
		boolean isaddResult = getIntent().getBooleanExtra("isAddResult", true);
		boolean isResult = getIntent().getBooleanExtra("isResult", true);
		String addressStr = getIntent().getStringExtra("addressStr");
		isCart=getIntent().getBooleanExtra("isCart", false);
		
		String idCollection = getIntent().getStringExtra("idCollection");
		// Calling this sets isSwitch to true, so it is only called when the extra is present.
		// Back handling then returns a result through resultData instead of popping a
		// fragment, whatever the type.
		if (idCollection != null) {
			setIdCollection(idCollection);
		}
		// Checks the types in order and uses the list as the fallback; for example, type "ALL" or
		// a missing type matches none of the four names and shows AddressListFrag with isResult.
		return SHIPPING_ADD_NATIONAL.equals(type) ? AddressAddFrag.newInstance(isaddResult)
				: SHIPPING_ADD_SINCETHELIFT.equals(type) ? AddressModifyFrag.newInstance() : SHIPPING_ADD_SINCETHELIFT_CHECK.equals(type) ? AddressSwitchFrag
						.newInstance(idCollection, addressStr) : SHIPPING_EDIT_NATIONAL.equals(type) ? AddressEditFrag.newInstance(bean) : AddressListFrag.newInstance(isResult);
	}

	// 返回添加地址的Intent
	public static Intent getShippingAddNational(Context content, boolean isAddResult) {
		Intent intent = new Intent(content, ShippingManagerAct.class);
		intent.putExtra("type", SHIPPING_ADD_NATIONAL);
		intent.putExtra("isAddResult", isAddResult);
		return intent;
	}

	/**
	 * 列出该用户所有的地址
	 * 
	 * @param content
	 * @param isResult
	 * @return
	 */
	public static Intent getShippingList(Context content, boolean isResult) {
		Intent intent = new Intent(content, ShippingManagerAct.class);
		intent.putExtra("type", SHIPPING_ALL);
		intent.putExtra("isResult", isResult);
		return intent;
	}

	/**
	 * 返回优尚专致的Intent
	 * 
	 * @param content
	 * @return
	 */
	public static Intent getShippingAddSincethelift(Context content) {
		Intent intent = new Intent(content, ShippingManagerAct.class);
		intent.putExtra("type", SHIPPING_ADD_SINCETHELIFT);
		return intent;
	}

	/**
	 * 返回开关方式选择地址的Intent
	 * 
	 * @param content
	 * @param idCollection
	 * @param address
	 * @return
	 */
	public static Intent getShippingAddSincetheliftCheck(Context content, String idCollection, String address) {
		Intent intent = new Intent(content, ShippingManagerAct.class);
		intent.putExtra("type", SHIPPING_ADD_SINCETHELIFT_CHECK);
		intent.putExtra("idCollection", idCollection);
		intent.putExtra("addressStr", address);
		return intent;
	}

	/**
	 * 返回编辑地址的Intent
	 * 
	 * @param content
	 * @return
	 */
	public static Intent getShippingEditNational(Context content, ShippingAddress bean) {
		Intent intent = new Intent(content, ShippingManagerAct.class);
		intent.putExtra("type", SHIPPING_EDIT_NATIONAL);
		intent.putExtra("address", bean);
		return intent;
	}

	/***
	 * 添加用户收获地址
	 *
	 * @Title: addShipping
	 * @Description: 添加用户收获地址
	 * @param mobile    手机号
	 * @param name      收获人名字
	 * @param address   收货住址
	 */
	public void addShipping(String mobile, final String name, final String address, String province, String city, String area, final String roomno, final boolean isAddResult, String freightType) {
		// The dialog is dismissed in onFinish for every outcome. On success in cart mode the
		// result waits for checkType and delete; otherwise isAddResult chooses between returning
		// the new address, which finishes the activity, and going back one step.
		showLoadingDialog("正在保存");
		HttpAddress.addReceiveAddressByUser(ShippingManagerAct.this, mobile, name, address, province, city, area, roomno, freightType, new JsonHttpResponseListener<BeanShippingAddress>(BeanShippingAddress.class) {

			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				CommonToastUtil.show("保存失败");
			}

			@Override
			protected void onPreProcessSuccess(BeanShippingAddress jsonObject) {
				//判断是否购物车传递跳转
				if(isCart()){
					//购物车对应验证
					checkType(jsonObject.getData());
				}
				else{
					CommonToastUtil.show("保存成功");
					if (isAddResult) {
						
						resultData(jsonObject.getData());
					} else {
						// Sets the shared static flag before going back, because in this branch
						// the new address is not returned as a result.
						ShippingManagerAct.isAddressListRefresh = true;
						onBackClick();
					}
				}
			}

			@Override
			protected void onPreProcessFailure(BeanShippingAddress jsonObject) {
				super.onPreProcessFailure(jsonObject);
				showDetail(jsonObject);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dismissDialog();
			}
		});
	}

	/**
	 * 添加地址并确认订单
	 * 
	 * @Title: addRessModify
	 * @Description: 添加地址并确认订单
	 * @param mobile
	 * @param name
	 * @param address
	 * @param province
	 * @param city
	 * @param area
	 * @param roomNo
	 * @param freightType
	 */
	public void addRessModify(String mobile, final String name, final String address, String province, String city, String area, String roomNo, String freightType) {
		// Unlike addShipping, this dismisses the dialog in each callback and returns the saved
		// address on success whatever isCart holds.
		showLoadingDialog();
		HttpAddress.addAddressAndconfirmOrder(getContext(), mobile, name, address, province, city, area, roomNo, freightType,
				new JsonHttpResponseListener<BeanShippingAddress>(BeanShippingAddress.class) {
					@Override
					public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						CommonToastUtil.show("保存失败");
						dismissDialog();
					}

					@Override
					protected void onPreProcessSuccess(BeanShippingAddress jsonObject) {
						dismissDialog();
						CommonToastUtil.show("保存成功");
						resultData(jsonObject.getData());

					}

					@Override
					protected void onPreProcessFailure(BeanShippingAddress jsonObject) {
						super.onPreProcessFailure(jsonObject);
						CommonToastUtil.show("保存失败");
						dismissDialog();
					}
				});

	}

	// 设置开关式跳转的ID
	public void setIdCollection(String idCollection) {
		this.idCollection = idCollection;
		isSwitch = true;
	}

	public String getIdCollection() {
		return idCollection;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores the auto-repeated events sent while the key is held. In
		// switch mode the activity finishes with a null address and the event is reported as not
		// consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if(isSwitch){
				resultData(null);
				return false;
			}
			// Outside switch mode the fragment back handling runs first, and the default activity
			// handling runs only if it does not consume the key.
			if (onBackClick())
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBack() {
		// Mirrors the back-key path so that both ways out of switch mode return the id collection.
		if(isSwitch){
			resultData(null);
		}else{
			super.onBack();
		}
	}

	public boolean isCart() {
		return isCart;
	}

	public void setCart(boolean isCart) {
		this.isCart = isCart;
	}

	/**
	 * address may be null, and idCollection is null if it was never set. Because this finishes the
	 * activity, it must be the last step of any flow.
	 */
	public void resultData(ShippingAddress address) {
		Intent intent = new Intent();
		intent.putExtra(SHIPPINGKEY, address);
		// 返回数据
		intent.putExtra("idCollection", idCollection);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * 
	 * <b>类描述 ：</b>增加购物车过来的 不能配送的商品时否删除，显示在其中<br/> <br/>
	 */
	public void checkType(final ShippingAddress address) {
		// An empty or null list means every good can be delivered, so delete still runs to refresh
		// the id collection. Otherwise a message is built with one line per good; for example,
		// goods A and B with count strings "2" and "1" give "\n[A]*2\n[B]*1" followed by the
		// warning line.
		ShoppingPerform.checkGoodsDeliverType(getContext(), getIdCollection(), address.getAddressStr(), new ResultCallBack<BeanShoppingCartList>() {

			@Override
			public void onResult(BeanShoppingCartList data) {
				// 空
				if (data.getData() == null || data.getData().getContent() == null || data.getData().getContent().size() == 0) {
					delete(address);
					return;
				}
				String title = "";
				// 循环
				List<ShoppingCartInfo> infos = data.getData().getContent();
				for (int i = 0; i < infos.size(); i++) {
					ShoppingCartInfo info = infos.get(i);
					title = title + "\n" + "[" + info.getGoodsName() + "]" + "*" + info.getGoodsCountStr();

				}
				title = title + "\n" + "无法配送到该地址,将被从订单中删除";
				// 显示提示框
				alert("", title, "取消", "确认", new IDialogListener() {

					@Override
					public void onPositiveClick() {

					}

					@Override
					public void onNegativeClick() {
						ShoppingMakeOrderFrag.isCheckAddress = true;
						delete(address);
					}
				});

			}
		});
	}

	// 若存在，发送请求删除
	public void delete(final ShippingAddress addressStr) {
		// The server's response string becomes the new id collection, stored both in
		// ShoppingMakeOrderFrag's static fields and here before the address is returned, so the
		// caller receives the updated value in the result.
		ShoppingPerform.deleteCanNotDeliverGoods(getContext(), getIdCollection(), addressStr.getAddressStr(), new ResultCallBack<String>() {

			@Override
			public void onResult(String data) {
				ShoppingMakeOrderFrag.idCollection = data;
				ShoppingMakeOrderFrag.isCheckAddress = true;
				setIdCollection(data);
				resultData(addressStr);
			}
		});

	}
}
