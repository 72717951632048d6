/*
 * Serializable payload of ParkMonthConfigResp: a car's plate, owner, village and current expiry,
 * plus a list of ParkMonthlyCardBean options. Text getters go through CommonCheckUtil.
 * getVillageName builds a display title, and getExpireDateMoreDay derives a value one day past
 * expiry.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.park;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;
import java.util.List;

public class ParkMonthConfigBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String carNo;
	private String carOwner;
	private String villageName;
	private String expireDate;
	private List<ParkMonthlyCardBean> configs;
	/**
	 * Returned as stored, so it may be null: check before iterating.
	 */
	public List<ParkMonthlyCardBean> getConfigs() {
		return configs;
	}
	public void setConfigs(List<ParkMonthlyCardBean> configs) {
		this.configs = configs;
	}
	public String getCarNo() {
		return CommonCheckUtil.replaceEmptyString(carNo);
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public String getCarOwner() {
		return CommonCheckUtil.replaceEmptyString(carOwner);
	}
	public void setCarOwner(String carOwner) {
		this.carOwner = carOwner;
	}
	public String getVillageName() {
		// An empty village yields "". Otherwise a fixed fee-title suffix is appended, so "A"
		// becomes "A停车月租费".
		return CommonCheckUtil.isEmpty(villageName)?"":villageName+"停车月租费";
	}
	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}
	public String getExpireDate() {
		return CommonCheckUtil.replaceEmptyString(expireDate);
	}
	/**
	 * Reads the raw field, not the getter, as a millisecond count and adds 86,400,000 (one day),
	 * so "1000" gives 86401000. A null, empty or non-numeric value makes parseLong throw, and the
	 * method then returns 0.
	 */
	public long getExpireDateMoreDay(){
		long day = 24*60*60*1000;
		try {
			return Long.parseLong(expireDate)+day;
		} catch (Exception e) {
			return 0;
		}
	}
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	
	
}
