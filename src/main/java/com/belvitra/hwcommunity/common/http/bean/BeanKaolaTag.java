/*
 * Holds string tags for app features, each labelled by the comment above it. Most are
 * colon-separated and begin with the same prefix as KAOLA. The neighbour topic tags use another
 * prefix, and one field holds a web path instead of a tag.
 */
package com.belvitra.hwcommunity.common.http.bean;

/**
 * The fields are not final, so any code can reassign them at runtime. Some share a value:
 * NO_MINLIMIT_TWO and NO_MINLIMIT_ONE, and BLUE_OPEN_DOOR and OPENDOOR, so a lookup by value
 * cannot tell them apart. PAYPROPERTY differs from the rest in letter case, so a case-sensitive
 * match treats it as distinct.
 */
public class BeanKaolaTag {
	public static String KAOLA = "kaola";

	// 访客邀请
	public static String INVITATION_VISTOR = "kaola:wyfw:fangkeyaoqing";

	// 快递代收
	public static String EXPRESSAGE = "kaola:wyfw:kuaididaishou";

	// 缴费
	public static String PAY = "kaola:wyfw:jiaofei";

	// 投诉中心
	public static String COMPLAINT = "kaola:wyfw:tousuzhongxin";

	// 物业咨询
	public static String PROPERTY = "kaola:xt:wuye";

	// 找公物报修
	public static String COMMUNAL_MAINTAIN = "kaola:wyfw:gongwubaoxiu";

	// 无底限特卖会
	public static String NO_MINLIMIT = "kaola:yy:wudixian";
	//刀价活动
	public  static String NO_MINLIMIT_TWO = "kaola:cut:index";

	// 售租中心
	public static String SALES_CENTER_TWO = "kaola:yy:zushouzhongxin";

	// 物业闪门
	public static String PROPERTY_DOOR = "kaola:wysm";

	// 更多(应用)
	public static String MORE_APPLICATION = "kaola:custom:more";

	// 服务侧
	public static String SERVICES_SIDE = "kaola:zb";

	// 优惠券/样品专区列表
	public static String COUPON_INDEX = "kaola:coupon:index";

	// 优惠券/样品专区详情
	public static String COUPON_DETAIL = "kaola:coupon:detail";

	// 物业优惠
	public static String NO_MINLIMIT_ONE = "kaola:cut:index";

	// 物业优惠详情
	public static String NO_MINLIMIT_DETAIL = "kaola:cut:detail";

	// 物业入口
	public static String PROPERTY_INDEX = "kaola:wy:index";

	// 售租中心
	public static String SCALES_CENTER_ONE = "kaola:salecenter:index";
	// 邻里
	// 主题列表
	public static String NEIGHBOR_THEME_LIST = "topic:coupon:index";
	// 主题详情
	public static String NEIGHBOR_THEME_DETAIL = "topic:coupon:detail";
	// 物业公告列表
	public static String WUYE_GHONGGAO = "kaola:wyfw:wuyegonggao";
	//团购专场
	public static String GROUP_BUY_SPECIAL = "kaola:groupbuy:special";
	//蓝牙开门
	public static String BLUE_OPEN_DOOR = "kaola:wyfw:dianzimenjin";
	//天天团购
	public static String DAYDAYBUY = "kaola:groupbuy:index";
	//天天团购详情
	public static String GROUPON_DETAIL = "kaola:groupbuy:detail";
	//天天团购内嵌H5
	public static String DAYDAYBUY2 = "www.community.example/app/h5/tuangou/description";
	// 缴物业费
	public static String PAYPROPERTY = "Kaola:WYFW:JIAOWUYEFEI";
	// 生活缴费
	public static String SHENGHUOJIAOFEI = "kaola:wyfw:shenghuojiaofei";
	// 开门
	public static String OPENDOOR = "kaola:wyfw:dianzimenjin";
}
