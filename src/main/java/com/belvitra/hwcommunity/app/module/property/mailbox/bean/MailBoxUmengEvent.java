/*
 * Holds analytics event ids, each string equal to its own field name.
 */
package com.belvitra.hwcommunity.app.module.property.mailbox.bean;

public class MailBoxUmengEvent {
	/** 返回快递收罢 */
	public String return_from_experss_collection = "return_from_experss_collection";
	/** 查看快递收罢历史记录 */
	public String click_express_collection_history = "click_express_collection_history";
}
