/*
 * Serializable bean for one house's property-fee details: names, building, room and unit, the
 * monthly fee, a start date, a type, a notice, a month list and ids. Several getters derive values
 * instead of returning fields as stored. getProperty turns a missing fee into 0.0, while
 * isPropertyEmpty still tells a missing fee apart. The two start-date getters parse sDate as a
 * long and format it, falling back to the present time when parsing fails. isHouse and isType test
 * wyHouseId and type against fixed codes.
 */
package com.belvitra.hwcommunity.app.module.property.payment.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;
import java.util.Date;

public class PaymentPropertyItem implements Serializable {
	private static final long serialVersionUID = 5008349852739283301L;
	
	/**
	 * 该房id
	 */
	private Long houseId;
	/**
	 * 小区名
	 */
	private String name;
	private String building;
	private String room;
	private String unitNo;
	/**
	 * 物业费(元/月)
	 */
	private Double property;
	/**
	 * Holds a numeric string; both date getters read it through Long.parseLong.
	 */
	private String sDate;
	/**
	 * 会员类型
	 */
	private String type;
	/**
	 * 物业公告
	 */
	private String message;
	/**
	 * 缴费月份
	 */
	private String monthList;
	/**
	 * 费用id
	 */
	private String wyFeeId;
	/**
	 * Compared against "-1" by isHouse.
	 */
	private String wyHouseId;
	public PaymentPropertyItem() {
	}
	/**
	 * houseId is not among the parameters and stays null until setHouseId is called.
	 */
	public PaymentPropertyItem(String name, String building, String room,
			String unitNo, Double property, String sDate, String type,
			String message, String monthList, String wyFeeId, String wyHouseId) {
		this.name = name;
		this.building = building;
		this.room = room;
		this.unitNo = unitNo;
		this.property = property;
		this.sDate = sDate;
		this.type = type;
		this.message = message;
		this.monthList = monthList;
		this.wyFeeId = wyFeeId;
		this.wyHouseId = wyHouseId;
	}
	public Long getHouseId() {
		return houseId;
	}
	public void setHouseId(Long houseId) {
		this.houseId = houseId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBuilding() {
		return building;
	}
	public void setBuilding(String building) {
		this.building = building;
	}
	public String getRoom() {
		return room;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public String getUnitNo() {
		return unitNo;
	}
	public void setUnitNo(String unitNo) {
		this.unitNo = unitNo;
	}
	
	public Double getProperty() {
		// A missing fee reads as 0.0 here, so callers that must tell "no fee" from "zero fee" need
		// isPropertyEmpty.
		return property== null?0.0:property;
	}
	public boolean isPropertyEmpty() {
		return property== null;
	}
	public String getPropertyStr() {
		// Returns markup with a font tag, so the colour only appears when the text goes through an
		// HTML parser. It uses the raw field, so a fee of 300.0 prints as "300.0".
		return "物业费:<font color='#ff6600'>"+property+"</font>元/月";
	}
	public void setProperty(Double property) {
		this.property = property;
	}
	public String getsDate() {
		return sDate;
	}
	public String getsDateStr() {
		String date="";
		try{
			// Any exception, including a null or non-numeric sDate, falls back to
			// CommonTimeUtil.getToday().
			date = CommonTimeUtil.format(Long.parseLong(this.sDate),"yyyy年MM月dd日");
		}catch(Exception e){
			date = CommonTimeUtil.getToday();
		}
		return date;
	}
	public String getsDateStrs() {
		String date = "";
		try {
			date = CommonTimeUtil.format(Long.parseLong(this.sDate),
					"yyyy-MM-dd HH:mm:ss");
		} catch (Exception e) {
			// Unlike getsDateStr, the fallback here is the current moment formatted with the same
			// pattern as the success path.
			date = CommonTimeUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
		}
		return date;
	}
	public void setsDate(String sDate) {
		this.sDate = sDate;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getMonthList() {
		return monthList;
	}
	public void setMonthList(String monthList) {
		this.monthList = monthList;
	}
	public String getWyFeeId() {
		return wyFeeId;
	}
	public void setWyFeeId(String wyFeeId) {
		this.wyFeeId = wyFeeId;
	}
	public String getWyHouseId() {
		return wyHouseId;
	}
	public void setWyHouseId(String wyHouseId) {
		this.wyHouseId = wyHouseId;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public boolean isHouse(){
		boolean flag = false;
		try {
			// True only when wyHouseId is exactly "-1"; null, empty or any other value gives
			// false.
			if (!CommonCheckUtil.isEmpty(wyHouseId) && "-1".equals(wyHouseId)) {
				flag = true;
			}
		} catch (Exception e) {
		}
		return flag;
	}
	public boolean isType() {
		boolean flag = false;
		try {
			// True only when type is exactly "1"; any other value, including null, gives false.
			if (!CommonCheckUtil.isEmpty(type) && "1".equals(type)) {
				flag = true;
			}
		} catch (Exception e) {
		}
		return flag;
	}
}
