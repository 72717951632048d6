/*
 * The ids are String fields that are neither static nor final. Reading one needs an instance, and
 * anyone holding that instance can reassign it. Each value repeats its field name, but the string
 * is the id, not the field name.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

/**
 * 邻里圈友盟统计事件id
 */
public class NeighborMomentUmengEvent {
	public String click_OK = "click_OK";
	public String click_camera = "click_camera";
	public String click_dotdotdot = "click_dotdotdot";
	public String click_expose = "click_expose";
	public String click_expose_comment = "click_expose_comment";
	public String click_expose_confirm = "click_expose_confirm";
	public String click_neighbourhood_list_userhead = "click_neighbourhood_list_userhead";
	public String click_neirongzhaopian = "click_neirongzhaopian";
	public String click_send = "click_send";
	public String click_send_comment = "click_send_comment";
	public String click_zantongderen = "click_zantongderen";
	public String click_zuohuapinglun = "click_zuohuapinglun";
	public String get_focus_comment = "get_focus_comment";
	public String longpress_comment = "longpress_comment";
	public String click_mymessage = "click_mymessage";
}
