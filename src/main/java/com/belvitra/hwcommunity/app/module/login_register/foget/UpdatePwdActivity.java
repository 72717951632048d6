/*
 * Hosts the password-change screens and picks the fragment from the "type" extra: "nopwd" gives
 * UpdateNoPwdFrag, and any other value, including a missing extra, gives UpdatePwdFrag.
 * getUpdatePwdIntent builds the launching intent from an UpdatePwdType value.
 */
package com.belvitra.hwcommunity.app.module.login_register.foget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvitra.hwcommunity.common.basic.BaseFragManagerAct;
import com.belvitra.hwcommunity.common.basic.BaseFragment;

public class UpdatePwdActivity extends BaseFragManagerAct{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public BaseFragment getCurrentFrag() {
		return getIntentData();
	}
	
	private BaseFragment getIntentData() {
		String type = getIntent().getStringExtra(EXTRA_USER_TYPE);
		// The constant comes first, so a missing extra (null) safely falls through to
		// UpdatePwdFrag.
		if ("nopwd".equals(type)) {
			return UpdateNoPwdFrag.newInstance();
		} else {
			return UpdatePwdFrag.newInstance();
		}
		
	}
	/**
	 * 此枚举主要用于设置密码具体显示哪个页面----有旧密码的----无旧密码的
	 *
	 */
	public enum UpdatePwdType{nopwd,pwd}
	/**
	 * Extra key shared by getUpdatePwdIntent and getIntentData.
	 */
	static final String  EXTRA_USER_TYPE = "type";
	public static Intent getUpdatePwdIntent(Context mContext,UpdatePwdType mType) {
		Intent intent = new Intent(mContext, UpdatePwdActivity.class);
		// Starts as "nopwd"; the switch overwrites it, for example pwd gives "pwd".
		String type = "nopwd";
		switch (mType) {
		case nopwd:
			type = "nopwd";
			break;
		case pwd:
			type = "pwd";
			break;
		default:
			break;
		}
		intent.putExtra(EXTRA_USER_TYPE, type);
		return intent;
	}
	
	
	
	
	
}
