/*
 * Serializable order record whose setters store raw values and whose getters read them back in two
 * styles: getXStr maps a missing value to "" (CommonCheckUtil.isEmpty for strings, a null check
 * for count and amount), while the others hand back the stored object. Province, city, area,
 * roomNo, addressId, selfFetchAddress, goodsName, goodsCount and orderAmount are readable only in
 * their Str form. The three time getters return boxed values that may be null.
 */
package com.belvitra.hwcommunity.app.module.groupon.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;

/**
 * A group-buy order as queried before paying (grpBuyOrder/queryOrder2.do). The getXStr getters
 * give "" for a missing value, the plain getters return the value as stored.
 * freightType: 1 community delivery, 2 self-fetch, 3 event site, 4 nationwide express.
 * serverTime and orderCreateTime are server times in milliseconds; releaseWarehouseTime is in
 * minutes.
 */
public class GrouponOrder implements Serializable {

	private static final long serialVersionUID = -6405542305785416071L;

	private String name;
	private String mobile;
	private String province;
	private String city;
	private String area;
	private String address;
	private String roomNo;
	private String addressId;
	private String selfFetchAddress;
	private String goodsName;
	private Integer goodsCount;
	private Double orderAmount;
	private Integer freightType;
	private Long serverTime;
	private Long orderCreateTime;
	private Integer releaseWarehouseTime;

	public String getName() {
		return name;
	}

	public String getNameStr() {
		// CommonCheckUtil.isEmpty decides which names collapse to ""; getName above still returns
		// the stored value, null or empty included.
		return CommonCheckUtil.isEmpty(name) ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMobileStr() {
		return CommonCheckUtil.isEmpty(mobile) ? "" : mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getProvinceStr() {
		return CommonCheckUtil.isEmpty(province) ? "" : province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCityStr() {
		return CommonCheckUtil.isEmpty(city) ? "" : city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAreaStr() {
		return CommonCheckUtil.isEmpty(area) ? "" : area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public String getAddressStr() {
		return CommonCheckUtil.isEmpty(address) ? "" : address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRoomNoStr() {
		return CommonCheckUtil.isEmpty(roomNo) ? "" : roomNo;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public String getAddressIdStr() {
		return CommonCheckUtil.isEmpty(addressId) ? "" : addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getSelfFetchAddressStr() {
		return CommonCheckUtil.isEmpty(selfFetchAddress) ? "" : selfFetchAddress;
	}

	public void setSelfFetchAddress(String selfFetchAddress) {
		this.selfFetchAddress = selfFetchAddress;
	}

	public String getGoodsNameStr() {
		return CommonCheckUtil.isEmpty(goodsName) ? "" : goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsCountStr() {
		// A count of 3 gives "3"; null gives "".
		return goodsCount == null ? "" : goodsCount.toString();
	}

	public void setGoodsCount(Integer goodsCount) {
		this.goodsCount = goodsCount;
	}

	public String getOrderAmountStr() {
		// Double.toString formats the amount, so 12.5 gives "12.5", 12 gives "12.0" and 10000000
		// gives "1.0E7"; null gives "".
		return orderAmount == null ? "" : orderAmount.toString();
	}

	public void setOrderAmount(Double orderAmount) {
		this.orderAmount = orderAmount;
	}

	/**
	 * A missing type reads as -1 (no known type), so callers can unbox it.
	 */
	public Integer getFreightType() {
		// The conditional's type is int, so a stored value is unboxed and reboxed; null gives -1
		// and 2 gives 2.
		return freightType == null ? -1 : freightType;
	}

	public void setFreightType(Integer freightType) {
		this.freightType = freightType;
	}

	/**
	 * This and the next two getters return the stored box as is; a missing time is null, and
	 * unboxing it into a primitive would throw NullPointerException.
	 */
	public Long getServerTime() {
		return serverTime;
	}

	public void setServerTime(Long serverTime) {
		this.serverTime = serverTime;
	}

	public Long getOrderCreateTime() {
		return orderCreateTime;
	}

	public void setOrderCreateTime(Long orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}

	public Integer getReleaseWarehouseTime() {
		return releaseWarehouseTime;
	}

	public void setReleaseWarehouseTime(Integer releaseWarehouseTime) {
		this.releaseWarehouseTime = releaseWarehouseTime;
	}
}
