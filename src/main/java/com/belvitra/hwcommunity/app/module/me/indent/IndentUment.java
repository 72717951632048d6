/*
 * Holds the analytics event names that the order screens pass to MobclickAgent.onEvent; most of
 * the fields are mutable static strings, not constants.
 */
package com.belvitra.hwcommunity.app.module.me.indent;

public class IndentUment {
	public static String click_order_group="click_order_group";//点击团购订单
	public static final String click_serverorder_review = "click_serverorder_review";// 服务订单的评价
	public static String click_serverorder_detail="click_serverorder_detail";
	public static String click_pay_orderlist_group="click_pay_orderlist_group";//列表页
	
	public static String click_filt_order="click_filt_order";
	public static String click_kanjiadingdanfukuan="click_kanjiadingdanfukuan";//我的底线订单支付

}
