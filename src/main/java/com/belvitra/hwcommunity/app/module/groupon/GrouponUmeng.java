/*
 * Holds Umeng analytics event IDs for the group-buy screens. Each value is the string passed to
 * MobclickAgent.onEvent, as GrouponSpecialAct does with click_special_goods when a goods item is
 * tapped.
 */
package com.belvitra.hwcommunity.app.module.groupon;

public class GrouponUmeng {
    public static String click_weixin_group = "click_weixin_group";//点击微信支付
    public static final String click_finish_pay_group = "click_finish_pay_group";
    public static String row_group_goods_more = "row_group_goods_more";
    public static String click_group_postage = "click_group_postage";//团购首页，点击产品列表包邮图标
    public static String click_group_buy_soldout = "click_group_buy_soldout";
    public static String choose_address = "choose_address";
    public static String click_group_special = "click_group_special";//点击入口跳转特价项目列表
    public static String click_special_goods = "click_special_goods";//点击特价项目团购商品
}
