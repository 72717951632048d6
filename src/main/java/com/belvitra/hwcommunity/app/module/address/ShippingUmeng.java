/*
 * Holds event-name strings, each equal to its own field name, for address actions such as setting
 * a default, editing, deleting and adding.
 */
package com.belvitra.hwcommunity.app.module.address;

public class ShippingUmeng {
	public final static String set_default_address = "set_default_address";
	public static String click_edit_address = "click_edit_address";//修改地址
	public static String click_delete_address = "click_delete_address";//删除地址
	public static String click_add_address = "click_add_address";//添加地址
	public static String click_finish_edit_address = "click_finish_edit_address";//完成修改地址
	public static String click_finish_add_address = "click_finish_add_address";//完成添加地址
}
