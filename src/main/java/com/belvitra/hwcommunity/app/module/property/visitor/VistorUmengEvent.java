/*
 * Holds the analytics event ids that the visitor screens report through MobclickAgent.onEvent;
 * each field's value equals its own name. The fields are instance fields, so a caller creates an
 * instance and reads the id it needs, as the list adapter does.
 */
package com.belvitra.hwcommunity.app.module.property.visitor;

public class VistorUmengEvent {
	public String input_visitor_name = "input_visitor_name";//输入访客姓名
	public String input_visitor_phone = "input_visitor_phone";//输入访客电话
	public String input_visitor_number = "input_visitor_number";//输入访客车牌号
	public String click_visitor_identity = "click_visitor_identity";//选择访客身份
	public String choose_relative_identity = "choose_relative_identity";//选择访客身份-亲戚
	public String choose_friend_identity = "choose_friend_identity";//选择访客身份-朋友
	public String choose_classmate_identity = "choose_classmate_identity";//选择访客身份-同学
	public String choose_renter_identity = "choose_renter_identity";//选择访客身份-租客
	public String choose_other_identity = "choose_other_identity";//选择访客身份-其他
	public String choose_housewatcher_identity = "choose_housewatcher_identity";//选择访客身份-管家
	public String choose_takeout_identity = "choose_takeout_identity";//选择访客身份-外卖
	public String choose_express_identity = "choose_express_identity";//选择访客身份-快递
	public String click_visit_time = "click_visit_time";//用户点击预约来访时间
	/**
	 * These duration choices line up with the day counts the list adapter labels (1, 2, 3 and 7),
	 * and the long-term choice lines up with its count of -1.
	 */
	public String choose_the_day_visit = "choose_the_day_visit";//用户选择预约来访-当天有效
	public String choose_two_day_visit = "choose_two_day_visit";//用户选择预约来访-两天有效
	public String choose_three_day_visit = "choose_three_day_visit";//用户选择预约来访-三天有效
	public String choose_one_week_visit = "choose_one_week_visit";//用户选择预约来访-一周有效
	public String choose_long_visit = "choose_long_visit";//用户选择预约来访-长期有效
	public String click_invitement_COMJAM = "click_invitement_COMJAM";//点击进入预约流程
	public String click_common_visitor_tab = "click_common_visitor_tab";//点击普通访客栏目
	public String click_long_visitor_tab = "click_long_visitor_tab";//点击长期访客栏目
	public String click_long_visitor = "click_long_visitor";//用户点击一条长期访客记录
	public String click_common_visitor = "click_common_visitor";//用户点击一条普通访客记录
	public String click_effective_visit_time = "click_effective_visit_time";//选择有效来访时间
	public String click_invite = "click_invite";//点击分享二维码
	public String click_common_visit_history = "click_common_visit_history";//用户点击历史预约，进入二维码界面。－普通访客
	public String click_long_visit_history = "click_long_visit_history";//用户点击历史预约，进入二维码界面。－长期访客
	public String click_invite_history = "click_invite_history";//访客邀请函历史预约
	public String return_from_invite_history = "return_from_invite_history";//从历史预约界面返回
	/**
	 * Unlike the other ids, this one is protected, so code outside this package that is not a
	 * subclass cannot read it; that includes the adapter package.
	 */
	protected String return_from_invitement = "return_from_invitement";//从预约流程界面返回
	public String click_delay_visit_card = "click_delay_visit_card";//点击访客条目领取延期单
	/**
	 * The two share ids differ only by visitor kind, and the adapter's click handler makes the
	 * same split between common and long-term visitors.
	 */
	public String share_common_visitor_qrcode = "share_common_visitor_qrcode";//用户长按二维码，点击分享。－普通访客
	public String share_long_visitor_qrcode = "share_long_visitor_qrcode";//用户长按二维码，点击分享。－长期访客
}
