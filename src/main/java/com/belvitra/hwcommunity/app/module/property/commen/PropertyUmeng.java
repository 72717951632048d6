/*
 * Holds the analytics event ids that screens pass to MobclickAgent.onEvent, as ItemClickHelper
 * does with click_open_door. They are grouped by feature: door service, service-provider checks,
 * payments, repairs, complaints, door opening and parking or property fees. The fields are public
 * static and not final, so any code can reassign them, and the string value, not the field name,
 * is what gets recorded.
 */
package com.belvitra.hwcommunity.app.module.property.commen;

/**
 * 首页umeng 统计
 */
public class PropertyUmeng {

	/**
	 * Renaming a field only affects the code, but changing its string changes which event id gets
	 * recorded. Except for the three door-opening ids, every value in this class equals its field
	 * name.
	 */
	public static String finish_complain = "finish_complain";// 提交投诉数

	public static String click_order_server = "click_order_server";// 进入我的上门服务（电话）
	public static String click_serverorder_detail = "click_serverorder_detail";// 个人中心我的上门服务点击进入详情数
	public static String click_serverorder_review = "click_serverorder_review";// 个人中心我的上门服务点击评价
	public static String click_server_detail = "click_server_detail";// 进入服务详情
	public static String click_server_pay = "click_server_pay";// 点击支付
	// 服务提供方检查
	public static String click_apply_service_id = "click_apply_service_id";// 在服务提供方选择窗口点击【检查】
	public static String finish_remark_service_id = "finish_remark_service_id";// 完成检查的计数
	public static String click_remark_service_id = "click_remark_service_id";// 在服务提供方检查内，点击【备注】的计数
	public static String click_add_pic_remark_service_id = "click_add_pic_remark_service_id";// 在服务提供方检查备注弹出的选择图片窗口，点击【图库】的计数
	public static String click_chosen_pic_remark_service_id = "click_chosen_pic_remark_service_id";// 在服务提供方检查备注选择图片弹出的选择图片窗口，点击【拍照】的计数

	public static String click_watch_order_service_id = "click_watch_order_service_id";// 在服务提供方检查重订弹出的时间选择，点击【鉴定】的计数

	/**
	 * This keeps its own id even though its description matches the line above, so the two are
	 * recorded as separate events.
	 */
	public static String finish_order_service_id = "finish_order_service_id";// 在服务提供方检查重订弹出的时间选择，点击【鉴定】的计数

	public static String click_call_property = "click_call_property";// 拨打电话

	// 缴费模块
	public static String click_fee_history = "click_fee_history";// APP打开，点击右上角历史记录
	/**
	 * Fee-module ids count taps on history, records, house and period choice, the menu, and the
	 * pay button.
	 */
	public static String click_fee_record = "click_fee_record";// APP打开，点击任意缴费记录
	public static String choose_fee_house = "choose_fee_house";// APP打开，点击【选择房屋】
	public static String choose_fee_period = "choose_fee_period";// APP打开，点击【选择缴费区间】
	public static String click_fee_more = "click_fee_more";// APP打开，点击右上角【...】
	public static String click_pay_property_fee = "click_pay_property_fee";// 在缴费页面点击【£】元 立即缴费
	public static String concern_pay_property_fee = "concern_pay_property_fee";

	// 报修
	public static String click_apply_repair = "click_apply_repair";// 物业提交报修
	public static String click_evaluate_repair_result = "click_evaluate_repair_result";// 进入查看评聘结果
	public static String click_satisfy_to_repair = "click_satisfy_to_repair";// 评价报修完成的满意为完成评价
	public static String click_dissatisfy_to_repair = "click_dissatisfy_to_repair";// 评价报修完成的不满意为物业处理投诉
	public static String click_all_repair = "click_all_repair";// 从我的报修进入全部报修数
	public static String finish_apply_repair = "finish_apply_repair";// 点击提交的计数
	public static String add_repair_pic = "add_repair_pic";// 点击【添加图片】的计数
	public static String click_repair_pic = "click_repair_pic";// 点击报修图片的计数

	// 投诉
	public static String click_apply_complaint = "click_apply_complaint";// 物业提交投诉
	public static String click_evaluate_complaint_result = "click_evaluate_complaint_result";// 进入物业投诉查看评聘结果
	public static String click_open_all_complaint = "click_open_all_complaint";// 从我的投诉进入全部提交投诉数
	public static String click_satisfy_to_complaint = "click_satisfy_to_complaint";// 评价投诉完成的满意为完成评价
	public static String click_dissatisfy_to_complaint = "click_dissatisfy_to_complaint";// 评价投诉完成的不满意为物业处理投诉
	public static String click_complain_again = "click_complain_again";// 物业投诉 点击 【重新投诉】的计数
	public static String cancel_comlain_again = "cancel_comlain_again";// 取消重新投诉
	public static String add_complaint_pic = "add_complaint_pic";// 点击【添加图片】的计数
	public static String click_complaint_pic = "click_complaint_pic";// 点击投诉图片的计数

	/**
	 * The field name and value differ here: code reads click_open_door but records the event id
	 * "click_key".
	 */
	public static String click_open_door = "click_key";// 点击一键开门

	/**
	 * The failure and success counters likewise record ids with a get_key prefix, so reports list
	 * them under those values rather than the field names.
	 */
	public static String open_door_fail = "get_key_fail";// 开门失败数

	public static String open_door_success = "get_key_success";// 开门成功数

	// 停车缴费

	public static String click_fees_addpark = "click_fees_addpark";
	public static String click_fees_addproperty = "click_fees_addproperty";
	public static String click_fees_add = "click_fees_add";
	public static String click_fees_temporarypark = "click_fees_temporarypark";
	public static String click_fees_monthlypark = "click_fees_monthlypark";
	public static String click_fees_property = "click_fees_property";
	public static String click_fees_temporarypark_time = "click_fees_temporarypark_time";
	public static String click_fees_temporarypark_confirm = "click_fees_temporarypark_confirm";
	public static String click_fees_monthlypark_time = "click_fees_monthlypark_time";
	public static String click_fees_monthlypark_confirm = "click_fees_monthlypark_confirm";
	public static String click_fees_property_time = "click_fees_property_time";
	public static String click_fees_property_confirm = "click_fees_property_confirm";
	public static String click_fees_addpark_keyboard = "click_fees_addpark_keyboard";
	public static String click_fees_addpark_add = "click_fees_addpark_add";
	public static String click_fees_addpark_confirm = "click_fees_addpark_confirm";
	public static String click_news_parknews = "click_news_parknews";
}
