/*
 * Changes the password of a user who already has one. Three fields (old, new, confirmation) each
 * get a clear icon and a 20-character limit. Submit is an action-bar text item built in
 * onPrepareOptionsMenu, which depends on setHasOptionsMenu in onCreate. onClick validates the
 * fields and then calls HttpLogin.updatePassword. Success clears the cached user, finishes the
 * tracked activities and opens the login screen; failure dismisses the loading dialog and shows a
 * toast.
 */
package com.belvitra.hwcommunity.app.module.login_register.foget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.module.login_register.http.HttpLogin;
import com.belvitra.hwcommunity.app.module.login_register.login.LoginManagerAct;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

import org.apache.http.Header;

public class UpdatePwdFrag extends BaseFragment implements View.OnClickListener{
	private EditText et_old;
	private EditText et_new;
	private EditText et_renew;
	private ImageView iv_remove_old;
	private ImageView iv_remove_new;
	private ImageView iv_remove_renew;
	//密码长度
	private final int PWD_LENGTH = 20;

	public UpdatePwdFrag() {
		super();
	}
	public static UpdatePwdFrag newInstance() {
		UpdatePwdFrag mFrag = new UpdatePwdFrag();
		Bundle bundle = new Bundle();
		mFrag.setArguments(bundle);
		return mFrag;
	}
	
	@Override
	public void onReload() {
		
	}

	@Override
	protected void initView(View view) {
		et_old = (EditText) view.findViewById(R.id.et_old);
		et_new = (EditText) view.findViewById(R.id.et_new);
		et_renew = (EditText) view.findViewById(R.id.et_renew);
		iv_remove_old = (ImageView) view.findViewById(R.id.iv_remove_old);
		iv_remove_new = (ImageView) view.findViewById(R.id.iv_remove_new);
		iv_remove_renew = (ImageView) view.findViewById(R.id.iv_remove_renew);
		// Each field is linked to its own clear icon with the same 20-character limit.
		CommonCheckUtil.addlistenerForEditText(et_old, iv_remove_old, PWD_LENGTH,false);
		CommonCheckUtil.addlistenerForEditText(et_new, iv_remove_new, PWD_LENGTH,false);
		CommonCheckUtil.addlistenerForEditText(et_renew, iv_remove_renew, PWD_LENGTH,false);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onResume() {
		super.onResume();
        setTitle("修改密码");
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the fragment's onPrepareOptionsMenu is not called and no submit item
		// appears.
		setHasOptionsMenu(true);
	}

	@Override
	protected int getContentView() {
		return R.layout.login_update_frag_pwd;
	}
	
	/**
	 * 修改密码，有旧密码
	 */
	private void setPwd(String oldPwd,String newPwd) {
		
		// The loading dialog shown in onClick is dismissed in onFailure, onPreProcessFailure and
		// onFinish.
		HttpLogin.updatePassword(getActivity(), oldPwd, newPwd, new JsonHttpResponseListener<RespString>(RespString.class) {
			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				getBaseActivity().dismissDialog();
				CommonToastUtil.show();
			}
			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				CommonToastUtil.show("修改成功");
				getBaseActivity().dismissDialog();
				// The cached user is removed and every activity AppManager tracks is finished
				// before the login screen is started with the index type.
				UserCache.deleteUser();
		    	AppManager mAppManager = AppManager.getInstance();
		    	if(mAppManager != null){
		    		mAppManager.finishAllActivity();
		    	}
		    	startActivity(LoginManagerAct.getLoginManagerAct(getActivity(),LoginManagerAct.LoginManagerType.index, UserCache.getUser().getTelephoneNum()));
		    	// Applies the transition animation to the login screen that was just started.
		    	getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.activity_close_enter_to_right);
			}
			@Override
			protected void onPreProcessFailure(RespString jsonObject) {
				super.onPreProcessFailure(jsonObject);
				getBaseActivity().dismissDialog();
				CommonToastUtil.show(jsonObject.getDetail());
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// The dialog is dismissed here as well, from the listener's finish callback.
				getBaseActivity().dismissDialog();
			}
		});
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Removing id 1 first stops repeated calls from adding duplicate submit items.
		menu.removeItem(1);
		MenuItem mItemtag = menu.add(0, 1, Menu.NONE, "提交");
	    // A custom action view replaces the plain menu item, so taps reach onClick through the
	    // TextView's listener, not menu selection.
	    MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
	    mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	    TextView btn = ((TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv));
		btn.setText("提交");
		// This fragment handles the tap; onClick matches the TextView id R.id.ab_txt_item_tv.
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ab_txt_item_tv:
			// Checks run in field order and stop at the first failure; when a field is empty its
			// clear icon is hidden.
			if (CommonCheckUtil.checkEditTextEmpty(et_old, "密码不能为空")) {
				iv_remove_old.setVisibility(View.GONE);
			} else if (CommonCheckUtil.checkEditTextEmpty(et_new, "新密码不能为空")) {
				iv_remove_new.setVisibility(View.GONE);
			} else if (CommonCheckUtil.checkEditTextEmpty(et_renew, "确认密码不能为空")) {
				iv_remove_renew.setVisibility(View.GONE);
			} else if (et_old.length()<6) {
				CommonToastUtil.show("密码长度必须为6~20位，字母或数字");
			} else if (et_new.length()<6) {
				CommonToastUtil.show("密码长度必须为6~20位，字母或数字");
			} else if (et_renew.length()<6) {
				CommonToastUtil.show("密码长度必须为6~20位，字母或数字");
			} else if (et_old.getText().toString().equals(et_new.getText().toString())) {
				CommonToastUtil.show("新密码与原密码一样");
			} else if (!et_renew.getText().toString().equals(et_new.getText().toString())) {
				CommonToastUtil.show("两次输入密码不一样");
			} else if (CommonCheckUtil.verifyPwdFormat(et_new.getText().toString().trim())) {
				CommonToastUtil.show("密码过于简单，请重新输入");
			}else {
				getBaseActivity().showLoadingDialog("正在修改密码...", true);
				// The old and new values are trimmed before they are sent.
				setPwd(CommonCheckUtil.trim(et_old.getText().toString()),CommonCheckUtil.trim(et_new.getText().toString()));
			}
			break;
		}
	}
}
