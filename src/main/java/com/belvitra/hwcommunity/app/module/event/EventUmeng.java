/*
 * String constants used as event ids, each value spelled the same as its field name, so a report
 * names an event exactly as the code does. They are compile-time constants, so Java inlines them
 * into callers, and changing a value means recompiling every class that uses it. Ids ending in
 * _onthespot mark the same action taken on the on-site page rather than the regular page.
 */
package com.belvitra.hwcommunity.app.module.event;

/**
 * 活动模块专用的友盟统计事件id定义
 */
public class EventUmeng {
	
	public static final String click_tab_activityonthespot = "click_tab_activityonthespot";//切换至活动现场模块
	public static final String click_tab_activity = "click_tab_activity";//切换至活动模块
	public static final String click_tab_activityintroduction = "click_tab_activityintroduction";//切换至活动介绍模块
	public static final String click_tab_topic = "click_tab_topic";//切换至话题模块
	public static final String click_signup = "click_signup";//点击活动报名按钮
	public static final String click_card = "click_card";//点击名字名片
	public static final String click_topic_card = "click_topic_card";//点击话题名片
	/**
	 * The three pay-related ids follow the paid signup flow in order: starting signup, finishing
	 * payment, and cancelling.
	 */
	public static final String click_pay_signup = "click_pay_signup";//付费情况下点击活动报名按钮
	public static final String click_finish_signup = "click_finish_signup";//付费情况下点击完成支付
	public static final String click_cancel_signup = "click_cancel_signup";//付费情况下点击取消报名按钮
	public static final String click_publish_onthespot = "click_publish_onthespot";//介绍现场点击发表按钮
	public static final String click_organize_activity = "click_organize_activity";//我要组织活动按钮
	public static final String click_sponsor_list = "click_sponsor_list";//发起人列表
	public static final String click_activity_list = "click_activity_list";//同期活动列表
	public static final String click_activitydetail = "click_activitydetail";//点击查看活动详情
	public static final String click_others_activitydetail = "click_others_activitydetail";//点击查看别的活动详情
	
	/**
	 * Avatar and list taps are split by whose element was tapped (neighbor or sponsor) and by
	 * page, so the same gesture can be counted separately in each place.
	 */
	public static final String click_neighbor_headportrait = "click_neighbor_headportrait";//点击邻居头像
	public static final String click_neighbor_headportrait_onthespot = "click_neighbor_headportrait_onthespot";//现场页面点击邻居头像
	public static final String click_neighbor_list = "click_neighbor_list";//点击邻居列表
	public static final String click_neighbor_list_onthespot = "click_neighbor_list_onthespot";//现场邻居列表
	public static final String click_sponsor_headportrait = "click_sponsor_headportrait";//点击发起人头像
	public static final String click_share = "click_share";//点击分享按钮
	public static final String click_scan_QRcode = "click_scan_QRcode";//用户扫描界面的二维码
	public static final String click_submit_activity = "click_submit_activity";//提交活动按钮
	public static final String click_myactivity = "click_myactivity";//点击我的活动按钮
}
