/*
 * Holds one row of the payment-record list that HttpPaycost.queryChargeList returns through
 * PaymentRecordBeanResp. It carries a car number and a building, unit and room, next to the
 * amount, pay time and type. Amount and pay time are strings converted when read. The pay-time
 * getters format the parsed long and fall back to the current time when parsing or formatting
 * throws.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.record;

import android.text.TextUtils;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;

/** 
 * 交费记录  外部
 */
public class PaymentRecordBean implements Serializable {
	
	private static final long serialVersionUID = -1816531910470275280L;
	
	private String recordId;
	private String carNo;//车牌号
	private String room;//房间号
	private String unitNo;//单元号
	private String building;//楼号
	private String paid;//交费金额
	private String payTime;//交费时间
	private String type;//交费类型
	
	
	
	
	public String getCarNo() {
		return CommonCheckUtil.replaceEmptyString(carNo);
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	
	/**交费类型*/
	public String getType() {
		return CommonCheckUtil.replaceEmptyString(type);
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRecordId() {
		return recordId;
	}
	
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	
	public String getPaid() {
		return paid;
	}
	/**
	 * Writes "0.00" back into paid when it is empty or null, so getPaid returns something
	 * different after this call. Non-numeric text still throws from parseDouble. Example: "7"
	 * gives "7.00".
	 */
	public String getPaidStr() {
		
		if(TextUtils.isEmpty(paid)){
			paid = "0.00";
		}
		
		DecimalFormat df=new DecimalFormat("0.00");
		return df.format(Double.parseDouble(paid));
	}
	
	public void setPaid(String charge) {
		this.paid = charge;
	}
	/**
	 * Reads the payTime field despite its name; getPayTimeStr formats the same value as a date
	 * only.
	 */
	public String getPayCreateTime() {
		String time;
		try {
			time = CommonTimeUtil.format(Long.parseLong(payTime), "yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			time = CommonTimeUtil.format(new Date().getTime(), "yyyy-MM-dd HH:mm");
		}
		return time;
	}
	
	public void setPayTime(String payCreateTime) {
		this.payTime = payCreateTime;
	}
	
	public String getPayTimeStr() {
		String time;
		try {
			time = CommonTimeUtil.format(Long.parseLong(payTime), "yyyy-MM-dd");
		} catch (Exception e) {
			time = CommonTimeUtil.format(new Date().getTime(), "yyyy-MM-dd");
		}
		return time;
	}
	
	
	public String getBuilding() {
		return building;
	}
	public void setBuilding(String building_no) {
		this.building = building_no;
	}
	/**
	 * getUnit and setUnit read and write the unitNo field.
	 */
	public String getUnit() {
		return unitNo;
	}
	public void setUnit(String unit_no) {
		this.unitNo = unit_no;
	}
	public String getRoom() {
		return room;
	}
	public void setRoom(String room_no) {
		this.room = room_no;
	}
	
	
}
