/*
 * Declares four fixed integer codes, named for request results and handler messages, for other
 * code in this module to compare against.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.common;

public class RequestCodeConstant {
	public static final int REQ_DETAILS_CODE 			= 625;// 查询详情
	public static final int REQUEST_PUBLISH_CONTENT = 1;
	public static final int HANDLE_CODE_TOCHANNELTHEME = 783;
	public static final int HANDLE_WHAT_CONTENTDETAILS = 795;

	
}
