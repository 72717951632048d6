/*
 * Shop-side record. Most getters substitute "" through CommonCheckUtil.replaceEmptyString, but
 * getMobileNumber and getAuditStatus return the raw field. Two boolean views test outSell and
 * auditStatus against fixed codes. Equality and hashing use only shopId and shopName, so records
 * that differ in phone, icon or status are equal when those two match.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

/**
 * 首页小区和商户数据rqbody
 * 
 */
public class ServiceIndexListShopObj extends BaseEntity {

	private static final long serialVersionUID = 2433019343005660358L;

	private String shopId;
	private String shopName;
	private String dialCount;
	private String iconUrl;
	private String phoneNumber;
	private String outSell;// 是否有外卖
	private String mobileNumber;//外卖电话
	private String auditStatus;
	
	public String getShopId() {
		return CommonCheckUtil.replaceEmptyString(shopId, "");
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getShopName() {
		return CommonCheckUtil.replaceEmptyString(shopName, "");
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getDialCount() {
		return CommonCheckUtil.replaceEmptyString(dialCount, "");
	}
	public void setDialCount(String dialCount) {
		this.dialCount = dialCount;
	}
	public String getIconUrl() {
		return CommonCheckUtil.replaceEmptyString(iconUrl, "");
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getPhoneNumber() {
		return CommonCheckUtil.replaceEmptyString(phoneNumber, "");
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getOutSell() {
		return CommonCheckUtil.replaceEmptyString(outSell, "");
	}
	
	public boolean getOutSellBoolean(){
		// Reads the raw field: null, "" or " 1" all give false, and only exactly "1" gives true.
		return "1".equals(outSell);
	}
	
	public void setOutSell(String outSell) {
		this.outSell = outSell;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public String getAuditStatus() {
		return auditStatus;
	}
	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}
	
	public boolean getAuditStatusBoolean(){
		// Only an exact "2" counts. null or any other code gives false.
		return "2".equals(auditStatus);
	}
	
	@Override
	public int hashCode() {
		// Uses the same two fields as equals, keeping them consistent. Example: both null gives
		// 31*(31*1+0)+0 = 961.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((shopId == null) ? 0 : shopId.hashCode());
		result = prime * result
				+ ((shopName == null) ? 0 : shopName.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass means a subclass instance never equals a plain
		// ServiceIndexListShopObj.
		if (getClass() != obj.getClass())
			return false;
		ServiceIndexListShopObj other = (ServiceIndexListShopObj) obj;
		// Two null shopIds count as equal. A null on one side only does not.
		if (shopId == null) {
			if (other.shopId != null)
				return false;
		} else if (!shopId.equals(other.shopId))
			return false;
		if (shopName == null) {
			if (other.shopName != null)
				return false;
		} else if (!shopName.equals(other.shopName))
			return false;
		return true;
	}

}
