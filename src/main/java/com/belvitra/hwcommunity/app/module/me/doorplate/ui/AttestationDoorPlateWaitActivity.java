/*
 * Shows a pending door-plate certification and lets the user cancel it. onCreate requests the
 * pending application through DoorPlateController, and onRequestSuccess fills the address,
 * recipient and phone labels and keeps the application id. The action-bar item 取消认证 is a custom
 * text view whose click sends that id to attestationDoorPlateCancel. onRequestCancel then confirms
 * with a toast and closes the screen.
 */
package com.belvitra.hwcommunity.app.module.me.doorplate.ui;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.doorplate.bean.DoorPlateAddressInfoBean;
import com.belvitra.hwcommunity.app.module.me.doorplate.bean.DoorUmengEvent;
import com.belvitra.hwcommunity.app.module.me.doorplate.controller.DoorPlateController;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 门牌等待确认界面
 *
 */
public class AttestationDoorPlateWaitActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_address;
	private TextView tv_village;
	private TextView tv_user_name;
	private TextView tv_user_phone;
	private DoorPlateController controller;
	/**
	 * Keeps its initial value until onRequestSuccess receives a non-null bean; it is the id that a
	 * cancel request sends.
	 */
	private String applyId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_act_doorplate_attestation_wait);
		setTitle("认证门牌");
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_village = (TextView) findViewById(R.id.tv_village);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);

		controller = new DoorPlateController();
		controller.attestationDoorPlateWait(this);
	}

	@Override
	public void onReload() {

	}

	public void onRequestSuccess(DoorPlateAddressInfoBean bean) {
		// A null bean leaves the labels and applyId as they were.
		if (bean != null) {
			tv_address.setText(bean.getAddress());
			tv_user_name.setText("收件人：" + bean.getName());
			tv_user_phone.setText(bean.getMobile());
			applyId = bean.getApplyId();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuItem mItemtag = menu.add(0, 1, 0, "取消认证");
		// Because the item uses a custom action view, its clicks reach this activity's onClick
		// through the TextView listener, not through onOptionsItemSelected.
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		final TextView headTxt = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
		headTxt.setText("取消认证");
		headTxt.setOnClickListener(this);
		// Returning true makes the menu display.
		return true;
	}

	public void onRequestCancel() {
		CommonToastUtil.show("取消成功");
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ab_txt_item_tv:
			// 取消认证确定
			MobclickAgent.onEvent(AttestationDoorPlateWaitActivity.this, new DoorUmengEvent().click_cancelconifrm);
			controller.attestationDoorPlateCancel(this, applyId);
			break;
		default:
			break;
		}
	}

}
