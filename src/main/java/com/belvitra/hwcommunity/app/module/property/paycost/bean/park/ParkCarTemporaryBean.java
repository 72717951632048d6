/*
 * Serializable pair of a parking record ID and a plate number. Both getters route the stored
 * strings through CommonCheckUtil.replaceEmptyString, and setters store their input as given.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.park;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;

public class ParkCarTemporaryBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String parkRecordId;
	private String carNo;
	public String getParkRecordId() {
		return CommonCheckUtil.replaceEmptyString(parkRecordId);
	}
	public void setParkRecordId(String parkRecordId) {
		this.parkRecordId = parkRecordId;
	}
	public String getCarNo() {
		return CommonCheckUtil.replaceEmptyString(carNo);
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	
}
