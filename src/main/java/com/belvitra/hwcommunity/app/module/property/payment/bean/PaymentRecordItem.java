/*
 * Serializable bean for one payment record, passed to the detail screen as an Intent extra. The
 * three times are stored as numeric strings. Each time getter parses its string with
 * Long.parseLong and formats it with a fixed pattern; when parsing fails it formats the current
 * time instead, so bad data shows as now rather than throwing. No getter returns those raw
 * strings. getChargeStr normalises the amount to two decimals.
 */
package com.belvitra.hwcommunity.app.module.property.payment.bean;

import android.text.TextUtils;

import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;

public class PaymentRecordItem implements Serializable {

	private static final long serialVersionUID = -1816531910470275280L;
	/**
	 * 支付记录ID
	 */
	private Long recordId;
	/**
	 * 交易号
	 */
	private String payNum;

	/**
	 * 金额
	 */
	private String charge;

	/**
	 * 交费时间
	 */
	private String payCreateTime;

	/**
	 * 缴费类型
	 */
	private String payType;

	/**
	 * 收款账户
	 */
	private String wyName;

	/**
	 * 缴费周期开始时间
	 */
	private String sTime;

	/**
	 * 缴费周期结束时间
	 */
	private String eTime;
	/**
	 * 幢
	 */
	private String building_no;

	/**
	 * 小区名称
	 */
	private String villageName;
	/**
	 * 单元
	 */
	private String unit_no;
	/**
	 * 室
	 */
	private String room_no;

	public PaymentRecordItem() {
	}

	public PaymentRecordItem(Long recordId, String payNum, String charge,
			String payCreateTime, String payType, String wyName, String sTime,
			String eTime, String building_no, String villageName,
			String unit_no, String room_no) {
		this.recordId = recordId;
		this.payNum = payNum;
		this.charge = charge;
		this.payCreateTime = payCreateTime;
		this.payType = payType;
		this.wyName = wyName;
		this.sTime = sTime;
		this.eTime = eTime;
		this.building_no = building_no;
		this.villageName = villageName;
		this.unit_no = unit_no;
		this.room_no = room_no;
	}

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

	/**
	 * Returns the raw amount text, without the formatting getChargeStr applies.
	 */
	public String getCharge() {
		return charge;
	}

	/**
	 * Empty or null charge is overwritten with "0.00" in the field itself, so getCharge returns
	 * "0.00" afterwards. Examples: "12.5" gives "12.50" and "3" gives "3.00". Non-numeric text
	 * makes Double.parseDouble throw, with no fallback.
	 */
	public String getChargeStr() {
		if (TextUtils.isEmpty(charge)) {
			charge = "0.00";
		}
		DecimalFormat df = new DecimalFormat("0.00");// 格式化
		return df.format(Double.parseDouble(charge));
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	/**
	 * Returns formatted text in "yyyy-MM-dd HH:mm", not the stored value.
	 */
	public String getPayCreateTime() {
		String date = "";
		try {
			date = CommonTimeUtil.format(Long.parseLong(this.payCreateTime),
					"yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			date = CommonTimeUtil.format(new Date().getTime(), "yyyy-MM-dd HH:mm");
		}
		return date;
	}

	public void setPayCreateTime(String payCreateTime) {
		this.payCreateTime = payCreateTime;
	}
	
	/**
	 * Month-only text; PaymentRecordAdapter compares it between neighbouring rows to decide where
	 * month headers go.
	 */
	public String getPayCreateTimeStr() {
		String date = "";
		try {
			date = CommonTimeUtil.format(Long.parseLong(this.payCreateTime),
					"yyyy年MM月");
		} catch (Exception e) {
			date = CommonTimeUtil.format(new Date().getTime(), "yyyy年MM月");
		}
		return date;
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
	 * getsTime and getsTimeStr differ only in pattern: date and time here, a date with 年月日 markers
	 * in getsTimeStr.
	 */
	public String getsTime() {
		String date = "";
		try {
			date = CommonTimeUtil.format(Long.parseLong(sTime),
					"yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			date = CommonTimeUtil.format(new Date().getTime(), "yyyy-MM-dd HH:mm");
		}
		return date;
	}
	public String getsTimeStr() {
		String date = "";
		try {
			date = CommonTimeUtil.format(Long.parseLong(sTime),
					"yyyy年MM月dd日");
		} catch (Exception e) {
			date = CommonTimeUtil.format(new Date().getTime(), "yyyy年MM月dd日");
		}
		return date;
	}

	public void setsTime(String sTime) {
		this.sTime = sTime;
	}

	/**
	 * Same scheme as the start-time getters, applied to eTime; both share the current-time
	 * fallback.
	 */
	public String geteTime() {
		String date = "";
		try {
			date = CommonTimeUtil.format(Long.parseLong(eTime),
					"yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			date = CommonTimeUtil.format(new Date().getTime(), "yyyy-MM-dd HH:mm");
		}
		return date;
	}
	public String geteTimeStr() {
		String date = "";
		try {
			date = CommonTimeUtil.format(Long.parseLong(eTime),
					"yyyy年MM月dd日");
		} catch (Exception e) {
			date = CommonTimeUtil.format(new Date().getTime(), "yyyy年MM月dd日");
		}
		return date;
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
