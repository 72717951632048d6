/*
 * Read-only holder for the ordering user's mobile number and an address split into community,
 * building, unit and room. There is no combined getter, so callers showing a full address must
 * join the parts themselves.
 */
package com.belvitra.hwcommunity.app.module.property.service.bean;

import java.io.Serializable;

/**
 * 下单用户的联系方式和地址
 */
public class ServiceUser implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mobile;
	private String villageName;//小区
	private String buildingNo;//幢
	private String unitNo;//单元
	private String roomNo;//室

	public String getMobile() {
		return mobile;
	}

	public String getVillageName() {
		return villageName;
	}

	public String getBuildingNo() {
		return buildingNo;
	}

	public String getUnitNo() {
		return unitNo;
	}

	public String getRoomNo() {
		return roomNo;
	}
}
