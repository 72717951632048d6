/*
 * Event-name strings, each value equal to its field name; the first two are static, and the other
 * four are read through an instance.
 */
package com.belvitra.hwcommunity.app.module.main.bean;

public class MainUmengEvent {
	public static String click_information = "click_information";
	public static String click_announce = "click_announce";
	public String click_micro_shop = "click_micro_shop";
	public String click_group_tab = "click_group_tab";
	public String click_neighborhoodcircle = "click_neighborhoodcircle";
	public String click_me = "click_me";
}
