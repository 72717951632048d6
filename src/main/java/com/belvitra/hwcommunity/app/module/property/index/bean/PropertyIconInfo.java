/*
 * Holds one icon on the property home page: id, name, link, image key, category type and two badge
 * flags. The name, link and type getters pass the stored value through
 * CommonCheckUtil.replaceEmptyString with "" as the replacement. The badge flags read as true only
 * for "1", and setters let the name, link and flags be changed locally.
 */
package com.belvitra.hwcommunity.app.module.property.index.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;

/**
 * 物业首页图标
 * 
 */
public class PropertyIconInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String iconId;
	private String name;
	private String linkUrl;
	private String iconMongoKey;
	private String type;//0,1:常用服务; 2:品质生活; 3:休闲娱乐; 4:周边服务
	private String isNew;//1:新图标; 0:无
	private String isRedPoint;//1:有红色提示; 0:无

	public String getIconId() {
		return iconId;
	}

	public String getName() {
		// Passes the name through replaceEmptyString with "" as the replacement value.
		return CommonCheckUtil.replaceEmptyString(name, "");
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLinkUrl() {
		return CommonCheckUtil.replaceEmptyString(linkUrl, "");
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getIconMongoKey() {
		return iconMongoKey;
	}

	public String getType() {
		return CommonCheckUtil.replaceEmptyString(type, "");
	}

	public boolean isNew() {
		// Only "1" counts as new; null or "0" gives false.
		return "1".equals(isNew);
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public boolean isRedPoint() {
		// Only "1" shows the red dot; any other value, including null, hides it.
		return "1".equals(isRedPoint);
	}

	public void setIsRedPoint(String isRedPoint) {
		this.isRedPoint = isRedPoint;
	}
}
