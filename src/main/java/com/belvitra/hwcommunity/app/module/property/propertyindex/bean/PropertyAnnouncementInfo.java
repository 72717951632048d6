/*
 * Serializable holder for the property introduction: the property name and address plus the
 * committee name and phone. Each is a plain String exposed by a getter and setter with no checks,
 * so any of them may be null or empty.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex.bean;

import java.io.Serializable;

/**
 * 物业介绍信息
 */
public class PropertyAnnouncementInfo implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 3004860862362189845L;

	/** 物业名称 */
	private String tenementName;
	/** 物业地址 */
	private String tenementAddress;

	/** 业委会名称 */
	private String villageName;
	/** 业委会电话 */
	private String villagePhone;

	public String getTenementName() {
		return tenementName;
	}

	public void setTenementName(String tenementName) {
		this.tenementName = tenementName;
	}

	public String getVillageName() {
		return villageName;
	}

	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}

	public String getVillagePhone() {
		return villagePhone;
	}

	public void setVillagePhone(String villagePhone) {
		this.villagePhone = villagePhone;
	}

	public String getTenementAddress() {
		return tenementAddress;
	}

	public void setTenementAddress(String tenementAddress) {
		this.tenementAddress = tenementAddress;
	}

}
