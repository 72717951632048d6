/*
 * Describes one shared property-listing activity: the activity and listing ids, publish time,
 * name, average price, address, promotion, distribution price and share link. Each getter passes
 * its field through CommonCheckUtil.replaceEmptyString with "" as the fallback, so screens can
 * show values without null checks. Setters store input as given, and the fallback is applied only
 * when reading. Unlike ShareBean, which has the same fields, this class does not extend BaseBean.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

/**
 * @Description:分享的楼盘活动实体类
 */
public class ShareActivitesBean{
	/**
	 * All fields are strings, including prices and time, so no parsing or format check happens in
	 * this class.
	 */
	private String activityId;//活动id
	private String  houseId;//楼盘id
	private String  publishTime;//发布时间
	private String houseName;//楼盘名
	private String  houseAvgPrice;//均价
	private String  houseAddress;//地址
	private String  housePromo;//促销
	private String shareingPrice;//分销
	private String contentUrl;//分享的链接内容网址


	/**活动编号*/
	public String getActivityId() {
		// "" is the fallback handed to replaceEmptyString, so a null id reads as that fallback
		// rather than null.
		return CommonCheckUtil.replaceEmptyString(activityId, "");
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	
	/**楼盘编号*/
	public String getHouseId() {
		return CommonCheckUtil.replaceEmptyString(houseId, "");
	}

	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}
	/**发布时间*/
	public String getPublishTime() {
		return CommonCheckUtil.replaceEmptyString(publishTime, "");
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	/**楼盘名*/
	public String getHouseName() {
		return CommonCheckUtil.replaceEmptyString(houseName, "");
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}
	/**楼盘均价*/
	public String getHouseAvgPrice() {
		return CommonCheckUtil.replaceEmptyString(houseAvgPrice, "");
	}

	public void setHouseAvgPrice(String houseAvgPrice) {
		this.houseAvgPrice = houseAvgPrice;
	}
	/**楼盘地址*/
	public String getHouseAddress() {
		return CommonCheckUtil.replaceEmptyString(houseAddress, "");
	}

	public void setHouseAddress(String houseAddress) {
		this.houseAddress = houseAddress;
	}
	/**促销*/
	public String getHousePromo() {
		return CommonCheckUtil.replaceEmptyString(housePromo, "");
	}

	public void setHousePromo(String housePromo) {
		this.housePromo = housePromo;
	}
	/**地产分销价格*/
	public String getShareingPrice() {
		// The price stays text, and any currency or unit comes from the source data.
		return CommonCheckUtil.replaceEmptyString(shareingPrice, "");
	}

	public void setShareingPrice(String shareingPrice) {
		this.shareingPrice = shareingPrice;
	}
	
	/**
	 * 分享的链接内容网址*/
	public String getContentUrl() {
		// The link is returned as stored apart from the empty fallback; it is not checked or
		// encoded here.
		return CommonCheckUtil.replaceEmptyString(contentUrl, "");
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	
}
