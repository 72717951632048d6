package com.belvitra.hwcommunity.common.constants;

/**
 * 用于登陆模块的标志
 */
public class LoginTypeConstants {
    /**
     * 游客登录
     */
    public static int isGuestLogin = 1;
    /**
     * 微信登录
     */
    public static int isWeixinLogin = 2;
    /**
     * 手机登录
     */
    public static int isRealLogin = 3;
    /**
     * 验证码登录
     */
    public static int isCodeLogin = 4;

    /**
     * 异常的登录方式
     */
    public static int isBugLogin = -1;
}
