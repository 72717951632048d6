/*
 * Receives the result of a courier tracking lookup: the parsed state on success, else a message.
 */
package com.belvitra.hwcommunity.app.module.me.indent.mail;

public interface QueryMailInfoListener{
	
	/**
	 * 快递物流信息查询成功
	 */
	public void onQueryStateInfoSucces(MailStateInfo mailStateInfo);
	
	
	/**
	 * 快递查询接口联网失败或者查询不到结果
	 */
	public void onQueryFailure(String errorMessage);

}
