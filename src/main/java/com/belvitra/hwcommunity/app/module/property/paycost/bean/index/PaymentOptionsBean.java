/*
 * Carries two server flags that say whether property fee payment and parking payment are enabled.
 * Getters pass the raw values through CommonCheckUtil.replaceEmptyString, and the two permission
 * checks grant access only when that result is exactly "1".
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.index;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;

public class PaymentOptionsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 物业缴费
	 */
	private String tenementFee;
	/**
	 * 临停 或月卡延期
	 */
	private String parkFee;

	public String getTenementFee() {
		return CommonCheckUtil.replaceEmptyString(tenementFee);
	}

	public void setTenementFee(String tenementFee) {
		this.tenementFee = tenementFee;
	}

	public String getParkFee() {
		return CommonCheckUtil.replaceEmptyString(parkFee);
	}

	public void setParkFee(String parkFee) {
		this.parkFee = parkFee;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Values such as "true" or " 1" count as no permission, because the comparison is exact.
	 */
	public boolean isHasTenementFeePermission() {
		return getTenementFee().equals("1");
	}

	public boolean isHasParkFeePermission() {
		return getParkFee().equals("1");
	}

}
