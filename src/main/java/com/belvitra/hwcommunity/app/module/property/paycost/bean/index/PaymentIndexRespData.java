/*
 * Payload of the payment index response, holding three lists: temporary parking fee entries,
 * monthly parking card entries and property fee entries. Each list has a plain getter and setter
 * with no conversion, so a getter returns the field as it was set, or null if it was never set.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.index;

import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.ParkCarMonthBean;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.ParkCarTemporaryBean;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.property.PropertyPaymentBean;

import java.io.Serializable;
import java.util.List;

public class PaymentIndexRespData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * 临时停车费用相关信息
	 */
	private List<ParkCarTemporaryBean> parkCarTemporaryDto; 
	public List<ParkCarTemporaryBean> getParkCarTemporaryDto() {
		return parkCarTemporaryDto;
	}
	public void setParkCarTemporaryDto(List<ParkCarTemporaryBean> parkCarTemporaryDto) {
		this.parkCarTemporaryDto = parkCarTemporaryDto;
	}
	
	/**
	 * 月卡停车信息
	 */
	private List<ParkCarMonthBean> parkCarMonthDtoList;
	public List<ParkCarMonthBean> getParkCarMonthDtoList() {
		return parkCarMonthDtoList;
	}
	public void setParkCarMonthDtoList(List<ParkCarMonthBean> parkCarMonthDtoList) {
		this.parkCarMonthDtoList = parkCarMonthDtoList;
	}
	
	/**
	 * 物业缴费相关信息
	 */
	private List<PropertyPaymentBean> wyJFDtoList;
	
	public List<PropertyPaymentBean> getWyJFDtoList() {
		return wyJFDtoList;
	}
	public void setWyJFDtoList(List<PropertyPaymentBean> wyJFDtoList) {
		this.wyJFDtoList = wyJFDtoList;
	}
	/**
	 * Static accessor that exposes the serialization id; it plays no part in serialization itself.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
