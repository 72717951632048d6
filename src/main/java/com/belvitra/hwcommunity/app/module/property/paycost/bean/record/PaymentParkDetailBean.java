/*
 * Holds the detail of one parking payment record and turns its raw fields into display text. Times
 * are stored as longs, and 0 means unset. Each *Str getter returns "" for an unset time instead of
 * formatting it. String getters pass their field through CommonCheckUtil.replaceEmptyString, and
 * the amount getter replaces null with zero. It is the payload type of PaymentParkDetailBeanResp,
 * which the listener of HttpPaycost.queryParkDetail is typed to receive.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.record;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/** 
 * 交费记录  停车
 */
public class PaymentParkDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String payRecordId;//记录id
	private String parkId;//停车id
	/**
	 * Business period bounds; getEnterTimeStr renders the range only when both are non-zero.
	 */
	private long businessBegin;//业务开始时间
	private long businessEnd;//业务结束时间
	private long payTime;//交费时间
	private String payType;//费用类型
	private BigDecimal paidAmount;
	private String carNo;
	/**
	 * Entry and leave times; if either is 0, getParkTimeStr returns "" and no duration is
	 * computed.
	 */
	private long enterTime;//入场时间
	private long leaveTime;//离场时间
	private String payNo;//支付订单号
	private String parkAddress;//停车地点
	
	
	
	
	/**交费记录id*/
	public String getPayRecordId() {
		return CommonCheckUtil.replaceEmptyString(payRecordId);
	}

	public void setPayRecordId(String payRecordId) {
		this.payRecordId = payRecordId;
	}

	/**停车id*/
	public String getParkId() {
		return CommonCheckUtil.replaceEmptyString(parkId);
	}

	public void setParkId(String parkId) {
		this.parkId = parkId;
	}
	
	/**交费时间*/
	public long getPayTime() {
		return payTime;
	}

	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}
	
	/**车牌号*/
	public String getCarNo() {
		return CommonCheckUtil.replaceEmptyString(carNo);
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	
	/**业务开始时间*/
	public long getBusinessBegin() {
		return businessBegin;
	}

	public void setBusinessBegin(long businessBegin) {
		this.businessBegin = businessBegin;
	}
	
	/**业务结束时间*/
	public long getBusinessEnd() {
		return businessEnd;
	}

	public void setBusinessEnd(long businessEnd) {
		this.businessEnd = businessEnd;
	}
	
	/**费用类型*/
	public String getPayType() {
		return CommonCheckUtil.replaceEmptyString(payType);
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
	
	/**支付订单号*/
	public String getPayNo() {
		return CommonCheckUtil.replaceEmptyString(payNo);
	}

	public void setPayNo(String payNo) {
		this.payNo = payNo;
	}

	/**交费金额*/
	public BigDecimal getPaidAmount() {
		// A null amount reads as a new BigDecimal of 0, so callers can add or format it without a
		// null check; the field itself stays null.
		return paidAmount == null? new BigDecimal(0):paidAmount;
	}

	public void setPaidAmount(BigDecimal paidAmount) {
		this.paidAmount = paidAmount;
	}
	
	/**停车地点*/
	public String getParkAddress() {
		return CommonCheckUtil.replaceEmptyString(parkAddress);
	}

	public void setParkAddress(String parkAddress) {
		this.parkAddress = parkAddress;
	}
	
	/**入场时间*/
	public long getEnterTime() {
		return enterTime;
	}
	
	/**业务时间*/
	public String getEnterTimeStr() {
		// Renders the business period rather than enterTime. If either bound is 0 the result is
		// "". Otherwise the two dates are formatted as yyyy-MM-dd and joined by 至, giving begin
		// date, 至, then end date.
		if (0 == businessBegin) {
			return "";
		}
		if (0 == businessEnd) {
			return "";
		}
		return CommonTimeUtil.format(getBusinessBegin(), "yyyy-MM-dd")
				+ "至" + CommonTimeUtil.format(getBusinessEnd(), "yyyy-MM-dd");
	}
	
	/**管理时间*/
	public String getAdminTimeStr() {
		// Formats enterTime as a date only, with no clock time; 0 gives "".
		if (0 == enterTime) {
			return "";
		}
		return CommonTimeUtil.format(getEnterTime(), "yyyy-MM-dd");
	}
	
	/**停车时长*/
	public String getParkTimeStr() {
		// Both endpoints must be set; the duration text comes from CommonTimeUtil.dataDiff, called
		// with entry first and leave second.
		if (0 == enterTime) {
			return "";
		}
		if (0 == leaveTime) {
			return "";
		}
		return CommonTimeUtil.dataDiff(enterTime, leaveTime);
	}
	
	/**出场时间*/
	public String getLeaveTimeStr() {
		if (0 == leaveTime) {
			return "";
		}
		return CommonTimeUtil.format(getLeaveTime(), "yyyy-MM-dd");
	}
	
	/**交费时间*/
	public String getPayTimeStr() {
		if (0 == payTime) {
			return "";
		}
		// Pay time is the only value here shown with hours and minutes.
		return CommonTimeUtil.format(getPayTime(), "yyyy-MM-dd HH:mm");
	}

	public void setEnterTime(long enterTime) {
		this.enterTime = enterTime;
	}
	
	

	public long getLeaveTime() {
		return leaveTime;
	}

	public void setLeaveTime(long leaveTime) {
		this.leaveTime = leaveTime;
	}
	
	
}
