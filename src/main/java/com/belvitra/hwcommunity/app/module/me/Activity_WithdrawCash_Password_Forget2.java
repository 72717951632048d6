/*
 * Reuses its parent's new-password screen and request unchanged, altering only the title.
 */
package com.belvitra.hwcommunity.app.module.me;

/**
 * 忘记提现密码第二步：登录密码验证通过后设置新的提现密码
 */
public class Activity_WithdrawCash_Password_Forget2 extends Activity_WithdrawCash_Password_Setting2 {

	@Override
	protected String getTitleStr() {
		return "重置提现密码";
	}
}
