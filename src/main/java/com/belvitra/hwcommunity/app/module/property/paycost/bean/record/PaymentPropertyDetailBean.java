/*
 * Holds the detail of one property-fee payment record; times and the amount are stored as strings
 * and converted only when read. Each time getter parses its stored string as a long and formats
 * it. If parsing or formatting throws, it formats the current time from new Date().getTime()
 * instead, so it never returns the stored text and never throws. It is the payload of
 * PaymentPropertyDetailResp, received by HttpPaycost.queryTenementFeeDetail.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.record;

import android.text.TextUtils;

import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;

/** 
 * 交费记录  物业
 */
public class PaymentPropertyDetailBean implements Serializable {
	
	private static final long serialVersionUID = -1816531910470275280L;
	
	/**
	 * Boxed Long, so unlike a primitive it can hold null.
	 */
	private Long recordId;
	private String wyName;//物业名称
	private String villageName;
	private String building_no;
	private String unit_no;
	private String room_no;
	
	private String eTime;
	private String sTime;
	private String payType;
	private String charge;
	private String payNum;
	private String payCreateTime;
	
	
	
	public Long getRecordId() {
		return recordId;
	}
	
	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}
	
	public String getPayNum() {
		return payNum;
	}
	public void setPayNum(String payNum) {
		this.payNum = payNum;
	}
	public String getCharge() {
		return charge;
	}
	/**
	 * An empty or null charge is overwritten with "0.00" in the field itself, so later getCharge
	 * calls also return "0.00". Non-numeric text still throws NumberFormatException from
	 * parseDouble. Examples: "12.5" gives "12.50" and "3" gives "3.00".
	 */
	public String getChargeStr() {
		
		if(TextUtils.isEmpty(charge)){
			charge = "0.00";
		}
		
		DecimalFormat df=new DecimalFormat("0.00");
		return df.format(Double.parseDouble(charge));
	}
	
	public void setCharge(String charge) {
		this.charge = charge;
	}
	public String getPayCreateTime() {
		// A null or non-numeric payCreateTime lands in the catch, so the current time is shown
		// instead of an error. The output matches getPayCreateTimeStr.
		String time;
		try {
			time = CommonTimeUtil.format(Long.parseLong(payCreateTime), "yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			time = CommonTimeUtil.format(new Date().getTime(), "yyyy-MM-dd HH:mm");
		}
		return time;
	}
	public void setPayCreateTime(String payCreateTime) {
		this.payCreateTime = payCreateTime;
	}
	public String getPayCreateTimeStr() {
		String time;
		try {
			time = CommonTimeUtil.format(Long.parseLong(payCreateTime), "yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			time = CommonTimeUtil.format(new Date().getTime(), "yyyy-MM-dd HH:mm");
		}
		return time;
	}
	
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	
	
	public String getWyName() {
		return wyName;
	}

	public void setWyName(String wyName) {
		this.wyName = wyName;
	}

	/**
	 * getsTime and geteTime give the date with hours and minutes. The *Str variants give the date
	 * in the yyyy年MM月dd日 pattern, with the same current-time fallback.
	 */
	public String getsTime() {
		String time;
		try {
			time = CommonTimeUtil.format(Long.parseLong(sTime), "yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			time = CommonTimeUtil.format(new Date().getTime(), "yyyy-MM-dd HH:mm");
		}
		return time;
	}
	
	public String getsTimeStr() {
		String time;
		try {
			time = CommonTimeUtil.format(Long.parseLong(sTime), "yyyy年MM月dd日");
		} catch (Exception e) {
			time = CommonTimeUtil.format(new Date().getTime(), "yyyy年MM月dd日");
		}
		
		return time;
	}

	public void setsTime(String sTime) {
		this.sTime = sTime;
	}

	public String geteTime() {
		String time;
		try {
			time = CommonTimeUtil.format(Long.parseLong(eTime), "yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			time = CommonTimeUtil.format(new Date().getTime(), "yyyy-MM-dd HH:mm");
		}
		return time;
	}

	public String geteTimeStr() {
		String time;
		try {
			time = CommonTimeUtil.format(Long.parseLong(eTime), "yyyy年MM月dd日");
		} catch (Exception e) {
			time = CommonTimeUtil.format(new Date().getTime(), "yyyy年MM月dd日");
		}
		
		return time;
	}
	
	public void seteTime(String eTime) {
		this.eTime = eTime;
	}

	public String getBuilding_no() {
		return building_no;
	}

	public void setBuilding_no(String building_no) {
		this.building_no = building_no;
	}

	public String getVillageName() {
		return villageName;
	}

	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}

	public String getUnit_no() {
		return unit_no;
	}

	public void setUnit_no(String unit_no) {
		this.unit_no = unit_no;
	}

	public String getRoom_no() {
		return room_no;
	}

	public void setRoom_no(String room_no) {
		this.room_no = room_no;
	}
	
	
}
