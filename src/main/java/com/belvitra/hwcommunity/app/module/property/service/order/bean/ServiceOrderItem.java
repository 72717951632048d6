/*
 * Holds one service order as read by Gson, where @Expose marks each field taking part when
 * exposure filtering is on. The service and pay times arrive as numeric timestamps kept in
 * strings. getServiceTimeStr and getPayTimeStr parse them, format the date as yyyy-MM-dd, and
 * append the day-part label that getTimeSection looks up from serviceTimeSection.
 */
package com.belvitra.hwcommunity.app.module.property.service.order.bean;

import com.google.gson.annotations.Expose;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;

public class ServiceOrderItem implements Serializable{

	private static final long serialVersionUID = 6024445389068143399L;
	
	/**订单ID**/
	@Expose
	private String orderId;
	
	/**服务名称**/
	@Expose
	private String serviceName;
	
	/** 0:为全天,1:为上午,2:为下午,3:为晚上*/
	@Expose
	private Integer serviceTimeSection;
	
	@Expose
	private Integer status;
	
	/** 服务图片*/
	@Expose
	private String serviceIcon;
	
	/** 上门时间*/
	@Expose
	private String serviceTime;
	
	@Expose
	private String payTime;
	
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getServiceTimeSection() {
		return serviceTimeSection;
	}

	public void setServiceTimeSection(Integer serviceTimeSection) {
		this.serviceTimeSection = serviceTimeSection;
	}
	
	public String getServiceIcon() {
		return serviceIcon;
	}

	public void setServiceIcon(String serviceIcon) {
		this.serviceIcon = serviceIcon;
	}

	/**
	 * Any failure in parsing or formatting, such as a null or non-numeric serviceTime making
	 * Long.parseLong throw, falls back to today's date with no day-part label; a valid time with
	 * section 1 gives the formatted date, a space and 上午.
	 */
	public String getServiceTimeStr() {
		String result = null;
		try {
			result = "上门时间" + CommonTimeUtil.format(Long.parseLong(serviceTime),
					"yyyy-MM-dd") + " " + getTimeSection();
		} catch (Exception e) {
			result = "上门时间" + CommonTimeUtil.getToday();
		}
		return result;
	}
	

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	/**
	 * Works like getServiceTimeStr but reads payTime and keeps the same prefix; its fallback still
	 * appends the day-part label after today's date.
	 */
	public String getPayTimeStr() {
		String result = null;
		try {
			result = "上门时间" + CommonTimeUtil.format(Long.parseLong(payTime),
					"yyyy-MM-dd") + " "  + getTimeSection();
		} catch (Exception e) {
			result = "上门时间" + CommonTimeUtil.getToday() + " " + getTimeSection();
		}
		return result;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	
	public String getServiceTime() {
		return serviceTime;
	}

	public String getPayTime() {
		return payTime;
	}

	/**
	 * Indexed by the serviceTimeSection codes 0 to 3 in the order given in that field's comment;
	 * getTimeSection bounds-checks against this length.
	 */
	private  String[] currentTimeStrs = {"全天","上午","下午","晚上"};

	private String getTimeSection(){
		// Null, negative or too large codes map to an empty label rather than an index exception,
		// so 2 gives 下午 while 4 or null give an empty string.
		if(serviceTimeSection != null && serviceTimeSection >= 0 && serviceTimeSection < currentTimeStrs.length) {
			return currentTimeStrs[serviceTimeSection];
		}else {
			return "";
		}
	}

}
