/*
 * Checks the current withdrawal password through the parent screen, then replaces itself with the
 * new-password screen instead of following the parent's extra-based branching.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Intent;

/**
 * 修改提现密码第一步：验证原提现密码，通过后设置新密码
 */
public class Activity_WithdrawCash_Password_Update1 extends Activity_WithdrawCash_Password_Proving {

	@Override
	protected String getTitleStr() {
		return "修改提现密码";
	}

	@Override
	protected void onProved() {
		startActivity(new Intent(this, Activity_WithdrawCash_Password_Setting2.class));
		finish();
	}
}
