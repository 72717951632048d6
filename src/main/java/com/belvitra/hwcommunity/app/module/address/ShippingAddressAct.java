/*
 * Lists the user's shipping addresses page by page and acts as a picker: tapping a row returns
 * that address to the caller and closes the screen. A long press opens a small popup that offers
 * edit or delete. Edit starts the edit screen. Delete calls the server and then removes the row
 * locally. The add action opens the same edit screen in create mode, and a newly saved address is
 * passed straight back to the caller. While the screen is open, it records in the static
 * AddressHelper flags whether the caller's current address was changed or deleted and whether the
 * list became empty.
 */
package com.belvitra.hwcommunity.app.module.address;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.app.common.bean.RespString;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonDeviceUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseRefreshListAct;
import com.belvitra.hwcommunity.app.module.address.adapter.ShippingAddressAdapter;
import com.belvitra.hwcommunity.app.module.address.bean.BeanShippingAddress;
import com.belvitra.hwcommunity.app.module.address.bean.ShippingAddress;
import com.belvitra.hwcommunity.app.module.address.http.HttpAddress;
import com.belvitra.hwcommunity.common.widget.DialogManager;

import java.util.ArrayList;

public class ShippingAddressAct extends BaseRefreshListAct<ShippingAddress> {
	/**
	 * Request code for edits started from the popup; onActivityResult reloads the list when such
	 * an edit returns RESULT_OK.
	 */
	public static int ShippingEditCode =  731;
	public static int ShippingAddressCode =  732;
	/**
	 * Id of the address the caller currently holds, possibly empty; the adapter receives it, and
	 * deleting the address with this id sets AddressHelper.isAddressRefresh.
	 */
	private String addressId;
	private Dialog dialog;
	private PopupWindow mPopupWindow;
	/**
	 * Request code for the add action, matched in onActivityResult so the new address is forwarded
	 * as this screen's own result.
	 */
	private int addressCode = 825;
	/**
	 * Builds the launch intent; the addressId extra is read back in getIntentData.
	 */
	public static Intent getIntent(Context context,String addressId){
		Intent intent = new Intent(context, ShippingAddressAct.class);
		intent.putExtra("addressId", addressId);
		return intent;
	}
	/**
	 * Reads the address that a finished picker or edit screen stored under
	 * AddressHelper.shippingKey.
	 */
	public static ShippingAddress getResultIntent(Intent intent){
		return (ShippingAddress) intent.getSerializableExtra(AddressHelper.shippingKey);
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShippingAddress mDefaultAddress = (ShippingAddress) parent.getItemAtPosition(position);
		// Rows that resolve to no address are ignored, so the screen stays open.
		if(mDefaultAddress!=null){
			Intent intent = new Intent();
			intent.putExtra(AddressHelper.shippingKey, mDefaultAddress);
			// The caller receives the chosen address and reads it back through getResultIntent.
			setResult(RESULT_OK,intent);
			finish();
		}	
	}

	/**
	 * Shows an edit/delete popup for one address, placed just above the pressed row.
	 */
	private void showPopupWindow(final Context context,final View view, final ShippingAddress address) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.item_delete_popup_window, null);
		final Button cancle = (Button) contentView.findViewById(R.id.cancelBtn);
		Button mTvPlay = (Button) contentView.findViewById(R.id.deleteBtn);
		// The shared popup layout is reused, and its two buttons are relabelled for edit and
		// delete.
		cancle.setText("编辑");
		mTvPlay.setText("删除");
		
		mPopupWindow = new PopupWindow(context);
		// A background drawable is set together with outside touch so that a tap outside the popup
		// dismisses it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		int chooseCount = 2;

		// Width is two fifths of the screen, with the integer division done first: a 1080 px
		// screen gives 1080 / 5 = 216, times 2 = 432 px.
		mPopupWindow
				.setWidth(CommonDeviceUtil.getScreenWidth() / 5 * chooseCount);
		mPopupWindow.setHeight(CommonDeviceUtil.dip2px(context, 50));

		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setContentView(contentView);

		View.OnClickListener onPopClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.cancelBtn:
					mPopupWindow.dismiss();
					// Opens edit mode for this address; a RESULT_OK return reloads the list.
					startActivityForResult(ShippingEditAct.getIntent(ShippingAddressAct.this,true, address),ShippingEditCode);
					break;
				case R.id.deleteBtn:
					mPopupWindow.dismiss();
					deleteAddress(address);
					break;
				}
				if (mPopupWindow != null)
					mPopupWindow.dismiss();
				
			}
		};

		cancle.setOnClickListener(onPopClick);
		mTvPlay.setOnClickListener(onPopClick);

		// With CENTER_HORIZONTAL gravity, this x offset moves the popup 60 dp right of the screen
		// centre rather than from the left edge.
		int popupX = CommonDeviceUtil.dip2px(context, 60);
		
		int[] location = new int[2];   
		view.getLocationOnScreen(location);  
		
		// show the popup just above the long-pressed row
		int popupY = location[1]-CommonDeviceUtil.dip2px(context, 46);
		mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, popupX, popupY);
		

	}
	
	/**
	 * Must run after super.onCreate so the adapter exists; the cast holds because initAdapter
	 * returns a ShippingAddressAdapter.
	 */
	private void getIntentData(){
		ShippingAddressAdapter madaapter = (ShippingAddressAdapter) getmAdapter();
		addressId = getIntent().getStringExtra("addressId");
		madaapter.setAddressId(addressId);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both flags start false on each visit and are set true only by the delete or edit
		// outcomes below, so a caller can read them after this screen closes.
		AddressHelper.isAddressNot = false;
		AddressHelper.isAddressRefresh = false;
		getIntentData();
		initListViewListener();
	}
	
	private void initListViewListener(){
		getmPullToRefreshEndlessListView().getRefreshableView().setDividerHeight(1);
		// Returning true consumes the long press, so it does not also fire onItemClick.
		getmPullToRefreshEndlessListView().getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				ShippingAddress mDefaultAddress = (ShippingAddress) parent.getItemAtPosition(position);
				if(view != null&&mDefaultAddress !=null){
					showPopupWindow(ShippingAddressAct.this, view, mDefaultAddress);
				}	
				return true;
			}
		});
		
	}
	@Override
	protected ContentViewCallback initContentViewCallBack() {
		return null;
	}

	@Override
	protected BelvitraBaseAdapter<ShippingAddress> initAdapter() {
		ShippingAddressAdapter adapter = new ShippingAddressAdapter(new ArrayList<ShippingAddress>(), this);
		
		return adapter;
	}

	@Override
	protected void getListData(final boolean flag) {
		// true means a pull-to-refresh that restarts at page 0; false fetches the next page, so
		// after a refresh and two more loads listIndex is 2.
		if(flag){
			listIndex = 0;
		}else{
			listIndex++;
		}
		
		HttpAddress.showReceiveAddressByUser(this,listIndex, new BeanHttpHandleCallBack<BeanShippingAddress>(){

			@Override
			public Class<BeanShippingAddress> returnBean() {
				return BeanShippingAddress.class;
			}

			@Override
			public void onSuccess(String reqUrl, int statusCode, BeanShippingAddress responseBean) {
				// The flag is passed on so load can tell a refresh apart from a page append.
				load(responseBean,flag);
				
			}

			@Override
			public void onFailure(String reqUrl, int statusCode, String responseString) {
				showError();
				
			}

			@Override
			public void onStart() {
			}
			@Override
			public void onFinish() {
				// Runs after both success and failure, so the refresh spinner always stops.
				getmPullToRefreshEndlessListView().onRefreshComplete();
			}
		});
	}
	private void deleteAddress(final ShippingAddress address){
		// The loading dialog is created once and reused on later deletes.
		if(dialog ==null){
			dialog = DialogManager.showLoadingDialog(this, "正在删除");
		}else{
			dialog.show();
		}
		
		HttpAddress.delReceiveAddressByUser(this,address.getAddressId().toString(), new BeanHttpHandleCallBack<RespString>(){

			@Override
			public Class<RespString> returnBean() {
				return  RespString.class;
			}

			@Override
			public void onSuccess(String reqUrl, int statusCode, RespString responseBean) {
				if(isSuccess(responseBean)){
					CommonToastUtil.show("删除成功");
					// The caller is told to refresh only when the deleted address is the one it
					// passed in.
					if((!CommonCheckUtil.isEmpty(addressId))&&addressId.equals(address.getAddressId().toString())){
						AddressHelper.isAddressRefresh = true;
					}
					// The row is removed locally instead of the page being reloaded.
					getmAdapter().getData().remove(address);
					if(getmAdapter().getData().size() ==0){
						AddressHelper.isAddressNot = true;
					}
					getmAdapter().notifyDataSetChanged();
				}else{
					CommonToastUtil.show("删除失败");
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				if(dialog !=null){
					
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(String reqUrl, int statusCode,
					String responseString) {
				CommonToastUtil.show("删除失败");
			}});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled child screens are ignored.
		if(resultCode == RESULT_OK){
			if(requestCode == ShippingEditCode){
				mRefresh();
				// An edit may have changed the caller's current address, so the caller is told to
				// refresh.
				AddressHelper.isAddressRefresh = true;
			}else if(requestCode == addressCode){
				ShippingAddress name =  getResultIntent(data);
				LogUtil.e("shipping", name.getAddress()+"----"+name.getProvince());
				// A new address saved from the add action is forwarded unchanged, so adding an
				// address also picks it.
				setResult(RESULT_OK,data);
				finish();
			}
			
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item uses a custom action view that holds its own button, so the click listener is
		// attached to that button.
		MenuItem mItemtag = menu.add(0, 1, 0, "添加");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		Button publishbtn = (Button) mItemtag.getActionView().findViewById(R.id.txt_btn);
		publishbtn.setText("添加");
		View.OnClickListener publishOnClick = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = ShippingEditAct.getIntent(ShippingAddressAct.this, false, null);
						startActivityForResult(intent, addressCode);
					}
		};
		publishbtn.setOnClickListener(publishOnClick);		
		
		return true;
	}

}
