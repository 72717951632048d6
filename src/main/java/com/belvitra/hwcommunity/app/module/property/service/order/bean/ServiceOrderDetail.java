/*
 * Holds one service order as Gson-annotated fields plus a list of status steps, and turns its
 * stored time strings into display text. The status and time-section getters replace null with
 * defaults. getServiceTimeStr combines them: it picks the pay time or the service time by status,
 * formats that time through getTime, then appends a label for the part of the day.
 */
package com.belvitra.hwcommunity.app.module.property.service.order.bean;

import com.google.gson.annotations.Expose;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceOrderDetail implements Serializable {

	private static final long serialVersionUID = -1674577653129978380L;

	@Expose
	private String orderId;
	
	//发布人
	@Expose
	private String founder;
	
	@Expose
	private String receiver;
	
	@Expose
	private String serviceName;
	
	@Expose
	private String serviceIcon;
	
	//状态
	@Expose
	private Integer status;
	
	/**
	 * 服务时间
	 */
	@Expose
	private String serviceTime;
	
	@Expose
	private Integer serviceTimeSection;
	
	@Expose
	private String serviceAddress;
	
	/**
	 * 联系方式
	 */
	@Expose
	private String mobileNumber;
	/**
	 * 支付时间
	 */
	@Expose
	private String payTime;
	
	@Expose
	private String payNum;
	//金额
	@Expose
	private Double charge;
	
	@Expose
	private String token;
	
	@Expose
	private String bcOrderId;
	
	@Expose
	private ServiceOrderOwnerVo ownerVo;
	
	@Expose
	private ServiceOrderPersonVo servePersonVo;
	
	/**
	 * Starts as an empty list, so getStatusList returns non-null unless setStatusList stores null.
	 */
	@Expose
	private List<ServiceOrderStatus> statusList = new ArrayList<ServiceOrderStatus>();
	
	public ServiceOrderDetail() {
		super();
	}
	
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getFounder() {
		return founder;
	}
	public void setFounder(String founder) {
		this.founder = founder;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getServiceIcon() {
		return serviceIcon;
	}
	public void setServiceIcon(String serviceIcon) {
		this.serviceIcon = serviceIcon;
	}
	/**
	 * Null becomes 0, so getServiceTimeStr can compare the status without unboxing a null.
	 */
	public Integer getStatus() {
		return status==null?0:status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getServiceAddress() {
		return serviceAddress;
	}
	public void setServiceAddress(String serviceAddress) {
		this.serviceAddress = serviceAddress;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public String getServiceTime() {
		return getTime(serviceTime);
	}
	public String getServiceTimeStr() {
		String str = "";
		// Status 5 shows the pay time instead of the service time; both times are formatted
		// through getTime.
		if(getStatus()==5){
			str += getPayTime();
		}else{
			str += getServiceTime();
		}
		// Sections 0 to 3 append a space and a label. Any other value adds nothing, including the
		// 5 that getServiceTimeSection returns for null. Example: status 2 with section 1 gives
		// the formatted service time followed by " 上午".
		switch (getServiceTimeSection()) {
			case 0:str += " " + "全天";break;
			case 1:str += " " + "上午";break;
			case 2:str += " " + "下午";break;
			case 3:str += " " + "晚上";break;
			default:break;
		}
		return str;
	}
	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}
	public Integer getServiceTimeSection() {
		// Null maps to 5, which lies outside 0..3, so the switch in getServiceTimeStr appends no
		// label.
		return serviceTimeSection==null?5:serviceTimeSection;
	}
	public void setServiceTimeSection(Integer serviceTimeSection) {
		this.serviceTimeSection = serviceTimeSection;
	}
	public String getPayTime() {
		return getTime(payTime);
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public String getPayNum() {
		return payNum;
	}
	public void setPayNum(String payNum) {
		this.payNum = payNum;
	}
	public Double getCharge() {
		return charge;
	}
	public void setCharge(Double charge) {
		this.charge = charge;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getBcOrderId() {
		return bcOrderId;
	}
	public void setBcOrderId(String bcOrderId) {
		this.bcOrderId = bcOrderId;
	}
	public ServiceOrderOwnerVo getOwnerVo() {
		return ownerVo;
	}
	public void setOwnerVo(ServiceOrderOwnerVo ownerVo) {
		this.ownerVo = ownerVo;
	}
	public ServiceOrderPersonVo getServePersonVo() {
		return servePersonVo;
	}
	public void setServePersonVo(ServiceOrderPersonVo servePersonVo) {
		this.servePersonVo = servePersonVo;
	}
	public List<ServiceOrderStatus> getStatusList() {
		return statusList;
	}
	public void setStatusList(List<ServiceOrderStatus> statusList) {
		this.statusList = statusList;
	}
	/**
	 * Any exception thrown while converting timeStr is caught and replaced by
	 * CommonTimeUtil.getToday(), so the time getters return today's text instead of failing.
	 */
	private String getTime(String timeStr) {
		String strTime;
		try {
			strTime = CommonTimeUtil.getStrTime(timeStr);
		} catch (Exception e) {
			strTime = CommonTimeUtil.getToday();
		}
		return strTime;
	}
	
}
