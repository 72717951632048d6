/*
 * Property-side record. Its getters pass each string through CommonCheckUtil.replaceEmptyString
 * with "" as the fallback, while the setters store raw values. getPhoneNumber also normalizes
 * separators and writes the result back into the field.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

/**
 * 应用商城首页到问进去小区和商户POJO
 * 
 */
public class ServiceIndexListPropertyObj extends BaseEntity {

	private static final long serialVersionUID = 2433019343005660358L;

	private String propertyId;
	private String propertyName;
	private String dialCount;
	private String iconUrl;
	private String phoneNumber;
	private String publicInform;// 小区公告
	
	public String getPropertyId() {
		return CommonCheckUtil.replaceEmptyString(propertyId, "");
	}
	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}
	public String getPropertyName() {
		return CommonCheckUtil.replaceEmptyString(propertyName, "");
	}
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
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
		// The fallback is assigned to the field, so after the first read the stored value is the
		// normalized one.
		phoneNumber = CommonCheckUtil.replaceEmptyString(phoneNumber, "");
		// Turns full-width commas into ASCII ones. For example, "123，456" becomes "123,456". The
		// pattern holds no regex metacharacters, so replaceAll matches it literally.
		phoneNumber = phoneNumber.replaceAll("，", ",");
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getPublicInform() {
		return CommonCheckUtil.replaceEmptyString(publicInform, "");
	}
	public void setPublicInform(String publicInform) {
		this.publicInform = publicInform;
	}
	
}
