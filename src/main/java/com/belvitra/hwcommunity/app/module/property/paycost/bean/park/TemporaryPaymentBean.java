/*
 * Serializable details of a pending temporary parking payment: plate, record ID, owner, village,
 * entry time, fee, free minutes, charge length, planned leave time and minutes allowed after
 * paying. Every field is stored as a String, and getters pass it through
 * CommonCheckUtil.replaceEmptyString. The Long and Int helpers parse those getter results into
 * numbers. TemporaryPaymentResp carries this bean as its payload.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.park;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;

public class TemporaryPaymentBean implements Serializable{
    private static final long serialVersionUID = 1L;
    private String carNo;
    private String parkRecordId;
    private String carOwner;
    private String villageName;
    private String enterTime;
    /**
     * The fee stays as text and has no numeric helper here, so parse it where it is needed.
     */
    private String fee;
    private String freeMinutes;
    private String chargeTimeLength;
    private String planLeaveTime;
    private String stayMinuteAfterPay;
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
	
	public String getParkRecordId() {
		return CommonCheckUtil.replaceEmptyString(parkRecordId);
	}
	public void setParkRecordId(String parkRecordId) {
		this.parkRecordId = parkRecordId;
	}
	public String getVillageName() {
		return CommonCheckUtil.replaceEmptyString(villageName);
	}
	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}
	public String getEnterTime() {
		return CommonCheckUtil.replaceEmptyString(enterTime);
	}
	/**
	 * Parses the result of getEnterTime(). On any parse failure it prints the stack trace and
	 * returns 0, so "abc" gives 0 and 0 marks missing or bad data.
	 */
	public long getEnterTimeLong() {
		try {
			return Long.parseLong(getEnterTime());
		}catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	public void setEnterTime(String enterTime) {
		this.enterTime = enterTime;
	}
	public String getFee() {
		return CommonCheckUtil.replaceEmptyString(fee);
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public String getFreeMinutes() {
		return CommonCheckUtil.replaceEmptyString(freeMinutes);
	}
	public void setFreeMinutes(String freeMinutes) {
		this.freeMinutes = freeMinutes;
	}
	public String getChargeTimeLength() {
		return CommonCheckUtil.replaceEmptyString(chargeTimeLength);
	}
	
	/**
	 * Same parse-or-0 rule applied to the charge length: "90" gives 90, and an unparsable value
	 * gives 0.
	 */
	public long getChargeTimeLengthLong() {
		try {
			return Long.parseLong(getChargeTimeLength());
		}catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	public void setChargeTimeLength(String chargeTimeLength) {
		this.chargeTimeLength = chargeTimeLength;
	}
	public String getPlanLeaveTime() {
		return CommonCheckUtil.replaceEmptyString(planLeaveTime);
	}
	/**
	 * Same parse-or-0 rule for the planned leave time, so a caller cannot tell a real 0 from a
	 * failed parse.
	 */
	public long getPlanLeaveTimeLong() {
		try {
			return Long.parseLong(getPlanLeaveTime());
		}catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	public void setPlanLeaveTime(String planLeaveTime) {
		this.planLeaveTime = planLeaveTime;
	}
	
	
	public String getStayMinuteAfterPay() {
		return CommonCheckUtil.replaceEmptyString(stayMinuteAfterPay);
	}
	public void setStayMinuteAfterPay(String stayMinuteAfterPay) {
		this.stayMinuteAfterPay = stayMinuteAfterPay;
	}
	/**
	 * Starts at 0 and replaces it only on a successful parseInt. "15" gives 15, while "15.5" or a
	 * value above Integer.MAX_VALUE leaves 0.
	 */
	public Integer getStayMinuteAfterPayInt() {
		Integer mS = 0;
		try {
			mS =  Integer.parseInt(getStayMinuteAfterPay());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mS;
	}
	/**
	 * Static accessor for the serialization ID. Serialization reads the field directly, not this
	 * method.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
