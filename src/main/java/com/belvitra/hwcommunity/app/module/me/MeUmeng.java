/*
 * Analytics event ID strings for profile actions, each string equal to its own field name.
 */
package com.belvitra.hwcommunity.app.module.me;

public class MeUmeng {

	public static String click_modifysex="click_modifysex";//修改性别
	// 点击确认ID
	public static String click_confirmID = "click_confirmID";

	// 点击修改地址
	public static String click_changemyaddress = "click_changemyaddress";

	public static String click_money = "click_money";

	public static String click_downloadrobmoney = "click_downloadrobmoney";
}
