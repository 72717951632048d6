/*
 * Groups string keys for stored data and service settings, plus integer codes for login kinds: 1,
 * 2, 3 and -1.
 */
package com.belvitra.hwcommunity.app.common;

public class StoreConstant {
	public final static String COMMON_PREFERRNCE = "";

	public static int isGuestLogin = 1;
	public static int isWeixinLogin = 2;
	public static int isRealLogin = 3;
	public static int isBugLogin = -1;
	
	public final static String DATA_SHAREPREFERRENCE = "DATA_SHAREPREFERRENCE";
	
	public final static String HAS_HINT_SERVICE = "HAS_HINT_SERVICE";
	
	public final static String SERVICE_CONFIG="SERVICE_CONFIG";
}
