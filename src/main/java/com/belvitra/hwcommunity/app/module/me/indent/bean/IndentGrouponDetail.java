/*
 * Holds one order's detail as a serializable bean: order, payment, buyer, goods, express, refund
 * and delivery fields, plus nested package objects and a list of delivery items. Many getters
 * replace missing values instead of returning null: strings fall back to "", counts and amounts to
 * 0, and status codes to -1. Several fields have paired getters. The plain one returns a display
 * line made of a fixed Chinese label, or HTML font markup, followed by the value, and the Str
 * variant returns the bare value or "". Every formatted time getter goes through getTimeStr, so
 * they all share one date pattern.
 */
package com.belvitra.hwcommunity.app.module.me.indent.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;
import java.util.List;

public class IndentGrouponDetail implements Serializable {

	/**
	 * Keeping this id fixed lets objects serialized before a field is added or removed still be
	 * read back; changing it makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 7399809200573657629L;

	private String id;
	private String orderCode;
	private String payOrderId;
	private String sendInfo;
	private String address;
	private String name;
	private String goodsId;
	private Double orderAmount;
	private Integer goodsCount;
	private Double payMoney;
	private String remark;
	private String orderImg;
	private String payType;
	private String payTime;
	private String createTime;
	private String sendGoodsTime;
	private String mobile;
	private String returnMoneyTime;
	private String brand;
	private Double sellPrice;
	private String goodsName;
	private String expressName;
	private String expressNumber;
	private Double postage;
	private Double goodsPrice;
	private String userId;
	private String serviceTel;
	private String isExport;
	private Integer freightType;
	private Double returnAmount;//退款金额
	private String deliverStatus;
	private String deliverOwner;
	private String deliverOwnerNum;
	private List<IndentGrouponDeliverItem> deliverList;
	private Integer deliverStatusCode;
	private Integer orderStatus;
	private String selfFetchAddress;
	
	public IGrouponSelfPackage getSelfPackageDto() {
		return selfPackageDto;
	}
	public void setSelfPackageDto(IGrouponSelfPackage selfPackageDto) {
		this.selfPackageDto = selfPackageDto;
	}
	private IGrouponSelfPackage selfPackageDto;
	
	private String isChange;
	private IGrouponActivityPackage activityPackageDto;
	private List<IGrouponExpressPackage> expressPackageList;
	private IGrouponVillageSendPackage villageSendPackageDto;
	private List<IGrouponDetailInfo> waitSendDtoList;
	public IGrouponActivityPackage getActivityPackageDto() {
		return activityPackageDto;
	}
	public void setActivityPackageDto(IGrouponActivityPackage activityPackageDto) {
		this.activityPackageDto = activityPackageDto;
	}
	public List<IGrouponExpressPackage> getExpressPackageList() {
		return expressPackageList;
	}
	public void setExpressPackageList(List<IGrouponExpressPackage> expressPackageList) {
		this.expressPackageList = expressPackageList;
	}
	public IGrouponVillageSendPackage getVillageSendPackageDto() {
		return villageSendPackageDto;
	}
	public void setVillageSendPackageDto(IGrouponVillageSendPackage villageSendPackageDto) {
		this.villageSendPackageDto = villageSendPackageDto;
	}
	public List<IGrouponDetailInfo> getWaitSendDtoList() {
		return waitSendDtoList;
	}
	public void setWaitSendDtoList(List<IGrouponDetailInfo> waitSendDtoList) {
		this.waitSendDtoList = waitSendDtoList;
	}
	
	
	public String getSelfFetchAddress() {
		return selfFetchAddress;
	}
	
	/**
	 * Returns "" whenever CommonCheckUtil.isEmpty reports the address empty, and the stored text
	 * otherwise; getSelfFetchAddress returns the raw field.
	 */
	public String getSelfFetchAddressStr(){
		return CommonCheckUtil.isEmpty(this.selfFetchAddress)?"":this.selfFetchAddress;
	}
	public void setSelfFetchAddress(String selfFetchAddress) {
		this.selfFetchAddress = selfFetchAddress;
	}
	/**
	 * Unlike deliverOwner and deliverOwnerNum, whose getters return the raw field, the status text
	 * is replaced by "" when empty.
	 */
	public String getDeliverStatus() {
		return CommonCheckUtil.isEmpty(deliverStatus)?"":deliverStatus;
	}
	public void setDeliverStatus(String deliverStatus) {
		this.deliverStatus = deliverStatus;
	}
	public String getDeliverOwner() {
		return deliverOwner;
	}
	public void setDeliverOwner(String deliverOwner) {
		this.deliverOwner = deliverOwner;
	}
	public String getDeliverOwnerNum() {
		return deliverOwnerNum;
	}
	public void setDeliverOwnerNum(String deliverOwnerNum) {
		this.deliverOwnerNum = deliverOwnerNum;
	}
	/**
	 * The list is stored and returned by reference, so changes made through the returned list show
	 * up in this object.
	 */
	public List<IndentGrouponDeliverItem> getDeliverList() {
		return deliverList;
	}
	public void setDeliverList(List<IndentGrouponDeliverItem> deliverList) {
		this.deliverList = deliverList;
	}
	/**
	 * A missing freight type reads as -1 rather than null, so the result can be unboxed or
	 * compared with an int without a NullPointerException.
	 */
	public Integer getFreightType() {
		return freightType==null?-1:freightType;
	}
	public void setFreightType(Integer freightType) {
		this.freightType = freightType;
	}
	public Integer getDeliverStatusCode() {
		return deliverStatusCode;
	}
	public void setDeliverStatusCode(Integer deliverStatusCode) {
		this.deliverStatusCode = deliverStatusCode;
	}
	private String closeReason;
	
	public String getCloseReason() {
		return closeReason;
	}
	public void setCloseReason(String closeReason) {
		this.closeReason = closeReason;
	}
	/**
	 * An unset change flag reads as the string "0".
	 */
	public String getIsChange() {
		return CommonCheckUtil.isEmpty(isChange)?"0":isChange;
	}
	public void setIsChange(String isChange) {
		this.isChange = isChange;
	}
	public Double getGoodsPrice() {
		return goodsPrice==null?0.0:goodsPrice;
	}
	public void setGoodsPrice(Double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public Double getReturnAmount() {
		return CommonCheckUtil.isEmpty(returnAmount+"")?0:returnAmount;
	}
	public void setReturnAmount(Double returnAmount) {
		this.returnAmount = returnAmount;
	}
	/**
	 * Uses the same -1 default as getFreightType when the order status is missing.
	 */
	public Integer getOrderStatus() {
		return orderStatus==null?-1:orderStatus;
	}
	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getId() {
		return id;
	}
	public String getIdStr() {
		return CommonCheckUtil.isEmpty(id)?"":id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Returns a display line made of the fixed label plus the code, so an empty code still yields
	 * the bare label; getOrderCodeStr gives the code alone or "".
	 */
	public String getOrderCode() {
		return CommonCheckUtil.isEmpty(orderCode)?"订单编号：":"订单编号："+orderCode;
	}
	public String getOrderCodeStr() {
		return CommonCheckUtil.isEmpty(orderCode)?"":orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	/**
	 * Follows the same label-plus-value pattern as getOrderCode; getPayOrderIdStr gives the bare
	 * id or "".
	 */
	public String getPayOrderId() {
		return CommonCheckUtil.isEmpty(payOrderId)?"支付流水号：":"支付流水号："+payOrderId;
	}
	public String getPayOrderIdStr() {
		return CommonCheckUtil.isEmpty(payOrderId)?"":payOrderId;
	}
	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}
	
	public String getGoodsId() {
		return CommonCheckUtil.isEmpty(goodsId)?"":goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	
	public String getSendInfo() {
		return CommonCheckUtil.isEmpty(sendInfo)?"":sendInfo;
	}
	public void setSendInfo(String sendInfo) {
		this.sendInfo = sendInfo;
	}
	
	/**
	 * Follows the same label-plus-value pattern; with no remark only the label is returned.
	 */
	public String getRemark() {
		return CommonCheckUtil.isEmpty(remark)?"备注：":"备注："+remark;
	}
	public String getRemarkStr() {
		return CommonCheckUtil.isEmpty(remark)?"":remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * A missing amount reads as 0.0. getOrderAmountStr instead returns "" for null and
	 * Double.toString otherwise, so 99.0 becomes "99.0".
	 */
	public Double getOrderAmount() {
		return orderAmount==null?0.0:orderAmount;
	}
	public String getOrderAmountStr() {
		return orderAmount==null?"":orderAmount.toString();
	}
	public void setOrderAmount(Double orderAmount) {
		this.orderAmount = orderAmount;
	}
	public Integer getGoodsCount() {
		return goodsCount==null?0:goodsCount;
	}
	public void setGoodsCount(Integer goodsCount) {
		this.goodsCount = goodsCount;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public Double getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(Double payMoney) {
		this.payMoney = payMoney;
	}
	/**
	 * Returns the bare formatted payment time. getPayTime prefixes the label and a space, so an
	 * empty time still yields the label with a trailing space.
	 */
	public String getPayTimeStr() {
		return getTimeStr(payTime);
	}
	
	public String getPayTime() {
		return "付款时间： "+getTimeStr(payTime);
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public String getMobile() {
		return CommonCheckUtil.isEmpty(mobile)?"":mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getAddress() {
		return CommonCheckUtil.isEmpty(address)?"":address;
	}
	public String getAddressStr() {
		// Only the label is wrapped in grey font markup, and the address is appended after the
		// closing tag. The result is HTML text, and an empty address leaves just the markup.
		String htmlString= "<font color=\"#A7A7A7\" >收货人地址：  </font>";
		if(!CommonCheckUtil.isEmpty(address)){
			htmlString+=address;
		}
		return htmlString;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getName() {
		// Builds the same grey-label HTML as getAddressStr, so this plain getter returns markup
		// while getNameStr returns the bare name or "".
		String htmlString= "<font color=\"#A7A7A7\" >收  货  人：  </font>";
		if(!CommonCheckUtil.isEmpty(name)){
			htmlString+=name;
		}
		return htmlString;
	}
	public String getNameStr() {
		return CommonCheckUtil.isEmpty(name)?"":name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIsExport() {
		return isExport;
	}
	public void setIsExport(String isExport) {
		this.isExport = isExport;
	}
	public String getExpressName() {
		return expressName;
	}
	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}
	public String getExpressNumber() {
		return expressNumber;
	}
	public void setExpressNumber(String expressNumber) {
		this.expressNumber = expressNumber;
	}
	/**
	 * Returns the raw stored value; getSendGoodsTimeStr is the formatted form.
	 */
	public String getSendGoodsTime() {
		return sendGoodsTime;
	}
	public String getSendGoodsTimeStr() {
		return getTimeStr(sendGoodsTime);
	}
	public void setSendGoodsTime(String sendGoodsTime) {
		this.sendGoodsTime = sendGoodsTime;
	}
	public String getCreateTime() {
		return "下单时间： "+getTimeStr(createTime);
	}
	public String getCreateTimeStr() {
		return getTimeStr(createTime);
	}
	/**
	 * This is the shared formatter for every labelled and Str time getter. Empty input gives "",
	 * and anything else is passed to CommonTimeUtil.getFormatTime with the minute-precision
	 * pattern yyyy-MM-dd HH:mm.
	 */
	private String getTimeStr(String longDate) {
		return CommonCheckUtil.isEmpty(longDate)?"":CommonTimeUtil.getFormatTime(longDate, "yyyy-MM-dd HH:mm");
	}
	
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getReturnMoneyTime() {
		return "退款时间： "+getTimeStr(returnMoneyTime);
	}
	public String getReturnMoneyTimeStr() {
		return getTimeStr(returnMoneyTime);
	}
	public void setReturnMoneyTime(String returnMoneyTime) {
		this.returnMoneyTime = returnMoneyTime;
	}
	/**
	 * Follows the same label-plus-value pattern as getOrderCode, but there is no bare-value
	 * variant.
	 */
	public String getBrand() {
		return CommonCheckUtil.isEmpty(brand)?"供应商：":"供应商："+brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public Double getSellPrice() {
		return CommonCheckUtil.isEmpty(sellPrice+"")?0.0:sellPrice;
	}
	public void setSellPrice(Double sellPrice) {
		this.sellPrice = sellPrice;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	/**
	 * Null postage reads as 0.0, which getPostageStr uses to decide whether to show the postage
	 * note.
	 */
	public Double getPostage() {
		return postage==null?0.0:postage;
	}
	public void setPostage(Double postage) {
		this.postage = postage;
	}
	public String getOrderImg() {
		return orderImg;
	}
	public void setOrderImg(String orderImg) {
		this.orderImg = orderImg;
	}
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * Static accessor for the serialization id rather than a per-instance property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getServiceTel() {
		return serviceTel;
	}
	public void setServiceTel(String serviceTel) {
		this.serviceTel = serviceTel;
	}
	

	
	/*订单费用说明*/
	/** 大于0时返回金额的值，否则不输出 */
	public String getPostageStr() {
		// For example, postage 8.0 gives "(含邮费:￥8.0)", while null or 0.0 postage gives "". The
		// amount uses Double's default text, so 12.5 shows as ￥12.5 with no padding to two
		// decimals.
		return getPostage()>0.0?"(含邮费:￥"+getPostage()+")":"";
	}

	/**
	 * The result depends only on the argument, not on any field. For example, 15.0 becomes
	 * "￥15.0", and zero or negative amounts become "".
	 */
	public CharSequence getMoneyStyleNumber(double money) {
		return money>0.0?"￥"+money:"";
	}
	/**
	 * This flag is read only through isCart. Only the value 1 counts as true, so null, 0 or any
	 * other number gives false.
	 */
	private Integer isCart;
	public boolean isCart(){
		return isCart!=null&&1==isCart;
	}
	
}
