/*
 * Shows the cached user's nickname and, from an action-bar "解绑" item, asks for confirmation before
 * calling UserClient.removeBind. The URL that call returns is kept in unBindUrl so onSuccess can
 * recognise the reply. A BaseObj reporting isOk sets the cached user's isBindWeixin to "0" and
 * closes the screen; otherwise its detail is shown as a toast.
 */
package com.belvitra.hwcommunity.app.module.login_register.bindMobile;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.login_register.http.UserClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

public class UnBindWxActivity extends BaseActivity implements View.OnClickListener, ITextResponseListener {

	private BaseTextResponserHandle btrh;
	private UnBindWxActivity instance;
	private TextView wx_name;
	private String unBindUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unbind_wx);
		setTitle("绑定手机");
		instance = this;
		btrh = new BaseTextResponserHandle(this);
		initView();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mItemtag = menu.add(Menu.NONE, 1, Menu.NONE, "提交");
		// The custom action view carries the TextView whose click reaches onClick under id
		// ab_txt_item_tv; the menu item id 1 itself is never handled.
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		TextView btn = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
		btn.setText("解绑");// set title
		btn.setOnClickListener(this);
		return true;
	}

	private void initView() {
		wx_name = (TextView) findViewById(R.id.wx_name);

		// UserCache.getUser() is dereferenced directly, so a cached user must exist when this
		// screen opens.
		wx_name.setText("昵称：" + UserCache.getUser().getWeixinNickname());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ab_txt_item_tv:
			showUnBindDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * 解绑信息确认
	 */
	private void showUnBindDialog() {
		alert("解绑微信", "解绑后需要重新绑定才能使用微信登录", "取消", "确定", new IDialogListener() {

			// Only onNegativeClick sends the unbind request; onPositiveClick does nothing, so the
			// dialog's wiring decides which label starts it.
			@Override
			public void onPositiveClick() {

			}

			@Override
			public void onNegativeClick() {
				MobclickAgent.onEvent(instance, "click_disconnet_wechat");
				requestForRemoveBind();
			}
		});
	}

	/**
	 * 请求服务器
	 */
	private void requestForRemoveBind() {
		showLoadingDialog("正在解除绑定", true);
		unBindUrl = UserClient.removeBind(instance, btrh);
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Dismissed first so both the error and success paths close the loading dialog.
		dismissDialog();
		if (CommonCheckUtil.isResStrError(responseString)) {
			return;
		}

		if (apiUrl.equals(unBindUrl)) {
			BaseObj baseObj = JSON.parseObject(responseString, BaseObj.class);
			if (baseObj != null) {
				if (baseObj.isOk()) {
					User user = UserCache.getUser();
					// Updates the local cache so screens reading UserCache afterwards see the
					// account as unbound without a reload.
					user.setIsBindWeixin("0");
					UserCache.setUser(user);
					finish();
				} else {
					CommonToastUtil.show(baseObj.getDetail());
				}
			} else {
				// A body that fastjson cannot turn into a BaseObj falls back to the default toast.
				CommonToastUtil.show(null);
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		dismissDialog();
		LogUtil.d2c(statusCode + "/" + responseString);
		CommonToastUtil.show();
	}

	@Override
	public void onReload() {
	}

}
