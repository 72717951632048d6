/*
 * Holds the property home page icon payload: the icon list plus two string flags, "more available"
 * and "red point". The raw flags are normalised to "0" when empty. As a result, the boolean checks
 * return true only for exactly "1"; for example, an empty isHasMore becomes "0" and isHasMore()
 * returns false.
 */
package com.belvitra.hwcommunity.app.module.property.index.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 物业首页图标数据接口
 * 
 */
public class PropertyIconInfoDataResp implements Serializable {

	private static final long serialVersionUID = -2445803335262998636L;
	private List<PropertyIconInfo> userIconDtoList;
	/**
	 * Read only through getIsHasMore, which turns an empty value into "0".
	 */
	private String isHasMore;//1:有更多,0:无更多;
	private String isRedPoint;//1:有红色提示; 0:无

	public boolean isHasMore() {
		// Calling equals on the normalised string means this never compares a null value.
		return getIsHasMore().equals("1");
	}

	public String getIsHasMore() {
		return CommonCheckUtil.isEmpty(isHasMore) ? "0" : isHasMore;
	}

	public void setIsHasMore(String isHasMore) {
		this.isHasMore = isHasMore;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getIsRedPoint() {
		// Same rule as getIsHasMore: an empty value reads as "0", so isRedPoint() is then false.
		return CommonCheckUtil.isEmpty(isRedPoint) ? "0" : isRedPoint;
	}
	
	public boolean isRedPoint() {
		return getIsRedPoint().equals("1");
	}

	public void setIsRedPoint(String isRedPoint) {
		this.isRedPoint = isRedPoint;
	}

	public List<PropertyIconInfo> getUserIconDtoList() {
		return userIconDtoList;
	}

	public void setUserIconDtoList(List<PropertyIconInfo> userIconDtoList) {
		this.userIconDtoList = userIconDtoList;
	}
}
