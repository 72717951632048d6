/*
 * Deprecated endpoint URLs, each built by joining a host prefix from HostConstants with a fixed
 * path. The joins run once, when this class is first initialized, and that also forces
 * HostConstants to load. Later changes to the non-final host fields do not reach these strings.
 */
package com.belvitra.hwcommunity.common.constants;

/**
 * 废弃的url
 */
@Deprecated
public class OldUrlConstants {
	/**
	 * A plain literal, so unlike the rest it is a compile-time constant that the compiler copies
	 * into code that reads it, independent of any host.
	 */
	public static final String VISTOR_SHARE_URL = "http://community.example/php/appShare";
	
	/**
	 * No separator is added or removed when joining, so the slash that leads this path lands
	 * directly after whatever BASE_URL ends with.
	 */
	public static final String IS_NEED_UPDATE = HostConstants.BASE_URL + "/hw-sq-app-web/me/updateVersion.do";

	/**
	 * Unlike the entry above, this path has no leading slash, so the two forms give different
	 * joins from the same BASE_URL.
	 */
	public static final String GET_CITY = HostConstants.BASE_URL + "hw-sq-app-web/common/cityList.do";

	public static final String CONFIGINFO = HostConstants.BASE_URL + "hw-sq-app-web/me/getPersonalInfo.do";

	public static final String CHECKAUTHORIZE = HostConstants.BASE_URL + "hw-sq-app-web/weixin/checkWeixinGrant.do";

	public static final String BIND = HostConstants.BASE_URL + "/hw-sq-app-web/weixin/bindWeixin.do";

	public static final String SHOP_SET_TOP = HostConstants.BASE_URL + "/hw-sq-app-web/shop/sort.do";
	public static final String UpdateInfoName = HostConstants.BASE_URL
			+ "/hw-sq-app-web/me/meInfo.do";

	/**
	 * 我的礼券
	 */
	public static final String MYSPECIAL = HostConstants.BASE_URL
			+ "hw-sq-app-web/coupon/myCoupon.do";
	/**
	 * 小区里的券
	 */
	public static final String MYINDEXSPECIAL = HostConstants.BASE_URL
			+ "hw-sq-app-web/coupon/list.do";
	/**
	 * 礼券详情
	 */
	public static final String COUPONDETAIL = HostConstants.BASE_URL
			+ "hw-sq-app-web/coupon/detail.do";

	/**
	 * 领取礼券
	 */
	public static final String RECEIVECOUPON = HostConstants.BASE_URL
			+ "hw-sq-app-web/coupon/obtain.do";

	/**
	 * 账号激活
	 */
	public static final String ACTIVATE = HostConstants.BASE_URL
			+ "hw-sq-app-web/user/activate.do";

	/**
	 * The cut-price endpoints from here down use CUTDOWN_HOST instead of BASE_URL, so they follow
	 * that resource and can point at a different server.
	 */
	public static final String NO_MIN_LIMIT_LIST = HostConstants.CUTDOWN_HOST
			+ "hw-cut-app-web/cutProduct/listIndex.do";

	public static final String NO_MIN_LIMIT_PRODUCT_DETAIL = HostConstants.CUTDOWN_HOST
			+ "hw-cut-app-web/cutProduct/productDetail.do";

	public static final String NO_MIN_LIMIT_MY_PRICE = HostConstants.CUTDOWN_HOST
			+ "hw-cut-app-web/cutProduct/listQuery.do";

	public static final String NO_MIN_LIMIT_REMAIN_TIME = HostConstants.CUTDOWN_HOST
			+ "hw-cut-app-web/cutProduct/remainTimes.do";

	/**
	 * Uses the cutLow path rather than cutProduct, though it shares the CUTDOWN_HOST prefix with
	 * the rest of this group.
	 */
	public static final String NO_MIN_LIMIT_CUT_PRICE = HostConstants.CUTDOWN_HOST
			+ "hw-cut-app-web/cutLow/guess.do";

	public static final String NO_MIN_LIMIT_COUNT_FEE = HostConstants.CUTDOWN_HOST
			+ "hw-cut-app-web/cutLow/countFee.do";

	public static final String NO_MIN_LIMIT_SHARE_CALL_BACK = HostConstants.CUTDOWN_HOST
			+ "hw-cut-app-web/cutProduct/cutShare.do";

	/**
	 * 晒图
	 */
	public static final String PUBLICPICTURE = HostConstants.CUTDOWN_HOST
			+ "hw-cut-app-web/cutProduct/createShowOrder.do";
	/**
	 * 时折历史详情
	 */
	public static final String HISTORYDETAIL = HostConstants.CUTDOWN_HOST +
			"hw-cut-app-web/cutProduct/myCutDetail.do";
	/**
	 * 时折历史列表
	 */
	public static final String HISTORYLIST = HostConstants.CUTDOWN_HOST +
			"hw-cut-app-web/cutProduct/showCutFinishHistoryList.do";
	/**
	 * 我参与的折扣列表
	 */
	public static final String MYJOINLIST = HostConstants.CUTDOWN_HOST
			+ "hw-cut-app-web/cutProduct/showJoinCutListByUser.do";
	/**
	 * 考拉币
	 */

	public static final String KAOLACOIN = HostConstants.ACCOUNT_HOST
			+ "hw-account-web/koalaCoin/V121/queryKoalaAccountFlowList.do";
	/**
	 * 考拉币明细
	 */

	public static final String KAOLACOINDETAIL = HostConstants.ACCOUNT_HOST
			+ "hw-account-web/koalaCoin/queryKoalaAccountFlowDetail.do";
}
