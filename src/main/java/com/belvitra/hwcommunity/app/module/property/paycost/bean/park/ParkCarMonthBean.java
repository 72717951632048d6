/*
 * Monthly parking record for a car: card ID, plate, expiry date and an overdue flag, all kept as
 * strings. Getters pass each field through the one-argument CommonCheckUtil.replaceEmptyString,
 * and isOverdue turns the flag string into a boolean.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.park;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class ParkCarMonthBean {
	
	private String parkCardId;
	
	private String carNo;
	
	private String expireDate;
	
	private String isOverdue;
	
	public String getIsOverdue() {
		return CommonCheckUtil.replaceEmptyString(isOverdue);
	}

	public void setIsOverdue(String isOverdue) {
		this.isOverdue = isOverdue;
	}

	public String getParkCardId() {
		return CommonCheckUtil.replaceEmptyString(parkCardId);
	}

	public void setParkCardId(String parkCardId) {
		this.parkCardId = parkCardId;
	}

	public String getCarNo() {
		return CommonCheckUtil.replaceEmptyString(carNo);
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getExpireDate() {
		return CommonCheckUtil.replaceEmptyString(expireDate);
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	/**
	 * True only when getIsOverdue() yields exactly "1", so "0", "true" or any other text gives
	 * false. The comparison uses the getter's result, not the raw field.
	 */
	public boolean isOverdue(){
		return this.getIsOverdue().equals("1");
	}
	
}
