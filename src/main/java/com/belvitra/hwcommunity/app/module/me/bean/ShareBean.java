/*
 * Holds the same share-activity fields as ShareActivitesBean, but extends BaseBean and adds
 * toString. Getters read through CommonCheckUtil.replaceEmptyString with "" as the fallback, while
 * setters store raw input. Two views of the data can therefore differ: getters give the
 * fallback-adjusted values, and toString prints the raw fields. Keep this class and
 * ShareActivitesBean in step if fields are added to one of them.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

/**
 * @Description:分享的楼盘活动实体类
 */
public class ShareBean extends BaseBean{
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
		// The fallback is applied on each read, and the stored field stays null when it was set to
		// null.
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
		return CommonCheckUtil.replaceEmptyString(shareingPrice, "");
	}

	public void setShareingPrice(String shareingPrice) {
		this.shareingPrice = shareingPrice;
	}
	
	/**
	 * 分享的链接内容网址*/
	public String getContentUrl() {
		return CommonCheckUtil.replaceEmptyString(contentUrl, "");
	}

	/**
	 * Prints the raw fields, not the getters, so an unset field shows as "null" here (for example
	 * "houseId=null"), while getHouseId gives the fallback.
	 */
	@Override
	public String toString() {
		return "ShareBean [activityId=" + activityId + ", houseId=" + houseId
				+ ", publishTime=" + publishTime + ", houseName=" + houseName
				+ ", houseAvgPrice=" + houseAvgPrice + ", houseAddress="
				+ houseAddress + ", housePromo=" + housePromo
				+ ", shareingPrice=" + shareingPrice + ", contentUrl="
				+ contentUrl + "]";
	}

	/**
	 * The setter sits after toString but works like the others and stores the URL unchanged.
	 */
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	
}
