package com.belvitra.hwcommunity.app.user;

/**用户表现保存到内存类
 */
public class UserPerform {
	
}
