/*
 * Defines an integer code for each login type; the fields are non-final, so any code can reassign
 * them.
 */
package com.belvitra.hwcommunity.app.common;

public class LoginTypeConstant {

	// 游客1
	public static int isGuestLogin=1;
	//微信2
	public static int isWeixinLogin=2;
	//真实登录3
	public static int isRealLogin=3;
	//验证码登录4
	public static int isCodeLogin=4;
	//未登录-1
	public static int isBugLogin=-1;
	
	
}
