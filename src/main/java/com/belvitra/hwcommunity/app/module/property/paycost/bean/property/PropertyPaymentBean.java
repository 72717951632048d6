/*
 * Serializable property-fee record for one house: owner name, building, room, unit, a Double
 * amount, a date string, a type code, a message and several IDs. String getters go through
 * CommonCheckUtil.replaceEmptyString. getsDateStr and getsDateStrs format the date, falling back
 * to the current day or moment. isArrears and isHouse turn the type and wyHouseId codes into
 * booleans.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.property;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;
import java.util.Date;

public class PropertyPaymentBean implements Serializable{

    private static final long serialVersionUID = 1L;
    private String name;
    private String building;
    private String room;
    private String unitNo;
    /**
     * Amount kept as a boxed Double, which getProperty turns into 0.0 when null.
     */
    private Double property;
    private String sDate;
    private String type;
    private String message;
    private String wyFeeId;
    private String houseId;
    private String wyHouseId;
    /**
     * Kept as one string rather than a list, and returned through the same empty-string getter.
     */
    private String monthList;
    
    
	public String getName() {
		return CommonCheckUtil.replaceEmptyString(name);
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBuilding() {
		return CommonCheckUtil.replaceEmptyString(building);
	}
	public void setBuilding(String building) {
		this.building = building;
	}
	public String getRoom() {
		return CommonCheckUtil.replaceEmptyString(room);
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public String getUnitNo() {
		return CommonCheckUtil.replaceEmptyString(unitNo);
	}
	public void setUnitNo(String unitNo) {
		this.unitNo = unitNo;
	}
	/**
	 * The int 0 and the Double promote to double, so null yields 0.0 and a stored value is unboxed
	 * and reboxed.
	 */
	public Double getProperty() {
		return property==null?0:property;
	}
	public void setProperty(Double property) {
		this.property = property;
	}
	public String getsDate() {
		return CommonCheckUtil.replaceEmptyString(sDate);
	}
	public void setsDate(String sDate) {
		this.sDate = sDate;
	}
	public String getType() {
		return CommonCheckUtil.replaceEmptyString(type);
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMessage() {
		return CommonCheckUtil.replaceEmptyString(message);
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getMonthList() {
		return CommonCheckUtil.replaceEmptyString(monthList);
	}
	public void setMonthList(String monthList) {
		this.monthList = monthList;
	}
	public String getHouseId() {
		return CommonCheckUtil.replaceEmptyString(houseId);
	}
	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}
	public String getWyFeeId() {
		return CommonCheckUtil.replaceEmptyString(wyFeeId);
	}
	public void setWyFeeId(String wyFeeId) {
		this.wyFeeId = wyFeeId;
	}
	/**
	 * Parses the raw sDate as a long and formats it with CommonTimeUtil.format using a
	 * year-month-day pattern with Chinese unit characters. A null or non-numeric value makes
	 * parseLong throw, and the result falls back to CommonTimeUtil.getToday().
	 */
	public String getsDateStr() {
		String date = "";
		try {
			date = CommonTimeUtil.format(Long.parseLong(sDate), "yyyy年MM月dd日");
		} catch (Exception e) {
			date = CommonTimeUtil.getToday();
		}
		return date;
	}
	/**
	 * Same parse as getsDateStr but with the "yyyy-MM-dd HH:mm:ss" pattern. On failure it formats
	 * new Date(), the current moment, in that same pattern.
	 */
	public String getsDateStrs() {
		String date = "";
		try {
			date = CommonTimeUtil.format(Long.parseLong(sDate), "yyyy-MM-dd HH:mm:ss");
		} catch (Exception e) {
			date = CommonTimeUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
		}
		return date;
	}
	public String getWyHouseId() {
		return CommonCheckUtil.replaceEmptyString(wyHouseId);
	}
	public void setWyHouseId(String wyHouseId) {
		this.wyHouseId = wyHouseId;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * True only when the raw type equals "1", so null, empty or any other code gives false. The
	 * catch returns false if the check throws.
	 */
	public boolean isArrears(){
		try {
			return !CommonCheckUtil.isEmpty(type)&&"1".equals(type);
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * True only when the raw wyHouseId is exactly "-1". Any other ID, null or empty gives false.
	 */
	public boolean isHouse(){
		try {
			return !CommonCheckUtil.isEmpty(wyHouseId)&&"-1".equals(wyHouseId);
		} catch (Exception e) {
			return false;
		}
	}
}
