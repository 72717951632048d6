/*
 * Holds one row of a finished list: identifiers, product name and images, time strings, a winning
 * price, a status, show-order text and a mobile string. Every accessor stores or returns its field
 * unchanged. Unlike HistoryBean.HistoryContent, any String getter here may therefore return null,
 * and callers must handle that themselves.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;

public class ShowCutFinishHistoryList extends BaseObj{
	/**
	 * Fixed serialVersionUID. It matters only if this type is serialized through its BaseObj
	 * parent, and changing it would stop instances serialized earlier from being read back.
	 */
	private static final long serialVersionUID = -8281971665580813860L;
	
	private String id;
	private String smallImg;
    private String productName;
    private String startTime;
    /**
     * endTimeStr, startTime and showOrderTimeStr are kept as the strings supplied; no parsing or
     * formatting happens in this class.
     */
    private String endTimeStr;
    /**
     * The only numeric field. Left unset it reads as 0.0, which cannot be told apart from a real
     * zero price.
     */
    private double winPrice;
    private String productStatus;
    private String showContent;
    private String showOrderId;
    private String mobile;
    private String mongodbKey;
    
    private String showOrderTimeStr;
    
    private String showHeadImg;
    
    

	
	public String getShowHeadImg() {
		return showHeadImg;
	}

	public void setShowHeadImg(String showHeadImg) {
		this.showHeadImg = showHeadImg;
	}

	/**
	 * Static accessor for the constant above; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSmallImg() {
		return smallImg;
	}
	public void setSmallImg(String smallImg) {
		this.smallImg = smallImg;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTimeStr() {
		return endTimeStr;
	}
	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
	}
	public double getWinPrice() {
		return winPrice;
	}
	public void setWinPrice(double winPrice) {
		this.winPrice = winPrice;
	}
	public String getProductStatus() {
		return productStatus;
	}
	public void setProductStatus(String productStatus) {
		this.productStatus = productStatus;
	}
	public String getShowOrderId() {
		return showOrderId;
	}
	public void setShowOrderId(String showOrderId) {
		this.showOrderId = showOrderId;
	}
	public String getShowContent() {
		return showContent;
	}
	public void setShowContent(String showContent) {
		this.showContent = showContent;
	}
	public String getMongodbKey() {
		return mongodbKey;
	}
	public void setMongodbKey(String mongodbKey) {
		this.mongodbKey = mongodbKey;
	}
	/**
	 * Returned raw and unmasked, unlike winnerDto.getMobile, which hides the middle four digits of
	 * an 11-character number.
	 */
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getShowOrderTimeStr() {
		return showOrderTimeStr;
	}

	public void setShowOrderTimeStr(String showOrderTimeStr) {
		this.showOrderTimeStr = showOrderTimeStr;
	}
	
	
	
}
