/*
 * Serializable monthly-card option held in ParkMonthConfigBean's configs list: an Integer mean, a
 * month string and a BigDecimal money amount.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.park;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class ParkMonthlyCardBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private Integer mean;
	private String month;
	private BigDecimal money;
	/**
	 * Returned as stored, so unlike month and money it can be null.
	 */
	public Integer getMean() {
		return mean;
	}
	public void setMean(Integer mean) {
		this.mean = mean;
	}
	public String getMonth() {
		return CommonCheckUtil.replaceEmptyString(month);
	}
	public void setMonth(String month) {
		this.month = month;
	}
	/**
	 * A missing amount reads as BigDecimal zero, so arithmetic on the result needs no null check.
	 */
	public BigDecimal getMoney() {
		return money==null?new BigDecimal(0):money;
	}
	public void setMoney(BigDecimal money) {
		this.money = money;
	}
	

}
